/*
 * Lists the players or agents the user may sell cards to and lets the user search one by ID.
 * Choosing an entry, or a successful search, opens SellCardUserActivity with the entry's head
 * image, nickname, id and card count, plus a sign of 1 for a player or 2 for an agent. Three
 * permission flags read in initView decide whether a radio group offers both kinds or only one
 * kind is shown, and loadSellList fetches the matching list on start and on restart. Every request
 * goes through OkHttpUtils with a request code, and onSuccessResponse branches on it: 1 and 2 fill
 * the list, 3 answers a player search, and 4 checks an agent ID before sending request 5, which
 * fetches that agent. The find button is disabled while a search runs and enabled again when it
 * ends in a found entry, a refusal, empty input or a network failure.
 */
package com.alririo.agency.agencyapp.ui.activity.sellcard;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.Agentcheckbean;
import com.alririo.agency.agencyapp.bean.returnbeans.Asearchbean;
import com.alririo.agency.agencyapp.bean.returnbeans.Playerbean;
import com.alririo.agency.agencyapp.bean.returnbeans.Searcbean;
import com.alririo.agency.agencyapp.ui.activity.invite.MyinviteActivity;
import com.alririo.agency.agencyapp.ui.adapter.PlayerAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.JurisdictionSpUtile;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SellCardActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private TextView basetitlerighttitle;
    private TextView basetitle;
    private ImageView baseleftim;
    private static final String TAG = "SellCardActivity";
    private RadioButton sellcardagency;
    private RadioButton sellcardplayer;
    private RadioGroup sellcardradiogroup;
    private View sellcardline;
    private EditText sellcardetplayer;
    private ListView sellcardlistview;
    private TextView sellcardfind;
    private LinearLayout sellshowlinear;
    /**
     * Permission flags read once in initView, each false when nothing is stored. Together they
     * pick the list, the hints and the search path in loadSellList and onClick.
     */
    private boolean sell_player;
    private boolean sell_gameagent;
    private boolean sell_subagent;
    /**
     * Body of the search requests, built and sent by getfindok and by the code-4 branch. It holds
     * a single "searchId" entry as a BigInteger and is cleared before each new search.
     */
    private Map<String, Object> userShowMap;
    private TextView sellcardshow;
    private View sellcard_showline;
    private LinearLayout mynullpage;

    @Override
    public void initView() {
        sellcardagency = getViewID(R.id.sellcard_agency);
        sellcardplayer = getViewID(R.id.sellcard_player);
        sellcardradiogroup = getViewID(R.id.sellcard_radiogroup);
        sellcardline = getViewID(R.id.sellcard_line);
        sellshowlinear = getViewID(R.id.sell_showlinear);
        sellcardetplayer = getViewID(R.id.sellcard_etplayer);
        sellcardlistview = getViewID(R.id.sellcard_listview);
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        basetitlerighttitle = getViewID(R.id.basetitle_righttitle);
        sellcardfind = getViewID(R.id.sellcard_find);
        sellcardshow = getViewID(R.id.sellcard_show);
        sellcard_showline = getViewID(R.id.sellcard_showline);
        mynullpage = getViewID(R.id.mynull_page);
        //点击事件
        basetitlerighttitle.setOnClickListener(this);
        baseleftim.setOnClickListener(this);
        sellcardfind.setOnClickListener(this);
        userShowMap = new HashMap<>();
        // If all three flags are false, loadSellList reaches its final else and still requests the
        // agent list, with the secondary-agent hint.
        sell_player = JurisdictionSpUtile.getSellplayer(this, "sell_player", false);
        sell_gameagent = JurisdictionSpUtile.getSellgameagent(this, "sell_gameagent", false);
        sell_subagent = JurisdictionSpUtile.getSellsubagent(this, "sell_subagent", false);
    }

    @Override
    public void initData() {
        //设置标题
        basetitle.setText("转卡");
        // The right-hand title link to MyinviteActivity appears only when this stored flag is
        // true. Otherwise it is hidden, so its click case in onClick cannot be reached.
        boolean profit_sell_player_limit = JurisdictionSpUtile.getProfit_sell_player_limit(this, "profit_sell_player_limit", false);
        if (!profit_sell_player_limit) {
            basetitlerighttitle.setVisibility(View.GONE);
        } else {
            basetitlerighttitle.setVisibility(View.VISIBLE);
            basetitlerighttitle.setText("可售卡玩家");
        }
        // The list is also reloaded from onRestart, so it is fetched again each time this screen
        // comes back to the front.
        loadSellList();
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_sell_card;
    }

    /**
     * Time in milliseconds of the last accepted search tap. Starting at 0 lets the very first tap
     * through the 3-second check.
     */
    private long firstTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
            //点击跳转
            case R.id.basetitle_righttitle:
                goToActivity(MyinviteActivity.class);
                break;
            //点击查找
            case R.id.sellcard_find:
                // Disabled before anything else so that a second tap cannot start a parallel
                // search. Every outcome of the search, including the too-frequent case below,
                // enables it again.
                sellcardfind.setEnabled(false);
                // Worked example: an accepted tap at 10000 ms sets firstTime. A tap at 12500 ms
                // gives a difference of 2500, which is not over 3000, so it gets the toast. A tap
                // at 13001 ms passes.
                if (System.currentTimeMillis() - firstTime > 3000) {
                    // With the player flag and either agent flag set, the checked radio button
                    // picks the kind of search. With only the player flag set, it is always a
                    // player search. In every other case it is an agent search.
                    if (sell_player && (sell_gameagent || sell_subagent)) {
                        if (sellcardplayer.isChecked()) {
                            getfindok(3, AgencyUrl.searchUrl, Searcbean.class);
                        } else {
                            // Agent search takes two steps: request 4 first checks the ID, and
                            // only a "200" answer leads on to request 5.
                            getfindok(4, AgencyUrl.AgentcheckUrl, Agentcheckbean.class);
                        }
                    } else if (sell_player) {
                        getfindok(3, AgencyUrl.searchUrl, Searcbean.class);
                    } else {
                        getfindok(4, AgencyUrl.AgentcheckUrl, Agentcheckbean.class);
                    }
                    // Updated after getfindok returns, even when it sent nothing because the box
                    // was empty. Another tap within 3 seconds therefore still gets the
                    // too-frequent toast.
                    firstTime = System.currentTimeMillis();
                } else {
                    ToastUtils.showToastQuickClose(this, "操作太频繁，请稍后重试");
                    sellcardfind.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        //获取主页请求
        if (requestCode == 1) {
            Playerbean playerbean = (Playerbean) resultBean;
            String code = playerbean.getResult().getCode();
            if (code.equals("200")) {
                if (playerbean.getResult().getData() != null) {
                    // A null list and an empty list are treated alike: both show the empty page
                    // instead of the list header.
                    if (playerbean.getResult().getData().getDatas() != null && playerbean.getResult().getData().getDatas().size() > 0) {
                        mynullpage.setVisibility(View.GONE);
                        sellcardshow.setVisibility(View.VISIBLE);
                        sellcard_showline.setVisibility(View.VISIBLE);
                        PlayerAdapter playerAdapter = new PlayerAdapter(this, playerbean.getResult().getData().getDatas());
                        sellcardlistview.setAdapter(playerAdapter);
                        // The listener reads from the same captured playerbean that fed the
                        // adapter, so a row position indexes the entry that row shows. Sign 1
                        // tells SellCardUserActivity to use the player sale URL.
                        sellcardlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(SellCardActivity.this, SellCardUserActivity.class);
                                // These extra keys are the ones SellCardUserActivity reads in
                                // initView. pid and cardnum must stay int there, since it reads
                                // them with getIntExtra.
                                intent.putExtra("phead", playerbean.getResult().getData().getDatas().get(position).getHeader_img_src());
                                intent.putExtra("pname", playerbean.getResult().getData().getDatas().get(position).getNick());
                                intent.putExtra("pid", playerbean.getResult().getData().getDatas().get(position).getId());
                                intent.putExtra("cardnum", playerbean.getResult().getData().getDatas().get(position).getHaveCardNum());
                                intent.putExtra("sign", 1);
                                startActivity(intent);
                            }
                        });
                    } else {
                        sellcardshow.setVisibility(View.GONE);
                        sellcard_showline.setVisibility(View.GONE);
                        mynullpage.setVisibility(View.VISIBLE);
                        // The other list's rows stay behind the empty page; a tap there must not
                        // start a sale of the other kind.
                        sellcardlistview.setOnItemClickListener(null);
                    }
                }
            }
        } else if (requestCode == 2) {//代理
            // Same as code 1 for the agent list. The only difference in what is passed on is sign
            // 2, which makes the next screen post to the agent sale URL.
            Playerbean playerbean = (Playerbean) resultBean;
            String code = playerbean.getResult().getCode();
            if (code.equals("200")) {
                if (playerbean.getResult().getData() != null) {
                    if (playerbean.getResult().getData().getDatas() != null && playerbean.getResult().getData().getDatas().size() > 0) {
                        PlayerAdapter playerAdapter = new PlayerAdapter(this, playerbean.getResult().getData().getDatas());
                        sellcardlistview.setAdapter(playerAdapter);
                        sellcardshow.setVisibility(View.VISIBLE);
                        sellcard_showline.setVisibility(View.VISIBLE);
                        mynullpage.setVisibility(View.GONE);
                        sellcardlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(SellCardActivity.this, SellCardUserActivity.class);
                                intent.putExtra("phead", playerbean.getResult().getData().getDatas().get(position).getHeader_img_src());
                                intent.putExtra("pname", playerbean.getResult().getData().getDatas().get(position).getNick());
                                intent.putExtra("pid", playerbean.getResult().getData().getDatas().get(position).getId());
                                intent.putExtra("cardnum", playerbean.getResult().getData().getDatas().get(position).getHaveCardNum());
                                intent.putExtra("sign", 2);
                                startActivity(intent);
                            }
                        });


                    } else {
                        sellcardshow.setVisibility(View.GONE);
                        sellcard_showline.setVisibility(View.GONE);
                        mynullpage.setVisibility(View.VISIBLE);
                        // The other list's rows stay behind the empty page; a tap there must not
                        // start a sale of the other kind.
                        sellcardlistview.setOnItemClickListener(null);
                    }
                }
            }
        } else if (requestCode == 3) {
            //玩家搜索
            Searcbean searcbean = (Searcbean) resultBean;
            // Answer to a player search sent by getfindok with code 3.
            String code = searcbean.getResult().getCode();
            Log.i(TAG, "onSuccessResponse: ---------" + code);
            if (code.equals("200")) {
                // Re-enabled before leaving for the detail screen, so the button works again
                // on return, and also when the answer carries no player.
                sellcardfind.setEnabled(true);
                // A "200" answer with no data opens nothing and shows no message. The button was
                // already enabled just above.
                if (searcbean.getResult().getData() != null) {
                    Intent intent = new Intent(this, SellCardUserActivity.class);
                    intent.putExtra("phead", searcbean.getResult().getData().getHeadImageUrl());
                    intent.putExtra("pname", searcbean.getResult().getData().getNick());
                    intent.putExtra("pid", searcbean.getResult().getData().getPlayerId());
                    intent.putExtra("cardnum", searcbean.getResult().getData().getCardNum());
                    intent.putExtra("sign", 1);
                    startActivity(intent);
                }
            } else {
                sellcardfind.setEnabled(true);
                ToastUtils.showShort(this, searcbean.getResult().getMessage(), 1);
            }
            //代理搜索
        } else if (requestCode == 4) {
            //先判断这个id是否为代理
            Agentcheckbean agentcheckbean = (Agentcheckbean) resultBean;
            String code = agentcheckbean.getResult().getCode();
            Log.i(TAG, "onSuccessResponse: ---------+++++++++++111111111"+code);
            if (code.equals("200")) {
                // The ID is taken from the input box again at this point rather than from request
                // 4. Request 5 therefore sends whatever the box holds when this answer arrives.
                String trim = sellcardetplayer.getText().toString().trim();
                BigInteger bigInteger = new BigInteger(trim);
                // Overwrites the searchId that getfindok placed in the same map.
                userShowMap.put("searchId", bigInteger);
                String postbyte = RequestUtile.postbyte(userShowMap);
                try {
                    byte[] compress = ZipUtils.compress(postbyte.getBytes());
                    // The button stays disabled until the code-5 answer or a failure arrives.
                    OkHttpUtils.getInstance().postStringWithParam(SellCardActivity.this, AgencyUrl.AsearchUrl, 5, Asearchbean.class, compress, SellCardActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                sellcardfind.setEnabled(true);
                ToastUtils.showShort(this, agentcheckbean.getResult().getMessage(), 1);
            }
        } else if (requestCode == 5) {
            Asearchbean asearchbean = (Asearchbean) resultBean;
            String code = asearchbean.getResult().getCode();
            Log.i(TAG, "onSuccessResponse: ---------+++++++++++" + code);
            // Answer to request 5. It opens the agent's sale screen with sign 2, the same as
            // tapping an agent row.
            if (code.equals("200")) {
                sellcardfind.setEnabled(true);
                if (asearchbean.getResult().getData() != null) {
                    Intent intent = new Intent(this, SellCardUserActivity.class);
                    intent.putExtra("phead", asearchbean.getResult().getData().getHeader_img_src());
                    intent.putExtra("pname", asearchbean.getResult().getData().getNick());
                    intent.putExtra("pid", asearchbean.getResult().getData().getId());
                    intent.putExtra("cardnum", asearchbean.getResult().getData().getCardNum());
                    intent.putExtra("sign", 2);
                    startActivity(intent);
                }
            } else {
                sellcardfind.setEnabled(true);
                ToastUtils.showShort(this, asearchbean.getResult().getMessage(), 1);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // One generic toast is shown for every failed request, whatever its code.
        ToastUtils.showShort(this, "出错了", 1);
        // As for a refused search (codes 3 to 5), the find button works again.
        if (requestCode >= 3) {
            sellcardfind.setEnabled(true);
        }
    }

    //获取主页的请求
    public void getAllOk(int page, String url) {
        String getbyte = RequestUtile.getbyte();
        try {
            byte[] compress = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(SellCardActivity.this, url, page, Playerbean.class, compress, SellCardActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //搜索玩家和代理
    public void getfindok(int recode, String okurl, Class aClass) {
        userShowMap.clear();
        // If the box is empty, no request is sent; a toast is shown and the button is enabled
        // again right away.
        if (AppUtile.isEditText(sellcardetplayer)) {
            String trim = sellcardetplayer.getText().toString().trim();
            BigInteger b = new BigInteger(trim);
            userShowMap.put("searchId", b);
            String postbyte = RequestUtile.postbyte(userShowMap);
            try {
                byte[] compress = ZipUtils.compress(postbyte.getBytes());
                OkHttpUtils.getInstance().postStringWithParam(SellCardActivity.this, okurl, recode, aClass, compress, SellCardActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShort(this, "输入框不能为空", 1);
            sellcardfind.setEnabled(true);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        loadSellList();
    }


    /**
     * Decides which list to load and which hint to show from the three flags. Example:
     * player=true, subagent=true shows the radio group and loads whichever kind is checked. All
     * three false hides the group and loads agents with the secondary-agent hint.
     */
    public void loadSellList() {
        if (sell_player && (sell_gameagent || sell_subagent)) {
            sellshowlinear.setVisibility(View.VISIBLE);
            sellcard_showline.setVisibility(View.VISIBLE);
            if (sellcardplayer.isChecked()) {
                sellcardetplayer.setHint("输入玩家ID");
                getAllOk(1, AgencyUrl.PlayerUrl);
            } else {
                sellcardetplayer.setHint("输入代理ID");
                getAllOk(2, AgencyUrl.AgentUrl);
            }
            // Set again on every call, replacing the earlier listener. Switching kind clears the
            // input, changes the header text and hint, and reloads the matching list.
            sellcardradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.sellcard_agency:
                            // The agent hint names secondary agents only when sell_gameagent is
                            // false, matching the single-kind branches below.
                            if (sell_gameagent) {
                                sellcardetplayer.setHint("输入代理ID");
                            } else {
                                sellcardetplayer.setHint("输入二级代理ID");
                            }
                            sellcardshow.setText("请选择代理");
                            sellcardetplayer.setText("");
                            getAllOk(2, AgencyUrl.AgentUrl);
                            break;
                        case R.id.sellcard_player:
                            sellcardshow.setText("请选择玩家");
                            sellcardetplayer.setText("");
                            sellcardetplayer.setHint("输入玩家ID");
                            getAllOk(1, AgencyUrl.PlayerUrl);
                            break;
                        default:
                            break;
                    }
                }
            });
            //判断玩家转卡
        } else {
            sellshowlinear.setVisibility(View.GONE);
            sellcard_showline.setVisibility(View.GONE);
            if (sell_player) {
                sellcardetplayer.setHint("输入玩家ID");
                getAllOk(1, AgencyUrl.PlayerUrl);
            } else if (sell_gameagent && sell_subagent) {
                sellcardetplayer.setHint("输入代理ID");
                getAllOk(2, AgencyUrl.AgentUrl);
            } else if (sell_gameagent) {
                sellcardetplayer.setHint("输入代理ID");
                getAllOk(2, AgencyUrl.AgentUrl);
            } else {
                sellcardetplayer.setHint("输入二级代理ID");
                getAllOk(2, AgencyUrl.AgentUrl);
            }
        }
    }

}
