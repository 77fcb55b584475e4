/*
 * Feeds a ListView from a list of sale records, one row per record showing its card count and sell
 * time. The constructor keeps the list by reference and no method replaces it, so getCount and
 * getView read whatever that list holds when they are called. getView uses the view-holder
 * pattern: a row is inflated only when the ListView offers no recycled view, and the holder kept
 * in the view's tag avoids repeated findViewById lookups.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.Recentlybean;

import java.util.List;

/**
 * 最近查询适配器
 */

public class PalistviewAdapter extends BaseAdapter {
    private final Context context;
    private final List<Recentlybean.ResultBean.DataBean.DatasBean> list;
    /**
     * Built once from the constructor's context and reused for every row this adapter inflates.
     */
    private final LayoutInflater inform;

    public PalistviewAdapter(Context context, List<Recentlybean.ResultBean.DataBean.DatasBean> list) {
        this.context = context;
        this.list = list;
        this.inform = LayoutInflater.from(context);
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
        // The position doubles as the id, so an id follows the row slot rather than the record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it, because the ListView attaches rows itself.
            convertView = inform.inflate(R.layout.palistviewadapter,parent,false);
            viewHolder.renum = convertView.findViewById(R.id.paa_num);
            viewHolder.retime = convertView.findViewById(R.id.paa_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The card count gets a unit suffix, so a count of 3 is shown as "3张".
        viewHolder.renum.setText(list.get(position).getCardNum()+"张");
        viewHolder.retime.setText(list.get(position).getSellTime());
        return convertView;
    }
    public class ViewHolder {
        TextView renum;
        TextView retime;
    }
}
