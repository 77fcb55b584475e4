/*
 * Lists a club's partners, showing each one's nickname, user id, a count with the 人 suffix, and a
 * round avatar. Each row has two tappable texts. One opens ClubVipUserActivity and the other opens
 * ClubRecordHomeActivity, and both receive the club id fixed at construction as clubid and the
 * row's user id as partnerid. addData appends a further page into the backing list and redraws.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.PartnerListBean;
import com.alririo.agency.agencyapp.ui.activity.club.ClubVipUserActivity;
import com.alririo.agency.agencyapp.ui.activity.club131.ClubRecordHomeActivity;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.ArrayList;
import java.util.List;

public class ClubAssAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater from;
    /**
     * Not final so addData can replace a null list with an empty one.
     */
    private List<PartnerListBean.ResultBean.DataBean.ListBean> list;
    /**
     * The same club id goes into every intent, whatever row is tapped.
     */
    private final int clubid;

    public ClubAssAdapter(Context context, List<PartnerListBean.ResultBean.DataBean.ListBean> list, int clubid) {
        this.context = context;
        this.list = list;
        this.clubid = clubid;
        from = LayoutInflater.from(context);
    }

    /**
     * Adds to the list given to the constructor instead of copying it. A null page is skipped, but
     * the redraw still happens.
     */
    public void addData(List<PartnerListBean.ResultBean.DataBean.ListBean> addlist) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (addlist != null) {
            list.addAll(addlist);
        }
        notifyDataSetChanged();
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
            convertView = from.inflate(R.layout.clubassadapterlayout, parent, false);
            viewHolder.name = convertView.findViewById(R.id.clubassadapter_name);
            viewHolder.id = convertView.findViewById(R.id.clubassadapter_id);
            viewHolder.head = convertView.findViewById(R.id.clubassadapter_head);
            viewHolder.cvipim = convertView.findViewById(R.id.clubassadapter_vipim);
            viewHolder.crecordim = convertView.findViewById(R.id.clubassadapter_recordim);
            viewHolder.playnum = convertView.findViewById(R.id.clubassadapter_playnum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(list.get(position).getNick());
        viewHolder.id.setText("ID:" + list.get(position).getUserId());
        // A count of 3, for example, is shown as 3人.
        viewHolder.playnum.setText(list.get(position).getCount() + "人");
        // The URL must be non-null for this equals call. An empty string shows the bundled
        // headyuan drawable instead of loading a remote image.
        if (!list.get(position).getHeadImageUrl().equals("")) {
            ImageManagerUtils.loadCircleImage(context, list.get(position).getHeadImageUrl(), viewHolder.head);
        } else {
            ImageManagerUtils.loadCircleResImage(context, R.drawable.headyuan, viewHolder.head);
        }
        // Both click listeners are rebuilt on each bind so the captured position matches the row
        // now shown. list.get runs at tap time, so it reads whatever the list holds then.
        viewHolder.cvipim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ClubVipUserActivity.class);
                intent.putExtra("clubid", clubid);
                intent.putExtra("partnerid", list.get(position).getUserId());
                context.startActivity(intent);

            }
        });
        viewHolder.crecordim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ClubRecordHomeActivity.class);
                intent.putExtra("clubid", clubid);
                intent.putExtra("partnerid", list.get(position).getUserId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public class ViewHolder {
        /**
         * Caches the row's five TextViews and avatar ImageView so recycled rows skip findViewById.
         */
        public TextView name, id, cvipim, crecordim, playnum;
        public ImageView head;
    }
}
