/*
 * Lets the user withdraw money to a card named by the cardnameandnum extra, from one of two
 * balance sources chosen by the acname extra. With acname "diasur", the balance comes from a
 * getToken request with code 3 and is submitted as withdrawType "2". Otherwise it comes from the
 * withdrawable-money request with code 1 and is submitted as withdrawType "1". Either reply writes
 * the balance into bcapply_isputforwardmoney, and onClick later parses that text as the limit, so
 * the displayed text is the state shared between loading and submitting. A submission uses code 2
 * and, on success, forwards both extras to PutForwardSuccessActivity.
 */
package com.alririo.agency.agencyapp.ui.activity.agentrebate;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.Diainfobean;
import com.alririo.agency.agencyapp.bean.returnbeans.MywithdrawBean;
import com.alririo.agency.agencyapp.bean.returnbeans.SubmitBean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 功能：银行卡申请提现
 */
public class BankCardApplyPFWActivity extends BaseActivity implements View.OnClickListener{
    private TextView basetitle_title;
    private ImageView basetitle_leftim;
    private EditText bcapply_inputmoney;
    private TextView bcapply_isputforwardmoney;
    private TextView bcapply_type;
    private Button bcapply_button;
    /**
     * Set by the code 1 reply. The limit check in onClick does not read it.
     */
    private MywithdrawBean mywithdrawBean;
    private HashMap<String,String>params;
    /**
     * Intent extras, read once in initView. Both are passed on to the success screen, and acname
     * also picks the balance request and the withdrawType.
     */
    private  String cardnameandnum,acname;

    @Override
    public void initView() {
        basetitle_title=getViewID(R.id.basetitle_title);
        basetitle_leftim=getViewID(R.id.basetitle_leftim);
        bcapply_inputmoney=getViewID(R.id.bcapply_inputmoney);
        bcapply_isputforwardmoney=getViewID(R.id.bcapply_isputforwardmoney);
        bcapply_type=getViewID(R.id.bcapply_type);
        bcapply_button=getViewID(R.id.bcapply_button);

        basetitle_leftim.setOnClickListener(this);
        bcapply_button.setOnClickListener(this);


        params=new HashMap<>();
        Intent intent=getIntent();
        cardnameandnum=intent.getStringExtra("cardnameandnum");
        acname=intent.getStringExtra("acname");

        // 可提现金额返回前禁止提交
        bcapply_button.setEnabled(false);
        // acname is null-checked first. Any other value, or no value, takes the code 1 path.
        if(acname!=null&&acname.equals("diasur")) {
            getInviteInfo(AgencyUrl.DiainfoUrl,3, Diainfobean.class);

        }else {
            OkHttpUtils.getInstance().postString(this, AgencyUrl.MywithdrawUrl, 1, MywithdrawBean.class);
        }
    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("申请提现");
        bcapply_type.setText(cardnameandnum);


        // The same input rules as ApplyPutForwardActivity: at most 9 integer digits, at most 2
        // decimal digits, a leading 0 followed only by a dot, and a bare leading dot turned into
        // "0.".
        bcapply_inputmoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // 整数部分最多 9 位
                if(charSequence.toString().contains(".")){
                    // More than 9 characters before the dot: "1234567890.5" becomes "123456789.5",
                    // with the cursor after the integer part.
                    if(charSequence.toString().indexOf(".")>9){
                        charSequence=charSequence.toString().subSequence(0,9)+charSequence.toString().substring(charSequence.toString().indexOf("."));
                        bcapply_inputmoney.setText(charSequence);
                        bcapply_inputmoney.setSelection(9);
                    }
                }else {
                    if(charSequence.toString().length()>9){
                        charSequence=charSequence.toString().subSequence(0,9);
                        bcapply_inputmoney.setText(charSequence);
                        bcapply_inputmoney.setSelection(9);
                    }
                }

                // 小数部分最多 2 位
                if(charSequence.toString().contains(".")){
                    // Characters after the dot for "7.125" are 5-1-1 = 3, so the text is cut to
                    // dot index plus 3, giving "7.12".
                    if(charSequence.length()-1 - charSequence.toString().indexOf(".") > 2){
                        charSequence = charSequence.toString().subSequence(0,
                                charSequence.toString().indexOf(".") + 3);
                        bcapply_inputmoney.setText(charSequence);
                        bcapply_inputmoney.setSelection(charSequence.length());
                    }
                }
                // 以 0 开头时后面只能跟小数点
                if(charSequence.toString().startsWith("0")
                        && charSequence.toString().trim().length()>1){
                    // "07" collapses to "0", while "0.7" is kept.
                    if(!charSequence.toString().substring(1, 2).equals(".")   ){
                        bcapply_inputmoney.setText(charSequence.subSequence(0, 1));
                        bcapply_inputmoney.setSelection(1);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

                // 以小数点开头时自动补 0
                if(bcapply_inputmoney.getText().toString().trim()!=null &&!bcapply_inputmoney.getText().toString().trim().equals("")){
                    // ".25" becomes "0.25", with the cursor placed after "0.".
                    if(bcapply_inputmoney.getText().toString().trim().substring(0,1).equals(".")){
                        bcapply_inputmoney.setText("0"+bcapply_inputmoney.getText().toString().trim());
                        bcapply_inputmoney.setSelection(2);
                    }
                }


            }
        });

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_bank_card_apply_pfw;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.basetitle_leftim:
                finish();
                break;
            case R.id.bcapply_button:
                bcapply_button.setEnabled(false);
                    // This point is reached only once the button has been enabled, which first
                    // happens when a balance reply (code 1 or 3) or a failure arrives.
                    if (AppUtile.isEditText(bcapply_inputmoney)) {
                        String money = bcapply_inputmoney.getText().toString().trim();
                        double moneyS = Double.parseDouble(money);
                        String ismoney = bcapply_isputforwardmoney.getText().toString().trim();
                        // The limit is read back from the displayed balance text rather than from
                        // mywithdrawBean. This lets one check serve both balance sources, code 1 and
                        // code 3. While no balance has been shown (its request failed) the limit
                        // is 0.
                        double ismoneys = ismoney.equals("") ? 0 : Double.parseDouble(ismoney);


                        // Example: with "80.25" shown, input "80.26" gives 80.26 > 80.25, so the
                        // over-limit toast appears. An equal amount goes through.
                        if (moneyS > ismoneys) {
                            bcapply_button.setEnabled(true);
                            ToastUtils.showShort(this, "提现金额超限", 1);
                        } else {
                            // Putting the constant first in equals also covers a null acname,
                            // which falls to type "1".
                            if("diasur".equals(acname)){
                                SubmitOk(2, moneyS,"2");
                            }else {
                                SubmitOk(2, moneyS,"1");
                            }
                        }
                    } else {
                        bcapply_button.setEnabled(true);
                        ToastUtils.showShort(this, "输入框不能为空", 1);
                    }


