/*
 * Fetches the list of card-issuing banks from the server, shows it in a list and returns the bank
 * the user taps to the screen that opened it. initView reads the "banknames" extra, and initData
 * sets the title and sends the request. onSuccessResponse, keyed by request code 1, looks up the
 * row whose name equals that extra, builds the adapter with that row's index and installs a tap
 * handler. The tap handler returns the bank name and code with result code 200 and then finishes.
 * Callers pass "No" as "banknames" when no bank has been chosen yet.
 */
package com.alririo.agency.agencyapp.ui.activity.bindcard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.BankDictBean;
import com.alririo.agency.agencyapp.ui.adapter.BankDictAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;

import okhttp3.Call;

public class ChoiceBankActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private ImageView basetitle_leftim;
    private TextView basetitle_title;
    private ListView choicebank_listview;
    private String banknames;
    /**
     * Index of the preselected row passed to the adapter; it keeps 10000 when banknames is "No" or
     * when no bank name matches.
     */
    private int num = 10000;

    @Override
    public void initView() {
        basetitle_leftim = getViewID(R.id.basetitle_leftim);
        basetitle_title = getViewID(R.id.basetitle_title);
        choicebank_listview = getViewID(R.id.choicebank_listview);
        basetitle_leftim.setOnClickListener(this);
        Intent intent = getIntent();
        // Read here but only used once the response arrives, where it is compared against each
        // returned bank name.
        banknames = intent.getStringExtra("banknames");
    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("选择发卡行信息");
        BankDictOk();

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_choice_bank;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                finish();
                break;

        }

    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            final BankDictBean bankDictBean = (BankDictBean) resultBean;
            if (bankDictBean != null) {
                // The server's code is compared as the string "200"; any other code shows the
                // server's own message instead of a list.
                if (bankDictBean.getResult().getCode().equals("200")) {
                    if (!banknames.equals("No")) {  //获取默认银行条数
                        // The loop does not break, so if a name appears twice the last match wins;
                        // for example, names [A, B, A] with banknames A give num = 2.
                        for (int i = 0; i < bankDictBean.getResult().getData().size(); i++) {
                            if (bankDictBean.getResult().getData().get(i).getBanName().equals(banknames)) {
                                num = i;
                            }
                        }

                    }
                    BankDictAdapter bankDictAdapter = new BankDictAdapter(this, bankDictBean.getResult().getData(), num);
                    choicebank_listview.setAdapter(bankDictAdapter);
                    // The listener indexes the same bankDictBean list the adapter shows, so the
                    // tapped position maps straight to a bank entry.
                    choicebank_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            intent.putExtra("bankname", bankDictBean.getResult().getData().get(position).getBanName());
                            intent.putExtra("bankcode", bankDictBean.getResult().getData().get(position).getBankCode());
                            // 200 is the result code NoBindBankCardActivity checks before reading
                            // the "bankname" and "bankcode" extras.
                            setResult(200, intent);
                            finish();
                        }
                    });
                } else {
                    ToastUtils.showShort(ChoiceBankActivity.this, bankDictBean.getResult().getMessage(), 1);
                }
            } else {
                ToastUtils.showShort(ChoiceBankActivity.this, "出错了", 1);
            }
        }

    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // Failures are left entirely to BaseActivity's handling.
        super.onFailResponse(call, e, requestCode);
    }

    //银行卡行信息查询
    public void BankDictOk() {
        // Builds the request string, compresses its bytes and posts it with request code 1 and
        // BankDictBean as the reply type. This activity is the callback, so the reply lands in
        // onSuccessResponse. An exception here is only printed, and the list then stays empty.
        String getbyte = RequestUtile.getbyte();
        byte[] compress = null;
        try {
            compress = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.BankDictUrl, 1, BankDictBean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
