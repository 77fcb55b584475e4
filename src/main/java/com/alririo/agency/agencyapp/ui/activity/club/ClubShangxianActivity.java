/*
 * Lets the user pick a team's daily member limit from a fixed wheel of choices and save it. The
 * current limit arrives as the extra "sxnum" and is kept as text in sn. That text preselects the
 * wheel and later detects whether anything changed. The wheel's selection is mirrored into the
 * csxshangxian label, and confirming reads that label. If it differs from sn, teamId and limit are
 * posted to SetTeamConfUrl under request code 1; otherwise the screen just closes. A "200" reply
 * closes the screen and any other code shows the server message.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ClubShangxianActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private ImageView baseleftim;
    private TextView basetitle, basertitle;
    private WheelView csxwheelview;
    private TextView csxshangxian;
    private Intent intent;
    /**
     * The first entry "无限制" stands for a limit of 0; every other entry is a digit string parsed
     * when saving.
     */
    private List<String> wheelviewList;
    private int selectedIndex=0;
    /**
     * The starting limit as text, compared with the label on confirm to skip saving an unchanged
     * value.
     */
    private String sn;
    private int sxnum;
    private Map<String, Object> chengeMap;
    private int clubid;
    private static final String TAG = "ClubShangxianActivity";

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);

        basertitle = getViewID(R.id.basetitle_righttitle);
        basertitle.setVisibility(View.VISIBLE);


        csxwheelview = getViewID(R.id.csx_wheelview);
        csxshangxian = getViewID(R.id.csx_shangxian);
        intent = getIntent();

        basertitle.setOnClickListener(this);
        baseleftim.setOnClickListener(this);

        wheelviewList = new ArrayList<>();
        wheelviewList.add("无限制");
        wheelviewList.add("10");
        wheelviewList.add("30");
        wheelviewList.add("50");
        wheelviewList.add("100");
        wheelviewList.add("300");
        wheelviewList.add("400");
        wheelviewList.add("500");
        //获取 人数上限
        sxnum = intent.getIntExtra("sxnum", 1);
        clubid = intent.getIntExtra("clubid", 1000);
        Log.i(TAG, "initData: +++++++++++++" + sxnum);
        chengeMap = new HashMap<>();
    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("设置");
        basertitle.setText("确定");
        sn = sxnum + "";
        Log.i(TAG, "initData: +++++++++++++" + sn);
        // Matching is by text. A stored 30 selects index 2. A stored 0, or a value not in the
        // list such as 20, matches nothing, so selectedIndex stays 0 and "无限制" is shown.
        for (int i = 0; i < wheelviewList.size(); i++) {
            if (sn.equals(wheelviewList.get(i))) {
                selectedIndex = i;
            }
        }

        csxwheelview.setOffset(1);
        csxwheelview.setItems(wheelviewList);
        csxwheelview.setSeletion(selectedIndex);
        // The label starts from the wheel's selected item, not from sn. With sxnum 20, for
        // example, the label reads "无限制" while sn is "20".
        String item = csxwheelview.getSeletedItem();
        csxshangxian.setText(item);
        csxwheelview.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                csxshangxian.setText(item);
            }
        });
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_club_shangxian;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
            //修改人数上限
            case R.id.basetitle_righttitle:
                // The check is a text comparison. With sxnum 0, sn is "0" and the label is "无限制",
                // so confirming without moving the wheel still sends limit 0. With sxnum 30,
                // leaving "30" selected closes the screen without a request.
                if (!sn.equals(csxshangxian.getText().toString().trim())) {
                    chengeMap.put("teamId", clubid);
                    // "无限制" is sent as 0. Any other label is parsed with BigInteger, so "300" goes
                    // into the map as the BigInteger 300.
                    if (csxshangxian.getText().toString().trim().equals("无限制")) {
                        chengeMap.put("limit", 0);
                    } else {
                        String s = csxshangxian.getText().toString().trim();
                        BigInteger bigInteger = new BigInteger(s);
                        chengeMap.put("limit", bigInteger);
                    }
                    // The same path the other screens use: serialize the map, take its bytes,
                    // compress, and post; an exception is only printed and nothing is sent.
                    String str = RequestUtile.postbyte(chengeMap);
                    try {
                        byte[] zip = ZipUtils.compress(str.getBytes());
                        OkHttpUtils.getInstance().postStringWithParam(ClubShangxianActivity.this, AgencyUrl.SetTeamConfUrl, 1, Basebean.class, zip, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // Request code 1 is the only one this screen sends.
        if (requestCode == 1) {
            Basebean basebean = (Basebean) resultBean;
            if (basebean != null) {
                // A non-200 code leaves the screen open with the server's message, so the user can
                // pick again.
                if (basebean.getResult().getCode().equals("200")) {
                    ToastUtils.showShort(this, "修改成功", 1);
                    finish();
                }else {
                    ToastUtils.showShort(this,basebean.getResult().getMessage(),1);
                }
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
