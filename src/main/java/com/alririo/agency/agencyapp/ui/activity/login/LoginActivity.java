/*
 * Runs phone-plus-code login through numbered requests whose replies come back to
 * onSuccessResponse and onFailResponse, tagged 1 for an SMS code, 2 for login, 3 for a voice code
 * and 4 for the post-login confirmation. One parameter map is cleared and refilled for requests 1
 * to 3. The num flag makes a voice code available only after an SMS code has been requested. A 200
 * reply to login stores the agent profile and sends request 4. Reply 4 either finishes every
 * activity or opens XieyiActivity. The loading dialog spans requests 2 and 4, and the biaoshi
 * extra from the launching intent decides what the back key does.
 */
package com.alririo.agency.agencyapp.ui.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.MyApplication;
import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.GetCodebean;
import com.alririo.agency.agencyapp.bean.returnbeans.IphonLoginbean;
import com.alririo.agency.agencyapp.bean.returnbeans.hbean;
import com.alririo.agency.agencyapp.ui.activity.info.XieyiActivity;
import com.alririo.agency.agencyapp.ui.view.AnimDialog;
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
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, WebResponse {

    private EditText login_im;
    private EditText login_ip;
    private Button login_bn;
    private ImageView login_gc;
    private TextView login_vc;
    private TextView login_cs;
    private TextView login_pw;
    private TextView login_gettime;
    private TextView login_source;

    /**
     * Kept from reply 2 because reply 4 reads its bind phone; request 4 is sent only after a 200
     * login reply, so the field is set by then.
     */
    private IphonLoginbean iphonLoginbean;

    /**
     * Starts at 0 and becomes 1 on the first get-code click with a valid number. No shown code
     * sets it back, and the voice button checks it.
     */
    private int num = 0;
    /**
     * Time of the last login click that passed the throttle; starting at 0, the first click always
     * passes because now minus 0 is far above 2000.
     */
    private long firstTime = 0;
    private String token;
    /**
     * Shared request parameters, cleared before each fill so keys such as phoneNo or msgType from
     * one request never ride along with another.
     */
    private Map<String, Object> iphonmap;
    private AnimDialog animDialog;
    /**
     * Result code of the latest parsed reply, overwritten by each of replies 1 to 3.
     */
    private int code;
    private static final String TAG = "LoginActivity";
    /**
     * Equals 1 when the screen was opened for a re-login, and 0 otherwise.
     */
    private int biaoshi;
    String title = "客服";
    @Override
    public void initView() {
        // Sends "exit" through the bridge that later receives "login" once confirmation succeeds.
        MyApplication.nativeCallRn("exit", "");
        login_bn = getViewID(R.id.login_button);
        login_gc = getViewID(R.id.login_getcode);
        login_im = getViewID(R.id.login_iphonnum);
        login_ip = getViewID(R.id.login_iphonpos);
        login_pw = getViewID(R.id.login_password);
        login_vc = getViewID(R.id.login_voice);
        login_gettime = getViewID(R.id.login_gettime);
        login_source = getViewID(R.id.login_source);
        iphonmap = new HashMap<>();
        login_gc.setOnClickListener(this);
        login_bn.setOnClickListener(this);
        login_vc.setOnClickListener(this);
        login_pw.setOnClickListener(this);
        login_source.setOnClickListener(this);
        login_source.setVisibility(View.VISIBLE);
        //判断是否是重新登录
        Intent intent = getIntent();
        // Falls back to 0 when the launching intent carries no such extra.
        biaoshi = intent.getIntExtra("biaoshi", 0);
        if (biaoshi==1){
            ToastUtils.showShort(LoginActivity.this,"登录失效请重新登录",1);
        }


    }

    @Override
    public void initData() {

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button://登录
                // 防止快速点击：距上次点击超过2000毫秒才处理
                if (System.currentTimeMillis() - firstTime > 2000) {
                    if (AppUtile.isEditText(login_im) && AppUtile.isEditText(login_ip)) {
                        if (login_im.getText().toString().trim().length() == 11) {

                            // Clearing drops phoneNo and msgType left over from an earlier code
                            // request.
                            iphonmap.clear();
                            iphonmap.put("username", login_im.getText().toString().trim());
                            iphonmap.put("password", login_ip.getText().toString().trim());
                            // The area code is always "+86", matching the 11-digit length check
                            // above.
                            iphonmap.put("areaCode", "+86");
                            // The dialog stays up until the login or confirmation reply (or its
                            // failure) dismisses it.
                            animDialog = AnimDialog.showDialog(LoginActivity.this);
                            animDialog.show();
                            //请求网络
                            OkHttpUtils.getInstance().getStringWithParam(LoginActivity.this, AgencyUrl.IphonLoginUrl, 2, IphonLoginbean.class, iphonmap);
                        } else {
                            ToastUtils.showShort(context, "请输入正确手机号", 1);
                        }
                    } else {
                        ToastUtils.showShort(context, "手机号或验证码不能为空", 1);
                    }
                    // Updated after every click that passed the throttle, even one that failed
                    // validation; an empty-field click at t=10000 makes a second click at t=11500
                    // show the too-frequent toast.
                    firstTime = System.currentTimeMillis();
                } else {
                    ToastUtils.showToastQuickClose(LoginActivity.this, "操作太频繁，请稍后重试");

                }

                break;
            case R.id.login_password://密码登录
                goToActivity(PassWordLoginActivity.class);
                break;
            case R.id.login_getcode://获取验证码
                if (AppUtile.isEditText(login_im)) {
                    if (login_im.getText().toString().trim().length() == 11) {
                        // Countdown of 120000 ms with a 1000 ms tick, so 120 ticks, driving the
                        // time label and the get-code image. It starts before the request is sent,
                        // whatever the reply turns out to be.
                        OnclickTime countDownTimerUtile = new OnclickTime(context, login_gettime, 120000, 1000, login_gc);
                        countDownTimerUtile.start();
                        iphonmap.clear();
                        iphonmap.put("phoneNo", login_im.getText().toString().trim());
                        iphonmap.put("areaCode", "+86");
                        // msgType 2 asks for an SMS and 1 asks for voice. Both go to the same URL,
                        // and their replies are told apart by tags 1 and 3.
                        iphonmap.put("msgType", 2);
                        //请求网络
                        OkHttpUtils.getInstance().getStringWithParam(LoginActivity.this, AgencyUrl.IphonGetcodeLoginUrl, 1, GetCodebean.class, iphonmap);
                        // Set as soon as the request is sent, not when a 200 reply arrives.
                        num = 1;
                    } else {
                        ToastUtils.showShort(context, "请输入正确手机号", 1);
                    }
                } else {
                    ToastUtils.showShort(context, "手机号不能为空", 1);
                }
                break;
            case R.id.login_voice://语音
                // 需先点击获取短信验证码，才允许获取语音验证码
                if (num == 1) {
                    if (AppUtile.isEditText(login_im)) {
                        if (login_im.getText().toString().trim().length() == 11) {
                            iphonmap.clear();
                            iphonmap.put("phoneNo", login_im.getText().toString().trim());
                            iphonmap.put("areaCode", "+86");
                            iphonmap.put("msgType", 1);
                            //请求网络
                            OkHttpUtils.getInstance().getStringWithParam(LoginActivity.this, AgencyUrl.IphonGetcodeLoginUrl, 3, GetCodebean.class, iphonmap);
                        } else {
                            ToastUtils.showShort(context, "请输入正确手机号", 1);
                        }
                    } else {
                        ToastUtils.showShort(context, "手机号不能为空", 1);
                    }
                } else {
                    ToastUtils.showShort(context, "请先“获取短信验证码”", 1);
                }
                break;
            case R.id.login_source:
                // Opens the customer-service screen titled by the title field.
                Unicorn.openServiceActivity(context, title, null);
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // The tag passed with each request picks the branch here.
        switch (requestCode) {
            case 1:
                //获取验证码的解析
                GetCodebean getcodbean = (GetCodebean) resultBean;
                if (getcodbean != null) {
                    code = getcodbean.getCode();
                    if (code == 200) {
                        ToastUtils.showShort(context, "发送验证码成功", 1);
                    } else if (code == 15003) {
                        dialogShow();
                    } else if (code == 15005) {
                        ToastUtils.showShort(context, "短信发送次数超限，请明天再来", 1);
                    }
                } else {
                    ToastUtils.showShort(context, "出错了", 1);
                }
                break;
            case 2:
                //登录的解析
                iphonLoginbean = (IphonLoginbean) resultBean;
                if (iphonLoginbean != null) {
                    code = iphonLoginbean.getCode();
                    token = iphonLoginbean.getToken();
                    Log.i(TAG, "onSuccessResponse: " + code);
                    if (code == 200) {
                        // Token, nickname, agent id, game name and avatar are saved before
                        // confirmation, and getAgent() is dereferenced without a null check.
                        PrefUtils.SetToken(LoginActivity.this, "token", token);
                        PrefUtils.Setname(LoginActivity.this, "name", iphonLoginbean.getAgent().getNickName());
                        PrefUtils.SetId(LoginActivity.this, "id", iphonLoginbean.getAgent().getAgentId());
                        PrefUtils.SetGameName(LoginActivity.this, "gamename", iphonLoginbean.getAgent().getGameName());
                        PrefUtils.SetHead(LoginActivity.this, "headurl", iphonLoginbean.getAgent().getHeadImg());
                        MobclickAgent.onProfileSignIn(iphonLoginbean.getAgent().getAgentId() + "");
                        AgentRootUtils.agentRootUtils(LoginActivity.this, iphonLoginbean.getAgent().getAuthorityList());

                        // The string from RequestUtile is turned into bytes with the platform
                        // default charset, compressed with ZipUtils and posted as request 4. If
                        // compression throws, the trace is printed and no request 4 goes out.
                        String getbyte = RequestUtile.getbyte();
                        try {
                            byte[] compress = ZipUtils.compress(getbyte.getBytes());
                            //请求网络
                            OkHttpUtils.getInstance().postStringWithParam(LoginActivity.this, AgencyUrl.IsAffirmUrl, 4, hbean.class, compress, this);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (code == 15002) {
                        // Each non-200 branch closes the dialog here because no follow-up request
                        // will close it.
                        animDialog.dismiss();
                        ToastUtils.showShort(context, "验证码错误", 1);
                    } else if (code == 15008) {
                        animDialog.dismiss();
                        ToastUtils.showShort(context, "该账号已被禁用", 1);
                    } else {
                        animDialog.dismiss();
                        ToastUtils.showShort(context, "出错了", 1);
                    }
                } else {
                    animDialog.dismiss();
                    ToastUtils.showShort(context, "出错了", 1);
                }
                break;
            case 3:
                //获取语音验证码的解析
                GetCodebean getcodbean2 = (GetCodebean) resultBean;
                if (getcodbean2 != null) {
                    code = getcodbean2.getCode();
                    if (code == 200) {
                        ToastUtils.showShort(context, "注意接听电话", 1);
                    } else if (code == 15003) {
                        dialogShow();
                    } else if (code == 15005) {
                        ToastUtils.showShort(context, "当天获取频次已达上限，可以尝试其他登录方式", 1);
                    }
                } else {
                    ToastUtils.showShort(context, "出错了", 1);
                }
                break;
            case 4:
                hbean affirmBean = (hbean) resultBean;
                if (affirmBean != null) {
                    // Unlike replies 1 to 3, this code is a string and is compared with
                    // equals("200").
                    if (affirmBean.getResult().getCode().equals("200")) {
                        animDialog.dismiss();
                        //通知RN登录
                        MyApplication.nativeCallRn("login", "");


                        //data为1时记录first并关闭所有界面，否则进入协议界面
                        if (affirmBean.getResult().getData() == 1) {
                            PrefUtils.setFirstBoolean(context, "first", true);
                            AppManager.getAppManager().finishAllActivity();

                        } else {
                            Intent intent = new Intent(LoginActivity.this, XieyiActivity.class);

                            // TextUtils.isEmpty also treats a null bind phone as empty, so the
                            // protocol screen gets "xx" 500 without a bound phone and 200 with
                            // one.
                            if (TextUtils.isEmpty(iphonLoginbean.getAgent().getBindTel())) {
                                intent.putExtra("xx",500);
                            } else  {
                                intent.putExtra("xx",200);
                            }
                            startActivity(intent);
                        }
                    } else {
                        animDialog.dismiss();
                        // Shows the server's own message instead of a fixed text.
                        ToastUtils.showToastQuickClose(LoginActivity.this, affirmBean.getResult().getMessage());
                    }
                } else {
                    animDialog.dismiss();
                    ToastUtils.showShort(context, "出错了", 1);
                }
                break;
        }


    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        //登录和确认请求失败时关掉加载框
        if (requestCode == 2 || requestCode == 4) {
            animDialog.dismiss();
        }
        // A toast appears for every failed request, including code requests 1 and 3, which have no
        // dialog to close.
        ToastUtils.showShort(context, "出错了", 1);
    }

    /**
     * 监听返回键：重新登录时回到桌面，否则退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling never finishes this
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (biaoshi == 1) {
                // A home intent sends the user to the launcher and leaves this screen in place for
                // the re-login.
                Intent home = new Intent(Intent.ACTION_MAIN, null);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            } else {
                // The main activity reference can be null, so it is finished only when set, before
                // AppManager exits the app.
                if (MyApplication.mMainActivity != null) {
                    MyApplication.mMainActivity.finish();
                }
                AppManager.getAppManager().AppExit(LoginActivity.this);
            }

            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Called from replies 1 and 3 on code 15003. The positive button opens password login, and the
     * negative one only closes the dialog.
     */
    public void dialogShow() {
        AlertDialog mydialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("请输入绑定的安全手机号，如未绑定请使用账号密码登录").setPositiveButton("立即前往", new DialogInterface.OnClickListener() {     // 设置确定按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goToActivity(PassWordLoginActivity.class);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {      // 设置取消按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
        mydialog.show();
        // Colors are set after show() because AlertDialog.getButton returns null until the dialog
        // has been created.
        mydialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.text_3_color));
        mydialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.text_3_color));
    }
}
