/*
 * Shows a club's card account: the remaining card count, the totals transferred in and consumed,
 * and a paged charge log that can be filtered by user ID and start date, plus a dialog for
 * transferring cards in. initView binds the views, reads the club id, sets the start date to now
 * and builds a user-info popup; initData then registers the refresh and load-more listeners and
 * sends the first team-info and log requests. Each request fills the shared findZjMap, serializes
 * it with RequestUtile.postbyte, compresses it with ZipUtils and posts it through OkHttpUtils with
 * a request code. Replies come back to onSuccessResponse or onFailResponse, which branch on that
 * code: 1 replaces the log, 2 is a transfer, 3 is team info and 4 appends a further log page.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.Basebean;
import com.alririo.agency.agencyapp.bean.returnbeans.Chargbean;
import com.alririo.agency.agencyapp.bean.returnbeans.Settingbean;
import com.alririo.agency.agencyapp.ui.adapter.ChargelogAdapter;
import com.alririo.agency.agencyapp.ui.view.DoubleDatePickerDialog;
import com.alririo.agency.agencyapp.ui.view.InputDialog;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.DateUtils;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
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
 * The activity is both the click listener for its own views and the network callback passed as the
 * last argument of every post.
 */
public class ClubAccountActivity extends BaseActivity implements View.OnClickListener {

    private TextView basetitle;

    private ImageView baseleftim;
    private Button caazhuanrubutton;

    private TextView caachecktime;
    private EditText caccainputid;
    private ListView caccalistview;
    private TextView caccquding;
    private TextView caccashengyu;
    private TextView caccazhuanrunum;
    private TextView caccaxiaohaonum;

    private Calendar calendar;
    private InputDialog inputDialog;
    private RefreshLayout caccsamart;
    /**
     * Page number sent as "start" with a limit of 20. Refresh, query and a successful transfer
     * reset it to 0, and load-more increments it.
     */
    private int pageIndex = 0;
    /**
     * Sent as "teamId" in every request. A missing "clubid" extra gives 1000.
     */
    private int clubid;
    private LinearLayout mynullpage;
    /**
     * Built once and reused for every log row tapped, with its head, name and id views refilled
     * each time.
     */
    private PopupWindow popupWindow;
    private ImageView pophead;
    private TextView popname;
    private TextView popid;

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        caazhuanrubutton = getViewID(R.id.ca_azhuanrubutton);

        caachecktime = getViewID(R.id.ca_achecktime);
        caccainputid = getViewID(R.id.cacc_ainputid);
        caccalistview = getViewID(R.id.cacc_alistview);
        caccquding = getViewID(R.id.cacc_quding);
        caccashengyu = getViewID(R.id.cacc_ashengyu);
        caccazhuanrunum = getViewID(R.id.cacc_azhuanrunum);
        caccaxiaohaonum = getViewID(R.id.cacc_axiaohaonum);
        caccsamart = getViewID(R.id.cacc_samart);
        mynullpage = getViewID(R.id.mynull_page);
        baseleftim.setOnClickListener(this);
        caazhuanrubutton.setOnClickListener(this);
        caachecktime.setOnClickListener(this);
        caccquding.setOnClickListener(this);

        clubid = getIntent().getIntExtra("clubid", 1000);

        calendar = Calendar.getInstance();
        long currentTime = DateUtils.getCurrentTime();

        findZjMap = new HashMap<>();
        // Until the user picks a date, log queries send the value from DateUtils.getCurrentTime as
        // "date".
        StartDate = new BigInteger(currentTime + "");

        View inflate = LayoutInflater.from(this).inflate(R.layout.lookurl, null);
        pophead = inflate.findViewById(R.id.pop_head);
        popname = inflate.findViewById(R.id.pop_name);
        popid = inflate.findViewById(R.id.pop_id);
        // The popup gets a background drawable and outside-touchable, which PopupWindow needs on
        // older platform versions for a tap outside to dismiss it.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        popupWindow.setOutsideTouchable(true);
        //设置能够获取焦点
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("账户");

