/*
 * Lets a signed-in user change the password. The two entries are checked locally, then sent
 * compressed to the change endpoint under request code 1. When the server answers "200", a token
 * refresh goes out under request code 2. Its reply rewrites the stored token, name, id and head
 * image, reapplies the authority list, notifies the React Native side with "login" and closes the
 * screen. Both replies come back through onSuccessResponse, which tells them apart only by request
 * code.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.MyApplication;
import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.Changebean;
import com.alririo.agency.agencyapp.bean.returnbeans.IphonLoginbean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AgentRootUtils;
import com.alririo.agency.agencyapp.utils.AppUtile;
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

//内容修改验证密码的界面
public class InResetPasswordActivity extends BaseActivity implements View.OnClickListener, WebResponse {

    private ImageView baseleftim;
    private TextView basetitle;
    private EditText inresetetpassword;
    private EditText inresetetaffirmpassword;
    private Button inresetaffirmbutton;
    /**
     * Request body for the change call; it is never cleared because each submit overwrites both of
     * its keys, pwd and rpwd.
     */
    private Map<String, Object> resetpassmap;
    private static final String TAG = "InResetPasswordActivity";

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        inresetetpassword = getViewID(R.id.inreset_etpassword);
        inresetetaffirmpassword = getViewID(R.id.inreset_etaffirmpassword);
        inresetaffirmbutton = getViewID(R.id.inreset_affirmbutton);
        baseleftim.setOnClickListener(this);
        inresetaffirmbutton.setOnClickListener(this);
        resetpassmap = new HashMap<>();

    }

    @Override
    public void initData() {
        basetitle.setText("修改密码");
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_in_reset_password;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inreset_affirmbutton:
                //密码修改
                if (AppUtile.isEditText(inresetetpassword)) {
                    if (AppUtile.isEditText(inresetetaffirmpassword)) {
                        // Lengths are measured after trimming and the accepted range is 6 to 16
                        // inclusive, so 5 characters are rejected while 6 and 16 both pass.
                        if (inresetetpassword.getText().toString().trim().length() < 6 || inresetetpassword.getText().toString().trim().length() > 16) {
                            ToastUtils.showShort(context, "密码必须大于6位小于16位", 1);
                        } else if (inresetetaffirmpassword.getText().toString().trim().length() < 6 || inresetetaffirmpassword.getText().toString().trim().length() > 16) {
                            ToastUtils.showShort(context, "密码必须大于6位小于16位", 1);
                        } else if (AppUtile.stringeIdentical(inresetetpassword.getText().toString().trim(), inresetetaffirmpassword.getText().toString().trim())) {
                            resetpassmap.put("pwd", inresetetpassword.getText().toString().trim());
                            resetpassmap.put("rpwd", inresetetaffirmpassword.getText().toString().trim());
                            // The map is serialised by RequestUtile, turned into bytes with
                            // String.getBytes in the platform default charset, then compressed;
                            // request code 1 routes the reply to the Changebean branch below.
                            String postbyte = RequestUtile.postbyte(resetpassmap);
                            try {
                                byte[] compress = ZipUtils.compress(postbyte.getBytes());
                                OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.ChangeUrl, 1, Changebean.class,compress,this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showShort(context, "两次密码不一致", 1);
                        }
                    } else {
                        ToastUtils.showShort(context, "密码不能为空", 1);
                    }
                } else {
                    ToastUtils.showShort(context, "密码不能为空", 1);
                }

                break;
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // Changebean carries its status as a String inside getResult(), hence equals("200") here,
        // while the token reply below exposes an int code.
        if (requestCode == 1) {
            Changebean changebean = (Changebean) resultBean;
            String code = changebean.getResult().getCode();
            Log.i(TAG, "onSuccessResponse: 656565656" + code);
            if (code.equals("200") ) {
                ToastUtils.showShort(context, "修改成功", 1);
                // A token refresh follows a successful change, and the screen stays open until
                // that second reply arrives.
                OkHttpUtils.getInstance().getToken(this, AgencyUrl.RefreshTokenUrl, 2, IphonLoginbean.class);

            } else {
                ToastUtils.showShort(context, changebean.getResult().getMessage(), 1);
            }
        } else if (requestCode == 2) {
            IphonLoginbean bean = (IphonLoginbean) resultBean;
            int code = bean.getCode();
            String token = bean.getToken();
            // Any code other than 200 leaves the stored values unchanged and the screen open, with
            // no message.
            if (code == 200) {
                PrefUtils.SetToken(this, "token", token);
                PrefUtils.Setname(this, "name", bean.getAgent().getNickName());
                PrefUtils.SetId(this, "id", bean.getAgent().getAgentId());
                PrefUtils.SetHead(this,"headurl",bean.getAgent().getHeadImg());
                AgentRootUtils.agentRootUtils(this, bean.getAgent().getAuthorityList());
                MyApplication.nativeCallRn("login","");
                finishActivity(this);

            }

        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
