/*
 * Shows the record entries of one club and lets the user mark each entry as read, or all entries
 * at once, with every change confirmed by the server before the screen shows it. initView reads
 * the query parameters from the launching Intent and creates the shared request map. initData
 * loads the entries with request code 1. The master checkbox sends code 2, and each row's checkbox
 * sends code 3 through the adapter callback. All replies reach onSuccessResponse, which picks its
 * branch by request code. The adapter's per-row selection map is the state that these replies keep
 * in step with the master checkbox.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.Basebean;
import com.alririo.agency.agencyapp.bean.returnbeans.ClubZjMxbean;
import com.alririo.agency.agencyapp.bean.testbean.clubhomebean;
import com.alririo.agency.agencyapp.ui.adapter.ClubZjXqAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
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

public class ClubZjXangqingActivity extends BaseActivity implements View.OnClickListener,WebResponse {

    private ImageView baseleftim;
    private TextView basetitle;
    private CheckBox czjxcheckbox;
    private ListView czjxlistview;
    /**
     * The next five fields are copied once from Intent extras in initView and are then sent with
     * every load request.
     */
    private int userid;
    private int querytimes;
    private String userdate;
    private int clubid;
    private int opt;
    private String queryType;
    /**
     * One map serves all requests and is never cleared, so a key put by one kind of request stays
     * in it for later ones.
     */
    private Map<String,Object> findZjMap;
    private ClubZjXqAdapter clubZjXqAdapter;
    private List<clubhomebean> clubhomebeanList;
    private ClubZjMxbean clubZjMxbean;
    /**
     * Set by the row callback when a row checkbox is tapped, and read later by the code-3 reply to
     * update that same row.
     */
    private int clickedPosition;
    private ClubZjXqAdapter.ViewHolder clickedHolder;

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        czjxlistview = getViewID(R.id.czjx_listview);
        czjxcheckbox = getViewID(R.id.czjx_checkbox);

        baseleftim.setOnClickListener(this);
        czjxcheckbox.setOnClickListener(this);

        Intent intent = getIntent();
        // Missing extras fall back to fixed defaults: userid 1, querytime 5, clubid 1000, opt 5.
        // The two string extras become null.
        userid = intent.getIntExtra("userid",1);
        querytimes = intent.getIntExtra("querytime",5);
        userdate = intent.getStringExtra("userdate");
        clubid = intent.getIntExtra("clubid",1000);
        // opt is sent as optState in the first load, and it also sets the first state of the rows.
        // 0 leaves every row unchecked; any other value, including the default 5, checks every
        // row.
        opt = intent.getIntExtra("opt",5);
        queryType =intent.getStringExtra("tys");

        clubhomebeanList = new ArrayList<>();
        findZjMap = new HashMap<>();
    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("战绩");
        // The code-3 handler reads clubZjXqAdapter and clubZjMxbean, and both are set only when
        // this code-1 reply succeeds. The code-2 handler updates the rows only when they exist.
        Okrequest(AgencyUrl.TeamPlayDetailUrl, ClubZjMxbean.class,1,opt);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_club_zj_xangqing;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.czjx_checkbox:
                // The CheckBox has already toggled when onClick runs, so isChecked is the new
                // state and is sent as optState 1 or 0. The label and the rows change only when
                // the code-2 reply succeeds.
                if (czjxcheckbox.isChecked()){
                    Okrequest(AgencyUrl.TeamPlaySumMarkUrl, Basebean.class,2,1);
                }else {
                    Okrequest(AgencyUrl.TeamPlaySumMarkUrl, Basebean.class,2,0);
                }
                break;
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
        }
    }
    /**
     * Replies can arrive before the list exists, so notifying is skipped while no adapter has been
     * built.
     */
    private void  dataChanged(){
        if (clubZjXqAdapter != null) {
            clubZjXqAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1){
            clubZjMxbean = (ClubZjMxbean)resultBean;
            if (clubZjMxbean != null){
                if (clubZjMxbean.getResult().getCode().equals("200")){
                    // Each successful load replaces the adapter with an anonymous subclass. Its
                    // checkboxOnclick gets the tapped view, whose tag holds the row's ViewHolder,
                    // and the row index, which picks the entry id sent with code 3.
                    clubZjXqAdapter = new ClubZjXqAdapter(this,clubZjMxbean.getResult().getData()){
                        @Override
                        public void checkboxOnclick(View c, int itm) {
                            clickedHolder = (ViewHolder) c.getTag();
                            if (clickedHolder.checkbox.isChecked()){
                                Okcheckrequest(AgencyUrl.TeamPlayMarkUrl, Basebean.class,3,1
                                ,clubZjMxbean.getResult().getData().get(itm).getId());
                            }else {
                                Okcheckrequest(AgencyUrl.TeamPlayMarkUrl, Basebean.class,3,0
                                        ,clubZjMxbean.getResult().getData().get(itm).getId());
                            }
                            clickedPosition = itm;
                        }
                    };

                    czjxlistview.setAdapter(clubZjXqAdapter);

                    // Example: opt 0 and three entries put {0:false, 1:false, 2:false}. Any other
                    // opt puts true for every index.
                    if (opt==0){
                        for (int i=0;i<clubZjMxbean.getResult().getData().size();i++){
                            clubZjXqAdapter.getIsSelected().put(i,false);
                        }
                    }else {
                        for (int i=0;i<clubZjMxbean.getResult().getData().size();i++){
                            clubZjXqAdapter.getIsSelected().put(i,true);
                        }

                    }
                    dataChanged();

                    // If any row is false, the master box shows unchecked; otherwise it shows
                    // checked. With an empty list nothing is put, so unless the map already holds
                    // a false entry, the master box shows checked.
                    if (clubZjXqAdapter.getIsSelected().containsValue(false)){
                        czjxcheckbox.setChecked(false);
                        czjxcheckbox.setText("全部查阅");
                    }else {
                        czjxcheckbox.setChecked(true);
                        czjxcheckbox.setText("全部已阅");
                    }

                }else {
                    ToastUtils.showShort(this, clubZjMxbean.getResult().getMessage(),1);
                }
            }
        }else if (requestCode == 2){
            Basebean basebean = (Basebean)resultBean;
            if (basebean != null){
                if (basebean.getResult().getCode().equals("200")){
                    // Rows are set from the master box's state when the reply arrives, not from
                    // the optState value that was sent.
                    if (czjxcheckbox.isChecked()) {
                        czjxcheckbox.setText("全部已阅");
                        // The adapter check sits in the loop condition, so a reply that comes
                        // before the list loads changes only the label.
                        for (int i=0;clubZjXqAdapter != null && i<clubZjMxbean.getResult().getData().size();i++){
                            clubZjXqAdapter.getIsSelected().put(i,true);
                        }
                    } else {
                        czjxcheckbox.setText("全部查阅");
                        for (int i=0;clubZjXqAdapter != null && i<clubZjMxbean.getResult().getData().size();i++){
                            clubZjXqAdapter.getIsSelected().put(i,false);
                        }
                    }
                    dataChanged();
                }else {
                    ToastUtils.showShort(this, basebean.getResult().getMessage(),1);
                }
            }
        }else if(requestCode == 3){
            Basebean basebean = (Basebean)resultBean;
            if (basebean != null){
                if (basebean.getResult().getCode().equals("200")){
                    // The row keeps the state the user tapped only if the server accepts it. The
                    // map entry at clickedPosition is then updated so the master recount below
                    // includes it.
                    if (clickedHolder.checkbox.isChecked()) {
                        clickedHolder.checkbox.setText("已阅");
                    }else {
                        clickedHolder.checkbox.setText("查阅");
                    }
                    clubZjXqAdapter.getIsSelected().put(clickedPosition,clickedHolder.checkbox.isChecked());
                    if (clubZjXqAdapter.getIsSelected().containsValue(false)){
                        czjxcheckbox.setChecked(false);
                        czjxcheckbox.setText("全部查阅");
                    }else {
                        czjxcheckbox.setChecked(true);
                        czjxcheckbox.setText("全部已阅");
                    }
                    dataChanged();
                }else {
                    ToastUtils.showShort(this, basebean.getResult().getMessage(),1);
                }
            }

        }
    }

    /**
     * Network failures show a message, as a refused reply does, and change no state.
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        ToastUtils.showShort(this, "出错了", 1);
    }

    /**
     * Fills the shared map with the query fields, serialises it with RequestUtile.postbyte,
     * compresses it, and posts it. The reply comes back to this activity with request code re,
     * parsed as class cl. The opt parameter hides the field of the same name.
     */
    public void Okrequest(String url, Class cl, int re,int opt){
        findZjMap.put("userId",userid);
        findZjMap.put("teamId",clubid);
        findZjMap.put("date",userdate);
        findZjMap.put("optState",opt);
        findZjMap.put("type",queryType);
        findZjMap.put("queryTime",querytimes);
        String postbyte =  RequestUtile.postbyte(findZjMap);
        try {
            // String.getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, url,re, cl, compress,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts only four keys. Because the map is shared, userId, date and queryTime from the last
     * load are still sent here, and the "id" key put here remains for later load requests.
     */
    public void Okcheckrequest(String url, Class cl, int re,int opt,String keyid){
        findZjMap.put("teamId",clubid);
        findZjMap.put("optState",opt);
        findZjMap.put("id",keyid);
        findZjMap.put("type",queryType);
        String postbyte =  RequestUtile.postbyte(findZjMap);
        try {
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, url,re, cl, compress,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
