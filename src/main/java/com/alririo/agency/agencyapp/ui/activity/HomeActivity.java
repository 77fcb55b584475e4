/*
 * Hosts the app's four bottom-bar tabs (home, customers, rooms, my) by showing and hiding
 * fragments in one container, and fires the network calls the home screen needs. Every request
 * goes through OkHttpUtils with an integer request code, and replies come back to
 * onSuccessResponse, which branches on that code: 1 version check, 2 red-dot query, 3 red-dot
 * clear, 4 to 6 new-user activity, 7 device report. Replies saved in redSignbean and
 * homeNewinfoUrlBean are read later by the tab listener to decide badges and the floating image. A
 * one-shot location fix builds a gzipped JSON device report and sends it with an MD5 signature.
 * The listener and the report use fields that initView creates, so initView has to have run before
 * initData.
 */
package com.alririo.agency.agencyapp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.androidkun.versionupdate.VersionUpdateService;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.google.gson.Gson;
import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.BaseDiabean;
import com.alririo.agency.agencyapp.base.BaseStringBean;
import com.alririo.agency.agencyapp.bean.requestbean.UpDataMessageBean;
import com.alririo.agency.agencyapp.bean.returnbeans.HomeNewdetailUrlBean;
import com.alririo.agency.agencyapp.bean.returnbeans.HomeNewinfoUrlBean;
import com.alririo.agency.agencyapp.bean.returnbeans.RedSignbean;
import com.alririo.agency.agencyapp.bean.returnbeans.UpDatabean;
import com.alririo.agency.agencyapp.bean.returnbeans.Versionbean;
import com.alririo.agency.agencyapp.ui.fragment.ClienteleFg;
import com.alririo.agency.agencyapp.ui.fragment.HomeFg;
import com.alririo.agency.agencyapp.ui.fragment.MyFg;
import com.alririo.agency.agencyapp.ui.fragment.RoomCarFg;
import com.alririo.agency.agencyapp.ui.view.NewUserDialog;
import com.alririo.agency.agencyapp.ui.view.NewUserDialogTwo;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.DateUtils;
import com.alririo.agency.agencyapp.utils.GZIPUtils;
import com.alririo.agency.agencyapp.utils.MD5Utile;
import com.alririo.agency.agencyapp.utils.NetworkUtils;
import com.alririo.agency.agencyapp.utils.PrefUtils;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.SystemUtil;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.UpdateversionUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * APP首页
 */
public class HomeActivity extends BaseActivity implements WebResponse {
    /**
     * Log tag used for the version-check message.
     */
    private static final String TAG = "HomeActivity";
    private BottomBarLayout home_rp;
    private ImageView homeac_im;
    private FrameLayout hfg;
    /**
     * Tracks the fragment currently on screen. It starts as a bare Fragment that is never added,
     * so the first getFragment call has something to pass to hide(). After that it always points
     * at the last fragment shown.
     */
    private Fragment fm = new Fragment();
    private HomeFg homeFg;
    private ClienteleFg clienteleFg;
    private RoomCarFg roomCarFg;
    private MyFg myFg;
    private FragmentManager supportFragmentManager;
    /**
     * Form parameters for the version check, rebuilt on every getApp call.
     */
    private Map<String, String> vmap;
    private long firstTime = 0;
    /**
     * Last red-dot reply (request code 2). It stays null until that reply arrives, so switching to
     * tab 2 or 3 before then sends no clear request.
     */
    private RedSignbean redSignbean;
    private long firstTimes = 0;
    /**
     * Last new-user info reply (request code 4). Tab 0 reads its isShowFrame flag to restore
     * homeac_im, because every other tab hides that image.
     */
    private HomeNewinfoUrlBean homeNewinfoUrlBean;
    private NewUserDialog newUserDialog;
    private NewUserDialogTwo newUserDialogTwo;
    /**
     * Reused for every clear request. The single "module" key is overwritten each time, so only
     * the latest module name is sent.
     */
    private Map<String, Object> redmap;
    private BottomBarItem home_itme;

