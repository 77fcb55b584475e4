/*
 * Shows the user's card purchase orders for one year and month, split across two radio tabs that
 * send "type" "1" or "2", with pull-to-refresh, load-more, a month picker and a pay-or-cancel
 * dialog on unpaid orders. Every request is built the same way: the shared ordermap is cleared and
 * filled, serialized by RequestUtile.postbyte, compressed by ZipUtils.compress and posted through
 * OkHttpUtils with this activity as the callback and a request code. onSuccessResponse and
 * onFailResponse dispatch on that code: 1 replaces the list, 2 handles a cancel, 3 handles a
 * resume-payment reply and 4 appends a page. The fields page, myYear, myMonth, orderbean and num
 * carry state between these steps. initData uses the views and map that initView creates, so it
 * has to run after it.
 */
package com.alririo.agency.agencyapp.ui.activity.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.Goodbean;
import com.alririo.agency.agencyapp.bean.returnbeans.Orderbean;
import com.alririo.agency.agencyapp.bean.returnbeans.cancelbean;
import com.alririo.agency.agencyapp.ui.activity.pay.PayWebViewActivity;
import com.alririo.agency.agencyapp.ui.activity.pay.WXPayActivity;
import com.alririo.agency.agencyapp.ui.adapter.MyindentAdapter;
import com.alririo.agency.agencyapp.ui.view.DoubleDatePickerDialog;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.DateUtils;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * <pre>
 *     @ desc   :我的订单页面
 * </pre>
 */

public class MyIndentActivity extends BaseActivity implements View.OnClickListener, WebResponse {

    private static final String TAG = "MyIndentActivity";
    private TextView basetitle;
    private TextView basertitle;
    private ImageView baselim;

    /**
     * Radio group whose checked-change listener resets the page and reloads the list with the type
     * of the newly checked tab.
     */
    private RadioGroup myindentrg;
    private RadioButton myindenthome;
    private RadioButton myindentsecond;
    private RadioButton myindentthree;
    /**
     * Clickable date text that opens the month picker in onClick.
     */
    private TextView myindentdate;
    private ListView myindentlistview;
    /**
     * Smart-refresh layout whose pull-down sends request code 1 and whose pull-up sends request
     * code 4. Each indicator is finished in the matching success or failure branch.
     */
    private RefreshLayout myrefreshLayout;

    private ImageView myindenthomeline;
    private ImageView myindentsecondline;
    private ImageView myindentthreeline;

    /**
     * Null until the first non-empty code-1 or code-4 page arrives. A new code-1 page replaces it
     * with a new adapter, and code 4 appends to it.
     */
    private MyindentAdapter myindentAdapter;
    /**
     * Read only as the picker's starting date. It is captured once in initView, so the picker
     * opens on the day the screen was created, not on the month last picked.
     */
    private Calendar c; // 声明一个日历对象

    /**
     * Shows the picked month as its 1-based number followed by "月".
     */
    private TextView myindentshow;

    /**
     * The last code-1 response that held at least one order. Code 3 reads the clicked order's pay
     * way from it at index num.
     */
    private Orderbean orderbean;

    /**
     * Page number sent as "page". Refresh, a tab switch, a picked month and a cancel reset it to 1,
     * load-more increments it before sending (a failed page steps it back), and a successful code-1
     * response sets it back to 1.
     */
    private int page = 1;
    /**
     * 1-based month string sent as "month" with every list request. It starts from DateUtils and
     * is replaced by the picker, where picker month index 2 is stored as "3".
     */
    private String myMonth;
    /**
     * Year string sent as "year" with every list request, seeded from DateUtils and replaced by
     * the picker.
     */
    private String myYear;
    /**
     * One map reused by every request. Each builder clears it first, so an "orderNo" left by a pay
     * or cancel request never rides along with a list request. It is turned into a string before
     * posting, so a later clear does not alter a request that has already been built.
     */
    private Map<String, Object> ordermap;

    /**
     * Placeholder shown when a successful code-1 reply has an empty order list.
     */
    private LinearLayout mynullpage;
    /**
     * Position of the last clicked order. The code-3 branch uses it to look up that order's pay
     * way after the payment reply arrives.
     */
    private int num;


