/*
 * Shows a paged list of a club's members for one partner, with pull-to-refresh and load-more.
 * getJuniorListOk posts teamId, partnerId, start and a limit of 20 to the junior-list endpoint. It
 * tags the call with code 1 for a fresh load or code 2 for an added page. onSuccessResponse
 * replaces the adapter on code 1 and appends to it on code 2; it also shows or hides the empty
 * page and stops the matching refresh or load-more indicator. pageStart is the shared cursor
 * between the listeners and the request: refresh resets it to 0 and load-more increments it before
 * sending.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.JuniorListBean;
import com.alririo.agency.agencyapp.ui.adapter.ClubVipUserAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 俱乐部  会员用户列表
 */

public class ClubVipUserActivity extends BaseActivity implements View.OnClickListener {

    private ImageView baseleftim;
    private TextView basetitle;
    private LinearLayout mynull_page;//空页面
    private RefreshLayout clubvip_refreshLayout;//刷新布局
    private ListView clubvip_listview;
    private ClubVipUserAdapter clubVipUserAdapter;
    private List<String> stringList;
    /**
     * Request parameters; getJuniorListOk clears and refills them on every call.
     */
    private Map<String, Object> stringMap;
    private int clubid;//俱乐部id
    private int partnerid;//合伙人id
    /**
     * Sent as "start"; it steps by 1 for each load-more, not by the limit of 20, so the first
     * load-more sends 1.
     */
    private int pageStart = 0;

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        clubvip_refreshLayout = getViewID(R.id.clubvip_refreshLayout);
        clubvip_listview = getViewID(R.id.clubvip_listview);

        mynull_page = getViewID(R.id.mynull_page);

        baseleftim.setOnClickListener(this);
        Intent intent = getIntent();
        clubid = intent.getIntExtra("clubid", 1000);
        // A missing partner id gives 0, which is sent unchanged.
        partnerid = intent.getIntExtra("partnerid", 0);
        stringMap = new HashMap<>();
        // The empty page starts visible and is hidden only when a response brings rows.
        mynull_page.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("会员");
        // The first load uses code 1 while pageStart is still 0.
        getJuniorListOk(1);

        //给刷新控件添加监听
        clubvip_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //从第一页重新请求
                pageStart = 0;
                getJuniorListOk(1);
            }
        });
        clubvip_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request is built, so the request carries the new page
                // value.
                pageStart++;
                getJuniorListOk(2);
            }
        });
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_club_vip_user;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim://返回按钮
                finishActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            JuniorListBean juniorListBean = (JuniorListBean) resultBean;
            if (juniorListBean != null) {
                // The refresh indicator is stopped before the code check, so it also stops on
                // server errors; the null branch below stops it as well.
                clubvip_refreshLayout.finishRefresh();
                if (juniorListBean.getResult().getCode().equals("200")) {
                    if (juniorListBean.getResult().getData().size() > 0) {
                        mynull_page.setVisibility(View.GONE);
                        // A new adapter replaces any earlier one and drops the pages added so far,
                        // in line with refresh resetting pageStart to 0.
                        clubVipUserAdapter = new ClubVipUserAdapter(context, juniorListBean.getResult().getData());
                        clubvip_listview.setAdapter(clubVipUserAdapter);
                    } else {
                        // An empty first page shows the empty view; the current list adapter is
                        // left as it is.
                        mynull_page.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showShort(this, juniorListBean.getResult().getMessage(), Toast.LENGTH_LONG);
                }
            } else {
                clubvip_refreshLayout.finishRefresh();
            }
        } else if (requestCode == 2) {
            JuniorListBean juniorListBean = (JuniorListBean) resultBean;
            if (juniorListBean != null) {
                // Code 2 responses end the load-more indicator, in the same way that code 1 ends
                // the refresh.
                clubvip_refreshLayout.finishLoadmore();
                if (juniorListBean.getResult().getCode().equals("200")) {
                    if (juniorListBean.getResult().getData().size() > 0) {
                        // Appends to the adapter of a code 1 response with rows. Without one (the
                        // first page was empty or failed) the adapter is built here as code 1 does.
                        if (clubVipUserAdapter == null) {
                            mynull_page.setVisibility(View.GONE);
                            clubVipUserAdapter = new ClubVipUserAdapter(context, juniorListBean.getResult().getData());
                            clubvip_listview.setAdapter(clubVipUserAdapter);
                        } else {
                            clubVipUserAdapter.addData(juniorListBean.getResult().getData());
                        }
                    } else {
                        // An empty page only shows a toast; nothing here turns load-more off, so
                        // the user can pull again.
                        ToastUtils.showShort(this, "没有更多数据了", Toast.LENGTH_LONG);
                    }
                } else {
                    ToastUtils.showShort(this, juniorListBean.getResult().getMessage(), Toast.LENGTH_LONG);
                }
            } else {
                clubvip_refreshLayout.finishLoadmore();
            }
        }
    }

    //请求会员列表
    public void getJuniorListOk(int code) {
        // Cleared first because both request codes share this field.
        stringMap.clear();
        stringMap.put("teamId", clubid);
        stringMap.put("partnerId", partnerid);
        stringMap.put("start", pageStart);
        // Fixed at 20 rows per request, while start comes from pageStart.
        stringMap.put("limit", 20);
        String postbyte = RequestUtile.postbyte(stringMap);
        try {
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            // code becomes the request code, which tells onSuccessResponse whether to replace or
            // append. This activity receives the response, and exceptions are only printed.
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.JuniorListtUrl, code, JuniorListBean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
