/*
 * Drives a forgot-password screen whose initView binds the views and routes every click to
 * onClick, and whose initData sets the title-bar text. onClick then switches on the clicked view's
 * id. The get-code label first checks the phone field and starts a countdown on that label. The
 * next button opens ResetPasswordActivity without checking any field. The title-bar arrow finishes
 * the screen.
 */
package com.alririo.agency.agencyapp.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.ui.activity.info.ResetPasswordActivity;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.CountDownTimerUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;

/**
 * 忘记密码界面
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Phone-number field, the only input that onClick reads.
     */
    private EditText fologin_im;
    private EditText fologin_ip;
    private Spinner fologin_csp;
    private TextView fologin_cs;
    private TextView fologin_gc;
    private TextView fologin_vc;
    private Button fologin_b;
    private Button fologin_r;
    private ImageView fologin_lm;
    private TextView fopalogin_title;

    @Override
    public void initView() {
        fologin_b = getViewID(R.id.fologin_button);
        fologin_csp = getViewID(R.id.fologin_city_sp);
        fologin_cs = getViewID(R.id.fologin_cityshow);
        fologin_gc = getViewID(R.id.fologin_getcode);
        fologin_im = getViewID(R.id.fologin_iphonnum);
        fologin_ip = getViewID(R.id.fologin_iphonpos);
        fologin_vc = getViewID(R.id.fologin_voice);
        fologin_r = getViewID(R.id.fologin_re);
        fologin_lm=getViewID(R.id.basetitle_leftim);
        fopalogin_title=getViewID(R.id.basetitle_title);

        // Each listener is this activity, so every tap ends up in the id switch of onClick.
        fologin_b.setOnClickListener(this);
        fologin_r.setOnClickListener(this);
        fologin_lm.setOnClickListener(this);
        fologin_gc.setOnClickListener(this);
        fologin_b.setOnClickListener(this);
        fologin_vc.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The title view is the shared title bar's basetitle_title, bound in initView.
        fopalogin_title.setText("忘记密码");

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_forget_main;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fologin_getcode://获取验证码
                // The field must be non-empty and exactly 11 characters after trimming; for
                // example " 13800000000 " passes, while a 10-digit entry gets the error toast.
                if (AppUtile.isEditText(fologin_im)) {
                    if (fologin_im.getText().toString().trim().length() == 11) {
                        // Countdown bound to the get-code label, running 12000 ms with a 1000 ms
                        // tick, so 12 ticks.
                        CountDownTimerUtile countDownTimerUtile = new CountDownTimerUtile(context, fologin_gc, 12000, 1000);
                        countDownTimerUtile.start();
                    } else {
                        ToastUtils.showShort(context, "手机号不正确", 2);
                    }
                } else {
                    ToastUtils.showShort(context, "手机号不能为空", 2);
                }

                break;
            // Moves on without reading any field.
            case R.id.fologin_button://下一步
                goToActivity(ResetPasswordActivity.class);
                break;
            case R.id.fologin_re:
                ToastUtils.showShort(context, "该功能暂不支持", 2);
                break;
            // The title bar's left image acts as the back control.
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
        }
    }

}
