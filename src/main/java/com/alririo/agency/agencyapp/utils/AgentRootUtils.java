/*
 * Turns the permission list carried for an agent into one stored true or false flag per known
 * permission, which screens can later read through JurisdictionSpUtile. agentRootUtils checks the
 * list against each of the 23 constants below in turn. For each one it calls the matching
 * JurisdictionSpUtile setter, which commits a boolean into the private "config" SharedPreferences
 * file. Every flag is written on each call, true when present and false when absent, so a call
 * fully replaces the flags left by an earlier call instead of merging with them.
 */
package com.alririo.agency.agencyapp.utils;

import android.content.Context;

import java.util.List;

public class AgentRootUtils {
    /**
     * These values are the names matched against the list with equals via List.contains. They are
     * not the keys the flags are stored under; those are the string literals passed to each setter
     * below.
     */
    public static final String buy="buy";
    public static final String buy_online="buy_online";
    public static final String sell="sell";
    public static final String sell_player="sell_player";
    public static final String sell_subagent="sell_subagent";
    public static final String sell_gameagent="sell_gameagent";
    public static final String tool="tool";
    public static final String tool_club="tool_club";
    public static final String tool_playground="tool_playground";
    public static final String create="create";
    public static final String create_subagent="create_subagent";
    public static final String create_normalagent="create_normalagent";
    public static final String create_vipagent="create_vipagent";
    public static final String data_permission="data_permission";
    public static final String other_privilege="other_privilege";
    public static final String tool_data="tool_data";
    /**
     * Five profit constants hold list values that differ from their field names; for example,
     * profit_syn_player matches the list entry "invite_sys_player".
     */
    public static final String profit_invite_player="invite_player";
    public static final String profit_syn_player="invite_sys_player";
    public static final String profit_sell_player_limit="sell_player_limit";
    public static final String profit_withdraw="withdraw_wd";
    public static final String profit_my_profit="withdraw_my_profit";
    public static final String zhuanzhuan_new_diamond_profit="zhuanzhuan_new_diamond_profit";
    public static final String room_card="room_card";


