/*
 * Calls the React Native native modules and the picker view manager directly from Java, the way JS
 * would. MainActivity is built first so that the application's ReactNativeHost has a current
 * context. JsPromise records what a module resolves or rejects. open() calls the intent module and
 * returns the intent the activity was asked to start, so a test can check the target class, the
 * extras and the promise outcome. Emitted device events are read back in order from the context's
 * event emitter module. The tests cover navigation, stored user data and permissions, push
 * messages, login and exit notices, image saving, toasts and the picker wheel.
 */
package com.alririo.agency.agencyapp.rn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alririo.agency.agencyapp.MainActivity;
import com.alririo.agency.agencyapp.MyApplication;
import com.alririo.agency.agencyapp.ui.activity.HomeActivity;
import com.alririo.agency.agencyapp.ui.activity.agentrebate.BankCardApplyPFWActivity;
import com.alririo.agency.agencyapp.ui.activity.club.ClubSettingActivity;
import com.alririo.agency.agencyapp.ui.activity.login.LoginActivity;
import com.alririo.agency.agencyapp.ui.activity.msg.NoticeActivity;
import com.alririo.agency.agencyapp.ui.activity.sellcard.SellCardActivity;
import com.alririo.agency.agencyapp.ui.activity.store.StoreActivity;
import com.alririo.agency.agencyapp.utils.AgentRootUtils;
import com.alririo.agency.agencyapp.utils.PrefUtils;
import com.beefe.picker.view.LoopView;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * JS 端经由替身桥调用原生模块，就像 RN 首页那样
 */
