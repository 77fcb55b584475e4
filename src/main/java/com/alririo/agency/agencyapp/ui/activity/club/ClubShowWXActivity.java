/*
 * Lets the user choose whether the club shows a WeChat ID and which ID to show, then posts that
 * choice to the team-config endpoint. initView reads the club id, the show flag and the current ID
 * from the launching Intent, and initData uses them to set the switch and the text field. Tapping
 * the right title button checks the field and fills chengeMap. It then compresses the serialized
 * map and posts it with request code 1. onSuccessResponse closes the screen when the server
 * answers with code "200".
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.Basebean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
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

/**
 * 俱乐部 设置微信
 */
public class ClubShowWXActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private ImageView baseleftim;
    private TextView basetitle, basertitle;
    private Switch cwxsw;
    private EditText cwxinputwx;
    /**
     * Request body reused across taps; each confirm path writes the same three keys, so a later
     * tap overwrites the earlier values rather than adding to them.
     */
    private Map<String, Object> chengeMap;
    private int clubid;//俱乐部id
    private String seletedItem;
    private int showwx;//是否显示微信1显示  0不显示
    private String wx;//微信号

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        basertitle = getViewID(R.id.basetitle_righttitle);
        cwxsw = getViewID(R.id.cwx_sw);
        cwxinputwx = getViewID(R.id.cwx_inputwx);
        basertitle.setVisibility(View.VISIBLE);
        basertitle.setOnClickListener(this);
        baseleftim.setOnClickListener(this);
        Intent intent = getIntent();
        // A missing extra gives 1, so the switch starts checked when the caller sends no flag.
        showwx = intent.getIntExtra("showwx", 1);
        wx = intent.getStringExtra("wx");
        // A missing club id falls back to 1000 instead of failing.
        clubid = intent.getIntExtra("clubid", 1000);
        chengeMap = new HashMap<>();
    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("设置");
        basertitle.setText("确定");
        // Only 0 turns the switch off; any other flag, including the default 1, checks it.
        if (showwx == 0) {
            cwxsw.setChecked(false);
            // With the switch off, the field is filled only for a non-null, non-empty ID; an empty
            // string leaves the field as the layout defines it.
            if (wx != null) {
                if (wx.equals("")) {

                } else {
                    cwxinputwx.setText(wx);
                }
            }
        } else {
            cwxsw.setChecked(true);
            // With the switch on, wx is passed through as received, even when the extra was
            // absent.
            cwxinputwx.setText(wx);
        }
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_club_show_wx;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim://返回按钮
                finishActivity(this);
                break;
            case R.id.basetitle_righttitle://确定按钮
                // Switch on: the field must pass AppUtile.isEditText and hold at least 6
                // characters after trimming, otherwise a toast is shown and nothing is sent; e.g.
                // "abc12" is rejected and "abc123" is accepted.
                if (cwxsw.isChecked()) {
                    if (AppUtile.isEditText(cwxinputwx)) {
                        if (cwxinputwx.getText().toString().trim().length() >= 6) {
                            chengeMap.put("teamId", clubid);
                            chengeMap.put("lampStatus", 1);
                            chengeMap.put("createrWx", cwxinputwx.getText().toString().trim());
                        } else {
                            ToastUtils.showShort(this, "输入框为空或者输入长度少于6位", Toast.LENGTH_LONG);
                            return;
                        }
                    } else {
                        ToastUtils.showShort(this, "输入框为空或者输入长度少于6位", Toast.LENGTH_LONG);
                        return;
                    }
                } else {
                    // Switch off: an ID that passes isEditText must still be at least 6
                    // characters, but a field that fails isEditText is sent anyway.
                    if (AppUtile.isEditText(cwxinputwx)) {
                        if (cwxinputwx.getText().toString().trim().length() >= 6) {
                            chengeMap.put("teamId", clubid);
                            chengeMap.put("lampStatus", 0);
                            chengeMap.put("createrWx", cwxinputwx.getText().toString().trim());
                        } else {
                            ToastUtils.showShort(this, "输入长度少于6位", Toast.LENGTH_LONG);
                            return;
                        }
                    } else {
                        // Hiding the ID needs no valid ID, so lampStatus 0 is sent with whatever
                        // trimmed text the field holds.
                        chengeMap.put("teamId", clubid);
                        chengeMap.put("lampStatus", 0);
                        chengeMap.put("createrWx", cwxinputwx.getText().toString().trim());
                    }
                }
                // RequestUtile.postbyte serializes the map and ZipUtils compresses it. Any
                // exception is only printed, so the screen stays open with no message.
                String postbyte = RequestUtile.postbyte(chengeMap);
                try {
                    byte[] compress = ZipUtils.compress(postbyte.getBytes());
                    OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.SetTeamConfUrl, 1, Basebean.class, compress, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // Only request code 1, the code used by the confirm button, is handled; a null bean shows
        // nothing and leaves the screen open.
        if (requestCode == 1) {
            Basebean baseBean = (Basebean) resultBean;
            if (baseBean != null) {
                // The server code is compared as the string "200"; any other code shows the
                // server's message and keeps the screen for another try.
                if (baseBean.getResult().getCode().equals("200")) {
                    ToastUtils.showShort(this, "修改成功", Toast.LENGTH_LONG);
                    finish();
                } else {
                    ToastUtils.showShort(this, baseBean.getResult().getMessage(), Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
