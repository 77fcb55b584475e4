/*
 * Runs the club member management screen, where three tabs list the club's members, its join
 * requests and its leave requests, and a search box looks a player up by numeric ID. Every server
 * call goes through okall, okset, oklook, okfind, okcount or getUserMessage. Each one fills the
 * shared mmap, turns it into a string with RequestUtile.postbyte, compresses it with ZipUtils and
 * posts it through OkHttpUtils with an integer request code. The reply comes back to
 * onSuccessResponse or onFailResponse with that code, which picks the handler that fills the list,
 * updates counts and red dots, or removes a handled row. Fields such as tabPosition, biao,
 * memIndex, searchIndex and delebiao carry state from the click that started a request to the
 * handler of its reply.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.Basebean;
import com.alririo.agency.agencyapp.bean.returnbeans.MemListbean;
import com.alririo.agency.agencyapp.bean.returnbeans.MemSearchbean;
import com.alririo.agency.agencyapp.bean.returnbeans.Memcountbean;
import com.alririo.agency.agencyapp.bean.returnbeans.UserXqbean;
import com.alririo.agency.agencyapp.ui.adapter.MemAdapter;
import com.alririo.agency.agencyapp.ui.adapter.MemFindAdapter;
import com.alririo.agency.agencyapp.ui.adapter.MemFindsAdapter;
import com.alririo.agency.agencyapp.ui.adapter.MemJoinAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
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
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as click listener for the back, add and search views, and as the WebResponse callback that
 * every request started here reports to.
 */
