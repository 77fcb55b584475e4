/*
 * Shows the agency agreement and lets the agent sign it. The caller's "xx" extra picks the mode: 1
 * hides the sign button, and 200 or 500 choose what happens after a successful signing. initData
 * fetches the agreement text with request code 1 and loads a bundled HTML page into the WebView.
 * The sign button posts request code 2, and its reply either moves the app on or reports the
 * server's message.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.BaseBindTelbean;
import com.alririo.agency.agencyapp.bean.returnbeans.getbean;
import com.alririo.agency.agencyapp.ui.activity.login.LoginBindActivity;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppManager;
import com.alririo.agency.agencyapp.utils.PrefUtils;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;

import okhttp3.Call;

/**
 * 签订协议信息界面
 */
public class XieyiActivity extends BaseActivity implements WebResponse, View.OnClickListener {
    private static final String TAG = "XieyiActivity";
    private TextView basetitle;
    private TextView xieyidong;
    private Button xieyiebutton;
    private ImageView baseleftim;
    private WebView lls;
    /**
     * The caller's mode, read from the extra "xx", or 0 when the extra is absent.
     */
    private int xx;

    @Override
    public void initView() {
        xieyidong = getViewID(R.id.xieyidong);
        xieyiebutton = getViewID(R.id.xieyie_button);
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        baseleftim.setOnClickListener(this);
        xieyiebutton.setOnClickListener(this);
        lls = getViewID(R.id.lls);
        xx = getIntent().getIntExtra("xx", 0);
    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("代理协议");

        // Only xx == 1 hides the button; every other value, including the default 0, leaves
        // signing available.
        if (xx == 1) {
            xieyiebutton.setVisibility(View.GONE);
        } else {
            xieyiebutton.setVisibility(View.VISIBLE);
        }

        String getbyte = RequestUtile.getbyte();
        byte[] compress = ZipUtils.compress(getbyte.getBytes());
        // Request code 1 fetches the text shown in xieyidong. It uses the same compressed
        // RequestUtile body as the signing request.
        OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.GetUrl, 1, getbean.class, compress, this);

        lls.setWebChromeClient(new WebChromeClient());
        WebSettings settings = lls.getSettings();
        settings.setJavaScriptEnabled(true);
        // The page comes from the app's bundled assets, not from the server reply, and runs with
        // JavaScript enabled by the line above.
        lls.loadUrl("file:///android_asset/agreement.html");
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_xieyi;
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            getbean getBean = (getbean) resultBean;
            if (getBean.getResult().getCode().equals("200")) {
                // The three data strings are joined with no separator, and any null piece shows up
                // as "null".
                xieyidong.setText(getBean.getResult().getData().getServerName() + getBean.getResult().getData().getRule() + getBean.getResult().getData().getText());
            } else {
                ToastUtils.showToastQuickClose(this, getBean.getResult().getMessage());
            }
        } else if (requestCode == 2) {
            BaseBindTelbean baseBindTelbean = (BaseBindTelbean) resultBean;
            String code = baseBindTelbean.getResult().getCode();
            if (code.equals("200")) {
                ToastUtils.showToastQuickClose(this, "签署成功");
                // When xx is 200, the "first" flag is stored as true and every activity is closed.
                // When xx is 500, the screen moves on to LoginBindActivity. With any other xx,
                // only the toast is shown and this screen stays open.
                if (xx == 200) {
                    PrefUtils.setFirstBoolean(context, "first", true);
                    AppManager.getAppManager();
                    AppManager.finishAllActivity();

                } else if (xx == 500) {
                    goToActivity(LoginBindActivity.class);
                    finishActivity(XieyiActivity.this);
                }
            } else if (code.equals("11901")) {

                ToastUtils.showToastQuickClose(this, "合作协议已被签署");
                AppManager.getAppManager();
                AppManager.finishAllActivity();
            } else {
                ToastUtils.showToastQuickClose(this, baseBindTelbean.getResult().getMessage());
            }
        }
    }


    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }

    @Override
    public void onClick(View v) {
        // The request body is built only when the sign button is clicked.
        String getbyte = null;
        switch (v.getId()) {
            case R.id.xieyie_button:
                getbyte = RequestUtile.getbyte();
                try {
                    byte[] compress = ZipUtils.compress(getbyte.getBytes());
                    // Request code 2 sends the reply to the BaseBindTelbean branch of
                    // onSuccessResponse. A failure while compressing or sending is caught and
                    // printed, and the screen stays as it was.
                    OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.AffirmUrl, 2, BaseBindTelbean.class, compress, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.basetitle_leftim:
                finishActivity(XieyiActivity.this);
                break;
        }
    }


}
