/*
 * Shows a store of card goods, the user's saved profile and a rotating line of good descriptions,
 * then runs a purchase as three numbered network requests. Each request body comes from
 * RequestUtile, is gzip-compressed by ZipUtils and is posted through OkHttpUtils with this
 * activity as the WebResponse callback. onSuccessResponse dispatches on the request code: 1 loads
 * the goods, 2 follows a grid tap and opens the pay dialog, and 3 follows a dialog choice and
 * opens a pay screen. The fields bean, selectedIndex and payChannel carry state from one step to
 * the next, so code 2 needs an earlier code 1 success and code 3 needs a dialog choice.
 */
package com.alririo.agency.agencyapp.ui.activity.store;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.requestbean.RequestBody;
import com.alririo.agency.agencyapp.bean.requestbean.RequestData;
import com.alririo.agency.agencyapp.bean.requestbean.RequestHeader;
import com.alririo.agency.agencyapp.bean.returnbeans.Checkbean;
import com.alririo.agency.agencyapp.bean.returnbeans.Goodbean;
import com.alririo.agency.agencyapp.bean.returnbeans.InquireCradbean;
import com.alririo.agency.agencyapp.ui.activity.pay.PayWebViewActivity;
import com.alririo.agency.agencyapp.ui.activity.pay.WXPayActivity;
import com.alririo.agency.agencyapp.ui.adapter.StoreGdAdapter;
import com.alririo.agency.agencyapp.ui.view.Mydialog;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;
import com.alririo.agency.agencyapp.utils.PayStringUtile;
import com.alririo.agency.agencyapp.utils.PrefUtils;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 商城界面
 */

public class StoreActivity extends BaseActivity implements View.OnClickListener,WebResponse {
    private ImageView baseleftim;
    private TextView basetitle;
    private TextView basertitle;
    private GridView storegridview;
    private TextSwitcher storecuiixiao;
    private RequestData requestData;
    private RequestBody requestBody;
    private RequestHeader requestHeader;
    private Gson gson;
    private List<Integer> imlist;
    private List<String> stringList;
    /**
     * Latest goods response from request code 1; the code 2 handler and both pay callbacks index
     * its data list with selectedIndex.
     */
    private InquireCradbean bean;
    /**
     * Counter for the description rotation; the handler increments it before taking it modulo the
     * list size, and it is never reset.
     */
    private int index = 0;
    /**
     * Order parameters reused for every pay request; each callback clears it first so keys from an
     * earlier choice do not leak into the next body.
     */
    private Map<String, Object> shopmap;
    /**
     * Grid position of the last tapped good, recorded when the check request is sent.
     */
    private int selectedIndex;
    private LinearLayout shownull;
    private LinearLayout mynullpage;
    /**
     * Time of the last accepted grid tap; taps within 2000 ms of it are refused with a toast.
     */
    private long firstTime = 0;
    /**
     * Time of the last accepted pay choice, shared by both dialog callbacks, so either choice
     * blocks both for 5000 ms.
     */
    private long firstTimes = 0;

