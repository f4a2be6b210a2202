/*
 * Drives the Zi Wei chart screen for a friend passed in as a bean. The header and hour come from
 * the bean, the hour arrows and the month, year and day pickers step the time, and each change
 * re-asks /api/ziwei, counted in backend.received. Palace taps move the frame view, checked
 * through its layout margins. Each test opens a fresh chart with openFriend.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.MeasurePresonListEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import android.widget.ListView;
import android.widget.RelativeLayout;

import org.robolectric.shadows.ShadowDialog;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MeasureActivityTest {

    private Backend backend;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        // Stores the created account's login so that the screens open signed in.
        AppDriver.storeLogin(backend.createAccount("13800000072", "secret", true));
    }

    /**
     * Builds the bean the chart reads, with sex "2", leap "0" and type "2" as given. It waits up
     * to 10 s for the name but does not assert the wait, so a slow load fails at the caller's
     * asserts instead.
     */
    private MeasureActivity openFriend(String name, String birthday) {
        MeasurePresonListEntry.ContentBean.ListBean bean = new MeasurePresonListEntry.ContentBean.ListBean();
        bean.setUsername(name);
        bean.setBirthday(birthday);
        bean.setSex("2");
        bean.setLeap("0");
        bean.setType("2");
        MeasureActivity chart = driver.open(new Intent(AppDriver.app(), MeasureActivity.class).putExtra("bean", bean));
        TextView nameTv = chart.findViewById(R.id.zw_zg_name);
        AppDriver.runUntil(() -> nameTv.getText().toString().contains(name), 10000);
        return chart;
    }

    @Test
    public void aFriendsChartIsDrawnFromTheBeanAndTheHourArrowRedrawsThePalaces() {
        MeasureActivity chart = openFriend("王五", "1988-03-07 09:00:00");
        assertEquals("姓名:王五", ((TextView) chart.findViewById(R.id.zw_zg_name)).getText().toString());
        TextView hour = chart.findViewById(R.id.zg_tv_hour);
        // A 09:00 birth falls in the 巳 hour, which runs from 09:00 to 11:00.
        assertEquals("巳时", hour.getText().toString());

        chart.onHourRightListener(null);
        AppDriver.runUntil(() -> "午时".equals(hour.getText().toString()), 10000);
        // Two calls: the first load and the one the right hour arrow made when it moved to 午时.
        assertEquals(2, Collections.frequency(backend.received, "/api/ziwei"));
    }

    /**
     * Picks a row of the latest dialog's list by position; the id passed is always 0.
     */
    private static void pick(int position) {
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        items.performItemClick(null, position, 0);
    }

    @Test
    public void monthAndDayModesStepThroughALeapMonthAndReAskTheChart() {
        MeasureActivity chart = openFriend("王五", "1988-03-07 09:00:00");
        TextView month = chart.findViewById(R.id.bottom_view_1);
        TextView year = chart.findViewById(R.id.bottom_view_2);
        // mp_ly switches to month mode, which itself counts as one chart request.
        chart.findViewById(R.id.mp_ly).performClick();
        // 1988 has no leap month: the arrow steps from 冬月 on to 腊月.
        month.performClick();
        // Position 10 is the eleventh month, 冬月. Without a leap month in 1988, the right arrow
        // goes straight to 腊月.
        pick(10);
        chart.onTimRightListener(null);
        assertEquals("腊月", month.getText().toString());
        // The year picker starts at the birth year: 2023 has a leap second month.
        year.performClick();
        // The year list starts at the birth year, so position 2023 − 1988 = 35 is 2023, and the
        // month resets to 正月.
        pick(2023 - 1988);
        assertEquals("2023", year.getText().toString());
        assertEquals("正月", month.getText().toString());
        String[] steps = {"二月", "闰二月", "三月"};
        for (String step : steps) {
            chart.onTimRightListener(null);
            assertEquals(step, month.getText().toString());
        }
        chart.onTimeLeftListener(null);
        assertEquals("闰二月", month.getText().toString());
        chart.onTimeLeftListener(null);
        assertEquals("二月", month.getText().toString());
        // The month picker maps the leap entry back: 闰二月 is list position 2.
        month.performClick();
        // In 2023 the list holds 正月, 二月, 闰二月, 三月…, so position 3 is 三月.
        pick(3);
        assertEquals("三月", month.getText().toString());
        // Each step re-asked the chart: the first load, the mode, a month and an arrow in 1988, the
        // year, five arrows, the month.
        AppDriver.runUntil(() -> Collections.frequency(backend.received, "/api/ziwei") >= 11, 10000);
        // The exact count after the wait makes any extra or missing request fail.
        assertEquals(11, Collections.frequency(backend.received, "/api/ziwei"));

        // Day mode: the days of the chosen month, stepping stops at the first.
        chart.findViewById(R.id.mp_lr).performClick();
        TextView day = chart.findViewById(R.id.bottom_view_1);
        chart.findViewById(R.id.bottom_view_3).performClick();
        pick(2023 - 1988);
        assertEquals("初一", day.getText().toString());
        chart.onTimeLeftListener(null);
        // Stepping left from 初一 stays on 初一 and does not wrap into the previous month.
        assertEquals("初一", day.getText().toString());
        day.performClick();
        // Position 14 is the fifteenth day, 十五.
        pick(14);
        assertEquals("十五", day.getText().toString());

        // A palace tap moves the frame onto it: palace 7 is the third column of the top row.
        View frame = chart.findViewById(R.id.jx_view);
        ((View) chart.findViewById(R.id.sg_content_lly).findViewWithTag("sg7")).performClick();
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) frame.getLayoutParams();
        // Each column step takes 5 off and each row step 3. So sg7 at column 2, row 0 sits at
        // width×2−10, top 0, and sg1 at column 1, row 3 sits at width−5, height×3−9.
        assertEquals(at.width * 2 - 10, at.leftMargin);
        assertEquals(0, at.topMargin);
        ((View) chart.findViewById(R.id.sg_content_lly).findViewWithTag("sg1")).performClick();
        assertEquals(at.width - 5, at.leftMargin);
        assertEquals(at.height * 3 - 9, at.topMargin);
    }
}
