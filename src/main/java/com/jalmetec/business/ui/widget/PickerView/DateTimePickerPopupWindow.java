/*
 * Shows a bottom popup holding a set of date/time wheels and reports the chosen value as a string.
 * Each constructor first builds the popup through the superclass, which supplies the content view
 * that generateCustomView inflates. It then builds a WheelTime over that view's timepicker area
 * and sets its year range and starting values. setTime and setCyclic act on that WheelTime, so
 * they rely on a constructor having finished. Finish hands wheelTime.getTime() to the registered
 * listener and dismisses; cancel only dismisses.
 */
package com.jalmetec.business.ui.widget.PickerView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalmetec.business.R;
import com.jalmetec.business.ui.widget.BottomPushPopupWindow;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickerPopupWindow extends BottomPushPopupWindow<Void> implements View.OnClickListener {
    /**
     * Replaced by each initWheelTime call and read by every later method; it stays null until a
     * constructor has run initWheelTime.
     */
    WheelTime wheelTime;
    private OnFinishListener onFinishListener;

    /**
     * 总的范围
     *
     * @param context
     * @param type
     */
    public DateTimePickerPopupWindow(Context context, Type type) {
        // The year range defaults to 1990–2100, and the wheels start at the current date and time.
        super(context, null);
        initWheelTime(getContentView(), type, 1990, 2100);
    }

    /**
     * 设置年份范围的时间
     *
     * @param context
     * @param type
     * @param startYear
     * @param endYear
     */
    public DateTimePickerPopupWindow(Context context, Type type, int startYear, int endYear) {
        super(context, null);
        initWheelTime(getContentView(), type, startYear, endYear);
    }


    /**
     * start and end are epoch milliseconds, but only their hour and minute are used, and the year
     * range passed on is 2015–2016 whatever they hold.
     */
    public DateTimePickerPopupWindow(Context context, Type type, long start, long end) {
        super(context, null);
        initWheelTime(getContentView(), type, 2015, 2016, start, end);
    }


    @Override
    protected View generateCustomView(Void unused) {
        // Only the two buttons are wired here; initWheelTime later finds R.id.timepicker inside
        // this same inflated view and builds the wheels there.
        View mPopupView = View.inflate(context, R.layout.popup_datetime_picker, null);
        TextView finish = (TextView) mPopupView.findViewById(R.id.finish);
        TextView cancel = (TextView) mPopupView.findViewById(R.id.cancel);
        finish.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return mPopupView;
    }

    private void initWheelTime(View timepickerview, Type type, int StartYear, int EndYear) {
        View timePickerView = timepickerview.findViewById(R.id.timepicker);
        wheelTime = new WheelTime(timePickerView, type);
        // The starting position comes from the clock when the popup is built; Calendar.MONTH is
        // zero-based, so March is passed as 2.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        wheelTime.setYearRange(StartYear, EndYear);
        wheelTime.setPicker(currentYear, currentMonth, currentDay, currentHour, currentMinute);
    }


    /**
     * 开始--结束 时间范围
     *
     * @param timepickerview
     * @param type
     * @param StartYear
     * @param EndYear
     * @param start          开始时间
     * @param end            结束时间
     */
    private void initWheelTime(View timepickerview, Type type, int StartYear, int EndYear, long start, long end) {
        View timePickerView = timepickerview.findViewById(R.id.timepicker);
        wheelTime = new WheelTime(timePickerView, type);
        Calendar calendar = Calendar.getInstance();
        // Both instants are read in the device's default time zone, so an input of 3,600,000 ms in
        // UTC+8 gives startHour 9 and startMin 0.
        calendar.setTimeInMillis(start);

        int startHour = calendar.get(Calendar.HOUR_OF_DAY);
        int startMin = calendar.get(Calendar.MINUTE);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(end);
        int endHour = calendar2.get(Calendar.HOUR_OF_DAY);
        int endMin = calendar2.get(Calendar.MINUTE);

        wheelTime.setYearRange(StartYear, EndYear);
        // This four-argument setPicker gets only the hour and minute bounds; the date parts of
        // start and end are dropped.
        wheelTime.setPicker(startHour, startMin, endHour, endMin);
    }


    /**
     * Moves the wheels to date, or to the current moment when date is null; seconds and
     * milliseconds are ignored, and the year range set at construction is left as it was.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            calendar.setTime(date);
        }
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        wheelTime.setPicker(currentYear, currentMonth, currentDay, currentHour, currentMinute);


    }


    /**
     * 是否循环滚动
     *
     * @param cyclic
     */
    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }


    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.finish:
                // Without a listener the choice is discarded, but the popup still closes below.
                if (onFinishListener != null) {
                    try {
                        // An exception from getTime or from the listener is caught and printed, so
                        // the dismiss that follows is still reached.
                        onFinishListener.onFinished(wheelTime.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dismiss();
                break;
        }
    }

    public interface OnFinishListener {
        void onFinished(String time);
    }

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }
}
