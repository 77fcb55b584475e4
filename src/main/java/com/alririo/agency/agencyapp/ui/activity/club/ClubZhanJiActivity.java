/*
 * Shows a paged list of play records for one club, filtered by an optional user id, a start and
 * end date and the type committed by the confirm button. initView finds the views, builds the
 * dropdown popup and sets the defaults: today for both dates and the club id from the intent.
 * initData sends the first query and registers the refresh, load-more, tab and row listeners.
 * Every query goes through Okrequest, which fills one shared map from the fields and posts it
 * compressed, and onSuccessResponse and onFailResponse then branch on the request code. ty,
 * pageIndex, StartDate, EndDate and the id field hold the state each query reads, so they must be
 * set before Okrequest runs.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.TeamPlaylistbean;
import com.alririo.agency.agencyapp.ui.adapter.TeamPlayRecordListAdapter;
import com.alririo.agency.agencyapp.ui.view.DoubleDatePickerDialog;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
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
 * Record list for one club. Each query sends the record type (ty), the selected tab as optState (0
 * for zhanjihome, otherwise 1) and the page index. Request code 1 replaces the list; code 2
 * appends to it.
 */
public class ClubZhanJiActivity extends BaseActivity implements View.OnClickListener, WebResponse {


    private ImageView baseleftim;
    private TextView basetitle;
    private TextView czjspnner;
    private TextView czjqueding;
    private TextView czjchangename;
    private RadioGroup zhanjirg;
    private RadioButton zhanjihome;
    private RadioButton zhanjisecond;
    private ImageView zhanjisecondline;
    private ImageView zhanjihomeline;
    private TextView czjinputstart;
    private TextView czjinputend;
    private EditText czjainputid;
    private ListView czjlistview;
    private RefreshLayout czjsmart;
    private DoubleDatePickerDialog doubleDatePickerDialog;
    /**
     * Captured once in initView and never updated, so both date pickers always open on the day the
     * screen was created, not on the last date picked.
     */
    private Calendar c;
    private TeamPlayRecordListAdapter teamPlayRecordListAdapter;
    private TeamPlaylistbean teamPlaylistbean;
    private TextView czjpopsellcard;
    private TextView czjpopbigplayer;
    private PopupWindow popupWindow;
    private long currentTime;
    private String currentDate;
    /**
     * One map reused by every Okrequest call. Each call writes the same eight keys, so no value
     * from an earlier query is left behind in the next one.
     */
    private Map<String, Object> findZjMap;
    /**
     * Sent as beginDate. It starts as DateUtils.getCurrentTime(), the same value as EndDate, and
     * is replaced by the parsed day only when a start date is picked.
     */
    private long StartDate;
    private long EndDate;
    private int clubid;
    /**
     * Page index sent as "start". Refresh, tab switch, confirm and onRestart reset it to 0, and
     * load-more increments it.
     */
    private int pageIndex = 0;
    /**
     * Dropdown text as of the last confirm, or as laid out when initData ran. Refresh restores the
     * header from it, and a tab switch restores both the header and the dropdown, so a popup
     * choice that was never confirmed is discarded.
     */
    private String confirmedLabel;
    /**
     * Sent as type. Only the confirm button changes it: the label 耗卡数 gives card, and any other
     * label gives winner.
     */
    private String ty = "card";

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        czjspnner = getViewID(R.id.czj_spnner);
        czjqueding = getViewID(R.id.czj_queding);
        czjchangename = getViewID(R.id.czj_changename);
        zhanjirg = getViewID(R.id.zhanji_rg);
        zhanjihome = getViewID(R.id.zhanji_home);
        zhanjisecond = getViewID(R.id.zhanji_second);
        zhanjisecondline = getViewID(R.id.zhanji_secondline);
        zhanjihomeline = getViewID(R.id.zhanji_homeline);
        czjinputstart = getViewID(R.id.czj_inputstart);
        czjinputend = getViewID(R.id.czj_inputsend);
        czjainputid = getViewID(R.id.czj_ainputid);
        czjlistview = getViewID(R.id.czj_listview);
        czjsmart = getViewID(R.id.czj_smart);

