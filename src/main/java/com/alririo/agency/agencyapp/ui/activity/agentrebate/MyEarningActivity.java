/*
 * Lists the agent's earnings for one chosen month, page by page, and shows the overall payment
 * count and total. initView sets the month to the current one, loads page 1 (request code 1) and
 * requests the totals (code 3). Pull-to-refresh reloads page 1, and load-more asks for the next
 * page under code 2. ProfitsOk reads the page, year and month fields on every call, so each caller
 * must set them first. A code 1 reply replaces the list adapter, while a code 2 reply appends to
 * it.
 */
package com.alririo.agency.agencyapp.ui.activity.agentrebate;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.ProfitsBean;
import com.alririo.agency.agencyapp.bean.returnbeans.SumproBean;
import com.alririo.agency.agencyapp.ui.adapter.MyEarningAdapter;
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
import java.util.HashMap;

import okhttp3.Call;

public class MyEarningActivity extends BaseActivity implements View.OnClickListener ,WebResponse{

    private ImageView baseleftim;
    private TextView basetitle;
    private TabLayout me_tab;
    private TextView me_havenum;
    private TextView me_havemoney;
    private TextView me_moneytype;
    private TextView me_time;
    private RefreshLayout merefreshLayout;
    private ListView me_showlistview;
    private TextView basetitlerighttitle;
    private LinearLayout mynull_page;

    private MyEarningAdapter myEarningAdapter;
    private Calendar calendar;

    /**
     * Year and month the list is filtered by, with the month counted from 1; both start at the
     * current date and change only through the date picker.
     */
    private int currentYeardate;
    private int currentMonthdate;

    /**
     * Request body reused by ProfitsOk, cleared and refilled on each call.
     */
    private HashMap<String, String> params;
    /**
     * 1-based page number sent with the next list request; reset to 1 whenever the list is
     * reloaded from the top.
     */
    private int page = 1;

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        me_havenum = getViewID(R.id.me_havenum);
        me_havemoney = getViewID(R.id.me_havemoney);
        me_moneytype = getViewID(R.id.me_moneytype);
        me_time = getViewID(R.id.me_time);
        basetitlerighttitle = getViewID(R.id.basetitle_righttitle);
        mynull_page = getViewID(R.id.mynull_page);
        merefreshLayout = getViewID(R.id.me_refreshLayout);
        me_showlistview = getViewID(R.id.me_showlistview);

        basetitlerighttitle.setVisibility(View.VISIBLE);
        // The empty-state view stays visible until a first-page reply with rows hides it.
        mynull_page.setVisibility(View.VISIBLE);
        baseleftim.setOnClickListener(this);
        basetitle.setOnClickListener(this);
        basetitlerighttitle.setOnClickListener(this);
        me_time.setOnClickListener(this);
        calendar = Calendar.getInstance();

        String currentYear = DateUtils.getCurrentYear();
        String currentMonth = DateUtils.getCurrentMonth();
        currentYeardate = Integer.parseInt(currentYear);
        // Parsing to int drops any leading zero, so a month string "03" is shown and sent as 3.
        currentMonthdate = Integer.parseInt(currentMonth);

        me_time.setText(currentYeardate+"/"+currentMonthdate);
        params = new HashMap<>();
        // The reply is handled as a refresh (code 1), which installs a fresh adapter.
        ProfitsOk(1);

