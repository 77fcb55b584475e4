// Replacement for the Meizu push channel's MeizuPushReceiver (not served here): plain receiver that only logs what it gets.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MeizuPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive: " + intent.getAction() + " " + intent.getExtras());
    }
}
