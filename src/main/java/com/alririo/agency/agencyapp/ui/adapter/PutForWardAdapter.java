/*
 * Shows withdrawal records, one row per record with order number, time, amount and a colored
 * status label. addData appends fetched records, creating the list first if the constructor got
 * null, and then calls notifyDataSetChanged so the ListView redraws its rows. getView rebinds
 * recycled rows through the MemViewHolder kept in each row's tag. Status codes 1 to 5 each pick a
 * label and one of three text colors.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.WithdrawsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现适配器
 */

public class PutForWardAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final because addData may create the list when the constructor was given null.
     */
    private List<WithdrawsBean.DataBean.DatasBean> list;
    private final LayoutInflater inform;

    public PutForWardAdapter(Context context, List<WithdrawsBean.DataBean.DatasBean> list) {
        this.context = context;
        this.list = list;
        this.inform = LayoutInflater.from(context);
    }
    /**
     * Appends rather than replaces, so loading the same page twice lists its records twice; a null
     * argument only triggers the refresh.
     */
    public  void addData(List<WithdrawsBean.DataBean.DatasBean> datasBeanList){
        if(list==null){
            list=new ArrayList<>();
        }
        if(datasBeanList!=null){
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
        MemViewHolder memViewHolder;
        if (convertView==null){
            memViewHolder = new MemViewHolder();
            // Inflated with the parent for layout params but not attached, because the ListView
            // adds the row itself.
            convertView = inform.inflate(R.layout.putforwardadapter,parent,false);
            memViewHolder.ordernumber = convertView.findViewById(R.id.putadapter_ornum);
            memViewHolder.time = convertView.findViewById(R.id.putadapter_time);
            memViewHolder.money=convertView.findViewById(R.id.putadapter_money);
            memViewHolder.type=convertView.findViewById(R.id.putadapter_type);
            convertView.setTag(memViewHolder);
        }else {
            memViewHolder = (MemViewHolder) convertView.getTag();
        }
        memViewHolder.ordernumber.setText(list.get(position).getWithdrawNo());
        memViewHolder.time.setText(list.get(position).getWithdrawTime());
        memViewHolder.money.setText(list.get(position).getWithdrawMoney());
        // Each branch sets both the color and the label, because a recycled row keeps the color of
        // the record it showed before. Codes 1, 3 and 5 use text_7_color, code 2 uses text_3_color
        // and code 4 uses text_10_color.
        if(list.get(position).getOrderStatus()==1){
            memViewHolder.type.setTextColor(context.getResources().getColor(R.color.text_7_color));
            memViewHolder.type.setText("审核中");
        }else if(list.get(position).getOrderStatus()==2){
            memViewHolder.type.setTextColor(context.getResources().getColor(R.color.text_3_color));
            memViewHolder.type.setText("提现中");
        }else if(list.get(position).getOrderStatus()==3){
            memViewHolder.type.setTextColor(context.getResources().getColor(R.color.text_7_color));
            memViewHolder.type.setText("审核不通过");
        }else if(list.get(position).getOrderStatus()==4){
            memViewHolder.type.setTextColor(context.getResources().getColor(R.color.text_10_color));
            memViewHolder.type.setText("已到账");
        }else if(list.get(position).getOrderStatus()==5){
            memViewHolder.type.setTextColor(context.getResources().getColor(R.color.text_7_color));
            memViewHolder.type.setText("提现失败");
        }
        return convertView;
    }
    public  class  MemViewHolder{
        TextView ordernumber; // 订单号
        TextView time; //提现时间
        TextView money; // 提现金额
        TextView type; // 提现状态
    }
}
