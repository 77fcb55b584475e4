/*
 * Shows the agent's orders, one row per Orderbean entry, with the game name and card count, the
 * amount, the order number and a coloured status label. Orders come in through the constructor and
 * addData, which appends a page and refreshes. getCount reads the list size directly, so the list
 * must be non-null before rows are requested. getView inflates myindent_adapter once per recycled
 * row and caches its four text views in a ViewHolder tag. It then sets every text, and the status
 * color, on each bind.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.Orderbean;

import java.util.ArrayList;
import java.util.List;

public class MyindentAdapter extends BaseAdapter {

    private final LayoutInflater inform;
    private final Context context;
    private List<Orderbean.ResultBean.DataBean.DatasBean> list;
    public MyindentAdapter(Context context, List<Orderbean.ResultBean.DataBean.DatasBean> list) {
        this.context = context;
        this.list = list;
        inform =LayoutInflater.from(context);
    }

    public void addData(List<Orderbean.ResultBean.DataBean.DatasBean> data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if(data != null) {
            list.addAll(data);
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inform.inflate(R.layout.myindent_adapter, parent, false);
            holder.mynamemoney = convertView.findViewById(R.id.myinadapter_namemoney);
            holder.mymoney = convertView.findViewById(R.id.myinadapter_paymoney);
            holder.myid = convertView.findViewById(R.id.myinadapter_id);
            holder.mypaystyle = convertView.findViewById(R.id.myinadapter_paystyle);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Game name and card count are joined with no separator, so a game named "Game" with a
        // count of 10 shows "Game10".
        holder.mynamemoney.setText(list.get(position).getGameName()+list.get(position).getCardNum());
        holder.mymoney.setText(list.get(position).getAmount()+"");
        holder.myid.setText(list.get(position).getOrderNo());


        // Status "UP" shows the awaiting-payment label in text_7_color and "C" shows the completed
        // label. Any other code falls through to the cancelled label; both of those use
        // text_2_color. Each branch sets the color so a recycled row never keeps the old one. A
        // null status throws at equals.
        if(list.get(position).getOrderStatus().equals("UP")){
            holder.mypaystyle.setText("待支付");
            holder.mypaystyle.setTextColor(context.getResources().getColor(R.color.text_7_color));
        }else if(list.get(position).getOrderStatus().equals("C")){
            holder.mypaystyle.setText("已完成");
            holder.mypaystyle.setTextColor(context.getResources().getColor(R.color.text_2_color));
        }else {
            holder.mypaystyle.setText("已取消");
            holder.mypaystyle.setTextColor(context.getResources().getColor(R.color.text_2_color));
        }

        return convertView;
    }

    public class ViewHolder {

        TextView mynamemoney,mymoney,mypaystyle,myid;

    }
}
