/*
 * Non-cancelable dialog built from newdiahomedialog. The theme constructor inflates the layout and
 * wires the close image. The url constructor delegates to it first, then wires
 * newdiahomedialog_button to open BannerWebActivity with the given url. onCreate centers the
 * window horizontally. Back press and outside touches are blocked, so only the close image
 * dismisses it.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.ui.activity.msg.BannerWebActivity;

public class DiaNewHomeDialog extends Dialog {

    private Button paymoney;
    private String hturl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        WindowManager m = getWindow().getWindowManager();
        m.getDefaultDisplay();
        getWindow().setAttributes(p); // 设置生效

        p.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(p);

    }

    public DiaNewHomeDialog(final Context context, final String hturl) {
        // The delegated constructor must run first because it assigns paymoney, which the listener
        // below is attached to.
        this(context, R.style.MyAnimDialog);
        this.hturl = hturl;
        paymoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Passes hturl as "weburl" and the fixed type 1000, and the dialog stays open
               // afterwards. Starting an activity without FLAG_ACTIVITY_NEW_TASK needs an Activity
               // context on Android.
               Intent intent = new Intent(context,BannerWebActivity.class);
                intent.putExtra("weburl", hturl);
                intent.putExtra("type",1000);
                context.startActivity(intent);
            }
        });
    }

    public DiaNewHomeDialog(Context context, int themeResId) {
        super(context, themeResId);
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.newdiahomedialog, null);
        ImageView close = contentView.findViewById(R.id.newdiahomedialog_im);
        paymoney = contentView.findViewById(R.id.newdiahomedialog_button);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.setContentView(contentView);

    }
}
