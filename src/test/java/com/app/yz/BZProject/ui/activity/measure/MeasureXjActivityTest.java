/*
 * Checks the report screen for each of the five types: the mini-chart palaces, a score widget that
 * differs by type, one free section, locked sections and a lock footer. It also follows both
 * unlock paths. With no balance, unlocking ends at ChoosePayWayActivity with an order number after
 * /api/deblock; with rmb 20 it unlocks in place and leaves 5. openReport is static and not
 * private, and needs only a driver.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivity;
import com.app.yz.BZProject.ui.views.MyPolygonView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeasureXjActivityTest {

    private Backend backend;
    private Backend.Account account;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        account = backend.createAccount("13800000077", "secret", true);
        AppDriver.storeLogin(account);
        // Person 61 is the one that openReport's list_id "61" points at.
        Backend.Person person = new Backend.Person();
        person.id = "61";
        person.username = "张三";
        person.sex = "1";
        person.birthday = "1990-05-20 08:00:00";
        person.type = "1";
        account.persons.add(person);
    }

    /** Opens a report as the main screen's analysis list opens it, and waits for the reading. */
    static MeasureXjActivity openReport(AppDriver driver, String type) {
        Intent intent = new Intent(AppDriver.app(), MeasureXjActivity.class)
                .putExtra("report_id", type).putExtra("list_id", "61").putExtra("other_type", "2");
        MeasureXjActivity report = driver.open(intent);
        TextView name = report.findViewById(R.id.txt_name);
        // The owner's name appears only after the report reply, so this waits for it.
        AppDriver.runUntil(() -> "张三".equals(name.getText().toString()), 10000);
        return report;
    }

    @Test
    public void eachReportTypeShowsMiniChartScoresFreeSectionAndLockedRest() {
        // Indexed by type − 1: type 1 a polygon, 2 progress bars, 3 and 5 a list, 4 a grid.
        Class<?>[] widgets = {MyPolygonView.class, ProgressBar.class, ListView.class, android.widget.GridView.class, ListView.class};
        String firstPalaces = null;
        for (int type = 1; type <= 5; type++) {
            MeasureXjActivity report = openReport(driver, String.valueOf(type));
            // The mini chart: four palaces, the report's own palace first.
            List<String> palaces = AppDriver.texts(report.findViewById(R.id.sg_lly4));
            assertTrue(palaces.toString(), !palaces.isEmpty());
            if (type == 1) {
                firstPalaces = palaces.toString();
            }
            // The score widget of this type.
            LinearLayout scores = report.findViewById(R.id.line_data_type);
            // Type 2 lays out six score rows and every other type one.
            assertEquals(type == 2 ? 6 : 1, scores.getChildCount());
            // findFirst returns null when no such widget exists, and isInstance(null) is false, so
            // a missing widget fails here.
            assertTrue(type + "", widgets[type - 1].isInstance(findFirst(scores, widgets[type - 1])));
            // The free first section and the locked rest, with the lock footer.
            ListView list = report.findViewById(R.id.listview);
            assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            // The header count is the adapter index of the first section.
            int first = list.getHeaderViewsCount();
            // The reading is of the type's own topic: 2 wealth, 3 career, as the app names them.
            if (type == 2 || type == 3) {
                assertTrue(AppDriver.texts(list.getAdapter().getView(first, null, list)).toString().contains(type == 2 ? "财运分析·" : "事业分析·"));
            }
            assertEquals(View.GONE, list.getAdapter().getView(first, null, list).findViewById(R.id.line_lock).getVisibility());
            // Only the first section is free; the second already shows its lock.
            assertEquals(View.VISIBLE, list.getAdapter().getView(first + 1, null, list).findViewById(R.id.line_lock).getVisibility());
            View foot = foot(list);
            assertEquals(View.VISIBLE, foot.findViewById(R.id.line_lock).getVisibility());
            // The footer shows the lock row and hides the result text while locked.
            assertEquals(View.GONE, foot.findViewById(R.id.txt_ss_result).getVisibility());
        }
        // The mini chart changes with the type: the report that driver.find returns shows other
        // palaces than type 1 did.
        assertNotEquals(firstPalaces, AppDriver.texts(driver.find(MeasureXjActivity.class).findViewById(R.id.sg_lly4)).toString());
    }

    @Test
    public void unlockWithoutBalanceGoesToPay() {
        MeasureXjActivity report = openReport(driver, "3");
        // Tapping the footer's unlock row raises a confirm dialog; tv_done confirms it.
        foot(report.findViewById(R.id.listview)).findViewById(R.id.line_open_lock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        AppDriver.runUntil(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 10000);
        Intent pay = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(ChoosePayWayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives a non-empty order number made by /api/deblock.
        assertTrue(pay.getStringExtra("orderNum").length() > 0);
        assertTrue(backend.received.contains("/api/deblock"));
    }

    @Test
    public void aReportOpenedFromTheZiWeiHomeUnlocksForTheOwnPerson() {
        // Unlocking costs 15 here: 20 − 15 leaves the 5 checked below.
        account.rmb = 20;
        // As the home's circle menu opens it: the type only, no person.
        MeasureXjActivity report = driver.open(new Intent(AppDriver.app(), MeasureXjActivity.class).putExtra("type", "3"));
        ListView list = report.findViewById(R.id.listview);
        // Waits until sections exist beyond the header and footer, i.e. the reply has arrived.
        assertTrue(AppDriver.runUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 10000));
        foot(list).findViewById(R.id.line_open_lock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        // Once unlocked, the footer hides its lock row.
        assertTrue(AppDriver.runUntil(() -> foot(list).findViewById(R.id.line_lock).getVisibility() == View.GONE, 10000));
        assertEquals(5, account.rmb);
    }

    /**
     * Builds a fresh view for the last adapter position, the footer, so it reflects the adapter's
     * current state.
     */
    private static View foot(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /**
     * Depth-first search returning the view itself when it matches, else the first match among its
     * descendants, else null.
     */
    private static View findFirst(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
