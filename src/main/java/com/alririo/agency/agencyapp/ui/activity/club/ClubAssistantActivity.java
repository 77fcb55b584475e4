/*
 * Shows the partner list returned for the team whose id arrives as the "clubid" intent extra, with
 * two counts (getCount and getJuniorCount), pull-to-refresh and load-more. getParterOk posts
 * teamId, start and limit under a request code. onSuccessResponse uses that code to decide whether
 * the reply replaces the list (1, from the first load and from refresh) or is appended to it (2,
 * from load-more). pageIndex is the shared page cursor: refresh resets it to 0, and load-more
 * increments it before asking. The right title icon opens a fixed web page in BannerWebActivity.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.PartnerListBean;
import com.alririo.agency.agencyapp.ui.activity.msg.BannerWebActivity;
import com.alririo.agency.agencyapp.ui.adapter.ClubAssAdapter;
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

public class ClubAssistantActivity extends BaseActivity implements View.OnClickListener {

    private ImageView baseleftim;
    private TextView basetitle;
    private ImageView basetitle_rightim;
    private TextView clubass_assallnum;
    private TextView clubass_vipnum;
    private RefreshLayout clubass_refreshLayout;
    private ListView clubass_listview;
    /**
     * Page cursor sent as start. It is 0 for the first page and after a refresh, and raised by one
     * before each load-more.
     */
    private int pageIndex = 0;
    private int clubid;
    private List<String> stringList;
    private Map<String, Object> stringMap;
    /**
     * Adapter of the current list. It stays null until a reply with rows arrives; after that,
     * load-more appends to it.
     */
    private ClubAssAdapter clubAssAdapter;
    private LinearLayout mynull_page;

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.baseytitle_leftim);
        basetitle = getViewID(R.id.baseytitle_title);
        basetitle_rightim = getViewID(R.id.baseytitle_rightim);
        clubass_assallnum = getViewID(R.id.clubass_assallnum);
        clubass_vipnum = getViewID(R.id.clubass_vipnum);
        clubass_refreshLayout = getViewID(R.id.clubass_refreshLayout);
        clubass_listview = getViewID(R.id.clubass_listview);
        mynull_page = getViewID(R.id.mynull_page);

        baseleftim.setOnClickListener(this);
        basetitle_rightim.setOnClickListener(this);
        basetitle_rightim.setVisibility(View.VISIBLE);
        // 1000 is used when the intent has no "clubid" extra.
        clubid = getIntent().getIntExtra("clubid", 1000);

        stringMap = new HashMap<>();
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_club_assistant;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initData() throws Exception {
        basetitle.setText("我的助理");
        basetitle_rightim.setImageDrawable(getResources().getDrawable(R.drawable.clubgonglv));
        // The first page loads at once under code 1, so its reply builds the list.
        getParterOk(1);
        clubass_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts again from page 0. The code 1 reply rebuilds the adapter, which
                // drops any appended pages.
                pageIndex = 0;
                getParterOk(1);
            }
        });
        clubass_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the call so that the request asks for the next page.
                pageIndex++;
                getParterOk(2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseytitle_leftim:
                finishActivity(ClubAssistantActivity.this);
                break;
            case R.id.baseytitle_rightim:
                // The fixed page address is passed to BannerWebActivity as the "weburl" extra.
                Intent intentdiaim = new Intent(context, BannerWebActivity.class);
                intentdiaim.putExtra("weburl", "https://mp.weixin.qq.com/s/yrq29yg9ba5YI9YI9qCYXg");
                context.startActivity(intentdiaim);
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            PartnerListBean partnerListBean = (PartnerListBean) resultBean;
            if (partnerListBean != null) {
                // The indicator is ended before the code check, so refreshing also stops on a
                // server error. A null reply stops it in the else branch.
                clubass_refreshLayout.finishRefresh();
                if (partnerListBean.getResult().getCode().equals("200")) {
                    // Both counts are shown as text by concatenating "".
                    clubass_assallnum.setText(partnerListBean.getResult().getData().getCount()+"");
                    clubass_vipnum.setText(partnerListBean.getResult().getData().getJuniorCount()+"");
                    if (partnerListBean.getResult().getData().getList().size() > 0) {
                        mynull_page.setVisibility(View.GONE);
                        // A new adapter replaces the old one, so only this page's rows remain.
                        clubAssAdapter = new ClubAssAdapter(ClubAssistantActivity.this, partnerListBean.getResult().getData().getList(), clubid);
                        clubass_listview.setAdapter(clubAssAdapter);
                    } else {
                        mynull_page.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showShort(ClubAssistantActivity.this, partnerListBean.getResult().getMessage(), 1);
                }
            } else {
                clubass_refreshLayout.finishRefresh();
            }
        } else if (requestCode == 2) {
            PartnerListBean partnerListBean = (PartnerListBean) resultBean;
            if (partnerListBean != null) {
                // The load-more indicator is ended on every reply, including errors and null
                // replies.
                clubass_refreshLayout.finishLoadmore();
                if (partnerListBean.getResult().getCode().equals("200")) {
                    clubass_assallnum.setText(partnerListBean.getResult().getData().getCount()+"");
                    clubass_vipnum.setText(partnerListBean.getResult().getData().getJuniorCount()+"");
                    if (partnerListBean.getResult().getData().getList().size() > 0) {
                        // Appends to the adapter of a code 1 reply with rows. Without one (the first
                        // page was empty or failed) the adapter is built here as code 1 does.
                        if (clubAssAdapter == null) {
                            mynull_page.setVisibility(View.GONE);
                            clubAssAdapter = new ClubAssAdapter(ClubAssistantActivity.this, partnerListBean.getResult().getData().getList(), clubid);
                            clubass_listview.setAdapter(clubAssAdapter);
                        } else {
                            clubAssAdapter.addData(partnerListBean.getResult().getData().getList());
                        }
                    } else {
                        // An empty page is reported as having no more data. pageIndex stays at its
                        // advanced value.
                        ToastUtils.showShort(ClubAssistantActivity.this, "没有更多数据了", 1);
                    }
                } else {
                    ToastUtils.showShort(ClubAssistantActivity.this, partnerListBean.getResult().getMessage(), 1);
                }
            } else {
                clubass_refreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * recode is the request code echoed back to onSuccessResponse: 1 replaces the list and 2
     * appends to it. The map is cleared first, so each call sends exactly teamId, start and limit.
     */
    public void getParterOk(int recode) {
        stringMap.clear();
        stringMap.put("teamId", clubid);
        // start is pageIndex itself with a limit of 20, so successive load-mores send start 1, 2, 3
        // rather than 20, 40, 60.
        stringMap.put("start", pageIndex);
        stringMap.put("limit", 20);
        String mr1reqbute = RequestUtile.postbyte(stringMap);
        try {
            // The body is the request string's default-charset bytes, compressed by ZipUtils.
            byte[] mr1reqzip = ZipUtils.compress(mr1reqbute.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(ClubAssistantActivity.this, AgencyUrl.PartnerListUrl, recode, PartnerListBean.class, mr1reqzip, ClubAssistantActivity.this);
        } catch (Exception e) {
            // A failure while compressing or posting is only printed.
            e.printStackTrace();
        }
    }
}
