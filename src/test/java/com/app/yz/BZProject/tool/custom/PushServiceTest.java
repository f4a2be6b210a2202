/*
 * Runs PushService against the backend's per-account online-report counter. setUp logs in, sets
 * the config's online interval to one second and brings the app up to its main screen.
 * setForeground fakes the process list that ActivityManager reports, which makes the app appear in
 * the foreground or cached. The tests count account.onlineReports and backend.received, and
 * tearDown clears isLogin and runs the clock so that the report loop stops before the next test.
 */
package com.app.yz.BZProject.tool.custom;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.NewMainActivity;
import com.app.yz.BZProject.ui.activity.common.WelcomeActivity;
import com.app.yz.BZProject.ui.activity.login.LoginAvtivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    private Backend backend;
    private Backend.Account account;
    private final AppDriver driver = new AppDriver(System.out);

    /** Logged in, the config's "online" at 1 second, started from the app's start to the main screen. */
    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        // Set before the app starts, so that the config reply carries a one-second interval and
        // three reports fit within the waits below.
        backend.onlineSeconds = "1";
        account = backend.createAccount("13800000051", "secret51", true);
        AppDriver.storeLogin(account);
        driver.open(WelcomeActivity.class);
        driver.follow(1500, 15000);
    }

    /** Ends the report loop: it runs while logged in. */
    @After
    public void tearDown() {
        AppSharedper.getInstance().putBoolean("isLogin", false);
        AppDriver.run(1200);
    }

    /**
     * Replaces the whole shadowed process list with one entry named after this app's package, so
     * the only importance the service can find is the one chosen here.
     */
    private static void setForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = AppDriver.app().getPackageName();
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) AppDriver.app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void reportsOnlineAtTheConfigsIntervalOnlyInTheForeground() {
        setForeground(true);
        Robolectric.setupService(PushService.class);

        assertTrue(AppDriver.runUntil(() -> account.onlineReports >= 1, 5000));
        // Counted from the first report: reaching three needs two more intervals, which should be
        // 2000 ms, and the test asserts at least 1500 ms.
        long first = System.currentTimeMillis();
        assertTrue(AppDriver.runUntil(() -> account.onlineReports >= 3, 6000));
        assertTrue("two intervals of 1 s", System.currentTimeMillis() - first >= 1500);

        setForeground(false);
        // The first 1200 ms let a report already under way finish before the count is taken; the
        // next 2200 ms span more than two intervals and must add none.
        AppDriver.run(1200);
        long inBackground = account.onlineReports;
        AppDriver.run(2200);
        assertEquals(inBackground, account.onlineReports);

        setForeground(true);
        // Going back to the foreground must restart reporting within three seconds.
        assertTrue(AppDriver.runUntil(() -> account.onlineReports > inBackground, 3000));
    }

    @Test
    public void aSessionRefusedElsewhereShowsTheDialogAndItsButtonOpensTheLoginScreen() {
        setForeground(true);
        // Gives the account a session id other than the one stored at login, which is the case the
        // test name calls a session refused elsewhere.
        account.sessionid = "taken-by-another-login";
        Robolectric.setupService(PushService.class);

        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String content = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(content, content.contains("别处登录"));
        // The refusal must already have cleared the login flag (the default true would reveal a
        // missing key) and the stored uid.
        assertFalse(AppSharedper.getInstance().getBoolean("isLogin", true));
        assertEquals("", UserSharedper.getInstance().getUid());

        dialog.findViewById(R.id.tv_done).performClick();
        assertFalse(dialog.isShowing());
        // Tapping the dialog's button must close the main screen and lead on to the login screen.
        assertTrue(driver.find(NewMainActivity.class) == null);
        assertTrue(driver.follow(1000, 10000) instanceof LoginAvtivity);
        long reports = backend.received.stream().filter("/api/useronline"::equals).count();
        AppDriver.run(1500);
        // No /api/useronline call may arrive during 1500 ms after logout, more than one interval,
        // so the loop has stopped.
        assertEquals(reports, backend.received.stream().filter("/api/useronline"::equals).count());
    }
}
