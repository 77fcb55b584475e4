/*
 * Shows a club's game records for a date range in one list with three tabs. Tab 0 pages through
 * every record, and tabs 1 and 2 page through per-player rankings whose kind is sent as type
 * "winner" or "card". Each query builds its parameters in the shared allRecordMap, turns them into
 * a string with RequestUtile.postbyte, compresses the bytes with ZipUtils and posts them through
 * OkHttpUtils with a request code and this activity as the WebResponse; onSuccessResponse or
 * onFailResponse then picks the handling by that code. Codes 1 and 2 load a first page and replace
 * the list, 4 and 5 append a further page, and 3 flips one record's optState. The page counter,
 * selected tab, ID filter, picked dates and queryTime are fields shared by the listeners, the
 * request builders and the reply handler, and initData relies on the views, dates and map that
 * initView sets up.
 */
package com.alririo.agency.agencyapp.ui.activity.club131;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.Basebean;
import com.alririo.agency.agencyapp.bean.returnbeans.AllRecordbean;
import com.alririo.agency.agencyapp.bean.returnbeans.PartRecordbean;
import com.alririo.agency.agencyapp.ui.adapter.ClubReHoAdapter;
import com.alririo.agency.agencyapp.ui.adapter.ClubRecodHomeAdapter;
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
import java.math.BigInteger;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as its own click listener for the back button, both date fields and the confirm button, and
 * as its own WebResponse, so every request made here reports back to the two response methods
 * below.
 */
