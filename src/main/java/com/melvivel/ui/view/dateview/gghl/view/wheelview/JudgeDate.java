/*
 * Checks a date string by parsing it with a non-lenient SimpleDateFormat.
 */
package com.melvivel.ui.view.dateview.gghl.view.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Tells whether a text is a date of the given pattern, so that a date picker can start on it.
 */
public class JudgeDate {

    public static boolean isDate(String date, String pattern) {
        if (date == null || date.length() == 0) {
            return false;
        }
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        // Non-lenient, so out-of-range fields such as "2023-02-30" for "yyyy-MM-dd" fail instead
        // of rolling over.
        fmt.setLenient(false);
        try {
            fmt.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
