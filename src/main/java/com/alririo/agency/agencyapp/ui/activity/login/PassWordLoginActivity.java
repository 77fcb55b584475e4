/*
 * Handles account and password login. A login click, accepted at most once per two seconds, shows
 * a loading dialog and sends username and password with request code 1. On code 200 it stores the
 * token and agent profile, reports the sign-in to Umeng, applies the authority list and posts a
 * compressed request to IsAffirmUrl with code 2. That second reply chooses the next screen. If its
 * data is 1, the phone-bind screen opens when the agent has no bound phone, and otherwise all
 * activities close. Any other data value opens XieyiActivity with an "xx" extra of 500 or 200. The
 * login bean is kept in a field between the two replies.
 */
package com.alririo.agency.agencyapp.ui.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.MyApplication;
import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.IphonLoginbean;
import com.alririo.agency.agencyapp.bean.returnbeans.hbean;
import com.alririo.agency.agencyapp.ui.activity.info.XieyiActivity;
import com.alririo.agency.agencyapp.ui.view.AnimDialog;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AgentRootUtils;
import com.alririo.agency.agencyapp.utils.AppManager;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.PrefUtils;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

//密码登录页面
public class PassWordLoginActivity extends BaseActivity implements View.OnClickListener, WebResponse{
    private Button palogin_b;
    private EditText palogin_im,palogin_ip;
    private ImageView palogin_lm;
    private TextView palogin_title,palogin_re;
    /**
     * The map is never cleared; each click overwrites the same two keys.
     */
    private Map<String,Object>loginMap;
    private int code;
    /**
     * Kept from the request-1 reply because the request-2 branch reads
     * bean.getAgent().getBindTel(), which assumes request 1 succeeded first.
     */
    private IphonLoginbean bean;

    /**
     * A new dialog is created on each accepted login click. It is dismissed by the error branches,
     * the request-2 reply and onFailResponse.
     */
    private AnimDialog animDialog;

    private static final String TAG = "PassWordLoginActivity";

    @Override
    public void initView() {
        palogin_b= getViewID(R.id.palogin_button);
        palogin_im= getViewID(R.id.palogin_iphonnum);
        palogin_ip= getViewID(R.id.palogin_iphonpas);
        palogin_lm= getViewID(R.id.basetitle_leftim);
        palogin_title= getViewID(R.id.basetitle_title);
        palogin_re= getViewID(R.id.palogin_re);
         loginMap=new HashMap<>();
        palogin_b.setOnClickListener(this);
        palogin_lm.setOnClickListener(this);
        palogin_re.setOnClickListener(this);
    }

    @Override
    public void initData() throws Exception {
       palogin_title.setText("账号密码登录");
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_pass_word_login_main;
    }

