/*
 * CardView subclass with just the two standard constructors, one for code and one for XML
 * inflation, and no behavior of its own.
 */
package com.alririo.agency.agencyapp.utils.cardviewpage;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * 二维码海报的卡片，样式由 MyCardHandler 按 mode 设置
 */
public class ElasticCardView extends CardView {
    public ElasticCardView(Context context) {
        super(context);
    }

    public ElasticCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
