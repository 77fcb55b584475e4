// Stand-in for Qiyu's Unicorn: there is no customer service here, so nothing opens.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    /** 无客服服务，返回 false。 */
    public static boolean openServiceActivity(Context context, String title, ConsultSource source) {
        return false;
    }
}
