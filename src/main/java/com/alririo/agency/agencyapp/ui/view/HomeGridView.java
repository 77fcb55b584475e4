/*
 * Overrides only measurement; layout, adapters and scrolling stay as in GridView.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 首页宫格：放在 ScrollView 里，按内容撑开全部行
 */
public class HomeGridView extends GridView {

    public HomeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the grid report the height of all its rows. The
        // shift keeps that size within the size bits of a MeasureSpec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
