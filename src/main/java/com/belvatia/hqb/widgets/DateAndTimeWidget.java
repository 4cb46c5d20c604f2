/*
 * Shows a dialog with a date picker and a time picker. When onCreate runs it sets the layout,
 * looks up the pickers and wires the OK and cancel labels to this dialog's onClick. OK passes the
 * picked date as year-MM-dd and time as HH:mm:00 to the optional OnClickButtonListener, then
 * dismisses. Cancel only dismisses. The pickers are assigned in onCreate, so getDateString and
 * getTimeString need the dialog to have been created, for example by show().
 */
package com.belvatia.hqb.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belvatia.hqb.R;

public class DateAndTimeWidget extends Dialog implements View.OnClickListener {
    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView ok_tv, cancel_tv;

    public interface OnClickButtonListener {
        void onClickButtonListener(String date, String time);
    }

    OnClickButtonListener onClickButtonListener;

    /**
     * Uses the ShareDialog style. The two-argument constructor lets the caller pick the theme
     * instead.
     */
    public DateAndTimeWidget(Context context) {
        super(context, R.style.ShareDialog);
    }
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_dateandtime_layout, null);
        datePicker = (DatePicker) findViewById(R.id.dateAndTimePicker_date_dp);
        timePicker = (TimePicker) findViewById(R.id.dateAndTimePicker_time_tp);
        ok_tv = (TextView) findViewById(R.id.dateAndTimePicker_ok_btn);
        cancel_tv = (TextView) findViewById(R.id.dateAndTimePicker_cancel_btn);

        ok_tv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
    }


    public DateAndTimeWidget(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dateAndTimePicker_ok_btn:
                // The listener is optional. Without one, OK still closes the dialog but the chosen
                // values go nowhere.
                if(onClickButtonListener != null) {
                    onClickButtonListener.onClickButtonListener(getDateString(), getTimeString());
                }
                dismiss();
                break;
            case R.id.dateAndTimePicker_cancel_btn:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.widget_dateandtime_layout);
        datePicker = (DatePicker) findViewById(R.id.dateAndTimePicker_date_dp);
        timePicker = (TimePicker) findViewById(R.id.dateAndTimePicker_time_tp);
        ok_tv = (TextView) findViewById(R.id.dateAndTimePicker_ok_btn);
        cancel_tv = (TextView) findViewById(R.id.dateAndTimePicker_cancel_btn);

        ok_tv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
    }

    public void setOnClickButton(OnClickButtonListener onClickButtonListener) {
        this.onClickButtonListener = onClickButtonListener;
    }

    public String getDateString() {
        String month;
        String dayOfMonth;
        // DatePicker months are zero-based, so one is added before padding. Month index 2 becomes
        // "03" and index 10 becomes "11".
        if(datePicker.getMonth() + 1 < 10) {
            month = "0" + (datePicker.getMonth() + 1);
        } else {
            month = String.valueOf(datePicker.getMonth() + 1);
        }
        // Days are one-based and only need padding: day 5 becomes "05", day 15 stays "15".
        if(datePicker.getDayOfMonth() < 10) {
            dayOfMonth = "0" + (datePicker.getDayOfMonth());
        } else {
            dayOfMonth = String.valueOf(datePicker.getDayOfMonth());
        }

        return datePicker.getYear() + "-" + month + "-" + dayOfMonth;
    }

    public String getTimeString() {
        String hour;
        String minute;

        // TimePicker reports hours in 0 to 23 whatever the display mode. Hour 9 and minute 7 give
        // "09:07:00". Seconds are always "00".
        if(timePicker.getCurrentHour() < 10) {
            hour = "0" + timePicker.getCurrentHour();
        } else {
            hour = String.valueOf(timePicker.getCurrentHour());
        }

        if(timePicker.getCurrentMinute() < 10) {
            minute = "0" + timePicker.getCurrentMinute();
        } else {
            minute = String.valueOf(timePicker.getCurrentMinute());
        }

        return hour + ":" + minute + ":00";
    }
}
