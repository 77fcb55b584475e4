/*
 * Opens the URL passed in the url extra in a JavaScript-enabled WebView, with a text back control
 * in the title bar that closes the screen.
 */
package com.alririo.agency.agencyapp.ui.activity.pay;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;

public class PayWebViewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG="PayWebViewActivity";
    private WebView paywebview;
    private String url;
    private TextView basetitle_lefttv,basetitle;
    private ImageView baseleftim;
    @Override
    public void initView() {
        paywebview=getViewID(R.id.payweb_view);
        baseleftim=getViewID(R.id.basetitle_leftim);
        basetitle_lefttv=getViewID(R.id.basetitle_lefttv);
        basetitle=getViewID(R.id.basetitle_title);
        url=getIntent().getStringExtra("url");
        baseleftim.setOnClickListener(this);
        basetitle_lefttv.setOnClickListener(this);
        // The image is hidden and the text is shown, so basetitle_lefttv is the back control the
        // user sees. Both views still close the activity in onClick.
        baseleftim.setVisibility(View.GONE);
        basetitle_lefttv.setVisibility(View.VISIBLE);
        Log.i(TAG, "initView: "+url);
    }

    @Override
    public void initData() {

        paywebview.getSettings().setJavaScriptEnabled(true);
        // No WebViewClient is set here, so handling of link taps is left to the WebView defaults.
        paywebview.loadUrl(url);

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_pay_web_view;
    }

    @Override
    public void onClick(View v) {
         switch(v.getId()){
             case R.id.basetitle_lefttv:
                 finishActivity(PayWebViewActivity.this);
                 break;
             case R.id.basetitle_leftim:
                 finishActivity(PayWebViewActivity.this);
                 break;
         }
    }
}