        View inflate = LayoutInflater.from(this).inflate(R.layout.czjpop, null, false);
        czjpopsellcard = inflate.findViewById(R.id.czjpop_sellcard);
        czjpopbigplayer = inflate.findViewById(R.id.czjpop_bigplayer);
        // The constructor passes false for focusable, but setFocusable(true) below overrides it.
        // The background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f6f6f6")));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        c = Calendar.getInstance();

        baseleftim.setOnClickListener(this);
        czjspnner.setOnClickListener(this);
        czjpopsellcard.setOnClickListener(this);
        czjpopbigplayer.setOnClickListener(this);
        czjqueding.setOnClickListener(this);
        czjinputstart.setOnClickListener(this);
        czjinputend.setOnClickListener(this);

        currentTime = DateUtils.getCurrentTime();
        currentDate = DateUtils.getCurrentDate();
        findZjMap = new HashMap<>();
        StartDate = currentTime;
        EndDate = currentTime;
        Intent intent = getIntent();
        // Falls back to 1000 when the caller passes no clubid. The value is sent as teamId and
        // also passed on to the detail screen.
        clubid = intent.getIntExtra("clubid", 1000);

    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("战绩");
        czjinputstart.setText(currentDate);
        czjinputend.setText(currentDate);
        // The first query uses type card, page 0, optState 0 for the home tab and replace mode.
        // Okrequest does not read confirmedLabel, so reading it afterwards does not change this
        // request.
        Okrequest(ty, pageIndex, 0, 1);
        confirmedLabel = czjspnner.getText().toString().trim();

        czjsmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Puts the header back to the confirmed label and reloads page 0 for the checked
                // tab; the response replaces the whole list.
                czjchangename.setText(confirmedLabel);
                pageIndex = 0;
                if (zhanjihome.isChecked()) {
                    Okrequest(ty, pageIndex, 0, 1);
                } else {
                    Okrequest(ty, pageIndex, 1, 1);
                }


            }
        });

        czjsmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request. An empty or refused page leaves it advanced; a
                // failed request steps it back.
                pageIndex++;
                if (zhanjihome.isChecked()) {
                    Okrequest(ty, pageIndex, 0, 2);
                } else {
                    Okrequest(ty, pageIndex, 1, 2);
                }

            }
        });

        zhanjirg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Both cases restore the labels, give the selected tab's underline text_7_color
                // and the other text_9_color, reset pageIndex, and reload in replace mode with
                // optState 0 or 1.
                switch (checkedId) {
                    case R.id.zhanji_home:
                        czjchangename.setText(confirmedLabel);
                        czjspnner.setText(confirmedLabel);
                        zhanjihomeline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                        zhanjisecondline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        pageIndex = 0;
                        Okrequest(ty, pageIndex, 0, 1);
                        break;
                    case R.id.zhanji_second:
                        czjchangename.setText(confirmedLabel);
                        czjspnner.setText(confirmedLabel);
                        zhanjihomeline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        zhanjisecondline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                        pageIndex = 0;
                        Okrequest(ty, pageIndex, 1, 1);
                        break;
                    default:
                        break;
                }
            }
        });

        czjlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row the list shows, so appended pages count and a later error
                // response does not replace it.
                TeamPlaylistbean.ResultBean.DataBean bean = (TeamPlaylistbean.ResultBean.DataBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(ClubZhanJiActivity.this, ClubZjXangqingActivity.class);
                intent.putExtra("querytime", bean.getQueryTime());
                intent.putExtra("userdate", bean.getDate());
                intent.putExtra("userid", bean.getUserId());
                intent.putExtra("clubid", clubid);

                // opt carries the same 0 or 1 tab value that the list query sent as optState, and
                // tys carries the current record type.
                if (zhanjihome.isChecked()) {
                    intent.putExtra("opt", 0);

                } else {
                    intent.putExtra("opt", 1);

                }
                intent.putExtra("tys", ty);
                intent.putExtra("clubid", clubid);
                startActivity(intent);
            }
        });

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_club_zhan_ji;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //弹出日期
            case R.id.czj_inputstart:
                // The picker's month is zero-based, so one is added before formatting. Month index
                // 2 and day 5 in year Y give the text "Y-3-5", which is shown in the field and
                // parsed by DateUtils.getStringToDate into StartDate.
                doubleDatePickerDialog = new DoubleDatePickerDialog(ClubZhanJiActivity.this, 0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {

                        String times = (startYear + "-" + (startMonthOfYear + 1) + "-" + startDayOfMonth);
                        czjinputstart.setText(times);
                        // The new date is only stored. Nothing reloads here; the next refresh, tab
                        // switch or confirm sends it.
                        StartDate = DateUtils.getStringToDate(times);

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true);
                doubleDatePickerDialog.show();//显示
                break;
            case R.id.czj_inputsend:

                doubleDatePickerDialog = new DoubleDatePickerDialog(ClubZhanJiActivity.this, 0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {

                        String times = (startYear + "-" + (startMonthOfYear + 1) + "-" + startDayOfMonth);
                        czjinputend.setText(times);
                        // Same as the start picker, but the parsed day goes to EndDate, which is
                        // sent as endDate.
                        EndDate = DateUtils.getStringToDate(times);

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true);
                doubleDatePickerDialog.show();//显示
                break;
            //弹出下拉选项
            case R.id.czj_spnner:

                // The two popup options only change the dropdown text. ty and the list change when
                // confirm is clicked.
                popupWindow.showAsDropDown(czjspnner);

                break;
            //点击确定
            case R.id.czj_queding:
                // Commits the dropdown text: it becomes confirmedLabel and the header, selects ty,
                // and reloads page 0 in replace mode with the current dates and user id.
                confirmedLabel = czjspnner.getText().toString().trim();
                czjchangename.setText(confirmedLabel);
                if (confirmedLabel.equals("耗卡数")) {
                    ty = "card";
                } else {
                    ty = "winner";
                }
                pageIndex = 0;
                if (zhanjihome.isChecked()) {
                    Okrequest(ty, pageIndex, 0, 1);
                } else {
                    Okrequest(ty, pageIndex, 1, 1);
                }
                break;
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
            case R.id.czjpop_sellcard:
                // Sets the label that confirm maps to card; the popup is closed without sending a
                // query.
                czjspnner.setText("耗卡数");
                popupWindow.dismiss();
                break;
            case R.id.czjpop_bigplayer:
                // Any label other than 耗卡数 maps to winner when confirm is clicked.
                czjspnner.setText("大赢家数");
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // Code 1 rebuilds the adapter from this response alone. Code 2 appends to the existing
        // adapter. A null response only stops the refresh or load-more indicator.
        if (requestCode == 1) {
            teamPlaylistbean = (TeamPlaylistbean) resultBean;
            if (teamPlaylistbean != null) {

                // Only the code "200" replaces the list. Any other code keeps the rows already
                // shown and shows the server message, and the refresh indicator is stopped in
                // every branch.
                if (teamPlaylistbean.getResult().getCode().equals("200")) {
                    czjsmart.finishRefresh();
                    teamPlayRecordListAdapter = new TeamPlayRecordListAdapter(this, teamPlaylistbean.getResult().getData());
                    czjlistview.setAdapter(teamPlayRecordListAdapter);


                } else {
                    czjsmart.finishRefresh();
                    ToastUtils.showShort(this, teamPlaylistbean.getResult().getMessage(), 1);
                }
            } else {
                czjsmart.finishRefresh();
            }
        } else if (requestCode == 2) {
            TeamPlaylistbean teamPlaylistbeans = (TeamPlaylistbean) resultBean;
            if (teamPlaylistbeans != null) {

                if (teamPlaylistbeans.getResult().getCode().equals("200")) {
                    czjsmart.finishLoadmore();
                    // An empty page adds no rows and only shows the no-more-data toast.
                    if (teamPlaylistbeans.getResult().getData().size() > 0) {
                        if (teamPlayRecordListAdapter == null) {
                            // No code-1 response has built the adapter yet, so this page starts
                            // the list.
                            teamPlayRecordListAdapter = new TeamPlayRecordListAdapter(this, teamPlaylistbeans.getResult().getData());
                            czjlistview.setAdapter(teamPlayRecordListAdapter);
                        } else {
                            // addData appends to the adapter built by the last replace-mode
                            // response. Rows from earlier pages stay in the list.
                            teamPlayRecordListAdapter.addData(teamPlaylistbeans.getResult().getData());
                        }
                    } else {
                        ToastUtils.showShort(this, "没有更多数据了", 1);
                    }


                } else {
                    czjsmart.finishLoadmore();
                    ToastUtils.showShort(this, teamPlaylistbeans.getResult().getMessage(), 1);
                }
            } else {
                czjsmart.finishLoadmore();
            }

        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        if (requestCode == 1) {
            // A failed replace-mode request leaves the current rows in the list and only stops the
            // indicator.
            czjsmart.finishRefresh();
        } else if (requestCode == 2) {
            // Undoes the increment made by the load-more listener, so the next load-more asks for
            // the same page again.
            pageIndex--;
            czjsmart.finishLoadmore();
        }
        // The same generic error toast is shown for every failure, whatever the request code.
        ToastUtils.showShort(this, "出错了", 1);
    }


    /**
     * type, start and optState are sent under those keys, and requestCode selects replace (1) or
     * append (2).
     */
    public void Okrequest(String type, int start, int optState, int requestCode) {
        // When AppUtile.isEditText accepts the field, its trimmed text is parsed as a BigInteger
        // and sent as userId. Otherwise userId is the Integer 0.
        if (AppUtile.isEditText(czjainputid)) {
            String userid = czjainputid.getText().toString().trim();
            BigInteger bigInteger = new BigInteger(userid);
            findZjMap.put("userId", bigInteger);
        } else {
            findZjMap.put("userId", 0);
        }

        findZjMap.put("teamId", clubid);
        // Both dates are sent as their decimal text, while teamId, limit, optState and start stay
        // numbers.
        findZjMap.put("beginDate", StartDate + "");
        findZjMap.put("endDate", EndDate + "");
        // Page size is fixed at 20 for every request, in both replace and append mode.
        findZjMap.put("limit", 20);
        findZjMap.put("optState", optState);
        findZjMap.put("start", start);
        findZjMap.put("type", type);

        // RequestUtile.postbyte serializes the map, and ZipUtils compresses the bytes before they
        // are posted. The reply is parsed as TeamPlaylistbean and comes back to this activity's
        // callbacks with the same requestCode.
        String postbyte = RequestUtile.postbyte(findZjMap);
        try {
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.TeamPlayRecordListUrl, requestCode, TeamPlaylistbean.class, compress, this);

        } catch (Exception e) {
            // A failure here is only printed. The refresh and load-more indicators are stopped
            // only by the two response callbacks.
            e.printStackTrace();
        }

    }

    /**
     * Reloads with code 1 from page 0 when returning from another screen, so the list is replaced
     * rather than appended to.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Keeps the current type, dates, user id and tab and only restarts paging.
        pageIndex = 0;
        if (zhanjihome.isChecked()) {
            Okrequest(ty, pageIndex, 0, 1);
        } else {
            Okrequest(ty, pageIndex, 1, 1);
        }
    }
}
