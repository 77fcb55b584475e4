/*
 * Lists an agent's players, one row per Myplayersbean entry, with a nickname, an "ID:" line, the
 * creation time, a round avatar and a hint image whose visibility follows the player's status. The
 * list comes in through the constructor and grows through addData, which refreshes the view.
 * getCount uses the list size directly, so the list must exist before rows are requested. getView
 * inflates myinadapter only for new rows, keeps its views in a ViewHolder tag, and on each bind
 * sets the text, the image and the hint visibility again.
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
import com.alririo.agency.agencyapp.bean.returnbeans.Myplayersbean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.ArrayList;
import java.util.List;

public class MyInAdapter extends BaseAdapter {
    private final Context context;
    private List<Myplayersbean.DataBean.DatasBean> list;
    private final LayoutInflater from;


    public MyInAdapter(Context context, List<Myplayersbean.DataBean.DatasBean> data) {
        this.context = context;
        this.list = data;
        from = LayoutInflater.from(context);
    }

    /**
     * The if has no braces, so only addAll depends on the null check. notifyDataSetChanged runs
     * even for a null page, and a missing list is created first.
     */
    public void addData(List<Myplayersbean.DataBean.DatasBean> data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (data != null)

            list.addAll(data);

        this.notifyDataSetChanged();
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = from.inflate(R.layout.myinadapter
                    , parent, false);
            holder.head = convertView.findViewById(R.id.myina_head);
            holder.userid = convertView.findViewById(R.id.myina_id);
            holder.name = convertView.findViewById(R.id.myina_name);
            holder.endtime = convertView.findViewById(R.id.myina_endtime);
            holder.starttime = convertView.findViewById(R.id.myina_starttime);
            holder.hint = convertView.findViewById(R.id.myina_hint);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getPlayerNickName());

        holder.userid.setText("ID:" + list.get(position).getPlayerId());

        holder.starttime.setText(list.get(position).getCreateTime());

        // Null and empty icons both fall back to the headyuan drawable, so only a non-empty value
        // is ever loaded as a URL.
        if (list.get(position).getPlayerIcon() == null || list.get(position).getPlayerIcon().equals("")) {
            ImageManagerUtils.loadCircleResImage(context , R.drawable.headyuan , holder.head);
        } else {
            ImageManagerUtils.loadCircleImage(context,list.get(position).getPlayerIcon(),holder.head);
        }
        // Visibility is set in both branches because a recycled row may come from a player with a
        // different status. Status 0 shows the hint; any other value, for example 1, hides it and
        // frees its space.
        if (list.get(position).getPlayerStatus() == 0) {
            holder.hint.setVisibility(View.VISIBLE);
        } else {
            holder.hint.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView head;
        TextView name;
        ImageView hint;
        TextView userid;
        TextView starttime;
        TextView endtime;


    }
}
