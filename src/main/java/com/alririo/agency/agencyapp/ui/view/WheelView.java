/*
 * A vertical ScrollView picker whose column of fixed-height text rows is padded with blank rows,
 * so any item can sit in the middle slot. Scrolling maps the scroll position to the selected
 * index, recolors the rows through refresh and notifies the listener. On finger lift, it snaps to
 * that index after a short delay. setOffset must come before setItems, because both the padding
 * and the measured height depend on it.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：竖直滚动的文字列表，中间一行是选中项，上下各露出 offset 行
 */
public class WheelView extends ScrollView {
    private final LinearLayout views;
    /**
     * The row height is 40 dp in pixels; for example, 80 px at density 2.
     */
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex;
    private OnWheelViewListener onWheelViewListener;

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items = new ArrayList<>(list);
        views.removeAllViews();
        //首尾各补 offset 个空行，让第一项和最后一项也能滚到中间
        for (int i = 0; i < items.size() + offset * 2; i++) {
            int index = i - offset;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(18);
            tv.setText(index >= 0 && index < items.size() ? items.get(index) : "");
            views.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        refresh();
    }

    /**
     * Moves to an item without notifying the listener: selectedIndex is set before the scroll, so
     * onScrollChanged finds no change. The scroll is posted because before layout the content has
     * no height to scroll into.
     */
    public void setSeletion(final int position) {
        selectedIndex = position;
        refresh();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at 2 × offset + 1 rows; with offset 1 and 40 dp rows, the wheel is
        // 120 dp tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (items.isEmpty()) {
            return;
        }
        // Finds the row nearest the scroll top, clamped to the item range. For example, t = 130
        // with 80 px rows rounds 1.625 to 2. A scroll top of k rows puts item k in the middle
        // slot, offset rows down.
        int index = Math.max(0, Math.min(items.size() - 1, Math.round((float) t / itemHeight)));
        if (index != selectedIndex) {
            selectedIndex = index;
            refresh();
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(index, items.get(index));
            }
        }
    }

    //松手后停到最近的一行
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(0, selectedIndex * itemHeight);
                }
            }, 200);
        }
        return super.onTouchEvent(ev);
    }

    private void refresh() {
        // Child i shows item i − offset. The selected item's row gets the first color, and all
        // other rows, blanks included, get the second.
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i - offset == selectedIndex ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }
}
