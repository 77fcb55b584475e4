package com.alririo.agency.agencyapp.ui.activity.club;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.Basebean;
import com.alririo.agency.agencyapp.ui.view.WheelView;
import com.alririo.agency.agencyapp.url.AgencyUrl;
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
 * 俱乐部提醒
 */
public class ClubTixingActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private ImageView baseleftim;
    private TextView basetitle, basertitle, csyshengyu;
    private Map<String, Object> chengeMap;
    private WheelView csywheelview;
    private List<String> wheelviewList;
    private int clubid;//俱乐部id
    private int txnum;//提醒数值  1表示未设置
    /**
     * Stays 0 unless initData finds txnum among the wheel entries.
     */
    private int selectedIndex;//默认的索引
    /**
     * String form of the starting threshold, kept so onClick can tell whether the pick changed.
     */
    private String txnumText;


    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        basertitle = getViewID(R.id.basetitle_righttitle);
        basertitle.setVisibility(View.VISIBLE);

        csywheelview = getViewID(R.id.csy_wheelview);
        csyshengyu = getViewID(R.id.csy_shengyu);
        Intent intent = getIntent();
        basertitle.setOnClickListener(this);
        baseleftim.setOnClickListener(this);
        wheelviewList = new ArrayList<>();
        // Entries are strings because they are both shown and later parsed back into a number for
        // the request.
        wheelviewList.add("100");
        wheelviewList.add("300");
        wheelviewList.add("500");
        wheelviewList.add("800");
        wheelviewList.add("1000");
        // A missing extra gives 1, which is treated as "not set". It matches no wheel entry, so the
        // wheel opens on index 0.
        txnum = intent.getIntExtra("txnum", 1);
        clubid = intent.getIntExtra("clubid", 1000);
        chengeMap = new HashMap<>();
    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("设置");
        basertitle.setText("确定");
        // Concatenation turns e.g. 500 into "500" so it can be compared with the string entries.
        // The loop has no break, but the entries are distinct, so at most one matches; 800 gives
        // index 3.
        txnumText = "" + txnum;
        for (int i = 0; i < wheelviewList.size(); i++) {
            if (txnumText.equals(wheelviewList.get(i))) {
                selectedIndex = i;
            }
        }
        csywheelview.setOffset(1);
        csywheelview.setItems(wheelviewList);
        csywheelview.setSeletion(selectedIndex);
        // The label is read back from the wheel rather than from txnum, and that label is what
        // onClick compares and sends.
        String seletedItem = csywheelview.getSeletedItem();
        csyshengyu.setText(seletedItem);
        csywheelview.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                csyshengyu.setText(item);
            }
        });
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_club_tixing;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim://返回按钮
                finishActivity(this);
                break;
            case R.id.basetitle_righttitle://确定按钮
                // An unchanged pick closes without a request. With txnum 1, which equals no entry,
                // confirming always posts.
                if (txnumText.equals(csyshengyu.getText().toString().trim())) {
                    finish();
                } else {
                    chengeMap.put("teamId", clubid);
                    String trim = csyshengyu.getText().toString().trim();
                    // The label holds a wheel entry such as "300", which is sent under "alert" as
                    // a BigInteger.
                    BigInteger bigInteger = new BigInteger(trim);
                    chengeMap.put("alert", bigInteger);
                    String postbyte = RequestUtile.postbyte(chengeMap);
                    try {
                        byte[] compress = ZipUtils.compress(postbyte.getBytes());
                        // Posted with request code 1, the only code onSuccessResponse acts on.
                        // Exceptions are only printed, and the screen stays open.
                        OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.SetTeamConfUrl, 1, Basebean.class, compress, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            Basebean baseBean = (Basebean) resultBean;
            if (baseBean != null) {
                // A non-"200" code shows the server's message and keeps the screen open so the
                // user can pick again.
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
