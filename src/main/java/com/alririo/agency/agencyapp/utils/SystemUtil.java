/*
 * Returns the device model and Android release string straight from Build, the same values
 * AppUtile.getModel and getSystemVersion give.
 */
package com.alririo.agency.agencyapp.utils;

import android.os.Build;

public class SystemUtil {

    //手机型号
    public static String getSystemModel() {
        return Build.MODEL;
    }

    //系统版本号
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
