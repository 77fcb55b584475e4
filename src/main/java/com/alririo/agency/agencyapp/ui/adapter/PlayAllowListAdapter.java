/*
 * Lists invitable players as numbered rows showing nickname, user id and an invite status chosen
 * by each record's state. addData appends pages of records to the held list and calls
 * notifyDataSetChanged, so the ListView asks getCount and getView again. Each row's invite button
 * reports its row position to the listener given to setInvitationUserListener. The adapter changes
 * no record itself, so the host has to update the record and refresh before a row's status can
 * change.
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
import com.alririo.agency.agencyapp.bean.returnbeans.AllowBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 可邀请玩家列表适配器
 */

public class PlayAllowListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final because addData creates an empty list here when the constructor was given null.
     */
    private List<AllowBean.DataBean> list;
    private final LayoutInflater inform;
    private  static final String TAG = "HomeGdAdapter";

    public PlayAllowListAdapter(Context context, List<AllowBean.DataBean> list) {
        this.context = context;
        this.list = list;
        this.inform = LayoutInflater.from(context);
    }
    /**
     * Appends rather than replaces, so passing the same page twice shows its rows twice; a null
     * argument only triggers the refresh.
     */
    public  void addData(List<AllowBean.DataBean> datasBeanList) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (datasBeanList != null) {
            list.addAll(datasBeanList);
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
    /**
     * Caches a row's child views so a recycled row can be rebound without new lookups; dia_im is
     * hidden on every bind.
     */
    class ViewHolder {
        TextView num, messageone, messageteo, messagethree, messagefour;
        LinearLayout showis;
        ImageView diaim;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inform.inflate(R.layout.basepaleylistadapter, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.num = convertView.findViewById(R.id.pa_num);
            viewHolder.messageone = convertView.findViewById(R.id.pa_one);
            viewHolder.messageteo = convertView.findViewById(R.id.pa_two);
            viewHolder.messagethree = convertView.findViewById(R.id.pa_three);
            viewHolder.messagefour = convertView.findViewById(R.id.pa_four);
            viewHolder.showis = convertView.findViewById(R.id.pa_show);
            viewHolder.diaim = convertView.findViewById(R.id.dia_im);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row number is the 1-based position, so position 0 shows "1".
        viewHolder.num.setText("" + (position + 1));
        viewHolder.diaim.setVisibility(View.GONE);
        viewHolder.messageone.setText(list.get(position).getNick());
        // Concatenating with an empty string turns the id into text, so setText is not handed a
        // number that it would read as a string resource id.
        viewHolder.messageteo.setText(""+list.get(position).getUserId());
        // State 0 shows the showis layout and hides the status text; states 1, 2 and 3 do the
        // reverse. Each branch sets both visibilities because a recycled row may still carry the
        // settings of a row in another state.
        if(list.get(position).getState() == 0){
            viewHolder.messagethree.setVisibility(View.GONE);
            viewHolder.showis.setVisibility(View.VISIBLE);
            viewHolder.messagefour.setText("邀请");
        }else if(list.get(position).getState() == 1){
            viewHolder.messagethree.setVisibility(View.VISIBLE);
            viewHolder.showis.setVisibility(View.GONE);
            viewHolder.messagethree.setText("已邀请");
            viewHolder.messagethree.setTextColor(context.getResources().getColor(R.color.text_1_color));
        }else if(list.get(position).getState() == 2){
            viewHolder.messagethree.setVisibility(View.VISIBLE);
            viewHolder.showis.setVisibility(View.GONE);
            viewHolder.messagethree.setText("已接受");
            viewHolder.messagethree.setTextColor(context.getResources().getColor(R.color.text_1_color));
        }else  if(list.get(position).getState() == 3){
            viewHolder.messagethree.setVisibility(View.VISIBLE);
            viewHolder.showis.setVisibility(View.GONE);
            viewHolder.messagethree.setText("拒绝");
            viewHolder.messagethree.setTextColor(context.getResources().getColor(R.color.text_7_color));
        }
        // A fresh listener is attached on every bind, so the captured position matches the record
        // a recycled row now shows rather than the one it first showed.
        viewHolder.messagefour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInvitatioListener.onLookIsNoClick(position);
            }
        });
        return convertView;
    }
    /**
     * Set through setInvitationUserListener and called directly by the click handler that getView
     * installs.
     */
    private onInvitationListener onInvitatioListener;

    public void setInvitationUserListener(onInvitationListener listener) {
        this.onInvitatioListener = listener;
    }

    /**
     * Receives the 0-based position of the row whose invite button was tapped, which the host can
     * pass to getItem.
     */
    public interface onInvitationListener {
        void onLookIsNoClick(int isno);
    }
}
