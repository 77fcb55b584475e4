/*
 * Renames a team from a single text field. The team id comes from the launch extra "teamid" and
 * defaults to 0. On save, the team id and the trimmed name go into a map, which
 * RequestUtile.postbyte serializes and ZipUtils compresses. The bytes are posted to RenameUrl
 * under request code 1. The callback closes the screen only when the result code is "200". Any
 * other outcome shows a message and re-enables the save button.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ClubReciseNameActivity extends BaseActivity implements View.OnClickListener {
    private TextView basetitle, basertitle;
    private EditText clubrename_etname;
    private ImageView baseleftim, clubrename_rightim;
    /**
     * Reused for every save tap; it is cleared first so keys from an earlier attempt never linger.
     */
    private Map<String, Object> nicknamemap;
    private int teamid;

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        basertitle = getViewID(R.id.basetitle_righttitle);
        clubrename_etname = getViewID(R.id.clubrename_etname);
        clubrename_rightim = getViewID(R.id.clubrename_rightim);

        basertitle.setOnClickListener(this);
        baseleftim.setOnClickListener(this);
        clubrename_rightim.setOnClickListener(this);

        nicknamemap = new HashMap<>();
        // With no extra the id is 0, and that value is sent unchanged.
        teamid = getIntent().getIntExtra("teamid", 0);

    }

    @Override
    public void initData() throws Exception {
        basertitle.setVisibility(View.VISIBLE);
        basertitle.setText("保存");
        basetitle.setText("修改亲友圈昵称");

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_club_recise_name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
            case R.id.basetitle_righttitle:
                // The save button is disabled before anything is sent so repeated taps can't fire
                // duplicate rename requests. It is enabled again below when the field is empty, or
                // once the request is answered or fails.
                basertitle.setEnabled(false);
                nicknamemap.clear();
                // A request is built only when AppUtile.isEditText accepts the field.
                if (AppUtile.isEditText(clubrename_etname)) {
                    nicknamemap.put("teamId", teamid);
                    nicknamemap.put("teamName", clubrename_etname.getText().toString().trim());
                    // The map becomes a string, then bytes in the platform default charset, then a
                    // compressed payload; an exception in compression or posting is only printed.
                    String str = RequestUtile.postbyte(nicknamemap);
                    try {
                        byte[] ziparry = ZipUtils.compress(str.getBytes());
                        // Request code 1 links this call to the branch in onSuccessResponse, where
                        // resultBean is cast to Basebean.
                        OkHttpUtils.getInstance()
                                .postStringWithParam(this, AgencyUrl.RenameUrl, 1,
                                        Basebean.class, ziparry, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // nothing was sent, so let the user try again
                    basertitle.setEnabled(true);
                    ToastUtils.showShort(this, "输入框不能为空", 1);
                }
                break;
            case R.id.clubrename_rightim:
                clubrename_etname.getText().clear();

                break;


        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // This screen sends only request code 1.
        if (requestCode == 1) {
            Basebean basebean = (Basebean) resultBean;
            if (basebean != null) {
                basertitle.setEnabled(true);
                // The code is compared as the string "200"; any other code leaves the screen open
                // and shows the server's message.
                if (basebean.getResult().getCode().equals("200")) {
                    ToastUtils.showShort(this, "修改成功", 1);
                    finishActivity(this);
                } else {
                    ToastUtils.showShort(this, basebean.getResult().getMessage(), 1);
                }
            } else {
                basertitle.setEnabled(true);
                ToastUtils.showShort(this, "出错了", 1);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // A transport failure re-enables save so the user can retry.
        basertitle.setEnabled(true);
        ToastUtils.showShort(this, "出错了", 1);
    }
}
