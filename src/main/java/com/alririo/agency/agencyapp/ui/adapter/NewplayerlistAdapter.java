/*
 * Fills a four-column list of newly bound players, one row per Newplayerlistbean entry, with a
 * running number, the player id, the nickname and the bind time. Pages are appended through
 * addData, which creates the list if needed and refreshes the view. getCount reads the list size
 * directly, so a list must exist before rows are requested. getView inflates diabaselistview once
 * per recycled row, keeps the four text views in a ViewHolder tag, and rewrites all four on each
 * bind.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.Newplayerlistbean;

import java.util.ArrayList;
import java.util.List;

public class NewplayerlistAdapter extends BaseAdapter {
    private static final String TAG = "HomeGdAdapter";
    private final LayoutInflater inform;
    private final Context context;
    private List<Newplayerlistbean.DataBean.DatasBean> list;


    public NewplayerlistAdapter(Context context, List<Newplayerlistbean.DataBean.DatasBean> list) {
        this.context = context;
        this.list = list;
        inform = LayoutInflater.from(context);
    }

    /**
     * Adds one page after the current rows and refreshes. A null page leaves the list as it was.
     */
    public void addData(List<Newplayerlistbean.DataBean.DatasBean> list){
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
        ViewHolder viewHodler=null;
        if (convertView == null) {
            convertView =inform.inflate(R.layout.diabaselistview, parent, false);
            viewHodler=new ViewHolder();
            viewHodler.messageone=convertView.findViewById(R.id.dia_one);
            viewHodler.messageteo=convertView.findViewById(R.id.dia_two);
            viewHodler.messagethree=convertView.findViewById(R.id.dia_three);
            viewHodler.messagefour=convertView.findViewById(R.id.dia_four);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder)convertView.getTag();
        }
        // The first column is a 1-based running number taken from the row position, so position 0
        // shows "1". It follows list order, not any field of the bean.
        viewHodler.messageone.setText(""+(position+1));
        // Concatenating with "" turns each value into a String, so a numeric id is shown as digits
        // and is never passed to the setText overload that takes a resource id. A null value
        // appears as the text "null".
        viewHodler.messageteo.setText(""+list.get(position).getPlayerId());
        viewHodler.messagethree.setText(""+list.get(position).getNickName());
        viewHodler.messagefour.setText(""+list.get(position).getBindTime());
        return convertView;
    }
    class ViewHolder{
        TextView messageone;
        TextView messageteo;
        TextView messagethree;
        TextView messagefour;
    }
}
