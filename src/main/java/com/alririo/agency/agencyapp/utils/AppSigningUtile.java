/*
 * Returns the MD5 of the first signing certificate of any installed package, read through
 * PackageManager with GET_SIGNATURES and formatted by MD5Utile.toHex. An unknown package or any
 * other exception is printed and becomes an empty string.
 */
package com.alririo.agency.agencyapp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

//应用签名：第一个签名证书的 MD5，32 位小写十六进制，取不到返回 ""
public class AppSigningUtile {

    public static String getSignaturesString(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only signatures[0] is hashed, so extra certificates never change the result.
            return MD5Utile.toHex(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
