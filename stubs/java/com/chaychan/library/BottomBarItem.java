// Replacement for BottomBarLayout's BottomBarItem (not served here): one tab with an icon, a title and a badge.
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 图标/文字取 android:src、android:text、android:textColor、android:textSize；
 * 选中态靠 setSelected 传给子View，src 和 textColor 用带 state_selected 的 selector 即可。
 */
public class BottomBarItem extends LinearLayout {
    // obtainStyledAttributes 要求按 id 升序
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor,
            android.R.attr.src, android.R.attr.text};
    private final TextView badge;
    private final float density;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        density = getResources().getDisplayMetrics().density;

        FrameLayout iconBox = new FrameLayout(context);
        iconBox.setPadding(dp(8), dp(2), dp(8), 0);
        ImageView icon = new ImageView(context);
        iconBox.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(dp(8));
        badge.setBackground(bg);
        badge.setVisibility(GONE);
        iconBox.addView(badge, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        addView(iconBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Reads the platform android:src, text, textColor and textSize attributes, where the real
        // BottomBarItem takes its own attributes such as iconNormal, iconSelected and itemText.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        if (a.hasValue(0)) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(0, 0));
        }
        if (a.hasValue(1)) {
            title.setTextColor(a.getColorStateList(1));
        }
        icon.setImageDrawable(a.getDrawable(2));
        title.setText(a.getText(3));
        a.recycle();
    }

    private int dp(int v) {
        return (int) (v * density + 0.5f);
    }

    /** count>0 显示数字，0 隐藏角标 */
    void setUnread(int count) {
        if (count <= 0) {
            badge.setVisibility(GONE);
        } else {
            showBadge(count > 99 ? "99+" : String.valueOf(count), LayoutParams.WRAP_CONTENT);
        }
    }

    /** 只显示小红点 */
    void showNotify() {
        showBadge("", dp(8));
    }

    private void showBadge(String text, int size) {
        badge.setText(text);
        badge.getLayoutParams().width = size;
        badge.getLayoutParams().height = size;
        badge.requestLayout();
        badge.setVisibility(VISIBLE);
    }
}
