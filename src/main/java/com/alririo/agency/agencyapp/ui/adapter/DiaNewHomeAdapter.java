/*
 * Binds per-type profit entries to rows that show an icon, the type name, the summed profit money
 * with a 元 suffix, and a progress bar set from the entry's percent value. Row views are recycled
 * through a ViewHolder kept as the view tag.
 */
package com.alririo.agency.agencyapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.ProgressBean;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;

import java.util.List;

public class DiaNewHomeAdapter extends BaseAdapter {
    private static final String TAG = "HomeGdAdapter";
    private final Context context;
    private final LayoutInflater inform;
    private List<ProgressBean.DataBean> list;

    public DiaNewHomeAdapter(Context context, List<ProgressBean.DataBean> list) {
        this.context = context;
        this.list = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates the layout and looks up views only for a new row; a recycled row reuses the
            // holder stored in its tag.
            convertView = inform.inflate(R.layout.dianewhomeadapter, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.gameinco = convertView.findViewById(R.id.dia_adapterim);
            viewHolder.dia_profitname = convertView.findViewById(R.id.dia_gamename);
            viewHolder.dia_adapter_money = convertView.findViewById(R.id.dia_money);
            viewHolder.profit_progressbar =  convertView.findViewById(R.id.dia_pro);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only an exactly empty icon string picks the bundled default image; any other value goes
        // to the URL loader.
        if ("".equals(list.get(position).getIcon())) {
            ImageManagerUtils.loadResImage(context, R.drawable.morenlog, viewHolder.gameinco);
        }else {
            ImageManagerUtils.loadUrlImage(context, list.get(position).getIcon(), viewHolder.gameinco);
        }
        viewHolder.dia_profitname.setText(list.get(position).getTypeName());
        // The money text gets the 元 suffix, so 25.5 shows "25.5元".
        viewHolder.dia_adapter_money.setText(list.get(position).getSumProfitMoney() + "元");
        // percent is multiplied by 100 and the int cast truncates, so 0.456 gives 45.6 and a
        // progress of 45.
        double d = list.get(position).getPercent()*100d;
        viewHolder.profit_progressbar.setProgress(  (int)d );
        // Called after setText, so it receives the view that already holds the money text.
        AppUtile.getnumbertype(context, viewHolder.dia_adapter_money);

        return convertView;
    }

    class ViewHolder {
        ImageView gameinco;
        TextView dia_profitname;
        TextView dia_adapter_money;
        ProgressBar profit_progressbar;
    }
}