    /**
     * 1 after the weixin choice, 2 after the zhifubao choice; the code 3 handler reads it to pick
     * which pay screen to open.
     */
    private int payChannel;
    private TextView stgamename;
    private TextView stid;
    private TextView stname;
    private ImageView sthead;
    private static final String TAG = "StoreActivity";
    /**
     * Binds the header, grid, switcher and profile views and routes header clicks to onClick. It
     * also creates the map and description list that later callbacks fill, and leaves the empty
     * page visible until goods arrive.
     */
    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        basertitle = getViewID(R.id.basetitle_righttitle);
        storegridview = getViewID(R.id.store_gridview);
        storecuiixiao = getViewID(R.id.store_cuiixiao);
         stgamename = getViewID(R.id.st_gamename);
        shownull = getViewID(R.id.show_null);
        stid = getViewID(R.id.st_id);
        stname = getViewID(R.id.st_name);
        sthead = getViewID(R.id.st_head);
        mynullpage = getViewID(R.id.mynull_page);
        gson = new Gson();
        basertitle.setOnClickListener(this);
        basetitle.setOnClickListener(this);
        baseleftim.setOnClickListener(this);
        requestData = new RequestData();
        requestBody = new RequestBody();
        requestHeader = new RequestHeader();
        shopmap = new HashMap<>();
        stringList=new ArrayList<>();
        mynullpage.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the header and profile from saved preferences, sends the goods request (code 1) and
     * installs the grid tap handler that sends the check request (code 2); it relies on the views
     * and collections made in initView.
     */
    @Override
    public void initData() {

        basertitle.setVisibility(View.VISIBLE);
        basertitle.setText("购卡订单");
        basetitle.setText("房卡商城");
        // Every child view the switcher asks for gets the same two-line, end-ellipsized style, so
        // long descriptions do not change the banner height.
        storecuiixiao.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(StoreActivity.this);
                //设置textview的一些格式
                textView.setTextSize(13);
                textView.setTextColor(getResources().getColor(R.color.text_10_color));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setLines(2);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                return textView;
            }
        });
        stgamename.setText(PrefUtils.getGameName(this, "gamename", null));
        Log.i(TAG, "initData: ");
        stname.setText(PrefUtils.getname(this,"name",null));
        // Shows "ID:0" when no id is saved, since 0 is the default passed in.
        stid.setText("ID:"+String.valueOf(PrefUtils.getID(this,"id",0)));
        String headurl = PrefUtils.getHead(this, "headurl", null);
        // With no saved head url, a bundled drawable is shown instead.
        if (headurl!=null) {
            ImageManagerUtils.loadCircleImage(this,headurl,sthead);
        }else {
            ImageManagerUtils.loadResImage(this,R.drawable.headsmall,sthead);
        }

        // If compression or posting throws, the error is only printed, no request goes out and the
        // empty page stays visible.
        String byte11 = RequestUtile.getbyte();
        //使用gzip进行压缩 ,可以进行转码
        try {
            byte[] compress = ZipUtils.compress(byte11.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this,AgencyUrl.BuycardUrl,1,
                    InquireCradbean.class,compress,this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        storegridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                // The first tap passes because firstTime starts at 0; a tap 1500 ms after an
                // accepted one is refused, and a refused tap does not restart the window.
                if (System.currentTimeMillis()-firstTime > 2000) {
                    //赋值
                    firstTime = System.currentTimeMillis();
                    String byte1 = RequestUtile.getbyte();
                    //使用gzip进行压缩 ,可以进行转码
                    try {
                        byte[] compress = ZipUtils.compress(byte1.getBytes());
                        OkHttpUtils.getInstance().postStringWithParam(StoreActivity.this,
                                AgencyUrl.CheckUrl,2,
                                Checkbean.class,compress,StoreActivity.this);
                        // Assigned only after the post call returns, so a tap whose compression
                        // throws leaves the earlier selection in place.
                        selectedIndex = postion;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.showToastQuickClose(StoreActivity.this,"操作太频繁，请稍后重试");
                }
            }
        });
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_store_main;
    }

    /**
     * The back image closes the screen and the right title opens the order list; clicks on the
     * title fall through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
            case R.id.basetitle_righttitle:
                goToActivity(MyIndentActivity.class);
                break;
        }
    }

    /**
     * Each branch casts resultBean to the bean class that was posted with that code; any result
     * code other than the string "200" shows the server message instead.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode==1) {
            bean = (InquireCradbean) resultBean;
            if (bean.getResult().getCode().equals("200")) {
                if (bean.getResult().getData()!=null&&bean.getResult().getData().size()>0){
                    storegridview.setVisibility(View.VISIBLE);
                    mynullpage.setVisibility(View.GONE);
                    //获取轮播的推荐内容，是一个集合
                    //重新取推荐内容前停掉旧的轮播（离开界面前列表才到时，它没被 onPause 停掉）
                    if (timer!=null) {
                        timer.cancel();
                    }
                    // The list is rebuilt on every goods response, for example after onRestart, so
                    // descriptions are not added twice.
                    stringList.clear();
                    for (int i = 0; i < bean.getResult().getData().size(); i++) {
                        // Keeps only non-empty descriptions; for a non-null value both tests give
                        // the same answer.
                        if (!bean.getResult().getData().get(i).getDescription().equals("")||!TextUtils.isEmpty(bean.getResult().getData().get(i).getDescription())) {
                            stringList.add(bean.getResult().getData().get(i).getDescription());
                        }
                    }
                    // The banner row and timer appear only when at least one description exists,
                    // which keeps the handler's modulo divisor above zero.
                    if (stringList.size() > 0) {
                        shownull.setVisibility(View.VISIBLE);
                        // A cancelled Timer cannot be scheduled again, so each refresh needs a new
                        // one.
                        timer = new Timer();
                        //延时3秒后每间隔3秒更新推荐内容
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                // The task runs on the timer's own thread, so the text change is
                                // handed to the handler instead of touching the view here.
                                handler.obtainMessage(1).sendToTarget();
                            }
                        };

                        timer.schedule(task, 3000, 3000);
                    } else if (stringList.size() == 0) {
                        shownull.setVisibility(View.GONE);
                    }

                    // The adapter shows the same data list that selectedIndex later indexes, so
                    // grid positions and list positions match.
                    StoreGdAdapter adapter = new StoreGdAdapter(this, bean.getResult().getData());
                    storegridview.setAdapter(adapter);
                }else {
                    mynullpage.setVisibility(View.VISIBLE);
                    storegridview.setVisibility(View.GONE);
                }

            } else {
                ToastUtils.showShort(this, bean.getResult().getMessage(), 1);
            }
        } else if (requestCode==2) {
            Checkbean json = (Checkbean) resultBean;
            Log.i(TAG, "onSuccessResponse: "+json.getResult().getCode());
            if (json.getResult().getCode().equals("200")) {
                if (bean.getResult().getData()!=null&&bean.getResult().getData().size()>0){
                    // A superscript value of 2 charges the discount fee; any other value charges
                    // the list price.
                    if (bean.getResult().getData().get(selectedIndex).getUserGoodSuperscript() == 2) {
                        PayStringUtile.setMoney(this, "money", bean.getResult().getData().get(selectedIndex).getDiscountFee() + "");
                    } else {
                        PayStringUtile.setMoney(this, "money", bean.getResult().getData().get(selectedIndex).getPrice() + "");
                    }
                    // Integer addition happens before the join with the unit, so with cardNum 10,
                    // extraNum 2 and activityExtraNum 3 this branch stores "15张". With an activity
                    // only it stores "13张", with extras only "12张", and with neither "10张".
                    if (bean.getResult().getData().get(selectedIndex).getActivityId() != 0&&bean.getResult().getData().get(selectedIndex).getExtraNum()!=0) {
                        int card1 = bean.getResult().getData().get(selectedIndex).getCardNum() + bean.getResult().getData().get(selectedIndex).getActivityExtraNum();
                        PayStringUtile.setnum(this,"nums",bean.getResult().getData().get(selectedIndex).getExtraNum()+card1+"张");

                    } else if (bean.getResult().getData().get(selectedIndex).getActivityId() != 0) {
                        int card1 = bean.getResult().getData().get(selectedIndex).getCardNum();
                        PayStringUtile.setnum(this,"nums",bean.getResult().getData().get(selectedIndex).getActivityExtraNum()+card1+"张");
                    } else if (bean.getResult().getData().get(selectedIndex).getExtraNum()!=0) {
                        int card1 = bean.getResult().getData().get(selectedIndex).getCardNum();
                        PayStringUtile.setnum(this,"nums",bean.getResult().getData().get(selectedIndex).getExtraNum()+card1+"张");
                    } else {
                        PayStringUtile.setnum(this,"nums",bean.getResult().getData().get(selectedIndex).getCardNum()+"张");
                    }
                    // The dialog gets the pay types from the check response; its two callbacks
                    // build an order request (code 3) for the good at selectedIndex.
                    Mydialog dialog = new Mydialog(this, json.getResult().getData().getSupportPayTypeList()) {
                        @Override
                        public void weixin() {
                            // Same throttle as grid taps, but with a 5000 ms window.
                            if (System.currentTimeMillis()-firstTimes >5000) {
                                shopmap.clear();
                                // Values sent for the weixin choice; payTypeInchannel, channel and
                                // paySource all differ from the zhifubao values below.
                                shopmap.put("payTypeInchannel",4);
                                shopmap.put("channel",2);
                                shopmap.put("paySource",4);
                                shopmap.put("goodId",bean.getResult().getData().get(selectedIndex).getGoodsId());
                                if (bean.getResult().getData().get(selectedIndex).getActivityId() != 0) {
                                    shopmap.put("activityId",bean.getResult().getData().get(selectedIndex).getActivityId());
                                }else {
                                    // A good without an activity stores a null value under
                                    // activityId rather than leaving the key out of the map.
                                    String activityId = null;
                                    shopmap.put("activityId", activityId);
                                }
                                String byte3 = RequestUtile.postbyte(shopmap);

                                //使用gzip进行压缩 ,可以进行转码
                                try {
                                    byte[] compress = ZipUtils.compress(byte3.getBytes());
                                    OkHttpUtils.getInstance().postStringWithParam(StoreActivity.this,
                                            AgencyUrl.GoodtUrl,3,
                                            Goodbean.class,compress,StoreActivity.this);
                                    // Set after the post call returns; the code 3 handler reads it
                                    // to choose the pay screen.
                                    payChannel=1;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The window restarts even when the request threw, so a failed
                                // attempt still blocks both choices for 5 seconds.
                                firstTimes=System.currentTimeMillis();
                            }else {
                                ToastUtils.showShort(StoreActivity.this,"操作太频繁，请好重试",2);
                            }
                        }

                        @Override
                        public void zhifubao() {
                            if (System.currentTimeMillis()-firstTimes>5000) {
                                //赋值之前要清除map里面的数据;
                                shopmap.clear();
                                shopmap.put("payTypeInchannel",1);
                                shopmap.put("channel",1);
                                shopmap.put("paySource",9);
                                shopmap.put("goodId",bean.getResult().getData().get(selectedIndex).getGoodsId());
                                if (bean.getResult().getData().get(selectedIndex).getActivityId() != 0) {
                                    shopmap.put("activityId",bean.getResult().getData().get(selectedIndex).getActivityId());
                                }else {
                                    String activityId = null;
                                    shopmap.put("activityId", activityId);
                                }

                                String byte3 = RequestUtile.postbyte(shopmap);

                                //使用gzip进行压缩 ,可以进行转码
                                try {
                                    byte[] compress = ZipUtils.compress(byte3.getBytes());
                                    OkHttpUtils.getInstance().postStringWithParam(StoreActivity.this,
                                            AgencyUrl.GoodtUrl,3,
                                            Goodbean.class,compress,StoreActivity.this);
                                    payChannel=2;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                firstTimes=System.currentTimeMillis();
                            }else {
                                ToastUtils.showShort(StoreActivity.this,"操作太频繁，请好重试",2);
                            }
                        }
                    };
                    dialog.show();
                }
            } else {
                ToastUtils.showShort(this, json.getResult().getMessage(), 1);
            }
        } else if (requestCode==3) {
        Goodbean gjson = (Goodbean) resultBean;
        if (gjson.getResult().getCode().equals("200")) {

            Log.i(TAG, "onSuccessResponse: code"+gjson.getResult().getCode()+"date++++++++++"+gjson.getResult().getData());
            // payChannel 1 opens WXPayActivity with the url and pay type; any other value opens
            // PayWebViewActivity with the url only.
            if (payChannel==1) {
                //微信
                Intent intent = new Intent(StoreActivity.this, WXPayActivity.class);
                intent.putExtra("url", gjson.getResult().getData().getUrl());
                intent.putExtra("paytype", gjson.getResult().getData().getPayType());
                startActivity(intent);
            } else{
                //支付宝
                Intent intent=new Intent(StoreActivity.this,
                        PayWebViewActivity.class);
                intent.putExtra("url",gjson.getResult().getData().getUrl());
                startActivity(intent);
            }
        } else {
            ToastUtils.showShort(StoreActivity.this, gjson.getResult().getMessage(), 1);
        }
    } }

    /**
     * Failures for every request code show the same generic toast; the grid, the timer and the
     * throttle times are left unchanged.
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        ToastUtils.showShort(this, "出错了", 1);
    }
    /**
     * Rotation timer; cancelled before each replacement in the goods handler and again in onPause.
     */
    private Timer timer;
    /**
     * Built on the thread that creates the activity, so timer messages run there. With three
     * descriptions the ticks show items 1, 2, 0, 1 and so on, because index is incremented before
     * the modulo. The switcher stays blank until the first tick, 3 seconds after the goods arrive.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1) {
                index++;
                int i = index % stringList.size();
                //循环展示textswitcher
                storecuiixiao.setText(stringList.get(i));
            }
        }
    };

    /**
     * Requests the goods list again (code 1) when the screen returns, which refreshes the grid and
     * starts a new rotation after onPause stopped the old one.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //加工请求体内容
        String byte11 = RequestUtile.getbyte();
        //使用gzip进行压缩 ,可以进行转码
        try {
            byte[] compress = ZipUtils.compress(byte11.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this,AgencyUrl.BuycardUrl,1,
                    InquireCradbean.class,compress,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "onRestart: 哈哈+++++");
    }

    /**
     * Stops the rotation while the screen is hidden. When no timer exists yet, a new one is made
     * and cancelled, so timer is non-null after any pause; cancelling it again later does nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer!=null) {
            timer.cancel();
        }else {
            timer = new Timer();
            timer.cancel();
        }
    }
}
