/*
 * Runs the form that opens a new agent account and posts it to the server. The radio group stores
 * the chosen agent type in leixing. Picking VIP also asks the server for a permission list
 * (request 4), and the reply fills data and shows the matching quota rows. The SMS and voice
 * buttons post the phone number (requests 2 and 3), and the voice button works only after the SMS
 * button has run. The date picker sets timeis through setsendtime. Submitting checks the fields,
 * builds kaitongmap (adding the VIP period and quotas when needed) and posts it as request 1.
 * Every reply comes back through onSuccessResponse, keyed by its request code.
 */
package com.alririo.agency.agencyapp.ui.activity.creatanent;

import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.bean.returnbeans.BaseBindTelbean;
import com.alririo.agency.agencyapp.bean.returnbeans.Permissionbean;
import com.alririo.agency.agencyapp.ui.view.DoubleDatePickerDialog;
import com.alririo.agency.agencyapp.url.AgencyUrl;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.CountDownTimerUtile;
import com.alririo.agency.agencyapp.utils.JurisdictionSpUtile;
import com.alririo.agency.agencyapp.utils.PrefUtils;
import com.alririo.agency.agencyapp.utils.RequestUtile;
import com.alririo.agency.agencyapp.utils.ToastUtils;
import com.alririo.agency.agencyapp.utils.ZipUtils;
import com.alririo.agency.agencyapp.utils.network.OkHttpUtils;
import com.alririo.agency.agencyapp.utils.network.RBResponse;
import com.alririo.agency.agencyapp.utils.network.WebResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/*
    开通代理界面
 */

public class KaitongAgentActivity extends BaseActivity implements View.OnClickListener,WebResponse{
    /**
     * Log tag for the Log.i calls in the date listener and in the permission reply.
     */
    private static final String TAG = "KaitongAgentActivity";
    /*
    界面的各种控件
     */
    private ImageView baseleftim;       //返回
    /**
     * The title bar text, set to the page title in initData.
     */
    private TextView basetitle;
    /**
     * Both buttons route through onClick: one submits the form, the other closes the page.
     */
    private Button kaitongbutton,kaitongcencle;   //开通和取消
    /**
     * Opens the date picker when tapped, and shows the chosen date as a year/month/day label.
     */
    private  TextView kaitongtime;        //时间
    private EditText kaitongname;         //姓名
    private EditText kaitongtel;          //手机号
    /**
     * The VIP, sub-agent and normal quota rows. Their visibility follows the permission list from
     * request 4, not the flags loaded in initView.
     */
    private RelativeLayout vip;           //vip布局
    private RelativeLayout erji;          //二级的布局
    private RelativeLayout putong;        //普通的布局
    /**
     * Normal-agent quota. It is read on a VIP submit only when data contains create_normalagent.
     */
    private EditText kaitongnum;          //普通的数量
    /**
     * Must parse as an int, because it is sent as userId.
     */
    private EditText kaitongid;           //id
    private TextView kaitonggame;         //游戏
    private EditText kaitongcode;         //验证码
    /**
     * Besides sending the SMS request, this view is handed to CountDownTimerUtile when the code is
     * requested.
     */
    private TextView kaitonggetcode;      //获取验证码
    /**
     * Which button is checked decides leixing, which is sent as roleId.
     */
    private RadioGroup kaitongradiogroup;   //选择代理
    private RadioButton kaitongputong;      //普通代理
    private RadioButton kaitongerji;        //二级代理
    private RadioButton kaitongvip;         //VIP代理
    private TextView kaitonggetv;           //语音验证码
    private EditText kaitongerjinum;        //二级数量
    private EditText kaitongvipnum;         //vip数量
    /**
     * Container for the quota rows. It is shown only while VIP is the selected type.
     */
    private RelativeLayout kaitongshow;         //布局整体




