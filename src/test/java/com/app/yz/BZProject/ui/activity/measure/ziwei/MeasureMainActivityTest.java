/*
 * Walks all four tabs of MeasureMainActivity in a single test for one saved person with id "41".
 * Star cards lead to MyMainStarDetailActivity, the chart tab draws the palaces, and the analysis
 * tab starts the report, SS report, double report, special analysis and order screens. The service
 * tab leads through MeasureServiceDetailActivity to the order screen. Each start is read through
 * next(), which waits for the queue and takes one intent; the queue is never cleared, so taps and
 * reads must stay in step. Most waits here are not asserted, so a timeout shows only at the
 * assertion that follows.
 */
package com.app.yz.BZProject.ui.activity.measure.ziwei;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.activity.measure.MeasureXjActivity;
import com.app.yz.BZProject.ui.activity.measure.SSReportActivity;
import com.app.yz.BZProject.ui.activity.pay.OrderSureMeasureActivity;
import com.app.yz.BZProject.ui.views.CustomTablayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeasureMainActivityTest {

    private Backend backend;
    private Backend.Person person;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        // The person below is added to this account, and the screen is later opened with that
        // person's id as list_id.
        Backend.Account account = backend.createAccount("13800000073", "secret", true);
        AppDriver.storeLogin(account);
        person = new Backend.Person();
        person.id = "41";
        person.username = "张三";
        person.sex = "1";
        person.birthday = "1990-05-20 08:00:00";
        person.type = "1";
        account.persons.add(person);
    }

    private Intent next() {
        // The wait's result is ignored; if nothing was started, getNextStartedActivity returns
        // null and the caller's getComponent throws.
        AppDriver.runUntil(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 10000);
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }

    @Test
    public void theFourTabsOpenStarDetailChartReportsAndServiceDetail() {
        MeasureMainActivity main = driver.open(new Intent(AppDriver.app(), MeasureMainActivity.class).putExtra("list_id", "41"));
        // Star cards: a tap opens that star's detail, which reads it for this palace.
        GridView stars = main.findViewById(R.id.gridview_star);
        // Three star cards are expected; the text of card 0 is kept so the detail can be matched
        // against it.
        AppDriver.runUntil(() -> stars.getAdapter().getCount() == 3, 10000);
        String star = AppDriver.texts(stars.getAdapter().getView(0, null, stars)).toString();
        stars.performItemClick(null, 0, 0);
        MyMainStarDetailActivity detail = (MyMainStarDetailActivity) driver.followNext();
        TextView starName = detail.findViewById(R.id.txt_zhuxing_name);
        AppDriver.runUntil(() -> starName.getText().length() > 0, 10000);
        // The detail's star name must appear inside the card's text, and that card text is the
        // failure message.
        assertTrue(star, star.contains(starName.getText()));
        // The description must state the star's placement, which shows it was read for this
        // person's chart.
        assertTrue(((TextView) detail.findViewById(R.id.txt_zhuxing_desc)).getText().toString().contains("紫微在"));

        // The chart: the twelve palaces are drawn for this person.
        CustomTablayout tabs = main.findViewById(R.id.tablayout);
        tabs.setSelect(1);
        TextView name = main.findViewById(R.id.zw_zg_name);
        // The chart header is awaited until it holds the person's name, and only then is the
        // palace content checked.
        AppDriver.runUntil(() -> name.getText().toString().contains("张三"), 10000);
        assertTrue(AppDriver.texts(main.findViewById(R.id.sg_content_lly)).contains("命宫"));

        // Analysis: a report, the SS report, the two advanced reports, a special analysis, the order.
        tabs.setSelect(2);
        GridView reports = main.findViewById(R.id.gridview_analysis1);
        AppDriver.runUntil(() -> reports.getAdapter().getCount() == 6, 10000);
        // Positions 2 and 5 both pass id 0 yet start different screens, so the listener goes by
        // position.
        reports.performItemClick(null, 2, 0);
        Intent report = next();
        assertEquals(MeasureXjActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("3", report.getStringExtra("report_id"));
        assertEquals("41", report.getStringExtra("list_id"));
        reports.performItemClick(null, 5, 0);
        assertEquals(SSReportActivity.class.getName(), next().getComponent().getClassName());
        // line_report2 stays reachable on this tab without a scroll; the double report it starts
        // carries its own lock_id.
        main.findViewById(R.id.line_report2).performClick();
        Intent twin = next();
        assertEquals(SSDoubleReportActivity.class.getName(), twin.getComponent().getClassName());
        assertEquals("24", twin.getStringExtra("lock_id"));
        ((GridView) main.findViewById(R.id.gridview_analysis2)).performItemClick(null, 1, 0);
        Intent special = next();
        assertEquals(SpecialAnalysisActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("15", special.getStringExtra("id"));
        // Order from the analysis tab; only the target class is checked, not its extras.
        main.findViewById(R.id.txt_create).performClick();
        assertEquals(OrderSureMeasureActivity.class.getName(), next().getComponent().getClassName());

        // Yearly services: "more" on a row opens its detail, and the detail leads to the order screen.
        tabs.setSelect(3);
        ListView services = main.findViewById(R.id.listview_service);
        // Four yearly service rows are expected; row 1 is then built and its "more" pressed.
        AppDriver.runUntil(() -> services.getAdapter().getCount() == 4, 10000);
        View row = services.getAdapter().getView(1, null, services);
        row.findViewById(R.id.txt_check_more).performClick();
        MeasureServiceDetailActivity service = (MeasureServiceDetailActivity) driver.followNext();
        TextView title = service.findViewById(R.id.txt_title);
        // The title is awaited until it holds the person's name, then checked for the service
        // name.
        AppDriver.runUntil(() -> title.getText().toString().contains("张三"), 10000);
        assertTrue(title.getText().toString().contains("事业财运详批"));
        service.findViewById(R.id.txt_create).performClick();
        Intent order = next();
        assertEquals(OrderSureMeasureActivity.class.getName(), order.getComponent().getClassName());
        // The server_id differs from the one in the service list test, though both come from row 1
        // of a list.
        assertEquals("2", order.getStringExtra("server_id"));
        assertEquals("41", order.getStringExtra("list_id"));
    }
}
