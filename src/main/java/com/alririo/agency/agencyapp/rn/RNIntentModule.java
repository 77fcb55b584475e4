/*
 * Lets JavaScript open native Android screens. startNativePage reads the pageName key from the map
 * sent over the bridge and picks a target activity. It copies any required keys into Intent extras
 * and starts the activity from the one chosen by getActivity. Simple targets go through
 * goToActivity, while pages that need arguments build their own Intent after checking that those
 * keys exist and are non-null. Each call settles the promise once: it rejects early for a missing
 * or unknown pageName or a missing argument, and otherwise resolves true only if getActivity still
 * finds an activity after the branch has run.
 */
package com.alririo.agency.agencyapp.rn;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.alririo.agency.agencyapp.MainActivity;
import com.alririo.agency.agencyapp.MyApplication;
import com.alririo.agency.agencyapp.ui.activity.HomeActivity;
import com.alririo.agency.agencyapp.ui.activity.agentrebate.BankCardApplyPFWActivity;
import com.alririo.agency.agencyapp.ui.activity.agentrebate.MyEarningActivity;
import com.alririo.agency.agencyapp.ui.activity.agentrebate.PutForwardActivity;
import com.alririo.agency.agencyapp.ui.activity.bindcard.IsBindBankCardActivity;
import com.alririo.agency.agencyapp.ui.activity.bindcard.NoBindBankCardActivity;
import com.alririo.agency.agencyapp.ui.activity.club.ClubAccountActivity;
import com.alririo.agency.agencyapp.ui.activity.club.ClubHomeActivity;
import com.alririo.agency.agencyapp.ui.activity.club.ClubMemberActivity;
import com.alririo.agency.agencyapp.ui.activity.club.ClubMessageActivity;
import com.alririo.agency.agencyapp.ui.activity.club.ClubSettingActivity;
import com.alririo.agency.agencyapp.ui.activity.club.CreatClubActivity;
import com.alririo.agency.agencyapp.ui.activity.club131.ClubRecordHomeActivity;
import com.alririo.agency.agencyapp.ui.activity.creatanent.MyAgencyActivity;
import com.alririo.agency.agencyapp.ui.activity.diamondsrebate.DiamondsHomeActivity;
import com.alririo.agency.agencyapp.ui.activity.info.CertificationActivity;
import com.alririo.agency.agencyapp.ui.activity.invite.MyinviteActivity;
import com.alririo.agency.agencyapp.ui.activity.login.LoginActivity;
import com.alririo.agency.agencyapp.ui.activity.msg.AnnounceListActivity;
import com.alririo.agency.agencyapp.ui.activity.msg.BannerWebActivity;
import com.alririo.agency.agencyapp.ui.activity.msg.NoticeActivity;
import com.alririo.agency.agencyapp.ui.activity.sellcard.SellCardActivity;
import com.alririo.agency.agencyapp.ui.activity.store.StoreActivity;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * ReactNativePackage creates this module with the shared React context, and JavaScript reaches it
 * through the name returned by getName.
 */
public class RNIntentModule extends ReactContextBaseJavaModule {
    public static final String TAG = "RNIntentModule";
    RNIntentModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName(){
        // JavaScript looks the module up by this string, not by the class name, so changing it
        // changes the name every JavaScript caller must use.
        return "IntentModule";
    }

