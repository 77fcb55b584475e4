/*
 * Binds a phone number to the account after a password login. The get-code button asks for an SMS
 * code (smsType 2) and starts a two-minute countdown. The voice link asks for a voice code
 * (smsType 1), but only once the get-code button has accepted a number. The bind button posts the
 * phone and the code. Each request body is built in the shared iphonmap, serialized by
 * RequestUtile.postbyte, compressed and posted with a request code that onSuccessResponse uses to
 * choose its handling. A successful bind starts a token refresh (request 4), whose reply stores
 * the agent's data, applies the authority list, calls nativeCallRn and closes every activity.
 */
package com.alririo.agency.agencyapp.ui.activity.login;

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
import com.alririo.agency.agencyapp.utils.AppManager;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.OnclickTime;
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

//密码登录后的手机号码的绑定
public class LoginBindActivity extends BaseActivity implements View.OnClickListener, WebResponse{
    private Button bind_button;
    private ImageView baseleftim,login_gc;
    private TextView basetitle,login_vc,login_gettime;
    private EditText login_im,login_ip;
    /**
     * Starts at 0 and is set to 1 only in the get-code branch after an 11-character number passes.
     * Nothing sets it back, so once set it allows voice requests for the rest of the activity's
     * life.
     */
    private int num=0; //为1时允许点击语音
    /**
     * One map is shared by all three request branches. Each branch clears it first, so keys from
     * an earlier request, such as verificationCode, never leak into an SMS or voice body.
     */
    private Map<String,Object>iphonmap;

    @Override
    public void initView() {
        basetitle = getViewID(R.id.basetitle_title);
        baseleftim= getViewID(R.id.basetitle_leftim);
        login_gc= getViewID(R.id.login_getcode);
        login_im= getViewID(R.id.login_iphonnum);
        login_ip= getViewID(R.id.login_iphonpos);
        login_vc= getViewID(R.id.login_voice);
        login_gettime= getViewID(R.id.login_gettime);
        bind_button= getViewID(R.id.bind_button);

        baseleftim.setOnClickListener(this);
        login_vc.setOnClickListener(this);
        login_gc.setOnClickListener(this);
        bind_button.setOnClickListener(this);

        iphonmap=new HashMap<>();
    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("绑定安全手机");
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_login_bind ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.basetitle_leftim://返回
                // Back closes every activity tracked by AppManager, not only this screen.
                AppManager.getAppManager().finishAllActivity();
                break;

            case R.id.login_getcode://获取验证码
                if (AppUtile.isEditText(login_im)){
                    // Only the trimmed length is checked, so any 11 characters pass, not just
                    // digits.
                    if (login_im.getText().toString().trim().length()==11){
                        // The countdown runs for 2*60*1000 = 120000 ms in 1000 ms ticks on
                        // login_gettime and login_gc. It starts before the request is built, so it
                        // runs even if sending fails.
                        OnclickTime onclickTime=new OnclickTime(context,login_gettime,2*60*1000,1000,login_gc);onclickTime.start();
                        iphonmap.clear();
                        iphonmap.put("tel",login_im.getText().toString().trim());
                        iphonmap.put("smsType",2);
                        // The map is turned into a string, its bytes are compressed by ZipUtils,
                        // and the result is posted as the body. Request code 2 routes the reply to
                        // the SMS branch of onSuccessResponse.
                        String getbyte= RequestUtile.postbyte(iphonmap);
                        try {
                            byte[] data = ZipUtils.compress(getbyte.getBytes());

                            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.GetcodetUrl,2, BaseBindTelbean.class,data,this);

                        } catch (Exception e) {
                            // A failure while compressing or posting is only printed, with no
                            // toast, and num is still set to 1 just below.
                            e.printStackTrace();}
                        num=1;
                    }else {
                        ToastUtils.showShort(context, "请输入正确手机号", 1);
                    }
                }else {
                    ToastUtils.showShort(context,"手机号不能为空", 1);
                }
                break;

