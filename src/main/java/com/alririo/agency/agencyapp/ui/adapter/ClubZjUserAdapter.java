/*
 * Binds a record's participant list to rows that show an avatar, an owner badge, a nick, a user
 * ID, a winner marker and a score, recycling row views through a ViewHolder kept as the view tag.
 * Scores are always shown here; no preference hides them.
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
import com.alririo.agency.agencyapp.bean.returnbeans.ClubZjMxbean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.List;

public class ClubZjUserAdapter extends BaseAdapter {

    private final Context context;
    private final List<ClubZjMxbean.ResultBean.DataBean.DetailListBean> list;
    private final LayoutInflater from;


    public ClubZjUserAdapter(Context context, List<ClubZjMxbean.ResultBean.DataBean.DetailListBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are looked up only when a row is first inflated; recycled rows get their holder
        // back from the tag.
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


        // A null or empty URL falls back to the bundled round default avatar; any other value is
        // loaded from the URL as a circular image.
        if (list.get(position).getHeadImageUrl() == null || list.get(position).getHeadImageUrl().equals("")){
            ImageManagerUtils.loadCircleResImage(context, R.drawable.headyuan, viewHolder.head);
        }else {
            ImageManagerUtils.loadCircleImage(context, list.get(position).getHeadImageUrl(), viewHolder.head);
        }
        // isOwner 1 shows the owner badge, and any other value removes it from the layout with
        // GONE; both branches run so a recycled row loses a stale badge.
        if (list.get(position).getIsOwner() == 1) {
            viewHolder.biao.setVisibility(View.VISIBLE);
        } else {
            viewHolder.biao.setVisibility(View.GONE);
        }
        // isWinner 1 shows the marker and a plus-prefixed score in text_7_color, so a score of 8
        // gives "+8"; otherwise the marker is gone and a score of 8 shows as "8" in text_10_color.
        if (list.get(position).getIsWinner() == 1) {
            viewHolder.showplay.setVisibility(View.VISIBLE);
            viewHolder.score.setTextColor(context.getResources().getColor(R.color.text_7_color));
            viewHolder.score.setText("+" + list.get(position).getScore());
        } else {
            viewHolder.showplay.setVisibility(View.GONE);
            viewHolder.score.setTextColor(context.getResources().getColor(R.color.text_10_color));
            viewHolder.score.setText("" + list.get(position).getScore());
        }

        viewHolder.name.setText(list.get(position).getNick());
        // The user ID gets an "ID:" prefix, so user 1001 shows "ID:1001".
        viewHolder.ids.setText("ID:" + list.get(position).getUserId());

        return convertView;
    }

    public class ViewHolder {
        ImageView head;
        ImageView biao;
        TextView name;
        TextView ids;
        TextView showplay;
        TextView score;
    }
}
