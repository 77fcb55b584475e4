/*
 * Classifies the active connection as none, Wi-Fi, 2G or 3G-and-up, using the NetworkInfo from
 * ConnectivityManager.
 */
package com.alririo.agency.agencyapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    public static final int NETWORKTYPE_INVALID = 0;//无网络
    public static final int NETWORKTYPE_2G = 2;
    public static final int NETWORKTYPE_3G = 3;//3G 及以上
    public static final int NETWORKTYPE_WIFI = 4;

    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Null means there is no default network. A network that exists but is still connecting
        // also counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORKTYPE_INVALID;
        }
        // Only Wi-Fi is recognised by type; every other connected type falls through to the
        // subtype switch.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORKTYPE_WIFI;
        }
        // The listed subtypes are 2G mobile technologies. Every other subtype, including LTE and
        // the unknown subtype 0, is reported as NETWORKTYPE_3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORKTYPE_2G;
            default:
                return NETWORKTYPE_3G;
        }
    }
}
