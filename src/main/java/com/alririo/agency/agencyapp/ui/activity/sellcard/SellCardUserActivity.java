/*
 * Sells a chosen number of cards to one player or agent whose details come from SellCardActivity's
 * intent extras. initView reads the extras, and initData shows the name, id, card count and head
 * image. The button parses the count and posts a compressed body of {playerID or agentID, number}
 * to the player or agent sale URL, chosen by sign. A "200" answer shows a success toast and closes
 * the screen, which makes SellCardActivity reload its list in onRestart.
 */
package com.alririo.agency.agencyapp.ui.activity.sellcard;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.SellcardTobean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;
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

public class SellCardUserActivity extends BaseActivity implements View.OnClickListener,WebResponse {

    private TextView plid;
    private ImageView baseleftim;
    private TextView basetitle;
    private TextView plname;
    private ImageView plhead;
    private TextView plcardnum;
    private Button plbutton;
    private String phead;
    private String pname;
    /**
     * cardnum and pid are 0 when the extra is missing, since getIntExtra falls back to the given
     * default.
     */
    private int cardnum;
    private int pid;
    private static final String TAG = "SellCardUserActivity";
    private EditText plinputid;
    /**
     * Request body reused across taps. Each sale puts the same two keys again, replacing their old
     * values, because sign does not change during the activity.
     */
    private Map<String,Object> tomap;
    /**
     * Only 1 selects a player sale. Any other value, including the default 0 when the extra is
     * missing, takes the agent branch in onClick.
     */
    private int sign;

    @Override
    public void initView() {
        plid =getViewID(R.id.pl_id);
        plhead = getViewID(R.id.pl_head);
        plname =getViewID(R.id.pl_name);
        plcardnum =getViewID(R.id.pl_cardnum);
        plbutton =getViewID(R.id.pl_button);
        plinputid =getViewID(R.id.pl_inputid);
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        Intent intent = getIntent();
        //玩家头像
        phead = intent.getStringExtra("phead");
        //获取玩家名字
        pname = intent.getStringExtra("pname");
        //得到卡牌数量
        cardnum = intent.getIntExtra("cardnum", 0);
        //得到玩家的id
        pid = intent.getIntExtra("pid", 0);
        //判断请求
        sign = intent.getIntExtra("sign", 0);
        //点击返回事件
        baseleftim.setOnClickListener(this);
        plbutton.setOnClickListener(this);
        tomap = new HashMap<>();
    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("售卡");
        plname.setText(pname);
        plid.setText(pid+"");
        // A negative count is masked. Example: -1 is shown as "房卡:******", while 0 is shown as
        // "房卡:0".
        if (cardnum>=0){
            plcardnum.setText("房卡:"+cardnum);
        }else {
            plcardnum.setText("房卡:******");
        }
        // A null or empty image URL falls back to the bundled drawable; otherwise the image is
        // loaded as a circle.
        if (TextUtils.isEmpty(phead)){
            ImageManagerUtils.loadResImage(this,R.drawable.headsmall,plhead);
        }else {
            ImageManagerUtils.loadCircleImage(this, phead, plhead);
        }
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_sell_card_user;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //点击返回
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
            //售卡
            case R.id.pl_button:
                //判断是否是玩家的卖卡
                if (sign==1){
                    if (AppUtile.isEditText(plinputid)){
                        String trim = plinputid.getText().toString().trim();
                        // Only whole numbers from -2147483648 to 2147483647 parse. Anything else
                        // is refused with a toast and nothing is sent.
                        int i;
                        try {
                            i = Integer.parseInt(trim);
                        } catch (NumberFormatException e) {
                            ToastUtils.showShort(this,"请输入正确的售卡数量",1);
                            break;
                        }
                        // pid is the int taken from the extras, sent unchanged as the target id.
                        tomap.put("playerID",pid);
                        tomap.put("number",i);
                        String postbyte = RequestUtile.postbyte(tomap);
                        try {
                            byte[] compress = ZipUtils.compress(postbyte.getBytes());
                            // Request code 1 sends the answer to the single branch in
                            // onSuccessResponse, which is the same for player and agent sales.
                            OkHttpUtils.getInstance().postStringWithParam(SellCardUserActivity.this, AgencyUrl.SellcardToPlayerUrl, 1, SellcardTobean.class,compress, SellCardUserActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        ToastUtils.showShort(this,"输入框不能为空",1);
                    }
                }else { //代理卖卡
                    if (AppUtile.isEditText(plinputid)) {
                        String trim = plinputid.getText().toString().trim();
                        int i;
                        try {
                            i = Integer.parseInt(trim);
                        } catch (NumberFormatException e) {
                            ToastUtils.showShort(this,"请输入正确的售卡数量",1);
                            break;
                        }
                        // Agent sale: the same body as a player sale, but under the "agentID" key
                        // and posted to the agent sale URL.
                        tomap.put("agentID", pid);
                        tomap.put("number", i);
                        String postbyte = RequestUtile.postbyte(tomap);
                        try {
                            byte[] compress = ZipUtils.compress(postbyte.getBytes());
                            OkHttpUtils.getInstance().postStringWithParam(SellCardUserActivity.this, AgencyUrl.sellcardToAgentUrl, 1, SellcardTobean.class, compress, SellCardUserActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        ToastUtils.showShort(this,"输入框不能为空",1);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode==1){
            SellcardTobean sellcardTobean = (SellcardTobean) resultBean;
            String code = sellcardTobean.getResult().getCode();
            Log.i(TAG, "onSuccessResponse: +++++++++++"+code);
            // Only a "200" answer closes the screen. Any other code shows the server's message and
            // keeps the entered count, so the sale can be retried.
            if (code.equals("200")){
                ToastUtils.showShort(this,"充值成功",1);
                finishActivity(this);
            }else {
                ToastUtils.showShort(this,sellcardTobean.getResult().getMessage(),1);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // On a network failure the screen stays open with the input unchanged.
        ToastUtils.showShort(this,"出错了",1);
    }
}
