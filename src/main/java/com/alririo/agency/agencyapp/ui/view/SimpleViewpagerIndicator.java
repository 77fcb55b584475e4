/*
 * A horizontally scrolling row of text tabs, one per ViewPager page, with a colored bar under the
 * selected tab and an optional full-width line beneath all tabs. The style setters return this for
 * chaining and only store values. setViewPager builds the tabs and hooks page changes to select.
 * select restyles the tabs, scrolls the selected one into place and redraws. dispatchDraw paints
 * both lines using the index that select keeps.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标题栏：每页一个标题（页面标题取自适配器的 getPageTitle），选中页标题换样式并画下划线
 */
public class SimpleViewpagerIndicator extends HorizontalScrollView {
    /**
     * The scroll view's only child. It holds one TextView per page in page order, so a child index
     * equals a page index.
     */
    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private final float density;
    private ViewPager viewPager;
    /**
     * The selected page index, which dispatchDraw reads to place the bar.
     */
    private int current;
    /**
     * expand gives every tab an equal share of the width. indicatorWrapText narrows the bar to the
     * width of the tab's text.
     */
    private boolean expand, indicatorWrapText, showUnderline;
    private int indicatorColor, indicatorHeight, underlineColor, underlineHeight, scrollOffset, tabPadding;
    /**
     * Sizes are in sp and both default to 14. Colors, styles and typefaces stay 0 or null until
     * they are set.
     */
    private int tabTextSize = 14, tabTextColor, tabTypefaceStyle, selectedTabTextSize = 14, selectedTabTextColor, selectedTabTypefaceStyle;
    private Typeface tabTypeface, selectedTabTypeface;

    public SimpleViewpagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the tab row to the full width when the tabs are narrower than
        // the view, which the expand weights rely on.
        setFillViewport(true);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SimpleViewpagerIndicator setExpand(boolean expand) {
        this.expand = expand;
        return this;
    }

    public SimpleViewpagerIndicator setIndicatorWrapText(boolean wrapText) {
        this.indicatorWrapText = wrapText;
        return this;
    }

    public SimpleViewpagerIndicator setIndicatorColor(int color) {
        this.indicatorColor = color;
        return this;
    }

    public SimpleViewpagerIndicator setIndicatorHeight(int dp) {
        // Converts dp to px with truncation; for example, 3 dp at density 1.5 is 4.5, stored as 4.
        this.indicatorHeight = (int) (dp * density);
        return this;
    }

    public SimpleViewpagerIndicator setShowUnderline(boolean show, int color, int dp) {
        this.showUnderline = show;
        this.underlineColor = color;
        this.underlineHeight = (int) (dp * density);
        return this;
    }

    public SimpleViewpagerIndicator setTabTextSize(int sp) {
        this.tabTextSize = sp;
        return this;
    }

    public SimpleViewpagerIndicator setTabTextColor(int color) {
        this.tabTextColor = color;
        return this;
    }

    public SimpleViewpagerIndicator setTabTypeface(Typeface typeface) {
        this.tabTypeface = typeface;
        return this;
    }

    public SimpleViewpagerIndicator setTabTypefaceStyle(int style) {
        this.tabTypefaceStyle = style;
        return this;
    }

    public SimpleViewpagerIndicator setTabPadding(int dp) {
        this.tabPadding = (int) (dp * density);
        return this;
    }

    public SimpleViewpagerIndicator setSelectedTabTextSize(int sp) {
        this.selectedTabTextSize = sp;
        return this;
    }

    public SimpleViewpagerIndicator setSelectedTabTextColor(int color) {
        this.selectedTabTextColor = color;
        return this;
    }

    public SimpleViewpagerIndicator setSelectedTabTypeface(Typeface typeface) {
        this.selectedTabTypeface = typeface;
        return this;
    }

    public SimpleViewpagerIndicator setSelectedTabTypefaceStyle(int style) {
        this.selectedTabTypefaceStyle = style;
        return this;
    }

    public SimpleViewpagerIndicator setScrollOffset(int dp) {
        this.scrollOffset = (int) (dp * density);
        return this;
    }

    /**
     * Call this after the other setters and after the pager has its adapter. Padding and layout
     * are fixed here, as the tabs are created, while text size, color and typeface are applied in
     * select.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Old tabs are removed so the row matches the new adapter's page count.
        tabs.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only moves the pager; restyling happens when the pager reports the page
                    // change to the listener below.
                    viewPager.setCurrentItem(position);
                }
            });
            tabs.addView(tab, expand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Selects the pager's current page straight away, because no page-change event fires for
        // it.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean selected = i == position;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTabTextSize : tabTextSize);
            tab.setTextColor(selected ? selectedTabTextColor : tabTextColor);
            // A null typeface combined with a style makes TextView use the default font in that
            // style.
            tab.setTypeface(selected ? selectedTabTypeface : tabTypeface, selected ? selectedTabTypefaceStyle : tabTypefaceStyle);
        }
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            // Scrolls so the selected tab's left edge sits scrollOffset px from the left. For
            // example, a left edge of 500 with an offset of 40 scrolls to 460, and the scroll view
            // keeps the value within range.
            smoothScrollTo(tab.getLeft() - scrollOffset, 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int bottom = getHeight();
        if (showUnderline) {
            paint.setColor(underlineColor);
            // The line spans the whole width of the tab row along the bottom and is
            // underlineHeight px tall.
            canvas.drawRect(0, bottom - underlineHeight, tabs.getWidth(), bottom, paint);
        }
        TextView tab = (TextView) tabs.getChildAt(current);
        if (tab != null) {
            float left = tab.getLeft(), right = tab.getRight();
            if (indicatorWrapText) {
                float text = tab.getPaint().measureText(tab.getText().toString());
                // Centres the bar under the text. For example, a tab from 100 to 300 with text 80
                // px wide gives left = (400 − 80) / 2 = 160 and right = 240.
                left = (left + right - text) / 2;
                right = left + text;
            }
            paint.setColor(indicatorColor);
            canvas.drawRect(left, bottom - indicatorHeight, right, bottom, paint);
        }
    }
}
