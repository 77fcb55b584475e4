/*
 * Shows member search results with the same row layout and button rules as the member list. Unlike
 * the member list, whether an admin exists is passed in by the caller through the constructor
 * instead of being computed from the list. Rows show avatar, nickname and ID, and delete and
 * admin-toggle taps go to listener types declared in MemAdapter, so one listener implementation
 * can serve both adapters. Data comes from the constructor and addData, and getView caches views
 * in a MemViewHolder tag.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.Gravity;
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

public class MemFindAdapter extends BaseAdapter {

    private final Context context;
    private List<MemSearchbean.ResultBean.DataBean> list;
    private final LayoutInflater inform;
    private MemAdapter.onDeleteUserListener onDeleteItmeUserListener;
    private MemAdapter.onSetUserToManmagerListener onManmagertmeUserListener;
    /**
     * Fixed for the adapter's life; it selects the same button layout that MemAdapter derives from
     * its own list and applies it to every result row.
     */
    private final boolean istf;

    public MemFindAdapter(Context context, List<MemSearchbean.ResultBean.DataBean> list, boolean istf) {
        this.context = context;
        this.list = list;
        this.istf = istf;
        inform = LayoutInflater.from(context);

    }

    /**
     * Creates the list if needed, appends non-null results and refreshes even when nothing was
     * added.
     */
    public void addData(List<MemSearchbean.ResultBean.DataBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (list != null) {
            this.list.addAll(list);
        }

        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any search results
        // exist.
        return list == null ? 0 : list.size();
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
        MemViewHolder memViewHolder;
        // The same eight views as in MemAdapter are looked up once per inflated row and reused
        // through the tag.
        if (convertView == null) {
            memViewHolder = new MemViewHolder();
            convertView = inform.inflate(R.layout.memadapter, parent, false);
            memViewHolder.userhead = convertView.findViewById(R.id.mem_head);
            memViewHolder.setmanage = convertView.findViewById(R.id.mem_manager);
            memViewHolder.dele = convertView.findViewById(R.id.mem_delete);
            memViewHolder.name = convertView.findViewById(R.id.mem_username);
            memViewHolder.userid = convertView.findViewById(R.id.mem_userid);
            memViewHolder.managehead = convertView.findViewById(R.id.mem_biaozhi);
            memViewHolder.ly = convertView.findViewById(R.id.mem_ly);
            memViewHolder.line = convertView.findViewById(R.id.mem_line);
            convertView.setTag(memViewHolder);
        } else {
            memViewHolder = (MemViewHolder) convertView.getTag();
        }
        // An empty avatar URL uses the default drawable; any other value is loaded as a circular
        // image.
        if (list.get(position).getHeadImageUrl().equals("")) {
            ImageManagerUtils.loadCircleResImage(context, R.drawable.headyuan, memViewHolder.userhead);
        } else {
            ImageManagerUtils.loadCircleImage(context, list.get(position).getHeadImageUrl(), memViewHolder.userhead);
        }

        // With istf true, the divider hides, non-admin rows keep only delete and admin rows keep
        // only the toggle; with istf false, every row shows both buttons and the divider.
        if (istf) {
            memViewHolder.line.setVisibility(View.GONE);
            if (list.get(position).getIsAdmin() == 0) {
                memViewHolder.setmanage.setVisibility(View.GONE);
                memViewHolder.dele.setVisibility(View.VISIBLE);
            } else {
                memViewHolder.setmanage.setVisibility(View.VISIBLE);
                memViewHolder.dele.setVisibility(View.GONE);
                memViewHolder.line.setVisibility(View.GONE);
            }

        } else {
            memViewHolder.dele.setVisibility(View.VISIBLE);
            memViewHolder.line.setVisibility(View.VISIBLE);
            memViewHolder.setmanage.setVisibility(View.VISIBLE);

        }
        // Each result's own isAdmin value picks the badge visibility, the toggle color and one of
        // two labels.
        if (list.get(position).getIsAdmin() == 0) {
            memViewHolder.managehead.setVisibility(View.GONE);
            memViewHolder.ly.setGravity(Gravity.CENTER);
            memViewHolder.setmanage.setTextColor(context.getResources().getColor(R.color.text_7_color));
            memViewHolder.setmanage.setText("设置管理员");
        } else {
            memViewHolder.managehead.setVisibility(View.VISIBLE);
            memViewHolder.ly.setGravity(Gravity.CENTER);
            memViewHolder.setmanage.setTextColor(context.getResources().getColor(R.color.text_3_color));
            memViewHolder.setmanage.setText("取消管理员");
        }
        memViewHolder.name.setText(list.get(position).getNick());
        memViewHolder.userid.setText("ID:" + list.get(position).getUserId());
        // Read after the label is set, so the click below sends the label for this result's admin
        // state as it stood at bind time.
        final String trim = memViewHolder.setmanage.getText().toString().trim();
        memViewHolder.dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener with the bound position unchanged, so the stored listener has
                // to be set before rows are tapped.
                onDeleteItmeUserListener.onDeleteClick(position);
            }
        });
        memViewHolder.setmanage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends both the position and the captured label, letting one handler tell which
                // of the two actions the row offered.
                onManmagertmeUserListener.onSetUserToManmagerClick(position, trim);
            }
        });
        return convertView;
    }

    public class MemViewHolder {
        ImageView userhead;
        ImageView managehead;
        TextView setmanage;
        TextView dele;
        TextView name;
        TextView userid;
        LinearLayout ly;
        View line;
    }
    //1.删除成员的回调


    public interface onDeleteUserListener {

        /**
         * Same shape as MemAdapter's delete callback: it receives the tapped row position.
         */
        void onDeleteClick(int position);
    }

    /**
     * 自定义删除成员的按钮监听器
     */
    public void setOnDeleteItmeUserListener(MemAdapter.onDeleteUserListener onDeleteItmeUserListener) {
        // Stores the MemAdapter listener type, which is the type the delete click calls.
        this.onDeleteItmeUserListener = onDeleteItmeUserListener;
    }


    //2.设置管理员或取消管理员
    public interface onSetUserToManmagerListener {

        /**
         * Takes the tapped position and the trimmed toggle label.
         */
        void onSetUserToManmagerClick(int position, String s);
    }
    /**
     * 设置或取消管理员的按钮监听器
     */
    public void setOnManmagertmeUserListener(MemAdapter.onSetUserToManmagerListener onManmagertmeUserListener) {
        this.onManmagertmeUserListener = onManmagertmeUserListener;
    }
}
