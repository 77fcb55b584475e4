/*
 * Shows one user's card sales: a header with name, ID and avatar, a list of recent sales, and a
 * running sale count and card total. initView reads the avatar string, name and ID from the
 * launching Intent. initData fills the header and posts two compressed requests through
 * OkHttpUtils, with this activity as the callback. onSuccessResponse tells the replies apart by
 * request code (1 for the list, 2 for the totals), and each reply updates only its own views, so
 * they may arrive in either order.
 */
package com.alririo.agency.agencyapp.ui.activity.sellcard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.Recentlybean;
import com.alririo.agency.agencyapp.bean.returnbeans.Totallistbean;
import com.alririo.agency.agencyapp.ui.adapter.PalistviewAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PandAActivity extends BaseActivity implements WebResponse, View.OnClickListener {

    private TextView basetitle;
    private ImageView baselim;
    private TextView paci;
    private TextView panum;
    private TextView paUserName;
    private TextView pauserid;
    private ImageView paim;
    private ListView palistview;
    //用户名
    private String userNames;
    //头像
    private String txes;
    //用户的id
    private int userId;
    private Map<String, Object> usershowmap;

    @Override
    public void initView() {
        basetitle = getViewID(R.id.basetitle_title);
        baselim = getViewID(R.id.basetitle_leftim);
        paci = getViewID(R.id.pa_ci);
        panum = getViewID(R.id.pa_num);
        paUserName = getViewID(R.id.pa_UserName);
        pauserid = getViewID(R.id.pa_userid);
        paim = getViewID(R.id.pa_im);
        palistview = getViewID(R.id.pa_listview);
        Intent intent=getIntent();
        txes=intent.getStringExtra("TX");
        userNames=intent.getStringExtra("UserName");
        // A missing UserId extra falls back to 0, which then shows as ID:0 and is sent as searchId
        // 0.
        userId=intent.getIntExtra("UserId",0);
        usershowmap=new HashMap<>();
        baselim.setOnClickListener(this);

    }

    @Override
    public void initData() throws Exception {
        basetitle.setText(userNames+"的明细");
        paUserName.setText(userNames);
        pauserid.setText("ID:"+userId);
        // An empty or null avatar string shows the bundled headsmall drawable; any other value is
        // handed to loadCircleImage.
        if (TextUtils.isEmpty(txes)){
            ImageManagerUtils.loadResImage(this,R.drawable.headsmall,paim);
        }else {
            ImageManagerUtils.loadCircleImage(this,txes,paim);
        }
        //售卡明细
        usershowmap.put("pageNum",20);
        usershowmap.put("sortType",2);
        usershowmap.put("searchId",userId);
        // RequestUtile.postbyte turns the map into a string. Its bytes, in the platform default
        // charset, are compressed by ZipUtils and posted to RecentlyUrl under request code 1, with
        // the reply parsed as a Recentlybean.
        String getbyte= RequestUtile.postbyte(usershowmap);
        // Any exception from compressing or sending is printed and caught, so a failed list
        // request does not stop the totals request below.
        try {
            byte[] compress= ZipUtils.compress(getbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.RecentlyUrl, 1, Recentlybean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //累计售卡
        usershowmap.clear();
        // The first body is already a string, so clearing the shared map leaves that request
        // unchanged. The totals request then carries searchId alone and is posted to TotallistUrl
        // under code 2.
        usershowmap.put("searchId",userId);
        String postbytes=RequestUtile.postbyte(usershowmap);
        try {
            byte[] compress= ZipUtils.compress(postbytes.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.TotallistUrl, 2, Totallistbean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_pand_a;
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // The cast matches the class given with request code 1. The list is filled only when the
        // code equals 200 and the data list is present and non-empty; otherwise the list is left
        // as it was.
        if(requestCode==1){//售卡明细
            Recentlybean recentlybean= (Recentlybean) resultBean;
            if (recentlybean.getResult().getCode().equals("200")){
                if (recentlybean.getResult().getData()!=null&&recentlybean.getResult().getData().getDatas()!=null){
                    if (recentlybean.getResult().getData().getDatas().size()>0){
                        //售卡明细
                        PalistviewAdapter recentlyAdapter=new PalistviewAdapter(this, recentlybean.getResult().getData().getDatas());
                        palistview.setAdapter(recentlyAdapter);
                    }

                }
            }
        }else if (requestCode==2){//累计售卡
            // Only the first totals item is read: sellCount gets the suffix 次 and cardNum gets 张,
            // so 12 and 30 show as 12次 and 30张.
            Totallistbean totallistbean= (Totallistbean) resultBean;
            if (totallistbean.getResult().getCode().equals("200")){
                if (totallistbean.getResult().getData()!=null&&totallistbean.getResult().getData().getDatas()!=null){
                    if (totallistbean.getResult().getData().getDatas().size()>0){
                        //累计售卡
                        paci.setText(totallistbean.getResult().getData().getDatas().get(0).getSellCount()+"次");
                        panum.setText(totallistbean.getResult().getData().getDatas().get(0).getCardNum()+"张");
                    }
                }
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.basetitle_leftim://返回
                finishActivity(this);
                break;
        }
    }
}
