/*
 * A plain loading dialog: a ProgressBar in the MyAnimDialog style that a touch outside does not
 * close.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.alririo.agency.agencyapp.R;

//加载中弹窗，调用方自己 show()/dismiss()
public class AnimDialog extends Dialog {

    public AnimDialog(Context context) {
        super(context, R.style.MyAnimDialog);
        setContentView(new ProgressBar(context));
        // The back key can still cancel it, because cancelable stays at its default.
        setCanceledOnTouchOutside(false);
    }

    public static AnimDialog showDialog(Context context) {
        return new AnimDialog(context);
    }
}