public class ClubMemberActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private TextView basetitle;
    private ImageView baseleftim;
    private Button cmbutton;
    private TabLayout cmtab;
    private ListView cmlistview;
    private EditText cmetplayer;
    private TextView cmfind;//搜索成员
    /**
     * tv_tab_title and iv_tab_red belong to the leave-request tab at position 2; the names ending
     * in s belong to the join-request tab at position 1.
     */
    private TextView tv_tab_title;
    private ImageView iv_tab_red;
    private TextView tv_tab_titles;
    private ImageView iv_tab_reds;
    private LinearLayout mynullpage;//空页面
    private RefreshLayout mem_smartlayout;//刷新
    private TextView basetitlerighttitle;//成员数
    /**
     * Built anew on each delete click and dismissed by either of its buttons.
     */
    private MaterialDialog deleteDialog;//删除对话框
    /**
     * Starts at 0, becomes 2 when a search is sent and 1 once its reply or failure arrives;
     * selecting a tab loads its list only while this is not 2.
     */
    private int biao;//代表有搜索列表
    /**
     * 0 is the member tab, 1 join requests, 2 leave requests; refresh, load-more and the code 6
     * handler branch on it.
     */
    private int tabPosition;//代表哪个界面
    private Intent intent;
    /**
     * Stays 1000 when the launching intent has no "clubid" extra; the first load, refresh and
     * load-more of the member tab check for that value.
     */
    private int clubid;//俱乐部的id
    /**
     * Sent as "start": reset to 0 on refresh, tab change, admin change and restart, and raised by
     * one on each load-more.
     */
    private int pageIndex = 0;//页数索引
    /**
     * 5 from a confirmed delete until the next code 6 reply, which then lowers memCount and sets
     * this back to 0.
     */
    private int delebiao;//代表删除操作
    /**
     * Row of the search results acted on last, read by the code 6 handler to remove that row.
     */
    private int searchIndex;//获取有搜索列表的索引
    /**
     * One parameter map shared by every request builder; each builder except okfind clears it
     * before filling it.
     */
    private Map<String, Object> mmap;
    /**
     * Read by the row click handlers, by okfind's admin scan and by the code 6 and 12 handlers.
     */
    private MemListbean memListbean;//不含有搜索列表
    private MemAdapter memAdapter;//删除设为管理适配器
    private MemJoinAdapter memjoinAdapter;//入会和离会申请适配器
    private MemFindAdapter memfindAdapter;//搜索结果中成员的适配器
    /**
     * Shows search results whose first status is 1 or 3, with pass and reject actions.
     */
    private MemFindsAdapter memfindsAdapter;
    /**
     * Last successful search reply; the code 6 handler removes handled rows from its data.
     */
    private MemSearchbean memSearchbean;
    /**
     * Set by okfind when any row of memListbean has isAdmin 1, then passed to MemFindAdapter.
     */
    private boolean istf = false;
    /**
     * Set from the code 9 reply and lowered by one after each confirmed delete.
     */
    private int memCount;
    /**
     * Row whose avatar was tapped; the code 12 reply writes new avatar and nick into that row.
     */
    private int useritem;
    private int memIndex;//不含搜索列表的索引

    /**
     * Binds the views, makes the member count in the title bar visible, and reads the club id from
     * the launching intent.
     */
    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        cmbutton = getViewID(R.id.cm_button);
        cmtab = getViewID(R.id.cm_tab);
        cmlistview = getViewID(R.id.cm_listview);
        mem_smartlayout = getViewID(R.id.mem_smartlayout);
        cmetplayer = getViewID(R.id.cm_etplayer);
        cmfind = getViewID(R.id.cm_find);
        basetitlerighttitle = getViewID(R.id.basetitle_righttitle);
        mynullpage = getViewID(R.id.mynull_page);
        baseleftim.setOnClickListener(this);
        cmbutton.setOnClickListener(this);
        cmfind.setOnClickListener(this);
        cmtab.setOnClickListener(this);
        basetitlerighttitle.setVisibility(View.VISIBLE);
        intent = getIntent();
        clubid = intent.getIntExtra("clubid", 1000);
        mmap = new HashMap<>();
    }

    /**
     * Sets up the tabs, the refresh and load-more hooks and the first requests; the list stays
     * hidden behind the empty page until a reply with rows arrives.
     */
    @Override
    public void initData() throws Exception {
        basetitle.setText("成员管理");
        mynullpage.setVisibility(View.VISIBLE);
        // Codes 9, 10 and 11 fetch the member count shown in the title bar and the counts behind
        // the join and leave red dots.
        okcount("2,3", 9);
        okcount("1", 10);
        okcount("3", 11);
        // Tabs are added in the order members, join requests, leave requests, so their positions
        // 0, 1 and 2 match tabPosition and the getTabAt calls.
        addTabView("成员列表");
        //下滑刷新,上划加载
        mem_smartlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull to refresh restarts at page 0 of the current tab's list.
                pageIndex = 0;
                switch (tabPosition) {
                    case 0:
                        if (clubid != 1000) {
                            oklook(pageIndex, "2,3", 1);
                            // Refreshing the member tab also refreshes the member count in the
                            // title bar.
                            okcount("2,3", 9);
                        }
                        break;
                    case 1:
                        oklook(pageIndex, "1", 2);
                        break;
                    case 2:
                        oklook(pageIndex, "3", 3);
                        break;
                }
            }
        });
        mem_smartlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the next page: the member tab replies with code 4, which appends to
                // memAdapter, and the request tabs reply with code 8, which appends to
                // memjoinAdapter.
                pageIndex++;
                switch (tabPosition) {
                    case 0:
                        if (clubid != 1000) {
                            oklook(pageIndex, "2,3", 4);
                        }
                        break;
                    case 1:
                        oklook(pageIndex, "1", 8);
                        break;
                    case 2:
                        oklook(pageIndex, "3", 8);
                }
            }

        });
        // The join tab is added before the leave tab, so it takes position 1 and the leave tab
        // takes position 2.
        addRedTabViews("入会申请", R.layout.intputred);
        addRedTabView("离会申请", R.layout.addredtab);
        if (clubid != 1000) {
            // First page of members with code 1, which creates memAdapter and memListbean.
            oklook(pageIndex, "2,3", 1);
        }
        // Registered after the tabs are added, so TabLayout's automatic selection of the first tab
        // does not run this listener.
        cmtab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                tabPosition = position;
                // Each tab switch starts the new list at page 0.
                pageIndex = 0;
                //获取不同tab点击之后的操作
                if (position == 0) {
                    // The list is hidden until the reply for the new tab shows it again.
                    cmlistview.setVisibility(View.GONE);
                    mynullpage.setVisibility(View.VISIBLE);
                    // The request tab that is selected gets text_7_color and the other one
                    // text_10_color; on the member tab both get text_10_color.
                    tv_tab_title.setTextColor(getResources().getColor(R.color.text_10_color));
                    tv_tab_titles.setTextColor(getResources().getColor(R.color.text_10_color));
                    okcount("2,3", 9);
                    //没有搜索列表的成员列表
                    if (biao != 2) {
                        oklook(pageIndex, "2,3", 1);
                    }
                } else if (position == 1) {
                    cmlistview.setVisibility(View.GONE);
                    mynullpage.setVisibility(View.VISIBLE);
                    tv_tab_title.setTextColor(getResources().getColor(R.color.text_10_color));
                    tv_tab_titles.setTextColor(getResources().getColor(R.color.text_7_color));
                    // Opening the join tab hides its red dot until the next code 10 reply.
                    iv_tab_reds.setVisibility(View.GONE);
                    if (biao != 2) {
                        oklook(pageIndex, "1", 2);
                    }
                } else if (position == 2) {
                    cmlistview.setVisibility(View.GONE);
                    mynullpage.setVisibility(View.VISIBLE);
                    tv_tab_titles.setTextColor(getResources().getColor(R.color.text_10_color));
                    tv_tab_title.setTextColor(getResources().getColor(R.color.text_7_color));
                    // Opening the leave tab hides its red dot until the next code 11 reply.
                    iv_tab_red.setVisibility(View.GONE);
                    if (biao != 2) {
                        oklook(pageIndex, "3", 3);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_club_member;
    }

    /**
     * Handles the back arrow, the add-member button and the search button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
            case R.id.cm_button:
                // The add screen gets the same club id; when this screen comes back after being
                // stopped, onRestart reloads the member list and count.
                Intent intents = new Intent(this, ClubAddUserActivity.class);
                intents.putExtra("clubid", clubid);
                startActivity(intents);
                break;
            case R.id.cm_find:
                //发起搜索请求
                istf = false;
                // Cleared here because okfind adds its keys to mmap without clearing it.
                mmap.clear();
                if (AppUtile.isEditText(cmetplayer)) {
                    // Set before the request, so the tab the reply selects does not start a list
                    // load over the results.
                    biao = 2;
                    okfind();
                } else {
                    ToastUtils.showToastQuickClose(ClubMemberActivity.this, "输入框不能为空");
                }
                break;
        }
    }

    /**
     * tablayout没有添加提示小红点的tab方法
     */

    public void addTabView(String name) {
        // A plain text tab; called first in initData, it becomes the member tab at position 0.
        TabLayout.Tab tab = cmtab.newTab().setText(name);
        cmtab.addTab(tab);

    }

    /**
     * 有提示小红点的tab方法,用于离会申请
     */
    public void addRedTabView(String redname, int lay) {
        // Builds the tab from the given layout and keeps its title and red-dot views in
        // tv_tab_title and iv_tab_red, which the tab listener and the code 11 handler use.
        TabLayout.Tab tab = cmtab.newTab();
        tab.setCustomView(lay);
        tv_tab_title = tab.getCustomView().findViewById(R.id.tv_tab_title);
        iv_tab_red = tab.getCustomView().findViewById(R.id.iv_tab_red);
        tv_tab_title.setText(redname);
        cmtab.addTab(tab);
    }

    /**
     * 有提示小红点的tab方法,用于入会申请
     */
    public void addRedTabViews(String rednames, int lays) {
        // Same as addRedTabView, but its layout uses the ids tv_tab_titles and iv_tab_reds, and
        // the views go into the fields the join tab and the code 10 handler use.
        TabLayout.Tab tab = cmtab.newTab();
        tab.setCustomView(lays);
        tv_tab_titles = tab.getCustomView().findViewById(R.id.tv_tab_titles);
        iv_tab_reds = tab.getCustomView().findViewById(R.id.iv_tab_reds);
        tv_tab_titles.setText(rednames);
        cmtab.addTab(tab);
    }

    /**
     * 返回数据
     */
    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, final int requestCode) throws IOException {

        // Each request code names one call. 1 to 3 are the first pages of the member, join and
        // leave lists; 4 and 8 are further pages; 5 is search; 6 a member operation; 7 an admin
        // change; 9 to 11 counts; 12 user details. Codes 1 to 3 replace memListbean on a "200"
        // reply, so it holds the list of the tab loaded last and the rows shown keep their list.
        if (requestCode == 1) {
            // The reply comes already parsed into the class passed with the request,
            // MemListbean.class for oklook.
            MemListbean memListbean = (MemListbean) resultBean;
            if (memListbean != null) {
                if (memListbean.getResult().getCode().equals("200")) {
                    this.memListbean = memListbean;
                    // Stops the refresh indicator for pull refreshes and for loads started in code
                    // alike.
                    mem_smartlayout.finishRefresh();
                    if (memListbean.getResult().getData().size() > 0) {
                        mynullpage.setVisibility(View.GONE);
                        cmlistview.setVisibility(View.VISIBLE);
                        // A new adapter is built for every first page; later pages are appended to
                        // it through code 4.
                        memAdapter = new MemAdapter(ClubMemberActivity.this, memListbean.getResult().getData());
                        cmlistview.setAdapter(memAdapter);
                        // The delete button opens a confirm dialog with the member's nick;
                        // confirming sends okall with opt 5.
                        memAdapter.setOnDeleteItmeUserListener(new MemAdapter.onDeleteUserListener() {
                            @Override
                            public void onDeleteClick(int i) {

                                try {
                                    View contentView = View.inflate(ClubMemberActivity.this, R.layout.deletedialog, null);
                                    deleteDialog = new MaterialDialog
                                            .Builder(ClubMemberActivity.this)
                                            .customView(contentView, false).build();
                                    TextView delename = contentView.findViewById(R.id.dele_name);
                                    TextView inquxiao = contentView.findViewById(R.id.delequxiao);
                                    TextView inqueding = contentView.findViewById(R.id.delequeding);
                                    // Inside these listeners memListbean is the local list of this
                                    // reply, so row index i refers to the rows this adapter was
                                    // built from.
                                    delename.setText(memListbean.getResult().getData().get(i).getNick());
                                    inqueding.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The index is checked again on confirm, since the
                                            // list may have lost rows while the dialog was open.
                                            if (memListbean.getResult().getData() != null && i < memListbean.getResult().getData().size()) {
                                                // memIndex is recorded so the code 6 handler knows
                                                // which row to remove.
                                                memIndex = i;
                                                //执行删除的点击事件(抹去这条数据,不刷新列表)
                                                okall(5, memListbean.getResult().getData().get(i).getUserId());
                                                deleteDialog.dismiss();
                                                // Marks the pending operation as a delete, so the
                                                // code 6 reply also lowers the member count.
                                                delebiao = 5;
                                            }


                                        }
                                    });
                                    inquxiao.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            deleteDialog.dismiss();

                                        }
                                    });
                                    deleteDialog.show();

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        });
                        //设置管理员或者取消管理员
                        memAdapter.setOnManmagertmeUserListener(new MemAdapter.onSetUserToManmagerListener() {
                            @Override
                            public void onSetUserToManmagerClick(int i, String agr) {
                                // The label 取消管理员 selects revoking, which asks for confirmation
                                // first; any other label sets the member as admin at once. Both
                                // reply with code 7.
                                if (agr.equals("取消管理员")) {
                                    AlertDialog.Builder mydialog = new AlertDialog.Builder(ClubMemberActivity.this);
                                    mydialog.setTitle("取消");
                                    mydialog.setMessage("确定取消管理员？");
                                    mydialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            okset(memListbean.getResult().getData().get(i).getUserId(), AgencyUrl.DelMasterUrl);
                                        }
                                    });
                                    mydialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });

                                    mydialog.show();
                                } else {
                                    okset(memListbean.getResult().getData().get(i).getUserId(), AgencyUrl.SetMasterUrl);
                                }


                            }
                        });
                        //查看用户信息
                        memAdapter.setOnClickHeadListener(new MemAdapter.onClickHeadListener() {
                            @Override
                            public void clickHeadListener(int i) {
                                // The tap is ignored when i is outside the list; otherwise the row
                                // is remembered and its details are requested with code 12.
                                if (memListbean.getResult().getData().size() > i) {
                                    useritem = i;
                                    getUserMessage(memListbean.getResult().getData().get(i).getUserId());
                                }
                            }
                        });
                    } else {
                        // An empty first page shows the empty page instead of the list.
                        cmlistview.setVisibility(View.GONE);
                        mynullpage.setVisibility(View.VISIBLE);

                    }
                } else {
                    // A non-200 reply only shows the server message; the previous adapter and
                    // memListbean are kept.
                    ToastUtils.showShort(ClubMemberActivity.this, memListbean.getResult().getMessage(), 1);
                    mem_smartlayout.finishRefresh();
                }

            }


        } else if (requestCode == 2) {
            MemListbean memListbean = (MemListbean) resultBean;
            if (memListbean != null) {
                if (memListbean.getResult().getCode().equals("200")) {
                    this.memListbean = memListbean;
                    mem_smartlayout.finishRefresh();
                    if (memListbean.getResult().getData().size() > 0) {
                        mynullpage.setVisibility(View.GONE);
                        cmlistview.setVisibility(View.VISIBLE);
                        // Join requests use MemJoinAdapter: reject sends opt 2 and pass sends opt
                        // 1.
                        memjoinAdapter = new MemJoinAdapter(ClubMemberActivity.this, memListbean.getResult().getData());
                        cmlistview.setAdapter(memjoinAdapter);
                        memjoinAdapter.setOnRejectItmeUserListener(new MemJoinAdapter.onRejectUserListener() {
                            @Override
                            public void onRejectClick(int i) {
                                memIndex = i;
                                okall(2, memListbean.getResult().getData().get(i).getUserId());
                            }
                        });
                        //点击同意成员加入
                        memjoinAdapter.setOnPassListener(new MemJoinAdapter.onSetPassListener() {
                            @Override
                            public void onSetPassClick(int i) {
                                if (memListbean.getResult().getData().size() > i) {
                                    memIndex = i;
                                    okall(1, memListbean.getResult().getData().get(i).getUserId());
                                }

                            }
                        });
                    } else {
                        cmlistview.setVisibility(View.GONE);
                        mynullpage.setVisibility(View.VISIBLE);

                    }
                } else {
                    ToastUtils.showShort(ClubMemberActivity.this, memListbean.getResult().getMessage(), 1);
                    mem_smartlayout.finishRefresh();
                }

            }

        } else if (requestCode == 3) {
            MemListbean memListbean = (MemListbean) resultBean;
            if (memListbean != null) {
                if (memListbean.getResult().getCode().equals("200")) {
                    this.memListbean = memListbean;
                    mem_smartlayout.finishRefresh();
                    if (memListbean.getResult().getData().size() > 0) {
                        mynullpage.setVisibility(View.GONE);
                        cmlistview.setVisibility(View.VISIBLE);
                        // Leave requests reuse MemJoinAdapter with different options: reject sends
                        // opt 3 and pass sends opt 4.
                        memjoinAdapter = new MemJoinAdapter(ClubMemberActivity.this, memListbean.getResult().getData());
                        cmlistview.setAdapter(memjoinAdapter);
                        //拒绝离开俱乐部
                        memjoinAdapter.setOnRejectItmeUserListener(new MemJoinAdapter.onRejectUserListener() {
                            @Override
                            public void onRejectClick(int i) {
                                memIndex = i;
                                okall(3, memListbean.getResult().getData().get(i).getUserId());
                            }
                        });
                        //同意离开俱乐部
                        memjoinAdapter.setOnPassListener(new MemJoinAdapter.onSetPassListener() {
                            @Override
                            public void onSetPassClick(int i) {
                                memIndex = i;
                                okall(4, memListbean.getResult().getData().get(i).getUserId());

                            }
                        });
                    } else {
                        cmlistview.setVisibility(View.GONE);
                        mynullpage.setVisibility(View.VISIBLE);

                    }
                } else {
                    ToastUtils.showShort(ClubMemberActivity.this, memListbean.getResult().getMessage(), 1);
                    mem_smartlayout.finishRefresh();
                }

            }

        } else if (requestCode == 4) {
            //往下多加载出来的数据
            MemListbean bean = (MemListbean) resultBean;
            if (bean != null) {
                if (bean.getResult().getCode().equals("200")) {
                    // Stops the load-more indicator whatever the page holds.
                    mem_smartlayout.finishLoadmore();
                    if (bean.getResult().getData() != null && bean.getResult().getData().size() > 0) {
                        // Rows are added through the adapter only; memListbean still holds the
                        // reply that built the adapter.
                        memAdapter.addData(bean.getResult().getData());
                    } else {
                        // An empty page tells the user there are no more rows.
                        ToastUtils.showShort(ClubMemberActivity.this, "没有更多数据了", 1);

                    }
                } else {
                    ToastUtils.showShort(ClubMemberActivity.this, bean.getResult().getMessage(), 1);
                    mem_smartlayout.finishLoadmore();
                }
            }


        } else if (requestCode == 5) {
            //搜索结果
            memSearchbean = (MemSearchbean) resultBean;
            if (memSearchbean != null) {
                if (memSearchbean.getResult().getCode().equals("200")) {
                    // The status of the first search result picks the tab. 1 opens the
                    // join-request tab, 2 the member tab and 3 the leave-request tab; no result,
                    // or any other status, leaves the list untouched.
                    int status = memSearchbean.getResult().getData().size() > 0 ? memSearchbean.getResult().getData().get(0).getStatus() : 0;
                    if (status == 1) {
                        // The tab is selected while biao is still 2, so the listener skips its
                        // list load. Its hiding of the list happens first, and the lines below
                        // then show the list again.
                        cmtab.getTabAt(1).select();
                        if (memSearchbean.getResult().getData().size() > 0) {
                            mynullpage.setVisibility(View.GONE);
                            cmlistview.setVisibility(View.VISIBLE);
                        }
                        biao = 1;
                        // Join-request results: reject sends opt 2 and pass sends opt 1, and
                        // searchIndex marks the row.
                        memfindsAdapter = new MemFindsAdapter(ClubMemberActivity.this, memSearchbean.getResult().getData());
                        cmlistview.setAdapter(memfindsAdapter);
                        memfindsAdapter.setOnRejectItmeUserListener(new MemJoinAdapter.onRejectUserListener() {
                            @Override
                            public void onRejectClick(int i) {
                                searchIndex = i;
                                okall(2, memSearchbean.getResult().getData().get(i).getUserId());
                            }
                        });
                        //点击同意成员加入
                        memfindsAdapter.setOnPassListener(new MemJoinAdapter.onSetPassListener() {
                            @Override
                            public void onSetPassClick(int i) {
                                searchIndex = i;
                                okall(1, memSearchbean.getResult().getData().get(i).getUserId());

                            }
                        });
                    } else if (status == 2) {
                        cmtab.getTabAt(0).select();
                        if (memSearchbean.getResult().getData().size() > 0) {
                            mynullpage.setVisibility(View.GONE);
                            cmlistview.setVisibility(View.VISIBLE);
                        }
                        biao = 1;
                        // Member results: istf tells MemFindAdapter whether the last loaded list
                        // had an admin.
                        memfindAdapter = new MemFindAdapter(ClubMemberActivity.this, memSearchbean.getResult().getData(), istf);
                        cmlistview.setAdapter(memfindAdapter);
                        memfindAdapter.setOnDeleteItmeUserListener(new MemAdapter.onDeleteUserListener() {
                            @Override
                            public void onDeleteClick(int i) {
                                // The dialog opens only when i is inside the search results.
                                if (memSearchbean.getResult() != null && memSearchbean.getResult().getData() != null
                                        && memSearchbean.getResult().getData().size() > i) {
                                    View contentView = View.inflate(ClubMemberActivity.this, R.layout.deletedialog, null);
                                    deleteDialog = new MaterialDialog
                                            .Builder(ClubMemberActivity.this)
                                            .customView(contentView, false).build();
                                    TextView delename = contentView.findViewById(R.id.dele_name);
                                    TextView inquxiao = contentView.findViewById(R.id.delequxiao);
                                    TextView inqueding = contentView.findViewById(R.id.delequeding);
                                    delename.setText(memSearchbean.getResult().getData().get(i).getNick());
                                    inqueding.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // searchIndex is recorded so the code 6 handler
                                            // removes this search row.
                                            searchIndex = i;
                                            //执行删除的点击事件(抹去这条数据,不刷新列表)
                                            okall(5, memSearchbean.getResult().getData().get(i).getUserId());
                                            deleteDialog.dismiss();
                                            delebiao = 5;
                                        }
                                    });
                                    inquxiao.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            deleteDialog.dismiss();
                                        }
                                    });
                                    deleteDialog.show();

                                }

                            }
                        });
                        //设置管理员或者取消管理员
                        memfindAdapter.setOnManmagertmeUserListener(new MemAdapter.onSetUserToManmagerListener() {
                            @Override
                            public void onSetUserToManmagerClick(int i, String agr) {
                                if (agr.equals("取消管理员")) {
                                    AlertDialog.Builder mydialog = new AlertDialog.Builder(ClubMemberActivity.this);
                                    mydialog.setTitle("取消");
                                    mydialog.setMessage("确定取消管理员？");
                                    mydialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            okset(memSearchbean.getResult().getData().get(i).getUserId(), AgencyUrl.DelMasterUrl);
                                        }
                                    });
                                    mydialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });

                                    mydialog.show();
                                } else {
                                    okset(memSearchbean.getResult().getData().get(i).getUserId(), AgencyUrl.SetMasterUrl);
                                }


                            }
                        });

                    } else if (status == 3) {
                        // Leave-request results: reject sends opt 3 and pass sends opt 4.
                        cmtab.getTabAt(2).select();
                        if (memSearchbean.getResult().getData().size() > 0) {
                            mynullpage.setVisibility(View.GONE);
                            cmlistview.setVisibility(View.VISIBLE);
                        }
                        biao = 1;
                        memfindsAdapter = new MemFindsAdapter(ClubMemberActivity.this, memSearchbean.getResult().getData());
                        cmlistview.setAdapter(memfindsAdapter);
                        memfindsAdapter.setOnRejectItmeUserListener(new MemJoinAdapter.onRejectUserListener() {
                            @Override
                            public void onRejectClick(int i) {
                                searchIndex = i;
                                okall(3, memSearchbean.getResult().getData().get(i).getUserId());
                            }
                        });
                        //点击同意
                        memfindsAdapter.setOnPassListener(new MemJoinAdapter.onSetPassListener() {
                            @Override
                            public void onSetPassClick(int i) {
                                searchIndex = i;
                                okall(4, memSearchbean.getResult().getData().get(i).getUserId());

                            }
                        });
                    } else {
                        // Nothing to show: biao goes back to 1 so tab switches load lists again.
                        biao = 1;
                        ToastUtils.showToastQuickClose(ClubMemberActivity.this, "暂无数据");
                    }
                } else {
                    // A non-200 reply ends the search as well, so tab switches load lists again.
                    biao = 1;
                    ToastUtils.showToastQuickClose(ClubMemberActivity.this, memSearchbean.getResult().getMessage());
                }

            }

            //拒绝,删除,离开
        } else if (requestCode == 6) {
            // Logs the whole reply as JSON before handling it.
            Log.e("TAG", "onSuccessResponse: " + JSON.toJSONString(resultBean));
            Basebean basebean = (Basebean) resultBean;
            if (basebean != null) {
                if (basebean.getResult().getCode().equals("200")) {
                    // Shown for every "200" reply to okall, whatever option was sent.
                    ToastUtils.showShort(ClubMemberActivity.this, "成功", 1);
                    // delebiao is set to 5 by the delete confirm buttons and cleared once this
                    // reply is read. The shown member count is then lowered locally, e.g. 12
                    // becomes 11, without asking the server again.
                    if (delebiao == 5) {
                        memCount--;
                        basetitlerighttitle.setText("成员数:" + memCount);
                    }
                    switch (tabPosition) {
                        case 0:
                            // The row is removed from the list it was acted on, the one the list
                            // view shows: memListbean at memIndex, or the search results at searchIndex.
                            // Both were recorded when the action was clicked. Removing the row
                            // locally keeps the pages already loaded instead of reloading from
                            // page 0.
                            if (cmlistview.getAdapter() == memAdapter) {
                                memListbean.getResult().getData().remove(memIndex);
                                memAdapter.notifyDataSetChanged();
                            } else if (memSearchbean != null && cmlistview.getAdapter() == memfindAdapter) {
                                memSearchbean.getResult().getData().remove(searchIndex);
                                memfindAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 1:
                            // On the join tab, the row comes out of memListbean or the search
                            // results, whichever one the list view shows.
                            if (cmlistview.getAdapter() == memjoinAdapter) {
                                memListbean.getResult().getData().remove(memIndex);
                                memjoinAdapter.notifyDataSetChanged();
                            } else if (memSearchbean != null && cmlistview.getAdapter() == memfindsAdapter) {
                                memSearchbean.getResult().getData().remove(searchIndex);
                                memfindsAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 2:
                            // The leave tab follows the same rule as the join tab.
                            if (cmlistview.getAdapter() == memjoinAdapter) {
                                memListbean.getResult().getData().remove(memIndex);
                                memjoinAdapter.notifyDataSetChanged();
                            } else if (memSearchbean != null && cmlistview.getAdapter() == memfindsAdapter) {
                                memSearchbean.getResult().getData().remove(searchIndex);
                                memfindsAdapter.notifyDataSetChanged();
                            }
                            break;
                    }

                } else {
                    ToastUtils.showShort(ClubMemberActivity.this, basebean.getResult().getMessage(), 1);
                }
                // Cleared after every reply that is not null, whether it succeeded or not, so a
                // later accept or reject does not lower the count.
                delebiao = 0;
            }

            //设置或者取消管理员
        } else if (requestCode == 7) {
            Basebean basebean = (Basebean) resultBean;
            if (basebean != null) {
                if (basebean.getResult().getCode().equals("200")) {
                    // Reloads the member list from page 0 with code 1. This builds a new
                    // memAdapter, drops any further pages already loaded and replaces search
                    // results shown on this tab.
                    pageIndex = 0;
                    oklook(pageIndex, "2,3", 1);

                } else {
                    ToastUtils.showShort(ClubMemberActivity.this, basebean.getResult().getMessage(), 1);
                }
            }


            //申请列表多加载数据
        } else if (requestCode == 8) {
            MemListbean bean = (MemListbean) resultBean;
            if (bean != null) {
                if (bean.getResult().getCode().equals("200")) {
                    mem_smartlayout.finishLoadmore();
                    if (bean.getResult().getData() != null && bean.getResult().getData().size() > 0) {
                        memjoinAdapter.addData(bean.getResult().getData());
                    } else {
                        ToastUtils.showShort(ClubMemberActivity.this, "没有更多数据了", 1);
                    }
                } else {
                    ToastUtils.showShort(ClubMemberActivity.this, bean.getResult().getMessage(), 1);
                    mem_smartlayout.finishLoadmore();
                }
            }
            //获取成员数
        } else if (requestCode == 9) {
            Memcountbean bean = (Memcountbean) resultBean;
            if (bean != null) {
                if (bean.getResult().getCode().equals("200")) {
                    // The server count replaces the local one, undoing drift from local
                    // decrements.
                    memCount = bean.getResult().getData().getMemCount();
                    basetitlerighttitle.setText("成员数:" + memCount);
                }
            }

            //获取入会数量
        } else if (requestCode == 10) {
            Memcountbean bean = (Memcountbean) resultBean;
            if (bean != null) {
                if (bean.getResult().getCode().equals("200")) {
                    // The join tab's red dot shows when the server count is above zero, e.g. 3
                    // shows it and 0 hides it.
                    if (bean.getResult().getData().getMemCount() > 0) {
                        iv_tab_reds.setVisibility(View.VISIBLE);
                    } else {
                        iv_tab_reds.setVisibility(View.GONE);
                    }
                }
            }

            //获取离会数量
        } else if (requestCode == 11) {
            Memcountbean bean = (Memcountbean) resultBean;
            if (bean != null) {
                if (bean.getResult().getCode().equals("200")) {
                    // The leave tab's red dot follows the same rule with the leave count.
                    if (bean.getResult().getData().getMemCount() > 0) {
                        iv_tab_red.setVisibility(View.VISIBLE);
                    } else {
                        iv_tab_red.setVisibility(View.GONE);
                    }
                }
            }

        } else if (requestCode == 12) {
            //点击头像,查看详情
            UserXqbean userXqbean = (UserXqbean) resultBean;
            if (userXqbean != null) {
                if (userXqbean.getResult().getCode().equals("200")) {
                    //更新该成员的头像和昵称,刷新listview
                    if (memListbean != null && memAdapter != null) {
                        memListbean.getResult().getData().get(useritem).setHeadImageUrl(userXqbean.getResult().getData().getHeadImageUrl());
                        memListbean.getResult().getData().get(useritem).setNick(userXqbean.getResult().getData().getNick());
                        memAdapter.notifyDataSetChanged();
                    }


                }
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // Every failed request shows the same toast; the lines below only undo the state its code
        // left behind.
        ToastUtils.showShort(ClubMemberActivity.this, "出错了", 1);
        // Codes 1 to 3 are first-page loads, so their refresh indicator is stopped.
        if (requestCode <= 3) {
            mem_smartlayout.finishRefresh();
        } else if (requestCode == 4 || requestCode == 8) {
            mem_smartlayout.finishLoadmore();
        } else if (requestCode == 5) {
            // A failed search ends the search state, so tab switches load lists again.
            biao = 1;
        }
    }

    /**
     * 重新启动时要用到的方法
     */
    @Override
    protected void onRestart() {
        // Runs when the screen comes back after being stopped, for example after
        // ClubAddUserActivity closes.
        super.onRestart();
        // If tab 0 is already selected, TabLayout reports a reselect rather than a select, so the
        // list load below is still needed.
        cmtab.getTabAt(0).select();
        pageIndex = 0;
        oklook(pageIndex, "2,3", 1);
        okcount("2,3", 9);


    }

    /**
     * 成员操作:同意,拒绝,删除
     *
     * @param m  操作类型
     * @param id 用户id
     */
    public void okall(int m, int id) {
        // Sends one member operation with code 6. As wired in the row handlers, opt 1 accepts a
        // join, 2 rejects a join, 3 rejects a leave, 4 accepts a leave and 5 removes a member.
        mmap.clear();
        mmap.put("teamId", clubid);
        mmap.put("memIds", id);
        mmap.put("opt", m);
        // The same body-building steps are used by every builder here: the map is turned into a
        // string, its bytes in the platform default charset are compressed, and the result is
        // posted.
        String postbyte = RequestUtile.postbyte(mmap);
        try {
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(ClubMemberActivity.this, AgencyUrl.MemOptUrl, 6, Basebean.class, compress, this);
        } catch (Exception e) {
            // A failure here is only printed; nothing else handles it.
            e.printStackTrace();
        }
    }

    /**
     * 设置或者取消管理员
     *
     * @param id  用户id
     * @param url 请求地址
     */
    public void okset(int id, String url) {
        // Sends an admin change for one user to the given URL, SetMasterUrl or DelMasterUrl; the
        // reply comes back as code 7.
        mmap.clear();
        mmap.put("teamId", clubid);
        mmap.put("adminId", id);
        String postbyte = RequestUtile.postbyte(mmap);
        try {
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(ClubMemberActivity.this, url, 7, Basebean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看成员列表,入会申请,离会申请
     *
     * @param i 页码索引
     * @param n 成员状态
     * @param p 返回接口的处理code码
     */
    public void oklook(int i, String n, int p) {
        // Loads one page of a member list. For example oklook(0, "2,3", 1) asks for the member tab
        // with start 0 and limit 20 and replies with code 1.
        mmap.clear();
        mmap.put("teamId", clubid);
        mmap.put("memStatus", n);
        mmap.put("start", i);
        // Each page asks for at most 20 rows.
        mmap.put("limit", 20);
        String postbyte = RequestUtile.postbyte(mmap);
        try {
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            // p becomes the request code, which picks the reply handler: 1 to 3 for first pages, 4
            // or 8 for further pages.
            OkHttpUtils.getInstance().postStringWithParam(ClubMemberActivity.this, AgencyUrl.MemListUrl, p, MemListbean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 搜索俱乐部成员
     */
    public void okfind() {
        // istf becomes true when any row of memListbean has isAdmin 1. That list is the one loaded
        // last, which can be a request list.
        if (memListbean != null && memListbean.getResult().getCode().equals("200")) {
            for (int i = 0; i < memListbean.getResult().getData().size(); i++) {
                if (memListbean.getResult().getData().get(i).getIsAdmin() == 1) {
                    istf = true;

                }

            }
        }

        // Surrounding spaces are dropped, so " 12345 " is sent as 12345.
        String trim = cmetplayer.getText().toString().trim();
        // The trimmed text is parsed as a decimal integer; BigInteger holds it whatever its
        // length. Other text sends nothing, and biao goes back to 1 so tab switches load lists
        // again.
        BigInteger bigInteger;
        try {
            bigInteger = new BigInteger(trim);
        } catch (NumberFormatException e) {
            biao = 1;
            ToastUtils.showToastQuickClose(ClubMemberActivity.this, "请输入正确的玩家ID");
            return;
        }
        // These keys join the cleared map left by the search click, not a map cleared here.
        mmap.put("teamId", clubid);
        mmap.put("userId", bigInteger);
        String postbyte = RequestUtile.postbyte(mmap);
        try {
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            // The reply comes back as code 5, which chooses the tab from the status of the first
            // result.
            OkHttpUtils.getInstance().postStringWithParam(ClubMemberActivity.this, AgencyUrl.MemSearchUrl, 5, MemSearchbean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取人数接口
     *
     * @param tab 成员状态
     * @param p   code码
     */
    public void okcount(String tab, int p) {
        // Asks for the count of members with the given status; p is 9, 10 or 11 and decides
        // whether the count fills the title bar or a red dot.
        mmap.clear();
        mmap.put("teamId", clubid);
        mmap.put("memStatus", tab);
        String postbyte = RequestUtile.postbyte(mmap);
        try {
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(ClubMemberActivity.this, AgencyUrl.MemCountUrl, p, Memcountbean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户详情
     *
     * @param userId 用户id
     */
    public void getUserMessage(int userId) {
        // Asks for one user's details in this club; the reply comes back as code 12 and updates
        // the row recorded in useritem.
        mmap.clear();
        mmap.put("teamId", clubid);
        mmap.put("userId", userId);

        String postbyte = RequestUtile.postbyte(mmap);
        try {
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(ClubMemberActivity.this, AgencyUrl.GetUserInfoByIdUrl, 12, UserXqbean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
