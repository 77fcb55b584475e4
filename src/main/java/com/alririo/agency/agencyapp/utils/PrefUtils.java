/*
 * Reads and writes single typed values in the app's private SharedPreferences file named "config",
 * which every method opens anew through the given Context. Getters and setters come in pairs by
 * value type: boolean, String or int. The caller supplies the key, so the name of the method does
 * not pick what is stored; getToken and getname read the same entry when given the same key. Each
 * setter calls commit(), which writes to disk on the calling thread before returning, so a getter
 * called afterwards sees the new value.
 */
package com.alririo.agency.agencyapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {
    /**
     * Returns defalt when the key is absent; if the key already holds a non-boolean value,
     * SharedPreferences throws ClassCastException instead.
     */
    public static boolean getFirstBoolean(Context context, String key,
                                          boolean defalt) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        // Boxes the primitive from getBoolean and unboxes it again on return, so the result is
        // never null.
        Boolean result = sp.getBoolean(key, defalt);
        return result;
    }

    /**
     * The value is a boxed Boolean but putBoolean takes a primitive, so passing null throws
     * NullPointerException during unboxing, before anything is written.
     */
    public static void setFirstBoolean(Context context, String key,
                                       Boolean value) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        // The boolean returned by commit() is discarded, so a failed write is not reported to the
        // caller.
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * Returns defalt, which may be null, when the key has never been written.
     */
    public static String getToken(Context context, String key, String defalt) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        String result = sp.getString(key, defalt);
        return result;
    }

    /**
     * Passing a null value makes putString remove the key, so the next getter call returns its
     * default.
     */
    public static void SetToken(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static String getGameName(Context context, String key, String defalt) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        String result = sp.getString(key, defalt);
        return result;
    }

    public static void SetGameName(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static String getname(Context context, String key, String defalt) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        String result = sp.getString(key, defalt);
        return result;
    }

    public static void Setname(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    /**
     * Works like the String getters, but for int values; reading a key stored as a String throws
     * ClassCastException.
     */
    public static int getID(Context context, String key, int defalt) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        int result = sp.getInt(key, defalt);
        return result;
    }

    /**
     * The int setters share the one "config" file with the String setters, so writing an int under
     * a key that held a String replaces it with the new type.
     */
    public static void SetId(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    public static String getHead(Context context, String key, String defalt) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        String result = sp.getString(key, defalt);
        return result;
    }

    public static void SetHead(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    /**
     * Reads a value written by SetdeviceToken or any other String setter under the same key.
     */
    public static String getdeviceToken(Context context, String key,
                                        String defalt) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        String result = sp.getString(key, defalt);
        return result;
    }

    public static void SetdeviceToken(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }



    /**
     * Returns defalt, for example 0, when nothing has been stored under the key yet.
     */
    public static int getclubredSign(Context context, String key, int defalt) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        int result = sp.getInt(key, defalt);
        return result;
    }

    public static void SetclubredSign(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    /**
     * Reads an int through the same path as getID.
     */
    public static int getRecordType(Context context, String key, int defalt) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        int result = sp.getInt(key, defalt);
        return result;
    }

    public static void SetRecordType(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }



    /**
     * Reads a String through the same path as getToken.
     */
    public static String getBindTel(Context context, String key, String defalt) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        String result = sp.getString(key, defalt);
        return result;
    }

    /**
     * Last setter in the file; like the others, it writes synchronously with commit().
     */
    public static void SetBindTel(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }
}
