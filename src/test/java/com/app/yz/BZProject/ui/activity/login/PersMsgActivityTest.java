/*
 * Drives the personal-info screen through the app's normal start for a logged-in account, then
 * checks what the submit writes into the Backend account. setUp creates the account and stores its
 * login before each test, so persMsgScreen's start from WelcomeActivity lands on PersMsgActivity.
 * pickToday makes a round trip through DateActivity, and birthdayText reads back what the screen
 * shows. The assertions read the account fields, the Backend's received paths and the driver's
 * list of opened screens.
 */
package com.app.yz.BZProject.ui.activity.login;

import android.app.Activity;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.NewMainActivity;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.ui.activity.common.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersMsgActivityTest {

    /**
     * Reassigned from AppDriver.begin before every test; its received list records the paths the
     * app called.
     */
    private Backend backend;
    /**
     * The account the screen writes to; tests poll its personalInfoWritten flag, then read the
     * fields it holds.
     */
    private Backend.Account account;
    /**
     * Keeps the opened list that the single-main-screen count below filters.
     */
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        // Created before storeLogin so that the stored login names an account the Backend knows.
        account = backend.createAccount("13800000041", "secret41", false);
        AppDriver.storeLogin(account);
    }

    /** The app's start for an account without personal info: the personal-info screen. */
    private PersMsgActivity persMsgScreen() {
        driver.open(WelcomeActivity.class);
        // The cast throws ClassCastException if the start leads to any other screen, which fails
        // the test at once.
        return (PersMsgActivity) driver.follow(1500, 15000);
    }

    /** Opens the date picker from the birthday line, optionally turns it to lunar, and presses OK. */
    private void pickToday(PersMsgActivity screen, boolean lunar) {
        screen.findViewById(R.id.birthday_line).performClick();
        // The cast checks that the birthday line really opened the date picker.
        DateActivity picker = (DateActivity) driver.followNext();
        if (lunar) {
            picker.findViewById(R.id.tv_day).performClick();
        }
        picker.findViewById(R.id.okButton).performClick();
        // The picker must have closed on OK, so its choice has been handed back to the
        // personal-info screen.
        assertTrue(picker.isFinishing());
    }

    private static String birthdayText(Activity screen) {
        return ((TextView) screen.findViewById(R.id.birthday_text)).getText().toString();
    }

    @Test
    public void sexAndSolarBirthdayAreSavedAndTheMainScreenOpens() {
        PersMsgActivity screen = persMsgScreen();
        screen.findViewById(R.id.sex_girl_line).performClick();

        pickToday(screen, false);
        String today = birthdayText(screen);
        // The pattern fixes the minutes at 00, so the birthday is chosen to the hour only.
        assertTrue(today, today.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:00"));
        screen.findViewById(R.id.tv_sure).performClick();

        assertTrue(AppDriver.runUntil(() -> account.personalInfoWritten, 5000));
        // "2" follows the girl-line click, "1" marks a solar birthday, and isleap "0" goes with
        // it.
        assertEquals("2", account.sex);
        assertEquals(today, account.birthday);
        assertEquals("1", account.birthdayType);
        assertEquals("0", account.isleap);
        driver.follow(1000, 10000);
        assertNotNull(driver.find(NewMainActivity.class));
        // One main screen, opened once.
        assertEquals(1, driver.opened.stream().filter(NewMainActivity.class::isInstance).count());
        assertTrue(screen.isFinishing());
        // The written-info flag lives in UserSharedper, so it belongs to this user and not to the
        // app as a whole.
        assertTrue(UserSharedper.getInstance().getBoolean("iswritepersmsg", false));
    }

    @Test
    public void anEmptyBirthdayIsRefusedAndALunarOneIsSentAsLunar() {
        PersMsgActivity screen = persMsgScreen();

        screen.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());
        // Gives any request the click might have queued time to reach the Backend before the check
        // that none came.
        AppDriver.run(300);
        assertFalse(backend.received.contains("/api/writepersmsg"));

        pickToday(screen, true);
        // The lunar pick shows year and hour characters in place of the dash-separated solar form.
        assertTrue(birthdayText(screen), birthdayText(screen).matches("\\d{4}年.+时"));
        screen.findViewById(R.id.tv_sure).performClick();

        assertTrue(AppDriver.runUntil(() -> account.personalInfoWritten, 5000));
        // No sex line was clicked, so "1" is the value sent by default.
        assertEquals("1", account.sex);
        assertEquals("2", account.birthdayType);
        // The sent birthday keeps the numeric solar-style layout even for a lunar pick.
        assertTrue(account.birthday, account.birthday.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:00"));
        // Locale.US keeps the digits ASCII, so the formatted date compares with the sent one; the
        // assertion depends on today's lunar month and day differing from the solar ones.
        String solarToday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertNotEquals(solarToday, account.birthday.substring(0, 10));
    }
}
