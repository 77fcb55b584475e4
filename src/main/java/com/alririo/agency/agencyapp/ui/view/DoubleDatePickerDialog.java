/*
 * An AlertDialog that wraps one spinner-style DatePicker with confirm and cancel buttons, and acts
 * as the click listener for both. The constructors chain into the seven-argument one, which sets
 * the starting date and can hide the day field. onClick reports the picked date only for the
 * confirm button.
 */
package com.alririo.agency.agencyapp.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

/**
 * 日期选择对话框：点“确定”把选中的年月日交给 OnDateSetListener；isDayVisible 为 false 时只选年月
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private final DatePicker mDatePicker_start;
    private final OnDateSetListener mCallBack;

    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth);
    }

    public DoubleDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        // Theme 0 lets AlertDialog choose its default theme.
        this(context, 0, callBack, year, monthOfYear, dayOfMonth, true);
    }

    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
                                  int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        mCallBack = callBack;
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);
        mDatePicker_start = new DatePicker(context);
        mDatePicker_start.setCalendarViewShown(false);
        // monthOfYear is zero-based, as DatePicker expects; for example, 0 is January. No change
        // listener is attached.
        mDatePicker_start.init(year, monthOfYear, dayOfMonth, null);
        if (!isDayVisible) {
            //隐藏“日”
            int dayId = context.getResources().getIdentifier("day", "id", "android");
            View day = mDatePicker_start.findViewById(dayId);
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        setView(mDatePicker_start);
    }

    //年月日都显示
    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
                                  int dayOfMonth) {
        this(context, theme, callBack, year, monthOfYear, dayOfMonth, true);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel passes through without a callback; AlertDialog closes itself after either button.
        if (which == BUTTON_POSITIVE && mCallBack != null) {
            // Clearing focus makes a value typed into a spinner field take effect before it is
            // read.
            mDatePicker_start.clearFocus();
            mCallBack.onDateSet(mDatePicker_start, mDatePicker_start.getYear(), mDatePicker_start.getMonth(),
                    mDatePicker_start.getDayOfMonth());
        }
    }
}
