/*
 * Builds all of its content in the constructor: a white three-column GridView backed by an
 * ArrayAdapter of desc strings. Titles keep the list's order, so the position handed to
 * titleGrideView is the list index. An empty list gives an empty grid.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.bean.returnbeans.SumRecordbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 战绩详情的页面目录：格子里列出每页的标题，点一格把它的序号交给 titleGrideView 并关闭
 */
public abstract class TitleDialog extends Dialog {

    public TitleDialog(Context context, List<SumRecordbean.ResultBean.DataBean> list) {
        super(context, R.style.AnimDialog);
        List<String> titles = new ArrayList<>();
        for (SumRecordbean.ResultBean.DataBean bean : list) {
            titles.add(bean.getDesc());
        }
        GridView gridView = new GridView(context);
        gridView.setNumColumns(3);
        gridView.setBackgroundColor(context.getResources().getColor(R.color.white));
        gridView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback runs before dismiss, so it can still use the dialog while it is
                // showing.
                titleGrideView(position);
                dismiss();
            }
        });
        setContentView(gridView);
    }

    /**
     * Receives the tapped position, from 0 to the list size minus 1.
     */
    public abstract void titleGrideView(int num);
}
