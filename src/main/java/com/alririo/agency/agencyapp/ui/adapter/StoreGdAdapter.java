/*
 * Binds card packages to grid cells, caching each cell's views in a ViewHolder kept in the view's
 * tag so recycled cells skip the lookups. Each bind works out the shown card total from the base
 * count plus optional bonuses. It picks the price and discount labels from the entry's user
 * superscript code and the corner badge from its superscript string. The list is only read, so the
 * cells follow the list passed to the constructor.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.InquireCradbean;

import java.util.List;

public class StoreGdAdapter extends BaseAdapter {
    private final LayoutInflater from;
    private final Context context;
    private final List<InquireCradbean.ResultBean.DataBean> list;

    public StoreGdAdapter(Context context, List<InquireCradbean.ResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
        from = LayoutInflater.from(context);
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

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // A null convertView means no recycled cell is available, so one is inflated with
        // attachToRoot false because the grid attaches it itself; otherwise the cached holder is
        // reused and every field below is rewritten.
        if (convertView == null) {
            convertView = from.inflate(R.layout.storegrideview, parent, false);
            viewholder = new ViewHolder();
            viewholder.bignum = convertView.findViewById(R.id.big_numtext);
            viewholder.bigp = convertView.findViewById(R.id.big_pricetext);
            viewholder.smallp = convertView.findViewById(R.id.small_pricetext);
            viewholder.stim = convertView.findViewById(R.id.st_backgrouned);
            viewholder.discounts = convertView.findViewById(R.id.discounts_text);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();

        }
        // Card count shown includes the activity bonus and the extra cards when present
        if (list.get(position).getExtraNum() != null && list.get(position).getActivityId() != 0 && list.get(position).getExtraNum() != 0) {
            viewholder.bignum.setText((list.get(position).getCardNum() + list.get(position).getActivityExtraNum() + list.get(position).getExtraNum()) + "张");
        } else if (list.get(position).getActivityId() != 0) {
            viewholder.bignum.setText((list.get(position).getCardNum() + list.get(position).getActivityExtraNum()) + "张");
        } else if (list.get(position).getExtraNum() != null && list.get(position).getExtraNum() != 0) {
            viewholder.bignum.setText((list.get(position).getCardNum() + list.get(position).getExtraNum()) + "张");

        } else {
            viewholder.bignum.setText(list.get(position).getCardNum() + "张");
        }
        // Code 0 hides the struck price and the discount label, which a recycled cell may still
        // show from an earlier entry.
        if (list.get(position).getUserGoodSuperscript() == 0) {
            viewholder.bigp.setText("￥" + list.get(position).getPrice());
            viewholder.smallp.setVisibility(View.GONE);
            viewholder.discounts.setVisibility(View.GONE);
        } else if (list.get(position).getUserGoodSuperscript() == 1) {
            // Superscript 1 keeps the full price, with no struck-through price, and labels the item
            // for new users.
            viewholder.smallp.setVisibility(View.GONE);
            viewholder.discounts.setVisibility(View.VISIBLE);
            viewholder.bigp.setText("￥" + list.get(position).getPrice());
            viewholder.discounts.setText("新手专属");
        } else if (list.get(position).getUserGoodSuperscript() == 2) {
            viewholder.smallp.setVisibility(View.VISIBLE);
            viewholder.discounts.setVisibility(View.VISIBLE);
            viewholder.bigp.setText("￥" + list.get(position).getDiscountFee());
            viewholder.smallp.setText("￥" + list.get(position).getPrice());
            viewholder.smallp.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewholder.discounts.setText("VIP享" + list.get(position).getDiscount() + "折");
        }
        // The match is exact and case-sensitive, and any other string gets the meiyou background.
        if (list.get(position).getSuperscript().equals("HOT")) {
            viewholder.stim.setBackground(context.getResources().getDrawable(R.drawable.remai));
        } else if (list.get(position).getSuperscript().equals("NEW")) {
            viewholder.stim.setBackground(context.getResources().getDrawable(R.drawable.xinpin));
        } else if (list.get(position).getSuperscript().equals("活动")) {
            viewholder.stim.setBackground(context.getResources().getDrawable(R.drawable.youhui));
        } else {
            viewholder.stim.setBackground(context.getResources().getDrawable(R.drawable.meiyou));
        }

        return convertView;
    }

    public static class ViewHolder {
        TextView bignum;
        TextView smallp;
        TextView bigp;
        LinearLayout stim;
        TextView discounts;
    }
}
