/*
 * Shows rows of an ID, nickname, card count, sell count and head image, and grows the list as more
 * data arrives. addData appends to the held list, creating it when null, then tells the view to
 * rebind. getView recycles cells through a ViewHolder kept in the view tag.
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
import com.alririo.agency.agencyapp.bean.returnbeans.Totallistbean;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.ArrayList;
import java.util.List;

public class TotallisAdapter extends BaseAdapter {
    private final LayoutInflater inform;
    private final Context context;
    private List<Totallistbean.ResultBean.DataBean.DatasBean> list;

    public TotallisAdapter(Context context, List<Totallistbean.ResultBean.DataBean.DatasBean> list) {
        this.context = context;
        this.list = list;
        this.inform = LayoutInflater.from(context);
    }

    /**
     * Appends into the same list object the adapter holds, which is the constructor's list when
     * that was not null. A null datas adds nothing but still triggers a refresh.
     */
    public void addData(List<Totallistbean.ResultBean.DataBean.DatasBean> datas) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (datas != null) {
            this.list.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, which the constructor takes as addData does, has no rows yet.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        // Only new cells are inflated and looked up; a recycled cell brings its holder in the tag.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = inform.inflate(R.layout.recentladapter, parent, false);

            viewholder.reid = convertView.findViewById(R.id.re_id);
            viewholder.rename = convertView.findViewById(R.id.re_name);
            viewholder.renum = convertView.findViewById(R.id.re_num);
            viewholder.retime = convertView.findViewById(R.id.re_time);
            viewholder.rehead = convertView.findViewById(R.id.re_head);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();

        }
        viewholder.reid.setText("ID:" + list.get(position).getId());
        viewholder.rename.setText(list.get(position).getNick());
        // Prefixing an empty string turns the number into text, so setText(CharSequence) is
        // called; setText(int) would read the number as a string resource ID.
        viewholder.renum.setText("" + list.get(position).getCardNum() + "张");
        viewholder.retime.setText("" + (list.get(position).getSellCount()) + "次");
        String header_img_src = list.get(position).getHeader_img_src();
        // TextUtils.isEmpty is true for both null and the empty string, so either falls back to
        // the bundled headsmall drawable.
        if (!TextUtils.isEmpty(header_img_src)) {
            ImageManagerUtils.loadCircleImage(context, list.get(position).getHeader_img_src(), viewholder.rehead);
        } else {
            ImageManagerUtils.loadResImage(context, R.drawable.headsmall, viewholder.rehead);
        }
        return convertView;
    }


    public class ViewHolder {
        TextView reid;
        TextView rename;
        TextView renum;
        TextView retime;
        ImageView rehead;

    }
}
