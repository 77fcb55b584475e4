/*
 * Checks a new password and its confirmation locally, with the same empty, length and match rules
 * as the in-app change screen, and on success calls AppManager to finish activities. No request is
 * made, and the entered password is neither stored nor passed on.
 */
package com.alririo.agency.agencyapp.ui.activity.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.utils.AppManager;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView baseleftim;
    private TextView basetitle;
    private EditText resetetpassword;
    private EditText resetetaffirmpassword;
    private Button resetaffirmbutton;


    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        resetetpassword = getViewID(R.id.reset_etpassword);
        resetetaffirmpassword = getViewID(R.id.reset_etaffirmpassword);
        resetaffirmbutton = getViewID(R.id.reset_affirmbutton);
        baseleftim.setOnClickListener(this);
        resetaffirmbutton.setOnClickListener(this);
    }

    @Override
    public void initData() {

        basetitle.setText("重置密码");
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_affirmbutton:
                //密码修改
                if (AppUtile.isEditText(resetetpassword)) {
                    if (AppUtile.isEditText(resetetaffirmpassword)) {
                        // Trimmed lengths must fall between 6 and 16 inclusive, and the first
                        // field is checked before the second, so each tap shows at most one toast.
                        if (resetetpassword.getText().toString().trim().length() < 6 || resetetpassword.getText().toString().trim().length() > 16) {
                            ToastUtils.showShort(context, "密码必须大于6位小于16位", 1);
                        } else if (resetetaffirmpassword.getText().toString().trim().length() < 6 || resetetaffirmpassword.getText().toString().trim().length() > 16) {
                            ToastUtils.showShort(context, "密码必须大于6位小于16位", 1);
                        } else if (AppUtile.stringeIdentical(resetetpassword.getText().toString().trim(), resetetaffirmpassword.getText().toString().trim())) {
                            // The return value of getAppManager is unused; the work is done by the
                            // static finishAllActivity call that follows, not by a call on an
                            // instance.
                            AppManager.getAppManager();
                            AppManager.finishAllActivity();
                        } else {
                            ToastUtils.showShort(context, "两次密码不一致", 1);
                        }
                    } else {
                        ToastUtils.showShort(context, "密码不能为空", 1);
                    }
                } else {
                    ToastUtils.showShort(context, "密码不能为空", 1);
                }

                break;
            // The back arrow closes only this screen, through finishActivity.
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
        }
    }
}
