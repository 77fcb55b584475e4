/*
 * Shows the agent privilege screen: after binding its labels, it posts a compressed request body
 * to the privilege-type endpoint and fills six labels from the reply. The request is tagged with
 * code 1, and the same code picks the branch in onSuccessResponse that casts the reply to
 * typeinfolbean. A reply whose result code is the string "200" updates the labels when data is
 * present, and any other code shows the server's message. The back arrow in the title bar closes
 * the screen.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.typeinfolbean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;

import okhttp3.Call;

/**
 * 代理特权
 */
public class TeQuanActivity extends BaseActivity implements WebResponse, View.OnClickListener {

    /**
     * Each label below is filled from one data property of the code-1 reply, and keeps its layout
     * text until that reply succeeds.
     */
    private TextView tequan_leixing;//特权类型
    private TextView validityPeriodView;//有效期
    private TextView buyOnlineView;
    private TextView createAgentView;
    private TextView subordinateNumView;//下级代理数量
    private TextView discountView;//折扣
    private ImageView baseleftim;
    private TextView basetitle;

    @Override
    public void initView() {
        tequan_leixing = getViewID(R.id.tequanleixing);
        validityPeriodView = getViewID(R.id.youxiaoqi);
        buyOnlineView = getViewID(R.id.wanjiashouka);
        createAgentView = getViewID(R.id.dailishouka);
        subordinateNumView = getViewID(R.id.shuliang);
        discountView = getViewID(R.id.zhekou);
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        // Only the back arrow gets this activity as its click listener, so onClick needs just that
        // one id.
        baseleftim.setOnClickListener(this);
    }

    @Override
    public void initData() throws Exception {
        // basetitle is bound in initView, so initView has to run before this method.
        basetitle.setText("代理特权");

        // The body is the string from RequestUtile.getbyte(), turned into bytes with the platform
        // default charset and compressed by ZipUtils before posting.
        String getbyte = RequestUtile.getbyte();
        byte[] compress = ZipUtils.compress(getbyte.getBytes());
        // Request code 1 ties the reply to the matching case in onSuccessResponse, which casts it
        // to typeinfolbean.
        OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.typeinfolUrl, 1, typeinfolbean.class, compress, this);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_te_quan;
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        switch (requestCode) {
            case 1:
                typeinfolbean typeinfolBean = (typeinfolbean) resultBean;
                // The code is compared as a String, so getCode() must not be null, because equals
                // is called on it.
                if (typeinfolBean.getResult().getCode().equals("200")) {
                    // A success code with no data leaves every label as it was and shows no
                    // message.
                    if (typeinfolBean.getResult().getData() != null) {
                        tequan_leixing.setText(typeinfolBean.getResult().getData().getType());
                        validityPeriodView.setText(typeinfolBean.getResult().getData().getValidityPeriod());
                        // String concatenation turns buyOnline, and discount below, into text
                        // before setText is called.
                        buyOnlineView.setText(typeinfolBean.getResult().getData().getBuyOnline()+"");
                        createAgentView.setText(typeinfolBean.getResult().getData().getCreateAgent());
                        subordinateNumView.setText(typeinfolBean.getResult().getData().getSubordinateNum());
                        discountView.setText(typeinfolBean.getResult().getData().getDiscount()+"");
                    }
                } else {
                    // Any code other than "200" shows the server's own message as a toast.
                    ToastUtils.showShort(this, typeinfolBean.getResult().getMessage(), Toast.LENGTH_LONG);
                }
                break;

        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                finishActivity(TeQuanActivity.this);
                break;
        }
    }
}
