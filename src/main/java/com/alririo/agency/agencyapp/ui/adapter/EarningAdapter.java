/*
 * Lists ratio records, one row per record, showing the ratio with a percent sign, a player count
 * and an effective time. Data arrives through the constructor or through addData, which appends
 * and refreshes. getView inflates a row once and keeps its three TextViews in a MemViewHolder
 * stored as the view's tag.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.RatiobEean;

import java.util.ArrayList;
import java.util.List;

public  class EarningAdapter extends BaseAdapter {

    private final Context context;
    private List<RatiobEean.DataBean.DatasBean> list;
    private final LayoutInflater inform;

    public EarningAdapter(Context context, List<RatiobEean.DataBean.DatasBean> list) {
        this.context = context;
        this.list = list;
        inform = LayoutInflater.from(context);
    }

    /**
     * Creates the list when the adapter was built with null, appends non-null pages and always
     * calls notifyDataSetChanged.
     */
    public void addData(List<RatiobEean.DataBean.DatasBean> list) {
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
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemViewHolder memViewHolder ;
        // Only a fresh inflate needs the findViewById lookups; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            memViewHolder = new MemViewHolder();
            convertView = inform.inflate(R.layout.earningadapter, parent, false);
            memViewHolder.playernum=convertView.findViewById(R.id.e_playernum);
            memViewHolder. time=convertView.findViewById(R.id.e_time);
            memViewHolder.proportion=convertView.findViewById(R.id.e_proprit);
            convertView.setTag(memViewHolder);
        } else {
            memViewHolder = (MemViewHolder) convertView.getTag();
        }
        // A ratio of 25 is shown as "25%"; the player count on the next line is joined with "" so
        // setText is given text.
        memViewHolder.proportion.setText(list.get(position).getRatio()+"%");
        memViewHolder.playernum.setText(""+list.get(position).getPlayerNum());
        memViewHolder.time.setText(list.get(position).getEffectTime());
        return convertView;
    }
    public class MemViewHolder {
        TextView playernum;
        TextView time;
        TextView proportion;
    }
}
