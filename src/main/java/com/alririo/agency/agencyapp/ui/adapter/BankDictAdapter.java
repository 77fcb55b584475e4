/*
 * Adapter for the list of card-issuing banks that marks one row, the currently chosen bank, with a
 * check. Each row shows the bank name, and the check mark is visible only on the row whose
 * position equals num.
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
import com.alririo.agency.agencyapp.bean.returnbeans.BankDictBean;

import java.util.List;

/**
 * 发卡行列表，第 num 条（当前已选的银行）打勾
 */
public class BankDictAdapter extends BaseAdapter {
    private final List<BankDictBean.ResultBean.DataBean> list;
    private final LayoutInflater inform;
    /**
     * Position to mark. A value outside 0 to count minus one, such as -1, marks no row.
     */
    private final int num;

    public BankDictAdapter(Context context, List<BankDictBean.ResultBean.DataBean> list, int num) {
        this.list = list;
        this.num = num;
        inform = LayoutInflater.from(context);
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
        // A recycled row is reused as is; only a fresh one is inflated.
        if (convertView == null) {
            convertView = inform.inflate(R.layout.bankdictadapter, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.bankdict_name)).setText(list.get(position).getBanName());
        // Set on every bind, not only on inflate, because a recycled row may still carry the mark
        // from another position. With num 2, row 2 shows the check and every other row hides it.
        convertView.findViewById(R.id.bankdict_check).setVisibility(position == num ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
