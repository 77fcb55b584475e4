/*
 * Shows the withdrawal card already bound to the user, using the name, ID number, card number and
 * bank name passed as intent extras, and offers a button to replace it. initView must run before
 * initData, because it reads the extras that initData writes into the text views. The replace
 * button opens NoBindBankCardActivity, passing only the name and ID number.
 */
package com.alririo.agency.agencyapp.ui.activity.bindcard;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;

//这是已经有银行卡的时候显示的页面
public class IsBindBankCardActivity extends BaseActivity implements View.OnClickListener {
    private ImageView basetitle_leftim;
    private TextView basetitle_title;
    private TextView isbingdbankcard_name;
    private TextView isbingdbankcard_idcard;
    private TextView isbingdbankcard_bankcrad;
    private LinearLayout isbingdbankcard_bank;
    private Button isbingdbankcard_button;
    private TextView isbingdbankcard_bankname;
    private String username;
    /**
     * Holds the "username" extra; it is the value displayed and forwarded when the card is
     * replaced.
     */
    private String username1;
    private String useridcard;
    private String bankname;
    private String bankcard;



    @Override
    public void initView() {
        basetitle_leftim = getViewID(R.id.basetitle_leftim);
        basetitle_title = getViewID(R.id.basetitle_title);
        isbingdbankcard_name = getViewID(R.id.isbingdbankcard_name);
        isbingdbankcard_idcard = getViewID(R.id.isbingdbankcard_idcard);
        isbingdbankcard_bankcrad = getViewID(R.id.isbingdbankcard_bankcrad);
        isbingdbankcard_bank = getViewID(R.id.isbingdbankcard_bank);
        isbingdbankcard_button = getViewID(R.id.isbingdbankcard_button);
        isbingdbankcard_bankname = getViewID(R.id.isbingdbankcard_bankname);
        basetitle_leftim.setOnClickListener(this);
        isbingdbankcard_button.setOnClickListener(this);
        Intent intent = getIntent();
        username1 = intent.getStringExtra("username");
        useridcard = intent.getStringExtra("useridcard");
        bankname = intent.getStringExtra("bankname");
        bankcard = intent.getStringExtra("bankcard");

    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("提现账号");
        isbingdbankcard_name.setText(username1);
        isbingdbankcard_idcard.setText(useridcard);
        isbingdbankcard_bankcrad.setText(bankcard);
        isbingdbankcard_bankname.setText(bankname);

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_is_bind_bank_card;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                finish();
                break;

            case R.id.isbingdbankcard_button:  //这是更换银行卡点击事件
                Intent intent = new Intent(IsBindBankCardActivity.this, NoBindBankCardActivity.class);
                // The name and ID number are forwarded only when both are non-null and non-empty;
                // otherwise the tap does nothing and shows no message.
                if (username1!=null&&useridcard!=null&&!username1.equals("")&&!useridcard.equals("")) {
                    // The bank name and card number are not forwarded, so the next screen starts
                    // with its placeholder bank label.
                    intent.putExtra("username",username1);
                    intent.putExtra("useridcard",useridcard);
                    startActivity(intent);
                    // Called after startActivity, so the replacement screen is already launched
                    // when this one is closed.
                    finishActivity(IsBindBankCardActivity.this);
                }
                break;

        }
    }
}
