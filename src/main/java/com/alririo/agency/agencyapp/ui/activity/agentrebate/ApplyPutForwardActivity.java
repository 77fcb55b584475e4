/*
 * Lets the user ask to withdraw money, up to a limit the server reports. initView wires the back
 * and submit clicks, starts the balance request and attaches a watcher that reshapes typed text
 * into at most 9 integer digits and 2 decimal digits. Replies come back through the WebResponse
 * callbacks, keyed by request code: 1 for the balance, 2 for the submission that SubmitOk sends. A
 * successful submission opens PutForwardSuccessActivity with the withdrawal number and amount,
 * then closes this screen.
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
import com.alririo.agency.agencyapp.bean.returnbeans.MywithdrawBean;
import com.alririo.agency.agencyapp.bean.returnbeans.SubmitBean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 功能：申请提现页面
 */
public class ApplyPutForwardActivity extends BaseActivity implements View.OnClickListener,WebResponse {
    /**
     * Withdrawal form. The withdrawable balance is loaded once with request code 1 and cached in
     * mywithdrawBean, and the click check reads the limit from that cache.
     */
    private TextView basetitle_title;
    private ImageView basetitle_leftim;
    private EditText apply_inputmoney;
    private TextView apply_isputforwardmoney;
    private Button apply_button;
    /**
     * Reused for each submission. SubmitOk clears it before filling it, so only the current
     * request's two fields are sent.
     */
    private HashMap<String,String> params;
    private MywithdrawBean mywithdrawBean;
    @Override
    public void initView() {
        basetitle_title=getViewID(R.id.basetitle_title);
        basetitle_leftim=getViewID(R.id.basetitle_leftim);
        apply_inputmoney=getViewID(R.id.apply_inputmoney);
        apply_isputforwardmoney=getViewID(R.id.apply_isputforwardmoney);
        apply_button=getViewID(R.id.apply_button);


        basetitle_leftim.setOnClickListener(this);
        apply_button.setOnClickListener(this);

        params=new HashMap<>();

        // Request code 1 routes the reply to the MywithdrawBean branch of onSuccessResponse. Until
        // that reply arrives mywithdrawBean is null, and a click only shows the generic error toast.
        OkHttpUtils.getInstance().postString(this, AgencyUrl.MywithdrawUrl,1,MywithdrawBean.class);


        // Edits are checked as they happen. onTextChanged trims the integer part, the decimal part
        // and leading zeros, and afterTextChanged puts a 0 in front of a bare leading dot. Each
        // correction calls setText, which runs the watcher again on the corrected text.
        apply_inputmoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // 整数部分最多 9 位
                if(charSequence.toString().contains(".")){
                    // indexOf gives the number of characters before the dot, so a value above 9
                    // means the integer part is too long. For example, "1234567890.5" keeps its
                    // first 9 digits plus ".5" to give "123456789.5", and the cursor goes right
                    // after the integer part.
                    if(charSequence.toString().indexOf(".")>9){
                        charSequence=charSequence.toString().subSequence(0,9)+charSequence.toString().substring(charSequence.toString().indexOf("."));
                        apply_inputmoney.setText(charSequence);
                        apply_inputmoney.setSelection(9);
                    }
                }else {
                    // Without a dot the whole text is the integer part, so "1234567890" is cut to
                    // "123456789".
                    if(charSequence.toString().length()>9){
                        charSequence=charSequence.toString().subSequence(0,9);
                        apply_inputmoney.setText(charSequence);
                        apply_inputmoney.setSelection(9);
                    }
                }

                // 小数部分最多 2 位
                if(charSequence.toString().contains(".")){
                    // Counts the characters after the dot. For "12.345" that is 6-1-2 = 3, which
                    // is more than 2, so the text is cut at the dot index plus 3 to give "12.34"
                    // and the cursor moves to its end.
                    if(charSequence.length()-1 - charSequence.toString().indexOf(".") > 2){
                        charSequence = charSequence.toString().subSequence(0,
                                charSequence.toString().indexOf(".") + 3);
                        apply_inputmoney.setText(charSequence);
                        apply_inputmoney.setSelection(charSequence.length());
                    }
                }
                // 以 0 开头时后面只能跟小数点
                if(charSequence.toString().startsWith("0")
                        && charSequence.toString().trim().length()>1){
                    // The character after a leading 0 must be the dot. "05" collapses to "0" with
                    // the cursor after it, while "0.5" is left alone.
                    if(!charSequence.toString().substring(1, 2).equals(".")   ){
                        apply_inputmoney.setText(charSequence.subSequence(0, 1));
                        apply_inputmoney.setSelection(1);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

                // 以小数点开头时自动补 0
                if(apply_inputmoney.getText().toString().trim()!=null &&!apply_inputmoney.getText().toString().trim().equals("")){
                    // If the first character is ".", a 0 is put in front, so ".5" becomes "0.5"
                    // and the cursor sits after the "0." prefix.
                    if(apply_inputmoney.getText().toString().trim().substring(0,1).equals(".")){
                        apply_inputmoney.setText("0"+apply_inputmoney.getText().toString().trim());
                        apply_inputmoney.setSelection(2);
                    }
                }


            }
        });

    }

    @Override
    public void initData() throws Exception {
        // Only the title is set here. The balance text is filled in later by the code 1 reply.
        basetitle_title.setText("申请提现");
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_apply_put_forward;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.basetitle_leftim:
                finish();
                break;
            case R.id.apply_button:
                // Disabled first to block double submits. Every path that sends nothing enables it
                // again here, and the submit path enables it again when a SubmitBean reply reaches
                // onSuccessResponse or the request fails.
                apply_button.setEnabled(false);
                // Checks run from the outside in: the balance is loaded, the balance reply has
                // code 200, AppUtile.isEditText accepts the input, and the amount is within the
                // limit. A request is sent only when all of them pass.
                if(mywithdrawBean!=null){
                    if(mywithdrawBean.getCode()==200){
                        if(AppUtile.isEditText(apply_inputmoney)){
                            String money=apply_inputmoney.getText().toString().trim();
                            // Example: with a limit of 150.5, input "200" is rejected with the
                            // over-limit toast. Input "150.5" passes, because only a strictly
                            // larger amount is refused.
                            double moneyS=Double.parseDouble(money);
                            if(moneyS>mywithdrawBean.getData().getCanWithdrawMoney()){
                                apply_button.setEnabled(true);
                                ToastUtils.showShort(this,"提现金额超限",1);
                            }else {
                                // Request code 2 routes the reply to the SubmitBean branch of
                                // onSuccessResponse.
                                SubmitOk(2,moneyS);
                            }
                        }else {
                            apply_button.setEnabled(true);
                            ToastUtils.showShort(this,"输入框不能为空",1);
                        }
                    }else {
                        apply_button.setEnabled(true);
                        ToastUtils.showShort(this,mywithdrawBean.getMessage(),1);
                    }
                }else {
                    apply_button.setEnabled(true);
                    ToastUtils.showShort(this,"出错了",1);
                }
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // Request code 1 stores the reply so onClick can check against it, then shows
        // canWithdrawMoney as text (150.5 shows as "150.5"). A non-200 code shows the server
        // message instead.
        if(requestCode==1){
            mywithdrawBean=(MywithdrawBean) resultBean;
            if(mywithdrawBean!=null){
                if(mywithdrawBean.getCode()==200){
                    apply_isputforwardmoney.setText(""+mywithdrawBean.getData().getCanWithdrawMoney());
                }else {
                    ToastUtils.showShort(this,mywithdrawBean.getMessage(),1);
                }

            }else {
                ToastUtils.showShort(this,"出错了",1);
            }

        }else if(requestCode==2){
            // Request code 2 is the submission. The button is enabled again before the code is
            // checked, so a rejected request can be retried at once.
            SubmitBean submitBean=(SubmitBean) resultBean;
            if(submitBean!=null){
                apply_button.setEnabled(true);
                if(submitBean.getCode()==200) {
                    // On code 200, the withdrawal number and the amount (turned into a string) go
                    // to PutForwardSuccessActivity, and this screen closes.
                    Intent intent1=new Intent(ApplyPutForwardActivity.this,PutForwardSuccessActivity.class);
                    intent1.putExtra("withdrawNo",submitBean.getData().getWithdrawNo());
                    intent1.putExtra("withAmount",""+submitBean.getData().getWithAmount());
                    startActivity(intent1);
                    finish();
                }else {
                    ToastUtils.showShort(this, submitBean.getMessage(), 1);
                }

            }else {
                apply_button.setEnabled(true);
                ToastUtils.showShort(this,"出错了",1);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // Only a failed submission enables the button again. A failed balance request leaves
        // mywithdrawBean null, so later clicks end at the generic error toast.
        if(requestCode==2){
            apply_button.setEnabled(true);
        }
        ToastUtils.showShort(this,"出错了",1);
    }


    /**
     * @param requestCode 请求标示码
     * @param moneyss  用户填写的提现金额
     */
    public void SubmitOk(int requestCode, final double moneyss) {
        params.clear();
        // The amount is sent in plain decimal form, so 100 becomes "100.0", 12.5 stays "12.5" and
        // 123456789.12 stays "123456789.12" (no exponent).
        params.put("withdrawMoney",BigDecimal.valueOf(moneyss).toPlainString());
        // withdrawType is fixed at "1" on this screen.
        params.put("withdrawType","1");
        // The reply returns to this activity's callbacks with the caller's request code, which
        // onClick passes as 2.
        OkHttpUtils.getInstance().postInviteWithParams(this, AgencyUrl.SubmitUrl,requestCode,SubmitBean.class,params);

    }

}
