/*
 * Checks the report list and the report detail screen. A finished report must open its web page,
 * built from the backend root, the service id and the report id. A report whose isLook is "2" must
 * start nothing. The detail test opens every type from 4 to 13 in turn and requires the title, the
 * person's name, the reading line and more than one row each time.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.content.Intent;
import android.widget.ListView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.AppDriver;
import standin.MeCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XjReportListActivityTest extends MeTestBase {

    @Test
    public void finishedReportsOpenAsAWebPageAndOthersDoNot() {
        MeCalls.Report finished = me.addReport(account, "4", "八字精批", "李四", "1", "1991年3月7日");
        // isLook "2" makes this second report one that must not open.
        me.addReport(account, "6", "择日", "李四", "1", "1991年3月7日").isLook = "2";
        XjReportListActivity screen = driver.open(XjReportListActivity.class);
        ListView list = screen.findViewById(R.id.listview);
        // Two items means no header or footer, so positions match the order the reports were
        // added.
        waitFor(() -> list.getAdapter().getCount() == 2);

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // A null next activity shows the tap on the unfinished report started nothing.
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent page = next();
        assertEquals(NewWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.root() + "h5/mysteryreport/" + finished.serviceid + "/" + finished.id, page.getStringExtra("url"));
    }

    @Test
    public void theDetailShowsEachReportType() {
        // Ten types, 4 to 13 inclusive, and each gets its own detail screen.
        for (int type = 4; type <= 13; type++) {
            MeCalls.Report report = me.addReport(account, String.valueOf(type), "报告" + type, "李四", "1", "1991年3月7日");
            XjReportDetailActivity detail = driver.open(new Intent(AppDriver.app(), XjReportDetailActivity.class)
                    .putExtra("type", report.type).putExtra("id", report.id));
            waitFor(() -> ("报告" + report.type).equals(AppDriver.title(detail)));
            ListView list = detail.findViewById(R.id.listview);
            List<String> texts = AppDriver.texts(list.getAdapter().getView(0, null, list));
            // The message shows the type and the texts found, so a failure names the report type
            // that broke.
            assertTrue(report.type + ": " + texts, texts.contains("李四") && texts.contains("为李四解读报告" + report.type));
            assertTrue(report.type, list.getAdapter().getCount() > 1);
        }
    }
}
