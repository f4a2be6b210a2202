/*
 * Checks MeasureServiceActivity's category tabs, its service detail and a jump by id. The list
 * shows two services per category, and selecting tab 1 refills it. "More" on row 1 opens
 * MeasureServiceDetailActivity, whose create button starts the order screen.
 * ActivityJumpUtil.jumpById with 2059 opens a new list screen already on the second category. Only
 * a logged-in account is set up and no person is added, so the titles are matched by their
 * endings.
 */
package com.app.yz.BZProject.ui.activity.measure.ziwei;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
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
public class MeasureServiceActivityTest {

    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        Backend backend = AppDriver.begin();
        // Only a login is needed; no person is added for this screen.
        AppDriver.storeLogin(backend.createAccount("13800000080", "secret", true));
    }

    private static String title(ListView list, int row) {
        // Builds a new row on every call, so inside a wait it reflects the current data rather
        // than a stale view.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void categoriesListTheirServicesAndTheDetailLeadsToTheOrder() {
        MeasureServiceActivity services = driver.open(MeasureServiceActivity.class);
        ListView list = services.findViewById(R.id.listview_service);
        assertTrue(AppDriver.runUntil(() -> list.getAdapter().getCount() == 2, 10000));
        assertTrue(title(list, 0).endsWith("流年运势详批"));

        ((CustomTablayout) services.findViewById(R.id.tablayout)).setSelect(1);
        // Awaited because the list is refilled after the tab change; row 0 must then end with the
        // second category's service name.
        assertTrue(AppDriver.runUntil(() -> title(list, 0).endsWith("事业财运详批"), 10000));

        list.getAdapter().getView(1, null, list).findViewById(R.id.txt_check_more).performClick();
        MeasureServiceDetailActivity detail = (MeasureServiceDetailActivity) driver.followNext();
        TextView desc = detail.findViewById(R.id.txt_price);
        // The price text is awaited as a sign that the detail finished loading before create is
        // pressed.
        assertTrue(AppDriver.runUntil(() -> desc.getText().length() > 0, 10000));
        detail.findViewById(R.id.txt_create).performClick();
        // Read straight after the click with no wait, so the order screen must start at once.
        Intent order = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(OrderSureMeasureActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("4", order.getStringExtra("server_id"));
        // The title extra is the name of row 1 in the second category.
        assertEquals("健康运势详批", order.getStringExtra("title"));

        // Id 2059 opens the services on the second category.
        ActivityJumpUtil.jumpById(services, 2059);
        // jumpById starts a new screen from the given one, and followNext returns it.
        MeasureServiceActivity second = (MeasureServiceActivity) driver.followNext();
        ListView secondList = second.findViewById(R.id.listview_service);
        assertTrue(AppDriver.runUntil(() -> secondList.getAdapter().getCount() == 2 && title(secondList, 0).endsWith("事业财运详批"), 10000));
        // getSelectIndex shows that the tab bar itself moved to index 1, not just the list
        // contents.
        assertEquals(1, ((CustomTablayout) second.findViewById(R.id.tablayout)).getSelectIndex());
    }
}