    /**
     * Looks up the views, creates the calendar and the shared map, wires the back image and the
     * date text to onClick, and seeds year and month so the first load asks for the current month.
     */
    @Override
    public void initView() {
        basetitle = getViewID(R.id.basetitle_title);
        basertitle = getViewID(R.id.basetitle_righttitle);
        baselim = getViewID(R.id.basetitle_leftim);

        myindentrg = getViewID(R.id.myindent_rg);
        // Only this button's checked state is read elsewhere: when it is checked, requests send
        // type "1"; otherwise they send "2".
        myindentsecond = getViewID(R.id.myindent_second);
        myindentthree = getViewID(R.id.myindent_three);

        myindentthreeline = getViewID(R.id.myindent_threeline);
        myindentsecondline = getViewID(R.id.myindent_secondline);

        myindentlistview = getViewID(R.id.myindent_listview);
        myindentdate = getViewID(R.id.myindent_date);
        myindentshow = getViewID(R.id.myindent_show);
        mynullpage = getViewID(R.id.mynull_page);
        myrefreshLayout = getViewID(R.id.my_refreshLayout);

        c = Calendar.getInstance();

        // The map must exist before initData builds its first request.
        ordermap = new HashMap<>();

        baselim.setOnClickListener(this);
        myindentdate.setOnClickListener(this);

        myMonth = DateUtils.getCurrentMonth();
        myYear = DateUtils.getCurrentYear();
    }


