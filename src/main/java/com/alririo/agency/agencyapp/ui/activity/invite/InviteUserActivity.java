/*
 * Shows an invite QR image and lets the user copy or share the invite link. Every server call goes
 * through postInviteWithParams to the same QR endpoint, using the shared inviteMap. The integer
 * request code passed with each call is what onSuccessResponse switches on to decide what to do
 * with the returned link: 1 shows the image on open, 2 copies it and 3 opens a share dialog. The
 * WeChat API handle is created in initView and read later by the share dialog's callbacks.
 */
package com.alririo.agency.agencyapp.ui.activity.invite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.Qrcodebean;
import com.alririo.agency.agencyapp.ui.view.ShareDialog;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppManager;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;
import com.alririo.agency.agencyapp.utils.JurisdictionSpUtile;
import com.alririo.agency.agencyapp.utils.PrefUtils;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Serves as its own click listener and network callback, so every reply arrives in one method and
 * is routed only by the request code given when the call was made.
 */
public class InviteUserActivity extends BaseActivity implements View.OnClickListener, WebResponse{
    private ImageView myi_im,basetitle_leftim;
    private TextView basetitle_title,basetitle_righttitle;
    private Button myi_copylink,myi_sharetof;
    /**
     * Request parameters shared by all calls; each button clears it before setting type, so no key
     * left from an earlier request is sent again.
     */
    private Map<String,String> inviteMap;
    /**
     * WeChat Open SDK handle; the anonymous ShareDialog reaches it through the enclosing instance
     * when a share button is tapped.
     */
    private IWXAPI api;
    @Override
    public void initView() {
        // The handle is created and registered under the same app id that the share requests later
        // go out with.
        api = WXAPIFactory.createWXAPI(this,AgencyUrl.APP_ID);
        api.registerApp(AgencyUrl.APP_ID);
        basetitle_leftim=getViewID(R.id.basetitle_leftim);
        basetitle_title=getViewID(R.id.basetitle_title);
        basetitle_righttitle=getViewID(R.id.basetitle_righttitle);
        myi_im=getViewID(R.id.myi_im);
        myi_copylink=getViewID(R.id.myi_copylink);
        myi_sharetof=getViewID(R.id.myi_sharetof);

        myi_copylink.setOnClickListener(this);
        myi_sharetof.setOnClickListener(this);
        basetitle_leftim.setOnClickListener(this);
        basetitle_righttitle.setOnClickListener(this);
        inviteMap=new HashMap<>();
    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("邀请玩家");
        // The title-bar link to the invites list appears only when the stored profit_invite_player
        // flag is true; the default false hides it when the flag was never saved.
        if(!JurisdictionSpUtile.getProfit_invite_player(this,"profit_invite_player",false)){
            basetitle_righttitle.setVisibility(View.GONE);
        }else{
            basetitle_righttitle.setVisibility(View.VISIBLE);
            basetitle_righttitle.setText("我的邀请");
        }
        // Type 1 with request code 1 fetches the QR picture shown when the screen opens.
        inviteMap.put("type","1");
        OkHttpUtils.getInstance().postInviteWithParams(this,AgencyUrl.QrcodeUrl,1,Qrcodebean.class,inviteMap);

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_my_invite;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.myi_sharetof:
                // Share and copy send the same type 2 body and differ only in request code (3
                // versus 2), so the reply handler alone chooses between dialog and clipboard.
                inviteMap.clear();
                inviteMap.put("type","2");
                OkHttpUtils.getInstance().postInviteWithParams(this,AgencyUrl.QrcodeUrl,3,Qrcodebean.class,inviteMap);
                break;
            case R.id.myi_copylink:
                inviteMap.clear();
                inviteMap.put("type","2");
                OkHttpUtils.getInstance().postInviteWithParams(this,AgencyUrl.QrcodeUrl,2,Qrcodebean.class,inviteMap);
                break;
            case R.id.basetitle_leftim:
                finish();
                break;
            case R.id.basetitle_righttitle:
                // Opens the invites list and closes this screen, then asks AppManager to finish
                // activities of the MyinviteActivity class.
                goToActivity(MyinviteActivity.class);
                finishActivity(this);
                AppManager.getAppManager().finishActivityName(MyinviteActivity.class);
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // Code 1 reply: the link is handed to the image loader as the QR picture for myi_im.
        if (requestCode == 1){
            Qrcodebean qrcodebean=(Qrcodebean) resultBean;
            if (qrcodebean != null){
                // A body code of 200 marks success; any other code shows the server's own message.
                if (qrcodebean.getCode() == 200){
                    String qrCodeLink = qrcodebean.getData().getQrCodeLink();
                    ImageManagerUtils.loadHeadlImage(this,qrCodeLink,myi_im);
                }else{
                    ToastUtils.showShort(this, qrcodebean.getMessage(),1);
                }
            }else{
                ToastUtils.showShort(this, "出错了",1);
            }
        }else if(requestCode == 2){
            // Code 2 reply: the same link field goes to the clipboard instead of being shown.
            Qrcodebean rcodebeans=(Qrcodebean) resultBean;
            if (rcodebeans != null){
                if (rcodebeans.getCode() == 200){
                    AppUtile.copy(rcodebeans.getData().getQrCodeLink(),this);
                    ToastUtils.showShort(this, "复制成功",1);
                }else{
                    ToastUtils.showShort(this, rcodebeans.getMessage(),1);
                }
            }else{
                ToastUtils.showShort(this, "出错了",1);
            }
        }else if (requestCode == 3){
            Qrcodebean rcodebeans=(Qrcodebean) resultBean;
            if (rcodebeans != null){
                if (rcodebeans.getCode() == 200){
                    // The share text joins a fixed prefix, the stored game name and the link with
                    // no separator; if getGameName returns null, string concatenation writes it as
                    // the text null.
                    final String text="快来玩"+ PrefUtils.getGameName(this,"gamename",null)+rcodebeans.getData().getQrCodeLink();
                    // Anonymous subclass whose two callbacks build the same text message and
                    // differ only in the target scene.
                    ShareDialog shareDialog=new ShareDialog(this) {
                        @Override
                        public void shareWeixin() {
                            WXTextObject textObj = new WXTextObject();
                            textObj.text = text;
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = textObj;
                            msg.description = text;
                            SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                            // transaction is a tag the SDK echoes back in its response; both share
                            // paths use the same value.
                            req1.transaction = "text";
                            req1.message = msg;
                            // WXSceneSession sends the text to a single chat.
                            req1.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req1);
                        }
                        @Override
                        public void shareFriends() {
                            WXTextObject textObj = new WXTextObject();
                            textObj.text = text;
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = textObj;
                            msg.description = text;
                            SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                            req1.transaction = "text";
                            req1.message = msg;
                            // WXSceneTimeline posts the text to the user's Moments feed instead of
                            // a chat.
                            req1.scene = SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req1);
                        }
                    };
                    shareDialog.show();
                }else{
                    ToastUtils.showShort(this,"系统出请稍后重试",1);
                }
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
