/*
 * Shows sale statistics records in the same roomcrad_lvadapter row layout as the room-card detail
 * list. The holder keeps that layout's view names even though different fields go into them.
 * addData appends records, creating the list first if the constructor got null, and then calls
 * notifyDataSetChanged so the ListView reads the rows again. getView rebinds recycled rows through
 * the holder kept in each row's tag.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.Statisticbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计适配器
 */

public class StatisticAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final because addData may create the list when the constructor was given null.
     */
    private List<Statisticbean.ResultBean.DataBean.DatasBean> list;
    private final LayoutInflater inform;


    public StatisticAdapter(Context context, List<Statisticbean.ResultBean.DataBean.DatasBean> list) {
        this.context = context;
        this.list = list;
        inform = LayoutInflater.from(context);
    }
    /**
     * Appends each page after the rows already held; a null argument only refreshes.
     */
    public  void addData(List<Statisticbean.ResultBean.DataBean.DatasBean> datasBeanList) {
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
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inform.inflate(R.layout.roomcrad_lvadapter,parent,false);
            viewHolder.adapleixing = convertView.findViewById(R.id.adap_leixing);
            viewHolder.adapmoney = convertView.findViewById(R.id.adap_money);
            viewHolder.adaproomcardnum = convertView.findViewById(R.id.adap_roomcardnum);
            viewHolder.adaptime = convertView.findViewById(R.id.adap_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Field mapping for the shared layout: the sell type goes in adap_leixing, the record id
        // in adap_money, the card count in adap_roomcardnum and the sell time in adap_time.
        viewHolder.adapleixing.setText(list.get(position).getSellType());
        // The adap_money view shows the record id here, not an amount; appending "" makes it text
        // so setText does not read it as a resource id.
        viewHolder.adapmoney.setText(list.get(position).getId() + "");
        viewHolder.adaproomcardnum.setText("" + list.get(position).getCardNum());
        viewHolder.adaptime.setText(list.get(position).getSellTime());

        return convertView;
    }

    /**
     * Holds the four text views of the shared row layout, named after the room-card list that also
     * uses it.
     */
    public class ViewHolder {
        TextView adapleixing;
        TextView adapmoney;
        TextView adaproomcardnum;
        TextView adaptime;
    }
}
