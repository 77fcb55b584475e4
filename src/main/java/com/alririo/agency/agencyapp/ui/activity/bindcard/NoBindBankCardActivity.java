/*
 * Binds a withdrawal bank card. It shows the name and ID number from intent extras, opens
 * ChoiceBankActivity to pick the issuing bank, checks the card number, and posts the bank code and
 * card number to the server. The bank label doubles as state: its placeholder text "请选择发卡行" means
 * no bank is chosen, and both the chooser launch and the submit check test it. bankcode is set
 * only in onActivityResult. Request code 1 is used both for the chooser activity and for the
 * network post, but each arrives through a different callback.
 */
package com.alririo.agency.agencyapp.ui.activity.bindcard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.Basebean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

//这是没有绑定过的银行卡的活动;
public class NoBindBankCardActivity extends BaseActivity implements View.OnClickListener {
    private ImageView basetitle_leftim;
    private TextView basetitle_title;
    private TextView nobingdbankcard_name;
    private TextView nobingdbankcard_idcard;
    private EditText nobingdbankcard_bankcrad;
    private LinearLayout nobingdbankcard_bank;
    private Button nobingdbankcard_button;
    private TextView nobingdbankcard_bankname;
    private String username1; //接收传递过来的名字
    private String useridcard; //身份证
    /**
     * Stays null until ChoiceBankActivity returns a result with code 200.
     */
    private String bankcode;  //发卡行号
    /**
     * Reused for every submission; BindSubmitOk clears it before filling it.
     */
    private Map<String,Object> bindBankcCardMap;


    @Override
    public void initView() {
        basetitle_leftim = getViewID(R.id.basetitle_leftim);
        basetitle_title = getViewID(R.id.basetitle_title);
        nobingdbankcard_name = getViewID(R.id.nobingdbankcard_name);
        nobingdbankcard_idcard = getViewID(R.id.nobingdbankcard_idcard);
        nobingdbankcard_bankcrad = getViewID(R.id.nobingdbankcard_bankcrad);
        nobingdbankcard_bank = getViewID(R.id.nobingdbankcard_bank);
        nobingdbankcard_button = getViewID(R.id.nobingdbankcard_button);
        nobingdbankcard_bankname = getViewID(R.id.nobingdbankcard_bankname);
        basetitle_leftim.setOnClickListener(this);
        nobingdbankcard_bank.setOnClickListener(this);
        nobingdbankcard_button.setOnClickListener(this);
        // Created in initView so it exists before any click can reach BindSubmitOk.
        bindBankcCardMap = new HashMap<>();
        Intent intent = getIntent();
        username1 = intent.getStringExtra("username");
        useridcard = intent.getStringExtra("useridcard");


    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("提现银行卡设置");
        nobingdbankcard_name.setText(username1);
        nobingdbankcard_idcard.setText(useridcard);

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_no_bind_bank_card;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                finish();
                break;
            case R.id.nobingdbankcard_bank:

                Intent intent = new Intent(NoBindBankCardActivity.this, ChoiceBankActivity.class);
                // The placeholder text means no bank is chosen, so "No" is sent and the chooser
                // marks no row. Otherwise the current name is sent so the chooser can mark that
                // row.
                if (nobingdbankcard_bankname.getText().toString().trim().equals("请选择发卡行")) {
                    intent.putExtra("banknames", "No");
                } else {
                    intent.putExtra("banknames", nobingdbankcard_bankname.getText().toString().trim());
                }

                // Request code 1 matches the case handled in onActivityResult.
                startActivityForResult(intent, 1);
                break;

            case R.id.nobingdbankcard_button:
                //这是点击确认绑定按钮
                if(AppUtile.isEditText(nobingdbankcard_bankcrad)) {
                    // Only the trimmed length is checked, and it must be from 16 to 19 inclusive.
                    // For example, 19 characters pass, while 15 or 20 show the format error.
                    if (nobingdbankcard_bankcrad.getText().toString().trim().length() >= 16 && nobingdbankcard_bankcrad.getText().toString().trim().length() <= 19) {
                        // A bank must have been chosen, which is detected through the label still
                        // showing the placeholder.
                        if (nobingdbankcard_bankname.getText().toString().trim().equals("请选择发卡行")) {
                            ToastUtils.showShort(NoBindBankCardActivity.this, "请选择发卡行", 1);
                        } else {
                            BindSubmitOk(nobingdbankcard_bankcrad.getText().toString().trim());
                        }

                    }else {
                        ToastUtils.showShort(NoBindBankCardActivity.this,"卡号格式不正确",1);
                    }

                }else {
                    ToastUtils.showShort(NoBindBankCardActivity.this,"输入框不能为空",1);
                }

                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // ChoiceBankActivity sets 200 only when a bank is tapped; backing out returns
                // RESULT_CANCELED, so the label and bankcode keep their earlier values.
                if (resultCode == 200) {

                    String name = data.getExtras().getString("bankname");
                    // bankcode is taken even when the name is empty, while the label below only
                    // changes for a non-empty name.
                    bankcode = data.getExtras().getString("bankcode");
                    if (!TextUtils.isEmpty(name)) {
                        // The colour change sets a chosen bank apart from the placeholder.
                        nobingdbankcard_bankname.setTextColor(getResources().getColor(R.color.text_10_color));
                        nobingdbankcard_bankname.setText(name);
                    }
                }
                break;

        }

    }

    //绑定提交
    public void BindSubmitOk(String bankcardnum) {

        // Clearing first keeps keys from an earlier submission out of this request.
        bindBankcCardMap.clear();
        bindBankcCardMap.put("bankCode",bankcode);
        bindBankcCardMap.put("bankCard",bankcardnum);
        // The map is turned into the request string, then compressed and posted with request code
        // 1 and Basebean as the reply type; the reply arrives in onSuccessResponse.
        String getbyte = RequestUtile.postbyte(bindBankcCardMap);
        byte[] compress = null;
        try {
            compress = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.BindSubmitUrl, 1, Basebean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode ==1){
            Basebean basebean = (Basebean) resultBean;
            if (basebean!=null){
                // Success is the string code "200": a toast is shown and the screen closes. Any
                // other code shows the server's message and keeps the form open.
                if (basebean.getResult().getCode().equals("200")){
                    ToastUtils.showShort(NoBindBankCardActivity.this,"绑定成功",1);
                    finishActivity(NoBindBankCardActivity.this);
                }else {
                    ToastUtils.showShort(NoBindBankCardActivity.this,basebean.getResult().getMessage(),1);
                }
            }else {
                ToastUtils.showShort(NoBindBankCardActivity.this,"出错了",1);
            }

        }

    }

    /**
     * Empty and does not call super, so BaseActivity's onFailResponse does not run for this screen
     * and a network failure produces no message.
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
    }
}
