/*
 * Shows a paged list of card sales for a date range, optionally narrowed to one search id. It has
 * three tabs: a recent list and two totals lists that differ only in the sortType they send. Every
 * request fills the shared map chaxunMap, turns it into a string with RequestUtile.postbyte,
 * compresses its bytes with ZipUtils and posts them through OkHttpUtils with this activity as the
 * WebResponse callback. The request code picks both the response bean and what is done with it:
 * codes 1 and 2 replace the recent or totals list, and codes 3 and 4 append one more page to it.
 * initView must run before initData, because it creates chaxunMap and the views that the listeners
 * and callbacks use; the responses then drive the refresh layout's spinners, the empty page and
 * pageIndex.
 */
package com.alririo.agency.agencyapp.ui.activity.sellcard;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.Recentlybean;
import com.alririo.agency.agencyapp.bean.returnbeans.Totallistbean;
import com.alririo.agency.agencyapp.ui.adapter.RecentlyAdapter;
import com.alririo.agency.agencyapp.ui.adapter.TotallisAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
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
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as the click listener for the back arrow and as the WebResponse passed with every post, so
 * onSuccessResponse and onFailResponse receive each answer this screen asks for.
 */
public class FindResultActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private static final String TAG = "FindResultActivity";
    private ImageView baseleftim;
    private TextView basetitle;
    private RadioGroup scd_group;
    /**
     * Tab buttons; the refresh and load-more listeners read which one is checked to choose the
     * URL, sortType, request code and bean class.
     */
    private RadioButton scd_Recently, scd_Number, scd_Sum;
    private ListView scd_List;
    private TextView scd_Serachcondition;
    /**
     * Underlines beneath the three tabs; the tab listener colours the selected one text_7_color
     * and the other two text_8_color.
     */
    private ImageView scd_Recentlyline, scd_Numberline, scd_Sumline;
    /**
     * Kept after a first-page recent answer so that load-more pages (code 3) can be appended with
     * addData instead of replacing the list.
     */
    private RecentlyAdapter recentlyAdapter;
    /**
     * Kept after a first-page totals answer so that load-more pages (code 4) can be appended to
     * it.
     */
    private TotallisAdapter totallisAdapter;
    /**
     * Empty-state view: shown when a first-page answer with code "200" has no rows, hidden again
     * when rows arrive.
     */
    private LinearLayout mynullpage;
    private RefreshLayout findrefreshLayout;
    /**
     * Used only as the extra key for the search condition text shown above the list.
     */
    String scd_sc;
    /**
     * Request parameters shared by every request. Keys are only added with put, and only a tab
     * switch or onDestroy clears them, so keys from an earlier request on the same tab are sent
     * again with later ones; for example, pageNum 20 set by switching back to the recent tab goes
     * out with every refresh and load-more after it.
     */
    private Map<String, Object> chaxunMap;
    /**
     * Page number sent with refresh and load-more requests; starts at 1 and is reset to 1 on
     * refresh and after each first-page response. A refused or failed load-more steps it back.
     */
    private int pageIndex = 1;
    /**
     * Start and end of the range, read from the "stime" and "etime" extras and sent as startDate
     * and endDate.
     */
    private long stime;
    private long etime;
    /**
     * Optional search id from the "id" extra; when it is null or empty, searchId is left out of
     * the request, and otherwise it is sent as an Integer.
     */
    private String id;

    /**
     * Looks up the views and creates chaxunMap; initData uses both right away, so this must have
     * run first.
     */
    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        scd_Serachcondition = findViewById(R.id.scd_serachcondition);
        scd_Recently = findViewById(R.id.scd_recently);
        scd_Number = findViewById(R.id.scd_number);
        scd_Sum = findViewById(R.id.scd_sum);
        scd_group = findViewById(R.id.scd_group);
        scd_Recentlyline = findViewById(R.id.scd_recentlyline);
        scd_Numberline = findViewById(R.id.scd_numberline);
        scd_Sumline = findViewById(R.id.scd_sumline);
        scd_List = findViewById(R.id.scd_list);

        mynullpage = getViewID(R.id.mynull_page);
        findrefreshLayout = getViewID(R.id.find_refreshLayout);

        baseleftim.setOnClickListener(this);
        chaxunMap = new HashMap<>();
    }

    /**
     * Registers the refresh and load-more listeners, reads the extras, sends the first recent-list
     * request and registers the tab listener last, after that first request has gone out.
     */
    @Override
    public void initData() {
        // Pull-to-refresh reloads page 1 of the checked tab with request code 1 (recent) or 2
        // (totals), so the answer replaces the adapter and ends the refresh spinner.
        findrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the put calls so that the request asks for the first page; for
                // example, after load-mores of pages 2 and 3, pageIndex is 3 and a refresh sends
                // 1.
                pageIndex = 1;
                // The checked tab decides the request: recent uses RecentlyUrl with Recentlybean,
                // while the other two tabs use TotallistUrl with Totallistbean.
                if (scd_Recently.isChecked()) {
                    if (TextUtils.isEmpty(id)) {
                        chaxunMap.put("startDate", stime);
                        chaxunMap.put("endDate", etime);
                        chaxunMap.put("pageIndex", pageIndex);
                        // postbyte serialises the whole map, including any keys left there by
                        // earlier requests.
                        String getbyte = RequestUtile.postbyte(chaxunMap);
                        try {
                            // String.getBytes uses the platform default charset; the compressed
                            // bytes are the request body. An exception from compressing or posting
                            // is only printed and is not shown to the user.
                            byte[] compress = ZipUtils.compress(getbyte.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.RecentlyUrl, 1, Recentlybean.class, compress, FindResultActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-empty id must be a decimal int string: Integer.parseInt runs
                        // before the try block, which covers only compression and posting, so its
                        // NumberFormatException is not caught here.
                        chaxunMap.put("searchId", Integer.parseInt(id));
                        chaxunMap.put("startDate", stime);
                        chaxunMap.put("endDate", etime);
                        chaxunMap.put("pageIndex", pageIndex);
                        String getbyte = RequestUtile.postbyte(chaxunMap);
                        try {
                            byte[] compress = ZipUtils.compress(getbyte.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.RecentlyUrl, 1, Recentlybean.class, compress, FindResultActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (scd_Number.isChecked()) {
                    if (TextUtils.isEmpty(id)) {
                        chaxunMap.put("startDate", stime);
                        chaxunMap.put("endDate", etime);
                        // The number tab sends sortType 3 and the sum tab sends sortType 2; both
                        // share TotallistUrl, request code 2 and Totallistbean.
                        chaxunMap.put("sortType", 3);
                        chaxunMap.put("pageIndex", pageIndex);
                        String postbyte = RequestUtile.postbyte(chaxunMap);
                        try {
                            byte[] compress = ZipUtils.compress(postbyte.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.TotallistUrl, 2, Totallistbean.class, compress, FindResultActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        chaxunMap.put("searchId", Integer.parseInt(id));
                        chaxunMap.put("startDate", stime);
                        chaxunMap.put("endDate", etime);
                        chaxunMap.put("sortType", 3);
                        chaxunMap.put("pageIndex", pageIndex);
                        String postbyte = RequestUtile.postbyte(chaxunMap);
                        try {
                            byte[] compress = ZipUtils.compress(postbyte.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.TotallistUrl, 2, Totallistbean.class, compress, FindResultActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Reached whenever neither the recent nor the number tab is checked, which
                    // includes the sum tab; it sends sortType 2.
                    if (TextUtils.isEmpty(id)) {
                        chaxunMap.put("startDate", stime);
                        chaxunMap.put("endDate", etime);
                        chaxunMap.put("sortType", 2);
                        chaxunMap.put("pageIndex", pageIndex);
                        String postbyte = RequestUtile.postbyte(chaxunMap);
                        try {
                            byte[] compress = ZipUtils.compress(postbyte.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.TotallistUrl, 2, Totallistbean.class, compress, FindResultActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        chaxunMap.put("searchId", Integer.parseInt(id));
                        chaxunMap.put("startDate", stime);
                        chaxunMap.put("endDate", etime);
                        chaxunMap.put("sortType", 2);
                        chaxunMap.put("pageIndex", pageIndex);
                        String postbyte = RequestUtile.postbyte(chaxunMap);
                        try {
                            byte[] compress = ZipUtils.compress(postbyte.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.TotallistUrl, 2, Totallistbean.class, compress, FindResultActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Load-more asks for the next page of the checked tab with request code 3 or 4, so the
        // answer is appended to the list instead of replacing it.
        findrefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request is built. Example: after a refresh pageIndex is 1
                // and this sends 2; if that answer's code is not "200", it drops back to 1 and the
                // next pull asks for 2 again. A tab switch sends no pageIndex and leaves this
                // counter unchanged until its "200" answer sets it to 1.
                pageIndex++;
                if (scd_Recently.isChecked()) {
                    if (TextUtils.isEmpty(id)) {
                        chaxunMap.put("startDate", stime);
                        chaxunMap.put("endDate", etime);
                        chaxunMap.put("pageIndex", pageIndex);
                        String getbyte = RequestUtile.postbyte(chaxunMap);
                        try {
                            byte[] compress = ZipUtils.compress(getbyte.getBytes());
                            // Request code 3 pairs RecentlyUrl with Recentlybean;
                            // onSuccessResponse casts by this code, so the code, URL and bean
                            // class must change together.
                            OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.RecentlyUrl, 3, Recentlybean.class, compress, FindResultActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        chaxunMap.put("searchId", Integer.parseInt(id));
                        chaxunMap.put("startDate", stime);
                        chaxunMap.put("endDate", etime);
                        chaxunMap.put("pageIndex", pageIndex);
                        String getbyte = RequestUtile.postbyte(chaxunMap);
                        try {
                            byte[] compress = ZipUtils.compress(getbyte.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.RecentlyUrl, 3, Recentlybean.class, compress, FindResultActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (scd_Number.isChecked()) {
                    if (TextUtils.isEmpty(id)) {
                        chaxunMap.put("startDate", stime);
                        chaxunMap.put("endDate", etime);
                        chaxunMap.put("sortType", 3);
                        chaxunMap.put("pageIndex", pageIndex);
                        String postbyte = RequestUtile.postbyte(chaxunMap);
                        try {
                            byte[] compress = ZipUtils.compress(postbyte.getBytes());
                            // Request code 4 with Totallistbean serves both totals tabs; the
                            // sortType put here is the one that tab sends for its first page.
                            OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.TotallistUrl, 4, Totallistbean.class, compress, FindResultActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        chaxunMap.put("searchId", Integer.parseInt(id));
                        chaxunMap.put("startDate", stime);
                        chaxunMap.put("endDate", etime);
                        chaxunMap.put("sortType", 3);
                        chaxunMap.put("pageIndex", pageIndex);
                        String postbyte = RequestUtile.postbyte(chaxunMap);
                        try {
                            byte[] compress = ZipUtils.compress(postbyte.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.TotallistUrl, 4, Totallistbean.class, compress, FindResultActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(id)) {
                        chaxunMap.put("startDate", stime);
                        chaxunMap.put("endDate", etime);
                        chaxunMap.put("sortType", 2);
                        chaxunMap.put("pageIndex", pageIndex);
                        String postbyte = RequestUtile.postbyte(chaxunMap);
                        try {
                            byte[] compress = ZipUtils.compress(postbyte.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.TotallistUrl, 4, Totallistbean.class, compress, FindResultActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        chaxunMap.put("searchId", Integer.parseInt(id));
                        chaxunMap.put("startDate", stime);
                        chaxunMap.put("endDate", etime);
                        chaxunMap.put("sortType", 2);
                        chaxunMap.put("pageIndex", pageIndex);
                        String postbyte = RequestUtile.postbyte(chaxunMap);
                        try {
                            byte[] compress = ZipUtils.compress(postbyte.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.TotallistUrl, 4, Totallistbean.class, compress, FindResultActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
        // The extras are read after the listeners are registered but before any request is built,
        // since every request sends stime, etime and, when present, id.
        Intent intent = getIntent();
        // The search condition text, read with the key held in scd_sc, is shown above the list.
        String stringExtra = intent.getStringExtra(scd_sc);
        // getLongExtra returns 0 when the extra is absent, so a missing range is sent as a
        // startDate and endDate of 0.
        stime = intent.getLongExtra("stime", 0);
        etime = intent.getLongExtra("etime", 0);
        id = intent.getStringExtra("id");
        Log.i(TAG, "initData: " + stime + "ooooooooooo" + etime);
        scd_Serachcondition.setText(stringExtra);
        // The first load always asks for the recent list with request code 1 and sends no page
        // key, whichever tab is checked.
        if (TextUtils.isEmpty(id)) {
            chaxunMap.put("startDate", stime);
            chaxunMap.put("endDate", etime);
            String getbyte = RequestUtile.postbyte(chaxunMap);
            try {
                byte[] compress = ZipUtils.compress(getbyte.getBytes());
                OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.RecentlyUrl, 1, Recentlybean.class, compress, FindResultActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            chaxunMap.put("searchId", Integer.parseInt(id));
            chaxunMap.put("startDate", stime);
            chaxunMap.put("endDate", etime);
            String getbyte = RequestUtile.postbyte(chaxunMap);
            try {
                byte[] compress = ZipUtils.compress(getbyte.getBytes());
                OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.RecentlyUrl, 1, Recentlybean.class, compress, FindResultActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        basetitle.setText("向玩家售卡明细");
        // Each selection clears chaxunMap, so searchId, sortType, pageIndex and pageNum from the
        // previous tab are not sent again. It then recolours the underlines and sends a first-page
        // request (code 1 or 2) whose answer replaces the list.
        scd_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.scd_recently:
                        chaxunMap.clear();
                        scd_Recentlyline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                        scd_Numberline.setBackgroundColor(getResources().getColor(R.color.text_8_color));
                        scd_Sumline.setBackgroundColor(getResources().getColor(R.color.text_8_color));
                        if (TextUtils.isEmpty(id)) {
                            chaxunMap.put("startDate", stime);
                            chaxunMap.put("endDate", etime);
                            // Only a switch to the recent tab sends pageNum 20; the map keeps it
                            // for refreshes and load-mores on this tab until the next tab switch.
                            chaxunMap.put("pageNum", 20);
                            String getbyte = RequestUtile.postbyte(chaxunMap);
                            try {
                                byte[] compress = ZipUtils.compress(getbyte.getBytes());
                                OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.RecentlyUrl, 1, Recentlybean.class, compress, FindResultActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            chaxunMap.put("searchId", Integer.parseInt(id));
                            chaxunMap.put("startDate", stime);
                            chaxunMap.put("endDate", etime);
                            chaxunMap.put("pageNum", 20);
                            String getbyte = RequestUtile.postbyte(chaxunMap);
                            try {
                                byte[] compress = ZipUtils.compress(getbyte.getBytes());
                                OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.RecentlyUrl, 1, Recentlybean.class, compress, FindResultActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case R.id.scd_number:
                        chaxunMap.clear();
                        scd_Recentlyline.setBackgroundColor(getResources().getColor(R.color.text_8_color));
                        scd_Numberline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                        scd_Sumline.setBackgroundColor(getResources().getColor(R.color.text_8_color));
                        if (TextUtils.isEmpty(id)) {
                            chaxunMap.put("startDate", stime);
                            chaxunMap.put("endDate", etime);
                            // Same sortType values as in the refresh and load-more listeners: 3
                            // for the number tab, 2 for the sum tab.
                            chaxunMap.put("sortType", 3);
                            String postbyte = RequestUtile.postbyte(chaxunMap);
                            try {
                                byte[] compress = ZipUtils.compress(postbyte.getBytes());
                                OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.TotallistUrl, 2, Totallistbean.class, compress, FindResultActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            chaxunMap.put("searchId", Integer.parseInt(id));
                            chaxunMap.put("startDate", stime);
                            chaxunMap.put("endDate", etime);
                            chaxunMap.put("sortType", 3);
                            String postbyte = RequestUtile.postbyte(chaxunMap);
                            try {
                                byte[] compress = ZipUtils.compress(postbyte.getBytes());
                                OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.TotallistUrl, 2, Totallistbean.class, compress, FindResultActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                    case R.id.scd_sum:
                        chaxunMap.clear();
                        scd_Recentlyline.setBackgroundColor(getResources().getColor(R.color.text_8_color));
                        scd_Numberline.setBackgroundColor(getResources().getColor(R.color.text_8_color));
                        scd_Sumline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                        if (TextUtils.isEmpty(id)) {
                            chaxunMap.put("startDate", stime);
                            chaxunMap.put("endDate", etime);
                            chaxunMap.put("sortType", 2);
                            String postbyte = RequestUtile.postbyte(chaxunMap);
                            try {
                                byte[] compress = ZipUtils.compress(postbyte.getBytes());
                                OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.TotallistUrl, 2, Totallistbean.class, compress, FindResultActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            chaxunMap.put("searchId", Integer.parseInt(id));
                            chaxunMap.put("startDate", stime);
                            chaxunMap.put("endDate", etime);
                            chaxunMap.put("sortType", 2);
                            String postbyte = RequestUtile.postbyte(chaxunMap);
                            try {
                                byte[] compress = ZipUtils.compress(postbyte.getBytes());
                                OkHttpUtils.getInstance().postStringWithParam(FindResultActivity.this, AgencyUrl.TotallistUrl, 2, Totallistbean.class, compress, FindResultActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }

            }
        });
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_find_result;
    }

    /**
     * The back arrow is the only view given this listener; it finishes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
        }
    }

    /**
     * Handles each answer posted with this activity as its callback. The bean is cast according to
     * requestCode, which must match the class given with that code in the post call: codes 1 and 2
     * are first pages and end the refresh, codes 3 and 4 are further pages and end the load-more.
     */
    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            Recentlybean recentlybean = (Recentlybean) resultBean;
            // Any code other than "200" on a first-page answer leaves the list, the empty page,
            // the click handler and pageIndex as they were.
            String code = recentlybean.getResult().getCode();
            Log.i(TAG, "onSuccessResponse: 开始" + code);
            // finishRefresh runs for every answer, and also after the initial load and tab
            // switches, where no refresh was started.
            findrefreshLayout.finishRefresh();
            if (code.equals("200")) {
                // A successful first page sets the counter to 1 even when the request sent no
                // pageIndex (the initial load or a tab switch), so the next load-more asks for
                // page 2.
                pageIndex = 1;
                // A null data object leaves the list, the empty page and the click handler
                // unchanged.
                if (recentlybean.getResult().getData() != null) {
                    // A null or empty list shows the empty page; the previous adapter stays
                    // attached to the list behind it, without a click handler, so a tap on the
                    // empty page opens no hidden row.
                    if (recentlybean.getResult().getData().getDatas() != null && recentlybean.getResult().getData().getDatas().size() > 0) {
                        mynullpage.setVisibility(View.GONE);
                        // A new adapter is built for every first-page answer with rows, so rows
                        // from earlier pages are dropped and later load-mores append to this
                        // adapter.
                        recentlyAdapter = new RecentlyAdapter(FindResultActivity.this, recentlybean.getResult().getData().getDatas());
                        scd_List.setAdapter(recentlyAdapter);
                        // Only the recent list gets a click handler; code 2 removes it from the
                        // totals list. Positions index the list from this response.
                        scd_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Opens PandAActivity with the tapped row's header image, nick and
                                // id as the TX, UserName and UserId extras.
                                Intent intent = new Intent(FindResultActivity.this, PandAActivity.class);
                                intent.putExtra("TX", recentlybean.getResult().getData().getDatas().get(position).getHeader_img_src());
                                intent.putExtra("UserName", recentlybean.getResult().getData().getDatas().get(position).getNick());
                                intent.putExtra("UserId", recentlybean.getResult().getData().getDatas().get(position).getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        mynullpage.setVisibility(View.VISIBLE);
                        scd_List.setOnItemClickListener(null);
                    }
                }
            }
        } else if (requestCode == 2) {
            Totallistbean totallistbean = (Totallistbean) resultBean;
            String code = totallistbean.getResult().getCode();
            Log.i(TAG, "onSuccessResponse: 来白" + code);
            findrefreshLayout.finishRefresh();
            if (code.equals("200")) {
                pageIndex = 1;
                if (totallistbean.getResult().getData() != null) {
                    if (totallistbean.getResult().getData().getDatas() != null && totallistbean.getResult().getData().getDatas().size() > 0) {
                        mynullpage.setVisibility(View.GONE);
                        // As with code 1, a new adapter replaces whatever list was shown, and
                        // later code 4 pages are appended to it.
                        totallisAdapter = new TotallisAdapter(FindResultActivity.this, totallistbean.getResult().getData().getDatas());
                        scd_List.setAdapter(totallisAdapter);
                        scd_List.setOnItemClickListener(null);
                    } else {
                        mynullpage.setVisibility(View.VISIBLE);
                        scd_List.setOnItemClickListener(null);
                    }
                }
            }
        } else if (requestCode == 3) {
            Recentlybean recentlybean = (Recentlybean) resultBean;
            String code = recentlybean.getResult().getCode();
            Log.i(TAG, "onSuccessResponse: 开始" + code);
            // finishLoadmore runs before the code check, so the load-more spinner also ends for
            // refused answers.
            findrefreshLayout.finishLoadmore();
            // A "200" answer with no rows only shows a toast and keeps pageIndex at the page it
            // asked for; for example, an empty page 3 leaves pageIndex at 3, so the next load-more
            // asks for page 4.
            if (code.equals("200")) {
                if (recentlybean.getResult().getData() != null) {
                    if (recentlybean.getResult().getData().getDatas() != null && recentlybean.getResult().getData().getDatas().size() > 0) {
                        // Appends to the adapter built by the last code 1 response with data; with
                        // none yet, these rows start it, with no other list's click handler.
                        if (recentlyAdapter == null) {
                            mynullpage.setVisibility(View.GONE);
                            recentlyAdapter = new RecentlyAdapter(FindResultActivity.this, recentlybean.getResult().getData().getDatas());
                            scd_List.setAdapter(recentlyAdapter);
                            scd_List.setOnItemClickListener(null);
                        } else {
                            recentlyAdapter.addData(recentlybean.getResult().getData().getDatas());
                        }
                    } else {
                        ToastUtils.showShort(this, "没有更多数据了", 1);
                    }
                }
            } else {
                // A refused page is asked for again by the next load-more.
                pageIndex--;
            }
        } else if (requestCode == 4) {
            Totallistbean totallistbean = (Totallistbean) resultBean;
            String code = totallistbean.getResult().getCode();
            Log.i(TAG, "onSuccessResponse: 来白" + code);
            // Same order as for code 3: the load-more spinner ends before the answer's code is
            // checked.
            findrefreshLayout.finishLoadmore();
            if (code.equals("200")) {
                if (totallistbean.getResult().getData() != null) {
                    if (totallistbean.getResult().getData().getDatas() != null && totallistbean.getResult().getData().getDatas().size() > 0) {
                        // Appends to the adapter built by the last code 2 response with data, or
                        // starts it.
                        if (totallisAdapter == null) {
                            mynullpage.setVisibility(View.GONE);
                            totallisAdapter = new TotallisAdapter(FindResultActivity.this, totallistbean.getResult().getData().getDatas());
                            scd_List.setAdapter(totallisAdapter);
                            scd_List.setOnItemClickListener(null);
                        } else {
                            totallisAdapter.addData(totallistbean.getResult().getData().getDatas());
                        }
                    } else {
                        ToastUtils.showShort(this, "没有更多数据了", 1);
                    }
                }
            } else {
                // Same rule as for code 3: a refused totals page is asked for again by the next
                // load-more.
                pageIndex--;
            }
        }
    }

    /**
     * Network failures arrive here with the request code of the failed post, and each one shows a
     * toast before the spinner is ended.
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        ToastUtils.showShort(this, "出错了", 1);
        // As for a refused answer: the refresh or load-more ends, and a failed page is asked for
        // again by the next load-more.
        if (requestCode == 1 || requestCode == 2) {
            findrefreshLayout.finishRefresh();
        } else {
            findrefreshLayout.finishLoadmore();
            pageIndex--;
        }
    }

    /**
     * Empties the shared parameter map after BaseActivity's own onDestroy has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        chaxunMap.clear();
    }
}
