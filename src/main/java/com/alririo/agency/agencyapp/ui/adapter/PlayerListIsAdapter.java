/*
 * Lists invited players as numbered rows showing nickname, player id and bind time, using the same
 * row layout as the invitable-player list. addData appends records to the held list, creating it
 * first if the constructor got null, and then notifyDataSetChanged makes the ListView read the
 * count and rows again. The showis layout of that shared row is hidden on every bind, so these
 * rows carry no invite button.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.PlayListIsbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已邀请玩家列表适配器
 */

public class PlayerListIsAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final because addData may create the list when the constructor was given null.
     */
    private List<PlayListIsbean.DataBean.DatasBean> list;
    private final LayoutInflater inform;
    private  static final String TAG = "HomeGdAdapter";

    public PlayerListIsAdapter(Context context, List<PlayListIsbean.DataBean.DatasBean> list) {
        this.context = context;
        this.list = list;
        this.inform = LayoutInflater.from(context);
    }
    /**
     * Appends to the current rows instead of replacing them; a null argument still triggers a
     * refresh.
     */
    public  void addData(List<PlayListIsbean.DataBean.DatasBean> datasBeanList) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (datasBeanList != null) {
            list.addAll(datasBeanList);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Mirrors the child views of the basepaleylistadapter layout, which is shared with the
     * invitable-player list.
     */
    class ViewHolder {
        TextView num, messageone, messageteo, messagethree, messagefour;
        LinearLayout showis;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inform.inflate(R.layout.basepaleylistadapter, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.num = convertView.findViewById(R.id.pa_num);
            viewHolder.messageone = convertView.findViewById(R.id.pa_one);
            viewHolder.messageteo = convertView.findViewById(R.id.pa_two);
            viewHolder.messagethree = convertView.findViewById(R.id.pa_three);
            viewHolder.messagefour = convertView.findViewById(R.id.pa_four);
            viewHolder.showis = convertView.findViewById(R.id.pa_show);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row number is the 1-based position, so the first row shows "1".
        viewHolder.num.setText("" + (position + 1));
        // Hidden on each bind because the shared layout holds this area, and a recycled row must
        // not show it.
        viewHolder.showis.setVisibility(View.GONE);
        viewHolder.messageone.setText(list.get(position).getNickName());
        // The empty-string prefix makes the id text, so setText does not read it as a resource id.
        viewHolder.messageteo.setText(""+list.get(position).getPlayerId());
        // The bind time goes in the view that the invitable-player list uses for its status text.
        viewHolder.messagethree.setText(list.get(position).getBindTime());

        return convertView;
    }

}
