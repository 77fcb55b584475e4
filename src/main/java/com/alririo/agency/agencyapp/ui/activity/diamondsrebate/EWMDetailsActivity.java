/*
 * Shows a QR code's bound count and a paged list of new players, with pull-to-refresh and
 * load-more. initView shows the empty page and asks for the bound count (request 3). initData
 * loads page 1 (request 1) and wires the refresh and load-more listeners. The shared page field
 * sets which page getNewplayerlist requests: refresh resets it to 1 and replaces the adapter,
 * while load-more raises it and appends to the adapter. Replies branch on request code, and each
 * branch ends the matching refresh or load-more animation.
 */
package com.alririo.agency.agencyapp.ui.activity.diamondsrebate;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.BindNumUrlBean;
import com.alririo.agency.agencyapp.bean.returnbeans.Newplayerlistbean;
import com.alririo.agency.agencyapp.ui.activity.msg.BannerWebActivity;
import com.alririo.agency.agencyapp.ui.adapter.NewplayerlistAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;

import okhttp3.Call;

public class EWMDetailsActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private ImageView basetitle_leftim;
    private TextView basetitle_title;
    private ListView ex_listview;
    private RefreshLayout ex_smart;
    /**
     * Page number appended to the list URL, starting at 1. For example, a first load followed by
     * two load-mores makes it 3, so the URL ends in page=3; a refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * Null until a reply with rows arrives. Load-more appends to it when it exists.
     */
    private NewplayerlistAdapter newplayerlistAdapter;
    private LinearLayout mynull_page;
    private TextView nullpage_link;
    private TextView erweima_isinvitenum;

    @Override
    public int getcolor() {
        return 2;
    }

    @Override
    public void initView() {
        basetitle_leftim = getViewID(R.id.baseytitle_leftim);
        basetitle_title = getViewID(R.id.baseytitle_title);
        ex_listview = getViewID(R.id.ex_listview);
        ex_smart = getViewID(R.id.ex_smart);
        nullpage_link = getViewID(R.id.nullpage_link);
        erweima_isinvitenum = getViewID(R.id.erweima_isinvitenum);
        mynull_page = getViewID(R.id.mynull_page);
        // The empty page is shown up front and hidden only when a list reply carries rows.
        mynull_page.setVisibility(View.VISIBLE);
        nullpage_link.setVisibility(View.VISIBLE);
        nullpage_link.setOnClickListener(this);
        basetitle_leftim.setOnClickListener(this);
        OkHttpUtils.getInstance().getToken(EWMDetailsActivity.this, AgencyUrl.BindNumUrl, 3, BindNumUrlBean.class);
    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("二维码详情");
        // Request code 1 marks a first-page load and 2 a load-more. The handlers branch on these
        // codes to end the right animation and to replace or append rows.
        getNewplayerlist(1);
        ex_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the call, because getNewplayerlist reads page while building the
                // URL.
                page = 1;
                getNewplayerlist(1);
            }
        });
        ex_smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the call for the same reason: the URL is built from page at call
                // time.
                page++;
                getNewplayerlist(2);
            }
        });
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_ewmdetails;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseytitle_leftim:
                finish();
                break;
            case R.id.nullpage_link:
                Intent intent = new Intent(EWMDetailsActivity.this, BannerWebActivity.class);
                intent.putExtra("weburl", "file:///android_asset/rebeteHelp.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            Newplayerlistbean newplayerlistbean = (Newplayerlistbean) resultBean;
            if (newplayerlistbean != null) {
                if (newplayerlistbean.getCode() == 200) {
                    // A first page with rows builds a new adapter, so a refresh drops rows that
                    // earlier load-mores had appended.
                    ex_smart.finishRefresh();
                    if (newplayerlistbean.getData().getDatas().size() > 0) {
                        mynull_page.setVisibility(View.GONE);
                        newplayerlistAdapter = new NewplayerlistAdapter(EWMDetailsActivity.this, newplayerlistbean.getData().getDatas());
                        ex_listview.setAdapter(newplayerlistAdapter);
                    } else {
                        mynull_page.setVisibility(View.VISIBLE);
                    }
                } else {
                    ex_smart.finishRefresh();
                    ToastUtils.showShort(EWMDetailsActivity.this, newplayerlistbean.getMessage(), 1);
                }
            } else {
                ex_smart.finishRefresh();
                ToastUtils.showShort(EWMDetailsActivity.this, "出错了", 1);
            }
        } else if (requestCode == 2) {
            Newplayerlistbean newplayerlistbean = (Newplayerlistbean) resultBean;
            if (newplayerlistbean != null) {
                if (newplayerlistbean.getCode() == 200) {
                    ex_smart.finishLoadmore();
                    if (newplayerlistbean.getData().getDatas().size() > 0) {
                        // Appends to the adapter that the code 1 response created, or creates it as
                        // code 1 does when the first page was empty or failed.
                        if (newplayerlistAdapter == null) {
                            mynull_page.setVisibility(View.GONE);
                            newplayerlistAdapter = new NewplayerlistAdapter(EWMDetailsActivity.this, newplayerlistbean.getData().getDatas());
                            ex_listview.setAdapter(newplayerlistAdapter);
                        } else {
                            newplayerlistAdapter.addData(newplayerlistbean.getData().getDatas());
                        }
                    } else {
                        // An empty load-more reply only shows a toast; the rows already listed
                        // stay as they are.
                        ToastUtils.showShort(EWMDetailsActivity.this, "没有更多数据了", 1);
                    }
                } else {
                    ex_smart.finishLoadmore();
                    ToastUtils.showShort(EWMDetailsActivity.this, newplayerlistbean.getMessage(), 1);
                }
            } else {
                ex_smart.finishLoadmore();
                ToastUtils.showShort(EWMDetailsActivity.this, "出错了", 1);
            }
        } else if (requestCode == 3) {
            BindNumUrlBean bindNumUrlBean = (BindNumUrlBean) resultBean;
            if (bindNumUrlBean != null) {
                if (bindNumUrlBean.getCode() == 200) {
                    // The bound count is shown as text. This reply does not touch the refresh or
                    // load-more state.
                    erweima_isinvitenum.setText("" + bindNumUrlBean.getData().getBindNum());
                } else {
                    ToastUtils.showShort(EWMDetailsActivity.this, bindNumUrlBean.getMessage(), 1);
                }
            } else {
                ex_smart.finishLoadmore();
                ToastUtils.showShort(EWMDetailsActivity.this, "出错了", 1);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // A failed load-more steps the page back, so the next pull asks for the same page again.
        if (requestCode == 1) {
            ex_smart.finishRefresh();
        } else if (requestCode == 2) {
            page--;
            ex_smart.finishLoadmore();
        }
        ToastUtils.showShort(EWMDetailsActivity.this, "出错了", 1);
    }

    public void getNewplayerlist(int code) {
        // page is concatenated straight onto NewplayerlistUrl, so page 2 gives NewplayerlistUrl +
        // "page=2". code is passed through as the request code.
        OkHttpUtils.getInstance().getToken(EWMDetailsActivity.this, AgencyUrl.NewplayerlistUrl + "page=" + page, code, Newplayerlistbean.class);
    }
}
