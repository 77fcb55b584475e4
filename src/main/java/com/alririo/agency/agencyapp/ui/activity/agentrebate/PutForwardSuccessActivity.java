/*
 * Shows a finished withdrawal's amount and number, taken from the "withAmount" and "withdrawNo"
 * extras. The "cardnameandnum" and "acname" extras are kept only to pass on. The button uses them
 * to reopen the withdrawal application screen and closes this one.
 */
package com.alririo.agency.agencyapp.ui.activity.agentrebate;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;

public class PutForwardSuccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView basetitle_leftim;
    private TextView basetitle_title;
    private TextView su_money;
    private TextView su_ddnum;
    private Button su_button;
    private String cardnameandnum;
    private String acname;


    @Override
    public void initView() {
        basetitle_title = getViewID(R.id.basetitle_title);
        basetitle_leftim = getViewID(R.id.basetitle_leftim);
        su_money = getViewID(R.id.su_money);
        su_ddnum = getViewID(R.id.su_ddnum);
        su_button = getViewID(R.id.su_button);

        basetitle_leftim.setOnClickListener(this);
        su_button.setOnClickListener(this);

        Intent intent = getIntent();
        // A missing extra gives null, and setText then shows an empty field rather than failing.
        String withdrawNo = intent.getStringExtra("withdrawNo");
        String withAmount = intent.getStringExtra("withAmount");
        cardnameandnum = intent.getStringExtra("cardnameandnum");
        acname = intent.getStringExtra("acname");

        su_money.setText(withAmount);
        su_ddnum.setText(withdrawNo);

    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("提现成功");
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_put_forward_success;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                finish();
                break;
            case R.id.su_button:
                // Forwarding the two saved extras lets the application screen show the same card
                // label and "acname" it was first given. finish then removes this screen from the
                // back stack.
                Intent intent = new Intent(PutForwardSuccessActivity.this, BankCardApplyPFWActivity.class);
                intent.putExtra("cardnameandnum", cardnameandnum);
                intent.putExtra("acname", acname);
                startActivity(intent);
                finish();

                break;
        }
    }
}
