/*
 * Opens the SS report, the double report and the special analysis screens directly for a person
 * saved with id "71". Each must echo the person, and each unlock with no balance must start
 * ChoosePayWayActivity. waitFor polls a TextView until it holds the person's name. unlockGoesToPay
 * clears the started queue, clicks, confirms the latest dialog and returns the pay intent.
 * paidReloads feeds that intent back as RESULT_OK and waits until the backend sees the report's
 * path again.
 */
package com.app.yz.BZProject.ui.activity.measure.ziwei;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.activity.measure.SSReportActivity;
import com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SS report, the double report and the special analysis: readings of the person, and unlock. */
@RunWith(RobolectricTestRunner.class)
public class SSDoubleReportActivityTest {

    private final AppDriver driver = new AppDriver(System.out);
    /**
     * Kept so paidReloads can clear and read the backend's received list.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        // No balance is set on this account, and every unlock below relies on that to reach the
        // pay screen.
        Backend.Account account = backend.createAccount("13800000078", "secret", true);
        AppDriver.storeLogin(account);
        Backend.Person person = new Backend.Person();
        person.id = "71";
        person.username = "李四";
        person.sex = "2";
        person.birthday = "1985-11-02 17:00:00";
        person.type = "1";
        account.persons.add(person);
    }

    private static TextView waitFor(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // The person's name is the sign that loading finished; the view is returned so callers can
        // check more of its text.
        assertTrue(AppDriver.runUntil(() -> view.getText().toString().contains("李四"), 10000));
        return view;
    }

    /** Presses an unlock button, confirms, and expects the pay screen (no balance); answers its intent. */
    private static Intent unlockGoesToPay(View button) {
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        button.performClick();
        // The latest dialog is taken to be the confirm; its prompt is not checked here.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        // The wait is not asserted; if nothing starts, getComponent in the check below throws.
        AppDriver.runUntil(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 10000);
        Intent pay = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(ChoosePayWayActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    /** The pay screen answers paid: the report is loaded again. */
    private void paidReloads(Activity report, Intent pay, String path) {
        // Cleared first so that only requests made after the result count; the report's path must
        // be sent again.
        backend.received.clear();
        // Hands the pay intent back as a RESULT_OK result to the report screen, which must then
        // load its data again.
        shadowOf(report).receiveResult(pay, Activity.RESULT_OK, null);
        assertTrue(AppDriver.runUntil(() -> backend.received.contains(path), 10000));
    }

    @Test
    public void theReadingsEchoThePersonAndUnlockGoesToPayThenReloads() {
        SSReportActivity ss = driver.open(new Intent(AppDriver.app(), SSReportActivity.class)
                .putExtra("report_id", "6").putExtra("list_id", "71").putExtra("other_type", "2").putExtra("title", "三世书"));
        waitFor(ss, R.id.txt_name);
        ListView sections = ss.findViewById(R.id.listview_ss_report);
        // The count minus headers must be 3, so the list must also carry no footer.
        assertEquals(3, sections.getAdapter().getCount() - sections.getHeaderViewsCount());
        View row = sections.getAdapter().getView(sections.getHeaderViewsCount(), null, sections);
        // line_lock being visible on the first section marks it as locked before payment.
        assertEquals(View.VISIBLE, row.findViewById(R.id.line_lock).getVisibility());
        paidReloads(ss, unlockGoesToPay(row.findViewById(R.id.line_open_lock)), "/api/ziweiziweixiangjie");

        SSDoubleReportActivity twin = driver.open(new Intent(AppDriver.app(), SSDoubleReportActivity.class)
                .putExtra("lock_id", "21").putExtra("list_id", "71").putExtra("type", "1").putExtra("server_id", "30").putExtra("title", "大运流年双报告"));
        // The lock title renders sex "2" as 女 and the birth in 公历 form, inside full-width
        // parentheses.
        assertTrue(waitFor(twin, R.id.txt_lock_title).getText().toString().contains("（女，公历 1985年11月02日 17时）"));
        assertEquals(View.VISIBLE, twin.findViewById(R.id.line_lock).getVisibility());
        paidReloads(twin, unlockGoesToPay(twin.findViewById(R.id.line_open_lock)), "/api/liuniandayun");

        SpecialAnalysisActivity special = driver.open(new Intent(AppDriver.app(), SpecialAnalysisActivity.class)
                .putExtra("list_id", "71").putExtra("id", "15").putExtra("name", "子女专项"));
        // content1 holds both the person's name and the analysis name given in the name extra.
        assertTrue(waitFor(special, R.id.content1).getText().toString().contains("子女专项"));
        // content2 stays GONE while the analysis is locked.
        assertEquals(View.GONE, special.findViewById(R.id.content2).getVisibility());
        // The returned pay intent is not fed back here, so no reload is checked for this screen.
        unlockGoesToPay(special.findViewById(R.id.line_open_lock));
    }
}
