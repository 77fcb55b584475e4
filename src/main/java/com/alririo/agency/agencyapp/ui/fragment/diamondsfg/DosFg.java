/*
 * Shows a paged list of bill records for a date range, with pull-to-refresh, load-more and a pair
 * of date pickers. initDate uses dos_smart and the timestamps that initView sets, so it relies on
 * initView having run first. Every request goes through getBillList with a request code, and the
 * asynchronous reply comes back to onSuccessResponse or onFailResponse, which branch on that code.
 * Code 1 replaces the list and ends the refresh, and code 2 appends to it and ends load-more. The
 * page counter and the two timestamps are shared state, changed by the listeners, the pickers and
 * the confirm button.
 */
package com.alririo.agency.agencyapp.ui.fragment.diamondsfg;

import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseFragment;
import com.alririo.agency.agencyapp.bean.returnbeans.BillListbean;
import com.alririo.agency.agencyapp.ui.adapter.DosAdapter;
import com.alririo.agency.agencyapp.ui.view.DoubleDatePickerDialog;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.DateUtils;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.Calendar;
import java.util.Map;

import okhttp3.Call;

/**
 * 钻石返利  记录
 */

public class DosFg extends BaseFragment implements View.OnClickListener, WebResponse {
    /**
     * The two date labels open pickers and show the chosen date as text, while dos_yes runs the
     * query for the chosen range.
     */
    private TextView dos_inputstart, dos_inputsend, dos_yes;
    private ListView dos_listview;
    /**
     * Empty-state panel; it is made visible in initView and hidden only when a reply brings at
     * least one row.
     */
    private LinearLayout mynull_page;
    private Map<String, String> dosMap;
    /**
     * Created once in initView, so both pickers always open at the date the view was built, not at
     * the last picked date.
     */
    private Calendar calendar;
    /**
     * One-based number of the last requested page. Refresh and confirm reset it to 1, load-more
     * raises it before sending, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Null until the first reply with rows; a code 1 reply with rows replaces it with a new
     * adapter.
     */
    private DosAdapter dosAdapter;
    private RefreshLayout dos_smart;
    private DoubleDatePickerDialog doubleDatePickerDialog;//时间选择器
    private long startDate;//开始时间戳
    private long endDate;//结束时间戳
    private long currentTime;//当前时间

    @Override
    public int setLayoutResouceId() {
        return R.layout.dosfg;
    }