    /**
     * agent_root must not be null, or the first contains call throws NullPointerException before
     * anything is written. An empty list stores false for all 23 flags, and duplicate entries
     * change nothing because only membership is tested. Each setter commits on its own, so one
     * call makes 23 synchronous writes on the calling thread.
     */
    public static void  agentRootUtils( Context context,List<String> agent_root){
        if (agent_root.contains(buy)){
            // Example: with agent_root = ["buy", "sell"], this branch stores buy=true and the sell
            // branch below stores sell=true, while every other key, such as tool_club, is stored
            // false.
            JurisdictionSpUtile.setBuy(context,"buy",true);
        }else {
            JurisdictionSpUtile.setBuy(context,"buy",false);
        }

        if (agent_root.contains(buy_online)){
            // Stored under "buyonline" with no underscore, although the list entry is
            // "buy_online", so readers must pass "buyonline" to get it back.
            JurisdictionSpUtile.setBuyonline(context,"buyonline",true);
        }else {
            JurisdictionSpUtile.setBuyonline(context,"buyonline",false);
        }
        if (agent_root.contains(sell)){
            JurisdictionSpUtile.setSell(context,"sell",true);
        }else {
            JurisdictionSpUtile.setSell(context,"sell",false);
        }
        if (agent_root.contains(sell_player)){
            JurisdictionSpUtile.setSellplayer(context,"sell_player",true);
        }else {
            JurisdictionSpUtile.setSellplayer(context,"sell_player",false);
        }
        if (agent_root.contains(sell_subagent)){
            // The setter here is setSellsubagen and the matching getter is getSellsubagent; both
            // must be given the key "sell_subagent".
            JurisdictionSpUtile.setSellsubagen(context,"sell_subagent",true);
        }else {
            JurisdictionSpUtile.setSellsubagen(context,"sell_subagent",false);
        }
        if (agent_root.contains(sell_gameagent)){
            JurisdictionSpUtile.setSellgameagent(context,"sell_gameagent",true);
        }else {
            JurisdictionSpUtile.setSellgameagent(context,"sell_gameagent",false);
        }
        if (agent_root.contains(tool)){
            JurisdictionSpUtile.setTool(context,"tool",true);
        }else {
            JurisdictionSpUtile.setTool(context,"tool",false);
        }
        if (agent_root.contains(tool_club)){
            JurisdictionSpUtile.setToolclub(context,"tool_club",true);
        }else {
            JurisdictionSpUtile.setToolclub(context,"tool_club",false);
        }
        if (agent_root.contains(tool_playground)){
            JurisdictionSpUtile.setToolplayground(context,"tool_playground",true);
        }else {
            JurisdictionSpUtile.setToolplayground(context,"tool_playground",false);
        }
        if (agent_root.contains(create)){
            JurisdictionSpUtile.setCreate(context,"create",true);
        }else {
            JurisdictionSpUtile.setCreate(context,"create",false);
        }
        if (agent_root.contains(create_subagent)){
            JurisdictionSpUtile.setCreatsubagent(context,"create_subagent",true);
        }else {
            JurisdictionSpUtile.setCreatsubagent(context,"create_subagent",false);
        }
        if (agent_root.contains(create_normalagent)){
            JurisdictionSpUtile.setCreatnormalagent(context,"create_normalagent",true);
        }else {
            JurisdictionSpUtile.setCreatnormalagent(context,"create_normalagent",false);
        }
        if (agent_root.contains(create_vipagent)){
            JurisdictionSpUtile.setCreatvipagent(context,"create_vipagent",true);
        }else {
            JurisdictionSpUtile.setCreatvipagent(context,"create_vipagent",false);
        }
        if (agent_root.contains(data_permission)){
            // Stored under "data_permission" through setDatepermission.
            JurisdictionSpUtile.setDatepermission(context,"data_permission",true);
        }else {
            JurisdictionSpUtile.setDatepermission(context,"data_permission",false);
        }
        //其他权限
        if (agent_root.contains(other_privilege)){
            // Every JurisdictionSpUtile getter reads the same file, so what a reader needs is this
            // key, "other_privilege", not a particular getter.
            JurisdictionSpUtile.setOther_privilege(context,"other_privilege",true);
        }else {
            JurisdictionSpUtile.setOther_privilege(context,"other_privilege",false);
        }
        if (agent_root.contains(tool_data)){
            JurisdictionSpUtile.setTool_data(context,"tool_data",true);
        }else {
            JurisdictionSpUtile.setTool_data(context,"tool_data",false);
        }
        //收益
        if (agent_root.contains(profit_invite_player)){
            // Matched by the list value "invite_player" but stored as "profit_invite_player". The
            // list name and stored key differ the same way for the next four profit flags.
            JurisdictionSpUtile.setProfit_invite_player(context,"profit_invite_player",true);
        }else {
            JurisdictionSpUtile.setProfit_invite_player(context,"profit_invite_player",false);
        }
        if (agent_root.contains(profit_syn_player)){
            JurisdictionSpUtile.setProfit_syn_player(context,"profit_syn_player",true);
        }else {
            JurisdictionSpUtile.setProfit_syn_player(context,"profit_syn_player",false);
        }
        if (agent_root.contains(profit_sell_player_limit)){
            JurisdictionSpUtile.setProfit_sell_player_limit(context,"profit_sell_player_limit",true);
        }else {
            JurisdictionSpUtile.setProfit_sell_player_limit(context,"profit_sell_player_limit",false);
        }
        if (agent_root.contains(profit_withdraw)){
            JurisdictionSpUtile.setProfit_withdraw(context,"profit_withdraw",true);
        }else {
            JurisdictionSpUtile.setProfit_withdraw(context,"profit_withdraw",false);
        }
        if (agent_root.contains(profit_my_profit)){
            JurisdictionSpUtile.setProfit_my_profit(context,"profit_my_profit",true);
        }else {
            JurisdictionSpUtile.setProfit_my_profit(context,"profit_my_profit",false);
        }
        if (agent_root.contains(zhuanzhuan_new_diamond_profit)){
            // Here the list value and the stored key are the same string, written through
            // setDiamond_profit.
            JurisdictionSpUtile.setDiamond_profit(context,"zhuanzhuan_new_diamond_profit",true);
        }else {
            JurisdictionSpUtile.setDiamond_profit(context,"zhuanzhuan_new_diamond_profit",false);
        }
        if (agent_root.contains(room_card)){
            // Last flag written; room_card is both the list value and the stored key.
            JurisdictionSpUtile.setRoom_card(context,"room_card",true);
        }else {
            JurisdictionSpUtile.setRoom_card(context,"room_card",false);
        }

    }
}
