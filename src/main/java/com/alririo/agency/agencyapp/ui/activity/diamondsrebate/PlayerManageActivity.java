/*
 * Shows an agent's players in two tabs, invitable and bound, loads them page by page and sends
 * invitations. Every network call goes through OkHttpUtils with a numeric request code, and the
 * shared callbacks onSuccessResponse and onFailResponse branch on it: codes 1 and 3 carry
 * AllowBean lists, 2 and 4 carry PlayListIsbean lists, and 5 carries the invite result. The fields
 * page and tabpo are shared by the tab clicks, the refresh and load-more listeners and AllowList,
 * so page must be set before a request is built. allowBean holds the invitable rows, and an invite
 * success writes state 1 back into those rows before the list redraws.
 */
package com.alririo.agency.agencyapp.ui.activity.diamondsrebate;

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
import com.alririo.agency.agencyapp.bean.returnbeans.AllowBean;
import com.alririo.agency.agencyapp.bean.returnbeans.PlayListIsbean;
import com.alririo.agency.agencyapp.ui.activity.msg.BannerWebActivity;
import com.alririo.agency.agencyapp.ui.adapter.PlayAllowListAdapter;
import com.alririo.agency.agencyapp.ui.adapter.PlayerListIsAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PlayerManageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView basetitle_leftim;
    private TextView basetitle_title;

    /**
     * Header of the list's third column; onClick swaps its text between the invitable and bound
     * tabs.
     */
    private TextView play_threetext;


    private ListView play_listview;
    private RefreshLayout play_smart;
    private TextView play_isinvitenum;
    private TextView play_caninvitenum;
    /**
     * Empty-state panel, shown while a tab has no rows and hidden once a first page with rows
     * arrives.
     */
    private LinearLayout mynull_page;
    private TextView nullpage_tv;
    private TextView nullpage_link;
    private ImageView if_one;
    private ImageView if_two;
    private TextView tv_one;
    private TextView tv_two;
    private LinearLayout ll_one;
    private LinearLayout ll_two;
    /**
     * Column header row, visible only while the list shows rows of the current tab.
     */
    private LinearLayout play_lltitle;
    private Button play_invitebutton;

    /**
     * Latest response for the invitable tab's first page; the invite button reads its rows and
     * request 5 changes their state.
     */
    private AllowBean allowBean;
    private PlayAllowListAdapter playAllowListAdapter;
    private int page = 1;//默认起始页码
    private int tabpo = 0;//选项卡默认0是可邀请的，1是已绑定的
    /**
     * Latest first page of bound players; row clicks in tab 1 index into its rows.
     */
    private PlayListIsbean playListIsbean;
    private PlayerListIsAdapter playerListIsAdapter;
    /**
     * 0 means invite every uninvited row, 1 means invite one row; it is set before AgentInvite and
     * read again when request 5 returns.
     */
    private int invitetype;
    /**
     * Row index of the last single invite, read back when request 5 succeeds.
     */
    private int invitePosition;

    /**
     * User ids, as strings, for the next invite; both invite paths clear it before filling it.
     */
    private List<String> inviteIdList;
    /**
     * Request body reused by every invite; AgentInvite clears it first.
     */
    private Map<String, Object> inviteMap;
    private int isbindnum;
    private int isinvitenum;

    @Override
    public void initView() {
        basetitle_leftim = getViewID(R.id.baseytitle_leftim);
        basetitle_title = getViewID(R.id.baseytitle_title);
        play_threetext = getViewID(R.id.play_threetext);
        play_listview = getViewID(R.id.play_listview);
        play_smart = getViewID(R.id.play_smart);
        play_isinvitenum = getViewID(R.id.play_isinvitenum);
        play_caninvitenum = getViewID(R.id.play_caninvitenum);
        nullpage_link = getViewID(R.id.nullpage_link);
        nullpage_tv = getViewID(R.id.nullpage_tv);
        if_one = getViewID(R.id.if_one);
        if_two = getViewID(R.id.if_two);
        tv_one = getViewID(R.id.tv_one);
        tv_two = getViewID(R.id.tv_two);
        ll_one = getViewID(R.id.ll_one);
        ll_two = getViewID(R.id.ll_two);
        play_lltitle = getViewID(R.id.play_lltitle);
        play_invitebutton = getViewID(R.id.play_invitebutton);
        mynull_page = getViewID(R.id.mynull_page);

        // The empty panel and its help link start visible and the header hidden, until a first
        // page with rows swaps them.
        nullpage_link.setVisibility(View.VISIBLE);
        mynull_page.setVisibility(View.VISIBLE);
        play_lltitle.setVisibility(View.GONE);

        basetitle_leftim.setOnClickListener(this);
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        play_invitebutton.setOnClickListener(this);
        nullpage_link.setOnClickListener(this);


        // Both collections are created here, before any click can reach AgentInvite.
        inviteMap = new HashMap<String, Object>();
        inviteIdList = new ArrayList<>();

        //选项卡初始化
        setTabColor(if_one, tv_one, R.drawable.caninviteplayse);
        //设置标签上面的数据
        Intent intent = getIntent();
        isbindnum = intent.getIntExtra("isbindnum", 0);
        isinvitenum = intent.getIntExtra("isinvitenum", 0);
        // play_isinvitenum shows the bound count and play_caninvitenum the invitable count; a
        // missing extra shows 0.
        play_isinvitenum.setText(isbindnum + "");
        play_caninvitenum.setText(isinvitenum + "");
    }

    @Override
    public int getcolor() {
        return 2;
    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("玩家管理");
        nullpage_tv.setText("暂时还没有可邀请的人哦~");

        // The first request loads page 1 of the invitable tab, matching tabpo 0 and the initial
        // page value.
        AllowList(AgencyUrl.AllowListUrl, 1, AllowBean.class);

        play_smart.setEnableLoadmore(false);   //一进来要禁止加载功能
        play_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh goes back to page 1 and reloads the current tab with code 1 or 2, so
                // the reply builds a new adapter instead of appending.
                page = 1;
                switch (tabpo) {
                    case 0:
                        AllowList(AgencyUrl.AllowListUrl, 1, AllowBean.class);
                        break;
                    case 1:
                        AllowList(AgencyUrl.PlayerListUrl, 2, PlayListIsbean.class);
                        break;
                }
            }
        });
        play_smart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is raised before the request because AllowList reads the field; only tab 1
                // has a branch, since load-more is turned off while tab 0 is shown.
                page++;
                switch (tabpo) {
                    case 1:
                        AllowList(AgencyUrl.PlayerListUrl, 4, PlayListIsbean.class);
                        break;
                }
            }
        });

        play_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Invitable rows open nothing; in tab 1 the clicked row's id, name, bind time and
                // type go to PlayDetailsActivity as extras, read from playListIsbean at the same
                // position.
                if (tabpo == 1) {
                    Intent intent = new Intent(PlayerManageActivity.this, PlayDetailsActivity.class);
                    intent.putExtra("playerid", playListIsbean.getData().getDatas().get(position).getPlayerId());
                    intent.putExtra("playername", playListIsbean.getData().getDatas().get(position).getNickName());
                    intent.putExtra("playerbindtime", playListIsbean.getData().getDatas().get(position).getBindTime());
                    intent.putExtra("playertype", playListIsbean.getData().getDatas().get(position).getPlayerType());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_player_manage;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one:  //可邀请
                // Back to the invitable tab: the invite button returns, paging restarts at 1 and
                // load-more is switched off before page 1 is requested.
                play_invitebutton.setVisibility(View.VISIBLE);
                setTabColor(if_one, tv_one, R.drawable.caninviteplayse);
                page = 1;
                tabpo = 0;
                play_smart.setEnableLoadmore(false);
                mynull_page.setVisibility(View.VISIBLE);
                play_threetext.setText("操作");
                AllowList(AgencyUrl.AllowListUrl, 1, AllowBean.class);
                break;
            case R.id.ll_two:  //已绑定
                setTabColor(if_two, tv_two, R.drawable.isbingdplayse);
                page = 1;
                tabpo = 1;
                // Only the bound tab pages, so load-more is switched on here and the invite button
                // hidden.
                play_smart.setEnableLoadmore(true);
                mynull_page.setVisibility(View.VISIBLE);
                play_invitebutton.setVisibility(View.GONE);
                play_threetext.setText("绑定时间");
                AllowList(AgencyUrl.PlayerListUrl, 2, PlayListIsbean.class);
                break;
            case R.id.baseytitle_leftim:  //返回
                finish();
                break;
            case R.id.play_invitebutton: //一键邀请
                // Invite-all collects only rows whose state is 0, the value request 5 replaces
                // with 1; with row states 0, 1, 0 the ids of rows 0 and 2 are sent. If no row has
                // state 0 the list stays empty and AgentInvite shows the no-players toast.
                invitetype = 0;
                inviteIdList.clear();
                // allowBean is null before the first reply arrives or after a null reply.
                if (allowBean != null) {
                    if (allowBean.getCode() == 200) {
                        if (allowBean.getData().size() > 0) {
                            for (int i = 0; i < allowBean.getData().size(); i++) {
                                if (allowBean.getData().get(i).getState() == 0) {
                                    inviteIdList.add(allowBean.getData().get(i).getUserId() + "");
                                }
                            }
                            AgentInvite();
                        } else {
                            ToastUtils.showShort(PlayerManageActivity.this, "没有可邀请玩家", 1);
                        }

                    } else {
                        ToastUtils.showShort(PlayerManageActivity.this, allowBean.getMessage(), 1);
                    }

                } else {
                    ToastUtils.showShort(PlayerManageActivity.this, "出错了", 1);
                }
                break;
            case R.id.nullpage_link://空页面跳转的链接
                // The empty-page link opens a help page bundled in the app's assets, passed to
                // BannerWebActivity as weburl.
                Intent intent = new Intent(PlayerManageActivity.this, BannerWebActivity.class);
                intent.putExtra("weburl", "file:///android_asset/rebeteHelp.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            // Stored before any check, so a non-200 reply also becomes what the invite button and
            // request 5 read.
            allowBean = (AllowBean) resultBean;
            if (allowBean != null) {
                if (allowBean.getCode() == 200) {
                    // Every branch for codes 1 and 2 ends the refresh, so the pull indicator never
                    // stays spinning.
                    play_smart.finishRefresh();

                    if (allowBean.getData().size() > 0) {
                        play_lltitle.setVisibility(View.VISIBLE);
                        mynull_page.setVisibility(View.GONE);
                        // A new adapter per first page replaces the old rows instead of appending
                        // to them.
                        playAllowListAdapter = new PlayAllowListAdapter(PlayerManageActivity.this, allowBean.getData());
                        play_listview.setAdapter(playAllowListAdapter);

                        playAllowListAdapter.setInvitationUserListener(new PlayAllowListAdapter.onInvitationListener() {
                            @Override
                            public void onLookIsNoClick(int num) {
                                // Single mode: the row index is kept in invitePosition so that only this
                                // row is marked when request 5 succeeds.
                                invitetype = 1;
                                inviteIdList.clear();
                                inviteIdList.add(allowBean.getData().get(num).getUserId() + "");
                                invitePosition = num;
                                AgentInvite();
                            }
                        });

                    } else {
                        // With no rows the header hides and the empty panel shows; setAdapter is
                        // not called, so the list keeps its previous adapter.
                        play_lltitle.setVisibility(View.GONE);
                        mynull_page.setVisibility(View.VISIBLE);
                    }
                } else {
                    play_smart.finishRefresh();
                    ToastUtils.showShort(PlayerManageActivity.this, allowBean.getMessage(), 1);
                }
            } else {
                play_smart.finishRefresh();
                ToastUtils.showShort(PlayerManageActivity.this, "出错了", 1);
            }


        } else if (requestCode == 2) {
            playListIsbean = (PlayListIsbean) resultBean;
            if (playListIsbean != null) {
                if (playListIsbean.getCode() == 200) {
                    play_smart.finishRefresh();
                    if (playListIsbean.getData().getDatas().size() > 0) {
                        play_lltitle.setVisibility(View.VISIBLE);
                        mynull_page.setVisibility(View.GONE);
                        // As for code 1, a fresh adapter replaces whatever the list showed,
                        // including the other tab's rows.
                        playerListIsAdapter = new PlayerListIsAdapter(PlayerManageActivity.this, playListIsbean.getData().getDatas());
                        play_listview.setAdapter(playerListIsAdapter);
                    } else {
                        play_lltitle.setVisibility(View.GONE);
                        mynull_page.setVisibility(View.VISIBLE);
                    }
                } else {
                    play_smart.finishRefresh();
                    ToastUtils.showShort(PlayerManageActivity.this, playListIsbean.getMessage(), 1);
                }
            } else {
                play_smart.finishRefresh();
                ToastUtils.showShort(PlayerManageActivity.this, "出错了", 1);
            }

        } else if (requestCode == 3) {
            // Code 3 appends to playAllowListAdapter, so it needs an adapter already built by a
            // code 1 reply with rows.
            AllowBean allowBean1 = (AllowBean) resultBean;
            if (allowBean1 != null) {
                if (allowBean1.getCode() == 200) {
                    // Every branch for codes 3 and 4 ends the load-more, so the footer indicator
                    // stops.
                    play_smart.finishLoadmore();
                    if (allowBean1.getData().size() > 0) {
                        playAllowListAdapter.addData(allowBean1.getData());
                    } else {
                        ToastUtils.showShort(PlayerManageActivity.this, "没有更多数据了", 1);
                    }
                } else {
                    play_smart.finishLoadmore();
                    ToastUtils.showShort(PlayerManageActivity.this, allowBean1.getMessage(), 1);
                }
            } else {
                play_smart.finishLoadmore();
                ToastUtils.showShort(PlayerManageActivity.this, "出错了", 1);
            }

        } else if (requestCode == 4) {
            PlayListIsbean playListIsbean1 = (PlayListIsbean) resultBean;
            if (playListIsbean1 != null) {
                if (playListIsbean1.getCode() == 200) {
                    play_smart.finishLoadmore();
                    if (playListIsbean1.getData().getDatas().size() > 0) {
                        // With no rows from an empty or failed first page (the list may still show
                        // the other tab) the adapter is created here as code 2 does; the row clicks
                        // read playListIsbean.
                        if (playerListIsAdapter == null || play_listview.getAdapter() != playerListIsAdapter) {
                            playListIsbean = playListIsbean1;
                            play_lltitle.setVisibility(View.VISIBLE);
                            mynull_page.setVisibility(View.GONE);
                            playerListIsAdapter = new PlayerListIsAdapter(PlayerManageActivity.this, playListIsbean1.getData().getDatas());
                            play_listview.setAdapter(playerListIsAdapter);
                        } else {
                            // Normal case: a later page is appended to the rows already shown.
                            playerListIsAdapter.addData(playListIsbean1.getData().getDatas());
                        }
                    } else {
                        // An empty page means no more rows; page is not stepped back here, so the
                        // next pull asks for the page after it.
                        ToastUtils.showShort(PlayerManageActivity.this, "没有更多数据了", 1);
                    }
                } else {
                    play_smart.finishLoadmore();
                    ToastUtils.showShort(PlayerManageActivity.this, playListIsbean1.getMessage(), 1);
                }
            } else {
                play_smart.finishLoadmore();
                ToastUtils.showShort(PlayerManageActivity.this, "出错了", 1);
            }
        } else if (requestCode == 5) {
            BaseDiabean baseDiabean = (BaseDiabean) resultBean;
            if (baseDiabean != null) {
                if (baseDiabean.getCode() == 200) {
                    // Marks every row that still had state 0, the same rows invite-all sent, as
                    // long as allowBean was not replaced by a refresh in between.
                    if (invitetype == 0) {
                        for (int i = 0; i < allowBean.getData().size(); i++) {
                            if (allowBean.getData().get(i).getState() == 0) {
                                allowBean.getData().get(i).setState(1);
                            }
                        }
                    } else {
                        // Single mode marks only the row whose index the adapter callback stored.
                        allowBean.getData().get(invitePosition).setState(1);
                    }
                    // The adapter is told to redraw after the states change.
                    playAllowListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(PlayerManageActivity.this, baseDiabean.getMessage(), 1);
                }
            } else {
                ToastUtils.showShort(PlayerManageActivity.this, "出错了", 1);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // A failed load-more steps the page back, so the next pull asks for the same page again.
        if (requestCode == 1 || requestCode == 2) {
            // A failed first page leaves page at 1, so only the refresh indicator needs stopping.
            play_smart.finishRefresh();
        } else if (requestCode == 3 || requestCode == 4) {
            page--;
            play_smart.finishLoadmore();
        }
        // Every failure, invites included, ends with the same generic toast.
        ToastUtils.showShort(PlayerManageActivity.this, "出错了", 1);
    }

    //按页码请求玩家列表
    public void AllowList(String url, int code, Class cl) {
        // url is used as a prefix and page=N is appended directly, so with page 3 the query ends
        // in page=3; code picks the callback branch, and cl should match the type that branch
        // casts resultBean to.
        OkHttpUtils.getInstance().getToken(PlayerManageActivity.this, url + "page=" + page, code, cl);
    }


    //邀请的接口
    public void AgentInvite() {
        // Cleared first so keys from an earlier invite do not linger in the reused map.
        inviteMap.clear();
        if (inviteIdList.size() > 0) {
            //列表转换成字符串数组
            String[] strings = new String[inviteIdList.size()];
            // The list becomes a String[] sized to it, so two ids give an array of length 2 under
            // playerIds.
            String[] invitearry = inviteIdList.toArray(strings);

            inviteMap.put("playerIds", invitearry);
            // Sent as request code 5, so the reply lands in the invite branch of
            // onSuccessResponse.
            OkHttpUtils.getInstance().getStringWithParams(PlayerManageActivity.this, AgencyUrl.AgentinviteUrl, 5, BaseDiabean.class, inviteMap);
        } else {
            ToastUtils.showShort(PlayerManageActivity.this, "没有可邀请玩家", 1);
        }

    }


    //修改选项卡的图片和颜色
    private void setTabColor(ImageView tabIm, TextView text, int resurce) {

        // Both tabs are first reset to their unselected icons and the B8 text color; the chosen
        // tab is highlighted afterwards, so this order must stay.
        ImageManagerUtils.loadResImage(this, R.drawable.caninviteplaynose, if_one);
        ImageManagerUtils.loadResImage(this, R.drawable.isbingdplaynose, if_two);
        tv_one.setTextColor(getResources().getColor(R.color.B8));
        tv_two.setTextColor(getResources().getColor(R.color.B8));

        // The chosen tab gets the selected icon passed in and the F5E text color.
        ImageManagerUtils.loadResImage(this, resurce, tabIm);
        text.setTextColor(getResources().getColor(R.color.F5E));


    }
}
