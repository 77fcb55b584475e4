/*
 * Rebinds the account's security phone in two verification legs: a code sent to the current
 * number, and a code sent to the new number typed into base_iphonnum. Each leg has an SMS button
 * and a voice button, and the voice button stays locked until that leg's SMS button has been
 * pressed, tracked by num and n. Submitting sends both codes and the new number under request code
 * 1. On success a token refresh under request code 4 stores the new session and returns the number
 * to the caller with result code 300.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.MyApplication;
import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.BaseBindTelbean;
import com.alririo.agency.agencyapp.bean.returnbeans.IphonLoginbean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AgentRootUtils;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.CountDownTimerUtile;
import com.alririo.agency.agencyapp.utils.PrefUtils;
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

//重新绑定手机界面
public class ResetBindingActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private EditText baseiphonnum;
    private EditText baseiphonpos;
    private EditText resetbindingiphonpos;
    private TextView resetbindinggetcode;
    private TextView resetbindingvoice;
    private TextView basegetcode;
    private TextView basevoice;
    private Button basebutton;
    private TextView basetitle;
    private ImageView baseleftim;
    /**
     * Shared body for all five kinds of outgoing request; each handler clears it first so keys
     * from an earlier request, such as tel or the verification codes, are not carried into the
     * next one.
     */
    private Map<String, Object> iphonmap;
    /**
     * Set to 1 once the current-number SMS button is pressed and never reset; it gates the
     * current-number voice button.
     */
    private int num = 0;
    /**
     * Same gate for the new-number leg, set by base_getcode only after the number passes the empty
     * and length checks.
     */
    private int n = 0;

    @Override
    public void initView() {
        baseiphonnum = getViewID(R.id.base_iphonnum);
        baseiphonpos = getViewID(R.id.base_iphonpos);
        resetbindingiphonpos = getViewID(R.id.resetbinding_iphonpos);
        resetbindinggetcode = getViewID(R.id.resetbinding_getcode);
        resetbindingvoice = getViewID(R.id.resetbinding_voice);
        basegetcode = getViewID(R.id.base_getcode);
        basevoice = getViewID(R.id.base_voice);
        basebutton = getViewID(R.id.base_button);
        basetitle = getViewID(R.id.basetitle_title);
        baseleftim = getViewID(R.id.basetitle_leftim);
        baseleftim.setOnClickListener(this);
        resetbindinggetcode.setOnClickListener(this);
        resetbindingvoice.setOnClickListener(this);
        basebutton.setOnClickListener(this);
        basevoice.setOnClickListener(this);
        basegetcode.setOnClickListener(this);
        iphonmap = new HashMap<>();
    }

    @Override
    public void initData() {
        basetitle.setText("修改绑定安全手机");
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_reset_binding;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetbinding_getcode: {
                //先获取自身手机号并获取验证码
                CountDownTimerUtile countDownTimerUtile = new CountDownTimerUtile(context, resetbindinggetcode, 12000, 1000);
                // The countdown starts before the request is built, so the button counts down even
                // if serialising or compressing fails below.
                countDownTimerUtile.start();
                iphonmap.clear();
                // Only smsType is sent for this leg, with no tel; smsType 2 pairs with request
                // code 2, whose success toast reports that the message was sent.
                iphonmap.put("smsType", 2);
                String postbyte = RequestUtile.postbyte(iphonmap);
                try {
                    byte[] compress = ZipUtils.compress(postbyte.getBytes());
                    OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.verificationCodeUrl, 2, BaseBindTelbean.class,compress,this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set whether or not the request was actually sent, which unlocks the voice button
                // for this leg.
                num = 1;
                break;
            }
            case R.id.resetbinding_voice:
                //先获取自身手机号和语音验证
                if (num == 1) {
                    iphonmap.clear();
                    // smsType 1 pairs with request code 3, and the success toast for code 3 tells
                    // the user to answer a call.
                    iphonmap.put("smsType", 1);
                    String postbytes = RequestUtile.postbyte(iphonmap);
                    try {
                        byte[] compress = ZipUtils.compress(postbytes.getBytes());
                        OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.verificationCodeUrl, 3, BaseBindTelbean.class,compress,this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort(context, "请先获取短信验证码", 1);
                }
                break;
            case R.id.base_getcode:
                //重绑定获取验证码
                if (AppUtile.isEditText(baseiphonnum)) {
                    // Only the trimmed length is checked, and it must be exactly 11, so entries of
                    // 10 or 12 characters are refused.
                    if (baseiphonnum.getText().toString().trim().length() == 11) {
                        CountDownTimerUtile countDownTimerUtile1 = new CountDownTimerUtile(context, basegetcode, 120000, 1000);
                        countDownTimerUtile1.start();
                        iphonmap.clear();
                        iphonmap.put("tel", baseiphonnum.getText().toString().trim());
                        iphonmap.put("smsType", 2);
                        String postbyte1 = RequestUtile.postbyte(iphonmap);
                        try {
                            byte[] compress = ZipUtils.compress(postbyte1.getBytes());
                            // Goes to GetcodetUrl with the number in the body, unlike the
                            // current-number leg, but shares request code 2 and therefore the same
                            // response branch.
                            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.GetcodetUrl, 2, BaseBindTelbean.class,compress,this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        n = 1;

                    } else {
                        ToastUtils.showShort(context, "请输入正确手机号", 1);
                    }
                } else {
                    ToastUtils.showShort(context, "手机号不能为空", 1);
                }
                break;
            case R.id.base_voice:
                //通过语音获取验证码
                if (n == 1) {
                    // The number is checked again here because it may have been edited since the
                    // SMS request unlocked this button.
                    if (AppUtile.isEditText(baseiphonnum)) {
                        if (baseiphonnum.getText().toString().trim().length() == 11) {
                            iphonmap.clear();
                            iphonmap.put("tel", baseiphonnum.getText().toString().trim());
                            iphonmap.put("smsType",1);
                            String postbyte1 = RequestUtile.postbyte(iphonmap);
                            try {
                                byte[] compress = ZipUtils.compress(postbyte1.getBytes());
                                OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.GetcodetUrl, 3, BaseBindTelbean.class,compress,this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {

                            ToastUtils.showShort(context, "请输入正确手机号", 1);
                        }
                    } else {

                        ToastUtils.showShort(context, "手机号不能为空", 1);
                    }
                } else {
                    ToastUtils.showShort(context, "请先获取短信验证码", 1);
                }

                break;
            case R.id.base_button:
                //提交重新绑定手机号
                if (AppUtile.isEditText(baseiphonnum)) {
                    if (AppUtile.isEditText(baseiphonpos)) {
                        // All three fields must be non-empty before the length check runs, and a
                        // missing field of any of the three gives the same toast.
                        if (AppUtile.isEditText(resetbindingiphonpos)) {
                            if (baseiphonnum.getText().toString().trim().length() == 11) {
                                iphonmap.clear();
                                // resetbinding_iphonpos holds the code sent to the current number
                                // and base_iphonpos holds the code sent to the new number.
                                iphonmap.put("oldVerificationCode", resetbindingiphonpos.getText().toString().trim());
                                iphonmap.put("tel", baseiphonnum.getText().toString().trim());
                                iphonmap.put("newVerificationCode", baseiphonpos.getText().toString().trim());
                                String postbyte = RequestUtile.postbyte(iphonmap);
                                try {
                                    byte[] compress = ZipUtils.compress(postbyte.getBytes());
                                    OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.SecondbindUrl, 1, BaseBindTelbean.class,compress,this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                ToastUtils.showShort(context, "请输入正确手机号", 1);
                            }
                        } else {
                            ToastUtils.showShort(context, "手机号或验证码不能为空", 1);
                        }
                    } else {
                        ToastUtils.showShort(context, "手机号或验证码不能为空", 1);
                    }
                } else {
                    ToastUtils.showShort(context, "手机号或验证码不能为空", 1);
                }
                break;
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            BaseBindTelbean baseBindTelbean = (BaseBindTelbean) resultBean;
            if (baseBindTelbean.getResult().getCode().equals("200")) {
                ToastUtils.showShort(this, "绑定成功", 1);
                // After a successful rebind a fresh token is fetched, and request code 4 handles
                // that reply.
                OkHttpUtils.getInstance().getToken(this,AgencyUrl.RefreshTokenUrl,4,IphonLoginbean.class);

            }else{
                ToastUtils.showShort(this,baseBindTelbean.getResult().getMessage(),1);
            }

            //验证码
        } else if (requestCode == 2) {
            BaseBindTelbean baseBindTelbean = (BaseBindTelbean) resultBean;
            if (baseBindTelbean.getResult().getCode().equals("200")) {
                ToastUtils.showShort(this, "发送成功", 1);
            }else{
                ToastUtils.showShort(this,baseBindTelbean.getResult().getMessage(),1);
            }
        } else if (requestCode == 3) {
            BaseBindTelbean baseBindTelbean = (BaseBindTelbean) resultBean;
            if (baseBindTelbean.getResult().getCode().equals("200")) {
                ToastUtils.showShort(this, "注意接听电话", 1);
            }else{
                ToastUtils.showShort(this,baseBindTelbean.getResult().getMessage(),1);
            }
        }else if(requestCode==4) {
            IphonLoginbean bean = (IphonLoginbean) resultBean;
            int code = bean.getCode();
            String token = bean.getToken();
            // The null check on getAgent guards the agent reads that follow; if either condition
            // fails, nothing is stored and the screen stays open with no message.
            if (code == 200&&bean.getAgent()!=null) {
                PrefUtils.SetToken(this, "token", token);
                PrefUtils.Setname(this, "name", bean.getAgent().getNickName());
                PrefUtils.SetId(this, "id", bean.getAgent().getAgentId());
                AgentRootUtils.agentRootUtils(this, bean.getAgent().getAuthorityList());
                MyApplication.nativeCallRn("login","");
                Intent intent = new Intent();
                // The number is read from the field when this reply arrives, so it is whatever the
                // field holds at that moment.
                intent.putExtra("tel", baseiphonnum.getText().toString().trim());
                // Result code 300 hands the new number back to the launching activity under the
                // extra key tel.
                setResult(300, intent);
                finishActivity(this);

            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
