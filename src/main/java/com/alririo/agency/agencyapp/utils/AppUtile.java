/*
 * Stateless static helpers for text fields, device details, the clipboard, string checks and
 * drawing a QR code onto a poster background. Several are thin wrappers over Build,
 * Settings.Secure and the display metrics.
 */
package com.alririo.agency.agencyapp.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.util.List;

public class AppUtile {

    //输入框有内容（去掉首尾空格后）返回 true
    public static boolean isEditText(TextView editText) {
        // Whitespace-only text counts as empty: "   " trims to "" and gives false.
        return !TextUtils.isEmpty(editText.getText().toString().trim());
    }

    //同 isEditText：有内容返回 true
    public static boolean isNotEmpty(TextView textView) {
        return isEditText(textView);
    }

    //复制到剪贴板
    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    //设备标识：ANDROID_ID
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    //屏幕分辨率，如 1080x1920
    public static String getDisplayMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    //数字字体
    public static void getnumbertype(Context context, TextView textView) {
        // Applies the condensed bold sans-serif typeface; the context argument is not read.
        textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }

    public static void getnumbertype(Context context, List<TextView> textViews) {
        for (TextView textView : textViews) {
            getnumbertype(context, textView);
        }
    }

    //138****1234
    public static String hidePhone(String phone) {
        // replaceAll masks every run of 11 digits. For example, "13812341234" splits into "138",
        // "1234" and "1234" and becomes "138****1234". A string with no 11-digit run is returned
        // unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    //18 位身份证号
    public static boolean isIdCard(String idCard) {
        // matches needs the whole string to fit. The pattern is a 6-digit prefix that does not
        // start with 0, a year from 18xx to 20xx, a month from 01 to 12, a day from 01 to 31,
        // three digits, and a final digit or X/x. The day is not checked against the month, and
        // the last character is matched by form only.
        return idCard.matches("[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]");
    }

    //姓名只含汉字（可带间隔号·）
    public static boolean namejudge(String name) {
        // The range covers the basic CJK ideograph block up to 9FA5. An empty string fails because
        // + needs at least one character, but "·" on its own passes.
        return name.matches("[\\u4e00-\\u9fa5·]+");
    }

    /**
     * 文字组成：0 含其他字符或为空，1 纯数字，2 纯字母，3 纯汉字，4 数字+字母，5 字母+汉字，
     * 6 数字+汉字，7 三者都有
     */
    public static int judgeText(String str) {
        // The empty string, spaces and punctuation all fail here and return 0 before any category
        // test.
        if (!str.matches("[0-9a-zA-Z\\u4e00-\\u9fa5]+")) {
            return 0;
        }
        boolean num = str.matches(".*[0-9].*");
        boolean en = str.matches(".*[a-zA-Z].*");
        boolean cn = str.matches(".*[\\u4e00-\\u9fa5].*");
        // Order matters: the three-way case comes first, then the pairs, then the single kinds.
        // "a1" sets num and en, skips 7, 6 and 5, and returns 4.
        if (num && en && cn) return 7;
        if (num && cn) return 6;
        if (en && cn) return 5;
        if (num && en) return 4;
        if (cn) return 3;
        if (en) return 2;
        return 1;
    }

    //用逗号连接，空列表返回 ""
    public static String listToString(List<?> list) {
        // Each element is turned into text with toString before joining.
        return TextUtils.join(",", list);
    }

    public static boolean stringeIdentical(String str1, String str2) {
        return str1.equals(str2);
    }

    //海报背景上画二维码（底部居中，宽为背景的 1/3），二维码为空返回 null
    public static Bitmap mergeBitmap(Context context, int bgResId, Bitmap qrCode) {
        if (qrCode == null) {
            return null;
        }
        Bitmap bg = BitmapFactory.decodeResource(context.getResources(), bgResId);
        // Decoded resources can be immutable, and Canvas needs a mutable bitmap, so the background
        // is copied as mutable ARGB_8888.
        Bitmap result = bg.copy(Bitmap.Config.ARGB_8888, true);
        int w = result.getWidth(), h = result.getHeight();
        int size = w / 3;
        int left = (w - size) / 2;
        // For a 900x1600 background, size = 300, left = 300 and top = 1600 - 300 - 133 = 1167. The
        // square therefore ends 133 px above the bottom edge.
        int top = h - size - h / 12;
        // The null source rect scales the whole QR bitmap into the destination square.
        new Canvas(result).drawBitmap(qrCode, null, new Rect(left, top, left + size, top + size), null);
        return result;
    }
}
