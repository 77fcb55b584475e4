/*
 * Shows a paged list of agents fetched from the server, in three tabs, with pull-to-refresh and
 * load-more. initView binds the views and creates the request map; initData then wires the refresh
 * layout and the radio group and loads the first tab. Every load goes through getMyagentList,
 * which posts the shared page counter with an agentType. The result comes back through
 * onSuccessResponse or onFailResponse, where returncode 1 means replace the list and 2 means
 * append to it. The page and tabtype fields are shared by the listeners, the callbacks and
 * onRestart, so each path that restarts a list sets page back to 1 before fetching.
 */
package com.alririo.agency.agencyapp.ui.activity.creatanent;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.MyageListbean;
import com.alririo.agency.agencyapp.ui.adapter.MyagentListAdapter;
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

/**
 * Acts as its own click listener and as the WebResponse callback, so each request passes this to
 * receive its result.
 */
public class MyAgencyActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private ImageView baselim, myagencyhomeline, myagencysecondline, myagencythreeline;
    private TextView basetitle;
    private RadioGroup myagencyrg;
    private RadioButton myagencyhome, myagencysecond, myagencythree;
    private Button myagencybutton, nullbutton;
    private RelativeLayout myagencypage;
    private LinearLayout nullpage;
    /**
     * One map is reused for every request and is cleared first, so no key from an earlier request
     * is sent again.
     */
    private Map<String, Object> myMap;
    /**
     * One-based page number sent with each request. Load-more raises it before fetching, and a
     * failed load-more lowers it again.
     */
    private int page = 1;
    private static final String TAG = "MyAgencyActivity";
    /**
     * Index of the selected tab, not the agentType sent: tab 0 sends type 0, tab 1 sends type 2,
     * and tab 2 sends type 1.
     */
    private int tabtype = 0;
    private ListView myagencylistview;
    /**
     * Stays null until a response with a non-empty list builds it; the load-more branch checks for
     * this.
     */
    private MyagentListAdapter myagentListAdapter;
    private RefreshLayout myagency_refreshLayout;

    @Override
    public void initView() {
        basetitle = getViewID(R.id.basetitle_title);
        baselim = getViewID(R.id.basetitle_leftim);
        myagencyrg = getViewID(R.id.myagency_rg);
        myagencyhome = getViewID(R.id.myagency_home);
        myagencysecond = getViewID(R.id.myagency_second);
        myagencythree = getViewID(R.id.myagency_three);
        myagencythreeline = getViewID(R.id.myagency_threeline);
        myagencysecondline = getViewID(R.id.myagency_secondline);
        myagencyhomeline = getViewID(R.id.myagency_homeline);
        myagencypage = getViewID(R.id.myagency_page);
        nullpage = getViewID(R.id.null_page);
        nullbutton = getViewID(R.id.null_button);
        myagencybutton = getViewID(R.id.myagency_button);
        myagencylistview = getViewID(R.id.myagency_listview);
        myagency_refreshLayout = getViewID(R.id.myagency_refreshLayout);
        basetitle.setText("我的代理");
        baselim.setOnClickListener(this);
        myagencybutton.setOnClickListener(this);
        nullbutton.setOnClickListener(this);
        // The map is created here, so getMyagentList cannot run before initView.
        myMap = new HashMap<String, Object>();
    }

    @Override
    public void initData() {

        myagency_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Uses the same tab-to-type mapping as the tab listener. For example, tabtype 1
                // requests agentType 2 with returncode 1, so the response replaces the list.
                switch (tabtype) {
                    case 0:
                        getMyagentList(0, 1);
                        break;
                    case 1:
                        getMyagentList(2, 1);
                        break;
                    case 2:
                        getMyagentList(1, 1);
                        break;
                }
            }
        });
        myagency_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter moves before the request goes out, so a pull from page 1 asks for
                // page 2. Returncode 2 makes the response finish load-more and append.
                page++;
                switch (tabtype) {
                    case 0:
                        getMyagentList(0, 2);
                        break;
                    case 1:
                        getMyagentList(2, 2);
                        break;
                    case 2:
                        getMyagentList(1, 2);
                        break;
                }
            }
        });
        // The first tab is loaded once here, without waiting for a check change.
        getMyagentList(0, 1);
        myagencyrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // 换标签从第 1 页重新加载
                page = 1;
                switch (i) {
                    case R.id.myagency_home:
                        tabtype = 0;
                        // The selected tab's underline gets text_7_color and the other two get
                        // text_9_color.
                        myagencyhomeline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                        myagencysecondline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        myagencythreeline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        getMyagentList(0, 1);
                        break;
                    case R.id.myagency_second:
                        tabtype = 1;
                        myagencyhomeline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        myagencysecondline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                        myagencythreeline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        getMyagentList(2, 1);
                        break;
                    case R.id.myagency_three:
                        tabtype = 2;
                        myagencyhomeline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        myagencysecondline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        myagencythreeline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                        getMyagentList(1, 1);
                        break;
                }
            }
        });
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_my_agency;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myagency_button:
                // The header button and the empty-page button both open KaitongAgentActivity.
                goToActivity(KaitongAgentActivity.class);
                break;
            case R.id.basetitle_leftim:
                finishActivity(MyAgencyActivity.this);
                break;
            case R.id.null_button:
                goToActivity(KaitongAgentActivity.class);
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int returncode) throws IOException {
        // Returncode 1 comes from the initial load, a refresh, a tab change or a restart. All of
        // these start at page 1.
        if (returncode == 1) {
            MyageListbean myageListbean = (MyageListbean) resultBean;
            if (myageListbean != null) {
                // The refresh indicator is stopped before the code is checked, so it ends on error
                // codes as well.
                myagency_refreshLayout.finishRefresh();
                String code = myageListbean.getResult().getCode();
                Log.i(TAG, "onSuccessResponse: ++++++" + code);
                // The code is compared as the string "200". Any other code shows the server
                // message and leaves the current list in place.
                if (code.equals("200")) {
                    if (myageListbean.getResult().getData().getMyAgentList() != null && myageListbean.getResult().getData().getMyAgentList().size() > 0) {
                        nullpage.setVisibility(View.GONE);
                        // A new adapter replaces the old one, so any pages appended earlier are
                        // dropped and only this page is shown.
                        myagentListAdapter = new MyagentListAdapter(this, myageListbean.getResult().getData().getMyAgentList());
                        myagencylistview.setAdapter(myagentListAdapter);
                        // Looks up the tapped position in this response's list. It passes that
                        // entry's agent id, header image and nick name as the extras agid, agtx
                        // and agname.
                        myagencylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(MyAgencyActivity.this, AgentTequanActivity.class);
                                intent.putExtra("agid", myageListbean.getResult().getData().getMyAgentList().get(position).getAgentId());
                                intent.putExtra("agtx", myageListbean.getResult().getData().getMyAgentList().get(position).getHeaderImgSrc());
                                intent.putExtra("agname", myageListbean.getResult().getData().getMyAgentList().get(position).getNickName());
                                startActivity(intent);
                            }
                        });
                    } else {
                        // An empty result shows the empty page but does not clear the adapter
                        // already set on the list view.
                        nullpage.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showShort(this, myageListbean.getResult().getMessage(), 1);
                }
            } else {
                myagency_refreshLayout.finishRefresh();
            }
        } else if (returncode == 2) {
            MyageListbean myageListbean = (MyageListbean) resultBean;
            if (myageListbean != null) {
                myagency_refreshLayout.finishLoadmore();
                String code = myageListbean.getResult().getCode();
                Log.i(TAG, "onSuccessResponse: ++++++" + code);
                if (code.equals("200")) {
                    if (myageListbean.getResult().getData().getMyAgentList().size() > 0) {
                        // The server's page number must match the local counter before anything is
                        // appended. For example, if the counter is 3 and the response reports page
                        // 2, the list is left as it is and the no-more-data toast shows.
                        if (page == myageListbean.getResult().getData().getPage()) {
                            // Appends to the adapter built by a code 1 response; when the first
                            // page was empty or failed, this page builds it the same way.
                            if (myagentListAdapter == null) {
                                nullpage.setVisibility(View.GONE);
                                myagentListAdapter = new MyagentListAdapter(this, myageListbean.getResult().getData().getMyAgentList());
                                myagencylistview.setAdapter(myagentListAdapter);
                            } else {
                                myagentListAdapter.addData(myageListbean.getResult().getData().getMyAgentList());
                            }
                        } else {
                            // Here the counter is not lowered, so the next pull asks for the page
                            // after this one.
                            ToastUtils.showShort(this, "没有更多数据了", 1);
                        }
                    } else {
                        ToastUtils.showShort(this, "没有更多数据了", 1);
                    }
                } else {
                    ToastUtils.showShort(this, myageListbean.getResult().getMessage(), 1);
                    // 这一页没有取到，退回页码，下次上拉还取这一页
                    page--;
                }
            } else {
                myagency_refreshLayout.finishLoadmore();
            }
        }

    }

    @Override
    public void onFailResponse(Call call, IOException e, int returncode) {
        // Stops whichever indicator started the request, so the spinner does not stay on after a
        // network failure.
        if (returncode == 1) {
            myagency_refreshLayout.finishRefresh();
        } else if (returncode == 2) {
            myagency_refreshLayout.finishLoadmore();
            // 这一页没有取到，退回页码，下次上拉还取这一页
            page--;
        }
        // The same generic error toast shows for both refresh and load-more failures.
        ToastUtils.showShort(this, "出错了", 1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the current tab from page 1 whenever the activity comes back into view, such as
        // after returning from an activity it started. The list then shows data fetched after that
        // return.
        page = 1;
        switch (tabtype) {
            case 0:
                getMyagentList(0, 1);
                break;
            case 1:
                getMyagentList(2, 1);
                break;
            case 2:
                getMyagentList(1, 1);
                break;
        }
    }

    /**
     * type is the agentType sent to the server. returncode is handed back to the callback, where
     * it picks the replace branch (1) or the append branch (2).
     */
    public void getMyagentList(int type, int returncode) {
        myMap.clear();
        myMap.put("agentType", type);
        myMap.put("page", page);
        // The map is serialized by RequestUtile.postbyte and the bytes are compressed by ZipUtils;
        // that compressed body is what gets posted.
        String postbytes = RequestUtile.postbyte(myMap);
        byte[] bytes = null;
        try {
            bytes = ZipUtils.compress(postbytes.getBytes());
            // The response is parsed into MyageListbean, which is why both callbacks cast
            // resultBean to that type.
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.MyagentListUrl, returncode, MyageListbean.class, bytes, this);
        } catch (Exception e) {
            // Exceptions from compressing or posting are only printed, and no toast is shown to
            // the user.
            e.printStackTrace();
        }
    }
}
