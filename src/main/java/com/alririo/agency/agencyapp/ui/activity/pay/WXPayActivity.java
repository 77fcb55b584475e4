/*
 * Loads a payment page from the url extra with a fixed Referer header and watches its navigation.
 * Links with a non-http(s) scheme are handed to other apps, and a page whose URL starts with
 * recharge closes the screen.
 */
package com.alririo.agency.agencyapp.ui.activity.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class WXPayActivity extends BaseActivity {
    private static final String TAG="WXPayActivity";
    private WebView paywebView;
    private String payurl,payType;
    @Override
    public void initView() {
        paywebView=getViewID(R.id.wx_web);
        Intent in=getIntent();
        payurl=in.getStringExtra("url");
         payType=in.getStringExtra("paytype");
    }
    @Override
    public void initData() throws Exception {
        paywebView.setWebChromeClient(new WebChromeClient());
        paywebView.getSettings().setJavaScriptEnabled(true);
        paywebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i(TAG, "onPageStarted: url="+url);
                // The check runs on the whole URL string, so it matches URLs whose scheme begins
                // with recharge. finish() is called directly here rather than through
                // finishActivity.
                if(url.startsWith("recharge")){
                    WXPayActivity.this.finish();
                }
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https URLs itself.
                boolean ret = false;
                // non-http(s) schemes are handed to other apps
                if (!(url.startsWith("http:") || url.startsWith("https:")) ) {
                    // Returning true stops the WebView from loading the URL, even when no app can
                    // open it and startActivity throws.
                    ret = true;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return ret;
            }

        });
/**设置关键参数*/
        Map<String, String> extraHeaders = new HashMap<String, String>();
        String h5_url = "https://h5pay.example";
        // The header is given only to the loadUrl call below.
        extraHeaders.put("Referer", h5_url);
/**打开webview*/
        paywebView.loadUrl(payurl,extraHeaders);
        // paytype "2": close the page right after loading
        if(payType.equals("2")){
            // loadUrl returns before the page has loaded. payType must be non-null here, so the
            // paytype extra is required.
            finishActivity(WXPayActivity.this);
        }
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_wxpay;
    }
}
