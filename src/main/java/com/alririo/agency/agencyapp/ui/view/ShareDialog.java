/*
 * A dialog using the dialog_share layout. Its two share buttons call the abstract methods
 * shareWeixin and shareFriends, and its cancel button closes it. The layout is set in onCreate, so
 * the buttons exist only once the dialog has been shown.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alririo.agency.agencyapp.R;

/**
 * 分享对话框：调用者实现分享到微信好友和朋友圈
 */
public abstract class ShareDialog extends Dialog implements View.OnClickListener {

    public ShareDialog(Context context) {
        super(context, R.style.MyAnimDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.share_weixin).setOnClickListener(this);
        findViewById(R.id.share_friends).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_weixin) {
            shareWeixin();
        } else if (v.getId() == R.id.share_friends) {
            shareFriends();
        } else {
            // Any click other than the two share buttons dismisses; only the cancel button has
            // this listener besides them. The share buttons leave the dialog open, so a subclass
            // closes it itself if needed.
            dismiss();
        }
    }

    //分享给微信好友
    public abstract void shareWeixin();

    //分享到朋友圈
    public abstract void shareFriends();
}
