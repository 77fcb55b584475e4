/*
 * Adapter for inviting several players at once, with each row showing an avatar, name, id and a
 * checkbox. Selection is kept in a static map from row position to flag. The constructor resets
 * the map to false for every row, getView reads it to set each checkbox, and other code reads or
 * changes choices through the static getter. Because the map is static, it holds only the latest
 * adapter's state, and it is keyed by position, not by player id.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.testbean.clubuserbean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 批量邀请的玩家列表，每行带勾选框；勾选状态按行号记在静态表里，由界面读写
 */
public class ClubAddUserAdapter extends BaseAdapter {
    private final Context context;
    private final List<clubuserbean> list;
    private final LayoutInflater from;
    /**
     * Shared by all instances and replaced each time an adapter is built.
     */
    private static HashMap<Integer, Boolean> isSelected;

    public ClubAddUserAdapter(Context context, List<clubuserbean> list) {
        this.context = context;
        this.list = list;
        from = LayoutInflater.from(context);
        //每次新建都从全部未选开始
        isSelected = new HashMap<>();
        // Seeds one false entry per row; for example, three players give keys 0, 1 and 2.
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * Returns the live map, so a put on it changes what getView shows the next time the list
     * redraws.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = from.inflate(R.layout.clubuseradapter, parent, false);
            holder = new ViewHolder();
            holder.head = convertView.findViewById(R.id.clubuser_head);
            holder.name = convertView.findViewById(R.id.clubuser_name);
            holder.id = convertView.findViewById(R.id.clubuser_id);
            holder.checks = convertView.findViewById(R.id.clubuser_check);
            // Made visible once at inflate; recycled rows keep that visibility.
            holder.checks.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            // Reuses the child views stored in the tag instead of looking them up again.
            holder = (ViewHolder) convertView.getTag();
        }
        ImageManagerUtils.loadCircleImage(context, list.get(position).getHeadurl(), holder.head);
        holder.name.setText(list.get(position).getName());
        // Shown as "ID:" followed by the id, for example ID:20001.
        holder.id.setText("ID:" + list.get(position).getClubid());
        // Boolean.TRUE.equals treats a missing key as unchecked instead of failing when unboxing
        // null.
        holder.checks.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        return convertView;
    }

    /**
     * Caches one row's views so getView avoids repeated lookups.
     */
    public class ViewHolder {
        public ImageView head;
        public TextView name, id;
        public CheckBox checks;
    }
}
