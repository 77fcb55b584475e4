/*
 * Validates a club name typed by the user and posts a creation request. The checks run in order:
 * the field must not be empty, judgeText must rate the trimmed name 1, 3 or 6, and its weighted
 * length must be between 4 and 20. Each failed check shows its own toast. A reply with code "200"
 * shows a toast and closes the screen; any other code shows the server's message.
 */
package com.alririo.agency.agencyapp.ui.activity.club;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.base.Basebean;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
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

public class CreatClubActivity extends BaseActivity implements View.OnClickListener,WebResponse {

    private ImageView baseleftim;
    private TextView basetitle;
    private Button creatbutton;
    private EditText creatclubname;
    private Map<String,Object> creatclub;
    /**
     * Weighted length of the name, reset to zero at each tap so earlier taps do not add to it.
     */
    private int num=0;


    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        creatbutton = getViewID(R.id.creat_button);
        creatclubname = getViewID(R.id.creat_clubname);
        baseleftim.setOnClickListener(this);
        creatbutton.setOnClickListener(this);
        creatclub = new HashMap<>();
    }

    @Override
    public void initData() throws Exception {
        basetitle.setText("创建亲友圈");
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_creat_club;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.basetitle_leftim:
                finishActivity(this);
                break;
            case R.id.creat_button:
                num=0;
                if (AppUtile.isEditText(creatclubname)){
                    // The same trimmed text is rated three times, and only the categories 1, 3 and
                    // 6 pass.
                    if (AppUtile.judgeText(creatclubname.getText().toString().trim()) == 1
                            || AppUtile.judgeText(creatclubname.getText().toString().trim()) == 3
                            || AppUtile.judgeText(creatclubname.getText().toString().trim()) == 6){
                        String trim = creatclubname.getText().toString().trim();
                        // Each character rated 1 by judgeText adds 1; any other character adds 2.
                        // Example: two characters rated 1 plus one other give 1+1+2 = 4, which
                        // passes; eleven non-1 characters give 22, which fails.
                        for (int i=0;i<trim.length();i++){
                            char c = trim.charAt(i);
                            if (AppUtile.judgeText(c+"")==1){
                                num++;
                            }else {
                                num+=2;
                            }
                        }
                        if (num>=4 && num<=20){
                            // The map only ever holds teamName, so each tap replaces the previous
                            // value.
                            creatclub.put("teamName",creatclubname.getText().toString().trim());
                            String getbyte =  RequestUtile.postbyte(creatclub);
                            try {
                                byte[] compress = ZipUtils.compress(getbyte.getBytes());
                                OkHttpUtils.getInstance().postStringWithParam(this, AgencyUrl.CreateTeamUrl,1, Basebean.class, compress,this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            ToastUtils.showShort(this,"亲友圈名称长度不合法",1);
                        }
                    }else {
                        ToastUtils.showShort(this,"亲友圈名称只能包含汉字、数字或两者组合。",1);
                    }
                }else {
                    ToastUtils.showShort(this,"亲友圈名称不能为空",1);
                }
                break;
        }
    }

    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode == 1){
            Basebean basebean = (Basebean)resultBean;
            if (basebean != null){
                if (basebean.getResult().getCode().equals("200")){

                    ToastUtils.showShort(this, "创建成功",1);
                    finish();

                }else {
                    ToastUtils.showShort(this, basebean.getResult().getMessage(),1);
                }
            }
        }
    }

    /**
     * Network failures are ignored here, so the user sees no message.
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }
}
