/*
 * Binds fact records to rows that show a room number, a round description, a time, a read-state
 * checkbox and a nested, non-interactive list of the record's participants. Row views are recycled
 * through a ViewHolder kept as the view tag. Each bind builds a fresh ClubEdDetailsUserAdapter
 * over the record's detail list. Checkbox taps go to the subclass through checkboxOnclick, with
 * the row view and its position.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.FactRecordbean;
import com.alririo.agency.agencyapp.ui.view.MyListView;

import java.util.List;

public abstract class ClubRdDetailsAdapter extends BaseAdapter {

    //上下文
    private final Context context;
    //数据源
    private final List<FactRecordbean.ResultBean.DataBean> list;
    // 加载视窗
    private final LayoutInflater from;
    // 子列表适配器
    private ClubEdDetailsUserAdapter clubEdDetailsUserAdapter;

    public ClubRdDetailsAdapter(Context context, List<FactRecordbean.ResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
        from = LayoutInflater.from(context);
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
        final ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; later binds of a recycled row reuse the holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = from.inflate(R.layout.clubrhadapter, parent, false);

            viewHolder.peolistView = convertView.findViewById(R.id.clubrdha_listview);
            viewHolder.checkbox = convertView.findViewById(R.id.clubrdha_checkbox);
            viewHolder.num = convertView.findViewById(R.id.clubrdha_roomnum);
            viewHolder.inning = convertView.findViewById(R.id.clubrdha_jushu);
            viewHolder.datetimg = convertView.findViewById(R.id.clubrdha_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 子列表只用于展示，不响应交互
        viewHolder.peolistView.setFocusable(false);
        viewHolder.peolistView.setClickable(false);
        viewHolder.peolistView.setPressed(false);
        viewHolder.peolistView.setEnabled(false);

        // A new child adapter is created on every bind, so the field ends up holding only the
        // adapter of the most recently bound row.
        clubEdDetailsUserAdapter = new ClubEdDetailsUserAdapter(context, list.get(position).getDetailList());
        viewHolder.peolistView.setAdapter(clubEdDetailsUserAdapter);

        // The row view is captured in a final local so the click listener can pass it to
        // checkboxOnclick; the listener is replaced on each bind, so a recycled row reports the
        // position it now shows.
        final View finalConvertView = convertView;
        viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkboxOnclick(finalConvertView, position);
            }
        });

        // Both branches set the checked state and the text, so a recycled row never keeps an
        // earlier record's look: optState 1 gives an unchecked box, any other value a checked one.
        if (list.get(position).getOptState()==1){
            viewHolder.checkbox.setChecked(false);
            viewHolder.checkbox.setText("已阅");
        }else{
            viewHolder.checkbox.setChecked(true);
            viewHolder.checkbox.setText("查阅");
        }


        viewHolder.num.setText("房间号:"+list.get(position).getDeskId() );
        viewHolder.inning.setText(list.get(position).getCircleDesc());

        viewHolder.datetimg.setText(list.get(position).getTime());
        return convertView;
    }
    public abstract void checkboxOnclick(View view, int position); // 点击事件

    public class ViewHolder {
        public MyListView peolistView;
        public CheckBox checkbox;
        public TextView num;
        public TextView jushu;
        public TextView inning;
        public TextView datetimg;
    }
}