    /**
     * Created and started in initData. The options ask for one fix only, so mLocationListener
     * normally runs once per start.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Stays an empty string when the network type is neither 2G, 3G nor wifi, and is sent that way
     * in the device report.
     */
    String nettype = "";
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Report beans are created in initView, filled in mLocationListener, then serialized as one
     * JSON tree with upDataMessageBean at the root.
     */
    private UpDataMessageBean upDataMessageBean;
    private UpDataMessageBean.PropertiesBean propertiesBean;
    private UpDataMessageBean.PropertiesBean.DeviceInfoBean deviceInfoBean;
    private UpDataMessageBean.PropertiesBean.AppInfoBean appInfoBean;
    private UpDataMessageBean.PropertiesBean.LocationBean locationBean;
    private List<UpDataMessageBean.PropertiesBean.AppInstalledBean> appInstalledBeans;
    private double latitude;
    private int netWorkType;
    /**
     * Timestamp in seconds, taken once in initView. The same value feeds the nonce, the
     * X-QP-Timestamp part of the signature and the upData argument, so all three agree.
     */
    private long timess;

    /**
     * Binds views, builds the four tab fragments and chooses the first screen from the launching
     * Intent. It also prepares the empty report beans and records the network type and timestamp
     * that the location callback uses later.
     */
    @Override
    public void initView() {
        home_rp = getViewID(R.id.home_radiogroup);
        home_itme = getViewID(R.id.home_itme);
        hfg = getViewID(R.id.home_fg);
        homeac_im = getViewID(R.id.homeac_im);
        homeFg = new HomeFg();
        clienteleFg = new ClienteleFg();
        roomCarFg = new RoomCarFg();
        myFg = new MyFg();

        supportFragmentManager = getSupportFragmentManager();
        redmap = new HashMap<>();

        // Divider above the bottom bar. It is hidden together with the bar when the screen is
        // opened for a single page.
        View view_line = getViewID(R.id.view_line);
        //获取上个页面的Intent,是否有传递的数据
        if (getIntent().getBooleanExtra("isRN", false)) {
            //隐藏底部导航栏
            home_rp.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            // One Bundle variable serves every case; each case creates a fresh Bundle, so the
            // fragments never share arguments.
            Bundle bundle;
            //获取上个页面Intent传递的参数
            switch (getIntent().getIntExtra("page", 0)) {
                // Page 2 opens customers, 3 opens rooms and 4 opens my, each with showBack=true in
                // its arguments. Any other value, including the default 0, adds no fragment and
                // leaves home_fg empty.
                case 2:
                    bundle = new Bundle();
                    bundle.putBoolean("showBack", true);
                    clienteleFg.setArguments(bundle);
                    getFragment(clienteleFg);
                    break;
                case 3:
                    bundle = new Bundle();
                    bundle.putBoolean("showBack", true);
                    roomCarFg.setArguments(bundle);
                    getFragment(roomCarFg);
                    break;
                case 4:
                    bundle = new Bundle();
                    bundle.putBoolean("showBack", true);
                    myFg.setArguments(bundle);
                    getFragment(myFg);
                    break;
            }
        } else {
            // Normal launch: the bar is visible, the home tab is shown and request code 4 asks for
            // new-user activity info.
            home_rp.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            //首次进入首页显示
            getFragment(homeFg);
            //新用户活动信息
            getActivityDia(4);
        }

        //小红点标记
        PrefUtils.SetclubredSign(this,"renclub",1);


        // These beans must exist before the location fix arrives, because mLocationListener writes
        // into them without creating them.
        upDataMessageBean = new UpDataMessageBean();
        propertiesBean = new UpDataMessageBean.PropertiesBean();
        deviceInfoBean = new UpDataMessageBean.PropertiesBean.DeviceInfoBean();
        appInfoBean = new UpDataMessageBean.PropertiesBean.AppInfoBean();
        locationBean = new UpDataMessageBean.PropertiesBean.LocationBean();
        appInstalledBeans = new ArrayList<>();

        // Maps the network type to a label, e.g. NETWORKTYPE_WIFI gives "wifi网络". The 3G constant
        // is labelled as 3G or 4G.
        netWorkType = NetworkUtils.getNetWorkType(HomeActivity.this);
        if (netWorkType == NetworkUtils.NETWORKTYPE_2G) {
            nettype = "2G网络";
        } else if (netWorkType == NetworkUtils.NETWORKTYPE_3G) {
            nettype = "3G网络或4G";
        } else if (netWorkType == NetworkUtils.NETWORKTYPE_WIFI) {
            nettype = "wifi网络";
        }
        // Integer division drops the sub-second part; for example 5,999 becomes 5.
        timess = DateUtils.getCurrentTime() / 1000;


    }

