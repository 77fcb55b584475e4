/*
 * Lists player charge records in four text columns: pay time, diamond count, app name and profit.
 * Like TotallisAdapter it can start from a null list, grows through addData and reports zero rows
 * while no list exists. getView reuses recycled cells through a ViewHolder kept in the view tag.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.PlayerChargeListbaen;

import java.util.ArrayList;
import java.util.List;

public class playerChargeListAdapter extends BaseAdapter {
    private static final String TAG = "HomeGdAdapter";
    private final LayoutInflater inform;
    private final Context context;
    private List<PlayerChargeListbaen.DataBean.DatasBean> list;

    public playerChargeListAdapter(Context context,
                                   List<PlayerChargeListbaen.DataBean.DatasBean> list) {
        this.context = context;
        this.list = list;
        this.inform = LayoutInflater.from(context);
    }

    /**
     * notifyDataSetChanged runs on every call, even when datas is null and nothing was added.
     */
    public void addData(List<PlayerChargeListbaen.DataBean.DatasBean> datas) {
        if(list == null) {
            list = new ArrayList<>();
        }
        if(datas != null){
            this.list.addAll(datas);
        } notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        // Only a new cell is inflated and has its four views looked up; a recycled one already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = inform.inflate(R.layout.diabaselistview, parent, false);
            viewholder = new ViewHolder();
            viewholder.messageone = convertView.findViewById(R.id.dia_one);
            viewholder.messageteo = convertView.findViewById(R.id.dia_two);
            viewholder.messagethree = convertView.findViewById(R.id.dia_three);
            viewholder.messagefour = convertView.findViewById(R.id.dia_four);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Each value is concatenated with the empty string so that setText gets text rather than
        // an int, which it would read as a resource ID.
        viewholder.messageone.setText(list.get(position).getPayTime()+"");
        viewholder.messageteo.setText(list.get(position).getDiamondNum() + "");
        viewholder.messagethree.setText(list.get(position).getAppName());
        viewholder.messagefour.setText(list.get(position).getProfit() + "");

        return convertView;
    }

    class ViewHolder {
        TextView messageone;
        TextView messageteo;
        TextView messagethree;
        TextView messagefour;
    }
}
