/*
 * Lets the user add players to the team whose id arrives as the "clubid" intent extra, using two
 * tabs. The first tab searches one player by numeric ID (request code 1) and invites that ID (code
 * 2). Selecting the second tab fetches the team's user list (code 3), shows the users not yet
 * joined with checkboxes, and invites the checked ones in one call (code 4). Every request is a
 * map turned into a string by RequestUtile.postbyte, compressed with ZipUtils and posted through
 * OkHttpUtils with this activity as the callback, and onSuccessResponse routes each reply by its
 * request code. The shared addmap and batchbean fields carry state between the tab switch, the
 * buttons and the replies, so a batch invite needs a code 3 reply first.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.Basebean;
import com.alririo.agency.agencyapp.bean.returnbeans.Batchbean;
import com.alririo.agency.agencyapp.bean.returnbeans.UserXqbean;
import com.alririo.agency.agencyapp.bean.testbean.clubhomebean;
import com.alririo.agency.agencyapp.bean.testbean.clubuserbean;
import com.alririo.agency.agencyapp.ui.adapter.ClubAddUserAdapter;
import com.alririo.agency.agencyapp.ui.adapter.SingleAddAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Serves as the click listener for the back icon, both invite buttons and the search text, and as
 * the WebResponse callback for all four requests.
 */
public class ClubAddUserActivity extends BaseActivity implements View.OnClickListener, WebResponse {

    private ImageView baseleftim;
    private TextView basetitle;
    private RadioGroup caadrg;
    private RadioButton caadhome;
    private RadioButton caadsecond;
    private ImageView caadsecondline;
    private ImageView caadhomeline;
    private CheckBox caadallcheck;
    private View caadxiline;
    private View caadculine;
    private RelativeLayout caadsignadd;
    private ListView caadlistview;
    private ListView caadlistviewhome;
    private Button caadbuttonhome;
    private Button caadbuttonsecond;
    /**
     * Team id sent as teamId in the list and invite requests; it is read once in initView.
     */
    private int clubid;
    private RelativeLayout caadhomeshow;
    private RelativeLayout caadsecondshow;
    private EditText caadet;
    private TextView caadfind;
    private LinearLayout mynullpage;
    /**
     * Rows for the search tab; after a successful search it holds exactly the one player from that
     * reply.
     */
    private List<clubhomebean> clubhomebeanList;
    /**
     * One request map reused by every request. Each case clears it before filling it, except the
     * search, which adds userId to whatever keys are already there.
     */
    private Map<String, Object> addmap;
    /**
     * Rows for the batch tab, holding only users whose isJoin is "0". Its positions are the keys
     * used in the adapter's selection map.
     */
    private List<clubuserbean> clubuserbeanList;
    /**
     * Scratch list of checked user ids, rebuilt on each batch-invite click.
     */
    private List<String> addlist;
    /**
     * Last code 3 reply. It stays null until one arrives, and the batch-invite button checks for
     * that before building a request.
     */
    private Batchbean batchbean;
    /**
     * Adapter for the batch list. It is recreated on each non-empty code 3 reply, and dataChanged
     * uses it.
     */
    private ClubAddUserAdapter clubAddUserAdapter;

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        caadrg = getViewID(R.id.caad_rg);
        caadhome = getViewID(R.id.caad_home);
        caadsecond = getViewID(R.id.caad_second);
        caadsecondline = getViewID(R.id.caad_secondline);
        caadhomeline = getViewID(R.id.caad_homeline);
        caadallcheck = getViewID(R.id.caad_allcheck);
        caadxiline = getViewID(R.id.caad_xiline);
        caadculine = getViewID(R.id.caad_culine);
        caadsignadd = getViewID(R.id.caad_signadd);
        caadlistview = getViewID(R.id.caad_listview);
        caadlistviewhome = getViewID(R.id.caad_listviewhome);
        caadbuttonhome = getViewID(R.id.caad_buttonhome);
        caadbuttonsecond = getViewID(R.id.caad_buttonsecond);
        caadhomeshow = getViewID(R.id.caad_homeshow);
        caadsecondshow = getViewID(R.id.caad_secondshow);
        caadet = getViewID(R.id.caad_etplayer);
        caadfind = getViewID(R.id.caad_find);
        mynullpage = getViewID(R.id.mynull_page);