            case R.id.bind_button://绑定手机
                // Both fields must pass AppUtile.isEditText before the phone length is checked. A
                // failure here shows the combined "phone or code empty" message.
                if (AppUtile.isEditText(login_im) &&AppUtile.isEditText(login_ip)){
                    if (login_im.getText().toString().trim().length()==11){
                        iphonmap.clear();
                        iphonmap.put("tel", login_im.getText().toString().trim());
                        iphonmap.put("verificationCode", login_ip.getText().toString().trim());
                        String getbyte= RequestUtile.postbyte(iphonmap);
                        try {
                            byte[] data = ZipUtils.compress(getbyte.getBytes());

                            // Request code 1 routes the reply to the bind-result branch, which
                            // starts the token refresh on success.
                            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.FirsbindtUrl,1, BaseBindTelbean.class,data,this);

                        } catch (Exception e) {
                            e.printStackTrace();}

                    }else {
                        ToastUtils.showShort(context,"请输入正确手机号", 1);
                    }
                }else {
                    ToastUtils.showShort(context,"手机号或验证码不能为空", 1);
                }
                break;
            case R.id.login_voice:
                // The voice code is only offered after an SMS request has been attempted with a
                // valid-length number.
                if (num==1){
                    if (AppUtile.isEditText(login_im)){
                        if (login_im.getText().toString().trim().length()==11){
                        iphonmap.clear();
                        iphonmap.put("tel",login_im.getText().toString().trim());
                        iphonmap.put("smsType",1);
                        String getbyte= RequestUtile.postbyte(iphonmap);
                        try {
                            byte[] data = ZipUtils.compress(getbyte.getBytes());

                            // Same endpoint as the SMS request, but smsType 1 and request code 3,
                            // whose success toast tells the user to answer the phone.
                            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.GetcodetUrl,3, BaseBindTelbean.class,data,this);

                        } catch (Exception e) {
                            e.printStackTrace();}

                        }else {
                            ToastUtils.showShort(context, "请输入正确手机号", 1);
                        }
                    }else {
                        ToastUtils.showShort(context, "手机号不能为空", 1);
                    }
                }else {
                    ToastUtils.showShort(context, "请先获取短信验证码", 1);
                }

                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // Request codes: 1 bind, 2 SMS code, 3 voice code, 4 token refresh. Each cast matches the
        // bean class passed when that request was made.
        if (requestCode==1){
            BaseBindTelbean baseBindTelbean = (BaseBindTelbean) resultBean;
            if (baseBindTelbean != null) {
                // Here the result code is compared as the string "200", while the token reply in
                // branch 4 uses an int code.
                if (baseBindTelbean.getResult().getCode().equals("200")) {
                    ToastUtils.showShort(this,"绑定成功", 1);
                    // After a successful bind a fresh token is fetched. Its IphonLoginbean reply
                    // returns with code 4 and finishes the login.
                    OkHttpUtils.getInstance().getToken(this, AgencyUrl.RefreshTokenUrl,4, IphonLoginbean.class);
                }else {
                    ToastUtils.showShort(context,baseBindTelbean.getResult().getMessage(), 1);
                }
            }else {
                ToastUtils.showShort(this,"出错了", 1);

            }
        }else if (requestCode==2){
            BaseBindTelbean baseBindTelbean = (BaseBindTelbean) resultBean;
            if (baseBindTelbean != null) {
                if (baseBindTelbean.getResult().getCode().equals("200")) {
                    ToastUtils.showShort(this,"发送成功", 1);
                }else {
                    ToastUtils.showShort(this,baseBindTelbean.getResult().getMessage(), 1);
                }
            }else {
                ToastUtils.showShort(this,"出错了", 1);

            }
        }else if (requestCode==3){
            BaseBindTelbean baseBindTelbean = (BaseBindTelbean) resultBean;
            if (baseBindTelbean != null) {
                if (baseBindTelbean.getResult().getCode().equals("200")) {
                    ToastUtils.showShort(this,"注意接听电话", 1);
                }else {
                    ToastUtils.showShort(this,baseBindTelbean.getResult().getMessage(), 1);
                }
            }else {
                ToastUtils.showShort(this,"出错了", 1);

            }
        }else if (requestCode==4){
            IphonLoginbean bean = (IphonLoginbean) resultBean;
            if (bean != null) {
                int code = bean.getCode();
                String token = bean.getToken();
                if (code==200){
                    // With code 200 but no agent, nothing is saved and no message appears, so the
                    // screen stays open.
                    if (bean.getAgent() != null) {

                        // The token and agent fields are stored under the fixed keys "token",
                        // "name", "id" and "headurl".
                        PrefUtils.SetToken(this,"token",token);

                        PrefUtils.Setname(this,"name",bean.getAgent().getNickName());
                        PrefUtils.SetId(this,"id",bean.getAgent().getAgentId());
                        PrefUtils.SetHead(this,"headurl",bean.getAgent().getHeadImg());


                        AgentRootUtils.agentRootUtils(this,bean.getAgent().getAuthorityList());

                        // Preferences and authorities are written first, then
                        // nativeCallRn("login","") is sent, then all activities are closed.
                        MyApplication.nativeCallRn("login","");

                        AppManager.getAppManager().finishAllActivity();

                    }
                }else {
                    ToastUtils.showShort(this,"错误", 1);
                }
            }else {
                ToastUtils.showShort(this,"出错了", 1);
            }
        }
    }

    /**
     * Network failures are ignored: no toast is shown, and a running countdown continues.
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
