/*
 * Reads the running app's version code, version name, label and package name. The version getters
 * share getPackageInfo, which asks PackageManager about the context's own package with no extra
 * flags.
 */
package com.alririo.agency.agencyapp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

//版本信息
public class UpdateversionUtils {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is always installed, so a failed lookup is turned into
            // an unchecked exception rather than handled.
            throw new IllegalStateException(e);
        }
    }

    //版本号
    public static int getAppVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    //版本名
    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * Same result as getAppVersionName.
     */
    public static String getVersionName(Context context) {
        return getAppVersionName(context);
    }

    //应用名
    public static String getAppName(Context context) {
        // loadLabel falls back to the package name when the application has no label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
