/*
 * Shows room-card detail records, one row per entry with its buy way, amount, card count and time,
 * inflated from the roomcrad_lvadapter layout. addData appends records, creating the list first if
 * the constructor got null, and then notifies the ListView so it redraws. getView rebinds recycled
 * rows through the ViewHolder kept in each row's tag, and each bind sets all four text views so no
 * value from an earlier row stays in a recycled one.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.LookStorebean;

import java.util.ArrayList;
import java.util.List;

/**
 * 房卡明细数据展示
 */

public class RoomCardLvAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final because addData creates the list when the constructor was given null.
     */
    private List<LookStorebean.ResultBean.DataBean.DatasBean> list;
    private final LayoutInflater inform;

    public RoomCardLvAdapter(Context context, List<LookStorebean.ResultBean.DataBean.DatasBean> list) {
        this.context = context;
        this.list = list;
        inform = LayoutInflater.from(context);
    }
    /**
     * Appends rather than replaces; a null argument still refreshes the view.
     */
    public  void addData(List<LookStorebean.ResultBean.DataBean.DatasBean> datasBeanList) {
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
        viewHolder.adapleixing.setText(list.get(position).getBuyWay());
        // Appending "" turns the amount into text, so setText is not given a number that it would
        // read as a resource id.
        viewHolder.adapmoney.setText(list.get(position).getAmount()+"");
        // Same text conversion for the card count, which would otherwise be taken as a resource
        // id.
        viewHolder.adaproomcardnum.setText(""+list.get(position).getCardNum());
        viewHolder.adaptime.setText(list.get(position).getTime());
        return convertView;
    }

    /**
     * Holds the four text views of the roomcrad_lvadapter row, filled by getView.
     */
    public class ViewHolder {
        TextView adapleixing;
        TextView adapmoney;
        TextView adaproomcardnum;
        TextView adaptime;
    }
}
