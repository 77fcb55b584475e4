// Stand-in for the Meizu push channel's MeizuPushReceiver (the channel can't be had): logs what it
// gets and hands a message's "content" on to PushAgent's handler ("clicked" true: the click handler).
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

public class MeizuPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MeizuPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive: " + intent.getAction() + " " + intent.getExtras());
        String content = intent.getStringExtra("content");
        if (content != null) {
            PushAgent agent = PushAgent.getInstance(context);
            if (intent.getBooleanExtra("clicked", false)) {
                agent.getNotificationClickHandler().dealWithCustomAction(context, new UMessage(content));
            } else {
                agent.getMessageHandler().dealWithCustomMessage(context, new UMessage(content));
            }
        }
    }
}
