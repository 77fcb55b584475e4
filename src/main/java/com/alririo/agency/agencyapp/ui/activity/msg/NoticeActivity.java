/*
 * Shows one notice. The id passed in the gonggaoid extra is posted to the detail endpoint, and the
 * reply fills the title, the time and an HTML body rendered in a WebView. initData depends on
 * initView having already read the id and created the map it fills.
 */
package com.alririo.agency.agencyapp.ui.activity.msg;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.Detailbean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class NoticeActivity extends BaseActivity implements View.OnClickListener,WebResponse{
    private ImageView baseleftim;
    private TextView basetitle,basertitle,notopmagess,nobottommagess,noticetitle,noticetime;
    private ImageView noim;
    private WebView lla;
    private long gonggaoid;
    private Map<String,Object> mymap;
    @Override
    public void initView() {
        baseleftim=getViewID(R.id.basetitle_leftim);
        basetitle=getViewID(R.id.basetitle_title);
        basertitle=getViewID(R.id.basetitle_righttitle);
        lla=getViewID(R.id.llas);
        noticetitle=getViewID(R.id.notice_title);
        noticetime=getViewID(R.id.notice_time);
        baseleftim.setOnClickListener(this);
        // Defaults to 0 when the extra is absent, and 0 is then sent as the noticeId.
        gonggaoid=getIntent().getLongExtra("gonggaoid",0);
        mymap=new HashMap<>();
        lla.setWebChromeClient(new WebChromeClient());
        // JavaScript is enabled so that scripts inside the notice HTML can run.
        lla.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("公告详情");
        // The request body is the single noticeId entry, serialized by RequestUtile.postbyte and
        // then compressed. Exceptions from compressing or posting propagate out of initData.
        mymap.put("noticeId",gonggaoid);
        String bs2= RequestUtile.postbyte(mymap);
        byte[] compress = ZipUtils.compress(bs2.getBytes());
        // Request code 1 ties the reply to the branch in onSuccessResponse, and the body is parsed
        // as Detailbean.
        OkHttpUtils.getInstance().postStringWithParam(NoticeActivity.this, AgencyUrl.DetailUrl,1,Detailbean.class,compress,NoticeActivity.this);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_notice;
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.basetitle_leftim:
                finishActivity(NoticeActivity.this);
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if(requestCode==1){
            Detailbean detb=((Detailbean)resultBean);
            // Only a 200 result updates the views; any other code leaves them empty.
            if(detb.getResult().getCode().equals("200")){
                noticetitle.setText(detb.getResult().getData().getTitle());
                noticetime.setText(detb.getResult().getData().getCreateTime());
              // The content is rendered as an HTML string with no base URL, UTF-8 encoding and no
              // history URL.
              lla.loadDataWithBaseURL(null, detb.getResult().getData().getContent(), "text/html", "UTF-8", null);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
