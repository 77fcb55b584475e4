/*
 * Sets the status bar color on API 21 (Android 5.0) and later, and does nothing on earlier
 * versions.
 */
package com.alririo.agency.agencyapp.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

//修改状态栏颜色（5.0 及以上）
public class StatusBarCompat {

    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag comes first.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }
}
