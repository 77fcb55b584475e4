/*
 * Screen that shows one web page. initView binds the title bar and web view and makes the back
 * icon finish the screen. initData, which uses those views, sets up the web view and loads the
 * address passed in the launching intent under "weburl".
 */
package com.alririo.agency.agencyapp.ui.activity.msg;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;

/**
 * 网页界面：打开 "weburl" 给出的地址，标题用网页的标题
 */
public class BannerWebActivity extends BaseActivity {
    private TextView basetitle;
    private WebView bannerweb;

    @Override
    public void initView() {
        basetitle = getViewID(R.id.basetitle_title);
        bannerweb = getViewID(R.id.bannerweb);
        getViewID(R.id.basetitle_leftim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes this screen rather than going back in the page history.
                finishActivity(BannerWebActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        bannerweb.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of passing it to an
        // external browser.
        bannerweb.setWebViewClient(new WebViewClient());
        bannerweb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title bar follows the page and updates each time a new title arrives.
                basetitle.setText(title);
            }
        });
        bannerweb.loadUrl(getIntent().getStringExtra("weburl"));
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_banner_web;
    }
}
