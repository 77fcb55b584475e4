/*
 * Shows a member list with avatar, nickname, ID and two action buttons, delete and an admin
 * toggle, and reports taps through three listener interfaces. On each bind it first checks whether
 * any member in the list is an admin. That list-wide flag decides which buttons and which divider
 * show, while the row's own admin flag decides the admin badge and the toggle label. Listeners are
 * stored through the setters and called from click handlers created in getView, so they must be
 * set before any row is tapped.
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
import com.alririo.agency.agencyapp.bean.returnbeans.MemListbean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.ArrayList;
import java.util.List;

public class MemAdapter extends BaseAdapter {

    private final Context context;
    private List<MemListbean.ResultBean.DataBean> list;
    private final LayoutInflater inform;
    /**
     * Each of these three fields holds one callback set by its setter; a later call replaces the
     * earlier one.
     */
    private onDeleteUserListener onDeleteItmeUserListener;
    private onSetUserToManmagerListener onManmagertmeUserListener;
    private onClickHeadListener onClickHeadItmeListener;

    public MemAdapter(Context context, List<MemListbean.ResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inform = LayoutInflater.from(context);
    }

    /**
     * Appends to the held list, creating it first if it is null; null input leaves the data
     * unchanged but still triggers a refresh.
     */
    public void addData(List<MemListbean.ResultBean.DataBean> list) {
        if (this.list==null){
            this.list=new ArrayList<>();
        }
        if (list!=null){
            this.list.addAll(list);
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
    /**
     * Worked out again by getView on every bind: true when any member has isAdmin == 1.
     */
    private boolean istf;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MemViewHolder memViewHolder ;
        // Inflates the row and caches its eight views only when no recycled row is offered.
        if (convertView == null) {
            memViewHolder = new MemViewHolder();
            convertView = inform.inflate(R.layout.memadapter, parent, false);
            memViewHolder.userhead=convertView.findViewById(R.id.mem_head);
            memViewHolder. setmanage=convertView.findViewById(R.id.mem_manager);
            memViewHolder.dele=convertView.findViewById(R.id.mem_delete);
            memViewHolder.name=convertView.findViewById(R.id.mem_username);
            memViewHolder.userid=convertView.findViewById(R.id.mem_userid);
            memViewHolder.managehead=convertView.findViewById(R.id.mem_biaozhi);
            memViewHolder.ly=convertView.findViewById(R.id.mem_ly);
            memViewHolder.line=convertView.findViewById(R.id.mem_line);
            convertView.setTag(memViewHolder);
        } else {
            memViewHolder = (MemViewHolder) convertView.getTag();
        }
        // An empty avatar URL falls back to the bundled default drawable; any other URL is handed
        // to ImageManagerUtils to load as a circle.
        if (list.get(position).getHeadImageUrl().equals("")) {
            ImageManagerUtils.loadCircleResImage(context,R.drawable.headyuan,memViewHolder.userhead);
        }else {
            ImageManagerUtils.loadCircleImage(context,list.get(position).getHeadImageUrl(),memViewHolder.userhead);
        }
        istf=false;
        // Scans the whole list on every bind, so binding one row takes time proportional to the
        // list size; with isAdmin values [0, 0, 1] the flag is true for every row.
        for (int i=0;i<list.size();i++){
            if (list.get(i).getIsAdmin()==1){
                istf=true;
            }
        }
        // When an admin exists, every row hides the divider, non-admin rows show only delete and
        // admin rows show only the toggle; when none exists, every row shows both buttons and the
        // divider.
        if (istf){
            memViewHolder.line.setVisibility(View.GONE);
            if (list.get(position).getIsAdmin()==0){
                memViewHolder.setmanage.setVisibility(View.GONE);
                memViewHolder.dele.setVisibility(View.VISIBLE);
            }else {
                memViewHolder.setmanage.setVisibility(View.VISIBLE);
                memViewHolder.dele.setVisibility(View.GONE);
                memViewHolder.line.setVisibility(View.GONE);
            }

        }else {
            memViewHolder.dele.setVisibility(View.VISIBLE);
            memViewHolder.line.setVisibility(View.VISIBLE);
            memViewHolder.setmanage.setVisibility(View.VISIBLE);

        }
        // The row's own isAdmin value picks the badge, the toggle's text color and one of two
        // labels; both branches center ly.
        if (list.get(position).getIsAdmin()==0){
            memViewHolder.managehead.setVisibility(View.GONE);
            memViewHolder.ly.setGravity(Gravity.CENTER);
            memViewHolder.setmanage.setTextColor(context.getResources().getColor(R.color.text_7_color));
            memViewHolder.setmanage.setText("设置管理员");
        }else {
            memViewHolder.managehead.setVisibility(View.VISIBLE);
            memViewHolder.ly.setGravity(Gravity.CENTER);
            memViewHolder.setmanage.setTextColor(context.getResources().getColor(R.color.text_3_color));
            memViewHolder.setmanage.setText("取消管理员");
        }
        memViewHolder.name.setText(list.get(position).getNick());
        memViewHolder.userid.setText("ID:"+list.get(position).getUserId());
        // Reads back the label just set, trimmed, so the toggle callback receives text that
        // matches the member's admin state at bind time.
        final String trim = memViewHolder.setmanage.getText().toString().trim();
        memViewHolder.dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was fixed when the row was bound; if the list has since become
                // shorter the tap is dropped, for example a row bound at position 4 after the list
                // falls to 4 items.
                if(position<list.size()){
                    onDeleteItmeUserListener.onDeleteClick(position);
                }
            }
        });
        memViewHolder.setmanage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position<list.size()){
                    onManmagertmeUserListener.onSetUserToManmagerClick(position,trim);
                }
            }
        });
        memViewHolder.userhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position<list.size()){
                    onClickHeadItmeListener.clickHeadListener(position);
                }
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
//接口的调用设置
    //1.删除成员监听回调
    public interface onDeleteUserListener {

        /**
         * Receives the position of the row whose delete button was tapped.
         */
        void onDeleteClick(int position);
    }
    /**
     * 自定义删除成员的按钮监听器
     */
    public void setOnDeleteItmeUserListener(onDeleteUserListener onDeleteItmeUserListener) {
        this.onDeleteItmeUserListener = onDeleteItmeUserListener;
    }
    //2.设置管理员或取消管理员
    public interface onSetUserToManmagerListener {

        /**
         * position is the tapped row; s is the trimmed toggle label that row showed, which tells
         * which of the two actions was offered.
         */
        void onSetUserToManmagerClick(int position, String s);
    }
    /**
     * 设置或取消管理员的按钮监听器
     */
    public void setOnManmagertmeUserListener(onSetUserToManmagerListener onManmagertmeUserListener) {
        this.onManmagertmeUserListener = onManmagertmeUserListener;
    }
    //3.点击头像回调
    public interface onClickHeadListener {

        /**
         * Receives the position of the row whose avatar was tapped.
         */
        void clickHeadListener(int position);
    }


    /**
     * 点击头像的监听器
     */
    public void setOnClickHeadListener(onClickHeadListener onClickHeadItmeListener) {
        this.onClickHeadItmeListener = onClickHeadItmeListener;
    }
}
