/*
 * Lists system messages with their content and creation time, and appends further pages through
 * addData. A red dot marks each message whose state is 0; any other state hides the dot.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.MsgListbean;

import java.util.List;

/**
 * 亲友圈系统消息：内容、时间，state 为 0 的未读消息带红点
 */
public class MsgAdapter extends BaseAdapter {
    private final Context context;
    private final List<MsgListbean.ResultBean.DataBean> list;

    public MsgAdapter(Context context, List<MsgListbean.ResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the list that was passed into the constructor, then redraws the whole list.
     */
    public void addData(List<MsgListbean.ResultBean.DataBean> addlist) {
        list.addAll(addlist);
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.msgadapter, parent, false);
        }
        MsgListbean.ResultBean.DataBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.msg_content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.msg_time)).setText(bean.getCreateTime());
        // Visibility is set on every bind, not only for unread rows, because a recycled row may
        // still show the dot from an earlier message. For example, state 1 gives GONE.
        convertView.findViewById(R.id.msg_red).setVisibility(bean.getState() == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
