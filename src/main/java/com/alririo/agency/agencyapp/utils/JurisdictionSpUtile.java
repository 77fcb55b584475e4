/*
 * Reads and writes boolean permission flags in the app's private "config" SharedPreferences file,
 * the same file PayStringUtile uses for strings. Every getter runs the same code, and so does
 * every setter. The method name fixes nothing: the caller's key decides which flag is touched, so
 * getTool(context, "buy", false) returns the buy flag. Getters return the given default for a key
 * never written, and setters commit synchronously and ignore commit's boolean result.
 */
package com.alririo.agency.agencyapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class JurisdictionSpUtile {
    //购买管理
    public static boolean getBuy(Context context,String key, boolean defaule) {
        // Returns defaule until AgentRootUtils has stored "buy". getBoolean throws
        // ClassCastException if the key holds a non-boolean, such as a string PayStringUtile saved
        // under the same name.
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean buy= sp.getBoolean(key, defaule);
        return buy;
    }
    /**
     * buy is a Boolean object, so passing null throws NullPointerException when it is unboxed for
     * putBoolean, before anything is written.
     */
    public static void setBuy(Context context,String key,Boolean buy){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,buy).commit();
    }

    //线上购买
    public static boolean getBuyonline(Context context,String key, boolean defaule) {
        // AgentRootUtils stores this flag under "buyonline", so that exact key must be passed
        // here.
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean buyonine= sp.getBoolean(key, defaule);
        return buyonine;
    }
    public static void setBuyonline(Context context,String key,Boolean buyonine){
        // Overwrites any earlier value for the key; commit blocks until the file is written.
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,buyonine).commit();
    }


    //卖钻石管理
    public static boolean getSell(Context context,String key, boolean defaule) {
        // AgentRootUtils writes "sell" here, true when the agent's list contains "sell".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean sell= sp.getBoolean(key, defaule);
        return sell;
    }
    public static void setSell(Context context,String key,Boolean sell){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,sell).commit();
    }

    //卖给玩家
    public static boolean getSellplayer(Context context,String key, boolean defaule) {
        // Read with "sell_player": true only if the last AgentRootUtils call saw that name in the
        // list, false after any call without it, and defaule before any call.
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean sell= sp.getBoolean(key, defaule);
        return sell;
    }
    public static void setSellplayer(Context context,String key,Boolean sell){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,sell).commit();
    }

    //卖给子代理
    public static boolean getSellsubagent(Context context,String key, boolean defaule) {
        // AgentRootUtils writes this flag as "sell_subagent" through the setter spelled
        // setSellsubagen.
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean sellsubagen= sp.getBoolean(key, defaule);
        return sellsubagen;
    }
    public static void setSellsubagen(Context context,String key,Boolean sellsubagen){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,sellsubagen).commit();
    }

    //卖给游戏代理
    public static boolean getSellgameagent(Context context,String key, boolean defaule) {
        // Key written by AgentRootUtils: "sell_gameagent".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean sellgameagent= sp.getBoolean(key, defaule);
        return sellgameagent;
    }
    public static void setSellgameagent(Context context,String key,Boolean sellgameagent){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,sellgameagent).commit();
    }

    //工具管理
    public static boolean getTool(Context context,String key, boolean defaule) {
        // Key written by AgentRootUtils: "tool".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean tool= sp.getBoolean(key, defaule);
        return tool;
    }
    public static void setTool(Context context,String key,Boolean tool){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,tool).commit();
    }


    //俱乐部设置
    public static boolean getToolclub(Context context,String key, boolean defaule) {
        // Key written by AgentRootUtils: "tool_club".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean toolclub= sp.getBoolean(key, defaule);
        return toolclub;
    }
    public static void setToolclub(Context context,String key,Boolean toolclub){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,toolclub).commit();
    }

    //游乐场
    public static boolean getToolplayground(Context context,String key, boolean defaule) {
        // Key written by AgentRootUtils: "tool_playground".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean toolplayground= sp.getBoolean(key, defaule);
        return toolplayground;
    }
    public static void setToolplayground(Context context,String key,Boolean toolplayground){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,toolplayground).commit();
    }

    //创建总管理
    public static boolean getCreate(Context context,String key, boolean defaule) {
        // Key written by AgentRootUtils: "create". It is a flag of its own, not computed from the
        // three create_ flags below.
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean create= sp.getBoolean(key, defaule);
        return create;
    }
    public static void setCreate(Context context,String key,Boolean create){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,create).commit();
    }


    //创建子账号
    public static boolean getCreatsubagent(Context context,String key, boolean defaule) {
        // Key written by AgentRootUtils: "create_subagent".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean creatsubagent= sp.getBoolean(key, defaule);
        return creatsubagent;
    }
    public static void setCreatsubagent(Context context,String key,Boolean creatsubagent){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,creatsubagent).commit();
    }

    //创建普通子代理
    public static boolean getCreatnormalagent(Context context,String key, boolean defaule) {
        // Key written by AgentRootUtils: "create_normalagent".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean creatnormalagent= sp.getBoolean(key, defaule);
        return creatnormalagent;
    }
    public static void setCreatnormalagent(Context context,String key,Boolean creatnormalagent){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,creatnormalagent).commit();
    }

    //创建高级子代理
    public static boolean getCreatvipagent(Context context,String key, boolean defaule) {
        // Key written by AgentRootUtils: "create_vipagent".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean creatvipagent= sp.getBoolean(key, defaule);
        return creatvipagent;
    }
    public static void setCreatvipagent(Context context,String key,Boolean creatvipagent){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,creatvipagent).commit();
    }

    //数据权限管理
    public static boolean getDatepermission(Context context,String key, boolean defaule) {
        // Key written by AgentRootUtils: "data_permission".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean datepermission= sp.getBoolean(key, defaule);
        return datepermission;
    }
    public static void setDatepermission(Context context,String key,Boolean datepermission){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,datepermission).commit();
    }

    //其他管理
    public static boolean getOther(Context context,String key, boolean defaule) {
        // Behaves like every other getter. AgentRootUtils writes the other_privilege flag through
        // setOther_privilege, so reading that flag here needs the key "other_privilege".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean other= sp.getBoolean(key, defaule);
        return other;
    }
    public static void setOther(Context context,String key,Boolean other){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,other).commit();
    }

    //其他特权
    public static boolean getOther_privilege(Context context,String key, boolean defaule) {
        // Key written by AgentRootUtils: "other_privilege".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean other= sp.getBoolean(key, defaule);
        return other;
    }
    public static void setOther_privilege(Context context,String key,Boolean other){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,other).commit();
    }

    //数据分析
    public static boolean getTool_data(Context context,String key, boolean defaule) {
        // Key written by AgentRootUtils: "tool_data".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean tool_data= sp.getBoolean(key, defaule);
        return tool_data;
    }
    public static void setTool_data(Context context,String key,Boolean tool_data){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,tool_data).commit();
    }

    //收益权限
    public static boolean getProfit(Context context,String key, boolean defaule) {
        // The five profit flags are stored under their own keys, such as "profit_withdraw". This
        // getter reads only the key it is given and combines nothing.
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean profit= sp.getBoolean(key, defaule);
        return profit;
    }
    public static void setProfit(Context context,String key,Boolean profit){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,profit).commit();
    }

    //邀请玩家权限
    public static boolean getProfit_invite_player(Context context,String key, boolean defaule) {
        // Read with "profit_invite_player", not the list value "invite_player" that AgentRootUtils
        // matches.
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean profit_invite_player= sp.getBoolean(key, defaule);
        return profit_invite_player;
    }
    public static void setProfit_invite_player(Context context,String key,Boolean profit_invite_player){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,profit_invite_player).commit();
    }

    //同步玩家权限
    public static boolean getProfit_syn_player(Context context,String key, boolean defaule) {
        // Read with "profit_syn_player"; the list value that sets it is "invite_sys_player".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean profit_syn_player= sp.getBoolean(key, defaule);
        return profit_syn_player;
    }
    public static void setProfit_syn_player(Context context,String key,Boolean profit_syn_player){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,profit_syn_player).commit();
    }

    //限制玩家权限
    public static boolean getProfit_sell_player_limit(Context context,String key, boolean defaule) {
        // Read with "profit_sell_player_limit"; the list value that sets it is
        // "sell_player_limit".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean profit_sell_player_limit= sp.getBoolean(key, defaule);
        return profit_sell_player_limit;
    }
    public static void setProfit_sell_player_limit(Context context,String key,Boolean profit_sell_player_limit){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,profit_sell_player_limit).commit();
    }

    //提现权限
    public static boolean getProfit_withdraw(Context context,String key, boolean defaule) {
        // Read with "profit_withdraw"; the list value that sets it is "withdraw_wd".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean profit_withdraw= sp.getBoolean(key, defaule);
        return profit_withdraw;
    }
    public static void setProfit_withdraw(Context context,String key,Boolean profit_withdraw){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,profit_withdraw).commit();
    }

    //我的收益权限
    public static boolean getProfit_my_profit(Context context,String key, boolean defaule) {
        // Read with "profit_my_profit"; the list value that sets it is "withdraw_my_profit".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean profit_my_profit= sp.getBoolean(key, defaule);
        return profit_my_profit;
    }
    public static void setProfit_my_profit(Context context,String key,Boolean profit_my_profit){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,profit_my_profit).commit();
    }

    //钻石消耗明细
    public static boolean getDiamond_profit(Context context,String key, boolean defaule) {
        // Read with "zhuanzhuan_new_diamond_profit", the key AgentRootUtils passes to
        // setDiamond_profit.
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean diamond_profit= sp.getBoolean(key, defaule);
        return diamond_profit;
    }
    public static void setDiamond_profit(Context context,String key,Boolean diamond_profit){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,diamond_profit).commit();
    }

    //房卡消耗明细
    public static boolean getRoom_card(Context context,String key, boolean defaule) {
        // Read with "room_card".
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Boolean room_card= sp.getBoolean(key, defaule);
        return room_card;
    }
    public static void setRoom_card(Context context,String key,Boolean room_card){
        SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,room_card).commit();
    }




}
