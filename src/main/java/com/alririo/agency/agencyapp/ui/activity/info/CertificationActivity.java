/*
 * Runs identity verification. The user enters a name and ID number and confirms a dialog, and the
 * server then returns a URL that opens in PayWebViewActivity to continue verification in an
 * external client. Verification status is queried through isBindIdcard under request code 3, first
 * from initData and again in onRestart once a submit has been attempted, so returning from the
 * external flow re-checks the result. closepagetype controls leaving the page: before any submit
 * attempt, back closes it at once; afterwards, both the title back image and the hardware back key
 * need a second press within 2000 ms. Requests are built with RequestUtile, compressed with
 * ZipUtils and posted through OkHttpUtils, and replies are dispatched by request code in
 * onSuccessResponse.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.BaseDiabean;
import com.alririo.agency.agencyapp.bean.returnbeans.IsconfirmBean;
import com.alririo.agency.agencyapp.bean.returnbeans.SubmittwoBean;
import com.alririo.agency.agencyapp.ui.activity.msg.NoticeActivity;
import com.alririo.agency.agencyapp.ui.activity.pay.PayWebViewActivity;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 实名认证页面
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private ImageView basetitle_leftim;
    private TextView basetitle_title;
    private EditText ce_name;
    private EditText ce_idcard;
    private Button ce_button;
    private TextView ce_link;
    private Map<String, Object> iproofMap;
    private String name;
    private String idcard;
    /**
     * Becomes 1 on the first press of the submit button, even if validation then fails, and is
     * never set back to 0.
     */
    private int closepagetype = 0;//关闭页面方式  0为默认方式   1为支付宝客户端完成方式

    @Override
    public void initView() {
        basetitle_title = getViewID(R.id.basetitle_title);
        basetitle_leftim = getViewID(R.id.basetitle_leftim);
        ce_name = getViewID(R.id.ce_name);
        ce_idcard = getViewID(R.id.ce_idcard);
        ce_button = getViewID(R.id.ce_button);
        ce_link = getViewID(R.id.ce_link);
        basetitle_leftim.setOnClickListener(this);
        ce_button.setOnClickListener(this);
        ce_link.setOnClickListener(this);
        iproofMap = new HashMap<>();
    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("实名认证");
        isBindIdcard();
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_certification;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                //返回上一级页面
                if (closepagetype == 0) {
                    finish();
                } else {
                    // Example: with firstTimes at 0, a press at t=10000 ms shows the toast and
                    // sets firstTimes to 10000. A press at 11500 ms (1500 ≤ 2000) finishes the
                    // page, while a press at 12500 ms would show the toast and re-arm instead.
                    if (System.currentTimeMillis() - firstTimes > 2000) {  //如果两次按键时间间隔大于2秒，则不退出
                        ToastUtils.showShort(CertificationActivity.this, "再按一次退出认证", 2);
                        firstTimes = System.currentTimeMillis();//更新firstTimes
                    } else {  //两次按键小于2秒时，退出页面
                        finish();
                    }
                }
                break;
            case R.id.ce_button:
                // Setting this before validation means even rejected input turns on the
                // double-press exit and the status re-check in onRestart.
                closepagetype = 1;
                //提交认证
                if (AppUtile.isEditText(ce_name) && AppUtile.isEditText(ce_idcard)) {
                    if (AppUtile.namejudge(ce_name.getText().toString().trim())) {
                        if (AppUtile.isIdCard(ce_idcard.getText().toString().trim())) {
                            if (ce_name.getText().toString().trim().length() >= 2) {
                                //弹出对话框
                                AlertDialog.Builder mydialog = new AlertDialog.Builder(CertificationActivity.this);
                                mydialog.setTitle("系统提示");
                                mydialog.setMessage("本服务由芝麻认证提供服务，需要使用“支付宝手机客户端”完成认证。");
                                mydialog.setPositiveButton("继续认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The name and ID are captured when the positive button is
                                        // tapped and kept in fields, because submitCertification
                                        // reads them from there.
                                        name = ce_name.getText().toString().trim();
                                        idcard = ce_idcard.getText().toString().trim();
                                        submitCertification();
                                    }
                                });
                                // The negative button only opens a fixed download page in
                                // PayWebViewActivity and submits nothing.
                                mydialog.setNegativeButton("立即下载", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(CertificationActivity.this, PayWebViewActivity.class);
                                        intent.putExtra("url", "https://render.alipay.com/p/s/i?from=sampleapp");
                                        startActivity(intent);
                                    }
                                });
                                mydialog.show();
                            } else {
                                ToastUtils.showShort(CertificationActivity.this, "姓名或身份证格式不正确", 1);
                            }
                        } else {
                            ToastUtils.showShort(CertificationActivity.this, "姓名或身份证格式不正确", 1);
                        }
                    } else {
                        ToastUtils.showShort(CertificationActivity.this, "姓名或身份证格式不正确", 1);
                    }
                } else {
                    ToastUtils.showShort(CertificationActivity.this, "输入框不能为空", 1);
                }
                break;
            case R.id.ce_link:
                //跳转
                Intent intent = new Intent(this, NoticeActivity.class);
                // Passes a fixed notice id, parsed to a long, under "gonggaoid".
                intent.putExtra("gonggaoid", Long.parseLong("37"));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse response, int requestCode) throws IOException {
        if (requestCode == 1) {
            BaseDiabean baseDiabean = (BaseDiabean) response;
            if (baseDiabean != null) {
                // The button is re-enabled on both the null and non-null paths, so a failed reply
                // never leaves it disabled.
                ce_button.setEnabled(true);
                if (baseDiabean.getCode() == 200) {
                    ToastUtils.showShort(CertificationActivity.this, "绑定成功", 1);
                    finish();
                } else {
                    ToastUtils.showShort(CertificationActivity.this, baseDiabean.getMessage(), 1);
                }
            } else {
                ce_button.setEnabled(true);
                ToastUtils.showShort(CertificationActivity.this, "出错了", 1);
            }
        } else if (requestCode == 2) {
            SubmittwoBean submittwoBean = (SubmittwoBean) response;
            if (submittwoBean != null) {
                if (submittwoBean.getResult().getCode().equals("200")) {
                    //跳转
                    Intent intent = new Intent(CertificationActivity.this, PayWebViewActivity.class);
                    // When the flag is true, the returned download URL is opened; otherwise the
                    // short URL that continues verification is opened.
                    if (submittwoBean.getResult().getData().isIsAlipayNewUser()) {//如果支付宝客户端为新客户端   跳转下载页面  否则完成认证
                        intent.putExtra("url", submittwoBean.getResult().getData().getDownloadUrl());
                    } else {
                        intent.putExtra("url", submittwoBean.getResult().getData().getShortUrl());
                    }
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(CertificationActivity.this, submittwoBean.getResult().getMessage(), 1);
                }
            }
        } else if (requestCode == 3) {
            IsconfirmBean isconfirmBean = (IsconfirmBean) response;
            if (isconfirmBean != null) {
                if (isconfirmBean.getResult().getCode().equals("200")) {
                    // The page closes only on a 200 reply whose isSuccess is true. The failure
                    // toast shows only after a submit attempt, so the check from initData stays
                    // silent on a fresh page.
                    if (isconfirmBean.getResult().getData().isIsSuccess()) {
                        ToastUtils.showShort(this, "认证成功", 1);
                        finish();
                    } else {
                        if (closepagetype == 1) {
                            ToastUtils.showShort(CertificationActivity.this, "认证失败", 1);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }

    /**
     * firstTimes holds the time of the last armed back press. Starting at 0 means the first press
     * always shows the toast, because the current time minus 0 is far above 2000.
     */
    private long firstTime = 0;
    private long firstTimes = 0;

    /**
     * 返回这个页面需要验证返回键是否已经按了两次
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled and consumed by returning true. It follows
        // the same rule as the title back image.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (closepagetype == 0) {
                finish();
            } else if (System.currentTimeMillis() - firstTimes > 2000) {  //如果两次按键时间间隔大于2秒，则不退出
                ToastUtils.showShort(CertificationActivity.this, "再按一次退出认证", 2);
                firstTimes = System.currentTimeMillis();//更新firstTimes
            } else {  //两次按键小于2秒时，退出页面
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the external verification flow restarts this page, so the status is
        // queried again, but only once a submit has been attempted.
        if (closepagetype == 1) {
            isBindIdcard();
        }
    }

    /**
     * 认证请求接口
     */
    public void submitCertification() {
        // Clearing keeps the request body to exactly the name and idcard keys.
        iproofMap.clear();
        iproofMap.put("name", name);
        iproofMap.put("idcard", idcard);
        String idcart = RequestUtile.postbyte(iproofMap);
        try {
            byte[] idcardbyte = ZipUtils.compress(idcart.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(CertificationActivity.this, AgencyUrl.SubmittwoUrl, 2, SubmittwoBean.class, idcardbyte, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否绑定了身份证
     */
    public void isBindIdcard() {
        // RequestUtile.getbyte takes no parameters. Its result is compressed and posted under
        // request code 3, and a compression error is only printed, so no status check is sent.
        String idcard = RequestUtile.getbyte();
        try {
            byte[] idcardbyte = ZipUtils.compress(idcard.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(CertificationActivity.this, AgencyUrl.ConfirmUrl, 3, IsconfirmBean.class, idcardbyte, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
