/*
 * Shows the withdrawal account now bound to the agent and lets the agent unbind it after SMS
 * verification. On start it requests the agent's own record (request code 4) and fills the openId
 * and agentId views. The button asks for the bound phone (code 1). A 200 reply opens a
 * SendNumberDialog: its send callback requests an SMS code (code 2) and its confirm callback sends
 * the unbind request with that code (code 3). Replies come back through onSuccessResponse or
 * onFailResponse, chosen by request code, and a successful unbind replaces this screen with
 * NoBindTXNumberActivity.
 */
package com.alririo.agency.agencyapp.ui.activity.agentrebate;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.BaseDiabean;
import com.alririo.agency.agencyapp.bean.returnbeans.GetAgentTelBean;
import com.alririo.agency.agencyapp.bean.returnbeans.SelfBean;
import com.alririo.agency.agencyapp.ui.activity.msg.NoticeActivity;
import com.alririo.agency.agencyapp.ui.view.SendNumberDialog;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.CountDownTimerUtile;
import com.alririo.agency.agencyapp.utils.PrefUtils;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;

import okhttp3.Call;

/**
 * Implements WebResponse so OkHttpUtils can hand each reply back with the request code given when
 * the call was made; this class handles codes 1 to 4.
 */
public class IsBindTXNumberActivity extends BaseActivity implements View.OnClickListener,WebResponse {

