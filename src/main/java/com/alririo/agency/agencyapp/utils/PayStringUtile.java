/*
 * Stores and reads caller-keyed strings in the private "config" SharedPreferences file it shares
 * with JurisdictionSpUtile. The three getter and setter pairs run identical code, so only the key
 * decides which value is touched.
 */
package com.alririo.agency.agencyapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PayStringUtile {
    /**
     * Returns defalt when the key is absent. getString throws ClassCastException if the key holds
     * a boolean, such as a permission flag.
     */
    public static String getMoney(Context context, String key, String defalt) {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        String money = sp.getString(key, defalt);
        return money;
    }

    /**
     * Per SharedPreferences.Editor.putString, a null money removes the key, and commit writes
     * synchronously.
     */
    public static void setMoney(Context context, String key, String money) {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        sp.edit().putString(key, money).commit();
    }


    /**
     * Same lookup as getMoney; the name does not limit which key can be read.
     */
    public static String getnum(Context context, String key, String defalt) {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        String num = sp.getString(key, defalt);
        return num;
    }

    /**
     * Stores num as a string, so any number must be converted by the caller before and after.
     */
    public static void setnum(Context context, String key, String num) {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        sp.edit().putString(key, num).commit();

    }


    /**
     * Returns defalt for an unknown key, like the other two getters.
     */
    public static String getname(Context context, String key, String defalt) {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        String name = sp.getString(key, defalt);
        return name;
    }

    /**
     * Writes to the same file and keys as the other setters, so reusing a key overwrites a value
     * set through setMoney or setnum.
     */
    public static void setname(Context context, String key, String name) {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        sp.edit().putString(key, name).commit();
    }


}
