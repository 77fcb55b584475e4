/*
 * Shows the signed-in user's real-name verification record. initView requests the user's own data
 * under request code 1, and the reply fills in the proof name and ID card number or shows the
 * server's message.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.SelfBean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.io.IOException;

import okhttp3.Call;

//实名认证界面
public class IsCertificationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView basetitle_leftim;
    private TextView basetitle_title;
    private TextView is_name;
    private TextView is_idcard;

    @Override
    public void initView() {
        basetitle_title = getViewID(R.id.basetitle_title);
        basetitle_leftim = getViewID(R.id.basetitle_leftim);
        is_name = getViewID(R.id.is_name);
        is_idcard = getViewID(R.id.is_idcard);
        basetitle_leftim.setOnClickListener(this);
        // The request goes out while the views are being bound, so both fields keep their layout
        // text until the reply arrives.
        OkHttpUtils.getInstance().postString(this, AgencyUrl.SelfUrl,1,SelfBean.class);
    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("实名认证");
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_is_certification;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                // Uses plain finish() rather than the base class's finishActivity.
                finish();
                break;

        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if(requestCode==1){
          SelfBean selfBean= (SelfBean) resultBean;
            if(selfBean.getCode()==200){
                is_name.setText(selfBean.getData().getProofName());
                is_idcard.setText(selfBean.getData().getIdCard());
            }else {
                ToastUtils.showShort(this,selfBean.getMessage(),1);
            }


        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
