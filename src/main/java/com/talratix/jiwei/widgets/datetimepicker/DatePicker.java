/*
 * Wraps the platform DatePickerDialog. It stores a selected date with a 1-based month and a year
 * range, and show builds a new dialog from them each time. The month is converted to the dialog's
 * 0-based form and back, and month and day are zero-padded for the listener. Setters must be
 * called before show to take effect.
 */
package com.talratix.jiwei.widgets.datetimepicker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

/**
 * Picks a year, month and day within [startYear, endYear] in a dialog; the listener gets them as
 * "yyyy", "MM", "dd".
 */
public class DatePicker {

    private Activity activity;
    /**
     * These defaults allow years 1900 through 2100 until setRange is called.
     */
    private int startYear = 1900;
    private int endYear = 2100;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar today = Calendar.getInstance();
        // Calendar months are 0-based, hence +1 to keep setSelectedItem's 1-12 rule.
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /**
     * month is 1-12
     */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                if (onDatePickListener != null) {
                    // The dialog's month is 0-based: March arrives as 2 and is passed on as "03",
                    // and day 5 becomes "05".
                    onDatePickListener.onDatePicked(String.valueOf(year), String.format("%02d", month + 1), String.format("%02d", dayOfMonth));
                }
            }
        }, selectedYear, selectedMonth - 1, selectedDay);
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes the time fields, so the minimum is midnight on January 1 of startYear.
        calendar.clear();
        calendar.set(startYear, Calendar.JANUARY, 1);
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        // The maximum is the start of December 31 of endYear, and that day itself can still be
        // picked.
        calendar.set(endYear, Calendar.DECEMBER, 31);
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialog.show();
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
