/*
 * Runs the home screen of the agency app. It builds the title bar, banner, profit cards, action
 * buttons and a tool grid, hides the parts whose stored permission flags are off, and fills the
 * rest from server requests. Every request passes this fragment as the WebResponse target with its
 * own request code, from 1 to 12, and onSuccessResponse switches on that code to update the
 * matching views, so a code used in a get method must match its branch there. initView finds the
 * views and builds the grid list, and initDate sends the first requests and wires the grid and
 * buttons. onStart and onHiddenChanged repeat the getOk batch when the screen returns.
 */
package com.alririo.agency.agencyapp.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseFragment;
import com.alririo.agency.agencyapp.base.BaseStringBean;
import com.alririo.agency.agencyapp.bean.returnbeans.AllNumbean;
import com.alririo.agency.agencyapp.bean.returnbeans.Bannerbean;
import com.alririo.agency.agencyapp.bean.returnbeans.DIaProInfobean;
import com.alririo.agency.agencyapp.bean.returnbeans.HomeGdbean;
import com.alririo.agency.agencyapp.bean.returnbeans.Infotbean;
import com.alririo.agency.agencyapp.bean.returnbeans.InviteInfobean;
import com.alririo.agency.agencyapp.bean.returnbeans.MsgListbean;
import com.alririo.agency.agencyapp.bean.returnbeans.PushBean;
import com.alririo.agency.agencyapp.bean.returnbeans.RedSignbean;
import com.alririo.agency.agencyapp.bean.returnbeans.Scrolltbean;
import com.alririo.agency.agencyapp.bean.returnbeans.SettingInfobean;
import com.alririo.agency.agencyapp.bean.returnbeans.WindowMsgbean;
import com.alririo.agency.agencyapp.ui.activity.agentrebate.MyEarningActivity;
import com.alririo.agency.agencyapp.ui.activity.agentrebate.PutForwardActivity;
import com.alririo.agency.agencyapp.ui.activity.club.ClubHomeActivity;
import com.alririo.agency.agencyapp.ui.activity.club.ClubMSettingActivity;
import com.alririo.agency.agencyapp.ui.activity.club.ClubMessageActivity;
import com.alririo.agency.agencyapp.ui.activity.creatanent.MyAgencyActivity;
import com.alririo.agency.agencyapp.ui.activity.diamondsrebate.DiamondsHomeActivity;
import com.alririo.agency.agencyapp.ui.activity.diamondsrebate.DosActivity;
import com.alririo.agency.agencyapp.ui.activity.invite.MyinviteActivity;
import com.alririo.agency.agencyapp.ui.activity.msg.AnnounceListActivity;
import com.alririo.agency.agencyapp.ui.activity.msg.BannerWebActivity;
import com.alririo.agency.agencyapp.ui.activity.msg.NoticeActivity;
import com.alririo.agency.agencyapp.ui.activity.sellcard.SellCardActivity;
import com.alririo.agency.agencyapp.ui.activity.store.StoreActivity;
import com.alririo.agency.agencyapp.ui.adapter.HomeGdAdapter;
import com.alririo.agency.agencyapp.ui.view.HomeGridView;
import com.alririo.agency.agencyapp.ui.view.HomwMessageDialog;
import com.alririo.agency.agencyapp.ui.view.OneMsgDialog;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppSigningUtile;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.DateUtils;
import com.alririo.agency.agencyapp.utils.JurisdictionSpUtile;
import com.alririo.agency.agencyapp.utils.LocalImageHolderView;
import com.alririo.agency.agencyapp.utils.MD5Utile;
import com.alririo.agency.agencyapp.utils.PrefUtils;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.UpdateversionUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HomeFg extends BaseFragment implements View.OnClickListener, WebResponse {
    private static final String TAG = "HomeFg";
    private TextView basetitle, hofg_clickroom, hofg_clickdiamond, hofg_roomreturn;
    private ImageView baserim, baselim, rightim;
    private RelativeLayout homefg_announce;
    private CardView homefg_roomcardview, homefg_diamondview, homefg_roomreturnview;
    private RadioButton hgshoucard, hgpaycard, hgclub, homefgwithdraw;
    private List<RadioButton> ralist;
    /**
     * Banner image URLs in server order; cleared on each banner response so a repeated getOk does
     * not append duplicates, and its index matches the position the banner click listener reads.
     */
    private List<String> stringList;
    /**
     * Stays 0 until the first onPause sets it to 1, and nothing sets it back, so onStart refreshes
     * only once the fragment has been paused at least once.
     */
    private int pauseFlag;
    private ConvenientBanner homefg_banner;
    private TextView homefgtitle, homefg_roomtodayprofit, homefg_roomaccumulativeprofit,
            homefg_diamondlastmonthprofit, homefg_diamondyesterdayprofit, homefg_roomcardnum, homefg_sellroomcardnum;
    private ImageView homefgredsign, basetitle_reddian;
    //滚动公告数据
    private Scrolltbean scrolltbean;
    //红点数据
    private RedSignbean redSignbean;
    /**
     * Id of the scrolling notice from the last code 2 response that carried data; sent to
     * NoticeActivity as "gonggaoid". A later response without data leaves the old value in place.
     */
    private long noticeId;
    //宫格
    private HomeGridView home_gd;
    private HomeGdAdapter homeGdAdapter;
    /**
     * Grid entries in display order; the grid click handler switches on each entry's title, so a
     * title added here must match a case in initDate's switch exactly.
     */
    private List<HomeGdbean> instrumentlist;
    /**
     * loginMap holds the push registration parameters. redmap is one map reused as the body for
     * getMsgList, getcancelRed and getsellcardnum, and each of them clears it first so keys from
     * an earlier request are not sent again.
     */
    private Map<String, Object> loginMap, redmap;
    /**
     * Static so the code 8 branch can dismiss the dialog created in the code 3 branch; it is
     * assigned only when a type 1 window message arrives.
     */
    private static OneMsgDialog oneMsgDialog;
    /**
     * True while the fragment is not hidden; onHiddenChanged keeps it current, and onStart checks
     * it so a hidden home tab does not refetch.
     */
    private boolean fgShowing = true;
    /**
     * The six number views, handed together to AppUtile.getnumbertype in initView.
     */
    private List<TextView> textViews;
    /**
     * First day of the current month, built as year + "-" + month + "-01" and converted by
     * DateUtils.getStringToDate once, when the fragment object is created. getsellcardnum sends it
     * as "time", so a fragment kept alive past a month change keeps the old month start.
     */
    private long stringToDate = DateUtils.getStringToDate(DateUtils.getCurrentYear() + "-" + DateUtils.getCurrentMonth() + "-01");

    @Override
    public int setLayoutResouceId() {
        return R.layout.homefg;
    }

    @Override
    protected void initView() {
        // The lists are created here, before initDate adds to ralist and before any banner
        // response writes to stringList.
        ralist = new ArrayList<>();
        stringList = new ArrayList<>();
        basetitle = (TextView) getViewID(R.id.basetitle_title);
        baserim = (ImageView) getViewID(R.id.basetitle_rightim);
        baselim = (ImageView) getViewID(R.id.basetitle_leftim);
        homefg_announce = (RelativeLayout) getViewID(R.id.homefg_announce);
        homefgtitle = (TextView) getViewID(R.id.homefg_title);
        rightim = (ImageView) getViewID(R.id.right_im);
        homefgredsign = (ImageView) getViewID(R.id.homefg_redsign);
        homefg_roomtodayprofit = (TextView) getViewID(R.id.homefg_roomtodayprofit);
        homefg_roomaccumulativeprofit = (TextView) getViewID(R.id.homefg_roomaccumulativeprofit);
        homefg_roomcardview = (CardView) getViewID(R.id.homefg_roomcardview);
        homefg_diamondview = (CardView) getViewID(R.id.homefg_diamondview);
        homefg_roomreturnview = (CardView) getViewID(R.id.homefg_roomreturnview);
        homefg_diamondlastmonthprofit = (TextView) getViewID(R.id.homefg_diamondlastmonthprofit);
        homefg_diamondyesterdayprofit = (TextView) getViewID(R.id.homefg_diamondyesterdayprofit);
        homefg_roomcardnum = (TextView) getViewID(R.id.homefg_roomcardnum);
        homefg_sellroomcardnum = (TextView) getViewID(R.id.homefg_sellroomcardnum);
        hofg_clickroom = (TextView) getViewID(R.id.hofg_clickroom);
        hofg_clickdiamond = (TextView) getViewID(R.id.hofg_clickdiamond);
        hofg_roomreturn = (TextView) getViewID(R.id.hofg_roomreturn);
        basetitle_reddian = (ImageView) getViewID(R.id.basetitle_reddian);
        // The left title icon is hidden, and the right one becomes the message entry that opens
        // ClubMessageActivity in onClick.
        baselim.setVisibility(View.GONE);
        baserim.setVisibility(View.VISIBLE);
        baserim.setImageResource(R.drawable.homemessage);
        redmap = new HashMap<>();
        // The title comes from the stored "gamename" preference, with null as the default when it
        // was never saved.
        basetitle.setText(PrefUtils.getGameName(getActivity(), "gamename", null));
        home_gd = (HomeGridView) getViewID(R.id.homefg_gride);
        homefg_banner = (ConvenientBanner) getViewID(R.id.home_fg_banner);
        instrumentlist = new ArrayList<>();
        loginMap = new HashMap<>();

        textViews = new ArrayList<>();
        textViews.add(homefg_roomcardnum);
        textViews.add(homefg_sellroomcardnum);
        textViews.add(homefg_diamondyesterdayprofit);
        textViews.add(homefg_diamondlastmonthprofit);
        textViews.add(homefg_roomtodayprofit);
        textViews.add(homefg_roomaccumulativeprofit);
        AppUtile.getnumbertype(getActivity(), textViews);

        // The announcements entry is always first. The next two entries are added only when their
        // stored flag is true, and every flag read here defaults to false when absent, so with
        // both flags set the grid holds three entries in this order.
        instrumentlist.add(new HomeGdbean(R.drawable.meshelp, "公告及帮助", "最新消息都在这"));

        boolean create = JurisdictionSpUtile.getCreate(getActivity(), "create", false);
        if (create) {
            instrumentlist.add(new HomeGdbean(R.drawable.myagent, "我的代理", "下级代理管理"));
        }

        if (JurisdictionSpUtile.getProfit_invite_player(getActivity(), "profit_invite_player", false)) {
            instrumentlist.add(new HomeGdbean(R.drawable.myinvite, "我的邀请", "已绑定的玩家列表"));
        }
        // The rebate card shows only with profit_my_profit, and the diamond card only with
        // zhuanzhuan_new_diamond_profit; getOk still sends their requests, codes 9 and 10, either
        // way.
        if (!JurisdictionSpUtile.getProfit_my_profit(getActivity(), "profit_my_profit", false)) {
            homefg_roomreturnview.setVisibility(View.GONE);
        } else {
            homefg_roomreturnview.setVisibility(View.VISIBLE);
        }
        if (!JurisdictionSpUtile.getDiamond_profit(getActivity(), "zhuanzhuan_new_diamond_profit", false)) {
            homefg_diamondview.setVisibility(View.GONE);
        } else {
            homefg_diamondview.setVisibility(View.VISIBLE);
        }
        // The adapter is made after all conditional entries are added; initDate attaches it to the
        // grid.
        homeGdAdapter = new HomeGdAdapter(getContext(), instrumentlist);

        hgshoucard = (RadioButton) getViewID(R.id.homefg_shoucard);
        hgpaycard = (RadioButton) getViewID(R.id.homefg_paycard);
        hgclub = (RadioButton) getViewID(R.id.homefg_club);
        homefgwithdraw = (RadioButton) getViewID(R.id.homefg_withdraw);
        // The withdraw button gets its listener here, while the sell, buy and club buttons get
        // theirs at the end of initDate through ralist.
        homefgwithdraw.setOnClickListener(this);
        homefg_announce.setOnClickListener(this);
        baserim.setOnClickListener(this);
        hofg_clickdiamond.setOnClickListener(this);
        hofg_clickroom.setOnClickListener(this);
        hofg_roomreturn.setOnClickListener(this);
        homefg_roomcardview.setOnClickListener(this);
        homefg_diamondview.setOnClickListener(this);
        homefg_roomreturnview.setOnClickListener(this);
        // Hidden without profit_withdraw; onClick checks the same flag again, so the withdraw
        // screen stays closed even if this visibility is stale.
        if (!JurisdictionSpUtile.getProfit_withdraw(getActivity(), "profit_withdraw", false)) {
            homefgwithdraw.setVisibility(View.GONE);
        } else {
            homefgwithdraw.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void initDate() {
        // Requests go out in this order: window message (code 3), the getOk batch (codes 1, 2, 7,
        // 11, 9, 10), message list (6), push registration (4) and the sold-card count (12). Each
        // answer is told apart only by its request code, not by the order in which it arrives.
        getWindowMsg();
        getOk();
        getMsgList();
        getPush();
        getsellcardnum();
        home_gd.setAdapter(homeGdAdapter);
        home_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the clicked entry's title string; a title with no matching case
                // does nothing.
                switch (instrumentlist.get(position).getTitle()) {
                    case "比赛场管理":
                        ToastUtils.showToastQuickClose(getContext(), "比赛场功能暂未开放，敬请期待");
                        break;
                    case "积分商城":
                        ToastUtils.showToastQuickClose(getContext(), "积分商城功能暂未开放，敬请期待");
                        break;
                    case "公告及帮助":
                        goToActivity(AnnounceListActivity.class);
                        break;
                    case "数据中心":
                        ToastUtils.showToastQuickClose(getContext(), "数据中心功能暂未开放，敬请期待");
                        break;
                    case "我的代理":
                        goToActivity(MyAgencyActivity.class);
                        break;
                    case "我的邀请":
                        goToActivity(MyinviteActivity.class);
                        break;
                    case "房卡返利收益":
                        goToActivity(MyEarningActivity.class);
                        break;
                    case "我的提现":
                        goToActivity(PutForwardActivity.class);
                        break;
                    case "亲友圈管理":
                        goToActivity(ClubHomeActivity.class);
                        break;
                    case "钻石返利":
                        goToActivity(DiamondsHomeActivity.class);
                        break;
                }
            }
        });
        // Only the sell, buy and club buttons go into ralist, because the withdraw button already
        // has its listener from initView.
        ralist.add(hgshoucard);
        ralist.add(hgpaycard);
        ralist.add(hgclub);
        for (int i = 0; i < ralist.size(); i++) {
            ralist.get(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homefg_announce:
                // Opens the notice only after a code 2 response has returned data, which is also
                // when noticeId is filled.
                if (scrolltbean != null && scrolltbean.getResult().getData() != null) {
                    Intent intent = new Intent(getActivity(), NoticeActivity.class);
                    intent.putExtra("gonggaoid", noticeId);
                    startActivity(intent);
                }
                break;
            case R.id.basetitle_rightim:
                goToActivity(ClubMessageActivity.class);
                break;
            // Permissions are read at click time, so a changed stored "sell" or "buy" flag takes
            // effect without rebuilding the view; a missing flag counts as denied and shows a
            // toast instead.
            case R.id.homefg_shoucard:
                if (JurisdictionSpUtile.getSell(getActivity(), "sell", false)) {
                    goToActivity(SellCardActivity.class);
                } else {
                    ToastUtils.showToastQuickClose(getContext(), "对不起你没有售卡的权限");
                }
                break;
            case R.id.homefg_paycard:
                if (JurisdictionSpUtile.getBuy(getActivity(), "buy", false)) {
                    goToActivity(StoreActivity.class);
                } else {
                    ToastUtils.showToastQuickClose(getContext(), "对不起你没有线上购卡的权限");
                }
                break;
            case R.id.homefg_withdraw:
                if (!JurisdictionSpUtile.getProfit_withdraw(getActivity(), "profit_withdraw", false)) {
                    ToastUtils.showShort(getActivity(), "没有该功能权限", 1);
                } else{
                    goToActivity(PutForwardActivity.class);
                }
                break;
            // Gated by getCreate with the "tool_club" key, unlike the grid entry, which uses
            // "create". If the last code 7 answer had the club flag at 1, opening the club also
            // calls getcancelRed("club"), whose code 5 answer hides the badge; otherwise the club
            // opens without that call.
            case R.id.homefg_club:
                if (JurisdictionSpUtile.getCreate(getActivity(), "tool_club", false)) {
                    if (redSignbean != null && redSignbean.getResult().getData() != null) {
                        if (redSignbean.getResult().getData().getClub() == 1) {
                            goToActivity(ClubHomeActivity.class);
                            getcancelRed("club");
                        } else {
                            goToActivity(ClubHomeActivity.class);
                        }
                    } else {
                        goToActivity(ClubHomeActivity.class);
                    }
                } else {
                    ToastUtils.showShort(getActivity(), "此功能暂未开放", 1);
                }
                break;
            // The room-card view and its text link both open DosActivity with type "homeac", the
            // same intent the banner's "href_card" link builds.
            case R.id.homefg_roomcardview:
                Intent intent = new Intent(getActivity(), DosActivity.class);
                intent.putExtra("type", "homeac");
                getActivity().startActivity(intent);
                break;
            case R.id.hofg_clickroom:
                Intent intentr = new Intent(getActivity(), DosActivity.class);
                intentr.putExtra("type", "homeac");
                getActivity().startActivity(intentr);
                break;
            // The diamond and rebate cards and their text links lead to the same activities;
            // initView hides the cards when their permission flag is off.
            case R.id.homefg_diamondview:
                goToActivity(DiamondsHomeActivity.class);
                break;
            case R.id.hofg_clickdiamond:
                goToActivity(DiamondsHomeActivity.class);
                break;
            case R.id.homefg_roomreturnview:
                goToActivity(MyEarningActivity.class);
                break;
            case R.id.hofg_roomreturn:
                goToActivity(MyEarningActivity.class);
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // Code 1 is the banner list. A "200" result with at least one item shows the banner and
        // rebuilds its pages, a null or empty list hides it, and any other code shows a server
        // error toast.
        if (requestCode == 1) {
            final Bannerbean bean = (Bannerbean) resultBean;
            if (bean != null) {
                String code = bean.getResult().getCode();
                Log.i(TAG, "onSuccessResponse: ++++++++++++++++" + code);
                if (code.equals("200")) {
                    stringList.clear();
                    if (bean.getResult().getData() != null && bean.getResult().getData().size() > 0) {
                        homefg_banner.setVisibility(View.VISIBLE);
                        for (int i = 0; i < bean.getResult().getData().size(); i++) {
                            stringList.add(bean.getResult().getData().get(i).getImageUrl());
                        }
                        // Each page is drawn by a LocalImageHolderView from the URL at the same
                        // index, with the two indicator drawables centred, and startTurning gets
                        // 3000 ms as its auto-turn time.
                        homefg_banner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new LocalImageHolderView();
                            }
                        }, stringList)//自定义的底部指示器
                                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                                //设置特定模式的指示器居中或靠右
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                .startTurning(3000);
                        // The listener reads the final bean captured here, so a click uses the
                        // data of the response that built these pages; position indexes the same
                        // list the URLs came from.
                        homefg_banner.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // bannerType 1 links inside the app by appHref name, and any
                                // unknown name falls back to AnnounceListActivity. Types 2 and 3
                                // both open BannerWebActivity with appHref as "weburl", and any
                                // other type ignores the click. For example, type 1 with
                                // "href_sell" opens SellCardActivity.
                                switch (bean.getResult().getData().get(position).getBannerType()) {
                                    //应用内部指定
                                    case 1:
                                        if (bean.getResult().getData().get(position).getAppHref().equals("href_card")) {
                                            Intent intent = new Intent(getActivity(), DosActivity.class);
                                            intent.putExtra("type", "homeac");
                                            getActivity().startActivity(intent);
                                        } else if (bean.getResult().getData().get(position).getAppHref().equals("href_sell")) {
                                            goToActivity(SellCardActivity.class);
                                        } else if (bean.getResult().getData().get(position).getAppHref().equals("href_club")) {
                                            goToActivity(ClubHomeActivity.class);
                                        } else if (bean.getResult().getData().get(position).getAppHref().equals("href_match")) {
                                            ToastUtils.showShort(getActivity(), "暂未开放", 1);
                                        } else if (bean.getResult().getData().get(position).getAppHref().equals("href_integral")) {
                                            ToastUtils.showShort(getActivity(), "暂未开放", 1);
                                        } else {
                                            goToActivity(AnnounceListActivity.class);
                                        }
                                        break;
                                    //内嵌的H5页面
                                    case 2:
                                        Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                                        intent.putExtra("weburl", bean.getResult().getData().get(position).getAppHref());
                                        startActivity(intent);
                                        break;
                                    case 3:
                                        Intent intent1 = new Intent(getActivity(), BannerWebActivity.class);
                                        intent1.putExtra("weburl", bean.getResult().getData().get(position).getAppHref());
                                        startActivity(intent1);
                                        break;
                                }
                            }
                        });
                    } else {
                        homefg_banner.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showShort(getContext(), "服务器错误", 2);
                }
            } else {
                ToastUtils.showShort(getContext(), "出错了", 2);
            }
        } else if (requestCode == 2) {
            // Code 2 is the scrolling notice. With no data, the right_im image hides and a fixed
            // welcome text shows. With data, the id is kept for onClick and the title is shown,
            // and a non-200 result toasts the server message.
            scrolltbean = (Scrolltbean) resultBean;
            if (scrolltbean != null) {
                String code = scrolltbean.getResult().getCode();
                if (code.equals("200")) {
                    if (scrolltbean.getResult().getData() == null) {
                        rightim.setVisibility(View.GONE);
                        homefgtitle.setText("欢迎进入代理后台~");

                    } else {
                        noticeId = scrolltbean.getResult().getData().getId();
                        String title = scrolltbean.getResult().getData().getTitle();
                        homefgtitle.setText(title);
                    }
                } else {
                    ToastUtils.showShort(getContext(), scrolltbean.getResult().getMessage(), 2);
                }
            } else {
                ToastUtils.showShort(getContext(), "出错了", 2);
            }
        } else if (requestCode == 3) {
            // Code 3 is the pop-up message. Type 1 shows a OneMsgDialog whose queding callback
            // calls getsettingInfo, which leads to code 8. Type 2 shows HomwMessageDialog with the
            // message content, and any other type shows nothing.
            WindowMsgbean windowMsgbean = (WindowMsgbean) resultBean;
            if (windowMsgbean != null) {
                if (windowMsgbean.getResult().getCode().equals("200")) {
                    if (windowMsgbean.getResult().getData().getType() == 1) {
                        oneMsgDialog = new OneMsgDialog(getActivity()) {
                            @Override
                            public void queding() {
                                getsettingInfo();
                            }
                        };
                        oneMsgDialog.show();
                    } else if (windowMsgbean.getResult().getData().getType() == 2) {

                        HomwMessageDialog.getHomeDialog(getActivity(), windowMsgbean.getResult().getData().getContent());
                    }
                } else {
                    ToastUtils.showShort(getActivity(), windowMsgbean.getResult().getMessage(), 1);
                }
            } else {
                ToastUtils.showShort(getContext(), "出错了", 2);
            }
        } else if (requestCode == 4) {
            // Code 4 answers getPush; its code sits on the bean itself rather than under
            // getResult, and is tested for null before the comparison.
            PushBean pushBean = (PushBean) resultBean;
            if (pushBean != null && pushBean.getCode() != null) {
                if (pushBean.getCode().equals("200")) {
                }
            }
        } else if (requestCode == 5) {
            // Code 5 answers getcancelRed. The result data names a module, and only "club" hides
            // the club badge; any other name shows it.
            BaseStringBean baseredSignbean = (BaseStringBean) resultBean;
            if (baseredSignbean != null) {
                if (baseredSignbean.getResult().getCode().equals("200")) {
                    if (baseredSignbean.getResult().getData().equals("club")) {
                        homefgredsign.setVisibility(View.GONE);
                    } else {
                        homefgredsign.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (requestCode == 6) {
            // Code 6 answers getMsgList, which asks for page 1 with two items. The title-bar dot
            // shows when the first item has state 0 and hides for any other state or an empty
            // list; for example, states [0, 1] show the dot and [1, 0] hide it.
            MsgListbean msgListbean = (MsgListbean) resultBean;
            if (msgListbean != null) {
                if (msgListbean.getResult().getCode().equals("200")) {
                    if (msgListbean.getResult().getData().size() > 0) {
                        if (msgListbean.getResult().getData().get(0).getState() == 0) {
                            basetitle_reddian.setVisibility(View.VISIBLE);
                        } else {
                            basetitle_reddian.setVisibility(View.GONE);

                        }
                    } else {
                        basetitle_reddian.setVisibility(View.GONE);

                    }
                } else {
                    ToastUtils.showShort(getActivity(), msgListbean.getResult().getMessage(), 1);
                }
            }
        } else if (requestCode == 7) {
            // Kept for the club button in onClick, even when the response code is not 200; onClick
            // reads the badge only when the answer carried data.
            redSignbean = (RedSignbean) resultBean;
            if (redSignbean != null && redSignbean.getResult().getCode().equals("200")) {
                // A club flag of 1 shows the club badge on the home screen, and any other value
                // hides it.
                if (redSignbean.getResult().getData().getClub() == 1) {
                    homefgredsign.setVisibility(View.VISIBLE);
                } else {
                    homefgredsign.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 8) {
            // Code 8 answers getsettingInfo after the dialog's confirm. The dialog is dismissed
            // and ClubMSettingActivity opens with "card" true when cardState is 1 and "clubcard"
            // true when alertState is 1; for example, cardState 1 and alertState 0 give card true
            // and clubcard false.
            SettingInfobean settingInfobean = (SettingInfobean) resultBean;
            if (settingInfobean != null) {
                if (settingInfobean.getResult().getCode().equals("200")) {
                    oneMsgDialog.dismiss();
                    Intent intent = new Intent(getActivity(), ClubMSettingActivity.class);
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
                } else {
                    ToastUtils.showShort(getActivity(), settingInfobean.getResult().getMessage(), 1);
                }
            }
        } else if (requestCode == 9) {
            // Codes 9 and 10 read an int code on the bean itself, not a string under getResult.
            // The empty-string prefix turns each number into text, so setText always gets a
            // CharSequence; for an int, the other setText overload would read the number as a
            // string resource id.
            InviteInfobean inviteInfobean = (InviteInfobean) resultBean;
            if (inviteInfobean != null) {
                if (inviteInfobean.getCode() == 200) {
                    homefg_roomtodayprofit.setText("" + inviteInfobean.getData().getTodayProfit());
                    homefg_roomaccumulativeprofit.setText("" + inviteInfobean.getData().getSumProfit());
                }
            } else {
                ToastUtils.showShort(getContext(), "出错了", 2);
            }
        } else if (requestCode == 10) {
            DIaProInfobean diaProInfobean = (DIaProInfobean) resultBean;
            if (diaProInfobean != null) {
                if (diaProInfobean.getCode() == 200) {
                    homefg_diamondyesterdayprofit.setText("" + diaProInfobean.getData().getYesterdayProfit());
                    homefg_diamondlastmonthprofit.setText("" + diaProInfobean.getData().getLastMonthProfit());
                }
            } else {
                ToastUtils.showShort(getActivity(), "出错了", 1);
            }
        } else if (requestCode == 11) {
            // Code 11 is the card info request; when data is present, it fills the room-card
            // count.
            Infotbean infobean = (Infotbean) resultBean;
            Log.i(TAG, "onSuccessResponse: code" + infobean.getResult().getCode());
            if (infobean.getResult().getCode().equals("200")) {
                if (infobean.getResult().getData() != null) {
                    homefg_roomcardnum.setText("" + infobean.getResult().getData().getCardCount());
                }
            }
        } else if (requestCode == 12) {
            // Code 12 answers getsellcardnum, and the returned data for the "time" value sent
            // there is shown as text.
            AllNumbean allnumbean = (AllNumbean) resultBean;
            if (allnumbean != null) {
                if (allnumbean.getResult().getCode().equals("200")) {
                    homefg_sellroomcardnum.setText("" + allnumbean.getResult().getData());

                }
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again refetches the getOk batch right away. Hiding it only clears
        // fgShowing, so onStart skips the refresh while the tab is hidden.
        if (!hidden) {
            fgShowing = true;
            getOk();
        } else {
            fgShowing = false;
        }
    }

    public void getMsgList() {
        // redmap is shared, so it is cleared before this request's page and pageSize are added.
        redmap.clear();
        redmap.put("page", 1);
        redmap.put("pageSize", 2);
        String postbyte = RequestUtile.postbyte(redmap);
        byte[] compress = null;
        // The body is the serialized map compressed by ZipUtils. If building it throws, the stack
        // trace is printed and no request is sent.
        try {
            compress = ZipUtils.compress(postbyte.getBytes());

            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.MsgListUrl, 6, MsgListbean.class, compress, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the pop-up message (code 3). The badge state is fetched in
     * getOk as code 7.
     */
    public void getWindowMsg() {
        // Uses the parameterless body from RequestUtile.getbyte.
        String getbyte = RequestUtile.getbyte();

        try {
            byte[] compress = ZipUtils.compress(getbyte.getBytes());

            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.WindowMsgUrl, 3, WindowMsgbean.class, compress, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getOk() {
        String getbyte = RequestUtile.getbyte();
        try {
            // One compressed body is built and reused for the four POSTs with codes 1, 2, 7 and
            // 11; codes 9 and 10 go through postString and getToken without it. An exception
            // thrown inside the try stops every send after it.
            byte[] compress = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.BannertUrl, 1, Bannerbean.class, compress, getActivity());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.ScrolltUrl, 2, Scrolltbean.class, compress, getActivity());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.RedSignUrl, 7, RedSignbean.class, compress, getActivity());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.InfotUrl, 11, Infotbean.class, compress, getActivity());
            OkHttpUtils.getInstance().postString(this, AgencyUrl.InviteInfoUrl, 9, InviteInfobean.class);
            OkHttpUtils.getInstance().getToken(this, AgencyUrl.DiaprofitinfoUrl, 10, DIaProInfobean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getPush() {
        loginMap.clear();
        // appUniqueKey is the MD5 of the package name followed by the signatures string from
        // AppSigningUtile.
        String uniqueKey = AppSigningUtile.getSignaturesString(getActivity(), getActivity().getPackageName());
        String duniqueKey = getActivity().getPackageName() + uniqueKey;
        String appUniqueKeys = MD5Utile.encrypt(duniqueKey);
        int providerTypes = 6;
        String appVersions = UpdateversionUtils.getAppVersionName(getActivity());
        // The value from DateUtils.getCurrentTime is divided by 1000 and then narrowed to int with
        // intValue. For example, 1,600,000,000,123 becomes 1,600,000,000, which fits under the int
        // limit of 2,147,483,647.
        long timestamps = DateUtils.getCurrentTime() / 1000;
        Long aLong = new Long(timestamps);
        int inttimestamps = aLong.intValue();
        // The device token comes from preferences and is null when never stored; string
        // concatenation then writes it into the signed text as "null".
        String tokens = PrefUtils.getdeviceToken(getActivity(), "deviceToken", null);

        // The signed text lists the parameters in alphabetical key order as key=value pairs joined
        // by "&", with the key appended last, and its MD5 becomes "sign". The map below must carry
        // the same values, so changing a parameter in one place and not the other makes the sign
        // disagree with the sent values.
        String signss = "appUniqueKey=" + appUniqueKeys + "&appVersion=" + appVersions + "&providerType" +
                "=" + providerTypes + "&timestamp=" + inttimestamps + "&token=" + tokens + "&key=YOUR_SIGN_KEY";

        String signs = MD5Utile.encrypt(signss);
        loginMap.put("appUniqueKey", appUniqueKeys);
        loginMap.put("appVersion", appVersions);
        loginMap.put("providerType", providerTypes);

        loginMap.put("sign", signs);
        loginMap.put("timestamp", inttimestamps);
        loginMap.put("token", tokens);
        // The registration URL is built from AgencyUrl.PushUrl and the stored "id" preference,
        // which is 0 when missing, and is sent through getStringWithParampush as request code 4.
        String url = "https://" + AgencyUrl.PushUrl + "/push/v1/888888/888888/" + PrefUtils.getID(getActivity(), "id", 0) + "/registry";
        OkHttpUtils.getInstance().getStringWithParampush(this, url, 4, PushBean.class, loginMap);
    }

    public void getcancelRed(String modulename) {
        // Clears the shared redmap and sends only the module name. onClick passes "club", and the
        // code 5 branch reads a module name back from the answer.
        redmap.clear();
        redmap.put("module", modulename);
        String getbyte = RequestUtile.postbyte(redmap);
        try {
            byte[] compress = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.CancelRedUrl, 5, BaseStringBean.class, compress, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getsettingInfo() {
        // Called from the OneMsgDialog confirm; its code 8 answer dismisses that dialog, so the
        // static oneMsgDialog must already be set when the answer arrives.
        String getbyte = RequestUtile.getbyte();
        try {
            byte[] compress = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.SettingInfoUrl, 8, SettingInfobean.class, compress, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getsellcardnum() {
        redmap.clear();
        // Sends the month-start value held in stringToDate as "time" after clearing the shared
        // redmap.
        redmap.put("time", stringToDate);
        String postbyte = RequestUtile.postbyte(redmap);
        byte[] gcompress = null;
        try {
            gcompress = ZipUtils.compress(postbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.AllNumtUrl, 12, AllNumbean.class, gcompress, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes only after a pause has happened and while the fragment is visible; before the
        // first pause, the screen relies on the getOk call in initDate.
        if (pauseFlag == 1 && fgShowing) {
            getOk();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the fragment has been paused, which enables the refresh in later onStart
        // calls.
        pauseFlag = 1;
    }
}
