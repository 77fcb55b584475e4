/*
 * Shows the account balance with yesterday's and last month's profit, opens the player and QR-code
 * management screens, and starts a withdrawal. initDate sends two independent GETs, codes 1 and 2,
 * and their replies fill the labels in whatever order they arrive. The withdrawal is a two-step
 * chain: the button disables itself and posts a check as code 3, and that reply sets intentType
 * and requests user info as code 4. The code 4 reply then opens either the withdrawal page or the
 * bind-card page and finishes the host activity. The code 4 reply relies on intentType having been
 * set by the code 3 step before it.
 */
package com.alririo.agency.agencyapp.ui.fragment.diamondsfg;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseDiabean;
import com.alririo.agency.agencyapp.base.BaseFragment;
import com.alririo.agency.agencyapp.bean.returnbeans.DIaProInfobean;
import com.alririo.agency.agencyapp.bean.returnbeans.Diainfobean;
import com.alririo.agency.agencyapp.bean.returnbeans.Infotbean;
import com.alririo.agency.agencyapp.ui.activity.agentrebate.BankCardApplyPFWActivity;
import com.alririo.agency.agencyapp.ui.activity.bindcard.NoBindBankCardActivity;
import com.alririo.agency.agencyapp.ui.activity.diamondsrebate.ErWeiMaManageActivity;
import com.alririo.agency.agencyapp.ui.activity.diamondsrebate.PlayerManageActivity;
import com.alririo.agency.agencyapp.ui.activity.info.CertificationActivity;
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
 * 钻石返利  概况
 */

public class SurveyFg extends BaseFragment implements View.OnClickListener, WebResponse {
    private TextView sur_money, sur_yesterdaymoney, sur_lastmonthmoney;
    private LinearLayout sur_useradministration;
    private LinearLayout sur_erweimainvitation;
    /**
     * Disabled while the withdrawal chain runs so a second tap cannot start another one. The
     * failure branches of codes 3 and 4, and onFailResponse, enable it again.
     */
    private Button sur_button;
    /**
     * bankcard holds the last four card digits or "****". intentType is written by the code 3
     * reply and read by the code 4 reply, as "okIntentPutForWard" for withdrawal or
     * "okIntentNobindban" for binding a card.
     */
    private String bankcard,intentType;
    private Infotbean infobean;

    @Override
    public int setLayoutResouceId() {
        return R.layout.surveyfg;
    }

    @Override
    protected void initDate() {
        // Balance and profit come from separate endpoints, and each reply is routed by its code, 1
        // or 2.
        getInviteInfo(AgencyUrl.DiainfoUrl, 1, Diainfobean.class);
        getInviteInfo(AgencyUrl.DiaprofitinfoUrl, 2, DIaProInfobean.class);
    }

