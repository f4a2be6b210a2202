/*
 * Tests the activity list screen: loading, pull-to-refresh, where a tap on each row leads, and the
 * login prompt when logged out. setUp runs the full app start first, because the config reply
 * supplies the roots behind every call and page. openList waits for the four rows the backend
 * serves and then empties the started-activity queue, so that tap sees only the intent its own
 * click starts.
 */
package com.app.yz.BZProject.ui.activity.common;

import android.content.Intent;
import android.widget.ListView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.ui.activity.me.XuanbiActivity;
import com.app.yz.BZProject.ui.dialog.LoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActiveListActivityTest {

    private Backend backend;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        AppDriver.storeLogin(backend.createAccount("13800000091", "secret91", true));
        // The app's start: the config reply gives the roots of every call.
        driver.open(WelcomeActivity.class);
        driver.follow(1500, 15000);
    }

    private ListView openList() {
        ActiveListActivity screen = driver.open(ActiveListActivity.class);
        ListView list = screen.findViewById(R.id.active_listview);
        // Footer views are counted by getCount, so they are subtracted to compare only the four
        // data rows.
        assertTrue(AppDriver.runUntil(() -> list.getCount() - list.getFooterViewsCount() == 4, 5000));
        assertEquals("活动", AppDriver.title(screen));
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        return list;
    }

    /**
     * What a finger pulling the list down far enough does: the frame calls its refresh handler
     * (the frame's own scroll animation never ends on the paused test clock, so it is left out).
     */
    private static void pullDown(PtrFrameLayout frame) throws Exception {
        // Reads the library's private mPtrHandler field by name; if that field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
    }

    private static Intent tap(ListView list, int position) {
        // Each click gets a freshly built row view, and the position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Returns null when the tap started nothing, as when a login prompt is shown instead.
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }

    @Test
    public void pullToRefreshLoadsTheActivitiesAndATapOpensWhatItsTypeAndIdSay() throws Exception {
        ListView list = openList();
        pullDown(driver.find(ActiveListActivity.class).findViewById(R.id.ptr_layout));
        // The first /api/active request came from opening the screen, so a count of two proves the
        // pull triggered a reload.
        assertTrue(AppDriver.runUntil(() -> Collections.frequency(backend.received, "/api/active") == 2, 5000));

        // Rows in order: 0 opens XuanbiActivity, 1 opens the VIP page, 2 opens the lottery page
        // with id=7, and 3 leaves the app through ACTION_VIEW on its URL.
        assertEquals(XuanbiActivity.class.getName(), tap(list, 0).getComponent().getClassName());
        Intent vip = tap(list, 1);
        assertEquals(NewWebViewActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(backend.root() + "h5/vip", vip.getStringExtra("url"));
        assertEquals(backend.root() + "h5/active/lottery?id=7", tap(list, 2).getStringExtra("url"));
        Intent outside = tap(list, 3);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(backend.root() + "h5/outside", outside.getDataString());
    }

    @Test
    public void aTapAsksForLoginWhenLoggedOut() {
        // Logged out before the screen opens; the list still loads its four rows, but a tap starts
        // nothing and shows a LoginDialog.
        AppSharedper.getInstance().putBoolean("isLogin", false);
        ListView list = openList();

        assertNull(tap(list, 0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
