/*
 * Backs a list view of member search results, one row per MemSearchbean data entry, with a round
 * avatar, a nickname, an "ID:" line and two action buttons. The caller hands in a list, which may
 * be null, and can append further pages through addData, which refreshes the view. getView
 * inflates the memjoinadapter row only when no recycled row is offered and caches its children in
 * a JoinHolder kept as the view's tag. It rebinds the data and both click handlers on every call.
 * Each click is passed on by row position to a listener that must be registered through one of the
 * two setters before any button is pressed.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.MemSearchbean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.ArrayList;
import java.util.List;

public class MemFindsAdapter extends BaseAdapter {
    private final LayoutInflater inform;
    private final Context context;
    private List<MemSearchbean.ResultBean.DataBean> list;


    /**
     * The list is kept by reference, not copied. It may be null, which counts as no rows until
     * addData creates it.
     */
    public MemFindsAdapter(Context context, List<MemSearchbean.ResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inform = LayoutInflater.from(context);
    }

    /**
     * Appends rather than replaces, so successive pages build up in order. If no list exists yet,
     * a new ArrayList is created here and held by the adapter. A null page adds nothing but still
     * triggers a refresh.
     */
    public void addData(List<MemSearchbean.ResultBean.DataBean> list){
        if (this.list == null){
            this.list=new ArrayList<>();
        }
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are row positions, not member ids, so the same id points to a different member once
        // the list order changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        JoinHolder joinHolder=null;
        // A row is inflated only when the list view has none to recycle. On later binds the holder
        // stored as the tag saves the repeated findViewById lookups.
        if (convertView == null) {
            joinHolder=new JoinHolder();
            convertView = inform.inflate(R.layout.memjoinadapter, parent, false);
            joinHolder.userhead = convertView.findViewById(R.id.memjoin_head);
            joinHolder.setmanage= convertView.findViewById(R.id.memjoin_manager);
            joinHolder.dele= convertView.findViewById(R.id.memjoin_delete);
            joinHolder.name= convertView.findViewById(R.id.memjoin_username);
            joinHolder.userid= convertView.findViewById(R.id.memjoin_userid);
            joinHolder.managehead= convertView.findViewById(R.id.memjoin_biaozhi);
            joinHolder.ly= convertView.findViewById(R.id.memjoin_ly);
            joinHolder.line=  convertView.findViewById(R.id.memjoin_line);
            convertView.setTag(joinHolder);
        } else {
            joinHolder=(JoinHolder)convertView.getTag();
        }
        // A non-empty URL is loaded, an empty one shows the headyuan drawable. getHeadImageUrl must
        // not return null, or equals throws.
        if(!list.get(position).getHeadImageUrl().equals("")){
            ImageManagerUtils.loadCircleImage(context,list.get(position).getHeadImageUrl(),joinHolder.userhead);
        }else {
            ImageManagerUtils.loadCircleResImage(context,R.drawable.headyuan,joinHolder.userhead);
        }

        joinHolder.name.setText(list.get(position).getNick());

        joinHolder.userid.setText("ID:"+list.get(position).getUserId());

        // Both handlers are replaced on each bind, because a recycled row would otherwise keep the
        // position of the member it showed before. The callback gets only the position, and the
        // listener is called without a null check, so it has to be set first.
        joinHolder.dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onrejectUserListener.onRejectClick(position);
            }
        });

        joinHolder.setmanage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onsetPassListener.onSetPassClick(position);
            }
        });

        return convertView;
    }

    public class JoinHolder {
        LinearLayout ly;
        ImageView managehead;
        ImageView userhead;
        TextView name;
        TextView userid;
        TextView setmanage;
        TextView dele;
        View line;
    }



    /**
     * These fields use MemJoinAdapter's interface types, and the setters below take the same
     * types, so one listener implementation can serve both adapters.
     */
    private MemJoinAdapter.onRejectUserListener onrejectUserListener;
    private MemJoinAdapter.onSetPassListener onsetPassListener;

    public interface onRejectUserListener {
        void onRejectClick(int postion);
    }

    public interface onSetPassListener {
        void onSetPassClick(int postion);
    }

    public void setOnRejectItmeUserListener(MemJoinAdapter.onRejectUserListener onRejectListener) {
        this.onrejectUserListener = onRejectListener;
    }

    public void setOnPassListener(MemJoinAdapter.onSetPassListener onpassListener) {
        this.onsetPassListener = onpassListener;
    }
}