public class ClubRecordHomeActivity
        extends BaseActivity
        implements View.OnClickListener, WebResponse {
    private ImageView baseleftim;
    private TextView basetitle;
    /**
     * crchangename is the column header of the ranking tabs; crinputstart and crinputend only show
     * the picked dates as text, while the values sent are StartDate and EndDate.
     */
    private TextView crqueding, crchangename, crinputstart, crinputend;
    private EditText crainputid;
    private ListView crlistview;
    private RefreshLayout crsmart;
    private TabLayout cr_tab;
    /**
     * cr_allzj is hidden on every tab switch; cr_twochange is the header row shown only for the
     * two ranking tabs.
     */
    private LinearLayout cr_allzj, cr_twochange;
    /**
     * Today's date as text, used only to fill both date fields on open.
     */
    private String currentDate;
    /**
     * Sent as queryTime with every list query and passed on to the details screen. It is taken in
     * initView and again only on confirm and onRestart, so tab switches, pull-to-refresh and
     * load-more reuse it.
     */
    private long currentTime;
    /**
     * One map reused for every request; each builder clears it first so that a key such as type
     * from a ranking query cannot leak into the next request.
     */
    private Map<String, Object> allRecordMap;
    private DoubleDatePickerDialog doubleDatePickerDialog;
    private Calendar c;
    /**
     * Range sent as beginDate and endDate. Both start at currentTime and change only when a date
     * is picked; picking alone sends nothing, the next query does.
     */
    private long StartDate, EndDate;
    /**
     * Read from the intent, 1000 when no clubid extra is given; sent as teamId and passed to the
     * details screen.
     */
    private int clubid;
    /**
     * Text of the ID box as it was at open or at the last confirm; typing alone does not change
     * the queries. An empty value means userId 0.
     */
    private String idFilter;
    /**
     * Placeholder shown while a list has no rows; hidden as soon as a first page with rows
     * arrives.
     */
    private LinearLayout mynull_page;
    /**
     * Last first page of each kind. Row toggles index into allRecordbean's data and change it in
     * place.
     */
    private AllRecordbean allRecordbean;
    private PartRecordbean partRecordbean;
    /**
     * Set by a first page with rows and cleared by an empty first page; load-more replies check it
     * to decide whether to append or to show their page as the first one.
     */
    private ClubRecodHomeAdapter clubRecodHomeAdapter;
    private ClubReHoAdapter clubReHoAdapter;
    /**
     * Zero-based page index sent as start.
     */
    private int startpage = 0;
    /**
     * 0 for all records, 1 for winners, 2 for card use. Set only by onTabSelected and read by
     * refresh, load-more, confirm and onRestart to pick which query to send.
     */
    int tabselect = 0;
    /**
     * Read from the intent, 0 when absent; sent as partnerId with both list queries.
     */
    private int partnerid;

    @Override
    public int setViewLayout() {
        return R.layout.activity_club_record;
    }

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        crqueding = getViewID(R.id.cr_queding);
        crchangename = getViewID(R.id.cr_changename);
        crinputstart = getViewID(R.id.cr_inputstart);
        crinputend = getViewID(R.id.cr_inputsend);
        crainputid = getViewID(R.id.cr_ainputid);
        crlistview = getViewID(R.id.cr_listview);
        crsmart = getViewID(R.id.cr_smart);
        cr_tab = getViewID(R.id.cr_tab);
        cr_allzj = getViewID(R.id.cr_allzj);
        cr_twochange = getViewID(R.id.cr_twochange);
        mynull_page = getViewID(R.id.mynull_page);
        // The placeholder stays until the first reply with rows hides it.
        mynull_page.setVisibility(View.VISIBLE);
        crlistview.setDividerHeight(10);
        // Taken once here; both date dialogs are given this instant's year, month and day, not a
        // date picked earlier.
        c = Calendar.getInstance();
        baseleftim.setOnClickListener(this);
        crqueding.setOnClickListener(this);
        crinputstart.setOnClickListener(this);
        crinputend.setOnClickListener(this);
        // Both ends of the range start at this instant.
        currentTime = DateUtils.getCurrentTime();
        currentDate = DateUtils.getCurrentDate();
        StartDate = currentTime;
        EndDate = currentTime;
        allRecordMap = new HashMap<>();
        Intent intent = getIntent();
        clubid = intent.getIntExtra("clubid", 1000);
        partnerid = intent.getIntExtra("partnerid", 0);
        // Tabs are added before initData registers the tab listener. TabLayout selects the first
        // tab added to an empty layout, but no listener hears that, so initData sends the first
        // query itself.
        addTabView("全部战绩");
        addTabView("大赢家");
        addTabView("耗卡");

    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("战绩");
        crinputstart.setText(currentDate);
        crinputend.setText(currentDate);
        // The first query uses whatever the box holds now, with an empty box giving userId 0.
        idFilter = crainputid.getText().toString().trim();
        // Loads page 0 of tab 0, the tab TabLayout has selected.
        allRecord(1);
        cr_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each switch resets paging, shows the placeholder until rows arrive and asks for
                // page 0. Tabs 1 and 2 share PartRecord and differ only in the type they send and
                // in the header text.
                int position = tab.getPosition();
                tabselect = position;
                switch (position) {
                    case 0:
                        startpage = 0;
                        mynull_page.setVisibility(View.VISIBLE);
                        cr_allzj.setVisibility(View.GONE);
                        cr_twochange.setVisibility(View.GONE);
                        crlistview.setDividerHeight(10);
                        allRecord(1);
                        break;
                    case 1:
                        startpage = 0;
                        mynull_page.setVisibility(View.VISIBLE);
                        cr_allzj.setVisibility(View.GONE);
                        cr_twochange.setVisibility(View.VISIBLE);
                        crchangename.setText("大赢家数");
                        crlistview.setDividerHeight(1);
                        // tabtype must be set before PartRecord, which sends it as type; later
                        // refreshes and load-mores reuse it.
                        tabtype = "winner";
                        PartRecord(2);
                        break;
                    case 2:
                        startpage = 0;
                        mynull_page.setVisibility(View.VISIBLE);
                        cr_allzj.setVisibility(View.GONE);
                        cr_twochange.setVisibility(View.VISIBLE);
                        crchangename.setText("耗卡数");
                        crlistview.setDividerHeight(1);
                        tabtype = "card";
                        PartRecord(2);
                        break;
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            // Reselecting does nothing, so tapping the current tab does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        crsmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reloads page 0 of the current tab with the same dates, filter and queryTime; the
                // filter changes only on confirm, and queryTime only on confirm and onRestart.
                startpage = 0;
                switch (tabselect) {
                    case 0:
                        allRecord(1);
                        break;
                    case 1:
                        PartRecord(2);
                        break;
                    case 2:
                        PartRecord(2);
                        break;
                }
            }
        });
        crsmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is raised before the request, so after page 0 the first load-more
                // asks for start 1. Codes 4 and 5 make the reply append instead of replace.
                startpage++;
                switch (tabselect) {
                    case 0:
                        allRecord(4);
                        break;
                    case 1:
                        PartRecord(5);
                        break;
                    case 2:
                        PartRecord(5);
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                finishActivity(ClubRecordHomeActivity.this);
                break;
            case R.id.basetitle_righttitle:
                goToActivity(ClubRecordDetailsActivity.class);
                break;
            case R.id.cr_inputstart:
                // The chosen date is only shown and stored; no query goes out until the next tab
                // switch, refresh or confirm.
                doubleDatePickerDialog = new DoubleDatePickerDialog(this,
                        0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                          int startMonthOfYear, int startDayOfMonth) {
                        // DatePicker months start at 0, hence the +1: month index 0 and day 5 give
                        // a text ending in "-1-5", with no zero padding. DateUtils.getStringToDate
                        // then turns that text into the stored value.
                        String times = startYear+"-"+(startMonthOfYear + 1)+"-"+startDayOfMonth;
                        crinputstart.setText(times);
                        StartDate = DateUtils.getStringToDate(times);
                    }

                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true);
                doubleDatePickerDialog.show();
                break;
            case R.id.cr_inputsend:
                doubleDatePickerDialog = new DoubleDatePickerDialog(this,
                        0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                          int startMonthOfYear, int startDayOfMonth) {
                        String times = startYear+"-"+(startMonthOfYear + 1)+"-"+startDayOfMonth;
                        crinputend.setText(times);
                        // Same conversion as for the start date, stored in EndDate.
                        EndDate = DateUtils.getStringToDate(times);
                    }

                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true);
                doubleDatePickerDialog.show();
                break;
            case R.id.cr_queding:
                idFilter = crainputid.getText().toString().trim();
                // Confirm re-reads the ID filter, takes a new queryTime and starts again at the
                // first page. The picked dates are kept.
                currentTime = DateUtils.getCurrentTime();
                startpage = 0;
                switch (tabselect) {
                    case 0:
                        allRecord(1);
                        break;
                    case 1:
                        // tabtype is set again so the type sent matches the selected tab.
                        tabtype = "winner";
                        PartRecord(2);
                        break;
                    case 2:
                        tabtype = "card";
                        PartRecord(2);
                        break;
                }
                break;
        }
    }
    /**
     * "winner" or "card", set for tabs 1 and 2; sent as type and passed to the details screen as
     * looktype.
     */
    String tabtype;

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // Code 1: first page of all records. Each such reply with rows builds a new adapter, so
        // the list is replaced, not appended to.
        if (requestCode == 1) {
            allRecordbean = (AllRecordbean) resultBean;
            if (allRecordbean != null) {
                // The code is compared as a string; any other value shows the server message. Both
                // branches end the refresh indicator.
                if (allRecordbean.getResult().getCode().equals("200")) {
                    crsmart.finishRefresh();
                    if (allRecordbean.getResult().getData().size() > 0) {
                        mynull_page.setVisibility(View.GONE);
                        clubRecodHomeAdapter = new ClubRecodHomeAdapter(this, allRecordbean.getResult().getData());
                        crlistview.setAdapter(clubRecodHomeAdapter);
                        // Row taps belong to the ranking lists only, so drop the one they left.
                        crlistview.setOnItemClickListener(null);
                        // The adapter reports the tapped row index. The state sent is the opposite
                        // of the row's: 1 sends 0, anything else sends 1. The row itself changes
                        // only when the code 3 reply succeeds.
                        clubRecodHomeAdapter.setOnDeleteItmeUserListener(new ClubRecodHomeAdapter.onLookIsNo() {
                            @Override
                            public void onLookIsNoClick(int num) {
                                if (allRecordbean.getResult().getData() != null) {
                                    if (allRecordbean.getResult().getData().get(num) != null) {
                                        // po keeps the row index until the code 3 reply, which
                                        // flips that same row.
                                        po = num;
                                        if (allRecordbean.getResult().getData().get(num).getOptState() == 1) {
                                            OptRecord(3, allRecordbean.getResult().getData().get(num).getId(), 0);
                                        } else {
                                            OptRecord(3, allRecordbean.getResult().getData().get(num).getId(), 1);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        mynull_page.setVisibility(View.VISIBLE);
                        // Rows left on screen are not this list's: they go, and the next page
                        // starts anew.
                        clubRecodHomeAdapter = null;
                        crlistview.setAdapter(null);
                    }
                } else {
                    crsmart.finishRefresh();
                    ToastUtils.showShort(this, allRecordbean.getResult().getMessage(), 1);
                }
            } else {
                crsmart.finishRefresh();
                ToastUtils.showShort(this, "出错了", 1);
            }
        } else if (requestCode == 2) {
            // Code 2: first page of a ranking tab, handled like code 1 but with its own adapter
            // and a row tap that opens details.
            partRecordbean = (PartRecordbean) resultBean;
            if (partRecordbean != null) {
                if (partRecordbean.getResult().getCode().equals("200")) {
                    crsmart.finishRefresh();
                    if (partRecordbean.getResult().getData().size() > 0) {
                        mynull_page.setVisibility(View.GONE);
                        clubReHoAdapter = new ClubReHoAdapter(this, partRecordbean.getResult().getData());
                        crlistview.setAdapter(clubReHoAdapter);
                        crlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The row is read from the list shown, because an empty reply
                                // leaves the last rows on screen.
                                PartRecordbean.ResultBean.DataBean bean = (PartRecordbean.ResultBean.DataBean) parent.getItemAtPosition(position);
                                if (partRecordbean.getResult().getData() != null) {
                                    if (bean != null) {
                                        try {
                                            // The details screen gets the row's user id, date and
                                            // nick, plus clubid, the queryTime of this list and
                                            // the tab type as looktype.
                                            Intent intent = new Intent(ClubRecordHomeActivity.this, ClubRecordDetailsActivity.class);
                                            intent.putExtra("userid",bean.getUserId());
                                            intent.putExtra("clubid", clubid);
                                            intent.putExtra("date", bean.getDate());
                                            intent.putExtra("time", currentTime);
                                            intent.putExtra("looktype", tabtype);
                                            intent.putExtra("username", bean.getNick());
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        mynull_page.setVisibility(View.VISIBLE);
                        // With the adapter null, the next load-more reply with rows is shown as a
                        // first page.
                        clubReHoAdapter = null;
                    }
                } else {
                    crsmart.finishRefresh();
                    ToastUtils.showShort(this, partRecordbean.getResult().getMessage(), 1);
                }
            } else {
                crsmart.finishRefresh();
                ToastUtils.showShort(this, "出错了", 1);
            }
        } else if (requestCode == 3) {
            // Code 3: the server accepted the toggle, so the row at po is flipped the same way the
            // request asked (1 becomes 0, anything else becomes 1) and the list redraws.
            Basebean basebean = (Basebean) resultBean;
            if (basebean != null) {
                if (basebean.getResult().getCode().equals("200")) {
                    if (allRecordbean.getResult().getData().get(po).getOptState() == 1) {
                        allRecordbean.getResult().getData().get(po).setOptState(0);
                    } else {
                        allRecordbean.getResult().getData().get(po).setOptState(1);
                    }
                    clubRecodHomeAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(this, basebean.getResult().getMessage(), 1);
                }
            } else {
                ToastUtils.showShort(this, "出错了", 1);
            }
        } else if (requestCode == 4) {
            // Code 4: a further page of all records. This local bean shadows the field, so the
            // field is not replaced by this page.
            AllRecordbean allRecordbean = (AllRecordbean) resultBean;
            if (allRecordbean != null) {
                if (allRecordbean.getResult().getCode().equals("200")) {
                    crsmart.finishLoadmore();
                    if (allRecordbean.getResult().getData().size() > 0) {
                        if (clubRecodHomeAdapter == null) {
                            // No first page with rows has built this list's adapter, so this
                            // page is shown as the first one.
                            onSuccessResponse(call, resultBean, 1);
                        } else {
                            clubRecodHomeAdapter.addData(allRecordbean.getResult().getData());
                        }
                    } else {
                        // An empty page only tells the user there is no more; startpage stays
                        // raised.
                        ToastUtils.showShort(this, "没有更多数据了", 1);
                    }
                } else {
                    crsmart.finishLoadmore();
                    ToastUtils.showShort(this, allRecordbean.getResult().getMessage(), 1);
                }
            } else {
                crsmart.finishLoadmore();
                ToastUtils.showShort(this, "出错了", 1);
            }
        } else if (requestCode == 5) {
            // Code 5: a further ranking page, handled like code 4 but with the ranking adapter.
            PartRecordbean nextPartRecordbean = (PartRecordbean) resultBean;
            if (nextPartRecordbean != null) {
                if (nextPartRecordbean.getResult().getCode().equals("200")) {
                    crsmart.finishLoadmore();
                    if (nextPartRecordbean.getResult().getData().size() > 0) {
                        // As with code 4, a page arriving while no first page has rows is shown as
                        // the first one.
                        if (clubReHoAdapter == null) {
                            onSuccessResponse(call, resultBean, 2);
                        } else {
                            clubReHoAdapter.addData(nextPartRecordbean.getResult().getData());
                        }
                    } else {
                        ToastUtils.showShort(this, "没有更多数据了", 1);
                    }
                } else {
                    crsmart.finishLoadmore();
                    ToastUtils.showShort(this, nextPartRecordbean.getResult().getMessage(), 1);
                }
            } else {
                crsmart.finishLoadmore();
                ToastUtils.showShort(this, "出错了", 1);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // Stops the indicator the request started: refresh for first pages, load-more for further
        // pages. A failed toggle (code 3) only shows the toast.
        if (requestCode == 1 || requestCode == 2) {
            crsmart.finishRefresh();
        } else if (requestCode == 4 || requestCode == 5) {
            crsmart.finishLoadmore();
        }
        ToastUtils.showShort(this, "出错了", 1);
    }

    public void addTabView(String name) {
        // Appends a tab with the given title.
        TabLayout.Tab tab = cr_tab.newTab().setText(name);
        cr_tab.addTab(tab);
    }

    /**
     * Builds and posts the all-records query for page startpage, 5 rows per page. recode is 1 for
     * a first page and 4 for a further one, and decides how the reply is used.
     */
    public void allRecord(int recode) {
        allRecordMap.clear();
        allRecordMap.put("teamId", clubid);
        allRecordMap.put("beginDate", StartDate);
        allRecordMap.put("endDate", EndDate);
        // An empty filter is sent as userId 0; otherwise the text is sent as a BigInteger, so IDs
        // beyond the long range still fit.
        if (idFilter.equals("")) {
            allRecordMap.put("userId", 0);
        } else {
            BigInteger bigInteger = new BigInteger(idFilter);
            allRecordMap.put("userId", bigInteger);
        }
        // start is the page counter. It is reset to 0 on tab change, pull-to-refresh, confirm and
        // restart, and it is raised by one for each load-more.
        allRecordMap.put("start", startpage);
        allRecordMap.put("limit", 5);
        allRecordMap.put("queryTime", currentTime);
        allRecordMap.put("partnerId", partnerid);
        // The body is the compressed bytes of the postbyte string; getBytes() uses the default
        // charset, which is UTF-8 on Android.
        String postbyte = RequestUtile.postbyte(allRecordMap);
        try {
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.AllRecordUrl, recode, AllRecordbean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same query as allRecord but for the ranking tabs: 10 rows per page and a type key from
     * tabtype. recode is 2 for a first page and 5 for a further one.
     */
    public void PartRecord(int recode) {
        allRecordMap.clear();
        allRecordMap.put("teamId", clubid);
        allRecordMap.put("beginDate", StartDate);
        allRecordMap.put("endDate", EndDate);
        if (idFilter.equals("")) {
            allRecordMap.put("userId", 0);
        } else {
            BigInteger bigInteger = new BigInteger(idFilter);
            allRecordMap.put("userId", bigInteger);
        }
        allRecordMap.put("start", startpage);
        allRecordMap.put("limit", 10);
        allRecordMap.put("queryTime", currentTime);
        // tabtype must already be set by the tab listener, confirm or onRestart.
        allRecordMap.put("type", tabtype);
        allRecordMap.put("partnerId", partnerid);
        String postbyte = RequestUtile.postbyte(allRecordMap);
        try {
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.PartRecordUrl, recode, PartRecordbean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new optState for one record of the club; the reply comes back as code 3. Clearing
     * the map first keeps the paging and date keys out of this request.
     */
    public void OptRecord(int recode, String rdid, int optState) {
        allRecordMap.clear();
        allRecordMap.put("teamId", clubid);
        allRecordMap.put("id", rdid);
        allRecordMap.put("optState", optState);
        String postbyte = RequestUtile.postbyte(allRecordMap);
        try {
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.OptRecordUrl, recode, Basebean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index of the row whose toggle is in flight; set by the tap listener and read by the code 3
     * reply.
     */
    int po;

    @Override
    protected void onRestart() {
        super.onRestart();
        startpage = 0;
        currentTime = DateUtils.getCurrentTime();
        switch (tabselect) {
            case 0:
                // tabselect already names the selected tab, so select() does not run onTabSelected
                // again; the explicit query below does the reload.
                cr_tab.getTabAt(0).select();
                allRecord(1);
                break;
            case 1:
                cr_tab.getTabAt(1).select();
                tabtype = "winner";
                PartRecord(2);
                break;
            case 2:
                cr_tab.getTabAt(2).select();
                tabtype = "card";
                PartRecord(2);
                break;
        }
    }
}
