/*
 * Shows a list of queried players, one row per record with nickname, numeric id and avatar.
 * getView reuses recycled rows through the holder kept in each row's tag. Every bind sets all
 * three views, so no value from an earlier row stays in a recycled one. Avatars load through
 * ImageManagerUtils as a circular image from the record's URL, or from a bundled drawable when the
 * URL is null or empty.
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
import com.alririo.agency.agencyapp.bean.returnbeans.Playerbean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.List;

/**
 * 查询玩家列表数据适配
 */

public class PlayerAdapter extends BaseAdapter {
    private final Context context;
    private final List<Playerbean.ResultBean.DataBean.DatasBean> list;
    private final LayoutInflater inform;

    public PlayerAdapter(Context context, List<Playerbean.ResultBean.DataBean.DatasBean> list) {
        this.context = context;
        this.list = list;
        this.inform = LayoutInflater.from(context);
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inform.inflate(R.layout.playadapter,parent,false);
            viewHolder.rename = convertView.findViewById(R.id.player_name);
            viewHolder.reid = convertView.findViewById(R.id.player_id);
            viewHolder.rehead = convertView.findViewById(R.id.player_head);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.rename.setText(list.get(position).getNick());
        // The empty-string prefix makes the id text, so setText treats it as a string and not as a
        // resource id.
        viewHolder.reid.setText(""+list.get(position).getId());
        String head_url = list.get(position).getHeader_img_src();
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the
        // headsmall drawable. The else branch also replaces any avatar left on a recycled row.
        if (!TextUtils.isEmpty(head_url)) {
            ImageManagerUtils.loadCircleImage(context, list.get(position).getHeader_img_src(), viewHolder.rehead);
        } else {
            ImageManagerUtils.loadResImage(context, R.drawable.headsmall, viewHolder.rehead);
        }
        return convertView;
    }
    public class ViewHolder {
        TextView rename;
        TextView reid;
        ImageView rehead;
    }
}
