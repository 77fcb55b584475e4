/*
 * Backs a list view of joined members, one row per MemListbean data entry, with a round avatar, a
 * nickname, an "ID:" line and two buttons whose clicks are reported by row position. The row
 * layout and holder fields match the search-results adapter in this package, which also takes the
 * listener interfaces declared here. The list passed in is kept by reference and grown by addData.
 * getCount reads its size directly, so a null list must be replaced through addData before the
 * view asks for rows. getView rebinds the data and the handlers on every call.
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
import com.alririo.agency.agencyapp.bean.returnbeans.MemListbean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.ArrayList;
import java.util.List;

public class MemJoinAdapter extends BaseAdapter {
    private final LayoutInflater inform;
    private final Context context;
    private List<MemListbean.ResultBean.DataBean> list;


    public MemJoinAdapter(Context context, List<MemListbean.ResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inform = LayoutInflater.from(context);
    }

    /**
     * Adds one page to the end and refreshes the view. The backing list is created on first use if
     * it was null, and a null page leaves it unchanged but still notifies.
     */
    public void addData(List<MemListbean.ResultBean.DataBean> list){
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
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        JoinHolder joinHolder=null;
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
        // Only a non-empty URL is loaded; an empty string falls back to the headyuan drawable. A
        // null URL would throw at equals, so the bean has to supply at least an empty string.
        if(!list.get(position).getHeadImageUrl().equals("")){
            ImageManagerUtils.loadCircleImage(context,list.get(position).getHeadImageUrl(),joinHolder.userhead);
        }else {
            ImageManagerUtils.loadCircleResImage(context , R.drawable.headyuan , joinHolder.userhead);
        }

        joinHolder.name.setText(list.get(position).getNick());

        joinHolder.userid.setText("ID:"+list.get(position).getUserId());

        // The position is captured when the row is bound. The bounds check skips the callback if
        // the shared list has since become shorter than that position, for example when its owner
        // removed entries without rebinding.
        joinHolder.dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < list.size()) {
                    onrejectUserListener.onRejectClick(position);
                }
            }
        });

        joinHolder.setmanage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < list.size()) {
                    onsetPassListener.onSetPassClick(position);
                }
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
     * These stay null until the setters run. The click handlers call them with no null check, so
     * both must be set before any row can be clicked.
     */
    private onRejectUserListener onrejectUserListener;
    private onSetPassListener onsetPassListener;

    public interface onRejectUserListener {
        void onRejectClick(int postion);
    }

    public interface onSetPassListener {
        void onSetPassClick(int postion);
    }

    public void setOnRejectItmeUserListener(onRejectUserListener onRejectListener) {
        this.onrejectUserListener = onRejectListener;
    }

    public void setOnPassListener(onSetPassListener onpassListener) {
        this.onsetPassListener = onpassListener;
    }


}
