/*
 * Disbands a club after SMS verification. Tapping the get-code view starts a 120-second countdown
 * on it and requests an SMS with code 1; when clubDisband is non-zero, a confirmation dialog comes
 * first. The title's right button sends the club id and the typed code with code 2. A "200" reply
 * closes this screen and ClubSettingActivity. A "200001" reply opens a dialog whose negative
 * button cancels the pending request through CancelApply with code 3. onSuccessResponse picks its
 * branch by request code.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.Basebean;
import com.alririo.agency.agencyapp.bean.returnbeans.SendNumbean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppManager;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.CountDownTimerUtile;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DeleteClubActivity extends BaseActivity implements View.OnClickListener,WebResponse {

    private static final String TAG = "DeleteClubActivity";
    private ImageView baseleftim;
    private TextView basetitle;
    private TextView basetitlerighttitle;
    private TextView degetcode;
    private EditText deiphonpos;
    private TextView dehint;
    private Map<String,Object> demap;
    private int clubid;
    /**
     * Defaults to 0 when the extra is absent. Zero sends the SMS request at once; any other value
     * asks for confirmation first.
     */
    private int clubDisband;

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        basetitlerighttitle = getViewID(R.id.basetitle_righttitle);
        degetcode = getViewID(R.id.de_getcode);
        deiphonpos = getViewID(R.id.de_iphonpos);
        dehint =  getViewID(R.id.de_hint);

        baseleftim.setOnClickListener(this);
        degetcode.setOnClickListener(this);
        basetitlerighttitle.setOnClickListener(this);
        demap = new HashMap<>();
        Intent intent = getIntent();
        clubid = intent.getIntExtra("clubid",1000);
        // clubid falls back to 1000 when the extra is missing.
        clubDisband = intent.getIntExtra("clubDisband",0);

    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("解散亲友圈");
        // The right title text, hidden by default in the shared title bar, becomes the confirm
        // button that submits the code.
        basetitlerighttitle.setVisibility(View.VISIBLE);
        basetitlerighttitle.setText("确定");

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_delete_club;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
            case R.id.de_getcode:
                if(clubDisband==0){
                    // 120*1000L = 120000 ms in all, ticking every 1000 ms. The countdown starts
                    // before the request is sent, so it runs whatever the reply is.
                    CountDownTimerUtile countDownTimerUtile = new CountDownTimerUtile(context,degetcode,120*1000L,1000L);
                    countDownTimerUtile.start();
                    // getbyte takes no map, so the SMS request body carries no club id.
                    String getbyte =  RequestUtile.getbyte();
                    try {
                        byte[] compress = ZipUtils.compress(getbyte.getBytes());
                        OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.SendDestroySmsUrl, 1, SendNumbean.class, compress, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    AlertDialog.Builder mydialog = new AlertDialog.Builder(this);
                    mydialog.setTitle("提示");
                    mydialog.setMessage("亲友圈需要审核通过后才可以解散成功,是否继续?");
                    // Repeats the direct path. Inside the listener, this is the listener itself,
                    // so the activity is passed as DeleteClubActivity.this.
                    mydialog.setPositiveButton("继续解散", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            CountDownTimerUtile countDownTimerUtile = new CountDownTimerUtile(context,degetcode,120*1000L,1000L);
                            countDownTimerUtile.start();
                            String getbyte =  RequestUtile.getbyte();
                            try {
                                byte[] compress = ZipUtils.compress(getbyte.getBytes());
                                OkHttpUtils.getInstance().postStringWithParam(DeleteClubActivity.this, AgencyUrl.SendDestroySmsUrl, 1, SendNumbean.class, compress, DeleteClubActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The negative button does nothing more; the dialog closes itself and no SMS
                    // is sent.
                    mydialog.setNegativeButton("暂不解散", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    mydialog.show();
                }

                break;
            case R.id.basetitle_righttitle:
                if (AppUtile.isEditText(deiphonpos)){
                    String trim = deiphonpos.getText().toString().trim();
                    try {
                        // A code that is not an integer throws NumberFormatException, which is
                        // caught below, so no request is sent. Leading zeros are lost: "0123"
                        // becomes 123.
                        BigInteger bigInteger = new BigInteger(trim);
                        // CancelApply later clears this map, so verificationCode does not carry
                        // over into the cancel request.
                        demap.put("teamId",clubid);
                        demap.put("verificationCode",bigInteger);
                        String postbyte =  RequestUtile.postbyte(demap);
                        byte[] compress = ZipUtils.compress(postbyte.getBytes());
                        OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.TeamDestroyUrl, 2, Basebean.class, compress, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.showToastQuickClose(this,"验证码不能为空");
                }
                break;

        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1){
            SendNumbean sendNumbean = (SendNumbean)resultBean;
            if (sendNumbean != null){
                if (sendNumbean.getResult().getCode().equals("200")){
                    // The toast text includes the phone number returned by the server, showing
                    // where the code was sent.
                    dehint.setText("验证码已发送至"+sendNumbean.getResult().getData().getTel()+"，请注意查收");
                }else {
                    ToastUtils.showToastQuickClose(this,sendNumbean.getResult().getMessage());
                }

            }


        }else if (requestCode == 2){
            Basebean basebean = (Basebean)resultBean;
            // A null result is skipped silently, as is a null bean.
            if (basebean != null && basebean.getResult()!=null){
                if (basebean.getResult().getCode().equals("200")){
                    ToastUtils.showToastQuickClose(this,"成功");
                    // Closes this screen first, then asks AppManager to close ClubSettingActivity.
                    finishActivity(this);
                    AppManager.getAppManager().finishActivityName(ClubSettingActivity.class);
                }else if (basebean.getResult().getCode().equals("200001")){
                    AlertDialog.Builder mydialog = new AlertDialog.Builder(this);
                    mydialog.setTitle("提示");
                    mydialog.setMessage(basebean.getResult().getMessage());
                    mydialog.setCancelable(false);
                    mydialog.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishActivity(DeleteClubActivity.this);
                            AppManager.getAppManager().finishActivityName(ClubSettingActivity.class);
                        }
                    });
                    mydialog.setNegativeButton("取消解散申请", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CancelApply();
                        }
                    });
                    mydialog.show();
                }else {
                    ToastUtils.showToastQuickClose(this,basebean.getResult().getMessage());
                }
            }

        }else if (requestCode == 3){
            Basebean basebean = (Basebean)resultBean;
            if (basebean != null && basebean.getResult()!=null){
                if (basebean.getResult().getCode().equals("200")){
                    ToastUtils.showToastQuickClose(this,"已取消解散申请");
                    finishActivity(this);
                    AppManager.getAppManager().finishActivityName(ClubSettingActivity.class);
                }else {
                    ToastUtils.showToastQuickClose(this,basebean.getResult().getMessage());
                }
            }

        }
    }

    /**
     * Clears the map and sends only teamId with code 3. A "200" reply closes both screens, as a
     * successful disband does.
     */
    private void CancelApply() {
        try {
            demap.clear();
            demap.put("teamId",clubid);
            String postbyte =  RequestUtile.postbyte(demap);
            byte[] compress = ZipUtils.compress(postbyte.getBytes());
            OkHttpUtils.getInstance().postStringWithParam(this,AgencyUrl.CancelTeamDestroyUrl, 3, Basebean.class, compress, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures of all three requests are ignored, so the user gets no message.
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
