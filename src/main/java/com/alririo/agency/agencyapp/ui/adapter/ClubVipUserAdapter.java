/*
 * Feeds a ListView with member rows, each with a round avatar, a nickname and "ID:" plus the user
 * id. The adapter keeps the caller's list as its data. addData appends to that same list and
 * redraws, and getView reads rows straight from it by position.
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
import com.alririo.agency.agencyapp.bean.returnbeans.JuniorListBean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.List;

/**
 * 助理名下的会员：头像、昵称、ID，上拉加载时 addData 接在后面
 */
public class ClubVipUserAdapter extends BaseAdapter {
    private final Context context;
    /**
     * This is the same list object the caller passed in. addData grows it in place, so the caller
     * sees the new rows too.
     */
    private final List<JuniorListBean.ResultBean.DataBean> list;

    public ClubVipUserAdapter(Context context, List<JuniorListBean.ResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void addData(List<JuniorListBean.ResultBean.DataBean> addlist) {
        // addlist must not be null. An empty list leaves the rows unchanged but still triggers a
        // redraw.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.clubuseradapter, parent, false);
        }
        JuniorListBean.ResultBean.DataBean bean = list.get(position);
        ImageView head = convertView.findViewById(R.id.clubuser_head);
        // A null or empty URL falls back to the bundled round placeholder. Both branches set an
        // image, so a recycled row never keeps the previous member's avatar.
        if (bean.getHeadImageUrl() == null || bean.getHeadImageUrl().equals("")) {
            ImageManagerUtils.loadCircleResImage(context, R.drawable.headyuan, head);
        } else {
            ImageManagerUtils.loadCircleImage(context, bean.getHeadImageUrl(), head);
        }
        ((TextView) convertView.findViewById(R.id.clubuser_name)).setText(bean.getNick());
        ((TextView) convertView.findViewById(R.id.clubuser_id)).setText("ID:" + bean.getUserId());
        return convertView;
    }
}
