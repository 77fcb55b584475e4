/*
 * Shows importable players in a ListView, each as an avatar, a name and "ID:" followed by the club
 * id. getView inflates a row only when no recycled view is given. It caches that row's three child
 * views in a ViewHolder stored in the view's tag, so later binds skip the lookups.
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
import com.alririo.agency.agencyapp.bean.testbean.clubuserbean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.List;

/**
 * 可导入的已邀请玩家：头像、昵称、ID
 */
public class ImportUserAdapter extends BaseAdapter {
    private final Context context;
    private final List<clubuserbean> list;
    /**
     * The inflater is built once from the constructor's context and reused for each new row.
     */
    private final LayoutInflater from;

    public ImportUserAdapter(Context context, List<clubuserbean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = from.inflate(R.layout.importuseradapter, parent, false);
            holder.head = convertView.findViewById(R.id.imua_head);
            holder.name = convertView.findViewById(R.id.imua_name);
            holder.userid = convertView.findViewById(R.id.imua_id);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was set when it was inflated, so this cast
            // holds.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        holder.userid.setText("ID:" + list.get(position).getClubid());
        // Each bind reloads the avatar, which replaces whatever image the recycled row showed.
        ImageManagerUtils.loadCircleImage(context, list.get(position).getHeadurl(), holder.head);
        return convertView;
    }

    /**
     * A non-static inner class that holds one inflated row's views; there is one instance per
     * inflated row.
     */
    class ViewHolder {
        ImageView head;
        TextView name;
        TextView userid;
    }
}
