/*
 * Shows the signed-in user's club list and lets the user open club creation or a club-rename
 * screen. Loading is a two-step chain run on start and again on every restart: a permissions
 * request (code 2) comes first, and the team list request (code 1) follows it whether that request
 * succeeds, is rejected or fails. The permission reply sets the partner flag handed to the list
 * adapter, so the adapter only sees the flag once the permissions step has finished. The last team
 * list reply is also kept so the create button can check it.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.PermissionBean;
import com.alririo.agency.agencyapp.bean.returnbeans.MyTeambean;
import com.alririo.agency.agencyapp.bean.testbean.clubhomebean;
import com.alririo.agency.agencyapp.ui.adapter.ClubHomeAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.PrefUtils;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ClubHomeActivity extends BaseActivity implements WebResponse, View.OnClickListener {
    private ImageView baseleftim;
    private TextView basetitle;
    private ListView clublistview;
    private Button clubhomebutton;
    /**
     * Last team list reply. It stays null until the first code 1 success, and the create button
     * does nothing while it is null.
     */
    private MyTeambean myTeambean;
    private List<clubhomebean> clubhomebeanList;
    /**
     * Partner flag from the permissions reply, passed to each new adapter. It stays 0, or keeps
     * its previous value, when the permissions step fails or is rejected.
     */
    private int partner = 0;
    private LinearLayout mynullpage;

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        clublistview = getViewID(R.id.clubhome_listview);
        clubhomebutton = getViewID(R.id.clubhome_button);
        mynullpage = getViewID(R.id.mynull_page);
        baseleftim.setOnClickListener(this);
        clubhomebutton.setOnClickListener(this);
        clubhomebeanList = new ArrayList<>();
        // The empty-state page shows from the start and is only hidden once a team list with at
        // least one entry arrives.
        mynullpage.setVisibility(View.VISIBLE);

    }

    @Override
    public void initData() {
        basetitle.setText("我的亲友圈");
        // Starts the chain with the permissions request. Its response handler then asks for the
        // team list, so the two calls never run in the other order.
        getOkTeamList(2, AgencyUrl.RermissionsUrl, PermissionBean.class);


    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_clubhome;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clubhome_button:

                // Creation opens only if the last team list reply had code "200"; otherwise that
                // reply's message is shown as a toast.
                if (myTeambean != null) {
                    if (myTeambean.getResult().getCode().equals("200")) {
                        goToActivity(CreatClubActivity.class);
                    }else {
                        ToastUtils.showShort(this,myTeambean.getResult().getMessage(),1);
                    }
                }

                break;
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
        }
    }


    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            // The team list reply is stored before it is checked, so the create button reflects
            // even a rejected reply.
            myTeambean = (MyTeambean) resultBean;
            if (myTeambean != null) {
                if (myTeambean.getResult().getCode().equals("200")) {
                    if (myTeambean.getResult().getData().size() > 0) {
                        clublistview.setVisibility(View.VISIBLE);
                        mynullpage.setVisibility(View.GONE);
                        // A new adapter is built on each reply, which replaces the old rows, with
                        // the partner value current at that moment.
                        ClubHomeAdapter clubHomeAdapter = new ClubHomeAdapter(ClubHomeActivity.this, myTeambean.getResult().getData(), partner);
                        clublistview.setAdapter(clubHomeAdapter);
                        clubHomeAdapter.setOnReviseClubNameListener(new ClubHomeAdapter.OnReviseClubNameListener() {
                            @Override
                            public void onReviseClick(final int teamid) {
                                AlertDialog.Builder mydialog =
                                        new AlertDialog.Builder(ClubHomeActivity.this);
                                mydialog.setTitle("提示");
                                mydialog.setMessage("系统检测到该亲友圈名称中含有违规风险字符为了不影响亲友圈功能的正常使用请你尽快前往修改");
                                mydialog.setPositiveButton("去修改", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent=new Intent(ClubHomeActivity.this, ClubReciseNameActivity.class);
                                        // The rename screen receives the club through the "teamid"
                                        // int extra.
                                        intent.putExtra("teamid",teamid);
                                        startActivity(intent);
                                    }
                                });
                                // The negative button has an empty handler, so tapping it only
                                // closes the dialog.
                                mydialog.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                mydialog.show();
                            }
                        });
                    } else {
                        mynullpage.setVisibility(View.VISIBLE);
                        clublistview.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showShort(ClubHomeActivity.this, myTeambean.getResult().getMessage(), 1);
                }


            }
        } else if (requestCode == 2) {
            PermissionBean permissionBean = (PermissionBean) resultBean;
            if (permissionBean != null) {
                if (permissionBean.getResult().getCode().equals("200")) {
                    partner = permissionBean.getResult().getData().getPartner();
                    // Stores the reset-score value from the permissions reply in preferences under
                    // "recordtype" for other screens to read.
                    PrefUtils.SetRecordType(this,"recordtype",permissionBean.getResult().getData().getResetScore());
                }
                // The team list is requested after any non-null permissions reply, even one
                // without code "200", so the list still loads when permissions are refused.
                getOkTeamList(1, AgencyUrl.MyTeamUrl, MyTeambean.class);
            } else {
                getOkTeamList(1, AgencyUrl.MyTeamUrl, MyTeambean.class);
            }

        }

    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // A failed permissions request still moves on to the team list. A failed team list request
        // (code 1) is ignored, so the previous rows or the empty page stay.
        if (requestCode == 2) {
            getOkTeamList(1, AgencyUrl.MyTeamUrl, MyTeambean.class);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen repeats the whole chain, so a club created or renamed
        // elsewhere appears.
        getOkTeamList(2, AgencyUrl.RermissionsUrl, PermissionBean.class);
    }

    /**
     * Compresses the shared parameter-free request body and posts it to the given URL. The reply
     * is parsed into the given class and comes back to onSuccessResponse or onFailResponse tagged
     * with the code.
     */
    public void getOkTeamList(int recode, String teamurl,Class aClass) {
        String getbyte = RequestUtile.getbyte();
        try {
            byte[] compress = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam
                    (this, teamurl, recode, aClass, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
