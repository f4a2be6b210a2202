/*
 * Tests the share sheet that EightIndexActivity's title button opens. setUp logs in an account and
 * runs WelcomeActivity so the config reply sets the roots of every call. install registers a
 * package with the package manager, so the dialog sees the client as present. openShareSheet opens
 * the sheet and checks the share link before it returns the row of platform buttons. The tests
 * then check which shares the backend hears of: a logged-in share is reported with its type, and a
 * share made while logged out is not reported.
 */
package com.app.yz.BZProject.ui.dialog;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.ui.activity.common.WelcomeActivity;
import com.app.yz.BZProject.ui.activity.measure.EightIndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.AppDriver;
import standin.Backend;
import standin.MainCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private Backend backend;
    private Backend.Account account;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        account = backend.createAccount("13800000081", "secret81", true);
        AppDriver.storeLogin(account);
        // The app's start: the config reply gives the roots of every call.
        driver.open(WelcomeActivity.class);
        // Lets the welcome screen's startup run and follows what it opens, so later screens have
        // the roots from the config reply.
        driver.follow(1500, 15000);
    }

    /**
     * Adds a package with just this name, which is enough for the app to treat that client as
     * installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(AppDriver.app().getPackageManager()).installPackage(info);
    }

    /** Opens a screen with a share button and opens its share sheet; returns the platform row. */
    private ViewGroup openShareSheet() {
        EightIndexActivity screen = driver.open(EightIndexActivity.class);
        screen.findViewById(R.id.iv_title_right1).performClick();
        // The dialog is read from a static field that ActivityJumpUtil sets when it shows the
        // sheet.
        ShareDialog dialog = ActivityJumpUtil.shareDialog;
        assertTrue(dialog.isShowing());
        // The link carries the user's phone and uid.
        assertTrue(dialog.getmShareUrl(), dialog.getmShareUrl().endsWith("share/bazi?mobile=" + account.mobile + "&uid=" + account.uid));
        return dialog.findViewById(R.id.content_view);
    }

    private static View platform(ViewGroup row, String tag) {
        // Each platform button carries its index as a String tag.
        return row.findViewWithTag(tag);
    }

    @Test
    public void sharingToWeChatWhileLoggedInReportsTheShareType() {
        install("com.tencent.mm");
        ViewGroup row = openShareSheet();

        platform(row, "0").performClick();

        assertTrue(AppDriver.runUntil(() -> !MainCalls.of(backend).shares(account).isEmpty(), 5000));
        // The backend records one share of type "16" for the account.
        assertEquals(Collections.singletonList("16"), MainCalls.of(backend).shares(account));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // A finished share closes the sheet.
        assertFalse(ActivityJumpUtil.shareDialog.isShowing());
    }

    @Test
    public void aMissingClientSharesNothingAndALoggedOutShareIsNotReported() {
        // The QQ package is not installed yet, so tag "2" only shows the install toast.
        platform(openShareSheet(), "2").performClick();
        AppDriver.run(300);
        assertEquals("请下载安装QQ", ShadowToast.getTextOfLatestToast());

        install("com.tencent.mobileqq");
        // Marks the user as logged out in shared preferences before the next share.
        AppSharedper.getInstance().putBoolean("isLogin", false);
        platform(openShareSheet(), "3").performClick();
        assertTrue(AppDriver.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        AppDriver.run(300);
        // The share still succeeds on the device, but the logged-out state keeps it from reaching
        // /api/shareback.
        assertTrue(MainCalls.of(backend).shares(account).isEmpty());
        assertFalse(backend.received.contains("/api/shareback"));
    }
}
