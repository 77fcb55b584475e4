/*
 * Lets the user choose a start date, an end date and an optional player ID, then opens
 * FindResultActivity with them. initView sends clicks from the date labels, search button and back
 * icon to onClick, and fills both labels with today's date. Each date picker writes its label and
 * also the matching Long field, startDateTime or endDateTime. On search, the label texts are
 * compared and turned into a summary string, while the Long fields and the trimmed ID travel as
 * extras. Each label and its Long field must therefore change together.
 */
package com.alririo.agency.agencyapp.ui.activity.sellcard;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alririo.agency.agencyapp.R;
import com.alririo.agency.agencyapp.base.BaseActivity;
import com.alririo.agency.agencyapp.utils.AppUtile;
import com.alririo.agency.agencyapp.utils.DateUtils;
import com.alririo.agency.agencyapp.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FindDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView baseleftim;
    private TextView basetitle;
    //卡片查询开始时间
    private TextView sc_SearchStarttime;
    //卡片查询结束时间
    private TextView sc_SearchEndtime;
    private EditText sc_SearchPlaysID;
    private Button sc_SearchBt;
    String scd_sc;
    //代理商和玩家按钮
    private TextView popagency;
    private TextView popplayer;
    private PopupWindow popupWindow;
    private ArrayList<String> data_list;
    private ArrayAdapter<String> arr_adapter;

    /**
     * Both Long fields start as today: DateUtils.getStringToDate parses a year年month月day日 string
     * built from the current date. They change only when a date is picked in the matching dialog,
     * so a search without opening a picker sends today for stime and etime.
     */
    private Long startDateTime = DateUtils.getStringToDate(DateUtils.getCurrentYear() +
            "年" + DateUtils.getCurrentMonth() + "月" + DateUtils.getCurrentDay() + "日");
    private Long endDateTime = DateUtils.getStringToDate(DateUtils.getCurrentYear() +
            "年" + DateUtils.getCurrentMonth() + "月" + DateUtils.getCurrentDay() + "日");

    @Override
    public void initView() {
        baseleftim = getViewID(R.id.basetitle_leftim);
        basetitle = getViewID(R.id.basetitle_title);
        sc_SearchStarttime = findViewById(R.id.sc_search_starttime);
        sc_SearchEndtime = findViewById(R.id.sc_search_endtime);
        sc_SearchPlaysID = findViewById(R.id.sc_search_playsID);
        sc_SearchBt = findViewById(R.id.sc_search_bt);
        // The popup content is inflated with no parent, which is why the inflate lint warning is
        // suppressed. The window wraps its content and is created non-focusable.
        @SuppressLint("InflateParams") View mview = LayoutInflater.from(this).inflate(R.layout.findpop, null);
        popagency = mview.findViewById(R.id.pop_agency);
        popplayer = mview.findViewById(R.id.pop_player);
        popupWindow = new PopupWindow(mview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // The background drawable is set together with setOutsideTouchable(true) so that a touch
        // outside the popup can dismiss it; older platform versions ignore outside touches when no
        // background is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        //基本点击
        baseleftim.setOnClickListener(this);
        // This activity is the one listener for all these views, so any new clickable view also
        // needs a case in onClick keyed by its view ID.
        sc_SearchStarttime.setOnClickListener(this);
        sc_SearchEndtime.setOnClickListener(this);
        sc_SearchBt.setOnClickListener(this);
        popplayer.setOnClickListener(this);
        popagency.setOnClickListener(this);
        //初始化时间
        initialDate();
    }

    @Override
    public void initData() {
        basetitle.setText("向玩家售卡");

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_find_detail;
    }

    /**
     * 查询初始化日期，第一次进入查询详情的日期，默认为当天
     **/
    private void initialDate() {
        // Both labels get today's date in zero-padded yyyy-MM-dd form. Adding zero months leaves
        // the Calendar unchanged, so start and end show the same day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        String mon = sdf.format(new Date());
        ca.setTime(new Date());//设置时间为当前时间
        ca.add(Calendar.MONTH, 0);
        Date lastMonth = ca.getTime(); //结果
        mon = sdf.format(lastMonth);
        sc_SearchStarttime.setText(mon);
        ca.add(Calendar.MONTH, 0);
        Date n = ca.getTime(); //结果
        mon = sdf.format(n);
        sc_SearchEndtime.setText(mon);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.basetitle_leftim://返回
                finishActivity(this);
                break;
            case R.id.sc_search_starttime://查询开始时间
                // A new buffer is made on each click and captured by the listener, which is why it
                // must be final.
                final StringBuffer time = new StringBuffer();
                // 使用Calendar获取当前日期
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today. monthOfYear is zero-based, so a pick of month index
                // 2, day 5 yields the text year-3-5 with no zero padding, unlike the yyyy-MM-dd
                // text from initialDate.
                DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog
                        .OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // 把选择的日期拼凑成一个字符串
                        time.append(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        String times = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        // The same unpadded string is parsed into startDateTime, keeping the stime
                        // extra in step with the label.
                        startDateTime = DateUtils.getStringToDate(times);
                        sc_SearchStarttime.setText(time);
                    }
                }, year, month, day);
                //设置时间不能大于当前时间
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
                break;
            case R.id.sc_search_endtime://查询结束时间
                final StringBuffer times = new StringBuffer();
                // 使用Calendar获取当前日期
                Calendar calendars = Calendar.getInstance();
                int years = calendars.get(Calendar.YEAR);
                int months = calendars.get(Calendar.MONTH);
                int days = calendars.get(Calendar.DAY_OF_MONTH);
                // Same steps as the start picker, writing the end label and endDateTime instead.
                DatePickerDialog dialogs = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // 把选择的日期拼凑成一个字符串
                        times.append(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        String timess = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        endDateTime = DateUtils.getStringToDate(timess);
                        sc_SearchEndtime.setText(times);
                    }
                }, years, months, days);
                //设置时间不能大于当前时间
                dialogs.getDatePicker().setMaxDate(new Date().getTime());
                dialogs.show();
                break;
            case R.id.sc_search_bt://查询按钮
                // The comparison path runs only when AppUtile.isNotEmpty returns true for both
                // labels. Otherwise results open with no dates or ID.
                if (AppUtile.isNotEmpty(sc_SearchStarttime) && AppUtile.isNotEmpty(sc_SearchEndtime)) {
                    //开始时间不能大于结束时间
                    boolean big = DateUtils.isDate2Bigger(sc_SearchStarttime.getText().toString().trim(), sc_SearchEndtime.getText().toString().trim());
                    // isDate2Bigger gets the trimmed label texts in start, end order. Only a true
                    // result goes on to the result screen; false shows a toast saying the start
                    // may not be after the end.
                    if (big) {
                        // The summary begins with the start label text, and 至 joins it to the end
                        // label. The ID gets an " ID:" prefix only when AppUtile.isEditText
                        // accepts the field; for example, labels A and B with ID 123 give A至B
                        // ID:123.
                        StringBuffer intstr = new StringBuffer(sc_SearchStarttime.getText());
                        //是否带ID查询
                        if (AppUtile.isEditText(sc_SearchPlaysID)) {
                            intstr.append("至")
                                    .append(sc_SearchEndtime.getText().toString().trim())
                                    .append(" ID:")
                                    .append(sc_SearchPlaysID.getText().toString().trim());
                        } else {
                            intstr.append("至")
                                    .append(sc_SearchEndtime.getText().toString().trim())
                                    .append(sc_SearchPlaysID.getText().toString().trim());
                        }
                        Intent mintent = new Intent(this, FindResultActivity.class);
                        // 以 String 放入，FindResultActivity 用 getStringExtra 读
                        mintent.putExtra(scd_sc, intstr.toString());
                        // The dates travel as Long extras taken from the fields, not the labels.
                        // The ID travels as a trimmed String, which can be empty.
                        mintent.putExtra("stime", startDateTime);
                        mintent.putExtra("etime", endDateTime);
                        mintent.putExtra("id", sc_SearchPlaysID.getText().toString().trim());
                        // The ID field is cleared before the next screen starts, so coming back
                        // shows an empty ID while both dates keep their values.
                        sc_SearchPlaysID.setText("");
                        startActivity(mintent);
                    } else {
                        ToastUtils.showShort(FindDetailActivity.this, "开始时间不能大于结束时间", 1);
                    }
                } else {
                    goToActivity(FindResultActivity.class);
                }
                break;
        }
    }
}