        caccsamart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Code 1 makes the reply replace the list rather than append to it.
                pageIndex = 0;
                Okrequest(pageIndex, 1);
            }
        });

        caccsamart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, and code 4 makes the reply append to
                // the current adapter.
                pageIndex++;
                Okrequest(pageIndex, 4);
            }
        });
        findZjMap.clear();
        findZjMap.put("teamId", clubid);
        // Team-info request, code 3, which only fills the remaining-card count.
        String getbyte = RequestUtile.postbyte(findZjMap);
        try {
            byte[] compress = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.TeamInfoUrl, 3, Settingbean.class, compress, this);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // First log page, sent after the team-info request in the same setup pass.
        Okrequest(pageIndex, 1);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_club_account;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.basetitle_leftim://回退
                finishActivity(this);
                break;
            case R.id.ca_azhuanrubutton://转入
                // queding receives the dialog's text when the user confirms.
                inputDialog = new InputDialog(this) {
                    @Override
                    public void queding(String nums) {
                        findZjMap.clear();
						// transferState is 1 when a transfer may be sent and 2 while one is
						// pending. Only a code 2 response or failure sets it back to 1.
						if (transferState == 1) {
                            if (!nums.equals("")) {
                                // The text is parsed as a decimal integer card count and sent as
                                // "cardNum".
                                BigInteger bigInteger = new BigInteger(nums);
                                findZjMap.put("teamId", clubid);
                                findZjMap.put("cardNum", bigInteger);
                                String postbyte = RequestUtile.postbyte(findZjMap);
                                try {
                                    byte[] compress = ZipUtils.compress(postbyte.getBytes());
                                    OkHttpUtils.getInstance().postStringWithParam(ClubAccountActivity.this, AgencyUrl.TeamCardsAddUrl, 2, Basebean.class, compress, ClubAccountActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Marks a transfer as pending, so a second confirm only shows the
                                // retry toast until the reply or failure arrives.
                                transferState = 2;
                            } else {
                                ToastUtils.showShort(ClubAccountActivity.this, "输入框不能为空", 1);
                            }
                        } else {
                            ToastUtils.showShort(ClubAccountActivity.this, "稍后重试", 1);
						}
                    }
                };
                inputDialog.show();
                break;
            case R.id.ca_achecktime://时间查询
                // Only the start date the picker reports is used, seeded with today's year, month
                // and day.
                DoubleDatePickerDialog doubleDatePickerDialog = new DoubleDatePickerDialog(this, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                        caachecktime.setTextColor(getResources().getColor(R.color.black));
                        // Calendar months are zero-based, so month index 2 is shown and sent as 3.
                        caachecktime.setText(startYear + "-" + (startMonthOfYear + 1) + "-" + startDayOfMonth);

                        String times = startYear + "-" + (startMonthOfYear + 1) + "-" + startDayOfMonth;
                        // The picked date string is converted by DateUtils.getStringToDate.
                        // Picking a date runs no query by itself; the query button sends it.
                        StartDate = new BigInteger(DateUtils.getStringToDate(times) + "");
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                doubleDatePickerDialog.show();
                break;
            case R.id.cacc_quding://查询
                // A new query starts again at page 0, as a pull-to-refresh does.
                pageIndex = 0;
                Okrequest(pageIndex, 1);
                break;
        }
    }

    /**
     * Shared request body. Each request builder clears it before filling it, so its keys depend on
     * the last builder run.
     */
    private Map<String, Object> findZjMap;
    private Chargbean chargbean;
    /**
     * Stays null until a code 1 reply with at least one row builds it, which decides how code 4
     * replies are shown.
     */
    private ChargelogAdapter chargelogAdapter;
    private int transferState = 1;
    private BigInteger StartDate;
    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // Code 1: a fresh first page of the log.
        if (requestCode == 1) {
            chargbean = (Chargbean) resultBean;
            if (chargbean != null) {
                // Result codes are compared as strings, so only "200" counts as success.
                if (chargbean.getResult().getCode().equals("200")) {
                    // The refresh indicator is stopped on both the success and the error branch.
                    caccsamart.finishRefresh();
                    // Consumption is shown without its sign, so a value of -15 is shown as 15.
                    caccaxiaohaonum.setText(Math.abs(chargbean.getResult().getData().getConsuNum()) + "");
                    caccazhuanrunum.setText(chargbean.getResult().getData().getTotalNum() + "");
                    if (chargbean.getResult().getData().getDetailList().size() > 0) {
                        mynullpage.setVisibility(View.GONE);
                        // A new adapter replaces the previous rows instead of adding to them.
                        chargelogAdapter = new ChargelogAdapter(ClubAccountActivity.this, chargbean.getResult().getData().getDetailList());
                        caccalistview.setAdapter(chargelogAdapter);
                        // Runs when a row is tapped, with its position and row view.
                        chargelogAdapter.setOnManmagertmeUserListener(new ChargelogAdapter.onSetUserToManmagerListener() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            public void onSetUserToManmagerClick(int agr, View view) {
                                clickedPosition = agr;
                                ChargelogAdapter.ViewHolder v = ( ChargelogAdapter.ViewHolder) view.getTag();
                                // The entry is read from the list shown, because an empty or error
                                // reply leaves the last rows on screen.
                                Chargbean.ResultBean.DataBean.DetailListBean item = (Chargbean.ResultBean.DataBean.DetailListBean) caccalistview.getItemAtPosition(agr);
                                // Rows of type 2 open no popup. Every other type shows the user's
                                // head, nick and ID.
                                if (item.getType() !=2) {
                                    // A null or empty head URL falls back to the headyuan
                                    // drawable.
                                    if (item.getHeadImageUrl() != null && !item.getHeadImageUrl().equals("")) {
                                        ImageManagerUtils.loadCircleImage(ClubAccountActivity.this, item.getHeadImageUrl(), pophead);
                                    } else {
                                        ImageManagerUtils.loadCircleResImage(ClubAccountActivity.this, R.drawable.headyuan, pophead);
                                    }
                                    popname.setText(item.getNick());
                                    popid.setText("ID:" + item.getUserId());
                                    // The popup is anchored below the row's adapstime view, taken
                                    // from the ViewHolder stored as the row's tag.
                                    popupWindow.showAsDropDown(v.adapstime);
                                }
                            }
                        });

                    }else{
                        mynullpage.setVisibility(View.VISIBLE);
                    }
                } else {
                    caccsamart.finishRefresh();
                    ToastUtils.showShort(ClubAccountActivity.this, chargbean.getResult().getMessage(), 1);
                }
            }
        } else if (requestCode == 2) {
            // Code 2: the reply to a card transfer.
            Basebean basebean = (Basebean) resultBean;
            if (basebean != null) {
                if (basebean.getResult().getCode().equals("200")) {
                    ToastUtils.showShort(ClubAccountActivity.this, "转入成功", 1);
                    transferState = 1;
                    // The dialog is closed only on success; on an error reply it stays open with
                    // the toast, and a new transfer may be sent.
                    inputDialog.dismiss();
                    // After a transfer both the log, from page 0, and the remaining card count are
                    // reloaded, since both change.
                    pageIndex = 0;
                    Okrequest(pageIndex, 1);
                    // findZjMap is not cleared here, so the team-info request also carries the log
                    // query keys Okrequest just put in it.
                    findZjMap.put("teamId", clubid);
                    String getbyte = RequestUtile.postbyte(findZjMap);
                    try {
                        byte[] compress = ZipUtils.compress(getbyte.getBytes());
                        OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.TeamInfoUrl, 3, Settingbean.class, compress, this);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    transferState = 1;
                    ToastUtils.showShort(ClubAccountActivity.this, basebean.getResult().getMessage(), 1);
                }
            }

        }else if (requestCode == 3) {
            // Code 3: team info. Only the card count is used, and a non-200 reply changes nothing
            // and shows no toast.
            Settingbean settingbean = (Settingbean) resultBean;
            if (settingbean!= null) {
                if (settingbean.getResult().getCode().equals("200")) {
                    caccashengyu.setText(settingbean.getResult().getData().getCards() + "");
                }
            }

        }else if (requestCode == 4) {
            // Code 4: a further page of the log from load-more.
            Chargbean chargbeans = (Chargbean) resultBean;
            if (chargbeans != null) {
                if (chargbeans.getResult().getCode().equals("200")) {
                    caccsamart.finishLoadmore();
                    // A null or empty list means no further page, reported with a toast.
                    if (chargbeans.getResult().getData().getDetailList() != null && chargbeans.getResult().getData().getDetailList().size() > 0) {
                        if (chargelogAdapter == null) {
                            // No first page has built the adapter yet, so this page is shown as
                            // the first one.
                            onSuccessResponse(call, resultBean, 1);
                        } else {
                            // Appends to the rows already shown.
                            chargelogAdapter.addData(chargbeans.getResult().getData().getDetailList());
                        }
                    }else{
                        ToastUtils.showShort(this, "没有更多数据了", 1);
                    }
                }else {
                    caccsamart.finishLoadmore();
                    ToastUtils.showShort(this, chargbeans.getResult().getMessage(), 1);
                }
            }
        }
    }
    private int clickedPosition;

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        if (requestCode == 1) {
            caccsamart.finishRefresh();
        } else if (requestCode == 2) {
            transferState = 1;
        } else if (requestCode == 4) {
            caccsamart.finishLoadmore();
        }
        ToastUtils.showShort(ClubAccountActivity.this, "出错了", 1);
    }

    /**
     * Builds the log query and posts it with requestNum, 1 to replace the list or 4 to append. For
     * page 2 with an empty ID field the body is userId 0, teamId clubid, date StartDate, start 2,
     * limit 20.
     */
    public void Okrequest(int pager, int requestNum) {
        findZjMap.clear();
        // When AppUtile.isEditText reports input, the trimmed text is parsed as a decimal integer
        // user ID; otherwise userId 0 is sent.
        if (AppUtile.isEditText(caccainputid)) {
            String trim = caccainputid.getText().toString().trim();
            BigInteger bigInteger = new BigInteger(trim);
            findZjMap.put("userId", bigInteger);
        } else {
            findZjMap.put("userId", 0);
        }
        findZjMap.put("teamId", clubid);
        findZjMap.put("date", StartDate);
        findZjMap.put("start", pager);
        findZjMap.put("limit", 20);
        String postbyte = RequestUtile.postbyte(findZjMap);
        try {
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            // The reply is parsed as a Chargbean for both code 1 and code 4.
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.ChargeLogUrl, requestNum, Chargbean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
