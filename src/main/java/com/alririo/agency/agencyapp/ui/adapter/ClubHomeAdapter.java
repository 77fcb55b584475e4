/*
 * Builds one card per club, showing the club's name, id, getCards value and free-activity state,
 * plus red-dot markers and a notice icon driven by flags on each item. The card's buttons launch
 * the setting, member, record and account screens, each given the team id as the clubid extra. The
 * assistant screen is also reachable when the adapter was built with a nonzero partner value. The
 * notice icon instead hands the team id to a callback that must be registered with
 * setOnReviseClubNameListener before it is tapped. The list is fixed at construction and this
 * adapter has no append method.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.MyTeambean;
import com.alririo.agency.agencyapp.ui.activity.club.ClubAccountActivity;
import com.alririo.agency.agencyapp.ui.activity.club.ClubAssistantActivity;
import com.alririo.agency.agencyapp.ui.activity.club.ClubMemberActivity;
import com.alririo.agency.agencyapp.ui.activity.club.ClubSettingActivity;
import com.alririo.agency.agencyapp.ui.activity.club131.ClubRecordHomeActivity;

import java.util.List;

public class ClubHomeAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater from;
    private final List<MyTeambean.ResultBean.DataBean> list;

    /**
     * partner is stored once for the whole adapter, so the assistant button is shown or hidden the
     * same way on every row.
     */
    public ClubHomeAdapter(Context context, List<MyTeambean.ResultBean.DataBean> list, int partner) {
        this.context = context;
        this.list = list;
        this.partner = partner;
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

    /**
     * Zero hides the ca_rbzhuli button on every row, and any other value shows it.
     */
    private final int partner;

    /**
     * Marks the use of View.setBackground, which needs API 16 (JELLY_BEAN).
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and the fourteen findViewById lookups happen only for new rows. Recycled rows
        // reuse the holder, which is why every visibility below is set in both branches.
        if (convertView == null) {
            convertView = from.inflate(R.layout.clubhomeadapter, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.clubname = convertView.findViewById(R.id.ca_clubname);
            viewHolder.clubid = convertView.findViewById(R.id.ca_clubid);
            viewHolder.clubseting = convertView.findViewById(R.id.ca_clubseting);
            viewHolder.clubuser = convertView.findViewById(R.id.ca_rbuser);
            viewHolder.clubzhanji = convertView.findViewById(R.id.ca_rbzhanji);
            viewHolder.clubaccount = convertView.findViewById(R.id.ca_rbaccount);
            viewHolder.clubroomcard = convertView.findViewById(R.id.ca_roomcardnum);
            viewHolder.clubuserred = convertView.findViewById(R.id.ca_userred);
            viewHolder.ca_rbzhuli = convertView.findViewById(R.id.ca_rbzhuli);
            viewHolder.clubaccountred = convertView.findViewById(R.id.ca_accountred);
            viewHolder.canotice = convertView.findViewById(R.id.ca_notice);
            viewHolder.activity_lin = convertView.findViewById(R.id.activity_lin);
            viewHolder.clubactivity_button = convertView.findViewById(R.id.clubactivity_button);
            viewHolder.clubactivity_tvtime = convertView.findViewById(R.id.clubactivity_tvtime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (partner == 0) {
            viewHolder.ca_rbzhuli.setVisibility(View.GONE);
        } else {
            viewHolder.ca_rbzhuli.setVisibility(View.VISIBLE);
        }
        viewHolder.clubname.setText(list.get(position).getTeamName());
        viewHolder.clubid.setText("ID:" + list.get(position).getTeamId());
        viewHolder.clubroomcard.setText("" + list.get(position).getCards());

        // A false legal flag shows the canotice icon, whose tap is routed to the registered
        // listener.
        if (list.get(position).isLegalFlag()) {
            viewHolder.canotice.setVisibility(View.GONE);
        } else {
            viewHolder.canotice.setVisibility(View.VISIBLE);
        }

        // The member and account red dots follow their own flags independently of each other.
        if (list.get(position).isMemberRed()) {
            viewHolder.clubuserred.setVisibility(View.VISIBLE);
        } else {
            viewHolder.clubuserred.setVisibility(View.GONE);
        }
        if (list.get(position).isAccountRed()) {
            viewHolder.clubaccountred.setVisibility(View.VISIBLE);
        } else {
            viewHolder.clubaccountred.setVisibility(View.GONE);
        }

        viewHolder.canotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throws NullPointerException if no listener was registered, because getView never
                // checks it.
                onReviseClubNameListener.onReviseClick(list.get(position).getTeamId());

            }
        });
        viewHolder.ca_rbzhuli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ClubAssistantActivity.class);
                intent.putExtra("clubid", list.get(position).getTeamId());
                context.startActivity(intent);
            }
        });

        viewHolder.clubseting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ClubSettingActivity.class);
                intent.putExtra("clubid", list.get(position).getTeamId());
                context.startActivity(intent);
            }
        });
        viewHolder.clubuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ClubMemberActivity.class);
                intent.putExtra("clubid", list.get(position).getTeamId());
                context.startActivity(intent);
            }
        });
        // clubzhanji is a LinearLayout rather than a RadioButton but is wired the same way.
        // ClubRecordHomeActivity gets only clubid here, whereas ClubAssAdapter also passes
        // partnerid.
        viewHolder.clubzhanji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent();
                intent1.setClass(context, ClubRecordHomeActivity.class);
                intent1.putExtra("clubid", list.get(position).getTeamId());
                context.startActivity(intent1);
            }
        });
        viewHolder.clubaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(context, ClubAccountActivity.class);
                intent1.putExtra("clubid", list.get(position).getTeamId());
                context.startActivity(intent1);
            }
        });
        // State 0 hides the activity strip. State 1 shows 待开启 with getFreeTime followed by 开启, and
        // state 2 shows 限免中 on the green background with getFreeTime followed by 结束. Any other
        // value leaves the strip as the recycled view had it.
        if (list.get(position).getFreeState() == 0) {
            viewHolder.activity_lin.setVisibility(View.GONE);
        } else if (list.get(position).getFreeState() == 1) {
            viewHolder.activity_lin.setVisibility(View.VISIBLE);
            viewHolder.clubactivity_button.setText("待开启");
            viewHolder.clubactivity_button.setBackground(context.getResources().getDrawable(R.drawable.activitybutton));
            viewHolder.clubactivity_tvtime.setText(list.get(position).getFreeTime() + "开启");
            viewHolder.clubactivity_tvtime.setTextColor(context.getResources().getColor(R.color.FF8C));
        } else if (list.get(position).getFreeState() == 2) {
            viewHolder.activity_lin.setVisibility(View.VISIBLE);
            viewHolder.clubactivity_button.setText("限免中");
            viewHolder.clubactivity_button.setBackground(context.getResources().getDrawable(R.drawable.activitygreenbutton));
            viewHolder.clubactivity_tvtime.setText(list.get(position).getFreeTime() + "结束");
            viewHolder.clubactivity_tvtime.setTextColor(context.getResources().getColor(R.color.CD25));

        }

        return convertView;
    }

    /**
     * Holds radio buttons for the setting, member, account and assistant actions, and a
     * LinearLayout for the record action.
     */
    public class ViewHolder {
        TextView clubname, clubid, clubroomcard, clubactivity_button, clubactivity_tvtime;
        RadioButton clubseting, clubuser, clubaccount, ca_rbzhuli;
        LinearLayout clubzhanji, activity_lin;
        ImageView clubuserred, clubaccountred, canotice;

    }

    /**
     * Set by setOnReviseClubNameListener and read only when a notice icon is tapped.
     */
    private OnReviseClubNameListener onReviseClubNameListener;

    public void setOnReviseClubNameListener(OnReviseClubNameListener onReviseClubNameListener) {
        this.onReviseClubNameListener = onReviseClubNameListener;
    }

    /**
     * Receives the team id of the card whose notice icon was tapped.
     */
    public interface OnReviseClubNameListener {
        public void onReviseClick(int clubid);
    }


}