    /**
     * Sends the red-dot query and the version check, wires the tab listener, then starts a single
     * low-power location request whose result drives the device report.
     */
    @Override
    public void initData() {
        getredSign();
        //检查新版本
        getApp(UpdateversionUtils.getAppVersionCode(this));
        // Positions 0 to 3 map to home, customers, rooms and my. Only tab 0 can show homeac_im
        // again; the other three always hide it.
        home_rp.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                if (currentPosition == 0) {

                    // Visibility is only restored after a successful code-4 reply. Before that,
                    // homeac_im keeps whatever state it had.
                    if (homeNewinfoUrlBean != null && homeNewinfoUrlBean.getCode() == 200) {
                        if (homeNewinfoUrlBean.getData().isShowFrame()) {
                            homeac_im.setVisibility(View.VISIBLE);
                        } else {
                            homeac_im.setVisibility(View.GONE);
                        }
                    }
                    //显示首页
                    getFragment(homeFg);
                } else if (currentPosition == 1) {
                    //显示客户
                    homeac_im.setVisibility(View.GONE);
                    getFragment(clienteleFg);

                    // Clears the customers badge locally only. No clear request is sent to the
                    // server for position 1.
                    home_rp.setUnread(1, 0);


                } else if (currentPosition == 2) {
                    //显示房源
                    homeac_im.setVisibility(View.GONE);
                    // Tab 2 shows the fragment returned by RoomCarFg.getRoomFg(0), not the
                    // roomCarFg field used when the screen is opened for page 3.
                    getFragment(RoomCarFg.getRoomFg(0));

                    // A clear request is sent only when the last query reported card == 1. The
                    // badge itself is removed later, when the code-3 reply echoes "card".
                    if (redSignbean != null) {
                        if (redSignbean.getResult().getData().getCard() == 1) {

                            getcancelRed("card");

                        }
                    }


                } else if (currentPosition == 3) {
                    //显示我的
                    homeac_im.setVisibility(View.GONE);
                    getFragment(myFg);

                    // Same rule for the "info" flag on tab 3; its badge goes away when the code-3
                    // reply echoes "info".
                    if (redSignbean != null) {
                        if (redSignbean.getResult().getData().getInfo() == 1) {

                            getcancelRed("info");


                        }
                    }

                }
            }
        });

        //声明mLocationClient对象
        mLocationClient = new AMapLocationClient(getApplicationContext());
//声明定位回调监听器
        mLocationClient.setLocationListener(mLocationListener);
//声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
//设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
//只定位一次
        mLocationOption.setOnceLocation(true);
        // Needed so the callback receives province, city, district and street values for the
        // report.
        mLocationOption.setNeedAddress(true);
        // Lets the location client accept mock locations.
        mLocationOption.setMockEnable(true);
// 设置超时时间间隔
        mLocationOption.setHttpTimeOut(20000);
