/*
 * Displays one withdrawal record from string extras on the launching Intent, with no network
 * calls. initView binds the views and reads the extras into fields. initData copies them into the
 * text views and colours the status by its value, so initData depends on initView having run
 * first.
 */
package com.alririo.agency.agencyapp.ui.activity.agentrebate;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;

/**
 * 提现详情
 */
public class PutForWardDetailsActivity extends BaseActivity implements View.OnClickListener {


    private ImageView basetitle_leftim;
    private TextView basetitle_title;
    private TextView pfwd_ordernum;
    private TextView pfwd_putforwardmoney;
    private TextView pfwd_bankcrad;
    private TextView pfwd_idcardname;
    private TextView pfwd_idcardnum;


    /**
     * ordnum1, putformoney, bankname, cardpeoplename and putforwardtype hold the extras between
     * initView and initData.
     */
    private String ordnum1;
    private String putformoney;
    private String bankname;
    private String cardpeoplename;
    private String putforwardtype;
    private String ordnum;

    @Override
    public void initView() {
        basetitle_leftim = getViewID(R.id.basetitle_leftim);
        basetitle_title = getViewID(R.id.basetitle_title);
        pfwd_ordernum = getViewID(R.id.pfwd_ordernum);
        pfwd_putforwardmoney = getViewID(R.id.pfwd_putforwardmoney);
        pfwd_bankcrad = getViewID(R.id.pfwd_bankcrad);
        pfwd_idcardname = getViewID(R.id.pfwd_idcardname);
        pfwd_idcardnum = getViewID(R.id.pfwd_idcardnum);

        basetitle_leftim.setOnClickListener(this);
        Intent intent = getIntent();
        // Keys must match those set by the launching screen; a missing key yields null.
        ordnum1 = intent.getStringExtra("ordnum");
        putformoney = intent.getStringExtra("putformoney");
        bankname = intent.getStringExtra("bankname");
        cardpeoplename = intent.getStringExtra("cardpeoplename");
        putforwardtype= intent.getStringExtra("putforwardtype");

    }

    @Override
    public void initData() throws Exception {

        basetitle_title.setText("提现详情");
        pfwd_ordernum.setText(ordnum1);
        pfwd_putforwardmoney.setText(putformoney);
        pfwd_bankcrad.setText(bankname);
        pfwd_idcardname.setText(cardpeoplename);
        // The status text is shown in the pfwd_idcardnum view.
        pfwd_idcardnum.setText(putforwardtype);
        // Only an exact match with the in-progress status string gets text_7_color; every other
        // status gets text_10_color.
        if (putforwardtype.equals("提现中")){

            pfwd_idcardnum.setTextColor(getResources().getColor(R.color.text_7_color));
        }else {
            pfwd_idcardnum.setTextColor(getResources().getColor(R.color.text_10_color));

        }

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_put_for_ward_details;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.basetitle_leftim:
                finish();
                break;
        }
    }
}
