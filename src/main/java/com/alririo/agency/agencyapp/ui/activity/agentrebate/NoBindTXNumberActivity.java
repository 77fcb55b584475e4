/*
 * Shown when no withdrawal account is bound: it fetches the account name to follow (request code
 * 1) while the views are bound, shows it in an instruction line and lets the user copy it. The
 * reply bean is kept in a field that the copy button reads later, so copying before the reply
 * arrives, or after a failure, only shows an error toast. The bind button moves on to
 * PutForwardActivity and closes this screen. The response callbacks carry @Override without a
 * WebResponse clause, so BaseActivity declares them.
 */
package com.alririo.agency.agencyapp.ui.activity.agentrebate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.WxAccountBean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.io.IOException;

import okhttp3.Call;

public class NoBindTXNumberActivity extends BaseActivity implements View.OnClickListener {
    private TextView basetitle_title;
    private ImageView basetitle_leftim;
    private TextView nobindtx_title;
    private Button nobindtx_copybutton;
    private Button nobindtx_isbindbutton;
/**
 * Null until the code 1 reply arrives; also kept when the reply code is not 200, so the copy
 * button can show that reply's message.
 */
private WxAccountBean wxAccountBean;
    @Override
    public void initView() {
        basetitle_title = getViewID(R.id.basetitle_title);
        basetitle_leftim = getViewID(R.id.basetitle_leftim);
        nobindtx_title = getViewID(R.id.nobindtx_title);
        nobindtx_copybutton = getViewID(R.id.nobindtx_copybutton);
        nobindtx_isbindbutton = getViewID(R.id.nobindtx_isbindbutton);
        basetitle_leftim.setOnClickListener(this);
        nobindtx_copybutton.setOnClickListener(this);
        nobindtx_isbindbutton.setOnClickListener(this);
      OkHttpUtils.getInstance().getToken(this,AgencyUrl.WxAccountUrl,1, WxAccountBean.class);

    }

    @Override
    public void initData() throws Exception {

        basetitle_title.setText("提现账号");

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_no_bind_txnumber;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.nobindtx_copybutton:

                if (wxAccountBean != null) {
                    if (wxAccountBean.getCode() == 200) {
                       AppUtile.copy(wxAccountBean.getData().getWxAccount(),this);
                       ToastUtils.showShort(this,"复制成功",1);

                    } else {
                        ToastUtils.showShort(this, wxAccountBean.getMessage(), 1);
                    }
                } else {

                    ToastUtils.showShort(this, "出错了", 1);
                }

                break;

            case R.id.nobindtx_isbindbutton:

                goToActivity(PutForwardActivity.class);
                //跳转并且finish了
                finishActivity(this);
                break;
            case R.id.basetitle_leftim:
                finish();
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
     if (requestCode == 1){

         // Assigned before the null check so the copy button sees exactly what arrived, including
         // null.
         wxAccountBean = (WxAccountBean) resultBean;
         if (wxAccountBean != null) {

             if (wxAccountBean.getCode() == 200) {

                 nobindtx_title.setText("请使用当前代理账号对应的微信，关注公众号："+wxAccountBean.getData().getWxAccount()+"，点击“提现验证”。");

             } else {
                 ToastUtils.showShort(this, wxAccountBean.getMessage(), 1);
             }
         } else {

             ToastUtils.showShort(this, "出错了", 1);
         }

     }
    }

    /**
     * Failures are ignored, which leaves wxAccountBean null and makes the copy button show the
     * generic error toast.
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
