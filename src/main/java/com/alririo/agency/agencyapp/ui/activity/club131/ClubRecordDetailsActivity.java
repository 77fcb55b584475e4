/*
 * Shows one club member's record summary as tabbed pages. On setup it reads the member, club,
 * date, type and time from the launching Intent and posts a compressed request. The success
 * callback for request code 1 keeps the result, fills the ViewPager through ClubRdAdapter and ties
 * the tab indicator to it. The kept result is reused when the grid icon is tapped: a TitleDialog
 * lists the same data and moves the pager to the chosen page. onFailResponse leaves the screen as
 * it is.
 */
package com.alririo.agency.agencyapp.ui.activity.club131;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.SumRecordbean;
import com.alririo.agency.agencyapp.ui.adapter.ClubRdAdapter;
import com.alririo.agency.agencyapp.ui.view.SimpleViewpagerIndicator;
import com.alririo.agency.agencyapp.ui.view.TitleDialog;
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

public class ClubRecordDetailsActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    /**
     * Request parameters, reused for each request and cleared first, so values from an earlier
     * call are not carried over.
     */
    private Map<String, Object> sumRecordUrlMap;
    private TextView basetitle_title, basetitle_ctitle;
    private ImageView basetitle_leftim;
    private SimpleViewpagerIndicator cd_indicator;
    private ImageView cd_inim;
    private ViewPager cd_viewpager;
    private String date;
    private String looktype;
    private long quetime;
    private int clubid;
    private int userid;
    private String username;
    /**
     * Last parsed response for request code 1, used again by onClick; it stays null until that
     * response arrives.
     */
    private SumRecordbean sumRecordbean;

    @Override
    public void initView() {
        basetitle_title = getViewID(R.id.basetitle_title);
        basetitle_ctitle = getViewID(R.id.basetitle_ctitle);
        basetitle_leftim = getViewID(R.id.basetitle_leftim);
        cd_indicator = getViewID(R.id.cd_indicator);
        cd_inim = getViewID(R.id.cd_inim);
        cd_viewpager = getViewID(R.id.cd_viewpager);
        basetitle_ctitle.setVisibility(View.VISIBLE);
        basetitle_leftim.setOnClickListener(this);
        cd_inim.setOnClickListener(this);

        // The map must exist before SumRecord runs at the end of initView.
        sumRecordUrlMap = new HashMap<>();
        Intent intent = getIntent();
        // Missing extras give 0 for the int and long values and null for the strings, and the
        // request is still sent with them.
        userid = intent.getIntExtra("userid", 0);
        date = intent.getStringExtra("date");
        looktype = intent.getStringExtra("looktype");
        quetime = intent.getLongExtra("time", 0);
        clubid = intent.getIntExtra("clubid", 0);
        username = intent.getStringExtra("username");
        // Runs after the extras are read so the parameters are filled; request code 1 is what
        // onSuccessResponse matches on.
        SumRecord(1);

    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText(username);
        // For example, userid 42 shows as "ID:42" in the subtitle that initView made visible.
        basetitle_ctitle.setText("ID:" + userid);


    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_club_record_details;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basetitle_leftim:
                finish();
                break;
            case R.id.cd_inim:
                // No response yet gives a generic toast; a code other than "200" shows the server
                // message; "200" with an empty list does nothing.
                if (sumRecordbean != null) {
                    if (sumRecordbean.getResult().getCode().equals("200")) {
                        if (sumRecordbean.getResult().getData().size() > 0) {
                            final TitleDialog titleDialog = new TitleDialog(this, sumRecordbean.getResult().getData()) {
                                @Override
                                public void titleGrideView(int num) {
                                    // The dialog's index goes straight to the pager, which matches
                                    // because the dialog and the adapter are built from the same
                                    // data list.
                                    cd_viewpager.setCurrentItem(num);
                                }
                            };
                            titleDialog.show();

                        }
                    } else {
                        ToastUtils.showShort(this, sumRecordbean.getResult().getMessage(), 1);
                    }

                } else {
                    ToastUtils.showShort(this, "出错了", 1);

                }
                break;
        }

    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int code) throws IOException {
        // Only request code 1 is handled; responses with other codes are dropped.
        switch (code) {
            case 1:
                sumRecordbean = (SumRecordbean) resultBean;
                if (sumRecordbean != null) {
                    if (sumRecordbean.getResult().getCode().equals("200")) {
                        // An empty list hides the dialog icon and leaves the pager without an
                        // adapter.
                        if(sumRecordbean.getResult().getData().size() >0) {
                            cd_inim.setVisibility(View.VISIBLE);
                            cd_viewpager.setAdapter(new ClubRdAdapter(getSupportFragmentManager(), sumRecordbean.getResult().getData(), clubid, date, userid, looktype, quetime));
                            cd_indicator.setExpand(false)
                                    .setIndicatorWrapText(false)
                                    .setIndicatorColor(Color.parseColor("#008CE6"))
                                    .setIndicatorHeight(2)
                                    .setShowUnderline(true, Color.parseColor("#e6e6e6"), 2)
                                    .setTabTextSize(14)
                                    .setTabTextColor(getResources().getColor(R.color.text_10_color))
                                    .setTabTypeface(null)
                                    .setTabTypefaceStyle(Typeface.NORMAL)
                                    .setTabPadding(10)
                                    .setSelectedTabTextSize(16)
                                    .setSelectedTabTextColor(getResources().getColor(R.color.text_3_color))
                                    .setSelectedTabTypeface(null)
                                    .setSelectedTabTypefaceStyle(Typeface.BOLD)
                                    .setScrollOffset(120);
                            cd_indicator.setViewPager(cd_viewpager);
                         }else {
                            cd_inim.setVisibility(View.GONE);
                         }
                    } else {
                        ToastUtils.showShort(this, sumRecordbean.getResult().getMessage(), 1);
                    }

                } else {
                    ToastUtils.showShort(this, "出错了", 1);

                }
                break;
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int code) {
    }

    /**
     * Puts five parameters into the map, turns them into a string with RequestUtile.postbyte,
     * compresses its bytes with ZipUtils and posts the result to SumRecordUrl. The recode comes
     * back as the code in the callback. SumRecordbean.class tells the client which type to parse
     * into, which is why the cast in onSuccessResponse holds.
     */
    public void SumRecord(int recode) {
        sumRecordUrlMap.clear();


        sumRecordUrlMap.put("teamId", clubid);
        sumRecordUrlMap.put("date", date);
        sumRecordUrlMap.put("userId", userid);
        sumRecordUrlMap.put("type", looktype);
        sumRecordUrlMap.put("queryTime", quetime);
        String postbyte = RequestUtile.postbyte(sumRecordUrlMap);
        try {
            // getBytes with no argument uses the platform default charset.
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.SumRecordUrl, recode, SumRecordbean.class, compress, this);
        } catch (Exception e) {
            // A failure in compressing or posting is only printed; no callback follows, so the
            // pager stays empty.
            e.printStackTrace();
        }

    }
}
