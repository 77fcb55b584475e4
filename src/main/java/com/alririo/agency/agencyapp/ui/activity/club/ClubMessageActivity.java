/*
 * Lists system messages page by page, marks a message as read when it is tapped and opens the
 * message settings screen. Each request goes out with its own code: 1 replaces the list (first
 * load and pull-to-refresh), 2 appends the next page, 3 marks one message read and 4 fetches the
 * settings. The current page number, the last tapped row and one shared parameter map are kept as
 * fields across these calls, and all replies meet in onSuccessResponse.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.Basebean;
import com.alririo.agency.agencyapp.bean.returnbeans.MsgListbean;
import com.alririo.agency.agencyapp.bean.returnbeans.SettingInfobean;
import com.alririo.agency.agencyapp.ui.adapter.MsgAdapter;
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
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ClubMessageActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private ListView cli_messagelistview;
    private ImageView baseleftim;
    private TextView basetitle;
    private TextView basertitle;
    private MsgListbean msgListbean;
    private MsgAdapter msgAdapter;
    private RefreshLayout clubmessagerefreshLayout;
    /**
     * Page of the last list request: pull-to-refresh resets it to 1, and each load-more adds one
     * before the request is sent.
     */
    private int page = 1;
    /**
     * Row index of the message last tapped. The code 3 reply uses it to know which row to mark as
     * read.
     */
    private int clickedPosition;
    /**
     * Shared by the list and mark-read requests. Each of them clears it first so that, for
     * example, an "id" key never goes along with a page request.
     */
    private Map<String, Object> redmap;
    private LinearLayout mynullpage;


    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        basertitle = getViewID(R.id.basetitle_righttitle);
        // Disabled on click until the settings response comes back, so repeated taps do not send
        // repeated requests.
        basertitle.setEnabled(true);
        mynullpage=getViewID(R.id.mynull_page);
        cli_messagelistview = getViewID(R.id.cli_messagelistview);
        clubmessagerefreshLayout = getViewID(R.id.clubmessage_refreshLayout);
        basertitle.setOnClickListener(this);
        baseleftim.setOnClickListener(this);
        redmap = new HashMap<>();

    }

    @Override
    public void initData() throws Exception {
        // The empty page shows until a list reply with at least one message arrives.
        mynullpage.setVisibility(View.VISIBLE);
        basertitle.setVisibility(View.VISIBLE);
        basertitle.setText("设置");
        basetitle.setText("系统消息");
        getMsgList(page,1);
        clubmessagerefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refreshing starts again from page 1 with code 1, so the whole list is replaced
                // and not appended to.
                page=1;
                getMsgList(page, 1);
            }
        });
        clubmessagerefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // For example, after the first page, load-more asks for page 2 with code 2, and
                // the reply is appended to the current rows.
                page++;
                getMsgList(page, 2);
            }
        });

    }

    @Override
    public int setViewLayout() {

        return R.layout.activity_club_message;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
            case R.id.basetitle_righttitle:
                basertitle.setEnabled(false);
                getsettingInfo();
                break;
        }
    }


    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            // Code 1 replaces the list and builds a new adapter, so a refresh discards pages
            // appended by load-more. Only a "200" reply replaces it; otherwise the rows shown stay
            // with their own list.
            MsgListbean msgListbean = (MsgListbean) resultBean;
            if (msgListbean != null) {
                if (msgListbean.getResult().getCode().equals("200")) {
                    this.msgListbean = msgListbean;
                    clubmessagerefreshLayout.finishRefresh();
                    if (msgListbean.getResult().getData().size() > 0) {
                        mynullpage.setVisibility(View.GONE);
                        msgAdapter = new MsgAdapter(this, msgListbean.getResult().getData());
                        cli_messagelistview.setAdapter(msgAdapter);
                        // The click handler reads the id from the list of this reply, and the
                        // reply's mark-read request is sent with code 3.
                        cli_messagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                clickedPosition = position;
                                getMsgOpt(msgListbean.getResult().getData().get(position).getId());
                            }
                        });
                    }else {
                        mynullpage.setVisibility(View.VISIBLE);
                        // The old rows go as well, so no row is left that the new empty list
                        // lacks.
                        msgAdapter = null;
                        cli_messagelistview.setAdapter(null);
                    }

                } else {
                    clubmessagerefreshLayout.finishRefresh();
                    ToastUtils.showShort(this, msgListbean.getResult().getMessage(), 1);

                }


            }
        } else if (requestCode == 2) {
            MsgListbean msgListbean = (MsgListbean) resultBean;
            if (msgListbean != null) {
                if (msgListbean.getResult().getCode().equals("200")) {
                    // The load-more indicator is stopped before the rows are checked, so it also
                    // ends on an empty page.
                    clubmessagerefreshLayout.finishLoadmore();
                    if (msgListbean.getResult().getData().size() > 0) {
                        // Appends to the adapter built by a previous code 1 success. Without one
                        // (the first page was empty or failed) this page is shown as code 1 would.
                        if (msgAdapter == null) {
                            onSuccessResponse(call, msgListbean, 1);
                        } else {
                            msgAdapter.addData(msgListbean.getResult().getData());
                        }
                    } else {
                        // An empty page means there is nothing after the last loaded page, and the
                        // user is told there is no more data.
                        ToastUtils.showShort(this, "没有数据了", 1);
                    }
                } else {
                    clubmessagerefreshLayout.finishLoadmore();
                    ToastUtils.showShort(this, msgListbean.getResult().getMessage(), 1);
                }
            }
        } else if (requestCode == 3) {
            Basebean basebean = (Basebean) resultBean;
            if (basebean != null) {
                if (basebean.getResult().getCode().equals("200")) {
                    // Marks the tapped row read in the stored list, then redraws the list so the
                    // change shows without a reload.
                    msgListbean.getResult().getData().get(clickedPosition).setState(1);
                    msgAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(this, basebean.getResult().getMessage(), 1);
                }
            }

        } else if (requestCode == 4) {
            SettingInfobean settingInfobean = (SettingInfobean) resultBean;
            if (settingInfobean != null) {
                if (settingInfobean.getResult().getCode().equals("200")) {
                    Intent intent = new Intent(this, ClubMSettingActivity.class);
                    // The settings screen expects booleans: a state of 1 becomes true and any
                    // other value false. The alert state is passed under the "clubcard" key.
                    if (settingInfobean.getResult().getData().getCardState() == 1) {
                        intent.putExtra("card", true);
                    } else {
                        intent.putExtra("card", false);
                    }
                    if (settingInfobean.getResult().getData().getAlertState() == 1) {
                        intent.putExtra("clubcard", true);
                    } else {
                        intent.putExtra("clubcard", false);
                    }

                    startActivity(intent);
                    // Re-enabled once the settings screen is launched, or below when it is not.
                    basertitle.setEnabled(true);
                } else {
                    basertitle.setEnabled(true);
                    ToastUtils.showShort(this, settingInfobean.getResult().getMessage(), 1);
                }
            }

        }

    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // Every failure shows a generic toast. Codes 1 and 2 also stop their refresh or load-more
        // indicator, and code 4 enables the settings button again so it can be tapped once more.
        ToastUtils.showShort(this, "出错了", 1);
        if (requestCode == 1) {
            clubmessagerefreshLayout.finishRefresh();
        } else if (requestCode == 2) {
            clubmessagerefreshLayout.finishLoadmore();
        } else if (requestCode == 4) {
            basertitle.setEnabled(true);
        }
    }

    /**
     * Here num is the page number. Each page asks for 10 items.
     */
    public void getMsgList(int num,int recode) {
        // Requests one page of ten messages under the given code: 1 replaces the list and 2
        // appends.
        redmap.clear();
        redmap.put("page", num);
        redmap.put("pageSize", 10);
        String postbyte = RequestUtile.postbyte(redmap);
        try {
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam
                    (this, AgencyUrl.MsgListUrl, recode, MsgListbean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks the message with this id as read; the reply arrives with code 3.
     */
    public void getMsgOpt(int optid) {
        redmap.clear();
        redmap.put("id", optid);
        String postbyte = RequestUtile.postbyte(redmap);
        try {
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam
                    (this, AgencyUrl.MsgOptUrl, 3, Basebean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the parameter-free body to fetch the current settings; the reply arrives with code 4
     * and opens the settings screen.
     */
    public void getsettingInfo() {
        String getbyte = RequestUtile.getbyte();
        try {
            byte[] compress = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam
                    (this, AgencyUrl.SettingInfoUrl, 4, SettingInfobean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
