/*
 * Shows a view in a content-sized PopupWindow dropped below an anchor view; nothing is returned,
 * so the caller cannot dismiss it directly.
 */
package com.alririo.agency.agencyapp.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出框：在 anchor 下方显示 view，点外面或返回键关闭
 */
public class PopUtils {
    public static void getPop(View view, View anchor) {
        // The final true makes the window focusable, so it receives the back key.
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Older platforms only dismiss a PopupWindow on outside touch or back when it has a
        // background. A transparent one keeps the view's own look.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(anchor);
    }
}