    /**
     * Callable from JavaScript. The map must carry a non-null pageName, and which other keys are
     * read depends on that name.
     */
    @ReactMethod
    public void startNativePage(ReadableMap map, Promise promise){
        // A key can be present but hold null, so both hasKey and isNull are checked before
        // getString reads the page name.
        if (!map.hasKey("pageName") || map.isNull("pageName")) {
            promise.reject("444","参数不全");
            return;
        }
        String pageName = map.getString("pageName");
        // Names are matched case-sensitively; any name not listed falls through to the final else
        // and is rejected.
        if ("home".equals(pageName)) {
            goToActivity(HomeActivity.class);
        } else if ("rn".equals(pageName)) {
            goToActivity(MainActivity.class);
        } else if ("login".equals(pageName)) {
            goToActivity(LoginActivity.class);
        } else if ("sellCard".equals(pageName)) {
            goToActivity(SellCardActivity.class);
        } else if ("store".equals(pageName)) {//商店
            goToActivity(StoreActivity.class);
        } else if ("club".equals(pageName)) {//我的车队
            goToActivity(ClubHomeActivity.class);
        } else if ("message".equals(pageName)) {//消息列表
            goToActivity(ClubMessageActivity.class);
        } else if ("diamonds".equals(pageName)) {//钻石返利
            goToActivity(DiamondsHomeActivity.class);
        } else if ("announce".equals(pageName)) {//公告
            goToActivity(AnnounceListActivity.class);
        } else if ("myAgent".equals(pageName)) {//代理列表
            goToActivity(MyAgencyActivity.class);
        } else if ("rebate".equals(pageName)) {//我的提现
            goToActivity(PutForwardActivity.class);
        } else if ("houseCardBenefit".equals(pageName)) {//房卡收益
            goToActivity(MyEarningActivity.class);
        } else if ("myInvite".equals(pageName)) {//我的邀请
            goToActivity(MyinviteActivity.class);
        } else if ("client".equals(pageName)) {//会员
            // The client, cardDetail and mine branches all reopen HomeActivity with isRN set to
            // true and a page extra of 2, 3 or 4, leaving HomeActivity to read page. Unlike
            // goToActivity, these branches catch no exception.
            Activity activity = getActivity();
            if(activity != null){
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("isRN", true);
                intent.putExtra("page", 2);
                activity.startActivity(intent);
            }
        } else if ("cardDetail".equals(pageName)) {//房卡明细
            Activity activity = getActivity();
            if(activity != null){
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("isRN", true);
                intent.putExtra("page", 3);
                activity.startActivity(intent);
            }
        } else if ("mine".equals(pageName)) {//我的
            Activity activity = getActivity();
            if(activity != null){
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("isRN", true);
                intent.putExtra("page", 4);
                activity.startActivity(intent);
            }
        } else if ("announceDetail".equals(pageName)) {//公告详情
            // Both announceDetail and web read the webUrl key. Here it is read with getInt,
            // widened to long and passed as gonggaoid, while the web branch reads it as a string
            // and passes it as weburl.
            if (!map.hasKey("webUrl") || map.isNull("webUrl")) {
                promise.reject("444","参数有误");
                return;
            }
            long gonggaoid = map.getInt("webUrl");
            Activity activity = getActivity();
            if(activity != null){
                Intent intent = new Intent(activity, NoticeActivity.class);
                intent.putExtra("gonggaoid", gonggaoid);
                activity.startActivity(intent);
            }
        } else if ("web".equals(pageName)) {//公告普通连接
            if (!map.hasKey("webUrl") || map.isNull("webUrl")) {
                promise.reject("444","参数有误");
                return;
            }
            String weburl = map.getString("webUrl");
            Activity activity = getActivity();
            if(activity != null){
                Intent intent = new Intent(activity, BannerWebActivity.class);
                intent.putExtra("weburl", weburl);
                activity.startActivity(intent);
            }
        } else if ("bankCardBinding".equals(pageName)) { //绑卡
            // Both username and useridcard must be present and non-null. If either is missing, the
            // call rejects before any screen opens.
            if (!map.hasKey("username") || map.isNull("username") || !map.hasKey("useridcard") || map.isNull("useridcard")) {
                promise.reject("444","参数有误");
                return;
            }
            Activity activity = getActivity();
            if(activity != null){
                Intent intent = new Intent(activity, NoBindBankCardActivity.class);
                intent.putExtra("username", map.getString("username"));
                intent.putExtra("useridcard", map.getString("useridcard"));
                activity.startActivity(intent);
            }
        } else if ("authenSuccess".equals(pageName)) {//认证
            goToActivity(CertificationActivity.class);
        } else if ("QYSource".equals(pageName)) {//七鱼客服
            Activity activity = getActivity();
            if(activity != null){
                // The three-string ConsultSource starts with empty values, and only groupId may be
                // filled in below.
                ConsultSource source = new ConsultSource("", "", "");
                try {
                    // groupId为技能组id，须为数字
                    if (map.hasKey("groupId") && !map.isNull("groupId") && map.getString("groupId").length() > 0) {
                        source.groupId = Long.parseLong(map.getString("groupId"));
                    }
                }catch (NumberFormatException n){
                    n.printStackTrace();
                }
                // Only this branch opens a screen through the Unicorn library rather than an
                // Intent. Like the other branches, it is skipped when no activity is found.
                Unicorn.openServiceActivity(activity, "客服", source);
            }
        } else if ("myRebate".equals(pageName)) {//提现
            if (!map.hasKey("bankName") || map.isNull("bankName")) {
                promise.reject("444","参数有误");
                return;
            }
            Activity activity = getActivity();
            if(activity != null){
                Intent intent = new Intent(activity, BankCardApplyPFWActivity.class);
                // This masked placeholder is kept when bankCard is absent, null, or four
                // characters or shorter.
                String cardid = "****";
                if (map.hasKey("bankCard") && !map.isNull("bankCard") && map.getString("bankCard").length() > 4) {
                    // Keeps the last four characters: a bankCard of "12345678" (length 8) gives
                    // substring(4) = "5678", which is appended after bankName and a fixed label.
                    cardid = map.getString("bankCard").substring(map.getString("bankCard").length() - 4);//后四位数
                }
                intent.putExtra("cardnameandnum", map.getString("bankName") + "  尾号" + cardid);
                intent.putExtra("acname", "diasur");
                activity.startActivity(intent);
            }
        } else if ("account".equals(pageName)) {//变更银行卡
            if (!map.hasKey("data") || map.isNull("data")) {
                promise.reject("444","参数有误");
                return;
            }
            // Only the presence of the nested data map is checked, not the four keys that are
            // copied from it below.
            ReadableMap readableMap = map.getMap("data");
            Activity activity = getActivity();
            if(activity != null){
                Intent intent = new Intent(activity, IsBindBankCardActivity.class);
                intent.putExtra("username", readableMap.getString("proofName"));
                intent.putExtra("useridcard", readableMap.getString("idcard"));
                intent.putExtra("bankname", readableMap.getString("bankName"));
                intent.putExtra("bankcard", readableMap.getString("bankCard"));
                activity.startActivity(intent);
            }
        } else if ("battleRecordMember".equals(pageName)) {//战绩成员
            // The battleRecord pages reject with code 404 rather than 444 when their argument is
            // missing.
            if (!map.hasKey("teamId") || map.isNull("teamId")) {
                promise.reject("404","参数有误");
                return;
            }
            Activity activity = getActivity();
            if(activity != null){
                Intent intent = new Intent(activity, ClubMemberActivity.class);
                // teamId is read as an int and passed on under the extra name clubid.
                intent.putExtra("clubid", map.getInt("teamId"));
                activity.startActivity(intent);
            }
        } else if ("battleRecordAccount".equals(pageName)) {//战绩账单
            if (!map.hasKey("teamId") || map.isNull("teamId")) {
                promise.reject("404","参数有误");
                return;
            }
            Activity activity = getActivity();
            if(activity != null){
                Intent intent = new Intent(activity, ClubAccountActivity.class);
                intent.putExtra("clubid", map.getInt("teamId"));
                activity.startActivity(intent);
            }
        } else if ("battleRecordSetting".equals(pageName)) {//战绩设置
            if (!map.hasKey("teamId") || map.isNull("teamId")) {
                promise.reject("404","参数有误");
                return;
            }
            Activity activity = getActivity();
            if(activity != null){
                Intent intent = new Intent(activity, ClubSettingActivity.class);
                intent.putExtra("clubid", map.getInt("teamId"));
                // auditStatus and clubDisband are optional and default to 0 when absent or null,
                // so ClubSettingActivity receives both extras on every call that reaches this
                // branch.
                if (map.hasKey("auditStatus") && !map.isNull("auditStatus")) {
                    intent.putExtra("auditStatus", map.getInt("auditStatus"));
                }else {
                    intent.putExtra("auditStatus", 0);
                }
                if (map.hasKey("clubDisband") && !map.isNull("clubDisband")) {
                    intent.putExtra("clubDisband", map.getInt("clubDisband"));
                }else {
                    intent.putExtra("clubDisband", 0);
                }
                activity.startActivity(intent);
            }
        } else if ("battleRecordClub".equals(pageName)) {//战绩创建车队跳转
            goToActivity(CreatClubActivity.class);
        } else if ("battleRecord".equals(pageName)) {//战绩
            // Unlike the other club pages, this branch expects the key clubid directly rather than
            // teamId.
            if (!map.hasKey("clubid") || map.isNull("clubid")) {
                promise.reject("404","参数有误");
                return;
            }
            Activity activity = getActivity();
            if(activity != null){
                Intent intent = new Intent(activity, ClubRecordHomeActivity.class);
                intent.putExtra("clubid", map.getInt("clubid"));
                activity.startActivity(intent);
            }
        } else {
            // Any unrecognised pageName lands here and rejects without starting anything.
            promise.reject("444","参数有误");
            return;
        }
        //有界面可以打开页面时才算成功
        if (getActivity() != null) {
            // Resolution depends only on an activity being found at this point. An exception
            // caught inside goToActivity still leaves the call resolving true.
            promise.resolve(true);
        } else {
            promise.reject("-1","没有可用的界面");
        }
    }

    /**
     * Starts cls with no extras from the activity picked by getActivity, and does nothing when
     * none is found. Any exception is printed rather than rethrown, so callers cannot tell whether
     * the launch happened.
     */
    public void goToActivity(Class<?> cls) {
        try {
            Activity activity = getActivity();
            if(activity != null){
                Intent intent = new Intent(activity, cls);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the React context's current activity first, then MyApplication.mMainActivity, then
     * mTopActivity, and returns null only when all three are null. startNativePage calls it once
     * in each launching branch and again before settling the promise.
     */
    public Activity getActivity(){
        return  getCurrentActivity()!=null?getCurrentActivity():
                MyApplication.mMainActivity!=null? MyApplication.mMainActivity:
                        MyApplication.mTopActivity!=null ? MyApplication.mTopActivity:
                                null;
    }
}
