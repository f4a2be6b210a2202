/*
 * Opens EightReportActivity directly, with the extras the BaZi main screen passes, for a person
 * saved with list_id "601". The first test unlocks report "30" by posting to api/deblock through
 * BaziFixture before opening the screen. It then checks the sections, the name header, the live
 * chart screen and the order intent. The second test opens report "38" with no unlock and expects
 * a refusal toast with nothing drawn. The open helper fixes list_id, so only the lock id and the
 * name vary.
 */
package com.app.yz.BZProject.ui.activity.measure.bazi;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.activity.measure.BaziFixture;
import com.app.yz.BZProject.ui.activity.pay.OrderSureMeasureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EightReportActivityTest {

    private Backend backend;
    private Backend.Account account;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        account = BaziFixture.login(backend, "13800000806");
        // The person exists before any screen opens, because the report and the live chart both
        // load it by list_id.
        BaziFixture.person(account, "601", "吴九", "2", "1985-08-15 03:00:00");
    }

    /** The report screen as the BaZi main screen opens it. */
    private EightReportActivity open(String lockId, String name) {
        // Only the three extras shown are given; the screen reads its title from name.
        return driver.open(new Intent(AppDriver.app(), EightReportActivity.class)
                .putExtra("name", name).putExtra("lock_id", lockId).putExtra("list_id", "601"));
    }

    @Test
    public void anUnlockedReportShowsItsSectionsTheLiveChartAndTheOrderScreen() throws Exception {
        // The balance is set before the post so that the unlock it performs can be paid.
        account.rmb = 20;
        // The raw response must contain a code of 200; the unlock is done on the backend before
        // the screen ever loads.
        assertTrue(BaziFixture.post(backend, account, "api/deblock", "lock_type", "30", "list_id", "601").contains("\"code\":200"));

        EightReportActivity report = open("30", "性格分析");
        LinearLayout sections = report.findViewById(R.id.line_eight_content);
        // The six sections are added as children of line_eight_content after loading, so the count
        // is awaited.
        assertTrue(AppDriver.runUntil(() -> sections.getChildCount() == 6, 5000));
        assertEquals("性格分析", AppDriver.title(report));
        assertEquals("吴九", BaziFixture.text(report, R.id.txt_name));
        // The result line must start with the person's name followed by 日主.
        assertTrue(BaziFixture.text(report, R.id.txt_ss_result).startsWith("吴九日主"));
        assertTrue(AppDriver.texts(sections).contains("性格分析总论"));

        // Cleared so that followNext gets the live chart screen and not an earlier start.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        report.findViewById(R.id.line_live_pan).performClick();
        EightLivePanActivity live = (EightLivePanActivity) driver.followNext();
        // 1985-08-15 03h: 乙丑 year, 乙酉 month (by their numbers).
        assertTrue(AppDriver.runUntil(() -> "乙".equals(BaziFixture.text(live, R.id.tv_5_2)), 5000));
        assertEquals("酉", BaziFixture.text(live, R.id.tv_6_3));

        // The intent is read straight after the click with no wait, so the order screen must start
        // at once.
        report.findViewById(R.id.txt_create).performClick();
        Intent order = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(OrderSureMeasureActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("23", order.getStringExtra("server_id"));
        assertEquals("601", order.getStringExtra("list_id"));
    }

    @Test
    public void aLockedReportIsRefusedAndTheAdvancedReportsHideTheOrderBar() {
        EightReportActivity locked = open("38", "流年运势");
        assertTrue(AppDriver.runUntil(() -> "请先解锁该报告".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Zero children means the refused report drew no sections at all.
        assertEquals(0, ((LinearLayout) locked.findViewById(R.id.line_eight_content)).getChildCount());
        // The order bar must be GONE on this report, not merely empty.
        assertEquals(View.GONE, locked.findViewById(R.id.line_report_bottom).getVisibility());
    }
}
