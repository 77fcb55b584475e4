/*
 * Binds a record's participant list to rows that show an avatar, an owner badge, a nick, a user
 * ID, a winner marker and a score. Each row's look follows the entry's flags, and a stored
 * record-type preference can replace every score with a dash. Row views are recycled through a
 * ViewHolder kept as the view tag.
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
import com.alririo.agency.agencyapp.bean.returnbeans.AllRecordbean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;
import com.alririo.agency.agencyapp.utils.PrefUtils;

import java.util.List;

public class ClubReHoXQAdapter extends BaseAdapter {

    private final Context context;
    private final List<AllRecordbean.ResultBean.DataBean.DetailListBean> list;
    private final LayoutInflater from;


    public ClubReHoXQAdapter(Context context, List<AllRecordbean.ResultBean.DataBean.DetailListBean> list) {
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

        // A null or empty head image URL falls back to the bundled round default avatar; any other
        // URL is loaded as a circular image.
        if (list.get(position).getHeadImageUrl() == null || list.get(position).getHeadImageUrl().equals("")) {
            ImageManagerUtils.loadCircleResImage(context, R.drawable.headyuan, viewHolder.head);
        } else {
            ImageManagerUtils.loadCircleImage(context, list.get(position).getHeadImageUrl(), viewHolder.head);
        }
        // Visibility is set in both branches so a recycled row does not keep an earlier entry's
        // badge; isOwner 1 shows the badge and any other value removes it from the layout.
        if (list.get(position).getIsOwner() == 1) {
            viewHolder.biao.setVisibility(View.VISIBLE);
        } else {
            viewHolder.biao.setVisibility(View.GONE);
        }
        // A winner (isWinner 1) gets the marker and text_7_color with a plus sign, so a score of
        // 12 shows "+12"; anyone else shows the plain score in text_10_color, so a score of 12
        // shows "12".
        if (list.get(position).getIsWinner() == 1) {
            viewHolder.showplay.setVisibility(View.VISIBLE);
            viewHolder.score.setTextColor(context.getResources().getColor(R.color.text_7_color));
            // When PrefUtils.getRecordType returns 1 for the "recordtype" key, the score becomes a
            // dash in text_10_color, which overrides the winner colour set just above.
            if (1 == PrefUtils.getRecordType(context, "recordtype", 0)) {
                viewHolder.score.setTextColor(context.getResources().getColor(R.color.text_10_color));
                viewHolder.score.setText("-");
            } else {
                viewHolder.score.setText("+" + list.get(position).getScore());
            }

        } else {
            viewHolder.showplay.setVisibility(View.GONE);
            viewHolder.score.setTextColor(context.getResources().getColor(R.color.text_10_color));
            // Same record-type check as in the winner branch, so under type 1 winners and other
            // players look alike.
            if (1 == PrefUtils.getRecordType(context, "recordtype", 0)) {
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

    public class ViewHolder {
        ImageView head;
        ImageView biao;
        TextView name;
        TextView ids;
        TextView showplay;
        TextView score;
    }

}
