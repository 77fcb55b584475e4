/*
 * Edits the autoCard setting of one club with a switch and a wheel of the fixed amounts 100, 200,
 * 300 and 500. initView builds the wheel list and reads zdnum and clubid from the intent. initData
 * sets the switch and picks the wheel's start position from zdnum, and the wheel listener then
 * keeps seletedItem up to date. Clicking the right title posts teamId and autoCard, compressed,
 * and a "200" reply shows a toast and closes the screen.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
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

public class ClubZiDongActivity extends BaseActivity implements View.OnClickListener, WebResponse {

    private static final String TAG = "ClubZiDongActivity";

    private ImageView baseleftim;
    private TextView basetitle;
    private TextView basertitle;
    private Switch czsw;
    private WheelView czxwheelview;
    private List<String> wheelviewList;
    /**
     * Current autoCard value from the caller, defaulting to 1 when the extra is missing. 0 starts
     * the switch off, and any other value starts it on.
     */
    private int zdnum;
    /**
     * zdnum as text. It is compared with the wheel's strings to find the start index and to skip
     * saving an amount that has not changed.
     */
    private String sn;
    private Map<String, Object> chengeMap;
    private int clubid;
    /**
     * Amount the wheel shows. It is set from getSeletedItem after the start position is chosen,
     * then from each onSelected call.
     */
    private String seletedItem;
    private int selectedIndex;

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        basertitle = getViewID(R.id.basetitle_righttitle);
        czsw = getViewID(R.id.cz_sw);
        czxwheelview = getViewID(R.id.cz_wheelview);
        basertitle.setVisibility(View.VISIBLE);
        basertitle.setOnClickListener(this);
        baseleftim.setOnClickListener(this);
        wheelviewList = new ArrayList<>();
        wheelviewList.add("100");
        wheelviewList.add("200");
        wheelviewList.add("300");
        wheelviewList.add("500");
        Intent intent = getIntent();
        zdnum = intent.getIntExtra("zdnum",1);
        clubid = intent.getIntExtra("clubid",1000);
        chengeMap = new HashMap<>();




    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("设置");
        basertitle.setText("确定");
        // With zdnum 0 the wheel starts on index 1, which is "200".
        if (zdnum == 0) {
            czsw.setChecked(false);
            sn = zdnum+"";
            czxwheelview.setOffset(1);//设置选中项上下围绕几个不同颜色字体的
            czxwheelview.setItems(wheelviewList);
            czxwheelview.setSeletion(1);
            seletedItem = czxwheelview.getSeletedItem();


        } else {
            czsw.setChecked(true);
            sn = zdnum+"";
            // Finds the index of the current amount. If nothing matches, selectedIndex keeps its
            // default 0.
            for (int i = 0; i < wheelviewList.size(); i++) {

                if (sn.equals(wheelviewList.get(i))) {
                    selectedIndex = i;
                }
            }
            czxwheelview.setOffset(1);//设置选中项上下围绕几个不同颜色字体的
            czxwheelview.setItems(wheelviewList);
            // zdnum 300 gives sn "300" and index 2. zdnum 250 matches nothing, so the wheel shows
            // "100", and a save with the switch on then posts 100 because "250" differs from
            // "100".
            czxwheelview.setSeletion(selectedIndex);
            seletedItem = czxwheelview.getSeletedItem();

        }
        czxwheelview.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The listener's selectedIndex parameter shadows the field, so the field keeps its
                // start value and only seletedItem changes.
                seletedItem = item;
            }
        });

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_club_zi_dong;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
                //保存
            case  R.id.basetitle_righttitle:
                // With the switch on, a wheel value equal to sn means the amount is unchanged, so
                // the screen closes without a request. Otherwise the wheel value is posted as
                // autoCard.
                if(czsw.isChecked()){
                    Log.i(TAG, "onClick: ++++++++++++++++++++++++++++" +seletedItem);
                    if (!sn.equals(seletedItem)){
                        chengeMap.put("teamId",clubid);
                        // Every wheel item is a digit string from the fixed list, so this parse
                        // succeeds for any of them.
                        BigInteger bigInteger = new BigInteger(seletedItem);
                        chengeMap.put("autoCard",bigInteger);
                        String postbyte = RequestUtile.postbyte(chengeMap);
                        try {
                            byte[] compress = ZipUtils.compress(postbyte.getBytes());
                            // Request code 1 is the only code onSuccessResponse handles.
                            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.SetTeamConfUrl, 1, Basebean.class, compress, this);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else {
                        finish();
                    }






                }else {
                    // With the switch off, autoCard is always posted as 0, even when zdnum was
                    // already 0.
                    chengeMap.put("teamId",clubid);
                    new BigInteger(seletedItem);
                    chengeMap.put("autoCard",0);
                    String postbyte = RequestUtile.postbyte(chengeMap);
                    try {
                        byte[] compress = ZipUtils.compress(postbyte.getBytes());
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
            Basebean basebean = (Basebean) resultBean;
            if (basebean != null) {

                // Only "200" closes the screen. Any other code shows the server message and keeps
                // the screen open, and a null reply does nothing.
                if (basebean.getResult().getCode().equals("200")) {
                    ToastUtils.showShort(this,"修改成功",1);
                    finish();
                } else {
                    ToastUtils.showShort(this, basebean.getResult().getMessage(), 1);
                }
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
