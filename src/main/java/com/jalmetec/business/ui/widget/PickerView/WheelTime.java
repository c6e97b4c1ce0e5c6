/*
 * Drives up to seven WheelView columns for picking a date, a time or a time range. The type fixed
 * at construction decides which columns are shown and how getTime formats them. One of the two
 * setPicker forms must run before getTime, because they set the adapters and current items. The
 * date form keeps the day column matched to the chosen month's length, and the range form turns on
 * the end-time columns. Wheels hold zero-based item indexes, and getTime turns them back into
 * values by adding each adapter's start.
 */
package com.jalmetec.business.ui.widget.PickerView;

import android.view.View;
import android.widget.NumberPicker;

import com.jalmetec.business.R;
import com.jalmetec.business.ui.widget.PickerView.lib.WheelView;
import com.jalmetec.business.ui.widget.PickerView.lib.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 日期时间滚轮：年、月、日、时、分，以及时间段的结束时、分。
 * 按类型只显示用到的滚轮；getTime 返回选中的时间文本。
 */
public class WheelTime {

    private DateTimePickerPopupWindow.Type type;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;
    private WheelView wv_hours_end;
    private WheelView wv_mins_end;

    /**
     * setYearRange must be called before setPicker, because the year adapter and the index
     * arithmetic in setPicker, setDayAdapter and getTime all depend on startYear.
     */
    private int startYear = 1990;
    private int endYear = 2100;
    /**
     * True after the start-and-end form of setPicker: HOURS_MINS then picks a time range.
     */
    private boolean isRange = false;

    public WheelTime(View view, DateTimePickerPopupWindow.Type type) {
        this.type = type;
        wv_year = (WheelView) view.findViewById(R.id.year);
        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_day = (WheelView) view.findViewById(R.id.day);
        wv_hours = (WheelView) view.findViewById(R.id.hour);
        wv_mins = (WheelView) view.findViewById(R.id.min);
        wv_hours_end = (WheelView) view.findViewById(R.id.hour_end);
        wv_mins_end = (WheelView) view.findViewById(R.id.min_end);
        // Sets the visible columns before any setPicker call. The end columns start hidden because
        // isRange is false.
        showWheels();
    }