  /**
   * Made once in initView, and used only to give the date picker its opening year, month and day.
   */
  private  Calendar c;          //日历
    /*
    月份的时间
     */
    private String monthtime;
    /*
    日期的时间
     */
    private String daytime;
    /*
    类型   2：普通     1：二级    3：vip
     */
    int leixing =2;
    /*
    存储的各种map
     */
    private Map<String,Object> kaitongmap;
    /**
     * Body for both the SMS and the voice request. It is cleared each time, so only tel and
     * smsType go out.
     */
    private Map<String,Object> iphonmap;
    /**
     * Starts at 0 and becomes 1 once the SMS button has passed validation. Nothing in this class
     * resets it, and the voice button needs it to be 1.
     */
    private int num=0;
    /**
     * Empty until a date is picked. After that it is "yyyy-MM-dd 00:00:00", and a VIP submit is
     * refused while it is still empty.
     */
    private String timeis="";
    /**
     * Loaded in initView with a default of false. In initData each flag decides whether its radio
     * button is shown.
     */
    private boolean create_subagent,create_vipagent,create_normalagent;
    /**
     * Body of the permission request. It holds only roleId, which is set again on each VIP
     * selection.
     */
    private Map<String,Object> permission;
    /**
     * Empty until a successful permission reply (request code 4) fills it.
     */
    private List<String> data=new ArrayList<>();


    /**
     * Binds every view, makes this activity the click handler for six views, creates the request
     * maps and loads the three permission flags. initData reads those flags and maps, so this
     * method has to run first.
     */
    @Override
    public void initView() {
        baseleftim=getViewID(R.id.basetitle_leftim);
        basetitle=getViewID(R.id.basetitle_title);
        kaitongbutton=getViewID(R.id.kaitong_button);
        kaitongcencle=getViewID(R.id.kaitong_cencle);
        kaitongtime=getViewID(R.id.kaitong_time);
        kaitongname=getViewID(R.id.kaitong_name);
        kaitongtel=getViewID(R.id.kaitong_tel);
        vip=getViewID(R.id.vip);
        erji=getViewID(R.id.erji);
        putong=getViewID(R.id.putong);
        kaitongnum=getViewID(R.id.kaitong_num);
        kaitongid=getViewID(R.id.kaitong_id);
        kaitonggame=getViewID(R.id.kaitong_game);
        kaitongcode=getViewID(R.id.kaitong_code);
        kaitonggetcode=getViewID(R.id.kaitong_getcode);
        kaitongradiogroup=getViewID(R.id.kaitong_radiogroup);
        kaitongputong=getViewID(R.id.kaitong_putong);
        kaitongerji=getViewID(R.id.kaitong_erji);
        kaitongvip=getViewID(R.id.kaitong_vip);
        kaitonggetv=getViewID(R.id.kaitong_getv);
        kaitongerjinum=getViewID(R.id.kaitong_erjinum);
        kaitongvipnum=getViewID(R.id.kaitong_vipnum);
        kaitongshow=getViewID(R.id.kaitong_show);

        kaitongcencle.setOnClickListener(this);
        kaitongbutton.setOnClickListener(this);
        baseleftim.setOnClickListener(this);
        kaitonggetcode.setOnClickListener(this);
        kaitonggetv.setOnClickListener(this);
        kaitongtime.setOnClickListener(this);
        kaitongmap=new HashMap<>();
        iphonmap=new HashMap<>();
        // With a default of false, a flag that was never stored hides its radio button.
        create_subagent= JurisdictionSpUtile.getCreatsubagent(KaitongAgentActivity.this,"create_subagent",false);
        create_vipagent= JurisdictionSpUtile.getCreatvipagent(KaitongAgentActivity.this,"create_vipagent",false);
        create_normalagent=JurisdictionSpUtile.getCreatnormalagent(KaitongAgentActivity.this,"create_normalagent",false);
        // Gives the current moment. It is read only when the date dialog opens.
        c= Calendar.getInstance();

        permission=new HashMap<>();




    }

