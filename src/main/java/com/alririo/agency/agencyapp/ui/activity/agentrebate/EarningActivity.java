/*
 * Shows a list fetched page by page, with pull-to-refresh and pull-up loading. The page field is
 * the shared cursor: initView loads page 1, refresh resets it to 1, load-more increments it before
 * asking, and a failed load-more steps it back. Code 1 replies replace the list with a new
 * EarningAdapter and code 2 replies append to it, and each non-null reply ends the matching
 * refresh or load-more animation. mynull_page starts visible, is hidden when rows arrive, and is
 * shown again when a code 1 reply has no rows.
 */
package com.alririo.agency.agencyapp.ui.activity.agentrebate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.RatiobEean;
import com.alririo.agency.agencyapp.ui.adapter.EarningAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 功能：房卡充值列表，支持下拉刷新和上拉加载
 */
public class EarningActivity extends BaseActivity implements View.OnClickListener,WebResponse {
    private ImageView baseradiotitle_leftim;
    private TextView baseradiotitle_title;
    private RadioGroup baseradiotitle_group;
    private RadioButton baseradiotitlegroupbtf;
    private RadioButton baseradiotitlegroupbtz;
    private TextView e_titlename;
    private RefreshLayout e_refreshLayout;
    private ListView e_showlistview;
    private EarningAdapter earningAdapter;
    private LinearLayout mynull_page;
    /**
     * The page number last requested. It starts at 1, and RatioOk sends whatever value it holds.
     */
    private int page=1;
    private HashMap<String,String> params;
    @Override
    public void initView() {
        baseradiotitle_leftim=getViewID(R.id.baseradiotitle_leftim);
        baseradiotitle_group=getViewID(R.id.baseradiotitle_group);
        baseradiotitlegroupbtf=getViewID(R.id.baseradiotitle_groupbtf);
        baseradiotitlegroupbtz=getViewID(R.id.baseradiotitle_groupbtz);
        e_titlename=getViewID(R.id.e_titlename);
        e_refreshLayout=getViewID(R.id.e_refreshLayout);
        e_showlistview=getViewID(R.id.e_showlistview);
        mynull_page = getViewID(R.id.mynull_page);
        baseradiotitle_title = getViewID(R.id.baseradiotitle_title);

        baseradiotitle_title.setVisibility(View.VISIBLE);
        mynull_page.setVisibility(View.VISIBLE);
        // The radio group of the title bar is hidden, and the plain title is shown instead.
        baseradiotitle_group.setVisibility(View.GONE);
        baseradiotitle_leftim.setOnClickListener(this);

        params=new HashMap<>();
        // The first load uses code 1, so its reply is handled like a refresh.
        RatioOk(1);

    }

    @Override
    public void initData() throws Exception {

        baseradiotitle_title.setText("房卡充值");
        e_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the request so RatioOk sends page 1. Code 1 makes the reply replace
                // the adapter.
                page=1;
                RatioOk(1);

            }
        });
        e_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request, so after page 1 the first pull-up asks for page
                // 2.
                page++;
                RatioOk(2);
            }
        });

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_earning;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.baseradiotitle_leftim:
                finish();
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if(requestCode==1){
            RatiobEean ratioBean=(RatiobEean) resultBean;
            if(ratioBean!=null){
                // finishRefresh runs for any non-null reply before the code is checked, so the
                // spinner stops even when the server returns an error code.
                e_refreshLayout.finishRefresh();
                if(ratioBean.getCode()==200){
                    if(ratioBean.getData().getDatas().size()>0){
                        mynull_page.setVisibility(View.GONE);
                        // A new adapter replaces any earlier one, which drops rows appended by
                        // load-more before this refresh.
                        earningAdapter=new EarningAdapter(this,ratioBean.getData().getDatas());
                        e_showlistview.setAdapter(earningAdapter);
                    }else {
                        mynull_page.setVisibility(View.VISIBLE);
                    }

                }else {
                    ToastUtils.showShort(this,ratioBean.getMessage(),1);
                }

            }else {
                e_refreshLayout.finishRefresh();
                ToastUtils.showShort(this,"出错了",1);
            }

        }else if(requestCode==2){
            RatiobEean ratioBean=(RatiobEean) resultBean;
            if(ratioBean!=null){
                // The load-more spinner stops for any non-null reply, whatever its code.
                e_refreshLayout.finishLoadmore();
                if(ratioBean.getCode()==200){
                    if(ratioBean.getData().getDatas().size()>0){
                        // New rows are appended to the adapter that the last code 1 reply created.
                        // When the first page was empty or failed there is none yet, so it is
                        // created here as code 1 does.
                        if(earningAdapter==null){
                            mynull_page.setVisibility(View.GONE);
                            earningAdapter=new EarningAdapter(this,ratioBean.getData().getDatas());
                            e_showlistview.setAdapter(earningAdapter);
                        }else {
                            earningAdapter.addData(ratioBean.getData().getDatas());
                        }
                    }else {
                        // An empty page keeps page at the number just asked for, so the next pull
                        // asks for the page after it.
                        ToastUtils.showShort(this,"没有更多数据了",1);

                    }

                }else {
                    ToastUtils.showShort(this,ratioBean.getMessage(),1);
                }

            }else {
                e_refreshLayout.finishLoadmore();
                ToastUtils.showShort(this,"出错了",1);
            }

        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // A failed load-more steps the page back, so the next pull asks for the same page again.
        if(requestCode==1){
            e_refreshLayout.finishRefresh();
        }else if(requestCode==2){
            page--;
            e_refreshLayout.finishLoadmore();
        }
        ToastUtils.showShort(this,"出错了",1);
    }

    /**
     * Sends only the page number, e.g. page 3 as "3". The request code tells onSuccessResponse
     * whether to replace or append the rows.
     */
    public void RatioOk(int requestCode) {
        params.clear();
        params.put("page",page+"");
        OkHttpUtils.getInstance().postInviteWithParams(this, AgencyUrl.RatioUrl,requestCode,RatiobEean.class,params);

    }

}
