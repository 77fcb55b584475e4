/*
 * Shows and opens the settings of one team. The id comes from the launch extra "clubid", with 1000
 * meaning absent. The team info is fetched from TeamInfoUrl under request code 1 once at start and
 * again in every onRestart. The reply is kept in settingbean and turned into four summary texts.
 * Each summary row opens an editor screen with the current value and clubid, but only after a
 * reply with code "200" has arrived. Coming back from an editor triggers onRestart, which reloads
 * the summaries. The bottom button either cancels a pending disband request (request code 2) or
 * confirms and then hands off to DeleteClubActivity.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.Basebean;
import com.alririo.agency.agencyapp.bean.returnbeans.Settingbean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ClubSettingActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private ImageView baseleftim;
    private TextView basetitle;
    /**
     * Holds the launch intent; onClick uses its own local Intent for navigation.
     */
    private Intent intent;
    private LinearLayout csshangxian, cstixing, cszidong, csshowweixin;
    private TextView cstshangxian, csttixing, cstzidong, cstshowweixin;
    private int clicknum;
    /**
     * Stays null until the first request-code-1 reply arrives, so row taps before then do nothing.
     * Each later reply replaces it.
     */
    private Settingbean settingbean;
    private int clubid;
    /**
     * 1 switches the bottom button to cancelling the pending disband request; any other value
     * offers disbanding.
     */
    private int auditStatus;
    /**
     * Not read here beyond being passed on to DeleteClubActivity.
     */
    private int clubDisband;

    private Button csdeleteclub;
    /**
     * A shared request map used by all three requests; each one puts "teamId" before serializing.
     */
    private Map<String, Object> clubxq;

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        //设置布局
        csshangxian = getViewID(R.id.cs_shangxian);
        cstixing = getViewID(R.id.cs_tixing);
        cszidong = getViewID(R.id.cs_zidong);
        csshowweixin = getViewID(R.id.cs_showweixin);
        //显示 属性值
        cstshangxian = getViewID(R.id.cs_tshangxian);
        csttixing = getViewID(R.id.cs_ttixing);
        cstzidong = getViewID(R.id.cs_tzidong);
        cstshowweixin = getViewID(R.id.cs_tshowweixin);
        csdeleteclub = getViewID(R.id.cs_deleteclub);
        intent = getIntent();

        baseleftim.setOnClickListener(this);
        csshangxian.setOnClickListener(this);
        cstixing.setOnClickListener(this);
        cszidong.setOnClickListener(this);
        csshowweixin.setOnClickListener(this);
        csdeleteclub.setOnClickListener(this);

        clubid = intent.getIntExtra("clubid", 1000);// 接收 亲友圈ID
        auditStatus = intent.getIntExtra("auditStatus", 0);// 接收 0,审批通过 1,审批中
        clubDisband = intent.getIntExtra("clubDisband", 0);// 0,没有解散的标记
        clubxq = new HashMap<>();
        // The label is set once here. It does not need updating after a successful cancel because
        // that path finishes the screen.
        if (auditStatus == 1) {
            csdeleteclub.setText("取消解散申请");
        } else {
            csdeleteclub.setText("解散亲友圈");
        }
    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("设置");
        // At this point the 1000 sentinel sends nothing, so settingbean stays null and the rows
        // ignore taps.
        if (clubid != 1000) {
            clubxq.put("teamId", clubid);
            String str = RequestUtile.postbyte(clubxq);
            try {
                byte[] ziparry = ZipUtils.compress(str.getBytes());

                // Request code 1 routes the reply to the Settingbean branch of onSuccessResponse.
                OkHttpUtils.getInstance().postStringWithParam(ClubSettingActivity.this, AgencyUrl.TeamInfoUrl, 1, Settingbean.class, ziparry, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_club_setting;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
            // All four rows follow the same pattern: ignore the tap while nothing is loaded, show
            // the server message on a non-200 code, and otherwise open the editor with the current
            // value and clubid.
            case R.id.cs_shangxian:
                if (settingbean != null) {
                    if (settingbean.getResult().getCode().equals("200")) {
                        intent = new Intent(ClubSettingActivity.this, ClubShangxianActivity.class);
                        intent.putExtra("sxnum", settingbean.getResult().getData().getPerDayMemLimit());
                        intent.putExtra("clubid", clubid);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(ClubSettingActivity.this, settingbean.getResult().getMessage(), 1);
                    }
                }
                break;
            case R.id.cs_tixing:
                if (settingbean != null) {
                    if (settingbean.getResult().getCode().equals("200")) {
                        intent = new Intent(ClubSettingActivity.this, ClubTixingActivity.class);
                        intent.putExtra("txnum", settingbean.getResult().getData().getCardAlert());
                        intent.putExtra("clubid", clubid);
                        startActivity(intent);

                    } else {
                        ToastUtils.showShort(ClubSettingActivity.this, settingbean.getResult().getMessage(), 1);
                    }
                }
                break;
            case R.id.cs_zidong:
                if (settingbean != null) {
                    if (settingbean.getResult().getCode().equals("200")) {
                        intent = new Intent(ClubSettingActivity.this, ClubZiDongActivity.class);
                        intent.putExtra("zdnum", settingbean.getResult().getData().getAutoCard());
                        intent.putExtra("clubid", clubid);
                        startActivity(intent);

                    } else {
                        ToastUtils.showShort(ClubSettingActivity.this, settingbean.getResult().getMessage(), 1);
                    }
                }
                break;
            case R.id.cs_showweixin:
                if (settingbean != null) {
                    if (settingbean.getResult().getCode().equals("200")) {
                        intent = new Intent(ClubSettingActivity.this, ClubShowWXActivity.class);
                        intent.putExtra("showwx", settingbean.getResult().getData().getLampStatus());
                        // The "wx" extra is added only for a non-null, non-empty value; otherwise
                        // the editor gets no such extra.
                        if (settingbean.getResult().getData().getCreaterWx() != null && !settingbean.getResult().getData().getCreaterWx().equals("")) {
                            intent.putExtra("wx", settingbean.getResult().getData().getCreaterWx());
                        }
                        intent.putExtra("clubid", clubid);
                        startActivity(intent);

                    } else {
                        ToastUtils.showShort(ClubSettingActivity.this, settingbean.getResult().getMessage(), 1);
                    }
                }
                break;
            case R.id.cs_deleteclub:
                // While an application is pending, the tap sends the cancel request directly, with
                // no dialog, and return skips building one.
                if (auditStatus == 1) {
                    CancelApply();
                    return;
                }
                AlertDialog.Builder mydialog = new AlertDialog.Builder(this);
                mydialog.setTitle("解散");
                mydialog.setMessage("确定解散该亲友圈？");
                // Confirming sends nothing from this screen; it only starts DeleteClubActivity
                // with clubid and clubDisband.
                mydialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ClubSettingActivity.this, DeleteClubActivity.class);
                        intent.putExtra("clubid", clubid);
                        intent.putExtra("clubDisband", clubDisband);
                        startActivity(intent);
                    }
                });
                // The negative button does nothing beyond the dialog's own dismissal.
                mydialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                mydialog.show();

                break;
        }
    }

    /**
     * Posts teamId to CancelTeamDestroyUrl under request code 2, with the reply parsed as
     * Basebean. The map is cleared first because it may still hold an earlier request.
     * Serialization or compression errors are only printed, and nothing is sent.
     */
    private void CancelApply() {
        try {
            clubxq.clear();
            clubxq.put("teamId", clubid);
            String str = RequestUtile.postbyte(clubxq);
            byte[] ziparry = ZipUtils.compress(str.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.CancelTeamDestroyUrl, 2, Basebean.class, ziparry, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            settingbean = (Settingbean) resultBean;
            if (settingbean != null) {
                if (settingbean.getResult().getCode().equals("200")) {
                    // For the first three values, 0 gets a word instead of a number. For example,
                    // a limit of 0 shows "无限制" and a limit of 50 shows "50". A card alert of 0
                    // shows "不提醒", and an auto card value of 0 shows "关闭".
                    if (settingbean.getResult().getData().getPerDayMemLimit() == 0) {
                        cstshangxian.setText("无限制");
                    } else {
                        cstshangxian.setText(settingbean.getResult().getData().getPerDayMemLimit() + "");
                    }
                    if (settingbean.getResult().getData().getCardAlert() == 0) {
                        csttixing.setText("不提醒");
                    } else {
                        csttixing.setText(settingbean.getResult().getData().getCardAlert() + "");
                    }
                    if (settingbean.getResult().getData().getAutoCard() == 0) {
                        cstzidong.setText("关闭");
                    } else {
                        cstzidong.setText(settingbean.getResult().getData().getAutoCard() + "");
                    }
                    // Lamp status is shown only as off for 0 or on for any other value, never as
                    // the number.
                    if (settingbean.getResult().getData().getLampStatus() == 0) {
                        cstshowweixin.setText("关闭");
                    } else {
                        cstshowweixin.setText("开启");
                    }
                } else {
                    ToastUtils.showShort(ClubSettingActivity.this, settingbean.getResult().getMessage(), 1);
                }
            }
        } else if (requestCode == 2) {
            Basebean basebean = (Basebean) resultBean;
            // Unlike the code-1 branch, this branch also checks that getResult() is non-null
            // before reading the code.
            if (basebean != null && basebean.getResult() != null) {
                if (basebean.getResult().getCode().equals("200")) {
                    // A successful cancel closes the screen, so the button label never has to
                    // flip.
                    ToastUtils.showToastQuickClose(ClubSettingActivity.this, "已取消解散申请");
                    finishActivity(this);
                } else {
                    ToastUtils.showToastQuickClose(ClubSettingActivity.this, basebean.getResult().getMessage());
                }
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }

    /**
     * Runs when the activity comes back after being stopped, for example after an editor screen
     * finishes. It posts the same request-code-1 query, so settingbean and the summaries reflect
     * any change made there.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        clubxq.clear();
        clubxq.put("teamId", clubid);
        String str = RequestUtile.postbyte(clubxq);
        try {
            byte[] ziparry = ZipUtils.compress(str.getBytes());

            OkHttpUtils.getInstance().postStringWithParam(ClubSettingActivity.this, AgencyUrl.TeamInfoUrl, 1, Settingbean.class, ziparry, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
