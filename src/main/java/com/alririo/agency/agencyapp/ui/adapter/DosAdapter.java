/*
 * Shows billing records in a list, with each row giving a record's time, a label chosen from its
 * integer type, its amount and its balance. The constructor takes the first list and addData
 * appends more and refreshes. getView binds rows through a ViewHolder kept in each row view's tag,
 * so recycled rows skip the view lookups.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.BillListbean;

import java.util.ArrayList;
import java.util.List;

public class DosAdapter extends BaseAdapter {

    private static final String TAG = "HomeGdAdapter";
    private final Context context;
    /**
     * Not final because addData creates it when the adapter was built with a null list.
     */
    private List<BillListbean.DataBean.DatasBean> list;
    private final LayoutInflater inform;

    public DosAdapter(Context context, List<BillListbean.DataBean.DatasBean> list) {
        this.context = context;
        this.list = list;
        inform = LayoutInflater.from(context);
    }

    /**
     * Appends in place to the list the adapter holds, creating it first if it is null; a null
     * argument adds nothing but still calls notifyDataSetChanged, so the list view redraws.
     */
    public void addData(List<BillListbean.DataBean.DatasBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (list!=null){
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
        // The position doubles as the id, so an id stays tied to its item only while earlier items
        // keep their places, which appending preserves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is offered, so one is inflated and its four
        // TextViews are cached in a holder stored as the tag.
        if (convertView == null) {
            convertView = inform.inflate(R.layout.diabaselistview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.messageone = convertView.findViewById(R.id.dia_one);
            viewHolder.messageteo = convertView.findViewById(R.id.dia_two);
            viewHolder.messagethree = convertView.findViewById(R.id.dia_three);
            viewHolder.messagefour = convertView.findViewById(R.id.dia_four);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Concatenating with "" turns each value into a String, so setText always receives text.
        viewHolder.messageone.setText("" + list.get(position).getTime());
        // Type codes 1 to 4 each pick one fixed label, and the chained checks stop at the first
        // match.
        if (list.get(position).getType()==1){
            viewHolder.messageteo.setText("收入");
        }else if (list.get(position).getType()==2){
            viewHolder.messageteo.setText("提现");
        }else if (list.get(position).getType()==3){
            viewHolder.messageteo.setText("提现失败请联系客服");
        }else if (list.get(position).getType()==4){
            viewHolder.messageteo.setText("其他");
        }
        viewHolder.messagethree.setText("" + list.get(position).getAmount());
        viewHolder.messagefour.setText("" + list.get(position).getBalanceAccount());

        return convertView;
    }

    class ViewHolder {

        TextView messageone;
        TextView messageteo;
        TextView messagethree;
        TextView messagefour;


    }

}
