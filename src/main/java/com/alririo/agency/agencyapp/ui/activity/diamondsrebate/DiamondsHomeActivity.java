/*
 * Diamond rebate home screen. On start it sends three token requests, and their replies fill in
 * the balance, the profit figures and the progress list. Its clicks open the related screens. Each
 * network call carries a request code, and onSuccessResponse and onFailResponse branch on that
 * code. Withdrawal is a two-step chain: the check request (code 3) picks a target and stores it in
 * intentType, then InfoOk sends the info request (code 4). The info reply opens either the bank
 * card withdrawal screen or the bind-card screen, then closes this one.
 */
package com.alririo.agency.agencyapp.ui.activity.diamondsrebate;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.BaseDiabean;
import com.alririo.agency.agencyapp.bean.returnbeans.DIaProInfobean;
import com.alririo.agency.agencyapp.bean.returnbeans.Diainfobean;
import com.alririo.agency.agencyapp.bean.returnbeans.Infotbean;
import com.alririo.agency.agencyapp.bean.returnbeans.ProgressBean;
import com.alririo.agency.agencyapp.ui.activity.agentrebate.BankCardApplyPFWActivity;
import com.alririo.agency.agencyapp.ui.activity.bindcard.NoBindBankCardActivity;
import com.alririo.agency.agencyapp.ui.activity.info.CertificationActivity;
import com.alririo.agency.agencyapp.ui.activity.msg.BannerWebActivity;
import com.alririo.agency.agencyapp.ui.adapter.DiaNewHomeAdapter;
import com.alririo.agency.agencyapp.ui.view.DiaNewHomeDialog;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.PopUtils;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DiamondsHomeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView baseytitle_leftim;
    private TextView baseytitle_title, baseytitle_righttitle;
    private TextView dia_money, dia_dialog, dia_yestodaymoney, dia_lastmoney, dia_isbindplayer, dia_caninvite;
    private RadioButton dia_oneradiobutton, dia_tworadiobutton, dia_threeradiobutton, dia_fourradiobutton;
    private ListView dia_listview;
    private Button dia_button;
    private TextView dia_putbutton, dia_canputmoney;
    private LinearLayout dia_nullpage;
    private RelativeLayout dia_listra;
    /**
     * Set only by a successful check reply (code 3), to one of two marker strings. The code 4
     * branch reads it to choose the next screen, so InfoOk(4) must only follow a check that set
     * it.
     */
    private String intentType;

    @Override
    public int getcolor() {
        return 2;
    }

    @Override
    public void initView() {
        baseytitle_leftim = getViewID(R.id.baseytitle_leftim);
        baseytitle_title = getViewID(R.id.baseytitle_title);
        baseytitle_righttitle = getViewID(R.id.baseytitle_righttitle);
        dia_money = getViewID(R.id.dia_money);
        dia_dialog = getViewID(R.id.dia_dialog);
        dia_yestodaymoney = getViewID(R.id.dia_yestodaymoney);
        dia_lastmoney = getViewID(R.id.dia_lastmoney);
        dia_isbindplayer = getViewID(R.id.dia_isbindplayer);
        dia_caninvite = getViewID(R.id.dia_caninvite);
        dia_oneradiobutton = getViewID(R.id.dia_oneradiobutton);
        dia_tworadiobutton = getViewID(R.id.dia_tworadiobutton);
        dia_threeradiobutton = getViewID(R.id.dia_threeradiobutton);
        dia_fourradiobutton = getViewID(R.id.dia_fourradiobutton);
        dia_listview = getViewID(R.id.dia_listview);
        dia_button = getViewID(R.id.dia_button);
        dia_putbutton = getViewID(R.id.dia_putbutton);
        dia_canputmoney = getViewID(R.id.dia_canputmoney);
        dia_nullpage = getViewID(R.id.dia_nullpage);
        dia_listra = getViewID(R.id.dia_listra);
        baseytitle_leftim.setOnClickListener(this);
        baseytitle_righttitle.setOnClickListener(this);
        dia_fourradiobutton.setOnClickListener(this);
        dia_threeradiobutton.setOnClickListener(this);
        dia_tworadiobutton.setOnClickListener(this);
        dia_oneradiobutton.setOnClickListener(this);
        dia_button.setOnClickListener(this);
        dia_putbutton.setOnClickListener(this);
        dia_dialog.setOnClickListener(this);
        // The guide entry starts hidden. Only the code 1 reply can show it, when the server
        // reports the strategy as unread.
        baseytitle_righttitle.setVisibility(View.GONE);
        // The six numeric views go into one list and are passed together to
        // AppUtile.getnumbertype.
        textViewList = new ArrayList<>();
        textViewList.add(dia_money);
        textViewList.add(dia_yestodaymoney);
        textViewList.add(dia_lastmoney);
        textViewList.add(dia_isbindplayer);
        textViewList.add(dia_caninvite);
        textViewList.add(dia_canputmoney);
        AppUtile.getnumbertype(this, textViewList);
    }

    @Override
    public void initData() throws Exception {
        baseytitle_title.setText("钻石返利");
        baseytitle_righttitle.setText("新手引导");
        // Each branch below updates only its own views, so none of these three requests relies on
        // another having answered first.
        getInviteInfo(AgencyUrl.DiainfoUrl, 1, Diainfobean.class);
        getInviteInfo(AgencyUrl.DiaprofitinfoUrl, 2, DIaProInfobean.class);
        getInviteInfo(AgencyUrl.ProgressUrl, 5, ProgressBean.class);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_diamonds_home;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dia_dialog:
                LayoutInflater layoutInflater = LayoutInflater.from(DiamondsHomeActivity.this);
                View view = layoutInflater.inflate(R.layout.diahomepoptextview, null);
                PopUtils.getPop(view, dia_dialog);
                break;
            case R.id.dia_oneradiobutton:
                goToActivity(ErWeiMaManageActivity.class);
                break;
            case R.id.dia_tworadiobutton:
                // The bound and allowed counts sent to the next screen come from the stored code 2
                // bean. Until that reply has succeeded, a tap here does nothing.
                if (diaProInfobean != null && diaProInfobean.getCode() == 200) {
                    Intent intent = new Intent();
                    intent.setClass(DiamondsHomeActivity.this, PlayerManageActivity.class);
                    intent.putExtra("isbindnum", diaProInfobean.getData().getBindPlayerNum());
                    intent.putExtra("isinvitenum", diaProInfobean.getData().getAllowNum());
                    startActivity(intent);
                }
                break;
            case R.id.dia_threeradiobutton:
                goToActivity(DosActivity.class);
                break;
            case R.id.dia_fourradiobutton:
                Intent intentdiaim = new Intent(context, BannerWebActivity.class);
                intentdiaim.putExtra("weburl", "file:///android_asset/rebeteHelp.html");
                context.startActivity(intentdiaim);
                break;
            case R.id.dia_button:
                // Opens the same player screen as the second radio button, but without the two
                // count extras.
                goToActivity(PlayerManageActivity.class);
                break;
            case R.id.dia_putbutton:
                // Disabled so a second withdrawal check cannot start while one is pending. It is
                // enabled again in the request 3 branches that end the flow there, and in every
                // request 4 outcome, failures included.
                dia_putbutton.setEnabled(false);
                OkHttpUtils.getInstance().postString(DiamondsHomeActivity.this, AgencyUrl.ChecksUrl, 3, BaseDiabean.class);
                break;
            case R.id.baseytitle_leftim:
                finish();
                break;
            case R.id.baseytitle_righttitle:
                Intent intentdia = new Intent(context, BannerWebActivity.class);
                intentdia.putExtra("weburl", "https://www.agency.example/game/agentRebate/index.html");
                intentdia.putExtra("type", 1000);
                context.startActivity(intentdia);
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            Diainfobean diainfobean = (Diainfobean) resultBean;
            if (diainfobean != null) {
                if (diainfobean.getCode() == 200) {
                    // Shows the withdrawable balance. The guide title and its dialog appear only
                    // while isIsReadStrategy is false; otherwise the title is hidden again.
                    dia_canputmoney.setText("" + diainfobean.getData().getBalanceAccount());
                    if (!diainfobean.getData().isIsReadStrategy()) {
                        baseytitle_righttitle.setVisibility(View.VISIBLE);
                        DiaNewHomeDialog diaNewHomeDialog = new DiaNewHomeDialog(DiamondsHomeActivity.this, "https://www.agency.example/game/agentRebate/index.html");
                        diaNewHomeDialog.show();
                    } else {
                        baseytitle_righttitle.setVisibility(View.GONE);
                    }
                } else if (!"".equals(diainfobean.getMessage())) {
                    ToastUtils.showShort(DiamondsHomeActivity.this, diainfobean.getMessage(), 1);
                }
            } else {
                ToastUtils.showShort(DiamondsHomeActivity.this, "出错了请稍后重试", 1);
            }
        } else if (requestCode == 2) {
            // Kept in a field rather than a local, because the second radio button's click reads
            // it later. Each reply overwrites it, including a null one.
            diaProInfobean = (DIaProInfobean) resultBean;
            if (diaProInfobean != null) {
                if (diaProInfobean.getCode() == 200) {
                    dia_money.setText("" + diaProInfobean.getData().getThisMonthProfit());
                    dia_yestodaymoney.setText("" + diaProInfobean.getData().getYesterdayProfit());
                    dia_lastmoney.setText("" + diaProInfobean.getData().getLastMonthProfit());
                    dia_isbindplayer.setText("" + diaProInfobean.getData().getBindPlayerNum());
                    dia_caninvite.setText("" + diaProInfobean.getData().getAllowNum());
                } else if (!"".equals(diaProInfobean.getMessage())) {
                    ToastUtils.showShort(DiamondsHomeActivity.this, diaProInfobean.getMessage(), 1);
                }
            } else {
                ToastUtils.showShort(DiamondsHomeActivity.this, "出错了请稍后重试", 1);
            }
        } else if (requestCode == 3) {
            BaseDiabean baseDiabean = (BaseDiabean) resultBean;
            if (baseDiabean != null) {
                if (baseDiabean.getCode() == 200) {
                    // The check passed, so the info reply should lead to the withdrawal screen.
                    intentType = "okIntentPutForWard";
                    InfoOk(4);
                } else if (baseDiabean.getCode() == 16045) {
                    dia_putbutton.setEnabled(true);
                    goToActivity(CertificationActivity.class);
                } else if (baseDiabean.getCode() == 16046) {
                    intentType = "okIntentNobindban";
                    InfoOk(4);
                } else {
                    dia_putbutton.setEnabled(true);
                    if (!"".equals(baseDiabean.getMessage())) {
                        ToastUtils.showShort(DiamondsHomeActivity.this, baseDiabean.getMessage(), 1);
                    }
                }
            } else {
                dia_putbutton.setEnabled(true);
                ToastUtils.showShort(DiamondsHomeActivity.this, "出错了", 1);
            }
        } else if (requestCode == 4) {
            infobean = (Infotbean) resultBean;
            if (infobean != null) {
                // Released before the code test, so non-200 info replies also leave the button
                // usable.
                dia_putbutton.setEnabled(true);
                if (infobean.getResult().getCode().equals("200")) {
                    Intent intent = new Intent();
                    // Any marker other than the withdrawal one, which here means the 16046 marker,
                    // falls to the bind-card branch.
                    if (intentType.equals("okIntentPutForWard")) {
                        intent.setClass(DiamondsHomeActivity.this, BankCardApplyPFWActivity.class);
                        // Keeps only the last four characters of the card. For example, a
                        // 16-character card gives substring(12), its final four digits. A null or
                        // empty card shows as "****" instead.
                        if (infobean.getResult().getData().getBankCard() == null || infobean.getResult().getData().getBankCard().equals("")) {
                            bankcard = "****";
                        } else {
                            bankcard = infobean.getResult().getData().getBankCard().substring(infobean.getResult().getData().getBankCard().length() - 4);
                        }
                        intent.putExtra("cardnameandnum", infobean.getResult().getData().getBankName() + "  尾号" + bankcard);
                        intent.putExtra("acname", "diasur");
                    } else {
                        intent.setClass(DiamondsHomeActivity.this, NoBindBankCardActivity.class);
                        intent.putExtra("username", infobean.getResult().getData().getProofName());
                        intent.putExtra("useridcard", infobean.getResult().getData().getIdcard());
                    }
                    startActivity(intent);
                    // This screen closes after starting the next one, so back navigation does not
                    // return here.
                    finish();
                } else if (!"".equals(infobean.getResult().getMessage())) {
                    ToastUtils.showShort(DiamondsHomeActivity.this, infobean.getResult().getMessage(), 1);
                }
            } else {
                dia_putbutton.setEnabled(true);
                ToastUtils.showShort(DiamondsHomeActivity.this, "出错了", 1);
            }
        } else if (requestCode == 5) {
            ProgressBean progressBean = (ProgressBean) resultBean;
            if (progressBean != null) {
                if (progressBean.getCode() == 200) {
                    // A non-empty progress list shows the list area and hides the empty page; an
                    // empty list does the reverse.
                    if (progressBean.getData().size() > 0) {
                        dia_listra.setVisibility(View.VISIBLE);
                        dia_nullpage.setVisibility(View.GONE);
                        DiaNewHomeAdapter diaNewHomeAdapter = new DiaNewHomeAdapter(DiamondsHomeActivity.this, progressBean.getData());
                        dia_listview.setAdapter(diaNewHomeAdapter);
                    } else {
                        dia_nullpage.setVisibility(View.VISIBLE);
                        dia_listra.setVisibility(View.GONE);
                    }
                } else if (!"".equals(progressBean.getMessage())) {
                    ToastUtils.showShort(DiamondsHomeActivity.this, progressBean.getMessage(), 1);
                }
            } else {
                ToastUtils.showShort(DiamondsHomeActivity.this, "出错了请稍后重试", 1);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // Only the withdrawal chain (codes 3 and 4) holds the button disabled, so only those codes
        // release it. The toast is shown for every code.
        if (requestCode == 3 || requestCode == 4) {
            dia_putbutton.setEnabled(true);
        }
        ToastUtils.showShort(DiamondsHomeActivity.this, "出错了", 1);
    }

    /**
     * code becomes the request code that onSuccessResponse branches on, and aClass is the bean
     * type that branch casts the reply to.
     */
    public void getInviteInfo(String url, int code, Class aClass) {
        OkHttpUtils.getInstance().getToken(DiamondsHomeActivity.this, url, code, aClass);
    }

    /**
     * Used only by the code 4 branch. bankcard holds either the last four card characters or
     * "****".
     */
    private Infotbean infobean;
    private String bankcard;

    /**
     * Builds the body from RequestUtile.getbyte, compresses it with ZipUtils and posts it to
     * InfotUrl with the given request code. If an exception is thrown, only its stack trace is
     * printed and no request is sent.
     */
    public void InfoOk(int code) {
        String getbyte = RequestUtile.getbyte();
        try {
            byte[] compress = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(DiamondsHomeActivity.this, AgencyUrl.InfotUrl, code, Infotbean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<TextView> textViewList;
    private DIaProInfobean diaProInfobean;
}