@RunWith(RobolectricTestRunner.class)
public class RNBridgeTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Native modules and view managers are looked up by name or position through this host.
     */
    private ReactNativeHost host;

    /** 记下 JS 端拿到的结果 */
    static class JsPromise implements Promise {
        /**
         * Only the latest resolve or reject is kept, and code stays null unless reject was called,
         * so one instance can be reused across calls.
         */
        Object value;
        String code;

        @Override
        public void resolve(Object value) {
            this.value = value;
        }

        @Override
        public void reject(String code, String message) {
            // The message is dropped; tests compare only the string code.
            this.code = code;
        }
    }

    @Before
    public void startRnScreen() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        host = ((MyApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
    }

    private List<Map.Entry<String, Object>> events() {
        // Events come back in emission order; tests index from the start or take the last one.
        return host.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).getEmittedEvents();
    }

    private Intent open(WritableMap page, JsPromise promise) {
        ((RNIntentModule) host.getNativeModule("IntentModule")).startNativePage(page, promise);
        // getNextStartedActivity removes the next recorded start and returns null if nothing was
        // started, so a rejected page gives null.
        return shadowOf(main).getNextStartedActivity();
    }

    private static WritableMap page(String name) {
        WritableMap map = Arguments.createMap();
        map.putString("pageName", name);
        return map;
    }

    @Test
    public void intentModuleOpensPagesWithTheirExtras() {
        JsPromise promise = new JsPromise();
        // One promise is shared by every open below, so its final state reflects only the last
        // call.
        assertEquals(SellCardActivity.class.getName(), open(page("sellCard"), promise).getComponent().getClassName());
        assertEquals(StoreActivity.class.getName(), open(page("store"), promise).getComponent().getClassName());
        Intent mine = open(page("mine"), promise);
        assertEquals(HomeActivity.class.getName(), mine.getComponent().getClassName());
        assertTrue(mine.getBooleanExtra("isRN", false));
        assertEquals(4, mine.getIntExtra("page", 0));

        WritableMap notice = page("announceDetail");
        // webUrl is sent as an int and expected back as the long extra gonggaoid, so 38 must
        // arrive as 38L.
        notice.putInt("webUrl", 38);
        Intent detail = open(notice, promise);
        assertEquals(NoticeActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(38L, detail.getLongExtra("gonggaoid", 0));

        WritableMap rebate = page("myRebate");
        rebate.putString("bankName", "工商银行");
        rebate.putString("bankCard", "6222020012345678");
        // The card number 6222020012345678 is expected to shrink to its last four digits, giving
        // the bank name, two spaces, a suffix label and 5678.
        assertEquals("工商银行  尾号5678", open(rebate, promise).getStringExtra("cardnameandnum"));

        WritableMap setting = page("battleRecordSetting");
        setting.putInt("teamId", 100001);
        Intent club = open(setting, promise);
        assertEquals(ClubSettingActivity.class.getName(), club.getComponent().getClassName());
        assertEquals(100001, club.getIntExtra("clubid", 0));
        // teamId is expected under the extra clubid, and auditStatus is expected to be 0 although
        // JS sent none.
        assertEquals(0, club.getIntExtra("auditStatus", -1));
        assertEquals(null, promise.code);
        // resolve(true) from the last successful open is what remains in the shared promise.
        assertEquals(true, promise.value);
    }

    @Test
    public void intentModuleRejectsMissingOrUnknownPages() {
        JsPromise missing = new JsPromise();
        open(Arguments.createMap(), missing);
        // A map with no pageName at all is rejected with 444, the same code as an unknown name.
        assertEquals("444", missing.code);
        JsPromise unknown = new JsPromise();
        // A rejected page starts nothing, so open() returns null.
        assertEquals(null, open(page("nowhere"), unknown));
        assertEquals("444", unknown.code);
        JsPromise noId = new JsPromise();
        open(page("battleRecord"), noId);
        // battleRecord without a teamId is rejected with 404, not the 444 used for unknown pages.
        assertEquals("404", noId.code);
        //没有界面可以打开页面时也拒绝
        controller.pause().stop().destroy();
        JsPromise noScreen = new JsPromise();
        open(page("store"), noScreen);
        assertEquals("-1", noScreen.code);
    }

    @Test
    public void dataModuleSavesReadsAndClearsTheUser() {
        RNDataModule data = (RNDataModule) host.getNativeModule("DataModule");
        JsPromise version = new JsPromise();
        data.getVersion(version);
        // 131 is the versionCode that HomeActivityTest also expects in the version-check request.
        assertEquals(131, ((WritableMap) version.value).getInt("versionCode"));

        WritableMap agent = Arguments.createMap();
        agent.putString("nickName", "代理小王");
        agent.putInt("agentId", 10001);
        agent.putString("gameName", "天命");
        agent.putString("headImg", "");
        agent.putString("bindTel", "13800000000");
        WritableArray authority = Arguments.createArray();
        authority.pushString("sell");
        authority.pushString("withdraw_wd");
        agent.putArray("authorityList", authority);
        WritableMap user = Arguments.createMap();
        user.putMap("agent", agent);
        user.putString("token", "rn-token");
        // The agent fields sit in a nested map beside the token; the reads below check the name,
        // the permission order, the id and the token.
        data.saveUserInfo(user);

        JsPromise info = new JsPromise();
        data.getUserInfo(info);
        WritableMap read = (WritableMap) info.value;
        assertEquals("代理小王", read.getString("nickName"));
        ReadableArray list = read.getArray("authorityList");
        assertEquals(2, list.size());
        // The permission list keeps its order: index 1 is the second entry pushed.
        assertEquals("withdraw_wd", list.getString(1));

        JsPromise app = new JsPromise();
        data.getAppInfo(app);
        assertEquals("com.alririo.agency.agencyapp", ((WritableMap) app.value).getString("packageName"));
        JsPromise basic = new JsPromise();
        data.getBasicInformation(basic);
        // agentId is expected back under the key id.
        assertEquals(10001, ((WritableMap) basic.value).getInt("id"));

        JsPromise token = new JsPromise();
        WritableMap name = Arguments.createMap();
        name.putString("name", "token");
        data.getSP(name, token);
        // getSP reads a stored value by name; here it is the token saved with the user.
        assertEquals("rn-token", token.value);
        data.logout();
        // After logout the token is expected to read as an empty string.
        assertEquals("", PrefUtils.getToken(main, "token", null));
        //登录时权限列表里的收益权限，RN 端也读得到
        List<String> codes = java.util.Arrays.asList("invite_player", "invite_sys_player",
                "sell_player_limit", "withdraw_wd", "withdraw_my_profit");
        // Each code given to the permission helper must read back through getSP as true; the code
        // is the assertion message, so a failure names the code that failed.
        AgentRootUtils.agentRootUtils(main, codes);
        for (String code : codes) {
            JsPromise right = new JsPromise();
            name.putString("name", code);
            data.getSP(name, right);
            assertEquals(code, true, right.value);
        }
        JsPromise wrong = new JsPromise();
        name.putString("name", "nothing");
        data.getSP(name, wrong);
        // An unknown name is rejected with code 4.
        assertEquals("4", wrong.code);
    }

    @Test
    public void pushChannelMessagesReachJs() {
        //推送通道的广播交给清单里的 MeizuReceiver
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("content", "first"));
        // Broadcasts are delivered on the main looper, so it is drained before the module is
        // asked.
        shadowOf(Looper.getMainLooper()).idle();
        RNDataModule data = (RNDataModule) host.getNativeModule("DataModule");
        JsPromise first = new JsPromise();
        data.isFirstGetMsg(first);
        assertEquals("first", first.value);
        //第一条已经取过，再取就告诉 JS 没有
        JsPromise again = new JsPromise();
        data.isFirstGetMsg(again);
        assertEquals("401", again.code);

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("content", "later"));
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("content", "tapped").putExtra("clicked", true));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the first message has been taken, a plain message is emitted as push with its
        // content, and a clicked one is emitted as activePush.
        assertEquals("push", events().get(0).getKey());
        assertEquals("later", events().get(0).getValue());
        assertEquals("activePush", events().get(1).getKey());
    }

    @Test
    public void pushBeforeTheRnModuleIsKeptForJs() {
        //RN 模块建好之前（字段还是初值）收到的推送先存下，点开的通知不报错
        RNDataModule.RNDataModuleContext = null;
        // Both fields are static and may have been set by an earlier test, so they are reset here
        // by hand.
        RNDataModule.isFirstGetMsg = false;
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("content", "early"));
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.meizu.flyme.push.intent.MESSAGE").putExtra("content", "tapped").putExtra("clicked", true));
        shadowOf(Looper.getMainLooper()).idle();
        JsPromise first = new JsPromise();
        new RNDataModule(host.getCurrentReactContext()).isFirstGetMsg(first);
        // A module built after the broadcasts hands JS the message stored early; the clicked
        // message does not replace it.
        assertEquals("early", first.value);
    }

    @Test
    public void nativeScreensTellJsAboutLoginAndExit() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Building LoginActivity is expected to leave exit as the latest event; nativeCallRn then
        // adds login after it.
        assertEquals("exit", events().get(events().size() - 1).getKey());
        MyApplication.nativeCallRn("login", "");
        assertEquals("login", events().get(events().size() - 1).getKey());
    }

    @Test
    public void saveImageModuleSavesToTheGallery() throws Exception {
        RNSaveImageModule save = (RNSaveImageModule) host.getNativeModule("SaveImageModule");
        // The same PNG that the stub server returns for agent/qr.png.
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/agent/qr.png"));
        JsPromise saved = new JsPromise();
        save.saveImage(java.util.Base64.getEncoder().encodeToString(png), saved);
        // The value itself is the assertion message, so a failure shows what came back instead of
        // a content URI.
        assertTrue(String.valueOf(saved.value), String.valueOf(saved.value).startsWith("content://"));
    }

    @Test
    public void toastModuleShowsItsText() {
        ((RNToastUtils) host.getNativeModule("ToastUtils")).toastShow("来自 RN", 2);
        assertEquals("来自 RN", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loopViewsKeepTheirOwnItems() {
        //RN 先建好两个滚轮，再分别给它们设置选项
        LoopManager manager = (LoopManager) host.getViewManagers().get(0);
        ThemedReactContext context = new ThemedReactContext(host.getCurrentReactContext(), main);
        LoopView hours = manager.createViewInstance(context);
        LoopView minutes = manager.createViewInstance(context);
        WritableArray hourItems = Arguments.createArray();
        hourItems.pushString("10");
        hourItems.pushString("11");
        WritableArray minuteItems = Arguments.createArray();
        minuteItems.pushString("30");
        manager.setItems(hours, hourItems);
        manager.setItems(minutes, minuteItems);
        // Setting the minute items afterwards must not change the hour wheel.
        assertTrue(hours.hasItem("11"));
        assertFalse(hours.hasItem("30"));
        assertTrue(minutes.hasItem("30"));
    }

    @Test
    public void loopViewReportsTheSelectedItem() throws Exception {
        LoopManager manager = (LoopManager) host.getViewManagers().get(0);
        final LoopView loop = manager.createViewInstance(new ThemedReactContext(host.getCurrentReactContext(), main));
        WritableArray items = Arguments.createArray();
        items.pushString("10");
        // Items mix a string, an int and a double; the report below expects the first, "10", at
        // index 0, as a string.
        items.pushInt(20);
        items.pushDouble(2.5);
        manager.setItems(loop, items);
        // Attaching it with 400 by 400 params lets it be measured and laid out once the looper
        // runs.
        main.addContentView(loop, new android.view.ViewGroup.LayoutParams(400, 400));
        shadowOf(Looper.getMainLooper()).idle();
        //按住后慢慢松开（超过 120 ms 算拖动），滚轮停下时报告选中项
        long down = SystemClock.uptimeMillis();
        loop.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 200, 0));
        Thread.sleep(150);
        loop.onTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, 200, 200, 0));
        //滚轮画出来时记下中间一项；选中回调延时投递，让主线程的时钟往前走
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888));
        // At most 200 rounds, each drawing once and moving the main clock 50 ms, for up to 10 s of
        // looper time; the loop stops as soon as an event arrives.
        for (int i = 0; i < 200 && events().isEmpty(); i++) {
            loop.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals("loopEvent", events().get(0).getKey());
        WritableMap selected = (WritableMap) events().get(0).getValue();
        assertEquals("10", selected.getString("selectedValue"));
        // The touch does not move, so the wheel stays on its first item.
        assertEquals(0, selected.getInt("selectedIndex"));
    }
}
