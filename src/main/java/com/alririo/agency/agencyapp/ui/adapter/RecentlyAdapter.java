/*
 * Lists card-sale records, one row per sale with the buyer's id, nickname, card count, sell time
 * and avatar. The constructor may receive null; addData then creates the list, appends the page
 * and calls notifyDataSetChanged so the ListView reads the rows again. getView rebinds recycled
 * rows through the holder kept in each row's tag. Avatars load as circular images from the
 * record's URL, or from a bundled drawable when the URL is null or empty.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.Recentlybean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 售卡记录列表数据适配器
 */

public class RecentlyAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final because addData replaces a null list with a new one.
     */
    private List<Recentlybean.ResultBean.DataBean.DatasBean> list;
    private final LayoutInflater inform;

    public RecentlyAdapter(Context context, List<Recentlybean.ResultBean.DataBean.DatasBean> list) {
        this.context = context;
        this.list = list;
        this.inform = LayoutInflater.from(context);
    }
    /**
     * Appends to the existing rows, so each call adds a page and never clears earlier ones.
     */
    public  void addData(List<Recentlybean.ResultBean.DataBean.DatasBean> datasBeanList) {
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
        // A null list, which the constructor takes as addData does, has no rows yet.
        return list == null ? 0 : list.size();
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
            convertView = inform.inflate(R.layout.recentladapter,parent,false);
            viewHolder.reid = convertView.findViewById(R.id.re_id);
            viewHolder.rename = convertView.findViewById(R.id.re_name);
            viewHolder.renum = convertView.findViewById(R.id.re_num);
            viewHolder.retime = convertView.findViewById(R.id.re_time);
            viewHolder.rehead = convertView.findViewById(R.id.re_head);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The id gets a label prefix, so an id of 42 shows as "ID:42".
        viewHolder.reid.setText("ID:"+list.get(position).getId());
        viewHolder.rename.setText(list.get(position).getNick());
        // The card count gets a unit suffix, so a count of 3 shows as "3张".
        viewHolder.renum.setText(list.get(position).getCardNum() + "张");
        viewHolder.retime.setText(list.get(position).getSellTime());
        String head_url = list.get(position).getHeader_img_src();
        // TextUtils.isEmpty is true for null and "", so both fall back to headsmall, which also
        // replaces any avatar left on a recycled row.
        if (!TextUtils.isEmpty(head_url)) {
            ImageManagerUtils.loadCircleImage(context, list.get(position).getHeader_img_src(), viewHolder.rehead);
        } else {
            ImageManagerUtils.loadResImage(context, R.drawable.headsmall, viewHolder.rehead);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView reid;
        TextView rename;
        TextView renum;
        TextView retime;
        ImageView rehead;
    }
}