    public void setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /**
     * 设置日期和时间
     *
     * @param month 从 0 开始（Calendar.MONTH）
     */
    public void setPicker(int year, int month, int day, int h, int m) {
        isRange = false;
        wv_year.setAdapter(new NumericWheelAdapter(startYear, endYear));
        // The wheel stores an index, not a year: year 2000 with startYear 1990 is item 10.
        wv_year.setCurrentItem(year - startYear);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        // month is already zero-based and the adapter starts at 1, so item 0 shows 1.
        wv_month.setCurrentItem(month);
        // Must run after the year and month are set, because setDayAdapter reads their current
        // items to count the days.
        setDayAdapter();
        // day is 1-based, so day 31 is item 30.
        wv_day.setCurrentItem(day - 1);

        // The number of days follows the picked year and month.
        NumberPicker.OnValueChangeListener dateListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The day index is read before the adapter is replaced and then set back, so
                // changing the year or month keeps the same day position.
                int day = wv_day.getCurrentItem();
                setDayAdapter();
                wv_day.setCurrentItem(day);
            }
        };
        wv_year.setOnValueChangedListener(dateListener);
        wv_month.setOnValueChangedListener(dateListener);

        // The hour and minute serve directly as indexes, because these adapters start at 0.
        setTimePicker(wv_hours, wv_mins, h, m);
        // Called again because isRange was reset to false, which must hide the end columns.
        showWheels();
    }

    /**
     * 设置时间段：开始时、分和结束时、分
     */
    public void setPicker(int startHour, int startMin, int endHour, int endMin) {
        // isRange must be set before showWheels for the end columns to appear, and only the
        // HOURS_MINS type shows them. The date wheels keep whatever adapters they already had.
        isRange = true;
        setTimePicker(wv_hours, wv_mins, startHour, startMin);
        setTimePicker(wv_hours_end, wv_mins_end, endHour, endMin);
        showWheels();
    }

    /**
     * 是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        // Applies to all seven wheels, including hidden ones.
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
        wv_hours.setCyclic(cyclic);
        wv_mins.setCyclic(cyclic);
        wv_hours_end.setCyclic(cyclic);
        wv_mins_end.setCyclic(cyclic);
    }

    /**
     * 选中的时间：
     * ALL "yyyy-MM-dd HH:mm"，YEAR_MONTH_DAY "yyyy-MM-dd"，YEAR_MONTH "yyyy-MM"，
     * MONTH_DAY_HOUR_MIN "MM-dd HH:mm"，HOURS_MINS "HH:mm"，时间段为 "HH:mm至HH:mm"
     */
    public String getTime() {
        // The month and day indexes get 1 added and are zero-padded, so month item 2 and day item
        // 4 give "03-05". date and year are built for every type, even when the result does not
        // use them.
        String date = String.format("%02d-%02d", wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
        String year = String.valueOf(startYear + wv_year.getCurrentItem());
        String time = twoDigits(wv_hours, wv_mins);
        // HOURS_MINS, and any type not listed, takes the default branch.
        switch (type) {
            case ALL:
                return year + "-" + date + " " + time;
            case YEAR_MONTH_DAY:
                return year + "-" + date;
            case YEAR_MONTH:
                return year + "-" + String.format("%02d", wv_month.getCurrentItem() + 1);
            case MONTH_DAY_HOUR_MIN:
                return date + " " + time;
            default:
                if (isRange) {
                    // For example, a start of 9:05 and an end of 18:30 give "09:05至18:30".
                    return time + "至" + twoDigits(wv_hours_end, wv_mins_end);
                }
                return time;
        }
    }

    private void setTimePicker(WheelView hours, WheelView mins, int h, int m) {
        hours.setAdapter(new NumericWheelAdapter(0, 23));
        hours.setCurrentItem(h);
        mins.setAdapter(new NumericWheelAdapter(0, 59));
        mins.setCurrentItem(m);
    }

    private void setDayAdapter() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() drops the current time so only the year, month and day 1 are set.
        // getActualMaximum then gives the month's length: 31 for January, 29 for February in a
        // leap year and 28 otherwise.
        calendar.set(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
        wv_day.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private String twoDigits(WheelView hours, WheelView mins) {
        // %02d pads each value to two digits, so 9 and 5 give "09:05".
        return String.format("%02d:%02d", hours.getCurrentItem(), mins.getCurrentItem());
    }

    /**
     * Only the wheels the type uses are shown; the end wheels only for a time range.
     */
    private void showWheels() {
        // ALL shows year, month, day, hour and minute. YEAR_MONTH_DAY shows year to day, and
        // YEAR_MONTH shows year and month. MONTH_DAY_HOUR_MIN shows everything except the year.
        // HOURS_MINS shows only hour and minute, plus the end pair for a range.
        boolean year = type == DateTimePickerPopupWindow.Type.ALL || type == DateTimePickerPopupWindow.Type.YEAR_MONTH_DAY
                || type == DateTimePickerPopupWindow.Type.YEAR_MONTH;
        boolean month = type != DateTimePickerPopupWindow.Type.HOURS_MINS;
        boolean day = month && type != DateTimePickerPopupWindow.Type.YEAR_MONTH;
        boolean time = type == DateTimePickerPopupWindow.Type.ALL || type == DateTimePickerPopupWindow.Type.HOURS_MINS
                || type == DateTimePickerPopupWindow.Type.MONTH_DAY_HOUR_MIN;
        boolean end = type == DateTimePickerPopupWindow.Type.HOURS_MINS && isRange;
        wv_year.setVisibility(year ? View.VISIBLE : View.GONE);
        wv_month.setVisibility(month ? View.VISIBLE : View.GONE);
        wv_day.setVisibility(day ? View.VISIBLE : View.GONE);
        wv_hours.setVisibility(time ? View.VISIBLE : View.GONE);
        wv_mins.setVisibility(time ? View.VISIBLE : View.GONE);
        wv_hours_end.setVisibility(end ? View.VISIBLE : View.GONE);
        wv_mins_end.setVisibility(end ? View.VISIBLE : View.GONE);
    }
}