    @Override
    protected void initDate() {
        // Uses whatever startDate and endDate hold at this point; initView sets both to the
        // current time.
        getBillList(page, 1);
        //刷新
        dos_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getBillList(page, 1);
            }
        });
        //加载更多
        dos_smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getBillList(page, 2);
            }
        });
    }

    /**
     * @param mPage      请求页数
     * @param requesCode 请求标记
     */
    public void getBillList(int mPage, int requesCode) {
        // Request code 1 replaces the list and code 2 appends to it; onSuccessResponse dispatches
        // on this value. startDate and endDate are sent as they are, unvalidated.
        OkHttpUtils.getInstance().getToken(this, AgencyUrl.BilllistUrl + "startTime=" + startDate + "&endTime=" + endDate + "&page=" + mPage, requesCode, BillListbean.class);
    }

    @Override
    protected void initView() {
        dos_inputstart = (TextView) getViewID(R.id.dos_inputstart);
        dos_inputsend = (TextView) getViewID(R.id.dos_inputsend);
        dos_yes = (TextView) getViewID(R.id.dos_yes);
        dos_listview = (ListView) getViewID(R.id.dos_listview);
        dos_smart = (RefreshLayout) getViewID(R.id.dos_smart);
        mynull_page = (LinearLayout) getViewID(R.id.mynull_page);
        // The empty panel is visible until a first non-empty page arrives, so a failing first
        // request leaves it on screen.
        mynull_page.setVisibility(View.VISIBLE);
        calendar = Calendar.getInstance();

        dos_yes.setOnClickListener(this);
        dos_inputstart.setOnClickListener(this);
        dos_inputsend.setOnClickListener(this);

        // Both timestamps start equal, so the first request covers the range from now to now, and
        // confirm passes the start-after-end check until a date is picked.
        currentTime = DateUtils.getCurrentTime();

        startDate = currentTime;
        endDate = currentTime;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dos_inputstart:
                //开始时间
                doubleDatePickerDialog = new DoubleDatePickerDialog(getActivity(), 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                        // The picker's month is zero-based, hence the +1; month index 0 with day 5
                        // gives "...-1-5", with no zero padding. This same string is shown in the
                        // label and converted to the timestamp.
                        String times = startYear + "-" + (startMonthOfYear + 1) + "-" + startDayOfMonth;
                        dos_inputstart.setText(times);
                        //转换为时间戳
                        startDate = DateUtils.getStringToDate(times);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);


                doubleDatePickerDialog.show();
                break;
            case R.id.dos_inputsend:
                //结束时间
                doubleDatePickerDialog = new DoubleDatePickerDialog(getActivity(), 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                        String times = startYear + "-" + (startMonthOfYear + 1) + "-" + startDayOfMonth;
                        dos_inputsend.setText(times);
                        //转换为时间戳
                        endDate = DateUtils.getStringToDate(times);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);


                doubleDatePickerDialog.show();
                break;
            case R.id.dos_yes:
                // The query restarts from page 1, and its code 1 reply replaces the current list.
                page = 1;
                //时间选择
                if (startDate > endDate) {
                    ToastUtils.showShort(getActivity(), "开始时间不能大于结束时间", Toast.LENGTH_LONG);
                } else {
                    getBillList(page, 1);
                }
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requesCode) throws IOException {
        // Code 1 is the first-page reply from initDate, refresh or confirm. Each branch below ends
        // the refresh so the spinner stops whatever the outcome.
        if (requesCode == 1) {
            BillListbean billListbean = (BillListbean) resultBean;
            if (billListbean != null) {
                if (billListbean.getCode() == 200) {
                    dos_smart.finishRefresh();
                    if (billListbean.getData().getDatas().size() > 0) {
                        mynull_page.setVisibility(View.GONE);
                        // A new adapter is built from this page alone, which drops every row shown
                        // before.
                        dosAdapter = new DosAdapter(getActivity(), billListbean.getData().getDatas());
                        dos_listview.setAdapter(dosAdapter);
                    } else {
                        mynull_page.setVisibility(View.VISIBLE);
                    }
                } else {
                    dos_smart.finishRefresh();
                    ToastUtils.showShort(getActivity(), billListbean.getMessage(), Toast.LENGTH_LONG);
                }
            } else {
                dos_smart.finishRefresh();
                // A null result gets the same generic toast as a network failure.
                ToastUtils.showShort(getActivity(), "出错了", Toast.LENGTH_LONG);
            }
        } else if (requesCode == 2) {
            BillListbean billListbean = (BillListbean) resultBean;
            if (billListbean != null) {
                if (billListbean.getCode() == 200) {
                    dos_smart.finishLoadmore();
                    if (billListbean.getData().getDatas().size() > 0) {
                        // Appends to the adapter created by the last code 1 success; when the first
                        // page was empty or failed it is created here as code 1 does.
                        if (dosAdapter == null) {
                            mynull_page.setVisibility(View.GONE);
                            dosAdapter = new DosAdapter(getActivity(), billListbean.getData().getDatas());
                            dos_listview.setAdapter(dosAdapter);
                        } else {
                            dosAdapter.addData(billListbean.getData().getDatas());
                        }
                    } else {
                        // A successful but empty page means the server has no more rows for this
                        // range.
                        ToastUtils.showShort(getActivity(), "没有更多数据了", Toast.LENGTH_LONG);
                    }
                } else {
                    dos_smart.finishLoadmore();
                    ToastUtils.showShort(getActivity(), billListbean.getMessage(), Toast.LENGTH_LONG);
                }
            } else {
                dos_smart.finishLoadmore();
                ToastUtils.showShort(getActivity(), "出错了", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requesCode) {
        // A failed load-more steps the page back, so the next pull asks for the same page again.
        if (requesCode == 1) {
            dos_smart.finishRefresh();
        } else if (requesCode == 2) {
            page--;
            dos_smart.finishLoadmore();
        }
        // The toast is shown for both request codes.
        ToastUtils.showShort(getActivity(), "出错了", Toast.LENGTH_LONG);
    }
}
