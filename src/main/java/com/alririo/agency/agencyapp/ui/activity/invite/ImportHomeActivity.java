/*
 * Lets an agent import the players they invited in a game. initView shows the game name, agent
 * name, ID and avatar from saved preferences, and creates a loading dialog. The import button
 * checks a stored permission flag, shows the dialog and posts request code 1 with no body. Both
 * the success and failure callbacks dismiss the dialog and report the outcome in a toast, and
 * onDestroy releases the dialog.
 */
package com.alririo.agency.agencyapp.ui.activity.invite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.Synchroplayebean;
import com.alririo.agency.agencyapp.ui.view.AnimDialog;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.ImageManagerUtils;
import com.alririo.agency.agencyapp.utils.JurisdictionSpUtile;
import com.alririo.agency.agencyapp.utils.PrefUtils;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;

import okhttp3.Call;

public class ImportHomeActivity extends BaseActivity implements View.OnClickListener, WebResponse {
    private TextView basetitle_title;
    private ImageView basetitle_leftim;
    private Button im_importbutton;
    private TextView im_title;
    private TextView im_name;
    private TextView im_id;
    private ImageView im_head;
    /**
     * Created once in initView, shown for each import request, dismissed by either callback and
     * dropped in onDestroy.
     */
    private AnimDialog animDialog;

    @Override
    public void initView() {
        basetitle_leftim = getViewID(R.id.basetitle_leftim);
        basetitle_title = getViewID(R.id.basetitle_title);
        im_title = getViewID(R.id.im_title);
        im_name = getViewID(R.id.im_name);
        im_id = getViewID(R.id.im_id);
        im_head = getViewID(R.id.im_head);
        im_importbutton = getViewID(R.id.im_importbutton);
        im_importbutton.setOnClickListener(this);
        basetitle_leftim.setOnClickListener(this);

        // Missing preferences fall back to null strings and id 0, so the title text shows "null"
        // for the game name and the ID label shows "ID:0".
        String gamename = PrefUtils.getGameName(this, "gamename", null);
        String name = PrefUtils.getname(this, "name", null);
        int id = PrefUtils.getID(this, "id", 0);
        String headurl = PrefUtils.getHead(this, "headurl", null);
        im_title.setText("此功能可以直接导入您在" + gamename + "游戏内成功邀请的玩家，以首 次绑定的代理为准。");
        im_name.setText(name);
        im_id.setText("ID:" + id);
        ImageManagerUtils.loadUrlBannerImage(this, headurl, im_head);
        // The dialog object is obtained once here and reused by every import click.
        animDialog = AnimDialog.showDialog(this);
    }

    @Override
    public void initData() throws Exception {
        basetitle_title.setText("导入已邀请玩家");
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_import_home;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_importbutton:
                // The permission flag defaults to false, so when no value is stored the import is
                // refused with a toast and no request is sent.
                boolean profit_syn_player = JurisdictionSpUtile.getProfit_syn_player(this, "profit_syn_player", false);
                if (!profit_syn_player) {
                    ToastUtils.showShort(this, "你没有权限", Toast.LENGTH_LONG);
                    return;
                }
                // The dialog is shown before the request so it covers the wait until a code-1
                // callback dismisses it.
                animDialog.show();
                // Unlike the compressed posts on other screens, postString sends no body; request
                // code 1 ties the reply to the branch in onSuccessResponse.
                OkHttpUtils.getInstance().postString(this, AgencyUrl.SynchroplayeUrl, 1, Synchroplayebean.class);
                break;
            case R.id.basetitle_leftim:
                finish();
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1) {
            Synchroplayebean synchroplayebean = (Synchroplayebean) resultBean;
            // Here the code is read as an int directly from the bean, not as a String inside a
            // result object.
            if (synchroplayebean.getCode() == 200) {
                // The dialog is dismissed on both branches before the toast, unless onDestroy
                // already dropped it.
                if (animDialog != null) {
                    animDialog.dismiss();
                }
                // The import count is read from data, so a 200 reply has to carry non-null data.
                ToastUtils.showShort(this, "导入成功,本次导入数量为:" + synchroplayebean.getData().getImportCount(), Toast.LENGTH_LONG);
            } else {
                if (animDialog != null) {
                    animDialog.dismiss();
                }
                ToastUtils.showShort(this, synchroplayebean.getMessage(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {
        // A failed call, such as one with no network, also dismisses the dialog, then shows a
        // generic error toast.
        if (requestCode == 1) {
            if (animDialog != null) {
                animDialog.dismiss();
            }
            ToastUtils.showShort(this, "出错了", 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so the dialog window does not outlive the activity, and nulled so a late reply
        // finds no dialog to dismiss.
        if (animDialog != null) {
            animDialog.cancel();
            animDialog = null;
        }
    }
}