    /**
     * Time of the last accepted login click. It starts at 0, so the first click always passes.
     * Example: after a click at t, a click at t+1500 is rejected (1500 is not greater than 2000),
     * and one at t+2500 is accepted.
     */
    private long firstTime = 0;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.palogin_button://登录
                if(System.currentTimeMillis()-firstTime>2000){
                    firstTime=System.currentTimeMillis();
                    if (AppUtile.isEditText(palogin_im)&&AppUtile.isEditText(palogin_ip)){
                        loginMap.put("username",palogin_im.getText().toString().trim());
                        loginMap.put("password",palogin_ip.getText().toString().trim());

                        animDialog= AnimDialog.showDialog(this);
                        animDialog.show();
                        try {
                            // Unlike the other requests, the map is passed straight to
                            // getStringWithParam without serializing or compressing. The catch is
                            // empty, so an exception here leaves the dialog showing.
                            OkHttpUtils.getInstance().getStringWithParam(this, AgencyUrl.PassWordLoginUrl,1, IphonLoginbean.class,loginMap);

                        } catch (Exception e) {
                        }
                    }else {
                        ToastUtils.showShort(this,"账号密码不能为空",1);
                    }

                }else {
                    ToastUtils.showToastQuickClose(this,"操作太频繁，请稍后重试");
                }
                break;
            case R.id.palogin_re:
                // Both the palogin_re view and the title's back image only finish this activity.
                finishActivity(this);
                break;
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode==1){
            bean = (IphonLoginbean) resultBean;
            if (bean != null) {
                String token = bean.getToken();
                code = bean.getCode();
                  // The dialog stays up on this path and is dismissed when the request-2 reply
                  // arrives.
                  if (code==200){

                      PrefUtils.SetToken(this,"token",token);

                      // getAgent() is used without a null check here, unlike in LoginBindActivity.
                      PrefUtils.Setname(this,"name",bean.getAgent().getNickName());
                      PrefUtils.SetId(this,"id",bean.getAgent().getAgentId());
                      PrefUtils.SetGameName(this,"gamename",bean.getAgent().getGameName());
                      Log.i(TAG, "onSuccessResponse: id"+bean.getAgent().getAgentId() );
                      PrefUtils.SetHead(this,"headurl",bean.getAgent().getHeadImg());

                      // The numeric agent id is joined with "" to get the string Umeng's sign-in
                      // call takes.
                      MobclickAgent.onProfileSignIn(bean.getAgent().getAgentId()+"");

                      AgentRootUtils.agentRootUtils(this,bean.getAgent().getAuthorityList());

                      String getbyte= RequestUtile.getbyte();
                      try {
                          byte[] data = ZipUtils.compress(getbyte.getBytes());

                          // RequestUtile.getbyte() takes no parameters; its compressed bytes are
                          // posted with request code 2 and parsed as hbean.
                          OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.IsAffirmUrl,2, hbean.class,data,this);

                      } catch (Exception e) {
                          e.printStackTrace();}
                  }else if (code==15001){
                      animDialog.dismiss();
                      // 15001 reports the remaining attempts from getLastTime(), 15006 means the
                      // attempt limit is used up, 15008 means the account is disabled, and any
                      // other code gets a generic error.
                      ToastUtils.showShort(this,"用户名密码错误还有"+bean.getLastTime()+"次机会",1);
                  }else if (code==15006){
                      animDialog.dismiss();
                      ToastUtils.showShort(this,"输入密码错误次数超出限制，请使用手机号验证码登录",1);
                  }else if (code==15008){
                      animDialog.dismiss();
                      ToastUtils.showShort(context,"该账号已被禁用",1);
                  }else {
                      animDialog.dismiss();
                      ToastUtils.showShort(context,"出错了",1);
                  }
            }else {
                animDialog.dismiss();
                ToastUtils.showShort(context,"出错了",1);

            }
        }else if (requestCode==2){
            hbean affirmBean = (hbean) resultBean;
            if (affirmBean != null) {
            if (affirmBean.getResult().getCode().equals("200")) {
                animDialog.dismiss();
                MyApplication.nativeCallRn("login","");

                // A data value of 1 means the agreement step is skipped. The "first" flag is set,
                // and whether a phone is bound decides between the bind screen and closing
                // everything.
                if (affirmBean.getResult().getData() == 1) {
                    PrefUtils.setFirstBoolean(context,"first",true);
                    if (TextUtils.isEmpty(bean.getAgent().getBindTel())){
                        // Opens the bind screen and closes LoginActivity and this screen, leaving
                        // the bind screen on top.
                        goToActivity(LoginBindActivity.class); AppManager.getAppManager().finishActivityName(LoginActivity.class);finishActivity(this);}
                    else {
                        AppManager.getAppManager().finishAllActivity();}
                } else {
                    Intent intent=new Intent(this,XieyiActivity.class);
                    // The "xx" extra passes on whether a phone is bound: 500 if not, 200 if so.
                    // This activity is not finished here.
                    if (TextUtils.isEmpty(bean.getAgent().getBindTel())){intent.putExtra("xx",500);}
                    else { intent.putExtra("xx",200);}
                    startActivity(intent);}
            } else {
                animDialog.dismiss();

                ToastUtils.showToastQuickClose(this, affirmBean.getResult().getMessage());
            }
            } else {
                animDialog.dismiss();
                ToastUtils.showShort(context, "出错了", 1);

            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // Handles failures for both requests. animDialog is set only by a login click, which
        // always comes before either request.
        animDialog.dismiss();
        ToastUtils.showShort(context,"出错了",1);
    }
}
