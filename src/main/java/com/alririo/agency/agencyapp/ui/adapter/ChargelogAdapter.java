/*
 * Shows a paged log of entries, each row holding a month-formatted time, a remaining count, a type
 * label with its own colour, and the changed count. addData appends further pages into the backing
 * list and triggers a redraw. The type label of every row is clickable and reports the row
 * position and row view to a listener. That listener must be set with setOnManmagertmeUserListener
 * before any tap, because getView does not check it for null.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.Chargbean;
import com.alririo.agency.agencyapp.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ChargelogAdapter extends BaseAdapter {

    private final LayoutInflater inform;
    private final Context context;
    /**
     * Not final because addData may replace a null list with an empty one.
     */
    private List<Chargbean.ResultBean.DataBean.DetailListBean> list;

    public ChargelogAdapter(Context context, List<Chargbean.ResultBean.DataBean.DetailListBean> list) {
        this.context = context;
        this.list = list;
        inform = LayoutInflater.from(context);
    }

    /**
     * Appends rather than replaces, writing into the same list the constructor received. A null
     * backing list is created on first use, a null page is ignored, and notifyDataSetChanged runs
     * in every case.
     */
    public void addData(List<Chargbean.ResultBean.DataBean.DetailListBean> addlist) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (addlist != null) {
            list.addAll(addlist);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // If the constructor got null and addData has not run yet, this dereferences null.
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
            convertView = inform.inflate(R.layout.chargeadapter, parent, false);
            viewHolder.adapsleixing = convertView.findViewById(R.id.adaps_leixing);
            viewHolder.adapsmoney = convertView.findViewById(R.id.adaps_money);
            viewHolder.adapsroomcardnum = convertView.findViewById(R.id.adaps_roomcardnum);
            viewHolder.adapstime = convertView.findViewById(R.id.adaps_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getTime must hold a decimal long. A null or non-numeric string makes Long.parseLong
        // throw NumberFormatException, and this row is not drawn.
        long l = Long.parseLong(list.get(position).getTime());
        String dateFromTime = DateUtils.getMonthFromTime(l);
        // The month text goes into adapsleixing, while the type label below goes into adapstime.
        viewHolder.adapsleixing.setText(dateFromTime);
        viewHolder.adapsmoney.setText("" + list.get(position).getLeaveNum());
        // 0转入 1消耗

        if (list.get(position).getType() == 0) {
            viewHolder.adapstime.setText("转入");
            viewHolder.adapstime.setTextColor(context.getResources().getColor(R.color.text_10_color));
            viewHolder.adapsroomcardnum.setText("" + list.get(position).getNum());
        } else if (list.get(position).getType() == 1) {
            viewHolder.adapstime.setTextColor(context.getResources().getColor(R.color.FFF8));
            viewHolder.adapstime.setText("消耗");
            viewHolder.adapsroomcardnum.setText("" + list.get(position).getNum());
        } else if (list.get(position).getType() == 2) {
            viewHolder.adapstime.setTextColor(context.getResources().getColor(R.color.text_10_color));
            viewHolder.adapstime.setText("自动转入");
            viewHolder.adapsroomcardnum.setText("" + list.get(position).getNum());
        } else if (list.get(position).getType() == 5) {
            viewHolder.adapstime.setTextColor(context.getResources().getColor(R.color.FFF8));
            viewHolder.adapstime.setText("超级返还");
            viewHolder.adapsroomcardnum.setText("" + list.get(position).getNum());

        }
        // The anonymous listener can only capture a final local. It is replaced on every bind, so
        // a recycled row reports the position it currently shows.
        final View finalConvertView = convertView;
        viewHolder.adapstime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throws NullPointerException if no listener was registered before the tap.
                onManmagertmeUserListener.onSetUserToManmagerClick(position, finalConvertView);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView adapsleixing, adapsmoney, adapsroomcardnum, adapstime;
    }

    /**
     * Set by setOnManmagertmeUserListener and read only inside the per-row click handler.
     */
    private onSetUserToManmagerListener onManmagertmeUserListener;

    public void setOnManmagertmeUserListener(onSetUserToManmagerListener onManmagertmeUserListener) {
        this.onManmagertmeUserListener = onManmagertmeUserListener;
    }

    public interface onSetUserToManmagerListener {
        public void onSetUserToManmagerClick(int position, View view);
    }


}
