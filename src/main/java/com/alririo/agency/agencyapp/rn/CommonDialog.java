/*
 * Dialog that shows a view supplied by the caller, with no title, over a background dimmed by
 * half, at 80% of the screen width.
 */
package com.alririo.agency.agencyapp.rn;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CommonDialog extends Dialog {
    private View mContentView;
    public CommonDialog(Context context, View mContentView) {
        super(context);
        this.mContentView = mContentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls must stay in
        // this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mContentView);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // A BitmapDrawable with no bitmap replaces the default dialog background, so only the
        // content view draws.
        window.setBackgroundDrawable(new BitmapDrawable());
        lp.dimAmount = 0.5f;
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        // For a display 1080 pixels wide this gives 864; the cast drops any fraction.
        lp.width = (int) (d.getWidth() * 0.8);

        window.setAttributes(lp);
    }

}
