/*
 * Exercises EightMeasureMainActivity for one saved person across its tabs. setUp logs in, adds the
 * person with id "501" and opens the screen with that list_id, and each test then works on that
 * instance through the main field. analysis() switches to tab 2 and waits for six report cells.
 * unlock() taps a cell, confirms the buy dialog through BaziFixture and returns the next started
 * intent. The first test covers the ten gods list, its detail, the chart tab and the analysis
 * header. The second shows an unlock going to payment without balance, then with a balance
 * spending 12 of 20, after which a tap opens the report directly.
 */
package com.app.yz.BZProject.ui.activity.measure.bazi;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.EightMeasureAnalysisEntry;
import com.app.yz.BZProject.ui.activity.measure.BaziFixture;
import com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivity;
import com.app.yz.BZProject.ui.views.CustomTablayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EightMeasureMainActivityTest {

    private Backend backend;
    private Backend.Account account;
    private final AppDriver driver = new AppDriver(System.out);
    /**
     * Opened fresh in setUp for each test; tab changes made in one step of a test carry into the
     * next.
     */
    private EightMeasureMainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        account = BaziFixture.login(backend, "13800000805");
        // The person's id matches the list_id extra passed to the screen just below.
        BaziFixture.person(account, "501", "周八", "1", "2024-02-10 00:00:00");
        main = driver.open(new Intent(AppDriver.app(), EightMeasureMainActivity.class).putExtra("list_id", "501"));
    }

    private GridView analysis() {
        ((CustomTablayout) main.findViewById(R.id.tablayout)).setSelect(2);
        GridView grid = main.findViewById(R.id.gridview_report);
        // Returns only once six cells are loaded, so callers may use positions 0 to 5.
        assertTrue(AppDriver.runUntil(() -> grid.getAdapter().getCount() == 6, 5000));
        return grid;
    }

    /** Taps a report and confirms the buy dialog; answers the screen the unlock started. */
    private Intent unlock(GridView grid, int position) {
        // Cleared so that the intent returned is the one this unlock started.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        // A null view, with the position also passed as the id; the grid's listener gets only
        // position and id.
        grid.performItemClick(null, position, position);
        BaziFixture.confirmDialog();
        assertTrue(AppDriver.runUntil(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 5000));
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }

    @Test
    public void tenGodsOpenTheirDetailAndTheChartAndAnalysisTabsShowThePerson() {
        ListView gods = main.findViewById(R.id.listview);
        // The ten gods list must reach ten rows before a row is built.
        assertTrue(AppDriver.runUntil(() -> gods.getAdapter().getCount() == 10, 5000));
        View row = gods.getAdapter().getView(1, null, gods);
        assertEquals("劫财", ((android.widget.TextView) row.findViewById(R.id.txt_title)).getText().toString());
        // Opens the detail for row 1, the second god, whose title was just checked.
        row.findViewById(R.id.txt_check_detail).performClick();
        EightMeasureTenDetailActivity detail = (EightMeasureTenDetailActivity) driver.followNext();
        assertEquals("劫财", AppDriver.title(detail));
        ListView paragraphs = detail.findViewById(R.id.listview_main_ten_detail);
        // The detail loads its paragraphs itself; four are expected, and the first must name the
        // god.
        assertTrue(AppDriver.runUntil(() -> paragraphs.getAdapter().getCount() == 4, 5000));
        assertTrue(AppDriver.texts(paragraphs.getAdapter().getView(0, null, paragraphs)).contains("劫财星"));

        ((CustomTablayout) main.findViewById(R.id.tablayout)).setSelect(1);
        // Switching to tab 1 must fill the chart; tv_5_3 is awaited and tv_6_5 is then read once.
        assertTrue(AppDriver.runUntil(() -> "丁".equals(BaziFixture.text(main, R.id.tv_5_3)), 5000));
        assertEquals("子", BaziFixture.text(main, R.id.tv_6_5));
        // Back to the ten gods: the chart is hidden again.
        ((CustomTablayout) main.findViewById(R.id.tablayout)).setSelect(0);
        // isShown checks the whole parent chain, so once the chart's container is hidden its cells
        // report false while the list reports true.
        assertTrue(gods.isShown());
        assertFalse(main.findViewById(R.id.tv_5_3).isShown());

        analysis();
        assertEquals("周八", BaziFixture.text(main, R.id.txt_name));
        // Only the suffix is checked, so the numeric share may vary without breaking the test.
        assertTrue(BaziFixture.text(main, R.id.txt_jin).endsWith("%"));
    }

    @Test
    public void anUnlockWithoutBalanceGoesToPayAndWithBalancePaysAndOpensTheReport() {
        GridView grid = analysis();
        // Report 0 is paid in rmb (currency "1"); none on the account.
        assertEquals(ChoosePayWayActivity.class.getName(), unlock(grid, 0).getComponent().getClassName());

        account.rmb = 20;
        // The same cell again, now with 20 on the account, so the unlock is paid rather than sent
        // to payment.
        Intent report = unlock(grid, 0);
        assertEquals(EightReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("性格分析", report.getStringExtra("name"));
        assertEquals("30", report.getStringExtra("lock_id"));
        assertEquals("501", report.getStringExtra("list_id"));
        // 20 before, minus the 12 spent, leaves 8.
        assertEquals(8, account.rmb);

        // Once unlocked, the analysis is reloaded and a tap opens the report without asking.
        assertTrue(AppDriver.runUntil(() -> "1".equals(((EightMeasureAnalysisEntry.ContentBean.ReportListBean) grid.getAdapter().getItem(0)).getIs_pay()), 5000));
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        grid.performItemClick(null, 0, 0);
        // No dialog is confirmed and no wait is made, so the report must start at once on the tap
        // for this read to find it.
        assertEquals(EightReportActivity.class.getName(), shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
