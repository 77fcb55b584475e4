/*
 * Renders each player of one record's detail list with avatar, owner badge, nickname, user id and
 * score. The score's prefix, colour and winner marker depend on whether the player won. A value
 * read through PrefUtils under the key recordtype switches every score to a plain dash when it
 * equals 1. The list is used as given and never extended here.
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
import com.alririo.agency.agencyapp.bean.returnbeans.FactRecordbean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;
import com.alririo.agency.agencyapp.utils.PrefUtils;

import java.util.List;

public class ClubEdDetailsUserAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater from;
    private final List<FactRecordbean.ResultBean.DataBean.DetailListBean> list;

    public ClubEdDetailsUserAdapter(Context context, List<FactRecordbean.ResultBean.DataBean.DetailListBean> list) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = from.inflate(R.layout.zjxquseradapter, parent, false);
            viewHolder.head = convertView.findViewById(R.id.czjxq_head);
            viewHolder.biao = convertView.findViewById(R.id.czjxq_biaozhi);
            viewHolder.name = convertView.findViewById(R.id.czjxq_name);
            viewHolder.ids = convertView.findViewById(R.id.czjxq_id);
            viewHolder.showplay = convertView.findViewById(R.id.czjxq_showbigplay);
            viewHolder.score = convertView.findViewById(R.id.czjxq_score);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Accepts both null and empty URLs as missing, and falls back to the headyuan drawable for
        // either.
        if (list.get(position).getHeadImageUrl() != null && !list.get(position).getHeadImageUrl().equals("")) {
            ImageManagerUtils.loadCircleImage(context, list.get(position).getHeadImageUrl(), viewHolder.head);
        } else {
            ImageManagerUtils.loadCircleResImage(context, R.drawable.headyuan, viewHolder.head);

        }
        // Visibility is set in both branches so a recycled row never keeps a badge from an earlier
        // row.
        if (list.get(position).getIsOwner() == 1) {
            viewHolder.biao.setVisibility(View.VISIBLE);
        } else {
            viewHolder.biao.setVisibility(View.GONE);
        }
        // Winners get the showplay marker, text_7_color and a + prefix, so a score of 12 shows
        // +12. Other players show the bare score in text_10_color.
        if (list.get(position).getIsWinner() == 1) {
            viewHolder.showplay.setVisibility(View.VISIBLE);
            viewHolder.score.setTextColor(context.getResources().getColor(R.color.text_7_color));
            // The preference is read on every bind with default 0, so a change applies at the next
            // redraw. When it is 1, the colour set just above is overridden with text_10_color.
            if (PrefUtils.getRecordType(context, "recordtype", 0) == 1) {
                viewHolder.score.setTextColor(context.getResources().getColor(R.color.text_10_color));
                viewHolder.score.setText("-");
            } else {
                viewHolder.score.setText("+" + list.get(position).getScore());
            }
        } else {
            viewHolder.showplay.setVisibility(View.GONE);
            viewHolder.score.setTextColor(context.getResources().getColor(R.color.text_10_color));
            if (PrefUtils.getRecordType(context, "recordtype", 0) == 1) {
                viewHolder.score.setTextColor(context.getResources().getColor(R.color.text_10_color));
                viewHolder.score.setText("-");
            } else {
                viewHolder.score.setText("" + list.get(position).getScore());
            }

        }
        viewHolder.name.setText(list.get(position).getNick());
        viewHolder.ids.setText("ID:" + list.get(position).getUserId());

        return convertView;
    }

    /**
     * Caches the two images and four texts of a row so recycled rows skip findViewById.
     */
    public class ViewHolder {
        ImageView head, biao;
        TextView name, ids, showplay, score;
    }
}
