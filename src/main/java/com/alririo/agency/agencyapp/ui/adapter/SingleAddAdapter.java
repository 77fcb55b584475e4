/*
 * Shows search results as an avatar, a name and "ID:" plus the club id, reusing the
 * clubuseradapter row layout and its clubuser_ view ids. It has no method for adding rows. The
 * list it shows is the caller's, so any change to that list must be followed by
 * notifyDataSetChanged from outside.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.testbean.clubhomebean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.List;

/**
 * 按 ID 搜到的玩家：头像、昵称、ID
 */
public class SingleAddAdapter extends BaseAdapter {
    private final Context context;
    private final List<clubhomebean> list;

    public SingleAddAdapter(Context context, List<clubhomebean> list) {
        this.context = context;
        this.list = list;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.clubuseradapter, parent, false);
        }
        // Views are looked up with findViewById on every bind because this adapter keeps no
        // holder. The avatar URL goes to the loader as it is, with no empty check.
        ImageManagerUtils.loadCircleImage(context, list.get(position).getHeadurl(), convertView.findViewById(R.id.clubuser_head));
        ((TextView) convertView.findViewById(R.id.clubuser_name)).setText(list.get(position).getName());
        ((TextView) convertView.findViewById(R.id.clubuser_id)).setText("ID:" + list.get(position).getClubid());
        return convertView;
    }
}
