/*
 * Builds and immediately shows an alert with a title and one acknowledging button, and returns the
 * dialog already showing.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 首页弹窗消息（windowMsg 的 type 2）：显示服务器给的内容
 */
public class HomwMessageDialog {

    public static AlertDialog getHomeDialog(Context context, String content) {
        // A null listener still dismisses the dialog when the button is pressed.
        return new AlertDialog.Builder(context)
                .setTitle("消息")
                .setMessage(content)
                .setPositiveButton("知道了", null)
                .show();
    }
}
