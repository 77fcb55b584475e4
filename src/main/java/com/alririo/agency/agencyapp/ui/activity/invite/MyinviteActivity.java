/*
 * Lists the players the user has invited, with a total count, paged through a pull-to-refresh
 * layout. initData starts two requests: the count (request code 3) and page 1 of players (code 1).
 * Pulling down resets page to 1 and requests again with code 1, while pulling up increments page
 * and requests with code 2. onSuccessResponse replaces the adapter on code 1 and appends on code
 * 2, and the shared page field ties these requests together. The empty view starts visible and is
 * hidden once any page with rows arrives.
 */
package com.alririo.agency.agencyapp.ui.activity.invite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.InviteInfobean;
import com.alririo.agency.agencyapp.bean.returnbeans.Myplayersbean;
import com.alririo.agency.agencyapp.bean.testbean.clubuserbean;
import com.alririo.agency.agencyapp.ui.adapter.MyInAdapter;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyinviteActivity extends BaseActivity implements View.OnClickListener,WebResponse {
    private ImageView basetitle_leftim;
    private TextView in_peoplenum,basetitle_title;
    private Button  in_inputbutton,in_inputgamebutton;
    private RefreshLayout in_refreshLayout;
    private List<clubuserbean> list;
    private ListView in_listview;
    private LinearLayout mynull_page;
    /**
     * 1-based number of the page most recently requested; shared by refresh and load-more, and
     * stepped back when a load-more fails.
     */
    int page=1;
    private MyInAdapter myInAdapter;
    private Map<String,String> inviteMap;

    @Override
    public int getcolor() {
        return 2;
    }

    @Override
    public void initView() {
        basetitle_leftim= getViewID(R.id.basetitle_leftim);
        basetitle_title= getViewID(R.id.basetitle_title);
        in_inputbutton=getViewID(R.id.in_inputbutton);
        in_inputgamebutton=getViewID(R.id.in_inputgamebutton);
        in_peoplenum=getViewID(R.id.in_peoplenum);
        in_refreshLayout=getViewID(R.id.in_refreshLayout);
        in_listview=getViewID(R.id.in_listview);
        mynull_page=getViewID(R.id.mynull_page);

        in_inputbutton.setOnClickListener(this);
        in_inputgamebutton.setOnClickListener(this);
        basetitle_leftim.setOnClickListener(this);
        inviteMap=new HashMap<>();
    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("我的邀请");
        // The empty view stays up until a reply with rows hides it, so a failed or empty first
        // load leaves it showing.
        mynull_page.setVisibility(View.VISIBLE);
        // The count request uses code 3 and sends no parameters.
        OkHttpUtils.getInstance().postString(this,AgencyUrl.InviteInfoUrl,3,InviteInfobean.class);
        getok(1,page);
        in_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets paging so that the code-1 reply rebuilds the list from the first
                // page.
                page=1;
                getok(1,page);
            }
        });
        in_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Page is advanced before the request is sent; for example, after page 1 a pull-up
                // asks for page=2, and if that call fails onFailResponse brings page back to 1.
                page++;
                getok(2,page);
            }
        });
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_myinvite;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.in_inputbutton:
                goToActivity(InviteUserActivity.class);
                break;
            case R.id.in_inputgamebutton:
                goToActivity(ImportHomeActivity.class);
                break;
            case R.id.basetitle_leftim:
                finish();
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode==1){
            Myplayersbean myplayersbean=(Myplayersbean) resultBean;
            // Both outcomes finish the refresh animation, so the layout stops spinning whether the
            // body reports success or not.
            if (myplayersbean.getCode() == 200){
                in_refreshLayout.finishRefresh();
                if (myplayersbean.getData().getDatas().size() > 0){
                    mynull_page.setVisibility(View.GONE);
                    // A fresh adapter replaces any earlier one, which is how a pull-down refresh
                    // drops pages that were appended before.
                    myInAdapter = new MyInAdapter(this,myplayersbean.getData().getDatas());
                    in_listview.setAdapter(myInAdapter);
                }else{
                    // An empty first page shows the empty view but leaves the current adapter and
                    // its rows in place.
                    mynull_page.setVisibility(View.VISIBLE);
                }
            }else{
                in_refreshLayout.finishRefresh();
                ToastUtils.showShort(this, myplayersbean.getMessage(),1);
            }
        }else if(requestCode ==2){

            Myplayersbean myplayersbean=(Myplayersbean) resultBean;
            if (myplayersbean.getCode() == 200){
                in_refreshLayout.finishLoadmore();
                if (myplayersbean.getData().getDatas().size() > 0){
                    // Appends to the adapter built by a code-1 reply; when the first page was
                    // empty or failed, this page builds it the same way.
                    if (myInAdapter == null){
                        mynull_page.setVisibility(View.GONE);
                        myInAdapter = new MyInAdapter(this,myplayersbean.getData().getDatas());
                        in_listview.setAdapter(myInAdapter);
                    }else{
                        myInAdapter.addData(myplayersbean.getData().getDatas());
                    }
                }else{
                    // An empty later page is reported to the user as no more data.
                    ToastUtils.showShort(this, "没有更多数据了",1);
                }
            }else{
                in_refreshLayout.finishLoadmore();
                ToastUtils.showShort(this, myplayersbean.getMessage(),1);
            }

        }else if (requestCode ==3){
            InviteInfobean inviteInfobean=(InviteInfobean) resultBean;
            if (inviteInfobean.getCode() == 200){
                // A count of zero or below is shown as 0; a positive count is shown as its decimal
                // digits.
                if (inviteInfobean.getData().getInviteNum() > 0){
                    in_peoplenum.setText("" +inviteInfobean.getData().getInviteNum());
                }else{
                    in_peoplenum.setText("0");
                }
            }else{
                ToastUtils.showShort(this, inviteInfobean.getMessage(),1);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // Only the list requests stop an animation; a failed count request (code 3) gets only the
        // toast.
        if (requestCode==1){
            in_refreshLayout.finishRefresh();
        }else if (requestCode==2){
            in_refreshLayout.finishLoadmore();
            // 这一页没有取到，退回页码，下次上拉还取这一页
            page--;
        }
        ToastUtils.showShort(this, "出错了",1);
    }

    /**
     * Sends one page request under the given request code: code 1 makes the reply replace the list
     * and code 2 makes it append. The page goes as a decimal string, so pages 3 sends page="3".
     * Clearing first drops any earlier keys from the shared map.
     */
    public void getok(int code,int pages){
        inviteMap.clear();
        inviteMap.put("page",""+pages);
        OkHttpUtils.getInstance().postInviteWithParams(this,AgencyUrl.MyplayersUrl,code,Myplayersbean.class,inviteMap);
    }
}