//给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
//启动定位
        mLocationClient.startLocation();

    }


    /**
     * Layout that holds home_radiogroup, home_fg, homeac_im and view_line, all looked up in
     * initView.
     */
    @Override
    public int setViewLayout() {
        return R.layout.activity_home;
    }

    /**
     * 切换布局
     *
     * @param ft 要显示的Fragment
     */
    public void getFragment(Fragment ft) {
        // A null fragment is ignored and nothing changes.
        if (ft != null) {
            FragmentTransaction fragmentTransaction = supportFragmentManager
                    .beginTransaction();

            // On first display the fragment is added under its class name as tag; afterwards it is
            // only shown again, so each fragment keeps its state between tab switches.
            if (!ft.isAdded()) {
                fragmentTransaction
                        .hide(fm).add(R.id.home_fg, ft, ft.getClass().getName());

            } else {
                fragmentTransaction.hide(fm).show(ft);
            }
            // fm is updated before commit, so the next call hides this fragment.
            fm = ft;
            fragmentTransaction.commit();
        }
    }

    /**
     * Results are passed on only to myFg, and only when an Intent came back. A result with null
     * data never reaches the fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            myFg.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the installed version code as text with source "1" under request code 1. For example,
     * version 12 posts versionCode="12", source="1".
     */
    private void getApp(int version) {

        vmap = new HashMap<>();
        vmap.put("versionCode", version + "");
        vmap.put("source", "1");

        OkHttpUtils.getInstance().postStringWithParams(this, AgencyUrl.VersionlUrl, 1, Versionbean.class, vmap);
    }


    /**
     * Central reply handler. Each branch casts resultBean to the bean class that was named when
     * its request code was sent, so codes and classes must stay paired.
     */
    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            //版本升级

            final Versionbean versionbean = (Versionbean) resultBean;

            if (versionbean != null) {
                Log.i(TAG, "onSuccessResponse: 版本+++");
                //对比最新版本获取提示信息
                if (versionbean.getResult().getCode().equals("200")) {
                    if (versionbean.getResult().getData() != null) {


                        AlertDialog.Builder mydialog = new AlertDialog.Builder(HomeActivity.this);
                        mydialog.setTitle("更新");
                        // An empty comment leaves the dialog without a message, showing only the
                        // title.
                        if (!versionbean.getResult().getData().getComment().equals("")) {
                            mydialog.setMessage(versionbean.getResult().getData().getComment());
                        }
                        // Confirm starts VersionUpdateService with the download URL from the
                        // reply, and this activity is passed as its class argument.
                        mydialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        VersionUpdateService.beginUpdate(HomeActivity.this, "代理后台", versionbean.getResult().getData().getUrl(), R.drawable.iconcc, HomeActivity.class);

                                    }
                                }
                        );
                        AlertDialog alertDialog = mydialog.create();
                        // The dialog cannot be dismissed by tapping outside or pressing back, so
                        // confirm is its only button.
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setCancelable(false);
                        alertDialog.show();

                    }
                }

            }

        } else if (requestCode == 2) {
            //红色小点提示
            redSignbean = (RedSignbean) resultBean;

            // card == 1 shows a dot on position 2 (rooms) and info == 1 shows one on position 3
            // (my). Any other value clears that badge.
            if (redSignbean != null) {
                if (redSignbean.getResult().getCode().equals("200")) {
                    //显示小红点

                    if (redSignbean.getResult().getData().getCard() == 1) {
                        home_rp.showNotify(2);

                    } else {
                        home_rp.setUnread(2, 0);
                    }

                    if (redSignbean.getResult().getData().getInfo() == 1) {
                        home_rp.showNotify(3);
                    } else {
                        home_rp.setUnread(3, 0);
                    }

                }
            }

        } else if (requestCode == 3) {
            //红点消失提示
            BaseStringBean baseredSignbean = (BaseStringBean) resultBean;

            // The clear reply's data echoes the module name, which decides the badge position:
            // "card" clears 2 and "info" clears 3.
            if (baseredSignbean != null) {
                if (baseredSignbean.getResult().getCode().equals("200")) {
                    //小红点消失
                    if (baseredSignbean.getResult().getData().equals("card")) {
                        home_rp.setUnread(2, 0);
                    } else if (baseredSignbean.getResult().getData().equals("info")) {
                        home_rp.setUnread(3, 0);
                    }

                } else {
                    // A failed clear keeps the badge and shows the server's message.
                    ToastUtils.showShort(HomeActivity.this, baseredSignbean.getResult().getMessage(), 1);
                }

            }


        } else if (requestCode == 4) {
            // Saved before any checks, so the tab listener also sees a reply whose code was not
            // 200.
            homeNewinfoUrlBean = (HomeNewinfoUrlBean) resultBean;


            if (homeNewinfoUrlBean != null && homeNewinfoUrlBean.getCode() == 200) {
                // When isOpenFrame is true a type "1" dialog opens with remaining count, total
                // count and end time. When it is false, only the floating image is shown or hidden
                // according to isShowFrame.
                boolean isOpenFrame = homeNewinfoUrlBean.getData().isOpenFrame();
                if (isOpenFrame) {
                    newUserDialog = new NewUserDialog(HomeActivity.this,
                            "1", homeNewinfoUrlBean.getData().getDetail().getRemainCount()
                            , homeNewinfoUrlBean.getData().getDetail().getSumCount()
                            , homeNewinfoUrlBean.getData().getDetail().getEndTime(), homeac_im);
                    newUserDialog.getShow();
                    // The dialog's button claims the reward through request code 6.
                    newUserDialog.setPutOnClickListener(new NewUserDialog.SetOnclickliearn() {
                        @Override
                        public void onclik() {
                            getActivityDia(6);
                        }
                    });

                } else {
                    if (homeNewinfoUrlBean.getData().isShowFrame()) {
                        homeac_im.setVisibility(View.VISIBLE);
                    } else {
                        homeac_im.setVisibility(View.GONE);
                    }
                }
            }
        } else if (requestCode == 5) {
            // Detail reply: state 1 opens the same type "1" dialog with a claim button, state 2
            // builds NewUserDialogTwo with the reward count, and state 3 opens a type "2" dialog
            // that has no claim listener.
            HomeNewdetailUrlBean homeNewdetailUrlBean = (HomeNewdetailUrlBean) resultBean;

            if (homeNewdetailUrlBean != null && homeNewdetailUrlBean.getCode() == 200) {

                if (homeNewdetailUrlBean.getData().getState() == 1) {
                    newUserDialog = new NewUserDialog(HomeActivity.this, "1"
                            , homeNewdetailUrlBean.getData().getRemainCount()
                            , homeNewdetailUrlBean.getData().getSumCount()
                            , homeNewdetailUrlBean.getData().getEndTime(), homeac_im);
                    newUserDialog.getShow();
                    newUserDialog.setPutOnClickListener(new NewUserDialog.SetOnclickliearn() {
                        @Override
                        public void onclik() {
                            getActivityDia(6);
                        }
                    });
                } else if (homeNewdetailUrlBean.getData().getState() == 2) {
                    newUserDialogTwo = new NewUserDialogTwo(HomeActivity.this, homeNewdetailUrlBean.getData().getEndTime(), homeNewdetailUrlBean.getData().getSumCount()
                            , homeNewdetailUrlBean.getData().getRemainCount()
                            , homeNewdetailUrlBean.getData().getRewardCount()
                            , homeac_im);
                } else if (homeNewdetailUrlBean.getData().getState() == 3) {
                    newUserDialog = new NewUserDialog(HomeActivity.this, "2"
                            , homeNewdetailUrlBean.getData().getRemainCount()
                            , homeNewdetailUrlBean.getData().getSumCount()
                            , homeNewdetailUrlBean.getData().getEndTime(), homeac_im);
                    newUserDialog.getShow();

                }


            }


        } else if (requestCode == 6) {

            // Success toasts, closes the open dialog and asks for the detail (code 5) so the next
            // dialog reflects the new state. The detail is requested only when a dialog exists.
            // Codes 18005 to 18009 each show their own toast; any other code shows nothing.
            BaseDiabean baseDiabean = (BaseDiabean) resultBean;

            if (baseDiabean != null) {
                if (baseDiabean.getCode() == 200) {
                    ToastUtils.showShort(HomeActivity.this, "领取成功", 1);
                    if (newUserDialog != null) {
                        newUserDialog.getDismiss();
                        getActivityDia(5);


                    }

                } else if (baseDiabean.getCode() == 18005) {
                    ToastUtils.showShort(HomeActivity.this, "活动已结束", 1);

                } else if (baseDiabean.getCode() == 18006) {
                    ToastUtils.showShort(HomeActivity.this, "已领取过奖励", 1);
                } else if (baseDiabean.getCode() == 18007) {
                    ToastUtils.showShort(HomeActivity.this, "房卡不足", 1);
                } else if (baseDiabean.getCode() == 18008) {
                    ToastUtils.showShort(HomeActivity.this, "首次登录时间未在活动范围", 1);
                } else if (baseDiabean.getCode() == 18009) {
                    ToastUtils.showShort(HomeActivity.this, "未知原因领取失败，请重试", 1);
                }

            }

        } else if (requestCode == 7) {
            // Reply to the device report sent from mLocationListener.
            UpDatabean upDatabean = (UpDatabean) resultBean;

            if (upDatabean != null && upDatabean.getErrCode() == 0) {

            }

        }

    }

    /**
     * Failed requests for every code change nothing on screen, and fields such as redSignbean keep
     * their previous values.
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }

    /**
     * 是否需要小红点提示
     */
    public void getredSign() {

        // Builds the request body with RequestUtile and zips it before posting under request code
        // 2. If compression throws, the trace is printed and no request is sent.
        String getbyte = RequestUtile.getbyte();
        try {
            byte[] compress = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.RedSignUrl, 2, RedSignbean.class, compress, this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 取消小红点提示
     */
    public void getcancelRed(String modulename) {
        // Sends the module name ("card" or "info") as a zipped body under request code 3. The
        // reply handler then clears the badge that matches the echoed name.
        redmap.put("module", modulename);
        String getbyte = RequestUtile.postbyte(redmap);
        try {
            byte[] compress = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.CancelRedUrl, 3, BaseStringBean.class, compress, this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 新用户活动：4 查询信息，5 查询详情，6 领取奖励
     */
    public void getActivityDia(int type) {

        // The type is also the request code, so the reply arrives in the matching
        // onSuccessResponse branch. Values other than 4, 5 and 6 send nothing.
        if (type == 4) {
            OkHttpUtils.getInstance().getToken(HomeActivity.this, AgencyUrl.HomeNewinfoUrl, type, HomeNewinfoUrlBean.class);
        } else if (type == 5) {
            OkHttpUtils.getInstance().getToken(HomeActivity.this, AgencyUrl.HomeNewdetailUrl, type, HomeNewdetailUrlBean.class);
        } else if (type == 6) {
            OkHttpUtils.getInstance().getToken(HomeActivity.this, AgencyUrl.HomeNewrewardUrl, type, BaseDiabean.class);
        }

    }

    /**
     * Re-queries the red dots each time the activity returns from the background, so badges
     * reflect changes made on other screens.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getredSign();


    }


    /**
     * Runs when a location result arrives. Only errorCode 0 builds and sends the report; failures
     * are logged with their code and info, and a null result is ignored.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {

                    // Header names and values are joined with no separators. The nonce is the MD5
                    // of the seconds timestamp as text, and the signature below covers this exact
                    // string.
                    String heads = "X-QP-AppId:888888" + "X-QP-Nonce:" + MD5Utile.encrypt(timess + "") + "X-QP-Timestamp:" + timess;
                    String upsign = getSign("POST", heads, AgencyUrl.upDataMessage, AgencyUrl.upDataSecret);
                    //定位成功回调信息，设置相关消息
                    int locationType = amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见官方定位类型表
                    latitude = amapLocation.getLatitude();//获取纬度
                    double longitude = amapLocation.getLongitude();//获取经度
                    float accuracy = amapLocation.getAccuracy();//获取精度信息
                    String address = amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
                    String country = amapLocation.getCountry();//国家信息
                    String province = amapLocation.getProvince();//省信息
                    String city = amapLocation.getCity();//城市信息
                    String district = amapLocation.getDistrict();//城区信息
                    String street = amapLocation.getStreet();//街道信息
                    String streetNum = amapLocation.getStreetNum();//街道门牌号信息
                    String cityCode = amapLocation.getCityCode();//城市编码
                    String adCode = amapLocation.getAdCode();//地区编码
                    String AoiName = amapLocation.getAoiName();//获取当前定位点的AOI信息
                    String BuildingId = amapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                    String Floor = amapLocation.getFloor();//获取当前室内定位的楼层
                    int GpsAccuracyStatus = amapLocation.getGpsAccuracyStatus();//获取GPS的当前状态


                    // Fills the report in place. The type is fixed to "clientinfo", the time is
                    // the current time as text, and the user id comes from preferences, defaulting
                    // to 0.
                    if (upDataMessageBean != null) {
                        upDataMessageBean.setType("clientinfo");
                        upDataMessageBean.setTime(DateUtils.getCurrentTime() + "");
                        upDataMessageBean.setAppId(888888);
                        upDataMessageBean.setUserId(PrefUtils.getID(HomeActivity.this, "id", 0));

                        deviceInfoBean.setDeviceType(SystemUtil.getSystemModel());
                        deviceInfoBean.setDeviceId(AppUtile.getDeviceId(HomeActivity.this));
                        deviceInfoBean.setOsType("android");
                        deviceInfoBean.setOsVersion(SystemUtil.getSystemVersion());
                        deviceInfoBean.setNetwork(nettype);

                        // Adds one installed-app entry with this app's version name and package
                        // name. The list is a field, so each callback appends another entry.
                        appInstalledBeans.add(new UpDataMessageBean.PropertiesBean.AppInstalledBean("示例应用", UpdateversionUtils.getVersionName(HomeActivity.this), "com.alririo.agency.agencyapp"));


                        locationBean.setLongitude(longitude);
                        locationBean.setLatitude(latitude);
                        locationBean.setCity(country);
                        locationBean.setProvince(province);
                        locationBean.setCity(city);
                        locationBean.setDistrict(district);
                        // Street and number are joined directly, e.g. "Main Rd" and "12" become
                        // "Main Rd12".
                        locationBean.setFormattedAddress(street + streetNum);
                        locationBean.setCityCode(cityCode);
                        locationBean.setDistrictCode(adCode);

                        propertiesBean.setDeviceInfo(deviceInfoBean);
                        propertiesBean.setAppInfo(appInfoBean);
                        propertiesBean.setLocation(locationBean);
                        propertiesBean.setAppInstalled(appInstalledBeans);
                        upDataMessageBean.setProperties(propertiesBean);

                    }

                    // The whole bean tree is serialized to JSON, gzipped as UTF-8 and posted under
                    // request code 7 with the signature and the same seconds timestamp.
                    Gson gson = new Gson();
                    String s = gson.toJson(upDataMessageBean);


                    byte[] compress = GZIPUtils.compress(s, "UTF-8");

                    OkHttpUtils.getInstance().upData(HomeActivity.this, AgencyUrl.upDataMessage, 7, UpDatabean.class, compress, upsign, timess + "");


                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Concatenates method, header string, URL and secret in that exact order, then takes the MD5.
     * For example, "POST" + heads + url + secret is hashed as one string, so changing the order or
     * any part changes the signature.
     */
    public String getSign(String httptype, String headers, String urls, String signsecret) {
        String sign = httptype + headers + urls + signsecret;
        //MD5加密
        String encrypt = MD5Utile.encrypt(sign);
        return encrypt;
    }

}
