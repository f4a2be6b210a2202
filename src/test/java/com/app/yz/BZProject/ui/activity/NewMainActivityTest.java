/*
 * Exercises NewMainActivity after a logged-in launch: tab switching, the shop tab, the double-back
 * exit, the update check with its download dialog, and the launch ad with its cached image. The
 * backend's publishedVersion, updateInfo and updateForced fields are set before the screen opens,
 * because they shape the reply the screen reads on start. shown searches Robolectric's
 * shown-dialog list, and backend.received is used to count which paths the app requested.
 */
package com.app.yz.BZProject.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.TJApplication;
import com.app.yz.BZProject.ui.activity.common.AdvActivity;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.activity.common.WelcomeActivity;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.DownFileProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    private Backend backend;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
    }

    /** Starts the app logged in and follows it to the main screen (and whatever it opens on top). */
    private NewMainActivity startLoggedIn() {
        // Creates the same phone's account on every call, so each test calls this at most once.
        AppDriver.storeLogin(backend.createAccount("13800000051", "secret51", true));
        driver.open(WelcomeActivity.class);
        driver.follow(1500, 15000);
        NewMainActivity main = driver.find(NewMainActivity.class);
        assertNotNull(main);
        return main;
    }

    /** The newest shown dialog of a type, or null. */
    private static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        // Keeps the last matching dialog still showing, so a newer dialog of the same type wins
        // over an older one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    private static boolean visible(NewMainActivity main, int fragment) {
        // findFragmentById returns null for a fragment that is not present, which would throw here
        // rather than return false.
        return main.getSupportFragmentManager().findFragmentById(fragment).isVisible();
    }

    @Test
    public void tabsSwitchFragmentsOpenTheShopAndBackTwiceLeaves() {
        NewMainActivity main = startLoggedIn();
        assertTrue(visible(main, R.id.fragment_home));
        assertFalse(visible(main, R.id.fragment_me));
        shadowOf(AppDriver.app()).clearNextStartedActivities();

        main.findViewById(R.id.home_index2).performClick();
        AppDriver.run(100);
        assertTrue(visible(main, R.id.fragment_me));
        assertFalse(visible(main, R.id.fragment_home));
        // The me tab hides the title bar, and returning to the home tab below must show it again.
        assertEquals(View.GONE, main.findViewById(R.id.title_root).getVisibility());
        assertTrue(main.findViewById(R.id.home_index2).isSelected());

        main.findViewById(R.id.home_index3).performClick();
        // The third tab switches no fragment; it starts the web screen on the backend root plus
        // "shop/".
        Intent shop = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(backend.root() + "shop/", shop.getStringExtra("url"));

        main.findViewById(R.id.home_index1).performClick();
        AppDriver.run(100);
        assertTrue(visible(main, R.id.fragment_home));
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_root).getVisibility());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second back after 2 s only warns again; within 2 s it leaves.
        AppDriver.advance(Duration.ofMillis(2100));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        AppDriver.advance(Duration.ofMillis(2100));
    }

    @Test
    public void aNewVersionShowsItsInfoAndOkDownloadsItWithProgress() {
        backend.publishedVersion = "3.1";
        backend.updateInfo = "1. 新增八字排盘";
        startLoggedIn();

        CommonDialog dialog = shown(CommonDialog.class);
        assertNotNull(dialog);
        assertEquals("1. 新增八字排盘", dialog.getmContent().getText().toString());
        // Confirming the update shows a DownFileProgressDialog, which closes itself once the
        // download ends.
        dialog.findViewById(R.id.tv_done).performClick();

        DownFileProgressDialog progress = shown(DownFileProgressDialog.class);
        assertNotNull(progress);
        assertTrue(AppDriver.runUntil(() -> !progress.isShowing(), 10000));
        // The download path is built from the published version, so "3.1" requests
        // /img/app-3.1.apk.
        assertTrue(backend.received.contains("/img/app-3.1.apk"));
        assertEquals("下载进度:100%", ((TextView) progress.findViewById(R.id.tv_content)).getText().toString());
        // The file is no APK signed as this app: it is not kept in the temp folder nor installed.
        File[] temp = new File(TJApplication.getTempDataPath()).listFiles();
        assertEquals(0, temp == null ? 0 : temp.length);
        Intent next;
        // Drains every started intent, so that no intent to view the downloaded file can hide
        // behind another one.
        while ((next = shadowOf(AppDriver.app()).getNextStartedActivity()) != null) {
            assertFalse(Intent.ACTION_VIEW.equals(next.getAction()));
        }
    }

    @Test
    public void theSameVersionShowsNothingAndAForcedUpdateCannotBeDismissed() {
        AppDriver.storeLogin(backend.createAccount("13800000052", "secret52", true));
        driver.open(NewMainActivity.class);
        // Waits for the update request, then 300 ms for its reply to be handled, before asserting
        // that a same-version reply shows no dialog.
        assertTrue(AppDriver.runUntil(() -> backend.received.contains("/api/updateapp"), 5000));
        AppDriver.run(300);
        assertNull(shown(CommonDialog.class));

        backend.publishedVersion = "3.2";
        backend.updateForced = "1";
        driver.open(NewMainActivity.class);
        assertTrue(AppDriver.runUntil(() -> shown(CommonDialog.class) != null, 5000));
        CommonDialog dialog = shown(CommonDialog.class);
        // A forced update hides the close view and keeps the dialog up through a full back key
        // press, down and up.
        assertEquals(View.GONE, dialog.getmCloseV().getVisibility());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theLaunchAdIsDownloadedThenShownWithItsCountdownAndOpensLaterFromTheCache() {
        NewMainActivity main = startLoggedIn();
        AdvActivity ad = driver.find(AdvActivity.class);
        assertNotNull(ad);
        File[] images = new File(TJApplication.getImageDataPath()).listFiles();
        // Exactly one image is cached, and the ad screen receives that file's path together with
        // its title.
        assertEquals(1, images.length);
        assertEquals(images[0].getPath(), ad.getIntent().getStringExtra("file"));
        assertEquals("今日运势", ad.getIntent().getStringExtra("h5title"));
        TextView skip = ad.findViewById(R.id.cross_text);
        // The countdown starts at three seconds and reads two after one second; tapping it
        // finishes the ad at once.
        assertEquals("3秒跳过", skip.getText().toString());
        AppDriver.advance(Duration.ofSeconds(1));
        assertEquals("2秒跳过", skip.getText().toString());
        skip.performClick();
        assertTrue(ad.isFinishing());

        // The next start finds the image cached: no download, the ad opens after a second.
        int downloads = java.util.Collections.frequency(backend.received, "/img/" + "ad/" + images[0].getName());
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        driver.open(NewMainActivity.class);
        // The second /api/guanggaoimg request shows that the second start has asked for the ad
        // again.
        assertTrue(AppDriver.runUntil(() -> backend.received.contains("/api/guanggaoimg")
                && java.util.Collections.frequency(backend.received, "/api/guanggaoimg") == 2, 5000));
        AppDriver.run(300);
        // 300 ms after the reply nothing has started yet; only after a further 1000 ms does the ad
        // open, with the same cached file.
        assertNull(shadowOf(AppDriver.app()).peekNextStartedActivity());
        AppDriver.advance(Duration.ofMillis(1000));
        Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(AdvActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(images[0].getPath(), next.getStringExtra("file"));
        assertEquals(downloads, java.util.Collections.frequency(backend.received, "/img/" + "ad/" + images[0].getName()));
    }
}
