/*
 * Binds all-record entries to rows that show a room number, a round description, a time, a
 * read-state checkbox and a nested, non-interactive participant list built with ClubReHoXQAdapter.
 * addData appends more entries and refreshes the list. Checkbox taps are reported by position to
 * the onLookIsNo listener registered through setOnDeleteItmeUserListener.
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
import com.alririo.agency.agencyapp.bean.returnbeans.AllRecordbean;
import com.alririo.agency.agencyapp.ui.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ClubRecodHomeAdapter extends BaseAdapter {

    //上下文
    private final Context context;
    //数据源
    private List<AllRecordbean.ResultBean.DataBean> list;
    // 加载视窗
    private final LayoutInflater from;
    // 子列表适配器
    private ClubReHoXQAdapter clubReHoXQAdapter;

    /**
     * Stays null until setOnDeleteItmeUserListener is called; the checkbox click handler calls it
     * without a check, so it must be set before the user can tap a row.
     */
    private onLookIsNo onLookIsNoItmeUserListener;

    public ClubRecodHomeAdapter(Context context, List<AllRecordbean.ResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
        from = LayoutInflater.from(context);
    }

    /**
     * Appends to the current list and creates an empty list first if none was given; a null
     * argument adds nothing but still refreshes the views.
     */
    public void addData(List<AllRecordbean.ResultBean.DataBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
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

        // A fresh child adapter is built on each bind over the entry's detail list, so the field
        // refers only to the last bound row's adapter.
        clubReHoXQAdapter = new ClubReHoXQAdapter(context, list.get(position).getDetailList());
        viewHolder.peolistView.setAdapter(clubReHoXQAdapter);

        // The listener is replaced on every bind, so a recycled row reports the position it now
        // shows, not the one it was created for.
        viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLookIsNoItmeUserListener.onLookIsNoClick(position);
            }
        });
        // optState 1 gives an unchecked box and anything else a checked one; both branches set the
        // checked state and the text, so recycled rows do not keep an earlier entry's state.
        if (list.get(position).getOptState() == 1) {
            viewHolder.checkbox.setChecked(false);
            viewHolder.checkbox.setText("已阅");
        } else {
            viewHolder.checkbox.setChecked(true);
            viewHolder.checkbox.setText("查阅");
        }

        viewHolder.num.setText("房间号:" + list.get(position).getDeskId());
        viewHolder.inning.setText(list.get(position).getCircleDesc());
        viewHolder.datetimg.setText(list.get(position).getTime());
        return convertView;
    }

    public interface onLookIsNo {
        void onLookIsNoClick(int position);
    }


    public void setOnDeleteItmeUserListener(onLookIsNo onLookIsNoItmeUserListener) {
        this.onLookIsNoItmeUserListener = onLookIsNoItmeUserListener;
    }

    public class ViewHolder {
        public MyListView peolistView;
        public CheckBox checkbox;
        public TextView num;
        public TextView jushu;
        public TextView inning;
        public TextView datetimg;
    }


}
