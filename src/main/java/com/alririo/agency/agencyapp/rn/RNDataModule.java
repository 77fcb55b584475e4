/*
 * Bridges native app data to the React Native JavaScript side as the module named DataModule.
 * Promise-based methods read version and device details, the stored login token and profile, and
 * the agent's permission flags from shared preferences, while saveUserInfo and logout write to
 * that storage. Static fields hold the current React context and a one-slot buffer, so a push
 * message that arrives from native code before JavaScript asks for it is kept and handed over
 * through isFirstGetMsg; later pushes are emitted as events. Two methods build signed request
 * parameters from the package signature, app version, device token and current time.
 */
package com.alririo.agency.agencyapp.rn;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.alririo.agency.agencyapp.MyApplication;
import com.alririo.agency.agencyapp.utils.AgentRootUtils;
import com.alririo.agency.agencyapp.utils.AppSigningUtile;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.DateUtils;
import com.alririo.agency.agencyapp.utils.JurisdictionSpUtile;
import com.alririo.agency.agencyapp.utils.MD5Utile;
import com.alririo.agency.agencyapp.utils.PrefUtils;
import com.alririo.agency.agencyapp.utils.UpdateversionUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class RNDataModule  extends ReactContextBaseJavaModule implements WebResponse {
    public static final String TAG = "RNDataModule";
    /**
     * Static so the static push entry points can reach the bridge; it is overwritten by each new
     * module instance and stays null until the first one is built, which newsPush and
     * activeNewsPush both check.
     */
    public static ReactApplicationContext RNDataModuleContext;
    /**
     * Application context taken at field initialisation and used for preferences and package
     * lookups; the push-signing methods use the React application context instead.
     */
    Context mContext = MyApplication.getInstance();
    /**
     * Holds at most one pending push: a newer newsPush while buffering overwrites an older one,
     * and isFirstGetMsg clears it.
     */
    public static String firstPushMsg = null;
    /**
     * True from construction until JavaScript first calls isFirstGetMsg; while it is true,
     * newsPush buffers instead of emitting.
     */
    public static boolean isFirstGetMsg;
    RNDataModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.RNDataModuleContext = reactContext;
        // Re-arming the flag here means each new module instance, for example after a bridge
        // reload, buffers again until JavaScript asks for the pending message.
        isFirstGetMsg = true;

    }

    @Override
    public String getName() {
        // JavaScript reaches the methods below under this name, as NativeModules.DataModule.
        return "DataModule";
    }


    @ReactMethod
    public void getVersion(Promise promise)  {
        String versionName = UpdateversionUtils.getAppVersionName(mContext);
        int versionCode = UpdateversionUtils.getAppVersionCode(mContext);
        WritableMap map = Arguments.createMap();
        map.putString("versionName",versionName);
        map.putInt("versionCode",versionCode);
        promise.resolve(map);
    }
    @ReactMethod
    public void getAppInfo(Promise promise)  {
        //版本名
        String versionName = UpdateversionUtils.getAppVersionName(mContext);
        //版本号
        int versionCode = UpdateversionUtils.getAppVersionCode(mContext);
        // Starts with the same version fields as getVersion, then adds device, package and app
        // name; buildConfig is a fixed string rather than a value read from the build.
        WritableMap map = Arguments.createMap();
        map.putString("versionName",versionName);
        map.putInt("versionCode",versionCode);
        //设备名称,型号
        String deviceName = AppUtile.getModel();
        map.putString("model",deviceName);
        //系统版本号
        String systemVersion = AppUtile.getSystemVersion();
        map.putString("systemVersion",systemVersion);
        //buildConfig
        map.putString("buildConfig","agencyapp_release");
        //包名
        String packageName = UpdateversionUtils.getPackageName(mContext);
        map.putString("packageName",packageName);
        //品牌
        String deviceBrand = AppUtile.getDeviceBrand();
        map.putString("deviceBrand",deviceBrand);
        //获取屏幕分辨率
        String displayMetrics = AppUtile.getDisplayMetrics(RNDataModuleContext);
        map.putString("displayMetrics",displayMetrics);
        //AppName
        String appName = UpdateversionUtils.getAppName(mContext);
        map.putString("appName",appName);
        promise.resolve(map);
    }

    @ReactMethod
    public void getBasicInformation(Promise promise) {
        // After logout the stored token is the empty string, and the empty default also covers a
        // never-saved token, so JavaScript sees "" in both cases, and id 0 when none is stored.
        String token = PrefUtils.getToken(mContext,"token","");
        int ID = PrefUtils.getID(mContext,"id",0);
        WritableMap map = Arguments.createMap();
        map.putString("token",token);
        map.putInt("id",ID);
        promise.resolve(map);
    }

    @ReactMethod
    public void getUserInfo(Promise promise) {
        // Reads the "config" preferences file directly; absent text fields come back as null in
        // the map and an absent id as 0.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);


        WritableMap map = Arguments.createMap();

        //昵称
        map.putString("nickName",sharedPreferences.getString("name",null));
        //游戏昵称
        map.putString("gameName",sharedPreferences.getString("gamename", null));
        // 头像
        map.putString("headImg",sharedPreferences.getString("headurl", null));

        //agent ID
        map.putInt("agentId",sharedPreferences.getInt("id",0));

        //deviceToken
        map.putString("deviceToken",sharedPreferences.getString("deviceToken",null));

        // 绑定手机号
        map.putString("bindTel",sharedPreferences.getString("bindTel",null));


        //权限集合
        WritableArray authorityList = Arguments.createArray();

        // The list gets one entry for each boolean flag that is true, in this fixed order, and an
        // absent flag counts as false. For most flags the pushed name equals the preference key,
        // but the profit_* keys are renamed below, so a true profit_withdraw yields withdraw_wd.
        if (sharedPreferences.getBoolean("buy", false)) {
            authorityList.pushString("buy");
        }
        if (sharedPreferences.getBoolean("sell", false)) {
            authorityList.pushString("sell");
        }
        if (sharedPreferences.getBoolean("sell_player", false)) {
            authorityList.pushString("sell_player");
        }
        if (sharedPreferences.getBoolean("sell_subagent", false)) {
            authorityList.pushString("sell_subagent");
        }
        if (sharedPreferences.getBoolean("sell_gameagent", false)) {
            authorityList.pushString("sell_gameagent");
        }
        if (sharedPreferences.getBoolean("tool", false)) {
            authorityList.pushString("tool");
        }
        if (sharedPreferences.getBoolean("tool_club", false)) {
            authorityList.pushString("tool_club");
        }
        if (sharedPreferences.getBoolean("tool_playground", false)) {
            authorityList.pushString("tool_playground");
        }
        if (sharedPreferences.getBoolean("create", false)) {
            authorityList.pushString("create");
        }
        if (sharedPreferences.getBoolean("create_subagent", false)) {
                    authorityList.pushString("create_subagent");
        }

        if (sharedPreferences.getBoolean("create_normalagent", false)) {
            authorityList.pushString("create_normalagent");
        }
        if (sharedPreferences.getBoolean("create_vipagent", false)) {
            authorityList.pushString("create_vipagent");
        }
        if (sharedPreferences.getBoolean("data_permission", false)) {
            authorityList.pushString("data_permission");
        }
        if (sharedPreferences.getBoolean("other_privilege", false)) {
            authorityList.pushString("other_privilege");
        }
        if (sharedPreferences.getBoolean("tool_data", false)) {
            authorityList.pushString("tool_data");
        }

        // These five names differ from their keys; getSP maps the same JavaScript names back to
        // the profit_* keys, so the two methods must change together.
        if (sharedPreferences.getBoolean("profit_invite_player", false)) {
            authorityList.pushString("invite_player");
        }
        if (sharedPreferences.getBoolean("profit_syn_player", false)) {
            authorityList.pushString("invite_sys_player");
        }
        if (sharedPreferences.getBoolean("profit_sell_player_limit", false)) {
            authorityList.pushString("sell_player_limit");
        }
        if (sharedPreferences.getBoolean("profit_withdraw", false)) {
            authorityList.pushString("withdraw_wd");
        }
        if (sharedPreferences.getBoolean("profit_my_profit", false)) {
            authorityList.pushString("withdraw_my_profit");
        }
        if (sharedPreferences.getBoolean("zhuanzhuan_new_diamond_profit", false)) {
            authorityList.pushString("zhuanzhuan_new_diamond_profit");
        }
        if (sharedPreferences.getBoolean("room_card", false)) {
            authorityList.pushString("room_card");
        }

        map.putArray("authorityList",authorityList);
        promise.resolve(map);
    }

    @ReactMethod
    public void saveUserInfo(ReadableMap data){
        // Expects data.agent with nickName, agentId, gameName, headImg, bindTel and authorityList,
        // plus data.token at top level. These writes run outside the try, so a missing agent map
        // or a wrongly typed field throws out of the method before the later fields are stored.
        ReadableMap agent = data.getMap("agent");
        PrefUtils.Setname(mContext,"name",agent.getString("nickName"));
        PrefUtils.SetId(mContext,"id",agent.getInt("agentId"));
        PrefUtils.SetGameName(mContext,"gamename",agent.getString("gameName"));
        PrefUtils.SetHead(mContext,"headurl",agent.getString("headImg"));
        PrefUtils.SetToken(mContext,"token",data.getString("token"));
        PrefUtils.SetBindTel(mContext,"bindTel",agent.getString("bindTel"));

        // Only the permission list is guarded: a missing list or a non-string element, whose cast
        // fails, is caught and printed, leaving the profile fields already written above and
        // skipping AgentRootUtils.
        try {
            ArrayList<Object> mArray = agent.getArray("authorityList").toArrayList();
            ArrayList<String> mArr = new ArrayList<>();
            for (Object a : mArray) {
                mArr.add((String) a);
            }
            AgentRootUtils.agentRootUtils(mContext, mArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void logout() {
        // Only the token is blanked; profile fields and permission flags stay stored until the
        // next saveUserInfo.
        PrefUtils.SetToken(mContext,"token","");
    }


    /**
     * Called from native code, possibly before the bridge exists. For example, a push arriving at
     * startup is stored in firstPushMsg; once JavaScript calls isFirstGetMsg the flag turns false,
     * and the next push is emitted as a "push" event instead.
     */
    public static void newsPush(String data) {

        //RN 模块还没建好时也先存下，等 JS 来取
        if (isFirstGetMsg || RNDataModuleContext == null) {
            firstPushMsg = data;
        } else {
            RNDataModuleContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("push", data);
        }

    }

    /**
     * Emits at once with no buffering, so a message that arrives while no context exists is
     * dropped.
     */
    public static void activeNewsPush(String data) {

        if (RNDataModuleContext != null) {
            RNDataModuleContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("activePush", data);
        }

    }


    @ReactMethod
    public void isFirstGetMsg(Promise promise) {
        // Resolves only while buffering is still on and a message is held; a second call always
        // rejects with code 401, since the lines below clear both.
        if (isFirstGetMsg && firstPushMsg != null) {
            promise.resolve(firstPushMsg);
        } else {
            promise.reject("401", "无推送消息");
        }
        // Runs on both branches, so this call ends buffering whatever it returns.
        firstPushMsg = null;
        isFirstGetMsg = false;
    }

    @ReactMethod
    public void getSP(ReadableMap data, Promise promise) {

        // Maps a JavaScript-side name to its stored value: text entries default to null, the id to
        // 0, and permission flags to false when absent.
        String name = data.getString("name");
        switch (name){
            case  "token":
                promise.resolve(PrefUtils.getToken(mContext,name,null));
                break;
            case "name":
                promise.resolve(PrefUtils.getname(mContext,name,null));
                break;
            case "id":
                promise.resolve(PrefUtils.getID(mContext,name,0));
                break;
            case "gamename":
                promise.resolve(PrefUtils.getGameName(mContext,name, null));
                break;
            case "headurl":
                promise.resolve(PrefUtils.getHead(mContext,name, null));
                break;
            case "deviceToken":
                promise.resolve(PrefUtils.getdeviceToken(mContext,name, null));
                break;

            //权限界面
            case  "buy":
                promise.resolve(JurisdictionSpUtile.getBuy(mContext,name,false));
                break;
            case "sell":
                promise.resolve(JurisdictionSpUtile.getSell(mContext,name,false));
                break;
            case "sell_player":
                promise.resolve(JurisdictionSpUtile.getSellplayer(mContext,name,false));
                break;
            case "sell_subagent":
                promise.resolve(JurisdictionSpUtile.getSellsubagent(mContext,name, false));
                break;
            case "sell_gameagent":
                promise.resolve(JurisdictionSpUtile.getSellgameagent(mContext,name, false));
                break;
            case  "tool":
                promise.resolve(JurisdictionSpUtile.getTool(mContext,name,false));
                break;
            case "tool_club":
                promise.resolve(JurisdictionSpUtile.getToolclub(mContext,name,false));
                break;
            case "tool_playground":
                promise.resolve(JurisdictionSpUtile.getToolplayground(mContext,name,false));
                break;
            case "create":
                promise.resolve(JurisdictionSpUtile.getCreate(mContext,name, false));
                break;
            case "create_subagent":
                promise.resolve(JurisdictionSpUtile.getCreatsubagent(mContext,name,false));
                break;
            case "create_normalagent":
                promise.resolve(JurisdictionSpUtile.getCreatnormalagent(mContext,name, false));
                break;
            case "create_vipagent":
                promise.resolve(JurisdictionSpUtile.getCreatvipagent(mContext,name,false));
                break;
            case "data_permission":
                promise.resolve(JurisdictionSpUtile.getDatepermission(mContext,name,false));
                break;
            case "other_privilege":
                promise.resolve(JurisdictionSpUtile.getOther_privilege(mContext,name, false));
                break;
            case "tool_data":
                promise.resolve(JurisdictionSpUtile.getTool_data(mContext,name,false));
                break;
            // Here the JavaScript name differs from the stored key, so the profit_* key is passed
            // explicitly; these pairs mirror the renames in getUserInfo.
            case "invite_player":
                promise.resolve(JurisdictionSpUtile.getProfit_invite_player(mContext,"profit_invite_player",false));
                break;
            case "invite_sys_player":
                promise.resolve(JurisdictionSpUtile.getProfit_syn_player(mContext,"profit_syn_player",false));
                break;
            case "sell_player_limit":
                promise.resolve(JurisdictionSpUtile.getProfit_sell_player_limit(mContext,"profit_sell_player_limit", false));
                break;
            case "withdraw_wd":
                promise.resolve(JurisdictionSpUtile.getProfit_withdraw(mContext,"profit_withdraw", false));
                break;
            case "withdraw_my_profit":
                promise.resolve(JurisdictionSpUtile.getProfit_my_profit(mContext,"profit_my_profit",false));
                break;
            case "zhuanzhuan_new_diamond_profit":
                promise.resolve(JurisdictionSpUtile.getDiamond_profit(mContext,name,false));
                break;
            case "room_card":
                promise.resolve(JurisdictionSpUtile.getRoom_card(mContext,name,false));
                break;


            // Any name not listed above rejects with code 4.
            default :
                promise.reject("4","参数名错误");
        }
    }

    @ReactMethod
    public void getPushData(Promise promise ) {
        WritableMap map = Arguments.createMap();
        // Built by concatenating the package name with the signing signature string and passing
        // the result through MD5Utile.encrypt, so it changes if the app is re-signed or its
        // package renamed.
        String mAppUniqueKey = MD5Utile.encrypt(getReactApplicationContext().getPackageName() + AppSigningUtile.getSignaturesString(getReactApplicationContext(), getReactApplicationContext().getPackageName()));
        // The same constant is used in getObliterateBadgeNumbeData, and it is part of the signed
        // string.
        int mProviderType = 6;
        String mAppVersion = UpdateversionUtils.getAppVersionName(getReactApplicationContext());
        long currentTime = DateUtils.getCurrentTime();
        // Seconds from the current time: a value of 1700000000123 becomes 1700000000, which is
        // then narrowed with intValue and stored back into the long.
        long timestamp = currentTime/1000;
        currentTime = new Long(timestamp).intValue();
        // A null device token is concatenated as the text null into the signed string below.
        String mToken = PrefUtils.getdeviceToken(getReactApplicationContext(),"deviceToken",null);
        // The pairs are joined in alphabetical name order with the key appended last; their order
        // and spelling are part of what gets signed, so any change alters sign.
        String signs = "appUniqueKey="+mAppUniqueKey+"&appVersion="+mAppVersion+"&providerType="+mProviderType+"&timestamp="+currentTime+"&token="+mToken +"&key="+ "YOUR_SIGN_KEY";
        String sign = MD5Utile.encrypt(signs);
        map.putString("appUniqueKey",mAppUniqueKey);
        map.putString("appVersion",mAppVersion);
        map.putInt("providerType",mProviderType);
        map.putString("sign",sign);
        // The cast to int is exact because the value was already narrowed above.
        map.putInt("timestamp",(int)currentTime);
        map.putString("token",mToken);

        promise.resolve(map);
    }

    @ReactMethod
    public void getObliterateBadgeNumbeData(Promise promise ) {
        // Computes the same signature as getPushData, including appVersion and providerType in the
        // signed string, but returns only appUniqueKey, token, sign and timestamp.
        WritableMap map = Arguments.createMap();
        String mAppUniqueKey = MD5Utile.encrypt(getReactApplicationContext().getPackageName() + AppSigningUtile.getSignaturesString(getReactApplicationContext(), getReactApplicationContext().getPackageName()));
        int mProviderType = 6;
        String mAppVersion = UpdateversionUtils.getAppVersionName(getReactApplicationContext());
        long currentTime = DateUtils.getCurrentTime();
        long timestamp = currentTime/1000;
        currentTime = new Long(timestamp).intValue();
        String mToken = PrefUtils.getdeviceToken(getReactApplicationContext(),"deviceToken",null);
        String signs = "appUniqueKey="+mAppUniqueKey+"&appVersion="+mAppVersion+"&providerType="+mProviderType+"&timestamp="+currentTime+"&token="+mToken +"&key="+ "YOUR_SIGN_KEY";
        String sign = MD5Utile.encrypt(signs);
        map.putString("appUniqueKey",mAppUniqueKey);
        map.putString("token",mToken);
        map.putString("sign",sign);
        map.putInt("timestamp",(int)currentTime);


        promise.resolve(map);
    }


    /**
     * Required by WebResponse; both callbacks do nothing, so no request result reaches this module
     * through them.
     */
    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {

    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