    @Override
    protected void initView() {
        sur_money = (TextView) getViewID(R.id.sur_money);
        sur_yesterdaymoney = (TextView) getViewID(R.id.sur_yesterdaymoney);
        sur_lastmonthmoney = (TextView) getViewID(R.id.sur_lastmonthmoney);

        sur_useradministration = (LinearLayout) getViewID(R.id.sur_useradministration);
        sur_erweimainvitation = (LinearLayout) getViewID(R.id.sur_erweimainvitation);

        sur_button = (Button) getViewID(R.id.sur_button);
        sur_useradministration.setOnClickListener(this);
        sur_erweimainvitation.setOnClickListener(this);
        sur_button.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sur_useradministration:
                goToActivity(PlayerManageActivity.class);
                break;
            case R.id.sur_erweimainvitation:
                goToActivity(ErWeiMaManageActivity.class);
                break;
            case R.id.sur_button:
                //申请提现
                sur_button.setEnabled(false);
                // Code 3 checks whether a withdrawal may start; its reply decides which step
                // follows.
                OkHttpUtils.getInstance().postString(this, AgencyUrl.ChecksUrl, 3, BaseDiabean.class);
                break;
        }
    }


    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requesCode) throws IOException {
        if (requesCode == 1) {
            Diainfobean diainfobean = (Diainfobean) resultBean;
            if (diainfobean != null) {
                if (diainfobean.getCode() == 200) {
                    // Concatenating "" turns the returned balance into text just as the server
                    // sent it, with no formatting.
                    sur_money.setText(diainfobean.getData().getBalanceAccount() + "");
                } else {
                    ToastUtils.showShort(getActivity(), diainfobean.getMessage(), Toast.LENGTH_LONG);
                }
            } else {
                ToastUtils.showShort(getActivity(), "出错了请稍后重试", Toast.LENGTH_LONG);
            }
        } else if (requesCode == 2) {
            DIaProInfobean diaProInfobean = (DIaProInfobean) resultBean;
            if (diaProInfobean != null) {
                if (diaProInfobean.getCode() == 200) {
                    sur_yesterdaymoney.setText(diaProInfobean.getData().getYesterdayProfit() + "");
                    sur_lastmonthmoney.setText(diaProInfobean.getData().getLastMonthProfit() + "");
                } else {
                    ToastUtils.showShort(getActivity(), diaProInfobean.getMessage(), Toast.LENGTH_LONG);
                }
            } else {
                ToastUtils.showShort(getActivity(), "出错了请稍后重试", Toast.LENGTH_LONG);
            }
        } else if (requesCode == 3) {
            BaseDiabean baseDiabean = (BaseDiabean) resultBean;
            if (baseDiabean != null) {
                // 200 leads toward the withdrawal page; the button stays disabled until the code 4
                // reply.
                if (baseDiabean.getCode() == 200) {
                    intentType="okIntentPutForWard";
                    InfoOk(4);
                } else if (baseDiabean.getCode() == 16045) {
                    //未实名
                    sur_button.setEnabled(true);
                    goToActivity(CertificationActivity.class);
                } else if (baseDiabean.getCode()==16046){
                    intentType="okIntentNobindban";
                    InfoOk(4);
                }else {
                    sur_button.setEnabled(true);
                    ToastUtils.showShort(getActivity(), baseDiabean.getMessage(), Toast.LENGTH_LONG);
                }
            } else {
                sur_button.setEnabled(true);
                ToastUtils.showShort(getActivity(), "出错了", Toast.LENGTH_LONG);
            }
        } else if (requesCode == 4) {
            infobean = (Infotbean) resultBean;
            if (infobean != null) {
                // The button is enabled as soon as any non-null reply arrives, before its code is
                // checked.
                sur_button.setEnabled(true);
                // This reply carries its code as a string inside getResult(), unlike the numeric
                // codes of the other replies.
                if (infobean.getResult().getCode().equals("200")) {
                    Intent intent = new Intent();
                    if (intentType.equals("okIntentPutForWard")){
                        intent.setClass(getActivity(), BankCardApplyPFWActivity.class);
                        if (infobean.getResult().getData().getBankCard() != null && !infobean.getResult().getData().getBankCard().equals("")) {
                            // Keeps the last four characters of the card number, so a number
                            // ending in 1234 gives "1234". A null or empty number shows "****"
                            // instead.
                            bankcard = infobean.getResult().getData().getBankCard().substring(infobean.getResult().getData().getBankCard().length() - 4);
                        } else {
                            bankcard = "****";
                        }
                        // Produces the bank name, two spaces, "尾号" and then the digits, such as
                        // bank name plus "  尾号1234".
                        intent.putExtra("cardnameandnum", infobean.getResult().getData().getBankName() + "  尾号" + bankcard);
                        intent.putExtra("acname","diasur");
                    }else {
                        intent.setClass(getActivity(), NoBindBankCardActivity.class);
                        intent.putExtra("username", infobean.getResult().getData().getProofName());
                        intent.putExtra("useridcard", infobean.getResult().getData().getIdcard());
                    }
                    startActivity(intent);
                    // The host activity is finished after the next screen starts, so back
                    // navigation does not return to it.
                    getActivity().finish();
                } else {
                    ToastUtils.showShort(getActivity(), infobean.getResult().getMessage(), Toast.LENGTH_LONG);
                }
            } else {
                sur_button.setEnabled(true);
                ToastUtils.showShort(getActivity(), "出错了", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requesCode) {
        // Only codes 3 and 4 belong to the withdrawal chain, so only they re-enable the button;
        // codes 1 and 2 just show the toast.
        if (requesCode == 3 || requesCode == 4) {
            sur_button.setEnabled(true);
        }
        ToastUtils.showShort(getActivity(), "出错了", Toast.LENGTH_LONG);
    }

    //获取账户信息
    public void getInviteInfo(String myUrl,int code,Class clazz) {
        // Generic token GET; the reply is parsed as clazz and routed to onSuccessResponse by code.
        OkHttpUtils.getInstance().getToken(this, myUrl, code, clazz);
    }
    //请求提现所需的用户信息
    public void InfoOk(int code) {
        // The body comes from RequestUtile.getbyte and is compressed by ZipUtils before posting.
        // Any exception from these steps is caught and printed here rather than passed to
        // onFailResponse.
        String getbyte = RequestUtile.getbyte();
        try {
            byte[] bytes = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.InfotUrl, code, Infotbean.class, bytes, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