                break;
        }
    }


    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // Codes 1 and 3 enable the button on any non-null reply, whatever its code. A non-200
        // reply only shows the server message and leaves the balance field as it was.
        if(requestCode==1){
                mywithdrawBean=(MywithdrawBean) resultBean;
                if(mywithdrawBean!=null){
                    bcapply_button.setEnabled(true);
                    if(mywithdrawBean.getCode()==200){
                        bcapply_isputforwardmoney.setText(""+mywithdrawBean.getData().getCanWithdrawMoney());
                    }else {
                        ToastUtils.showShort(this,mywithdrawBean.getMessage(),1);
                    }

                }else {
                    bcapply_button.setEnabled(true);
                    ToastUtils.showShort(this,"出错了",1);
                }

        }else if(requestCode==2){
            SubmitBean submitBean=(SubmitBean) resultBean;
            // The button is enabled again before the code is checked, so a rejected submission can
            // be retried.
            if(submitBean!=null){
                bcapply_button.setEnabled(true);
                if(submitBean.getCode()==200) {
                    Intent intent1=new Intent(BankCardApplyPFWActivity.this,PutForwardSuccessActivity.class);
                    intent1.putExtra("withdrawNo",submitBean.getData().getWithdrawNo());
                    intent1.putExtra("withAmount",""+submitBean.getData().getWithAmount());
                    // Both intent extras are forwarded unchanged, along with the reply's
                    // withdrawal number and amount.
                    intent1.putExtra("cardnameandnum",cardnameandnum);
                    intent1.putExtra("acname",acname);
                    startActivity(intent1);
                    finish();
                }else {
                    ToastUtils.showShort(this, submitBean.getMessage(), 1);
                }

            }else {
                bcapply_button.setEnabled(true);
                ToastUtils.showShort(this,"出错了",1);
            }
        }else if(requestCode==3){
            // Code 3, the "diasur" balance. getBalanceAccount fills the same field the code 1 path
            // uses, so the check in onClick needs no branch.
            Diainfobean diainfobean=(Diainfobean)resultBean;
            if(diainfobean!=null){
                bcapply_button.setEnabled(true);
                if(diainfobean.getCode()==200){
                    bcapply_isputforwardmoney.setText(""+diainfobean.getData().getBalanceAccount());
                }else {
                    ToastUtils.showShort(this,diainfobean.getMessage(),1);
                }
            }else {
                bcapply_button.setEnabled(true);
                ToastUtils.showShort(this,"出错了请稍后重试" ,1);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // Same as a null reply: the button is enabled again and an error is shown.
        bcapply_button.setEnabled(true);
        ToastUtils.showShort(this,"出错了",1);
    }


    /**
     * @param requestCode 请求标示码
     * @param moneyss  用户填写的提现金额
     * @param putforwardtype  提现类型
     */
    public void SubmitOk(int requestCode, final double moneyss, String putforwardtype) {
        params.clear();
        // Plain decimal form: 100 becomes "100.0" and 123456789.12 stays "123456789.12".
        params.put("withdrawMoney",BigDecimal.valueOf(moneyss).toPlainString());
        // putforwardtype is "2" for acname "diasur" and "1" otherwise, as chosen in onClick.
        params.put("withdrawType",putforwardtype);
        OkHttpUtils.getInstance().postInviteWithParams(this, AgencyUrl.SubmitUrl,requestCode,SubmitBean.class,params);

    }
    /**
     * 通过 getToken 发起请求
     * @param url   URL地址
     * @param requestCode   请求标示码
     * @param tClass  需要解析成的类
     */
    public void getInviteInfo(String url, int requestCode, Class tClass) {
        // Passes its arguments straight to OkHttpUtils.getToken. The code 3 reply it starts is
        // handled in onSuccessResponse.
        OkHttpUtils.getInstance().getToken(this,url,requestCode,tClass);
    }
}