        // The totals come from a separate request (code 3) and are not reloaded when the month
        // changes or the list is refreshed.
        OkHttpUtils.getInstance().postString(this, AgencyUrl.SumProfitsUrl,3, SumproBean.class);

    }

    @Override
    public void initData() throws Exception {

        basetitle.setText("我的收益");
        basetitlerighttitle.setText("收益变动");

         merefreshLayout.setOnRefreshListener(new OnRefreshListener() {
              @Override
              public void onRefresh(RefreshLayout refreshlayout) {
                   // Reset before the call because ProfitsOk reads the page field rather than
                   // taking it as an argument.
                   page = 1;
                ProfitsOk(1);

              }
          });
         merefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
             @Override
             public void onLoadmore(RefreshLayout refreshlayout) {

                 // Advanced before the request so ProfitsOk sends the next page, e.g. from 2 to 3
                 // after two pages are loaded.
                 page++;
                 ProfitsOk(2);
             }
         });


    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_my_earning;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.me_time:

                // The picker always opens at the date captured in initView, not at the month last
                // picked.
                DoubleDatePickerDialog da = new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {

                        // DatePicker months are 0-based, so index 2 is shown and stored as month
                        // 3.
                        me_time.setText(startYear+"/"+(startMonthOfYear+1));
                        currentYeardate = startYear;
                        currentMonthdate = startMonthOfYear+1;
                        // Shows the empty view until the new month's first page arrives, and
                        // resets paging so the request asks for page 1.
                        mynull_page.setVisibility(View.VISIBLE);
                        page = 1;
                        ProfitsOk(1);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
                da.show();

                break;
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
            case R.id.basetitle_righttitle:
                goToActivity(EarningActivity.class);
                break;
        }

    }

    public void addTabView(String name) {

        TabLayout.Tab tab = me_tab.newTab().setText(name);
        me_tab.addTab(tab);

    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {

            ProfitsBean profitsBean = (ProfitsBean) resultBean;
            if (profitsBean != null) {

                // Stops the refresh spinner for any non-null reply, including non-200 codes.
                merefreshLayout.finishRefresh();
                if (profitsBean.getCode() == 200) {

                    if (profitsBean.getData().getDatas().size()>0) {
                        mynull_page.setVisibility(View.GONE);
                        // A new adapter for each first-page load drops the rows of the previous
                        // month or refresh.
                        myEarningAdapter = new MyEarningAdapter(this, profitsBean.getData().getDatas());
                        me_showlistview.setAdapter(myEarningAdapter);
                    } else {
                        mynull_page.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtils.showShort(this, profitsBean.getMessage(), 1);
                }

            } else {

                merefreshLayout.finishRefresh();
                ToastUtils.showShort(this, "出错了", 1);
            }

        }else if (requestCode == 2){

            ProfitsBean profitsBean = (ProfitsBean) resultBean;
            if (profitsBean != null) {

                // Stops the load-more spinner for any non-null reply before the status check.
                merefreshLayout.finishLoadmore();
                if (profitsBean.getCode() == 200) {

                    if (profitsBean.getData().getDatas().size()>0) {

                        // Appends to the adapter created by the last first-page load, or creates it
                        // as the first page does when that page was empty or failed.
                        if (myEarningAdapter == null) {
                            mynull_page.setVisibility(View.GONE);
                            myEarningAdapter = new MyEarningAdapter(this, profitsBean.getData().getDatas());
                            me_showlistview.setAdapter(myEarningAdapter);
                        } else {
                            myEarningAdapter.addData(profitsBean.getData().getDatas());
                        }
                    } else {
                          // An empty page only shows a toast; the rows already listed stay.
                          ToastUtils.showShort(this, "没有更多数据了", 1);

                    }

                } else {
                    ToastUtils.showShort(this, profitsBean.getMessage(), 1);
                }

            } else {

                merefreshLayout.finishLoadmore();
                ToastUtils.showShort(this, "出错了", 1);
            }

          }else if (requestCode == 3){

            SumproBean sumproBean = (SumproBean) resultBean;
            if (sumproBean != null) {

                if (sumproBean.getCode() == 200) {

                   // Payment count and total are joined with their units; the total is shown
                   // exactly as the reply gives it.
                   me_havenum.setText(sumproBean.getData().getPayCount()+"笔");
                   me_havemoney.setText("共"+sumproBean.getData().getSumProfit()+"元");

                } else {
                    ToastUtils.showShort(this, sumproBean.getMessage(), 1);
                }

            } else {

                ToastUtils.showShort(this, "出错了", 1);
            }

        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // A failed load-more steps the page back, so the next pull asks for the same page again.
        if (requestCode == 1) {
            merefreshLayout.finishRefresh();
        } else if (requestCode == 2) {
            page--;
            merefreshLayout.finishLoadmore();
        }
        ToastUtils.showShort(this, "出错了", 1);
    }

    /**
     * code only passes through so the reply is treated as a reload (1) or an append (2); the body
     * always carries year, month and page from the fields, e.g. month=3, page=2 for the second
     * page of month 3.
     */
    public void ProfitsOk(int code){

        //年月份
        params.clear();
        // Clearing first keeps the reused map holding exactly these three keys.
        params.put("year", ""+currentYeardate);
        params.put("month", ""+currentMonthdate);
        params.put("page", "" + page);

        OkHttpUtils.getInstance().postInviteWithParams(this, AgencyUrl.ProfitsUrl,code, ProfitsBean.class,params);

    }

}
