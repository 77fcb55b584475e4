/*
 * Adapter for ranking rows, each showing an avatar, nickname, id, date and count. It takes the
 * caller's list as its backing store. addData appends further pages to that same list and redraws,
 * and getView rebinds every field on each call.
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
import com.alririo.agency.agencyapp.bean.returnbeans.PartRecordbean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.List;

/**
 * 大赢家、耗卡排行的一行：头像、昵称、ID、日期、次数
 */
public class ClubReHoAdapter extends BaseAdapter {
    private final Context context;
    private final List<PartRecordbean.ResultBean.DataBean> list;

    public ClubReHoAdapter(Context context, List<PartRecordbean.ResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the list passed to the constructor, so the caller's list grows too, and then
     * redraws the rows.
     */
    public void addData(List<PartRecordbean.ResultBean.DataBean> addlist) {
        list.addAll(addlist);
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
        if (convertView == null) {
            // No holder is kept, so the child views are looked up again on every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.clubrankadapter, parent, false);
        }
        PartRecordbean.ResultBean.DataBean bean = list.get(position);
        ImageView head = convertView.findViewById(R.id.clubrank_head);
        // A null or empty address falls back to the bundled round default avatar, so a recycled
        // row never keeps the previous player's image.
        if (bean.getHeadImageUrl() == null || bean.getHeadImageUrl().equals("")) {
            ImageManagerUtils.loadCircleResImage(context, R.drawable.headyuan, head);
        } else {
            ImageManagerUtils.loadCircleImage(context, bean.getHeadImageUrl(), head);
        }
        ((TextView) convertView.findViewById(R.id.clubrank_name)).setText(bean.getNick());
        ((TextView) convertView.findViewById(R.id.clubrank_id)).setText("ID:" + bean.getUserId());
        ((TextView) convertView.findViewById(R.id.clubrank_date)).setText(bean.getDate());
        ((TextView) convertView.findViewById(R.id.clubrank_num)).setText("" + bean.getNum());
        return convertView;
    }
}