        baseleftim.setOnClickListener(this);
        caadbuttonhome.setOnClickListener(this);
        caadbuttonsecond.setOnClickListener(this);
        caadfind.setOnClickListener(this);
        clubhomebeanList = new ArrayList<>();
        clubuserbeanList = new ArrayList<>();
        addlist = new ArrayList<>();
        addmap = new HashMap<>();
        // 1000 is used when the launching intent carries no "clubid" extra.
        clubid = getIntent().getIntExtra("clubid", 1000);

        // The empty-page view stays visible until a search reply fills the list.
        mynullpage.setVisibility(View.VISIBLE);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_club_add_user;
    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("添加成员");
        // Switching tabs swaps the visible panel, the underline colours and the controls. Only
        // selecting the second tab sends a request.
        caadrg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.caad_home:
                        mynullpage.setVisibility(View.VISIBLE);
                        caadhomeline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                        caadsecondline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        caadallcheck.setVisibility(View.GONE);
                        caadxiline.setVisibility(View.GONE);
                        caadculine.setVisibility(View.VISIBLE);
                        caadsignadd.setVisibility(View.VISIBLE);
                        caadhomeshow.setVisibility(View.VISIBLE);
                        caadsecondshow.setVisibility(View.GONE);
                        break;
                    case R.id.caad_second:
                        mynullpage.setVisibility(View.VISIBLE);
                        caadhomeline.setBackgroundColor(getResources().getColor(R.color.text_9_color));
                        caadsecondline.setBackgroundColor(getResources().getColor(R.color.text_7_color));
                        caadsecondshow.setVisibility(View.VISIBLE);
                        caadculine.setVisibility(View.GONE);
                        caadsignadd.setVisibility(View.GONE);
                        caadhomeshow.setVisibility(View.GONE);
                        // Cleared first so the list request carries only teamId, not a userId left
                        // by an earlier search or invite. The list is fetched again on every
                        // switch to this tab.
                        addmap.clear();
                        addmap.put("teamId", clubid);
                        String addreqbute = RequestUtile.postbyte(addmap);
                        try {
                            // getBytes uses the platform default charset, and the compressed bytes
                            // become the request body.
                            byte[] addreqzip = ZipUtils.compress(addreqbute.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(ClubAddUserActivity.this, AgencyUrl.GetBatchUserInfoUrl, 3, Batchbean.class, addreqzip, ClubAddUserActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        caadlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the adapter storing its ViewHolder as each row view's tag. After a
                // toggle, any false flag clears the select-all box. For example, three rows with
                // two checked leave one false value, so the box is unchecked; it is checked only
                // when every recorded flag is true.
                ClubAddUserAdapter.ViewHolder holder = (ClubAddUserAdapter.ViewHolder) view.getTag();
                // 改变CheckBox的状态
                holder.checks.toggle();
                // 将CheckBox的选中状况记录下来
                ClubAddUserAdapter.getIsSelected().put(position, holder.checks.isChecked());
                //判断是否全选
                if (ClubAddUserAdapter.getIsSelected().containsValue(false)) {
                    caadallcheck.setChecked(false);
                } else {
                    caadallcheck.setChecked(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.caad_find:
                // Search: the parsed ID is sent as userId under request code 1, and the reply
                // fills the single-row list on this tab.
                if (AppUtile.isEditText(caadet)) {
                    String findid = caadet.getText().toString().trim();
                    // BigInteger accepts only an optionally signed decimal integer. Anything else
                    // is reported and nothing is sent.
                    BigInteger idnum;
                    try {
                        idnum = new BigInteger(findid);
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort("请输入正确的玩家ID", 1);
                        break;
                    }
                    // BigInteger has no size limit, so long IDs reach the map intact. addmap is
                    // not cleared in this case, so keys from earlier requests, such as teamId
                    // after the batch tab has loaded, are sent as well.
                    addmap.put("userId", idnum);
                    String addreqbute = RequestUtile.postbyte(addmap);
                    try {
                        byte[] addreqzip = ZipUtils.compress(addreqbute.getBytes());
                        OkHttpUtils.getInstance().postStringWithParam(ClubAddUserActivity.this, AgencyUrl.GetUserInfoByIdUrl, 1, UserXqbean.class, addreqzip, ClubAddUserActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort("搜索框不能为空", 1);
                }
                break;
            case R.id.caad_buttonhome:
                // Single invite: the map is cleared first so the body holds exactly teamId and
                // userId.
                addmap.clear();
                if (AppUtile.isEditText(caadet)) {
                    String signid = caadet.getText().toString().trim();
                    BigInteger idnum;
                    try {
                        idnum = new BigInteger(signid);
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort("请输入正确的玩家ID", 1);
                        break;
                    }
                    addmap.put("teamId", clubid);
                    addmap.put("userId", idnum);
                    String addreqbute = RequestUtile.postbyte(addmap);
                    try {
                        byte[] addreqzip = ZipUtils.compress(addreqbute.getBytes());
                        // Request code 2. A "200" reply shows success and closes the screen
                        // through finishActivity.
                        OkHttpUtils.getInstance().postStringWithParam(ClubAddUserActivity.this, AgencyUrl.InviteUserUrl, 2, Basebean.class, addreqzip, ClubAddUserActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort("搜索框不能为空", 1);
                }
                break;
            case R.id.caad_buttonsecond:
                // Batch invite: both scratch structures are reset, so each click starts from the
                // current checkbox state.
                addlist.clear();
                addmap.clear();
                if (batchbean != null) {
                    // Index i in clubuserbeanList matches key i in the adapter's selection map,
                    // because the adapter was built from this list. Each checked row contributes
                    // its getClubid value.
                    for (int i = 0; i < clubuserbeanList.size(); i++) {
                        if (ClubAddUserAdapter.getIsSelected().get(i)) {
                            addlist.add(clubuserbeanList.get(i).getClubid());
                        }
                    }
                    String clubaddid = AppUtile.listToString(addlist);
                    // An empty joined string is treated as nothing selected, and only a toast is
                    // shown.
                    if (clubaddid.equals("")) {
                        ToastUtils.showShort("请先选择玩家", 1);
                    } else {
                        addmap.put("teamId", clubid);
                        // All checked ids go out together as the single string returned by
                        // listToString.
                        addmap.put("userIds", clubaddid);
                        String addreqbute = RequestUtile.postbyte(addmap);
                        try {
                            byte[] addreqzip = ZipUtils.compress(addreqbute.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(ClubAddUserActivity.this, AgencyUrl.BatchInviteUserUrl, 4, Basebean.class, addreqzip, ClubAddUserActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showShort("请先选择玩家", 1);
                }
                break;
            case R.id.basetitle_leftim:
                // The back icon closes the screen without sending anything.
                finishActivity(ClubAddUserActivity.this);
                break;
        }
    }

    /**
     * 数据刷新
     */
    private void dataChanged() {
        // 通知listView刷新
        clubAddUserAdapter.notifyDataSetChanged();
    }

    /**
     * Routes each reply by the request code it was sent with: 1 is search, 2 single invite, 3
     * batch list, 4 batch invite. Each branch checks for result code "200" before using the data
     * and otherwise shows the server's message.
     */
    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            UserXqbean userXqbean = (UserXqbean) resultBean;
            if (userXqbean != null) {
                if (userXqbean.getResult().getCode().equals("200")) {
                    // Cleared so a new search replaces the previous row instead of adding to it.
                    clubhomebeanList.clear();
                    // userId is turned into a String by concatenating "" so that it fits the
                    // clubhomebean constructor.
                    clubhomebeanList.add(new clubhomebean(userXqbean.getResult().getData().getNick(),
                            userXqbean.getResult().getData().getUserId() + "",
                            userXqbean.getResult().getData().getHeadImageUrl()));
                    if (clubhomebeanList.size() > 0) {
                        mynullpage.setVisibility(View.GONE);
                        // A fresh adapter is created for each search, and the list view shows this
                        // one row.
                        SingleAddAdapter singleAddAdapter = new SingleAddAdapter(ClubAddUserActivity.this, clubhomebeanList);
                        caadlistviewhome.setAdapter(singleAddAdapter);
                    } else {
                        mynullpage.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showShort(userXqbean.getResult().getMessage(), 1);
                }
            }
        } else if (requestCode == 2) {
            Basebean basebean = (Basebean) resultBean;
            if (basebean != null) {
                if (basebean.getResult().getCode().equals("200")) {
                    ToastUtils.showShort("邀请成功", 1);
                    finishActivity(ClubAddUserActivity.this);
                } else {
                    ToastUtils.showShort(basebean.getResult().getMessage(), 1);
                }
            }
        } else if (requestCode == 3) {
            // Stored in the field even when the code is not "200", so the batch-invite null check
            // passes after any non-null reply.
            batchbean = (Batchbean) resultBean;
            if (batchbean != null) {
                if (batchbean.getResult().getCode().equals("200")) {
                    clubuserbeanList.clear();
                    for (int i = 0; i < batchbean.getResult().getData().size(); i++) {
                        // Keeps only users whose isJoin is "0". For example, five returned users
                        // with two marked "1" give three rows.
                        if (batchbean.getResult().getData().get(i).getIsJoin().equals("0")) {
                            clubuserbeanList.add(new clubuserbean(batchbean.getResult().getData().get(i).getNick(),
                                    batchbean.getResult().getData().get(i).getUserId(),
                                    batchbean.getResult().getData().get(i).getHeadImageUrl()));
                        }
                    }
                    // When there are rows, the select-all box and its divider appear and a new
                    // adapter is attached.
                    if (clubuserbeanList.size() > 0) {
                        mynullpage.setVisibility(View.GONE);
                        caadallcheck.setVisibility(View.VISIBLE);
                        caadxiline.setVisibility(View.VISIBLE);
                        clubAddUserAdapter = new ClubAddUserAdapter(ClubAddUserActivity.this, clubuserbeanList);
                        caadlistview.setAdapter(clubAddUserAdapter);
                        // This listener is set again on each non-empty load. It writes one flag
                        // per index of the reply's data list, all true or all false to match the
                        // box, then refreshes the rows so their checkboxes redraw.
                        caadallcheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (caadallcheck.isChecked()) {
                                    for (int i = 0; i < batchbean.getResult().getData().size(); i++) {
                                        ClubAddUserAdapter.getIsSelected().put(i, true);
                                    }
                                    dataChanged();//通知listView刷新
                                } else {
                                    for (int i = 0; i < batchbean.getResult().getData().size(); i++) {
                                        ClubAddUserAdapter.getIsSelected().put(i, false);
                                    }
                                    dataChanged();
                                }
                            }
                        });
                    } else {
                        // With no unjoined users, the empty page shows and the select-all controls
                        // are hidden.
                        mynullpage.setVisibility(View.VISIBLE);
                        caadallcheck.setVisibility(View.GONE);
                        caadxiline.setVisibility(View.GONE);
                    }
                } else {

                    ToastUtils.showShort(batchbean.getResult().getMessage(), 1);
                }

            }
        } else if (requestCode == 4) {
            // The batch invite reply is handled like the single invite: a success toast is shown,
            // then the screen closes.
            Basebean basebean = (Basebean) resultBean;
            if (basebean != null) {
                if (basebean.getResult().getCode().equals("200")) {
                    ToastUtils.showShort("邀请成功", 1);
                    finishActivity(ClubAddUserActivity.this);
                } else {
                    ToastUtils.showShort(basebean.getResult().getMessage(), 1);
                }
            }
        }
    }

    /**
     * A failed request is ignored here, so the screen keeps its current state and shows no
     * message.
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
