/*
 * Checks CalendarUtil's lunar and solar conversions, its leap-month lookups, the month, day and
 * hour lists it builds, and its rejection of impossible dates. The solar helper converts a
 * yyyyMMdd lunar string into a fresh Calendar and formats it as yyyy-MM-dd, adding one because
 * Calendar.MONTH counts from zero.
 */
package com.app.yz.BZProject.tool.utils;

import com.app.yz.BZProject.entry.CalendarBirthdayEntry;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The lunar conversions the chart screens rest on (leap months stored as month+20). */
public class CalendarUtilTest {

    private static String solar(String lunar, boolean leap) {
        Calendar calendar = Calendar.getInstance();
        CalendarUtil.lunarToSolar(lunar, leap, calendar);
        return String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void lunarAndSolarDatesConvertBothWaysAcrossLeapMonths() {
        // New Year 2024 fell on 10 Feb; 2020 had a leap fourth month from 23 May; 2023 a leap second.
        assertEquals("2024-02-10", solar("20240101", false));
        assertEquals("2020-05-23", solar("20200401", true));
        // The same lunar date without the leap flag lands one lunar month earlier, on 23 April
        // rather than 23 May.
        assertEquals("2020-04-23", solar("20200401", false));
        assertEquals(4, CalendarUtil.getLeapMonth(2020));
        assertEquals(2, CalendarUtil.getLeapMonth(2023));
        assertEquals(0, CalendarUtil.getLeapMonth(2024));

        CalendarBirthdayEntry model = new CalendarBirthdayEntry();
        // The model is filled in place; the second call below reuses it and must overwrite every
        // field checked.
        CalendarUtil.getLunars("20230322", model);
        assertEquals(2023, model.getmIndexYear());
        // Solar 22 March 2023 is the first day of the leap second month, so the month index is 2 +
        // 20 = 22 and its length comes from getLeapMonthDays.
        assertEquals(22, model.getmIndexMonth());
        assertEquals(1, model.getmIndexDay());
        assertEquals(2, model.getmRunMonth());
        assertEquals(CalendarUtil.getLeapMonthDays(2023), model.getmMonthDays());
        // Solar 9 February 2024 is the day before lunar New Year, so it is day 30 of month 12 of
        // lunar year 2023.
        CalendarUtil.getLunars("20240209", model);
        assertEquals(2023, model.getmIndexYear());
        assertEquals(12, model.getmIndexMonth());
        assertEquals(30, model.getmIndexDay());
    }

    @Test
    public void monthListsHoursAndBadDates() {
        // With four months and a leap after the second, the leap name is inserted at index 2,
        // directly after its month.
        assertArrayEquals(new String[]{"正月", "二月", "闰二月", "三月"}, CalendarUtil.getMonthsByMax(4, 2));
        assertEquals("腊月", CalendarUtil.getMonthsByMax(13, 4)[12]);
        assertEquals(12, CalendarUtil.getMonthsTemp(0).length);
        assertEquals(30, CalendarUtil.getDaysByMax(31).length);
        assertEquals(CalendarUtil.getLeapMonthDays(2023), CalendarUtil.getMonthDays(2023, 22));
        // 23h is already 子时, 1h 丑时; each 时辰 maps back to its even hour.
        assertEquals(0, CalendarUtil.getChinaHourIndexByHour(23));
        assertEquals(1, CalendarUtil.getChinaHourIndexByHour(1));
        assertEquals(22, CalendarUtil.getHourIndexByChinaHour(11));
        for (String bad : new String[]{"20240231", "20231301"}) {
            try {
                CalendarUtil.lunarToSolar(bad, false, Calendar.getInstance());
                // AssertionError is not an IllegalArgumentException, so it escapes the catch and
                // fails the test if a bad date is accepted.
                throw new AssertionError(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            // Asking for a leap month in a year that has none must be rejected the same way.
            CalendarUtil.lunarToSolar("20240301", true, Calendar.getInstance());
            throw new AssertionError("no leap month in 2024");
        } catch (IllegalArgumentException expected) {
        }
    }
}