    /**
     * Sets the title, registers the load-more, refresh and tab listeners, then sends the first
     * list request. That request uses type "1", the same type the second tab sends, with request
     * code 1.
     */
    @Override
    public void initData() {
        basetitle.setText("我的购卡订单");
        /**
         * 加载更多
         */
        myrefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is bumped before the map is built, so after page 1 is shown the request
                // asks for page 2. The code-4 branch and onFailResponse step it back if that page
                // fails.
                page++;
                // A checked second tab sends type "1"; the other tab sends "2". Refresh, the
                // picker and the cancel reload use the same mapping.
                if (myindentsecond.isChecked()) {
                    ordermap.clear();
                    ordermap.put("year", myYear);
                    ordermap.put("month", myMonth);
                    ordermap.put("page", page);
                    ordermap.put("type", "1");
                    String param = RequestUtile.postbyte(ordermap);
                    //压缩
                    try {
                        // getBytes() with no argument encodes with the platform default charset.
                        // The compressed bytes become the POST body.
                        byte[] result = ZipUtils.compress(param.getBytes());
                        // Request code 4 routes the reply to the append branch, not the replace
                        // branch.
                        OkHttpUtils.getInstance().postStringWithParam(MyIndentActivity.this, AgencyUrl.OrdertUrl, 4, Orderbean.class, result, MyIndentActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ordermap.clear();
                    ordermap.put("year", myYear);
                    ordermap.put("month", myMonth);
                    ordermap.put("page", page);
                    ordermap.put("type", "2");
                    String param = RequestUtile.postbyte(ordermap);
                    //压缩
                    try {
                        byte[] result = ZipUtils.compress(param.getBytes());
                        OkHttpUtils.getInstance().postStringWithParam(MyIndentActivity.this, AgencyUrl.OrdertUrl, 4, Orderbean.class, result, MyIndentActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        myrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always starts again from the first page.
                page = 1;
                if (myindentsecond.isChecked()) {
                    ordermap.clear();
                    ordermap.put("year", myYear);
                    ordermap.put("month", myMonth);
                    ordermap.put("page", page);
                    ordermap.put("type", "1");
                    String param = RequestUtile.postbyte(ordermap);
                    //压缩
                    try {
                        byte[] result = ZipUtils.compress(param.getBytes());
                        // Request code 1 routes the reply to the branch that replaces the whole
                        // list.
                        OkHttpUtils.getInstance().postStringWithParam(MyIndentActivity.this, AgencyUrl.OrdertUrl, 1, Orderbean.class, result, MyIndentActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ordermap.clear();
                    ordermap.put("year", myYear);
                    ordermap.put("month", myMonth);
                    ordermap.put("page", page);
                    ordermap.put("type", "2");
                    String param = RequestUtile.postbyte(ordermap);
                    //压缩
                    try {
                        byte[] result = ZipUtils.compress(param.getBytes());
                        OkHttpUtils.getInstance().postStringWithParam(MyIndentActivity.this, AgencyUrl.OrdertUrl, 1, Orderbean.class, result, MyIndentActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        myindentrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Switching tabs recolors the two underline images, with text_7 marking the active
                // one. It then reloads from page 1.
                page = 1;
                // Only the two tab ids are handled. Any other checked id leaves the lines and the
                // list unchanged.
                switch (checkedId) {

                    case R.id.myindent_second:
                        ordermap.clear();

                        myindentsecondline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                        myindentthreeline.setBackgroundColor(getResources().getColor(R.color.text_9_color));

                        ordermap.put("year", myYear);
                        ordermap.put("month", myMonth);
                        ordermap.put("page", page);
                        ordermap.put("type", "1");
                        String param = RequestUtile.postbyte(ordermap);
                        //压缩
                        try {
                            byte[] result = ZipUtils.compress(param.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(MyIndentActivity.this, AgencyUrl.OrdertUrl, 1, Orderbean.class, result, MyIndentActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case R.id.myindent_three:
                        ordermap.clear();
                        myindentsecondline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        myindentthreeline.setBackgroundColor(getResources().getColor(R.color.text_7_color));

                        ordermap.put("year", myYear);
                        ordermap.put("month", myMonth);
                        ordermap.put("page", page);
                        ordermap.put("type", "2");
                        String params = RequestUtile.postbyte(ordermap);
                        //压缩
                        try {
                            byte[] results = ZipUtils.compress(params.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(MyIndentActivity.this, AgencyUrl.OrdertUrl, 1, Orderbean.class, results, MyIndentActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }
        });

        // Initial load, using the year and month seeded in initView and page 1.
        ordermap.clear();
        ordermap.put("year", myYear);
        ordermap.put("month", myMonth);
        ordermap.put("page", page);
        ordermap.put("type", "1");
        String param = RequestUtile.postbyte(ordermap);
        //压缩
        try {
            byte[] result = ZipUtils.compress(param.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.OrdertUrl, 1, Orderbean.class, result, MyIndentActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Layout resource for this screen.
     */
    @Override
    public int setViewLayout() {
        return R.layout.activity_my_indent_main;
    }

    /**
     * Handles the date text, which opens the month picker, and the back image.
     */
    @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.myindent_date:
                        // The picker starts at the date held in c. Only the year and month it
                        // reports are used; the day is ignored.
                        new DoubleDatePickerDialog(MyIndentActivity.this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                                // DatePicker months are zero-based, so 1 is added: picking March
                                // reports 2, which is shown as "3月" and sent as "3".
                                myindentshow.setText((startMonthOfYear + 1) + "月");
                                myMonth = (startMonthOfYear + 1) + "";
                                myYear = startYear + "";
                                // A new month restarts paging before its first page is requested.
                                page = 1;

                                if (myindentsecond.isChecked()) {
                                    ordermap.clear();
                                    ordermap.put("year", myYear);
                                    ordermap.put("month", myMonth);
                                    ordermap.put("page", page);
                                    ordermap.put("type", "1");
                                    String param = RequestUtile.postbyte(ordermap);
                                    //压缩
                                    try {
                                        byte[] result = ZipUtils.compress(param.getBytes());
                                        OkHttpUtils.getInstance().postStringWithParam(MyIndentActivity.this, AgencyUrl.OrdertUrl, 1, Orderbean.class, result, MyIndentActivity.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ordermap.clear();
                                    ordermap.put("year", myYear);
                                    ordermap.put("month", myMonth);
                                    ordermap.put("page", page);
                                    ordermap.put("type", "2");
                                    String param = RequestUtile.postbyte(ordermap);
                                    //压缩
                                    try {
                                        byte[] result = ZipUtils.compress(param.getBytes());
                                        OkHttpUtils.getInstance().postStringWithParam(MyIndentActivity.this, AgencyUrl.OrdertUrl, 1, Orderbean.class, result, MyIndentActivity.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), false).show();
                        break;

                    case R.id.basetitle_leftim:
                        // The back image leaves the screen through BaseActivity's finishActivity.
                        finishActivity(this);
                        break;

                }
            }

    /**
     * Dispatches on the request code passed to postStringWithParam. Each branch casts resultBean
     * to the class sent with that code: Orderbean for 1 and 4, cancelbean for 2 and Goodbean for
     * 3.
     */
    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            // The field takes this response only when its orders are shown, so item clicks and
            // code 3 always read the list on screen.
            Orderbean orderbean = (Orderbean) resultBean;
            // The refresh indicator is finished for any code. Only "200" resets the page; any
            // other code leaves the list as it was.
            myrefreshLayout.finishRefresh();
            // Only the result code "200" counts as success. With null data the list and
            // placeholder stay as they were, but the page still resets to 1.
            if (orderbean.getResult().getCode().equals("200")) {
                page=1;
                if (orderbean.getResult().getData() != null) {
                    if (orderbean.getResult().getData().getDatas() != null && orderbean.getResult().getData().getDatas().size() > 0) {
                        mynullpage.setVisibility(View.GONE);
                        // Each successful first page builds a fresh adapter instead of updating
                        // the old one, so later code-4 pages append to this new adapter.
                        myindentAdapter = new MyindentAdapter(this, orderbean.getResult().getData().getDatas());
                        myindentlistview.setAdapter(myindentAdapter);
                        this.orderbean = orderbean;

                        // The listener is registered again on every non-empty code-1 reply. Inside
                        // it, orderbean is the captured local from this reply, not the field.
                        myindentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                // Saved before the status check, so num holds the last clicked
                                // position even for orders that open no dialog.
                                num = position;
                                // Only orders whose status is "UP" open the pay-or-cancel dialog.
                                // Clicks on any other status do nothing.
                                if (orderbean.getResult().getData().getDatas().get(position).getOrderStatus().equals("UP")) {
                                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(MyIndentActivity.this);
                                    normalDialog.setTitle("支付");
                                    normalDialog.setMessage("是否继续支付");
                                    // Continuing payment posts just the order number to
                                    // unpaidTopaUrl under code 3, and the Goodbean reply is
                                    // handled in the code-3 branch.
                                    normalDialog.setPositiveButton("继续支付",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Cleared so the payment request carries only
                                                    // "orderNo" and no year, month, page or type.
                                                    ordermap.clear();
                                                    ordermap.put("orderNo", orderbean.getResult().getData().getDatas().get(position).getOrderNo());
                                                    String param = RequestUtile.postbyte(ordermap);
                                                    Log.i(TAG, "onClick: 地址" + AgencyUrl.unpaidTopaUrl + "参数" + param);
                                                    //压缩
                                                    try {
                                                        byte[] result = ZipUtils.compress(param.getBytes());
                                                        OkHttpUtils.getInstance().postStringWithParam(MyIndentActivity.this, AgencyUrl.unpaidTopaUrl, 3, Goodbean.class, result, MyIndentActivity.this);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                    // Cancelling posts the order number to cancelUrl under code 2.
                                    // The list is reloaded only when that reply reports "200".
                                    normalDialog.setNegativeButton("取消订单",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ordermap.clear();
                                                    ordermap.put("orderNo", orderbean.getResult().getData().getDatas().get(position).getOrderNo());
                                                    String param = RequestUtile.postbyte(ordermap);
                                                    //压缩
                                                    try {
                                                        byte[] result = ZipUtils.compress(param.getBytes());
                                                        OkHttpUtils.getInstance().postStringWithParam(MyIndentActivity.this, AgencyUrl.cancelUrl, 2, cancelbean.class, result, MyIndentActivity.this);
                                                        myindentAdapter.notifyDataSetChanged();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            });
                                    // The dialog has no neutral button. Dismissing it by other
                                    // means sends nothing.
                                    normalDialog.show();
                                }


                            }
                        });
                    } else {
                        // An empty result shows the placeholder and drops the previous orders from
                        // the list under it.
                        mynullpage.setVisibility(View.VISIBLE);
                        // Detaching the adapter clears the visible rows. The myindentAdapter field
                        // itself is not reset.
                        myindentlistview.setAdapter(null);
                    }
                }

            }

        } else if (requestCode == 2) {
            // Reply to a cancel request sent from the dialog's negative button.
            cancelbean cancelbean = (cancelbean) resultBean;
            String code = cancelbean.getResult().getCode();
            Log.i(TAG, "onSuccessResponse: +++++chenggong" + code);
            // Runs before the result code is checked, so it runs on failed cancels too.
            myindentAdapter.notifyDataSetChanged();
            // On "200" a success toast is shown and page 1 of the current tab is reloaded. Any
            // other code shows the server's message instead.
            if (code.equals("200")) {
                ToastUtils.showShort(this, "取消成功", 1);

                // After a successful cancel, the list reloads page 1 of the checked tab.
                page = 1;
                ordermap.clear();
                ordermap.put("year", myYear);
                ordermap.put("month", myMonth);
                ordermap.put("page", page);
                // Same tab-to-type mapping as refresh and load-more, so the reload stays on the
                // tab the user was viewing.
                ordermap.put("type", myindentsecond.isChecked() ? "1" : "2");
                String param = RequestUtile.postbyte(ordermap);
                //压缩
                try {
                    byte[] result = ZipUtils.compress(param.getBytes());
                    // Request code 1 makes the reload replace the list and reset paging.
                    OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.OrdertUrl, 1, Orderbean.class, result, MyIndentActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showShort(this, cancelbean.getResult().getMessage(), 1);
            }
        } else if (requestCode == 3) {
            // Reply to a resume-payment request. Its data carries the URL that the next screen
            // opens.
            Goodbean orderpaybean = (Goodbean) resultBean;
            String code = orderpaybean.getResult().getCode();
            Log.i(TAG, "onSuccessResponse: +++++chenggong" + code);
            if (code.equals("200")) {
                // The pay way is read from the field orderbean at num, the order clicked before
                // the request. If it equals one of the eight listed strings, WXPayActivity opens;
                // any other pay way opens PayWebViewActivity with only the URL.
                if (orderbean.getResult().getData().getDatas().get(num).getPayWay().equals("APP.WX_MT") ||
                        orderbean.getResult().getData().getDatas().get(num).getPayWay().equals("APP.LD_WX_MT") ||
                        orderbean.getResult().getData().getDatas().get(num).getPayWay().equals("APP.JX_WX_MT") ||
                        orderbean.getResult().getData().getDatas().get(num).getPayWay().equals("APP.SZ.0.LD_WX_MT") ||
                        orderbean.getResult().getData().getDatas().get(num).getPayWay().equals("APP.HN.0.LD_WX_MT") ||
                        orderbean.getResult().getData().getDatas().get(num).getPayWay().equals("APP.BJ.0.WZ_WX_MT")||
                        orderbean.getResult().getData().getDatas().get(num).getPayWay().equals("APP.TJ.0.QF_WX_MT")||
                        orderbean.getResult().getData().getDatas().get(num).getPayWay().equals("APP.WX")) {
                    Intent intent = new Intent(this, WXPayActivity.class);
                    intent.putExtra("url", orderpaybean.getResult().getData().getUrl());
                    // Only "APP.WX_MT" sends paytype "2". The other seven matching pay ways,
                    // "APP.WX" for example, send "100".
                    if (orderbean.getResult().getData().getDatas().get(num).getPayWay().equals("APP.WX_MT")){
                    intent.putExtra("paytype", "2");
                    }else{
                        intent.putExtra("paytype", "100");
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, PayWebViewActivity.class);
                    intent.putExtra("url", orderpaybean.getResult().getData().getUrl());
                    startActivity(intent);

                }

            } else {
                // A code other than "200" shows the server's message and opens no payment screen.
                ToastUtils.showShort(this, orderpaybean.getResult().getMessage(), 1);
            }

        } else if (requestCode == 4) {
            // This local shadows the field. Appended pages still reach the list that item clicks
            // and code 3 read, because the adapter holds that same list.
            Orderbean orderbean = (Orderbean) resultBean;
            // The load-more indicator is finished for any code; a code other than "200" steps the
            // page back so the next load-more asks for it again.
            myrefreshLayout.finishLoadmore();
            // Only "200" with a non-empty list adds rows. A null data object changes nothing, and
            // the page keeps its incremented value.
            if (orderbean.getResult().getCode().equals("200")) {
                if (orderbean.getResult().getData() != null) {
                    if (orderbean.getResult().getData().getDatas() != null && orderbean.getResult().getData().getDatas().size() > 0) {
                        // Without a list yet (the first page failed), this page makes the adapter
                        // as code 1 does.
                        if (myindentAdapter == null) {
                            // Attaches a new adapter built from this page's orders.
                            myindentAdapter = new MyindentAdapter(this, orderbean.getResult().getData().getDatas());
                            myindentlistview.setAdapter(myindentAdapter);
                        } else {
                            // Adds this page's orders to the existing adapter rather than
                            // replacing its list.
                            myindentAdapter.addData(orderbean.getResult().getData().getDatas());
                        }
                    } else {
                        // An empty page shows this toast, and page keeps the incremented value.
                        ToastUtils.showShort(this, "没有更多数据了", 1);
                    }
                }
            } else {
                // For example, if a request for page 3 returns a code other than "200", page goes
                // back to 2 and the next pull-up asks for page 3 again.
                page--;
            }
        }
    }

    /**
     * A failed request shows an error and finishes its indicator; a failed load-more steps the page
     * back, as a code other than "200" does.
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // Shown for every failed request. Failures of the cancel (2) and payment (3) requests do
        // nothing beyond this toast.
        ToastUtils.showShort(this, "出错了", 1);
        if (requestCode == 1) {
            myrefreshLayout.finishRefresh();
        } else if (requestCode == 4) {
            myrefreshLayout.finishLoadmore();
            // Undoes the increment made in onLoadmore, so the same page is requested on the next
            // pull-up.
            page--;
        }
    }
}
