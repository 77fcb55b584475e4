/*
 * Lists the agent's sub-agents, one row per MyageListbean agent entry, showing an "ID:" line, the
 * nickname, the card count, the last purchase time and an avatar. Pages are appended through
 * addData, which creates the list if needed and refreshes. getCount reads the list size directly,
 * so a list must exist before the view asks for rows. getView inflates myagentlistadapter once per
 * recycled row and keeps its children in a ViewHolder tag. Every field is written on each bind,
 * including placeholders, so no recycled row keeps stale data.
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
import com.alririo.agency.agencyapp.bean.returnbeans.MyageListbean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.ArrayList;
import java.util.List;

public class MyagentListAdapter extends BaseAdapter {
    private final LayoutInflater inform;
    private final Context context;
    private List<MyageListbean.ResultBean.DataBean.MyAgentListBean> list;

    public MyagentListAdapter(Context context, List<MyageListbean.ResultBean.DataBean.MyAgentListBean> list) {
        this.context = context;
        this.list = list;
        inform = LayoutInflater.from(context);
    }

    /**
     * Adds one page after the rows already shown and refreshes; a null page only refreshes.
     */
    public void addData(List<MyageListbean.ResultBean.DataBean.MyAgentListBean> data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if(data != null) {
            list.addAll(data);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inform.inflate(R.layout.myagentlistadapter, parent, false);
            holder.reid = convertView.findViewById(R.id.myli_id);
            holder.rename = convertView.findViewById(R.id.myli_name);
            holder.renum = convertView.findViewById(R.id.myli_repertory);
            holder.retime = convertView.findViewById(R.id.myli_time);
            holder.rehead = convertView.findViewById(R.id.myli_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.reid.setText("ID:" + list.get(position).getAgentId());
        holder.rename.setText(list.get(position).getNickName());
        // The card count gets a counter suffix, so an agent with 12 cards shows "12张".
        holder.renum.setText(list.get(position).getAgentCard()+"张");

        // An agent with no purchase time gets a dashed placeholder. Setting text in both branches
        // stops a recycled row from keeping the previous agent's time.
        if (list.get(position).getLastBuyTime() != null) {
            holder.retime.setText(list.get(position).getLastBuyTime()+"");
        }else {
            holder.retime.setText("-  -  -");
        }

        final String header_img_src = list.get(position).getHeaderImgSrc();
        // TextUtils.isEmpty treats null and empty alike. The fallback is headsmall through
        // loadResImage, not the circle loader used for URLs.
        if(!TextUtils.isEmpty(header_img_src)){
            ImageManagerUtils.loadCircleImage(context,header_img_src,holder.rehead);
        }else{
            ImageManagerUtils.loadResImage(context,R.drawable.headsmall,holder.rehead);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView reid, rename, renum, retime;
        ImageView rehead;
    }
}