    private ImageView basetitle_leftim;
    private TextView basetitle_title;
    private TextView isbindtx_openid;
    private TextView isbindtx_agentid;
    private Button isbindtx_button;
    private TextView isbindtx_link;
    private ImageView isbindtx_head;
    private TextView isbindtx_name;
    @Override
    public void initView() {
        basetitle_title = getViewID(R.id.basetitle_title);
        basetitle_leftim = getViewID(R.id.basetitle_leftim);
        isbindtx_openid = getViewID(R.id.isbindtx_openid);
        isbindtx_agentid = getViewID(R.id.isbindtx_agentid);
        isbindtx_button = getViewID(R.id.isbindtx_button);
        isbindtx_link = getViewID(R.id.isbindtx_link);

        basetitle_leftim.setOnClickListener(this);
        isbindtx_button.setOnClickListener(this);isbindtx_link.setOnClickListener(this);

        // Fired while the views are being bound, so the openId and agentId text views are already
        // assigned when the code 4 reply fills them.
        OkHttpUtils.getInstance().postString(this, AgencyUrl.SelfUrl,4, SelfBean.class);

    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("提现账号");

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_is_bind_txnumber;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.isbindtx_button:
                // Stays disabled until the phone lookup (code 1) returns a non-null bean or fails,
                // so repeated taps do not queue several lookups and dialogs.
                isbindtx_button.setEnabled(false);
                getCancleTel(1, GetAgentTelBean.class,AgencyUrl.AgentTelUrl);

                break;
            case R.id.isbindtx_link:
                Intent intent = new Intent(this,NoticeActivity.class);
                long gong = 37;
                intent.putExtra("gonggaoid",gong);
                startActivity(intent);
                break;
            case R.id.basetitle_leftim:
                finish();
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {

            final GetAgentTelBean getAgentTelBean = (GetAgentTelBean) resultBean;
            if (getAgentTelBean != null){
                // Re-enabled before the status check, so a non-200 reply also frees the button for
                // another try.
                isbindtx_button.setEnabled(true);
                if (getAgentTelBean.getCode() == 200){

                              // The prompt embeds the phone number from the reply so the agent
                              // knows which handset gets the code; the anonymous subclass supplies
                              // both dialog callbacks.
                              final SendNumberDialog numberDialog = new SendNumberDialog(this,"您正在修改收款微信号，为了您的账号安全，需要输入当前代理账号绑定的手机"+getAgentTelBean.getData().getPhoneNo()+"收到的短信验证码。") {
                                  @Override
                                  public void queding(String nums) {

                                      // An empty entry only shows a toast and sends nothing.
                                      if (nums.equals("")){
                                          ToastUtils.showShort(IsBindTXNumberActivity.this,"输入框不能为空",1);
                                      }else {

                                          // Request code 3 appends the stored agent id (0 when
                                          // none is saved) and the typed code as query parameters,
                                          // e.g. agentId=5&smsCode=1234 after the unbind URL.
                                          OkHttpUtils.getInstance().getToken(IsBindTXNumberActivity.this, AgencyUrl.UnbindWithdrawAccountUrl+"agentId="+ PrefUtils.getID(IsBindTXNumberActivity.this,"id",0)+"&smsCode="+nums,3, BaseDiabean.class);

                                      }
                                  }
                                  @Override
                                  public void sendgetcode(TextView settime_textview) {

                                      // 120000 ms counted in 1000 ms ticks gives a 120-second
                                      // countdown on the dialog's text view; it starts before the
                                      // SMS request is sent, so it runs whether or not that
                                      // request succeeds.
                                      CountDownTimerUtile timerUtile = new CountDownTimerUtile(BaseActivity.context,settime_textview,120000,1000);
                                      timerUtile.start();
                                      // Request code 2 sends the SMS request through the same
                                      // agentId-only URL builder as the phone lookup.
                                      getCancleTel(2, BaseDiabean.class,AgencyUrl.WithdrawSmsUrl);


                                  }
                              };

                      numberDialog.show();



                }else {
                    ToastUtils.showShort(this,getAgentTelBean.getMessage(),1);
                }

            }else {
                isbindtx_button.setEnabled(true);
                 ToastUtils.showShort(this,"出错了",1);
            }

        }else if (requestCode == 2){

                BaseDiabean baseDiabean = (BaseDiabean) resultBean;
            if (baseDiabean != null){

                if (baseDiabean.getCode() == 200){

                    ToastUtils.showShort(this,"验证码已发送请注意查收！",1);

                }else {
                    ToastUtils.showShort(this,baseDiabean.getMessage(),1);
                }

            }else {
                ToastUtils.showShort(this,"出错了",1);
            }

            }else if (requestCode == 3){

            BaseDiabean baseDiabean = (BaseDiabean) resultBean;
            if (baseDiabean != null){

                if (baseDiabean.getCode() == 200){

                    ToastUtils.showShort(this,"解绑成功",1);
                    // Opens the unbound-account screen and finishes this one, so Back does not
                    // return to the bound-account view.
                    goToActivity(NoBindTXNumberActivity.class);
                    finish();

                }else {
                    ToastUtils.showShort(this,baseDiabean.getMessage(),1);
                }

            }else {
                ToastUtils.showShort(this,"出错了",1);
            }

        }else if (requestCode == 4){

                SelfBean selfBean = (SelfBean) resultBean;
            if (selfBean == null){
                ToastUtils.showShort(this,"出错了",1);
            }else if (selfBean.getCode() == 200){

                  // Concatenating with "" always selects setText(CharSequence), so a numeric value
                  // is shown as text rather than looked up as a string resource id.
                  isbindtx_openid.setText(selfBean.getData().getOpenId()+"");
                  isbindtx_agentid.setText(selfBean.getData().getAgentId()+"");


            }else {

                 ToastUtils.showShort(this,selfBean.getMessage(),1);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // Only code 1 disabled the button, so only its failure re-enables it; every failure shows
        // the same generic toast.
        if (requestCode == 1){
            isbindtx_button.setEnabled(true);
        }
        ToastUtils.showShort(this,"出错了",1);
    }


    /**
     * Builds a GET by appending agentId= and the id stored under "id" (default 0) directly to url,
     * so url must already end in "?" or "&"; code and mclass pass through to choose the response
     * branch and the bean type.
     */
    public void  getCancleTel(int code,Class  mclass,String url){

        OkHttpUtils.getInstance().getToken(this, url+"agentId="+PrefUtils.getID(this,"id",0),code,mclass);

    }
}
