/*
 * Backs a list of notices in which each row shows one notice's creation time and title, inflated
 * from the annouceadapter layout. The adapter keeps a reference to the caller's list and reads
 * from it directly, so later changes to that list appear only after the adapter is notified.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.Noticebean;

import java.util.List;

public class AnnouceAdapter extends BaseAdapter {

    private final LayoutInflater inform;
    private final Context context;
    private final List<Noticebean.ResultBean.DataBean.NoticeListBean> list;

    public AnnouceAdapter(Context context, List<Noticebean.ResultBean.DataBean.NoticeListBean> list) {
        this.context = context;
        this.list = list;
        inform = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reads the constructor's list directly, so it must be non-null before the list view asks
        // for a count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row view is inflated and its two TextViews cached in a tag only when no recycled view
        // is supplied. Otherwise the cached holder is reused, which is why both texts are reset on
        // every bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inform.inflate(R.layout.annouceadapter, parent, false);
            viewHolder.annoutime = convertView.findViewById(R.id.annou_time);
            viewHolder.annoutitle = convertView.findViewById(R.id.annou_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.annoutime.setText(list.get(position).getCreateTime());
        viewHolder.annoutitle.setText(list.get(position).getTitle());

        return convertView;
    }

    /**
     * Caches the time and title TextViews so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView annoutime, annoutitle;
    }

}
