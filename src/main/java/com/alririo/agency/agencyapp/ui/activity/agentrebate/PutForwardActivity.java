/*
 * Runs the agent's withdrawal screen: a summary of withdrawable, withdrawn and earned amounts, a
 * paged list of past withdrawals, and the button that starts a new withdrawal. Every network reply
 * returns through onSuccessResponse or onFailResponse, told apart by request code. Code 1 loads
 * the first page, 2 loads more, 3 fetches the summary, 4 runs the withdrawal check and 5 fetches
 * the user's info. The page field is shared by the refresh and load-more listeners, WithdrawsOk
 * and the failure handler. Tapping the button sends request 4, and for codes 200 or 16046 that is
 * followed by request 5, whose reply uses intentType to pick the next screen.
 */
package com.alririo.agency.agencyapp.ui.activity.agentrebate;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.BaseDiabean;
import com.alririo.agency.agencyapp.bean.returnbeans.Infotbean;
import com.alririo.agency.agencyapp.bean.returnbeans.MywithdrawBean;
import com.alririo.agency.agencyapp.bean.returnbeans.WithdrawsBean;
import com.alririo.agency.agencyapp.ui.activity.bindcard.NoBindBankCardActivity;
import com.alririo.agency.agencyapp.ui.activity.info.CertificationActivity;
import com.alririo.agency.agencyapp.ui.adapter.PutForWardAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.Call;

