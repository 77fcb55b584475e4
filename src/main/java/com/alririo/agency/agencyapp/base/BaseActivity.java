/*
 * Base screen that registers each activity with AppManager, reports app start to the push agent,
 * inflates the subclass layout, then runs initView and initData before tinting the status bar.
 * Subclasses supply the layout and may override the hooks and getcolor; the empty WebResponse
 * callbacks let a subclass handle only the network results it needs. onDestroy hands the activity
 * back to AppManager.
 */
package com.alririo.agency.agencyapp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
 * 界面基类：填充布局后依次调用 initView、initData，再修改状态栏颜色
 */
public abstract class BaseActivity extends AppCompatActivity implements WebResponse {
    /**
     * Static and replaced by every new BaseActivity, so it refers to the most recently created
     * screen and keeps that reference until the next one is created.
     */
    public static Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        //去掉标题
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //将activity添加到AppManager中进行管理
        AppManager.getAppManager().addActivity(this);
        // 统计应用启动数据
        PushAgent.getInstance(this).onAppStart();
        //填充布局文件
        setContentView(setViewLayout());
        //初始化View
        initView();
        //初始化数据
        try {
            // Exceptions from initData are printed and swallowed, so the status bar is still
            // tinted and the screen still appears.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //修改状态栏颜色
        if (getcolor() == 1) {
            StatusBarCompat.compat(this, getResources().getColor(R.color.black));
        } else {
            StatusBarCompat.compat(this, getResources().getColor(R.color.F7e));
        }
    }

    public abstract int setViewLayout();

    public void initView() {
    }

    public void initData() throws Exception {
    }

    /**
     * 返回1为黑色状态栏，其他值为F7e颜色
     */
    public int getcolor() {
        return 1;
    }

    //返回类型随接收的变量而定
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewID(int id) {
        // Unchecked cast: T is inferred from the assignment target, and a wrong type only fails
        // there with a ClassCastException.
        return (T) findViewById(id);
    }

    public void goToActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void finishActivity(Activity activity) {
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the addActivity call made in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse result, int whichOne) throws IOException {

    }

    @Override
    public void onFailResponse(Call call, IOException e, int whichOne) {

    }
}
