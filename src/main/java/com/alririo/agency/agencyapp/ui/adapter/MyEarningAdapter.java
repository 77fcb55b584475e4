/*
 * Shows earnings records, one row per ProfitsBean entry: the paying player's round avatar,
 * nickname and id, the amount paid, the profit earned and the payment time. Records come in
 * through the constructor and addData, which appends a page and refreshes. getCount reads the list
 * size directly, so the list has to exist before the view fills. getView inflates myerningadapter
 * once per recycled row, keeps its views in a MemViewHolder tag and rewrites every field on each
 * bind, so no value carries over from an earlier record.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.ProfitsBean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.ArrayList;
import java.util.List;

public class MyEarningAdapter extends BaseAdapter {
    private final LayoutInflater inform;
    private final Context context;
    private List<ProfitsBean.DataBean.DatasBean> list;

    public MyEarningAdapter(Context context, List<ProfitsBean.DataBean.DatasBean> list) {
        this.context = context;
        this.list = list;
        inform = LayoutInflater.from(context);
    }

    /**
     * Adds one page to the end and refreshes. The list is created here on first use if the
     * constructor received null.
     */
    public void addData(List<ProfitsBean.DataBean.DatasBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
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
        MemViewHolder holder = null;
        if (convertView == null) {
            holder = new MemViewHolder();
            convertView = inform.inflate(R.layout.myerningadapter, parent, false);
            holder.userhead = convertView.findViewById(R.id.mye_head);
            holder.name = convertView.findViewById(R.id.mye_username);
            holder.userid = convertView.findViewById(R.id.mye_userid);
            holder.ismoney = convertView.findViewById(R.id.mye_ismoney);
            holder.time = convertView.findViewById(R.id.mye_time);
            holder.emoney = convertView.findViewById(R.id.mye_emoney);
            convertView.setTag(holder);
        } else {
            holder = (MemViewHolder) convertView.getTag();
        }
        // An empty icon string shows the headyuan drawable and any other value is loaded as an
        // image URL. getPlayerIcon must not return null, since equals is called on it.
        if (list.get(position).getPlayerIcon().equals("")) {
            ImageManagerUtils.loadCircleResImage(context, R.drawable.headyuan, holder.userhead);
        } else {
            ImageManagerUtils.loadCircleImage(context,list.get(position).getPlayerIcon(),holder.userhead);
        }

        holder.name.setText(list.get(position).getPlayerNickName());

        holder.userid.setText("ID:" + list.get(position).getPlayerId());
        // The paid amount gets a slash and yuan-sign prefix and the profit a plus sign, so a
        // payment of 30 with a profit of 3 reads "/￥30" and "+3". Values are joined exactly as the
        // bean returns them, with no number formatting.
        holder.ismoney.setText("/￥" + list.get(position).getPayMoney());
        holder.emoney.setText("+" + list.get(position).getProfitMoney());
        holder.time.setText(list.get(position).getPayTime());
        return convertView;
    }

    public class MemViewHolder {
        ImageView userhead;
        TextView name;
        TextView userid;
        TextView emoney;
        TextView time;
        TextView ismoney;
    }
}