public class PutForwardActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private ImageView basetitle_leftim;
    private TextView basetitle_title;
    private TextView put_isputforwardnum;
    private TextView put_isputforward;
    private TextView put_isprofit;
    private TextView put_putnum;
    private Button put_button;
    private ListView put_listview;
    private RefreshLayout put_refreshLayout;
    private PutForWardAdapter putForWardAdapter;
    /**
     * Page number that WithdrawsOk sends. Refresh resets it to 1, load-more raises it before
     * sending, and a failed load-more lowers it again.
     */
    private int page = 1;
    private TextView put_time;
    /**
     * One parameter map reused for every list request; WithdrawsOk clears it first, so only the
     * current "page" value is ever sent.
     */
    private HashMap<String, String> stringStringHashMap;
    private Calendar c;
    private LinearLayout mynull_page;
    private Infotbean infobean;
    private String bankcard;
    private String bankcards;
    /**
     * Set by reply 4 just before request 5 and read by reply 5. "okIntentPutForWard" leads to the
     * withdrawal application screen, and any other value leads to the bind-card screen.
     */
    private String intentType;

    @Override
    public void initView() {
        basetitle_title = getViewID(R.id.basetitle_title);
        basetitle_leftim = getViewID(R.id.basetitle_leftim);
        put_isputforwardnum = getViewID(R.id.put_isputforwardnum);
        put_isputforward = getViewID(R.id.put_isputforward);
        put_isprofit = getViewID(R.id.put_isprofit);
        put_putnum = getViewID(R.id.put_putnum);
        put_button = getViewID(R.id.put_button);
        put_listview = getViewID(R.id.put_listview);
        put_refreshLayout = getViewID(R.id.put_refreshLayout);
        mynull_page = getViewID(R.id.mynull_page);

        basetitle_leftim.setOnClickListener(this);
        put_button.setOnClickListener(this);

        c = Calendar.getInstance();

        // The empty-list placeholder starts visible and is hidden only by a reply that contains
        // records.
        mynull_page.setVisibility(View.VISIBLE);

        stringStringHashMap = new HashMap<String, String>();
        // The summary (code 3) and the first list page (code 1, with page still 1) are sent
        // together, and their replies may arrive in either order.
        OkHttpUtils.getInstance().postString(this, AgencyUrl.MywithdrawUrl, 3, MywithdrawBean.class);
        WithdrawsOk(1);
    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("我的提现");
        put_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page before sending makes a pull-to-refresh always ask for page 1,
                // even after several load-mores.
                page = 1;
                WithdrawsOk(1);
            }
        });

        put_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before sending, so after page 1 a load-more asks for page=2. An empty
                // reply leaves it raised, so the next pull asks for page 3.
                page++;
                WithdrawsOk(2);
            }
        });
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_put_forward;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.put_button:
                // Disabled so repeated taps can't send more checks. Replies 4 and 5, or their
                // failure, turn it back on, and for codes 200 and 16046 that only happens once
                // reply 5 arrives.
                put_button.setEnabled(false);
                OkHttpUtils.getInstance().postString(this, AgencyUrl.ChecksUrl, 4, BaseDiabean.class);
                break;
            case R.id.basetitle_leftim:
                finish();
                break;
        }
    }

    /**
     * 存储网络请求回来成功的数据
     *
     * @param call:         执行对象
     * @param resultBean:   成功后的数据,你可以将此数据转成任何类
     * @param requestCode:请求码,多个请求区分的标识
     */
    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // Code 1 replaces the whole list. The refresh indicator is stopped on every reply, with or
        // without data.
        if (requestCode == 1) {
            final WithdrawsBean withdrawsBean = (WithdrawsBean) resultBean;
            if (withdrawsBean != null) {
                put_refreshLayout.finishRefresh();
                if (withdrawsBean.getCode() == 200) {
                    if (withdrawsBean.getData().getDatas().size() > 0) {
                        mynull_page.setVisibility(View.GONE);
                        // A fresh adapter is built for each page-1 reply, so a refresh discards
                        // any pages that load-more appended.
                        putForWardAdapter = new PutForWardAdapter(PutForwardActivity.this, withdrawsBean.getData().getDatas());
                        put_listview.setAdapter(putForWardAdapter);
                        // The listener reads its rows from this reply's list, by the clicked
                        // position.
                        put_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(PutForwardActivity.this, PutForWardDetailsActivity.class);
                                intent.putExtra("ordnum", withdrawsBean.getData().getDatas().get(position).getWithdrawNo());
                                intent.putExtra("putformoney", withdrawsBean.getData().getDatas().get(position).getWithdrawMoney());
                                // Only the last four characters of the card are passed on, e.g. a
                                // card ending in "1234" gives "1234". A null or empty card shows
                                // "****" instead.
                                if (withdrawsBean.getData().getDatas().get(position).getBankCard() != null && !withdrawsBean.getData().getDatas().get(position).getBankCard().equals("")) {
                                    bankcards = withdrawsBean.getData().getDatas().get(position).getBankCard().substring(withdrawsBean.getData().getDatas().get(position).getBankCard().length() - 4);
                                } else {
                                    bankcards = "****";
                                }
                                intent.putExtra("bankname", withdrawsBean.getData().getDatas().get(position).getBankName() + "  尾号" + bankcards);
                                intent.putExtra("cardpeoplename", withdrawsBean.getData().getDatas().get(position).getProofName());
                                // Statuses 1 to 5 map to under review, withdrawing, review
                                // rejected, received and failed. Any other status leaves
                                // "putforwardtype" unset for the details screen.
                                if (withdrawsBean.getData().getDatas().get(position).getOrderStatus() == 1) {
                                    intent.putExtra("putforwardtype", "审核中");
                                } else if (withdrawsBean.getData().getDatas().get(position).getOrderStatus() == 2) {
                                    intent.putExtra("putforwardtype", "提现中");
                                } else if (withdrawsBean.getData().getDatas().get(position).getOrderStatus() == 3) {
                                    intent.putExtra("putforwardtype", "审核不通过");
                                } else if (withdrawsBean.getData().getDatas().get(position).getOrderStatus() == 4) {
                                    intent.putExtra("putforwardtype", "已到账");
                                } else if (withdrawsBean.getData().getDatas().get(position).getOrderStatus() == 5) {
                                    intent.putExtra("putforwardtype", "提现失败");
                                }
                                startActivity(intent);
                            }
                        });
                    } else {
                        mynull_page.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-200 code only shows the server's message. The list and placeholder
                    // keep their current state.
                    ToastUtils.showShort(this, withdrawsBean.getMessage(), 1);
                }
            } else {
                put_refreshLayout.finishRefresh();
                ToastUtils.showShort(this, "出错了", 1);
            }
        } else if (requestCode == 2) {
            final WithdrawsBean withdrawsBean = (WithdrawsBean) resultBean;
            if (withdrawsBean != null) {
                put_refreshLayout.finishLoadmore();
                if (withdrawsBean.getCode() == 200) {
                    if (withdrawsBean.getData().getDatas().size() > 0) {
                        // Appends to the adapter that a page-1 reply built, rather than replacing
                        // the list. When page 1 was empty or failed there is none yet, so it is
                        // built here as page 1 does.
                        if (putForWardAdapter == null) {
                            mynull_page.setVisibility(View.GONE);
                            putForWardAdapter = new PutForWardAdapter(PutForwardActivity.this, withdrawsBean.getData().getDatas());
                            put_listview.setAdapter(putForWardAdapter);
                        } else {
                            putForWardAdapter.addData(withdrawsBean.getData().getDatas());
                        }
                    } else {
                        // An empty page shows a "no more data" toast and leaves the rows already
                        // shown in place.
                        ToastUtils.showShort(this, "没有更多数据了", 1);
                    }
                } else {
                    ToastUtils.showShort(this, withdrawsBean.getMessage(), 1);
                }
            } else {
                put_refreshLayout.finishLoadmore();
                ToastUtils.showShort(this, "出错了", 1);
            }
        } else if (requestCode == 3) {
            final MywithdrawBean mywithdrawBean = (MywithdrawBean) resultBean;
            if (mywithdrawBean == null) {
                ToastUtils.showShort(this, "出错了", 1);
            } else if (mywithdrawBean.getCode() == 200) {
                // Each number is turned into text by appending "", so it is shown without
                // formatting. Only the withdrawn total gets a label and the yuan unit.
                put_isputforwardnum.setText(mywithdrawBean.getData().getCanWithdrawMoney() + "");
                put_isputforward.setText("已提现收益:" + mywithdrawBean.getData().getSumWithdrawMoney() + "元");
                put_isprofit.setText(mywithdrawBean.getData().getSumProfitMoney() + "");
                put_putnum.setText(mywithdrawBean.getData().getWithdrawTimes() + "");
            } else {
                ToastUtils.showShort(this, mywithdrawBean.getMessage(), 1);
            }
        } else if (requestCode == 4) {
            final BaseDiabean baseDiabean = (BaseDiabean) resultBean;
            if (baseDiabean != null) {
                // Both 200 and 16046 go on to fetch user info with request 5 and leave the button
                // disabled until that reply arrives. intentType records which of the two cases
                // applied.
                if (baseDiabean.getCode() == 200) {
                    intentType = "okIntentPutForWard";
                    InfoOk(5);
                } else if (baseDiabean.getCode() == 16045) {
                    put_button.setEnabled(true);
                    goToActivity(CertificationActivity.class);
                    //待认证
                } else if (baseDiabean.getCode() == 16046) {
                    intentType = "okIntentNobindban";
                    InfoOk(5);
                    //待绑定银行卡
                } else {
                    put_button.setEnabled(true);
                    ToastUtils.showShort(PutForwardActivity.this, baseDiabean.getMessage(), 1);
                }
            } else {
                put_button.setEnabled(true);
                ToastUtils.showShort(this, "出错了", 1);
            }

        } else if (requestCode == 5) {
            // Stored in a field rather than a local, so it stays readable after this reply.
            infobean = (Infotbean) resultBean;
            if (infobean != null) {
                // Any non-null reply enables the button again before the result is checked, so a
                // non-200 result still allows another tap.
                put_button.setEnabled(true);
                // This reply's code is a string inside a nested result object, compared with
                // "200", whereas replies 1 to 4 use an int code.
                if (infobean.getResult().getCode().equals("200")) {
                    Intent intent = new Intent();
                    if (intentType.equals("okIntentPutForWard")) {
                        intent.setClass(PutForwardActivity.this, BankCardApplyPFWActivity.class);
                        if (infobean.getResult().getData().getBankCard() != null && !infobean.getResult().getData().getBankCard().equals("")) {
                            // The same four-character masking as the list rows, e.g. "...5678"
                            // shows as "尾号5678", and a missing card shows "****".
                            bankcard = infobean.getResult().getData().getBankCard().substring(infobean.getResult().getData().getBankCard().length() - 4);
                        } else {
                            bankcard = "****";
                        }
                        intent.putExtra("cardnameandnum", infobean.getResult().getData().getBankName() + "  尾号" + bankcard);
                        // The fixed value "roomcard" is passed as "acname", which the success
                        // screen also hands on to this same application screen.
                        intent.putExtra("acname", "roomcard");
                    } else {
                        // The bind-card screen receives the name and ID number the user already
                        // gave, taken from the same info reply.
                        intent.setClass(PutForwardActivity.this, NoBindBankCardActivity.class);
                        intent.putExtra("username", infobean.getResult().getData().getProofName());
                        intent.putExtra("useridcard", infobean.getResult().getData().getIdcard());
                    }
                    startActivity(intent);
                    // This screen is closed right after the next one starts, so going back from
                    // there does not return here.
                    finishActivity(PutForwardActivity.this);
                } else {
                    ToastUtils.showShort(this, infobean.getResult().getMessage(), 1);
                }
            } else {
                put_button.setEnabled(true);
                ToastUtils.showShort(this, "出错了", 1);
            }
        }

    }

    /**
     * 请求失败的回调
     *
     * @param call:         执行对象
     * @param e:失败的对象,可以获取异常信息
     * @param requestCode:请求码,多个请求区分的标识
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // The same clean-up as a null reply of that code; a failed load-more also steps the page
        // back, so the next pull asks for the same page again.
        if (requestCode == 1) {
            put_refreshLayout.finishRefresh();
        } else if (requestCode == 2) {
            page--;
            put_refreshLayout.finishLoadmore();
        } else if (requestCode == 4 || requestCode == 5) {
            put_button.setEnabled(true);
        }
        ToastUtils.showShort(this, "出错了", 1);
    }

    /**
     * The code is used as the request code, 1 or 2, and it selects replace or append in
     * onSuccessResponse. The page number always comes from the page field, so callers set page
     * first.
     */
    public void WithdrawsOk(int code) {
        stringStringHashMap.clear();
        stringStringHashMap.put("page", page + "");
        OkHttpUtils.getInstance().postInviteWithParams(this, AgencyUrl.WithdrawsUrl, code, WithdrawsBean.class, stringStringHashMap);
    }

    /**
     * The request body is the string from RequestUtile.getbyte, compressed by ZipUtils and posted
     * as bytes. If building the body throws, the exception is only printed and nothing is sent.
     */
    public void InfoOk(int code) {
        String getbyte = RequestUtile.getbyte();
        try {
            byte[] bytes = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.InfotUrl, code, Infotbean.class, bytes, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
