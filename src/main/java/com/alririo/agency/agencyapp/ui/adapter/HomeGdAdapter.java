/*
 * Binds a fixed list of entries, each with an image resource, a title and a message, to rows, and
 * toggles two divider views by position. The list is set once at construction and never replaced.
 * getView reuses a ViewHolder from the row view's tag, then sets the dividers from the row index
 * and from whether the list size is even or odd.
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
import com.alririo.agency.agencyapp.bean.returnbeans.HomeGdbean;

import java.util.List;

public class HomeGdAdapter extends BaseAdapter {

    private static final String TAG = "HomeGdAdapter";
    private final Context context;
    private final List<HomeGdbean> homeGdbeanList;
    private final LayoutInflater inform;

    /**
     * The list is held as given, so its size and order drive getCount, the position rules in
     * getView and each row's content.
     */
    public HomeGdAdapter(Context context, List<HomeGdbean> homeGdbeanList) {
        this.context = context;
        this.homeGdbeanList = homeGdbeanList;
        inform = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return homeGdbeanList.size();
    }
    @Override
    public Object getItem(int position) {
        return homeGdbeanList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if (convertView == null) {
            convertView = inform.inflate(R.layout.homegdadapter, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.im = convertView.findViewById(R.id.homegd_im);

            viewHolder.lin = convertView.findViewById(R.id.homegd_line);
            viewHolder.name = convertView.findViewById(R.id.homegd_message);
            viewHolder.title = convertView.findViewById(R.id.homegd_title);
            viewHolder.liss=convertView.findViewById(R.id.lis);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.im.setImageResource(homeGdbeanList.get(position).getImg());
        viewHolder.name.setText(homeGdbeanList.get(position).getMessage());
        viewHolder.title.setText(homeGdbeanList.get(position).getTitle());
        if (position==homeGdbeanList.size()-1){
            viewHolder.liss.setVisibility(View.GONE);
        }

        // With an even count the last two rows hide liss; for 6 items that is positions 5 and 4.
        // With an odd count the second-last row is made visible; for 5 items, position 4 hides it
        // and position 3 shows it.
        if (homeGdbeanList.size() % 2 == 0) {
            if (position == homeGdbeanList.size() - 2) {
                viewHolder.liss.setVisibility(View.GONE);
            }
        } else {
            if (position == homeGdbeanList.size() - 2) {
                viewHolder.liss.setVisibility(View.VISIBLE);
            }

        }
        // The lin view shows on even positions (0, 2, 4) and hides on odd ones; both branches set
        // it, so a recycled row never keeps the other state.
        if (position %2 !=0){
            viewHolder.lin.setVisibility(View.GONE);
        }else {
            viewHolder.lin.setVisibility(View.VISIBLE);

        }
        return convertView;
    }
    class ViewHolder {
        ImageView im;
        TextView name;
        TextView title;
        View liss;

        //Line
        View lin;

    }

}
