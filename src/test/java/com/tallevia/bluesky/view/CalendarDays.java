/*
 * Sits in the view package so that tests elsewhere reach a day view's finalDate and dayLL fields
 * through it.
 */
package com.tallevia.bluesky.view;

import java.util.Date;

/** Test helper: the date a calendar day view shows, and a tap on it. */
public final class CalendarDays {

    private CalendarDays() {
    }

    public static Date dateOf(Flightsearch_calendar_MyItemView day) {
        return day.finalDate;
    }

    public static void click(Flightsearch_calendar_MyItemView day) {
        day.dayLL.performClick();
    }
}
