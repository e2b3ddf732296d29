/*
 * Pins down the string rules of Tools: what counts as a strong password, how date strings compare
 * and subtract by day, and how small integers become Chinese numerals.
 */
package com.melvivel.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that the screens rest on: password strength, date order and distance, Chinese numerals. */
public class ToolsTest {

    @Test
    public void passwordNeedsEightLettersAndDigitsWithoutRunsOfThree() {
        assertTrue(Tools.isPsw("Steel2025x"));
        assertFalse(Tools.isPsw("abc12345"));   // abc and 123 run on
        assertFalse(Tools.isPsw("aaab1357"));   // three of a kind
        assertFalse(Tools.isPsw("Ab13579"));    // seven characters
        assertFalse(Tools.isPsw("abdfhjln"));   // no digit
    }

    @Test
    public void datesCompareByDayAndCountDaysBetween() {
        // reimbursement is allowed once the departure day has come
        assertTrue(Tools.compareDate("2026-12-13 08:00", "2026-12-13"));
        assertTrue(Tools.compareDate("2026-12-01", "2026-12-13"));
        // A date with or without a time compares on the day alone. The same or an earlier day
        // passes, but a later day fails even when it is only ten minutes past midnight.
        assertFalse(Tools.compareDate("2026-12-14 00:10", "2026-12-13"));
        // Gives the first date minus the second in whole days, so the 16th less the 13th is 3.
        assertEquals(3, Tools.getDistanceDays("2026-12-16", "2026-12-13"));
        // StrToDate accepts a full timestamp, and DateToStr prints only the day part.
        assertEquals("2026-12-13", Tools.DateToStr(Tools.StrToDate("2026-12-13 18:30:00")));
    }

    @Test
    public void numbersBecomeChineseNumerals() {
        assertEquals("二", Tools.numberToChinese(2));
        // Ten is written with the single tens character and no leading one, and 12 and 21 follow
        // the same tens-then-units order.
        assertEquals("十", Tools.numberToChinese(10));
        assertEquals("十二", Tools.numberToChinese(12));
        assertEquals("二十一", Tools.numberToChinese(21));
    }
}
