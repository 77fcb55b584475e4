/*
 * Lists records that show a room number, a round description and a shortened time, each with a
 * nested, non-interactive ClubZjUserAdapter list of participants. Each row's checkbox follows the
 * Boolean stored for its position: true gives a checked box labelled 已阅, and false an unchecked
 * one labelled 未阅. Callers can read the map or swap it, then rebind rows to change what is shown.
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
import com.alririo.agency.agencyapp.bean.returnbeans.ClubZjMxbean;
import com.alririo.agency.agencyapp.ui.view.MyListView;

import java.util.HashMap;
import java.util.List;

/**
 * Each row shows one record with a nested participant list. The read state of each row is kept in
 * this adapter's map from position to Boolean, and subclasses handle checkbox taps through
 * checkboxOnclick.
 */
public abstract class ClubZjXqAdapter extends BaseAdapter {

    //上下文
    private final Context context;
    //数据源
    private final List<ClubZjMxbean.ResultBean.DataBean> list;
    // 加载视窗
    private final LayoutInflater from;
    // 子列表适配器
    private ClubZjUserAdapter clubZjUserAdapter;

    /**
     * One map per instance, filled by the constructor. Other classes reach it through
     * getIsSelected and setIsSelected.
     */
    private HashMap<Integer, Boolean> isChecked;

    public ClubZjXqAdapter(Context context, List<ClubZjMxbean.ResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
        from = LayoutInflater.from(context);
        isChecked = new HashMap<Integer, Boolean>();
        //适配器实例化，就初始化数据
        initDate();

    }

    /**
     * Seeds indices 0 to size-1 with false, so a list of 3 records gets {0=false, 1=false,
     * 2=false}; this adapter adds entries only here, at construction.
     */
    private void initDate() {
        for (int i = 0; i < list.size(); i++) {
            isChecked.put(i, false);
        }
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
            convertView = from.inflate(R.layout.czjxadapter, parent, false);

            viewHolder.peolistView = convertView.findViewById(R.id.czjxa_listview);
            viewHolder.checkbox = convertView.findViewById(R.id.czjxa_checkbox);
            viewHolder.num = convertView.findViewById(R.id.czjxa_roomnum);
            viewHolder.inning = convertView.findViewById(R.id.czjxa_inning);
            viewHolder.datetimg = convertView.findViewById(R.id.czjxa_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 子列表只用于展示，不响应交互
        viewHolder.peolistView.setFocusable(false);
        viewHolder.peolistView.setClickable(false);
        viewHolder.peolistView.setPressed(false);
        viewHolder.peolistView.setEnabled(false);

        clubZjUserAdapter = new ClubZjUserAdapter(context, list.get(position).getDetailList());
        viewHolder.peolistView.setAdapter(clubZjUserAdapter);

        // The row view is captured in a final local for checkboxOnclick; the listener is replaced
        // on each bind, so a recycled row reports its current position.
        final View finalConvertView = convertView;
        viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkboxOnclick(finalConvertView, position);
            }
        });

        //按记录的选中状态设置勾选和文字
        viewHolder.checkbox.setChecked(getIsSelected().get(position));
        // The map lookup is unboxed, so each bound position needs an entry in the map; the
        // constructor seeds one for every record it was given.
        if (getIsSelected().get(position)){
            viewHolder.checkbox.setText("已阅");
        }else {
            viewHolder.checkbox.setText("未阅");
        }

        // Only a colon goes before the desk id, so desk 5 shows ":5".
        viewHolder.num.setText(":" + list.get(position).getDeskId());

        // Every full-width colon (：) in the round description becomes an ASCII colon.
        viewHolder.inning.setText(list.get(position).getCircleDesc().replace("：", ":"));///替换

        // Takes the characters from 8 before the end up to 3 before the end, so a time ending in
        // "12:34:56" shows "12:34"; the time string needs at least 8 characters, or substring
        // throws.
        String timeText = list.get(position).getTime().substring(list.get(position).getTime().length() - 8, list.get(position).getTime().length() - 3);
        viewHolder.datetimg.setText(":"+timeText);
        return convertView;
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isChecked;
    }

    /**
     * Replaces the whole map rather than merging into it; rows pick up the new values only when
     * getView runs for them again.
     */
    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        isChecked = isSelected;
    }

    public abstract void checkboxOnclick(View view, int position); // 点击事件

    public class ViewHolder {
        public MyListView peolistView;
        public CheckBox checkbox;
        //房间号
        public TextView num;
        public TextView inning;
        //时间
        public TextView datetimg;
    }
}
