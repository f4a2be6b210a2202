/*
 * Drives DateActivity, the date picker, under Robolectric: each test opens it with an intent
 * carrying a birth time in seconds and a solar or lunar flag, turns its NumberPickers as a finger
 * would, then checks the labels shown or what the registered listener was handed. setUp empties
 * the activity's static listener and then registers one that records each call as a line in
 * handed, so a whole sequence is checked through the list's toString. The field last holds the
 * newest picker's controller so a test can destroy it and see that the listener is let go.
 */
package com.app.yz.BZProject.ui.activity.common;

import android.content.Intent;
import android.widget.NumberPicker;

import com.app.yz.BZProject.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DateActivityTest {

    /** What the caller's listener was handed. */
    private final List<String> handed = new ArrayList<>();
    /** The picker opened last. */
    private ActivityController<DateActivity> last;

    @Before
    public void setUp() {
        // The listener lives in a static on DateActivity, so it is first reset to null; the cast
        // tells the compiler which listener type the null stands for.
        DateActivity.setmChinaDateChooseListener((DateActivity.ChinaDateChooseListener) null);
        DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
            @Override
            public void onUpdata(int year, int month, int day, int hour, boolean isYangli, boolean isRunMonth, String txt) {
                // Each OK becomes one line, for example "1990/5/21 8 solar=true leap=false
                // 1990-05-21 08:00", so a test compares the whole list at once.
                handed.add(year + "/" + month + "/" + day + " " + hour + " solar=" + isYangli + " leap=" + isRunMonth + " " + txt);
            }

            @Override
            public void onOnCancel() {
                handed.add("cancel");
            }
        });
    }

    /** Opens the picker as the forms do, at a birth time (seconds) shown solar or lunar. */
    private DateActivity open(int year, int month, int day, int hour, boolean solar) {
        Calendar birth = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so the seconds below are exact;
        // Calendar months count from 0, hence month - 1, and open(1990, 5, 20, 8, true) sets 20
        // May 1990 08:00:00 in the default time zone.
        birth.clear();
        birth.set(year, month - 1, day, hour, 0, 0);
        Intent intent = new Intent(AppDriver.app(), DateActivity.class)
                .putExtra("isShowHour", true)
                .putExtra("isShowChina", true)
                .putExtra("mTimeYangli", solar)
                .putExtra("mBirthdayTime", String.valueOf(birth.getTimeInMillis() / 1000));
        // setup() takes the activity through create, start and resume, so the pickers are filled
        // before the test reads them.
        last = Robolectric.buildActivity(DateActivity.class, intent).setup();
        return last.get();
    }

    private static NumberPicker picker(DateActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** Turns a picker as a finger would: the value changes and its listener hears of it. */
    private static void turn(NumberPicker picker, int value) {
        int old = picker.getValue();
        // NumberPicker.setValue does not notify the listener, so the listener the shadow recorded
        // is called by hand with the old and new values.
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static String shown(NumberPicker picker) {
        String[] labels = picker.getDisplayedValues();
        // With labels set, the label index is the value less the minimum, so a picker starting at
        // 1 and holding 4 shows labels[3]; without labels the bare number is shown.
        return labels == null ? String.valueOf(picker.getValue()) : labels[picker.getValue() - picker.getMinValue()];
    }

    @Test
    public void okHandsTheLunarLeapMonthDateAndHourToTheCallerAndCancelHandsNothing() {
        // 2020-05-23 is the first day of the leap fourth lunar month.
        DateActivity activity = open(2020, 5, 23, 10, false);
        assertEquals("闰四月", shown(picker(activity, R.id.month_picker)));
        assertEquals("初一", shown(picker(activity, R.id.day_picker)));
        assertEquals("巳时(09-11)", shown(picker(activity, R.id.hour_picker)));
        // As the expected line shows, the hour picker's value 11 is handed on as hour 22.
        turn(picker(activity, R.id.hour_picker), 11);

        activity.findViewById(R.id.okButton).performClick();
        // In lunar mode the lunar year, month and day are handed on, with leap=true for the leap
        // month and text written in lunar terms.
        assertEquals("[2020/4/1 22 solar=false leap=true 2020年闰四月初一亥时]", handed.toString());
        assertTrue(activity.isFinishing());

        handed.clear();
        DateActivity solar = open(1990, 5, 20, 8, true);
        turn(picker(solar, R.id.day_picker), 21);
        solar.findViewById(R.id.okButton).performClick();
        assertEquals("[1990/5/21 8 solar=true leap=false 1990-05-21 08:00]", handed.toString());

        handed.clear();
        DateActivity monthEnd = open(1990, 1, 31, 8, true);
        // Moving from 31 January to February caps the day at February's last day, 28 in 1990,
        // rather than overflowing into March.
        turn(picker(monthEnd, R.id.month_picker), 2);
        monthEnd.findViewById(R.id.okButton).performClick();
        assertEquals("[1990/2/28 8 solar=true leap=false 1990-02-28 08:00]", handed.toString());

        handed.clear();
        DateActivity cancelled = open(1990, 5, 20, 8, true);
        cancelled.findViewById(R.id.cancelButton).performClick();
        assertEquals("[cancel]", handed.toString());
        assertTrue(cancelled.isFinishing());

        // Once that picker is destroyed, a later one no longer calls the old caller back.
        last.destroy();
        handed.clear();
        // The earlier destroy cleared the static listener, so this new picker's OK reaches no one
        // and handed stays empty.
        open(1990, 5, 20, 8, true).findViewById(R.id.okButton).performClick();
        assertEquals("[]", handed.toString());
    }

    @Test
    public void switchingBetweenSolarAndLunarConvertsTheDateBothWays() {
        DateActivity activity = open(2020, 5, 23, 10, true);
        NumberPicker year = picker(activity, R.id.year_picker);
        NumberPicker month = picker(activity, R.id.month_picker);
        NumberPicker day = picker(activity, R.id.day_picker);
        assertEquals("查看农历", ((android.widget.TextView) activity.findViewById(R.id.tv_day)).getText().toString());

        // tv_day flips the pickers between solar and lunar and converts the date each way; year
        // keeps a plain number while month and day take labels.
        activity.findViewById(R.id.tv_day).performClick();
        assertEquals("2020 闰四月 初一", year.getValue() + " " + shown(month) + " " + shown(day));

        // Lunar leap 4/15 is 2020-06-06; plain 4/15 is 2020-05-07.
        turn(day, 15);
        activity.findViewById(R.id.tv_day).performClick();
        assertEquals("2020 6 6", year.getValue() + " " + month.getValue() + " " + day.getValue());

        activity.findViewById(R.id.tv_day).performClick();
        assertEquals("闰四月 十五", shown(month) + " " + shown(day));
        // Value 3 lands on the plain fourth month, as the next assertion checks, so converting
        // back gives the earlier solar date.
        turn(month, 3);
        assertEquals("四月", shown(month));
        activity.findViewById(R.id.tv_day).performClick();
        assertEquals("2020 5 7", year.getValue() + " " + month.getValue() + " " + day.getValue());

        // A year without that leap month: 1990-05-20 is the 26th of the fourth month.
        DateActivity other = open(1990, 5, 20, 8, true);
        // 1990 has no leap fourth month, so the fourth-month label appears without the leap mark.
        other.findViewById(R.id.tv_day).performClick();
        assertEquals("1990 四月 廿六", picker(other, R.id.year_picker).getValue() + " "
                + shown(picker(other, R.id.month_picker)) + " " + shown(picker(other, R.id.day_picker)));
    }
}
