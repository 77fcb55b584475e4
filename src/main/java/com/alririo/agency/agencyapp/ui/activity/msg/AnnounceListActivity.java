/*
 * Shows a list of notices fetched from the server and opens one in NoticeActivity when a row is
 * tapped. initView binds the views and shows the empty placeholder. initData sends the page
 * request through annOk with request code 1. onSuccessResponse stores the parsed Noticebean in
 * annoubean and either fills the list or keeps the placeholder. The item click listener reads the
 * same annoubean, so a tap only opens a notice after a successful response.
 */
package com.alririo.agency.agencyapp.ui.activity.msg;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.Noticebean;
import com.alririo.agency.agencyapp.ui.adapter.AnnouceAdapter;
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

public class AnnounceListActivity extends BaseActivity implements View.OnClickListener ,WebResponse{
    private static final String TAG="AnnounceListActivity";
    private ImageView baseleftim;
    private TextView basetitle;
    private ListView announcelist;
    /**
     * Never changed in this class, so only page 1 is ever requested.
     */
    private int pagenum=1;
    /**
     * The last parsed response, shared by onSuccessResponse and the item click listener, which
     * indexes its notice list by row position.
     */
    private Noticebean annoubean;
    private Map<String,Object> annoumap;
    private LinearLayout mynullpage;
    @Override
    public void initView() {
        baseleftim=getViewID(R.id.basetitle_leftim);
        basetitle=getViewID(R.id.basetitle_title);
        announcelist=getViewID(R.id.announce_list);
        mynullpage=getViewID(R.id.mynull_page);
        baseleftim.setOnClickListener(this);
        annoumap=new HashMap<>();
        // The placeholder stays visible until a response with a non-empty notice list arrives.
        mynullpage.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        annOk(pagenum,1);
        basetitle.setText("公告列表");
        announcelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Guards against taps made before any response. Rows exist only after a 200
                    // response, so the position matches an index in the notice list the adapter
                    // was built from.
                    if(annoubean!=null){
                        if(annoubean.getResult().getCode().equals("200"))
                        {
                        Intent it= new Intent(AnnounceListActivity.this,NoticeActivity.class);
                        // NoticeActivity reads this key with getLongExtra and falls back to 0 when
                        // it is absent.
                        it.putExtra("gonggaoid",annoubean.getResult().getData().getNoticeList().get(position).getId());
                        startActivity(it);
                        }
                    }
            }
        });
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_announce_list;
    }

    @Override
    public void onClick(View v) {
         switch(v.getId()){
             case R.id.basetitle_leftim:finishActivity(AnnounceListActivity.this);
                 break;
         }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
         // Only request code 1, the code initData passes, is handled; other codes are ignored.
         if(requestCode==1){
          annoubean=((Noticebean)resultBean);
             String code=annoubean.getResult().getCode();
             Log.i(TAG, "onSuccessResponse: 公告"+code);
        if(code.equals("200")){
            // A 200 result with null data changes nothing and leaves whichever view was last
            // shown.
            if(annoubean.getResult().getData()!=null)
             if(annoubean.getResult().getData().getNoticeList()!=null&&annoubean.getResult().getData().getNoticeList().size()>0){
                 announcelist.setVisibility(View.VISIBLE);
                 mynullpage.setVisibility(View.GONE);
                 AnnouceAdapter anadapter = new AnnouceAdapter(AnnounceListActivity.this,annoubean.getResult().getData().getNoticeList());
                 announcelist.setAdapter(anadapter);
             }else{
                 announcelist.setVisibility(View.GONE);
                 mynullpage.setVisibility(View.VISIBLE);
             }
        }
         }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }

    public void annOk(int pagenum,int resontype){
         // Cleared first so that parameters from an earlier call are not resent.
         annoumap.clear();
         annoumap.put("page",pagenum);
         annoumap.put("pageSize",20);
                // The parameters go through RequestUtile.postbyte, are compressed with ZipUtils
                // and are posted as bytes. resontype becomes the requestCode handed back to
                // onSuccessResponse, and the body is parsed as Noticebean.
                String bs2= RequestUtile.postbyte(annoumap);
            try {
                byte[] compress = ZipUtils.compress(bs2.getBytes());
                OkHttpUtils.getInstance().postStringWithParam(AnnounceListActivity.this, AgencyUrl.NoticetUrl,resontype,Noticebean.class,compress,AnnounceListActivity.this);
            }catch(Exception e){
                e.printStackTrace();
            }
    }
}
