/*
 * A profile screen for the logged-in agent that shows account details, checks for an app update
 * and opens the child screens that edit them. initView binds the views and registers this fragment
 * as click listener; initDate and onStart post a compressed info request under request code 1, and
 * initDate also sends a version check under code 2. Both replies come back through
 * onSuccessResponse, which branches on the request code. Child screens opened with request codes 1
 * to 3 return through onActivityResult, which patches single labels. The shared field bindIphon,
 * set from the info reply, decides which phone screen a tap on the safety row opens.
 */
package com.alririo.agency.agencyapp.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alririo.agency.agencyapp.MyApplication;
import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseFragment;
import com.alririo.agency.agencyapp.bean.returnbeans.Infotbean;
import com.alririo.agency.agencyapp.bean.returnbeans.MyVersionBean;
import com.alririo.agency.agencyapp.ui.activity.info.AmendNameActivity;
import com.alririo.agency.agencyapp.ui.activity.info.BindingIphonActivity;
import com.alririo.agency.agencyapp.ui.activity.info.HeadPortraitActivity;
import com.alririo.agency.agencyapp.ui.activity.info.InRegardActivity;
import com.alririo.agency.agencyapp.ui.activity.info.InResetPasswordActivity;
import com.alririo.agency.agencyapp.ui.activity.info.ResetBindingActivity;
import com.alririo.agency.agencyapp.ui.activity.info.TeQuanActivity;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;
import com.alririo.agency.agencyapp.utils.JurisdictionSpUtile;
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
import java.util.List;

import okhttp3.Call;

/*
* 我的--代理信息
* */
public class MyFg extends BaseFragment implements View.OnClickListener, WebResponse {
    private static final String TAG = "MyFg";
    private LinearLayout myfg_account, myfg_name;
    private ImageView head;
    /**
     * Reused by each click case that builds an intent; it only ever holds the most recently built
     * one.
     */
    private Intent intent;
    private TextView basetitle, basertitle;
    private TextView myname;
    private TextView myloginnumber;
    private TextView myagencyid;
    private TextView mygemename;
    private TextView myservecity;
    private TextView myfgbindtle;
    private TextView mytime;
    private TextView myimpower;
    /**
     * Collects the six clickable rows so that one loop in initView can give all of them the same
     * listener.
     */
    private List<LinearLayout> linlist;
    private ImageView myleftim, myfg_reddian;
    private LinearLayout myfgheadportrait,//头像
            myfgsafety,//安全设置
            myfgpassword,//修改密码
            myfgimpower,//特权
            myfgwith,//关于应用
            myfgservecity,//服务城市
            myfgloginnum,
            myfggame, myfgtime,
            myfgautonym,//认证信息
            myfgagencyid,//代理号
            myfgname;//昵称
    private TextView myfg_idcardtype, myfg_accounttype;
    /**
     * The bound phone from the last successful info reply; empty or null means no phone is bound,
     * and onClick then opens the binding screen instead of the rebinding one.
     */
    private String bindIphon;
    /**
     * Last parsed info reply, kept after onSuccessResponse returns.
     */
    private Infotbean infobean;

    @Override
    public int setLayoutResouceId() {
        return R.layout.myfg;
    }

