/*
 * Before each test, setUp signs in one account with a known name, sex and birthday, so the Me
 * screens load real data from the Backend. Helpers then drive those screens: next and follow
 * consume the activities the app started, in order, and open hands each one to Robolectric with
 * the pull-to-refresh animation cut to zero. waitFor and waitForToast advance the app until a
 * condition holds, failing after 10 s. The dialog, chooseRow and pickImage helpers act for the
 * user inside dialogs and the gallery.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.activity.NewMainActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.AppDriver;
import standin.Backend;
import standin.MeCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the Me screens' tests share: a logged-in account on the stand-in and ways to drive the screens. */
abstract class MeTestBase {

    /**
     * Set again by every setUp; tests read its received paths and its root address.
     */
    Backend backend;
    /**
     * Access to the account's addresses and feedback held by the Backend.
     */
    MeCalls me;
    Backend.Account account;
    final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        me = MeCalls.of(backend);
        // The initial username, sex and birthday are set before storeLogin, and tests compare
        // against them.
        account = backend.createAccount("13800000601", "secret6", true);
        account.username = "李四";
        account.sex = "1";
        account.birthday = "1991-03-07 08:00:00";
        AppDriver.storeLogin(account);
    }

    /** The Me tab of the main screen, as the app shows it logged in. */
    View meTab() {
        NewMainActivity main = driver.open(NewMainActivity.class);
        main.findViewById(R.id.home_index2).performClick();
        // The Me tab's fragment view; its header and name views are what the tests click and read.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_me).getView();
    }

    static void waitFor(BooleanSupplier condition) {
        // Fails the test if the condition doesn't hold within 10 000 ms.
        assertTrue(AppDriver.runUntil(condition, 10000));
    }

    /** The next activity the app started (waiting for it), or fails. */
    static Intent next() {
        // peek waits without consuming and get then consumes, so successive calls return the
        // started intents in order.
        waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }

    /** Opens the next activity the app started, checking its type. */
    <T extends Activity> T follow(Class<T> type) {
        Intent intent = next();
        // The class check comes before opening, so a wrong screen fails naming both classes.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Opens a screen as Android would; a pull-to-refresh frame on it pulls without its scroll
     * animation, which the paused looper's clock would never end.
     */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        // Only create() runs first, so the frame exists and its durations are set before start and
        // resume can post the first pull.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        View ptr = controller.get().findViewById(R.id.ptr_layout);
        if (ptr instanceof PtrFrameLayout) {
            ((PtrFrameLayout) ptr).setDurationToClose(0);
            ((PtrFrameLayout) ptr).setDurationToCloseHeader(0);
        }
        T screen = controller.start().postCreate(null).resume().visible().get();
        // Recorded in the driver's opened list so that driver lookups see screens opened here too.
        driver.opened.add(screen);
        // The frame's first pull is posted 100 ms on, once the screen is laid out.
        AppDriver.run(100);
        // Then moves the clock a further 150 ms so that work posted by that pull comes due.
        AppDriver.advance(Duration.ofMillis(150));
        return screen;
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if no dialog has been shown yet.
        assertNotNull(dialog);
        return dialog;
    }

    /** Chooses a row of the list dialog that is showing. */
    static void chooseRow(int position) {
        ListView list = dialog().findViewById(R.id.seting_dialog_listview);
        // Clicks through performItemClick with a freshly built row and the position passed both as
        // position and as id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Plays the gallery's part: answers the pick that the screen started with an image file. */
    File pickImage(Activity screen, String name) throws Exception {
        // Consumes the screen's next start-for-result and requires it to be a pick.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = new File(screen.getCacheDir(), name + ".png");
        // The image is read from the Backend's img path into the screen's cache directory;
        // try-with-resources closes both streams.
        try (InputStream in = new URL(backend.root() + "img/" + name + ".png").openStream();
             FileOutputStream out = new FileOutputStream(file)) {
            out.write(in.readAllBytes());
        }
        // Delivers RESULT_OK with the file's Uri to the screen, as a gallery would, and returns
        // the file for the tests to compare.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }
}
