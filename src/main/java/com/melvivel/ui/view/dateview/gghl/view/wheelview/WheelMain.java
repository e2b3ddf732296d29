/*
 * Binds five WheelViews found by id in the given view and keeps them consistent. The year wheel
 * spans 1900 to 2100, the month wheel holds 01 to 12, and one listener on both rebuilds the day
 * wheel whenever either changes. initDateTimePicker must run before getTime, because it fills the
 * wheels; getTime then reads each wheel's current item back as text.
 */
package com.melvivel.ui.view.dateview.gghl.view.wheelview;

import android.view.View;

import com.tallevia.newbluesky.R;

import java.util.Calendar;

/**
 * Drives the year/month/day (and hour/minute) wheels of the R.layout.timepicker view. The day
 * wheel follows the chosen month and year (28-31 days). getTime gives "yyyy-MM-dd", or
 * "yyyy-MM-dd HH:mm" when the time wheels are shown.
 */
public class WheelMain {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final View view;
    private final WheelView wvYear, wvMonth, wvDay, wvHour, wvMin;
    private final boolean hasSelectTime;
    private final boolean hasSelectDay;
    public int screenheight;

    public WheelMain(View view) {
        this(view, false);
    }

    public WheelMain(View view, boolean hasSelectTime) {
        this(view, hasSelectTime, true);
    }

    /**
     * With hasSelectTime the hour and minute wheels show; without hasSelectDay only year and
     * month are chosen (the day stays the first of the month).
     */
    public WheelMain(View view, boolean hasSelectTime, boolean hasSelectDay) {
        this.view = view;
        // The time wheels are shown only together with the day wheel, so a month-only picker never
        // shows hour and minute.
        this.hasSelectTime = hasSelectTime && hasSelectDay;
        this.hasSelectDay = hasSelectDay;
        wvYear = (WheelView) view.findViewById(R.id.year);
        wvMonth = (WheelView) view.findViewById(R.id.month);
        wvDay = (WheelView) view.findViewById(R.id.day);
        wvHour = (WheelView) view.findViewById(R.id.hour);
        wvMin = (WheelView) view.findViewById(R.id.min);
    }

    public View getView() {
        return view;
    }

    /** month is zero-based, as Calendar.MONTH. */
    public void initDateTimePicker(int year, int month, int day) {
        initDateTimePicker(year, month, day, 0, 0);
    }

    public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
        wvYear.setNumbers(START_YEAR, END_YEAR);
        wvYear.setLabel("年");
        // The year wheel is not cyclic, so a year outside 1900 to 2100 is clamped to the nearest
        // end.
        wvYear.setCurrentItem(year - START_YEAR);
        wvMonth.setNumbers(1, 12);
        wvMonth.setLabel("月");
        wvMonth.setCyclic(true);
        // Items are 1 to 12, so the zero-based month is directly the item index: 4 selects "05".
        wvMonth.setCurrentItem(month);
        wvDay.setLabel("日");
        wvDay.setCyclic(true);
        // Days must be built before a day is chosen, and the listener is added afterwards, so
        // these setup calls do not rebuild the days a second time.
        updateDays();
        // Days beyond the month's length are capped: 31 for a 30-day month selects index 29, day
        // 30.
        wvDay.setCurrentItem(Math.min(day, wvDay.getItemsCount()) - 1);
        WheelView.OnWheelChangedListener dateListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wvYear.addChangingListener(dateListener);
        wvMonth.addChangingListener(dateListener);
        wvDay.setVisibility(hasSelectDay ? View.VISIBLE : View.GONE);

        wvHour.setNumbers(0, 23);
        wvHour.setLabel("时");
        wvHour.setCyclic(true);
        wvHour.setCurrentItem(hour);
        wvMin.setNumbers(0, 59);
        wvMin.setLabel("分");
        wvMin.setCyclic(true);
        wvMin.setCurrentItem(minute);
        wvHour.setVisibility(hasSelectTime ? View.VISIBLE : View.GONE);
        wvMin.setVisibility(hasSelectTime ? View.VISIBLE : View.GONE);
    }

    /** Fits the day wheel to the days of the chosen month, keeping the day where it can. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current date and time, so only the year and month set below decide the
        // month length.
        c.clear();
        c.set(wvYear.getCurrentItem() + START_YEAR, wvMonth.getCurrentItem(), 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = wvDay.getCurrentItem();
        wvDay.setNumbers(1, max);
        // Keeps the day index unless it no longer exists: day 31 (index 30) after switching to
        // February 2023 gives max 28 and index 27, day 28.
        wvDay.setCurrentItem(Math.min(current, max - 1));
    }

    public String getTime() {
        StringBuilder sb = new StringBuilder();
        // Month and day items are already zero-padded by setNumbers, and years 1900 to 2100 always
        // have four digits, so year index 123, month index 4 and day index 8 give "2023-05-09".
        sb.append(wvYear.getCurrentItem() + START_YEAR).append("-")
                .append(wvMonth.getItem(wvMonth.getCurrentItem())).append("-")
                .append(hasSelectDay ? wvDay.getItem(wvDay.getCurrentItem()) : "01");
        if (hasSelectTime) {
            sb.append(" ").append(wvHour.getItem(wvHour.getCurrentItem()))
                    .append(":").append(wvMin.getItem(wvMin.getCurrentItem()));
        }
        return sb.toString();
    }
}