    @Override
    protected void initDate() {

        // The privilege flag defaults to false when unset, so the icon stays hidden unless it is
        // stored as true; myleftim must already have been assigned by initView.
        if (JurisdictionSpUtile.getOther_privilege(getActivity(), "other_privilege", false)) {
            myleftim.setVisibility(View.VISIBLE);
        } else {
            myleftim.setVisibility(View.GONE);
        }
        //请求我的信息
        String getbyte = RequestUtile.getbyte();
        try {
            byte[] compress = ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.InfotUrl, 1, Infotbean.class, compress, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The parameters are appended directly, so VersionUrl must already end in a query
        // separator; with version name 1.2 the tail becomes version=1.2&source=1.
        String versionUrl = AgencyUrl.VersionUrl + "version=" + UpdateversionUtils.getAppVersionName(getActivity()) + "&source=1";
        // Request code 2 sends the reply to the version branch, which only controls the red dot.
        OkHttpUtils.getInstance().getVersion(this, versionUrl, 2, MyVersionBean.class);
    }

    @Override
    protected void initView() {
        basetitle = (TextView) getViewID(R.id.basetitle_title);
        basertitle = (TextView) getViewID(R.id.basetitle_righttitle);
        // The right-hand title text is shown and made to act as the logout button.
        basertitle.setVisibility(View.VISIBLE);
        basertitle.setText("退出");
        basetitle.setText("我的信息");
        ImageView baselim = (ImageView) getViewID(R.id.basetitle_leftim);
        // The back arrow appears only when the arguments exist and carry showBack set to true;
        // with no arguments it stays hidden.
        if (null != getArguments() && getArguments().getBoolean("showBack", false)) {
            baselim.setVisibility(View.VISIBLE);
        } else {
            baselim.setVisibility(View.GONE);
        }

        myfgheadportrait = (LinearLayout) getViewID(R.id.myfg_headportrait);
        myfgsafety = (LinearLayout) getViewID(R.id.myfg_safety);
        myfgpassword = (LinearLayout) getViewID(R.id.myfg_password);
        myfgimpower = (LinearLayout) getViewID(R.id.myfg_impower);
        myfgwith = (LinearLayout) getViewID(R.id.myfg_with);
        myfg_name = (LinearLayout) getViewID(R.id.myfg_name);
        myname = (TextView) getViewID(R.id.myname);
        myloginnumber = (TextView) getViewID(R.id.myloginnumber);
        myagencyid = (TextView) getViewID(R.id.myagencyid);
        mygemename = (TextView) getViewID(R.id.mygemename);
        myservecity = (TextView) getViewID(R.id.myservecity);
        myfgbindtle = (TextView) getViewID(R.id.myfg_bindtle);
        myleftim = (ImageView) getViewID(R.id.my_leftim);
        mytime = (TextView) getViewID(R.id.mytime);
        myimpower = (TextView) getViewID(R.id.myimpower);
        head = (ImageView) getViewID(R.id.head_head);
        myfg_reddian = (ImageView) getViewID(R.id.myfg_reddian);

        linlist = new ArrayList<>();
        linlist.add(myfgheadportrait);
        linlist.add(myfgsafety);
        linlist.add(myfgpassword);
        linlist.add(myfgimpower);
        linlist.add(myfgwith);
        linlist.add(myfg_name);

        basertitle.setOnClickListener(this);
        baselim.setOnClickListener(this);

        for (int i = 0; i < linlist.size(); i++) {
            linlist.get(i).setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id; ids not listed fall to the default and do nothing.
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                getActivity().finish();
                break;
            case R.id.basetitle_righttitle:
                AlertDialog.Builder mydialog = new AlertDialog.Builder(getActivity());
                mydialog.setTitle("退出");
                mydialog.setMessage("退出当前账号？");
                // On confirm, the native side first tells the RN layer about the exit, then clears
                // the first-run flag and the stored token, and finishes the activity last, because
                // the preference calls still need getActivity.
                mydialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //通知RN
                        MyApplication.nativeCallRn("exit", "");
                        //清除登录数据
                        PrefUtils.setFirstBoolean(getActivity(), "first", false);
                        PrefUtils.SetToken(getActivity(), "token", "");
                        //退出结束当前Activity
                        getActivity().finish();

                    }
                });
                // The cancel handler is empty; the dialog closes on its own and the account stays
                // logged in.
                mydialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //相当于取消按钮
                    }
                });

                mydialog.show();

                break;

            case R.id.myfg_headportrait:
                // Request codes 2, 1 and 3 used by these launches are the cases that
                // onActivityResult reads back.
                intent = new Intent(getActivity(), HeadPortraitActivity.class);
                getActivity().startActivityForResult(intent, 2);
                break;
            case R.id.myfg_name:
                intent = new Intent(getActivity(), AmendNameActivity.class);
                getActivity().startActivityForResult(intent, 1);
                break;
            case R.id.myfg_safety:
                // bindIphon is null until the info response arrives, so an early tap opens the
                // binding screen even if a phone is already bound.
                if (TextUtils.isEmpty(bindIphon)) {
                    intent = new Intent(getActivity(), BindingIphonActivity.class);
                    getActivity().startActivityForResult(intent, 3);
                } else {
                    intent = new Intent(getActivity(), ResetBindingActivity.class);
                    getActivity().startActivityForResult(intent, 3);
                }
                break;
            case R.id.myfg_password:
                goToActivity(InResetPasswordActivity.class);
                break;
            case R.id.myfg_impower:
                // The privilege is checked again at tap time, so without it the row does nothing.
                if (JurisdictionSpUtile.getOther_privilege(getActivity(), "other_privilege", false)) {
                    goToActivity(TeQuanActivity.class);
                }

                break;
            case R.id.myfg_with:
                goToActivity(InRegardActivity.class);
                break;

            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code expects its own result code from the child screen (1 with 200, 2 with
        // 100, 3 with 300); any other result code leaves the screen unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == 200) {
                    Bundle extras = data.getExtras();
                    String name = extras.getString("name");
                    // An empty name is ignored, so the label keeps the server value.
                    if (!TextUtils.isEmpty(name)) {
                        myname.setText(name);
                    }

                }
                break;
            case 2:
                if (resultCode == 100) {
                    Bundle extras = data.getExtras();
                    String heads = extras.getString("head");
                    if (!TextUtils.isEmpty(heads)) {
                        // The returned head image is a Base64 string; if it does not decode to a
                        // bitmap the old image stays.
                        Bitmap head2 = ImageManagerUtils.base64ToBitmap(heads);
                        if (head2 != null) {
                            head.setImageBitmap(head2);
                        }
                    }

                }
                break;
            case 3:
                if (resultCode == 300) {
                    Bundle extras = data.getExtras();
                    String tel = extras.getString("tel");
                    if (!TextUtils.isEmpty(tel)) {
                        // The returned phone is masked by hidePhone before display and the text
                        // turns black; bindIphon is not changed here.
                        String s = AppUtile.hidePhone(tel);
                        myfgbindtle.setText(s);
                        myfgbindtle.setTextColor(getResources().getColor(R.color.black));
                    }
                }
                break;

            default:
                break;

        }

    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // Code 1 is the profile info reply, code 2 the version check; replies under any other code
        // are ignored.
        if (requestCode == 1) {
            infobean = (Infotbean) resultBean;
            if (infobean != null) {
                Log.i(TAG, "onSuccessResponse: code" + infobean.getResult().getCode());
                // Success is the string "200"; any other code shows the server's message as a
                // toast and keeps the old labels.
                if (infobean.getResult().getCode().equals("200")) {

                    if (infobean.getResult().getData() != null) {
                        // An empty header image path falls back to the bundled round default
                        // image.
                        if (!TextUtils.isEmpty(infobean.getResult().getData().getHeaderImgSrc())) {
                            ImageManagerUtils.loadCircleImage(getActivity(), infobean.getResult().getData().getHeaderImgSrc(), head);
                        } else {
                            ImageManagerUtils.loadCircleResImage(getActivity(), R.drawable.headyuan, head);
                        }
                        myname.setText(infobean.getResult().getData().getNickName());
                        // Concatenating with an empty string turns any value into text, so a null
                        // field shows as "null".
                        myloginnumber.setText("" + infobean.getResult().getData().getAccount());
                        myagencyid.setText("" + infobean.getResult().getData().getAgentId());
                        mygemename.setText(infobean.getResult().getData().getGameName());
                        myservecity.setText(infobean.getResult().getData().getServerCity());
                        mytime.setText(infobean.getResult().getData().getCreateTime());
                        myimpower.setText("" + infobean.getResult().getData().getAgentType());
                        // The phone from the server is shown as it arrives, unlike the masked
                        // number set in onActivityResult, and only a non-empty value replaces the
                        // current text.
                        if (!TextUtils.isEmpty(infobean.getResult().getData().getBindTel())) {
                            myfgbindtle.setText(infobean.getResult().getData().getBindTel());
                            myfgbindtle.setTextColor(getResources().getColor(R.color.black));
                        }
                        // bindIphon is refreshed only from the server, including when it is null
                        // or empty. The phone returned in onActivityResult does not update it; the
                        // next info fetch in onStart does.
                        bindIphon = infobean.getResult().getData().getBindTel();
                    }

                } else {
                    ToastUtils.showShort(getActivity(), infobean.getResult().getMessage(), 1);
                }
            } else {
                ToastUtils.showShort(getActivity(), "出错了", 1);
            }
        } else if (requestCode == 2) {
            MyVersionBean myVersionBean = (MyVersionBean) resultBean;
            if (myVersionBean != null) {
                if (myVersionBean.getResult() != null) {
                    if (myVersionBean.getResult().getCode().equals("200")) {
                        myfg_reddian.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The info request is sent again each time the fragment starts, so coming back from a
        // child screen reloads the server data; the isAdded check skips it when the fragment has
        // no activity attached.
        if (this.isAdded()) {
            //请求我的信息
            String getbyte = RequestUtile.getbyte();
            try {
                byte[] compress = ZipUtils.compress(getbyte.getBytes());
                OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.InfotUrl, 1, Infotbean.class, compress, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
