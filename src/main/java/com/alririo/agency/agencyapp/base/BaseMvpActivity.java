/*
 * Gives activities a shared startup sequence: it hides the title bar, registers the activity with
 * AppManager and reports app start to the push agent. It then attaches the presenter from
 * getAttachPresenter with this activity as its view, fills the content from setViewLayout, runs
 * initView and initData, and tints the status bar. Subclasses supply the presenter and the layout,
 * and may override the hooks. The presenter is detached again in onDestroy. The WebResponse
 * callbacks are empty here, so subclasses override the ones they need.
 */
package com.alririo.agency.agencyapp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.utils.AppManager;
import com.alririo.agency.agencyapp.utils.StatusBarCompat;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;
import com.umeng.message.PushAgent;

import java.io.IOException;

import okhttp3.Call;

/**
 * The cast of this to V in onCreate is unchecked, so each subclass must itself implement the view
 * type V it declares.
 */
public abstract class BaseMvpActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity implements WebResponse {
    private P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //将activity添加到AppManager中进行管理
        AppManager.getAppManager().addActivity(this);
       // 统计应用启动数据
        PushAgent.getInstance(this).onAppStart();
        // The presenter is attached before setContentView and the init hooks, so presenter calls
        // made from initView or initData already find a view; a null presenter is allowed and
        // skips attaching.
        presenter = getAttachPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        //填充布局文件
        setContentView(setViewLayout());
        //初始化View
        initView();
        //初始化数据
        initData();
        //修改状态栏颜色
        if (getcolor() == 1){
            StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        }else {
            StatusBarCompat.compat(this, getResources().getColor(R.color.F7e));
        }


    }

    protected abstract P getAttachPresenter();

    public abstract int setViewLayout();

    public void initView() {
    }

    public void initData() {
    }
    public int getcolor(){
        return 1;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getAttachPresenter() != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse result, int whichOne) throws IOException {

    }

    @Override
    public void onFailResponse(Call call, IOException e, int whichOne) {

    }
}