    /**
     * Hides the type buttons the user may not create and sets the first layout state from
     * whichever button is checked. It then fills the game name and title and registers the type
     * listener that drives the VIP permission request.
     */
    @Override
    public void initData() throws Exception {
        /*
        判断权限
         */
        if (create_vipagent){
            kaitongvip.setVisibility(View.VISIBLE);
        }else{
            kaitongvip.setVisibility(View.GONE);
        }
        if (create_subagent){
            kaitongerji.setVisibility(View.VISIBLE);
        }else{
            kaitongerji.setVisibility(View.GONE);
        }
        if (create_normalagent){
            kaitongputong.setVisibility(View.VISIBLE);
        }else{
            kaitongputong.setVisibility(View.GONE);
        }
        // The checked state comes from the layout file. If no button is checked, none of these
        // branches runs and the rows keep their layout visibility.
        if (kaitongvip.isChecked()){
            erji.setVisibility(View.VISIBLE);
            putong.setVisibility(View.VISIBLE);
            vip.setVisibility(View.VISIBLE);
        }else if (kaitongerji.isChecked()){
            putong.setVisibility(View.GONE);
            erji.setVisibility(View.GONE);
            vip.setVisibility(View.GONE);
        }else if (kaitongputong.isChecked()){
            erji.setVisibility(View.GONE);
            putong.setVisibility(View.GONE);
            vip.setVisibility(View.GONE);
        }

        // Game name stored by PrefUtils, with null as the fallback.
        kaitonggame.setText(PrefUtils.getGameName(KaitongAgentActivity.this,"gamename",null));
        basetitle.setText("开通代理");





        /*
        代理类型按钮点击事件
         */
        kaitongradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override

            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Normal and sub-agent hide the container and all three quota rows. VIP shows the
                // container, but its rows change only when the reply to request 4 arrives.
                switch (checkedId) {
//                    普通代理
                    case R.id.kaitong_putong:
                        // leixing is sent as roleId: 2 normal, 1 sub-agent, 3 VIP.
                        leixing=2;
                        erji.setVisibility(View.GONE);
                        putong.setVisibility(View.GONE);
                        kaitongshow.setVisibility(View.GONE);
                        vip.setVisibility(View.GONE);



                        break;
//                        二级代理
                    case R.id.kaitong_erji:
                        leixing=1;
                        erji.setVisibility(View.GONE);
                        putong.setVisibility(View.GONE);
                        kaitongshow.setVisibility(View.GONE);
                        vip.setVisibility(View.GONE);
                        break;
//                        VIP
                    case R.id.kaitong_vip:
                        leixing=3;
                        // The rows inside the container keep their current visibility until
                        // onSuccessResponse handles request 4.
                        kaitongshow.setVisibility(View.VISIBLE);

                        // roleId here is always 3, because this branch runs only for the VIP
                        // button.
                        permission.put("roleId",leixing);
                        String  postbyte = RequestUtile.postbyte(permission);
                        try {
                            byte[] compress = ZipUtils.compress(postbyte.getBytes());
                            // Request code 4 routes the reply to the Permissionbean branch of
                            // onSuccessResponse, which replaces data.
                            OkHttpUtils.getInstance().postStringWithParam(KaitongAgentActivity.this,
                                    AgencyUrl.PermissionUrl,
                                    4,
                                    Permissionbean.class,
                                    compress,
                                    KaitongAgentActivity.this);

                        } catch (Exception e) {
                            // If compressing or posting fails, only the stack trace is printed,
                            // and data keeps whatever list it held before.
                            e.printStackTrace();
                        }


                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public int setViewLayout() {
        // Layout inflated for this activity, whose view ids initView binds.
        return R.layout.activity_kaitong_agent;
    }

    @Override
    public void onClick(View v) {
        // One handler for six views, chosen by view id.
        switch (v.getId()){
//                获取验证码
            case R.id.kaitong_getcode:
                // The number must be non-empty and exactly 11 characters after trimming. "
                // 13800138000 " trims to 11 and passes; "1380013800" has 10 and gets a toast.
                // Spaces inside the number count toward the length.
                if (AppUtile.isEditText(kaitongtel)){
                    if (kaitongtel.getText().toString().trim().length()==11){

                        /*
                        定时器120秒，一秒倒数一个数字
                         */
                        CountDownTimerUtile countDownTimerUtile=new CountDownTimerUtile(context,kaitonggetcode,120000, 1000);
                        countDownTimerUtile.start();
                        iphonmap.clear();
//                        输入发送的手机号和发送类型 ，判断是否是本人操作
                        iphonmap.put("tel",kaitongtel.getText().toString().trim());
                        // smsType 2 asks for a text message; the voice branch sends 1 to the same
                        // URL.
                        iphonmap.put("smsType",2);
                        String  s = RequestUtile.postbyte(iphonmap);
                        try {
                            byte[] compress = ZipUtils.compress(s.getBytes());
                            // Request code 2, so the reply shows the text-message toast in
                            // onSuccessResponse.
                            OkHttpUtils.getInstance().postStringWithParam(this,
                                    AgencyUrl.RegisterUrl,
                                    2,
                                    BaseBindTelbean.class,
                                    compress,
                                    KaitongAgentActivity.this);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Set after the try block, so it becomes 1 even when compressing or
                        // posting threw.
                        num=1;
                    }else{
                        ToastUtils.showShort(context,"请输入正确手机号",1);
                    }
                }else{
                    ToastUtils.showShort(context,"手机号不能为空",1);
                }
                break;
//                    获取语音验证码
            case R.id.kaitong_getv:
                // The voice code is allowed only after the SMS button has run (num is 1), and the
                // phone number is checked again the same way.
                if (num==1){
                    if (AppUtile.isEditText(kaitongtel)){
                        if (kaitongtel.getText().toString().trim().length()==11){

                            iphonmap.clear();
//                        输入发送的手机号和发送类型 ，判断是否是本人操作
                            iphonmap.put("tel",kaitongtel.getText().toString().trim());
                            iphonmap.put("smsType",1);
                            String  s = RequestUtile.postbyte(iphonmap);
                            try {
                                byte[] compress = ZipUtils.compress(s.getBytes());
                                // Request code 3, so the reply tells the user to expect a call.
                                OkHttpUtils.getInstance().postStringWithParam(this,
                                        AgencyUrl.RegisterUrl,
                                        3,
                                        BaseBindTelbean.class,
                                        compress,
                                        KaitongAgentActivity.this);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            ToastUtils.showShort(context,"请输入正确手机号",1);
                        }
                    }else{
                        ToastUtils.showShort(context,"手机号不能为空",1);
                    }
                }else{
                    ToastUtils.showShort(context,"请先获取短信验证码",1);
                }

                break;
//                    开通时间
            case R.id.kaitong_time:
//                日期选择
                DoubleDatePickerDialog doubleDatePickerDialog = new DoubleDatePickerDialog(
                        this,
                        0,
                        new DoubleDatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                                setsendtime(startYear,startMonthOfYear,startDayOfMonth);
                                // Logs the formatted timeis that setsendtime just built.
                                Log.i(TAG, "onDateSet: 时间"+timeis);
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
                );
                doubleDatePickerDialog.show();
                break;
//                    提交开通
            case R.id.kaitong_button:
                // Name, phone, code and ID must all be non-empty, and each failure shows the same
                // toast. The 11-digit phone check is not repeated here.
                if (AppUtile.isEditText(kaitongname)){
                    if (AppUtile.isEditText(kaitongtel)){
                        if (AppUtile.isEditText(kaitongcode)){
                            if (AppUtile.isEditText(kaitongid)){
//                        输入框都不为空

                                String name = kaitongname.getText().toString().trim();
                                String t = kaitongtel.getText().toString().trim();
                                String cod = kaitongcode.getText().toString().trim();
                                String i = kaitongid.getText().toString().trim();
                                int j;
                                try {
                                    // "12a", or a number outside the int range, throws here. The
                                    // toast is shown and break leaves the switch, so nothing is
                                    // posted.
                                    j= Integer.parseInt(i);
                                } catch (NumberFormatException e) {
                                    ToastUtils.showShort(context,"请输入正确的ID",1);
                                    break;
                                }

//                       开通代理发送数据
                                kaitongmap.put("name",name);
                                kaitongmap.put("userId",j);
                                kaitongmap.put("tel",t);
                                kaitongmap.put("roleId",leixing);
                                kaitongmap.put("verificationCode",cod);

//                        关于vip的开通的

                                if (leixing==3){
                                    if (timeis.equals("")){
                                        ToastUtils.showShort(context,"时间不能为空",1);
                                        break;
                                    }else{
//                                    关于时间的
                                        kaitongmap.put("validityPeriod",timeis);

//                                    关于子代理开通的数量
                                        if (data.contains("create_subagent")){
                                            if (kaitongerjinum.getText().toString().trim().equals("")){
                                                ToastUtils.showShort(context,"二级数量不能为空",1);
                                                break;
                                            }else{
                                                try {
                                                    // Parsed with Integer.parseInt, so "10" becomes 10,
                                                    // a signed value such as "-5" also parses, and "abc"
                                                    // falls into the catch.
                                                    kaitongmap.put("subAgentOpenLimit",Integer.parseInt(kaitongerjinum.getText().toString().trim()));
                                                } catch (NumberFormatException e) {
                                                    ToastUtils.showShort(context,"请输入正确的数量",1);
                                                    break;
                                                }

                                            }
                                        }
                                        if (data.contains("create_normalagent")){
                                            if (kaitongnum.getText().toString().trim().equals("")){
                                                ToastUtils.showShort(context,"普通数量不能为空",1);
                                                break;
                                            }else{
                                                try {
                                                    kaitongmap.put("normalAgentOpenLimit",Integer.parseInt(kaitongnum.getText().toString().trim()));
                                                } catch (NumberFormatException e) {
                                                    ToastUtils.showShort(context,"请输入正确的数量",1);
                                                    break;
                                                }
                                            }
                                        }
                                        if (data.contains("create_vipagent")){
                                            if (kaitongvipnum.getText().toString().trim().equals("")){
                                                ToastUtils.showShort(context,"VIP数量不能为空",1);
                                                break;
                                            }else{
                                                try {
                                                    kaitongmap.put("vipAgentOpenLimit",Integer.parseInt(kaitongvipnum.getText().toString().trim()));
                                                } catch (NumberFormatException e) {
                                                    ToastUtils.showShort(context,"请输入正确的数量",1);
                                                    break;
                                                }

                                            }
                                        }
                                    }
                                }
                                /*
                                开通
                                 */
                                String  s = RequestUtile.postbyte(kaitongmap);
                                try {
                                    byte[] compress = ZipUtils.compress(s.getBytes());
                                    OkHttpUtils.getInstance().postStringWithParam(this,
                                            AgencyUrl.NewagentUrl,
                                            1,
                                            BaseBindTelbean.class,
                                            compress,
                                            KaitongAgentActivity.this);

                                } catch (Exception e) {
                                    // A failure here prints only the stack trace, with no toast
                                    // for the user.
                                    e.printStackTrace();
                                }
                            }else {
                                ToastUtils.showShort(this,"输入框不能为空",1);
                            }
                        }else {
                            ToastUtils.showShort(this,"输入框不能为空",1);
                        }
                    }else {
                        ToastUtils.showShort(this,"输入框不能为空",1);
                    }
                }else {
                    ToastUtils.showShort(this,"输入框不能为空",1);
                }
                break;
//                    返回键
            case R.id.kaitong_cencle:
                // The cancel button and the back icon both close the page the same way.
                finishActivity(KaitongAgentActivity.this);
                break;
            case R.id.basetitle_leftim:
                finishActivity(KaitongAgentActivity.this);
                break;

        }

    }
    /*
    日期的拼接
     */
    public void setsendtime(int startYear, int startMonthOfYear, int startDayOfMonth) {
        switch (startMonthOfYear){
            case 0:
                monthtime="0"+(startMonthOfYear+1);
                break;
            case 1:
                monthtime="0"+(startMonthOfYear+1);
                break;
            case 2:
                monthtime="0"+(startMonthOfYear+1);
                break;
            case 3:
                monthtime="0"+(startMonthOfYear+1);
                break;
            case 4:
                monthtime="0"+(startMonthOfYear+1);
                break;
            case 5:
                monthtime="0"+(startMonthOfYear+1);
                break;
            case 6:
                monthtime="0"+(startMonthOfYear+1);
                break;
            case 7:
                monthtime="0"+(startMonthOfYear+1);
                break;
            case 8:
                monthtime="0"+(startMonthOfYear+1);
                break;
            default:
                monthtime=""+(startMonthOfYear+1);
                break;
        }
        switch (startDayOfMonth){
            case 1:
                daytime="0"+startDayOfMonth;
                break;
            case 2:
                daytime="0"+startDayOfMonth;
                break;
            case 3:
                daytime="0"+startDayOfMonth;
                break;
            case 4:
                daytime="0"+startDayOfMonth;
                break;
            case 5:
                daytime="0"+startDayOfMonth;
                break;
            case 6:
                daytime="0"+startDayOfMonth;
                break;
            case 7:
                daytime="0"+startDayOfMonth;
                break;
            case 8:
                daytime="0"+startDayOfMonth;
                break;
            case 9:
                daytime="0"+startDayOfMonth;
                break;
            default:
                daytime=""+startDayOfMonth;
                break;
        }
        // The on-screen label uses the unpadded numbers, so the same example shows 3月5日.
        kaitongtime.setText(startYear+ "年" + (startMonthOfYear + 1) + "月" + startDayOfMonth+ "日");
         // This string is what a VIP submit sends as validityPeriod.
         timeis=startYear+"-"+monthtime+"-"+daytime+" "+"00:00:00";
    }

    /**
     * Chooses a branch by the request code given when posting and casts resultBean to the bean
     * class passed with that request. Codes 1–3 use BaseBindTelbean and show the server message
     * whenever the code is not "200".
     */
    @Override
    public void onSuccessResponse(Call call, RBResponse resultBean, int requestCode) throws IOException {
        if (requestCode==1){
            BaseBindTelbean t=(BaseBindTelbean) resultBean;
            // The result code is compared as the string "200". On success the page closes after
            // the toast.
            if (t.getResult().getCode().equals("200")){
                ToastUtils.showShort(this,"开通成功",1);
                finishActivity(KaitongAgentActivity.this);
            }else{
                ToastUtils.showShort(this,t.getResult().getMessage(),1);
            }
        }else if (requestCode==2){

            BaseBindTelbean t=(BaseBindTelbean) resultBean;
            if (t.getResult().getCode().equals("200")){
                ToastUtils.showShort(this,"发送成功",1);
            }else{
                ToastUtils.showShort(this,t.getResult().getMessage(),1);
            }
        }else if (requestCode==3){
            BaseBindTelbean t=(BaseBindTelbean) resultBean;
            if (t.getResult().getCode().equals("200")){
                ToastUtils.showShort(this,"注意接听电话",1);
            }else{
                ToastUtils.showShort(this,t.getResult().getMessage(),1);
            }
        }else if (requestCode==4){
            // Only a "200" reply replaces data. Any other code leaves data and the row visibility
            // unchanged.
            Permissionbean returnlevel= (Permissionbean) resultBean;
            if (returnlevel.getResult().getCode().equals("200")){
//                根据权限显示对应的数量布局
                data=returnlevel.getResult().getData();
                Log.i(TAG, "onSuccessResponse: +++++++++++啥就卡机++++++++"+data);
                     /*
                     数据判定
                      */
                    /*
                    普通判定
                     */
                    if (data.contains("create_normalagent")){
                        putong.setVisibility(View.VISIBLE);
                    }else{
                        putong.setVisibility(View.GONE);
                    }

                    if (data.contains("create_subagent")){
                        erji.setVisibility(View.VISIBLE);
                    }else{
                        erji.setVisibility(View.GONE);
                    }

                    if (data.contains("create_vipagent")){
                        vip.setVisibility(View.VISIBLE);
                    }else{
                        vip.setVisibility(View.GONE);
                    }

            }
        }
    }

    /**
     * Network failures for all four request codes end here without any action: no toast, and num,
     * data and timeis are left as they were.
     */
    @Override
    public void onFailResponse(Call call, IOException e, int requestCode) {

    }


}
