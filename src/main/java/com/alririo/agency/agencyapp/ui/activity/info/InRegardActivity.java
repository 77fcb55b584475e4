/*
 * Shows the about screen with the installed version and a link to the agreement screen. On
 * opening, it asks the server whether a newer version exists. initData sends the version query
 * with request code 1, and onSuccessResponse builds and shows an update dialog when the reply
 * carries data. The dialog's type decides which button group is visible and whether it can be
 * dismissed without acting. onDestroy dismisses the dialog fields so no window outlives the
 * activity.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidkun.versionupdate.VersionUpdateService;
import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.MyVersionBean;
import com.alririo.agency.agencyapp.ui.view.AnimDialog;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.NetworkUtils;
import com.alririo.agency.agencyapp.utils.UpdateversionUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;

import java.io.IOException;

import okhttp3.Call;

public class InRegardActivity extends BaseActivity implements View.OnClickListener {


    private TextView inappversionName,basetitle;
    private LinearLayout inuser;
    private ImageView baseleftim;
    /**
     * Kept in a field so onDestroy can dismiss the update dialog when the screen closes while it
     * is showing.
     */
    private AlertDialog alertDialog ;
    private View inflate;
    private TextView version_message,version_closetv,version_downtvone,version_downtv,version_versionname;
    private LinearLayout version_linone,version_lintwo;
    private AnimDialog animDialog;
    @Override
    public void initView() {
        inappversionName= getViewID(R.id.in_appversionName);
        inuser= getViewID(R.id.in_user);

        basetitle= getViewID(R.id.basetitle_title);
        baseleftim= getViewID(R.id.basetitle_leftim);
        baseleftim.setOnClickListener(this);
        inuser.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The version name gets a "V" prefix, for example "1.2.0" becomes "V1.2.0".
        inappversionName.setText("V"+UpdateversionUtils.getAppVersionName(context));
        basetitle.setText("关于");
        // No separator is added before "version=", so the query follows VersionUrl's text
        // directly, e.g. VersionUrl + "version=1.2.0&source=1".
        String url=AgencyUrl.VersionUrl+"version="+ UpdateversionUtils.getAppVersionName(this)+"&source="+1;
        // Request code 1 matches the only branch handled in onSuccessResponse.
        OkHttpUtils.getInstance().getVersion(this,url,1,MyVersionBean.class);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_in_regard;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.in_user:
                Intent intent=new Intent(this,XieyiActivity.class);
                intent.putExtra("xx",1);
                startActivity(intent);
                break;
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        // A dialog appears only if every level of the reply is present and the code is "200"; a
        // null at any level or any other code leaves the screen unchanged.
        if (requestCode == 1) {
            final MyVersionBean myVersionBean = (MyVersionBean) resultBean;
            if (myVersionBean != null) {
                if (myVersionBean.getResult() != null) {
                    if (myVersionBean.getResult().getCode().equals("200")) {
                        if (myVersionBean.getResult().getData() != null) {
                            // Showing a dialog on a finishing activity can throw
                            // BadTokenException, so a reply that arrives while closing is ignored.
                            if (!isFinishing()){
                                inflate = LayoutInflater.from(this).inflate(R.layout.versiondialoglayout, null);
                                version_message = inflate.findViewById(R.id.version_message);
                                version_closetv = inflate.findViewById(R.id.version_closetv);
                                version_linone = inflate.findViewById(R.id.version_linone);
                                version_lintwo = inflate.findViewById(R.id.version_lintwo);
                                version_downtvone = inflate.findViewById(R.id.version_downtvone);
                                version_downtv = inflate.findViewById(R.id.version_downtv);
                                version_versionname= inflate.findViewById(R.id.version_versionname);
                                // Type 1 shows version_linone and hides version_lintwo, and any
                                // other type does the reverse. The same type later makes the
                                // dialog non-cancelable, so a type 1 dialog ignores Back and
                                // outside taps.
                                if (myVersionBean.getResult().getData().getType() == 1) {
                                    version_linone.setVisibility(View.VISIBLE);
                                    version_lintwo.setVisibility(View.GONE);
                                } else {
                                    version_linone.setVisibility(View.GONE);
                                    version_lintwo.setVisibility(View.VISIBLE);
                                }
                                // Off Wi-Fi a note is appended, e.g. version "2.0" shows as
                                // "最新版本号：V2.0(非wifi环境)".
                                if (NetworkUtils.getNetWorkType(this)==NetworkUtils.NETWORKTYPE_WIFI){
                                    version_versionname.setText("最新版本号：V" + myVersionBean.getResult().getData().getVersion());
                                }else {
                                    version_versionname.setText("最新版本号：V" + myVersionBean.getResult().getData().getVersion() + "(非wifi环境)");
                                }

                                // The update notes arrive as HTML and are rendered with
                                // Html.fromHtml.
                                version_message.setText(Html.fromHtml(myVersionBean.getResult().getData().getComment()));
                                AlertDialog.Builder dialogdown = new AlertDialog.Builder(this,R.style.AnimDialog);
                                dialogdown.setView(inflate);
                                alertDialog = dialogdown.create();
                                if (myVersionBean.getResult().getData().getType() == 1) {
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setCancelable(false);
                                } else {
                                    alertDialog.setCanceledOnTouchOutside(true);
                                    alertDialog.setCancelable(true);
                                }
                                alertDialog.show();
                                version_closetv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                                // Both download buttons act the same, passing the returned url to
                                // VersionUpdateService.beginUpdate and then dismissing, so either
                                // button group can start the update.
                                version_downtvone.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VersionUpdateService.beginUpdate(InRegardActivity.this, "示例应用",myVersionBean.getResult().getData().getUrl(), R.drawable.iconcc,InRegardActivity.class);
                                        alertDialog.dismiss();
                                    }
                                });
                                version_downtv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VersionUpdateService.beginUpdate(InRegardActivity.this, "示例应用",myVersionBean.getResult().getData().getUrl(), R.drawable.iconcc,InRegardActivity.class);
                                        alertDialog.dismiss();
                                    }
                                });
                            }

                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
    /**
     * Dialogs are dismissed and their fields cleared before super.onDestroy, so no dialog window
     * stays attached to the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (animDialog!=null){
            animDialog.dismiss();
            animDialog=null;
        }
        if (alertDialog!=null){
            alertDialog.dismiss();
            alertDialog=null;
        }
        super.onDestroy();
    }
}
