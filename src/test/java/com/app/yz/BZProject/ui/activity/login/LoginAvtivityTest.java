/*
 * Tests the login screen that a logged-out start reaches. A successful login stores the user and
 * session in AppSharedper and UserSharedper, starts PushService, and opens PersMsgActivity or the
 * main screen depending on whether the account has personal info. A wrong password stores nothing
 * and starts nothing. Logging out from the me tab stops PushService, clears the login and returns
 * to the login screen. startedService takes the next started service off the queue.
 */
package com.app.yz.BZProject.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.custom.PushService;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.NewMainActivity;
import com.app.yz.BZProject.ui.activity.common.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginAvtivityTest {

    private Backend backend;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
    }

    /** The app's start, not logged in: the login screen. */
    private LoginAvtivity loginScreen() {
        driver.open(WelcomeActivity.class);
        return (LoginAvtivity) driver.follow(1500, 15000);
    }

    /**
     * This helper is package-private and static so that ForgetPwAvtivityTest can reuse it. It
     * fills the phone and password fields and presses done.
     */
    static void logIn(Activity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_pw1)).setText(password);
        login.findViewById(R.id.tv_done).performClick();
    }

    private static String startedService() {
        Intent service = shadowOf(AppDriver.app()).getNextStartedService();
        // The result is null when no service was started, which is what the wrong-password test
        // asserts.
        return service == null ? null : service.getComponent().getClassName();
    }

    @Test
    public void firstLoginStoresTheUserStartsPushServiceAndOpensPersonalInfo() {
        Backend.Account account = backend.createAccount("13800000011", "secret1", false);
        LoginAvtivity login = loginScreen();

        logIn(login, "13800000011", "secret1");

        assertTrue(driver.follow(1000, 10000) instanceof PersMsgActivity);
        assertTrue(login.isFinishing());
        assertTrue(AppSharedper.getInstance().getBoolean("isLogin", false));
        assertEquals(account.uid, UserSharedper.getInstance().getUid());
        assertEquals(account.sessionid, UserSharedper.getInstance().getSessionId());
        assertEquals(account.username, UserSharedper.getInstance().getString("username", ""));
        assertEquals("13800000011", UserSharedper.getInstance().getString("phone", ""));
        // The default true means that this check passes only if false was actually stored for an
        // account without personal info.
        assertFalse(UserSharedper.getInstance().getBoolean("iswritepersmsg", true));
        // The phone is also kept in AppSharedper, and the next start fills the form from it, as
        // the later test shows.
        assertEquals("13800000011", AppSharedper.getInstance().getString("phone", ""));
        assertEquals(PushService.class.getName(), startedService());
    }

    @Test
    public void laterLoginOpensTheMainScreenAndTheNextStartFillsTheForm() {
        backend.createAccount("13800000012", "secret2", true);

        logIn(loginScreen(), "13800000012", "secret2");

        driver.follow(1000, 10000);
        assertNotNull(driver.find(NewMainActivity.class));
        // The default false means that this check passes only if true was stored for an account
        // with personal info.
        assertTrue(UserSharedper.getInstance().getBoolean("iswritepersmsg", false));
        assertEquals(PushService.class.getName(), startedService());
        LoginAvtivity again = driver.open(LoginAvtivity.class);
        assertEquals("13800000012", ((TextView) again.findViewById(R.id.et_phone)).getText().toString());
        // Done is enabled because the form opens already filled from the stored login.
        assertTrue(again.findViewById(R.id.tv_done).isEnabled());
    }

    @Test
    public void wrongPasswordShowsTheBackendsReasonAndStoresNothing() {
        backend.createAccount("13800000013", "secret3", true);
        LoginAvtivity login = loginScreen();
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000013");
        // Done stays disabled while the password field is empty.
        assertFalse("no password, no login", login.findViewById(R.id.tv_done).isEnabled());

        logIn(login, "13800000013", "wrong-pw");
        assertTrue(AppDriver.runUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

        assertFalse(AppSharedper.getInstance().getBoolean("isLogin", false));
        assertEquals("", UserSharedper.getInstance().getUid());
        // On failure the Pw key stays empty in AppSharedper.
        assertEquals("", AppSharedper.getInstance().getString("Pw", ""));
        assertNull(startedService());
        assertNull(driver.followNext());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logOutFromTheMeTabStopsPushServiceClearsTheLoginAndOpensTheLoginScreen() {
        AppDriver.storeLogin(backend.createAccount("13800000014", "secret4", true));
        driver.open(WelcomeActivity.class);
        driver.follow(1500, 15000);
        NewMainActivity main = driver.find(NewMainActivity.class);
        // home_index2 opens the me tab. Running the scheduler for 200 ms lets its views show
        // before the logout button is clicked.
        main.findViewById(R.id.home_index2).performClick();
        AppDriver.run(200);

        main.findViewById(R.id.tv_undone).performClick();

        Intent stopped = shadowOf(AppDriver.app()).getNextStoppedService();
        assertEquals(PushService.class.getName(), stopped.getComponent().getClassName());
        assertFalse(AppSharedper.getInstance().getBoolean("isLogin", false));
        assertEquals("", UserSharedper.getInstance().getUid());
        assertEquals("", UserSharedper.getInstance().getSessionId());
        assertTrue(main.isFinishing());
        assertTrue(driver.follow(1000, 10000) instanceof LoginAvtivity);
    }
}
