/* Stand-in for CalendarView (com.haibin.calendarview): a month grid. Tapping a day reports it through
 * OnCalendarSelectListener; a horizontal fling moves to the next or previous month and reports the month
 * through OnMonthChangeListener. It sets no date range, so no day is reported out of range. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final GestureDetector gestures;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private int year;
    private int month;
    private Calendar selected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // The attributes only reach LinearLayout. The library reads its colours, sizes, week start
        // and date range from them, and this stub ignores them all.
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        year = today.get(java.util.Calendar.YEAR);
        month = today.get(java.util.Calendar.MONTH) + 1;
        selected = new Calendar(year, month, today.get(java.util.Calendar.DAY_OF_MONTH));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                moveMonth(vx < 0 ? 1 : -1);
                return true;
            }
        });
        build();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) listener.onCalendarSelect(selected, false);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestures.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gestures.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /**
     * Paging here keeps the selected day and reports no selection. In its default select mode, the
     * library's CalendarView selects a day of the new month when it pages and reports that day
     * through onCalendarSelect with isClick false.
     */
    private void moveMonth(int delta) {
        month += delta;
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        build();
        if (monthListener != null) monthListener.onMonthChange(year, month);
    }

    private void build() {
        removeAllViews();
        addView(row(WEEK, null));
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int week = 0; week * 7 < offset + days; week++) {
            String[] labels = new String[7];
            Calendar[] cells = new Calendar[7];
            for (int i = 0; i < 7; i++) {
                int day = week * 7 + i - offset + 1;
                labels[i] = day >= 1 && day <= days ? String.valueOf(day) : "";
                cells[i] = day >= 1 && day <= days ? new Calendar(year, month, day) : null;
            }
            addView(row(labels, cells));
        }
    }

    private LinearLayout row(String[] labels, Calendar[] cells) {
        LinearLayout row = new LinearLayout(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 7; i++) {
            TextView cell = new TextView(getContext());
            cell.setText(labels[i]);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, pad, 0, pad);
            final Calendar day = cells == null ? null : cells[i];
            if (day != null) {
                boolean isSelected = day.getYear() == selected.getYear() && day.getMonth() == selected.getMonth()
                        && day.getDay() == selected.getDay();
                cell.setTextColor(isSelected ? Color.WHITE : Color.DKGRAY);
                if (isSelected) cell.setBackgroundColor(0xFF3F51B5);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pick(day);
                    }
                });
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    private void pick(Calendar day) {
        selected = day;
        build();
        if (selectListener != null) selectListener.onCalendarSelect(day, true);
    }
}
