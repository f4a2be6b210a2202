/*
 * Drives phone registration, which the login screen opens from its register text, and checks both
 * what the Backend stores and what the app keeps in shared preferences. regScreen goes from
 * WelcomeActivity to the login screen, and clickText finds the register entry by its label. fill
 * and type set the four fields directly before the done button is pressed. The Backend's codes map
 * supplies the code sent for a phone, and its accounts map shows whether an account was made. The
 * countdown test writes the CodeTime preference before opening the screen, so the screen starts
 * partway through its minute.
 */
package com.app.yz.BZProject.ui.activity.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.custom.PushService;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegAvtivityTest {

    private Backend backend;
    /**
     * Its opened list and follow calls track which screens the app moves through.
     */
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
    }

    /** Clicks the visible text view that shows a text, as a finger would. */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * Sets the text directly, so no key events or focus changes happen.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String sendButton(Activity screen) {
        // Trimmed so the comparisons ignore whitespace around the label.
        return ((TextView) screen.findViewById(R.id.tv_send)).getText().toString().trim();
    }

    private RegAvtivity regScreen() {
        driver.open(WelcomeActivity.class);
        Activity login = driver.follow(1500, 15000);
        clickText(login.getWindow().getDecorView(), "手机注册");
        // The cast checks that the register text opened RegAvtivity.
        return (RegAvtivity) driver.followNext();
    }

    private void fill(Activity reg, String phone, String pw1, String pw2, String code) {
        type(reg, R.id.et_phone, phone);
        type(reg, R.id.et_pw1, pw1);
        type(reg, R.id.et_pw2, pw2);
        type(reg, R.id.et_code, code);
    }

    @Test
    public void registerWithTheTextedCodeLogsInAndOpensPersonalInfo() {
        RegAvtivity reg = regScreen();
        type(reg, R.id.et_phone, "13800000021");

        reg.findViewById(R.id.tv_send).performClick();
        // After the send tap the label becomes a seconds countdown starting at 60; the later 59
        // shows it ticks down, and the button stays disabled while it runs.
        assertTrue(AppDriver.runUntil(() -> "60秒".equals(sendButton(reg)), 5000));
        assertFalse(reg.findViewById(R.id.tv_send).isEnabled());
        assertTrue(AppDriver.runUntil(() -> "59秒".equals(sendButton(reg)), 5000));

        // The code comes from the Backend's codes map for this phone, so the form carries the code
        // that was actually sent.
        fill(reg, "13800000021", "secret21", "secret21", backend.codes.get("13800000021"));
        reg.findViewById(R.id.tv_done).performClick();

        assertTrue(driver.follow(1000, 10000) instanceof PersMsgActivity);
        Backend.Account account = backend.accounts.get("13800000021");
        // The Backend keeps only the MD5 of the password, which is compared using the same helper.
        assertEquals(Backend.md5("secret21"), account.passwordMd5);
        assertTrue(AppSharedper.getInstance().getBoolean("isLogin", false));
        assertEquals(account.uid, UserSharedper.getInstance().getUid());
        assertEquals(account.sessionid, UserSharedper.getInstance().getSessionId());
        assertEquals("13800000021", AppSharedper.getInstance().getString("phone", ""));
        // Registering also starts PushService; getNextStartedService consumes that start from the
        // application's queue.
        assertEquals(PushService.class.getName(),
                shadowOf(AppDriver.app()).getNextStartedService().getComponent().getClassName());
        assertTrue(reg.isFinishing());
    }

    @Test
    public void incompleteFormsAndWrongCodesAreRefusedAndMakeNoAccount() {
        regScreen();
        // Each row is phone, password, repeated password, code and the expected toast, and each
        // breaks one rule: no phone, no password, five characters, mismatched passwords, no code,
        // or a code that was never sent.
        String[][] cases = {
                {"", "secret22", "secret22", "123456", AppDriver.app().getString(R.string.phone_tip)},
                {"13800000022", "", "", "123456", AppDriver.app().getString(R.string.pw_tip2)},
                {"13800000022", "12345", "12345", "123456", "您输入的密码不能少于6位!"},
                {"13800000022", "secret22", "secret23", "123456", "两次输入密码不相同"},
                {"13800000022", "secret22", "secret22", "", "请输入验证码!"},
                {"13800000022", "secret22", "secret22", "000000", "验证码错误"},
        };
        for (String[] c : cases) {
            // a new screen for each case: one screen shows one toast per 2 s
            RegAvtivity reg = driver.open(RegAvtivity.class);
            fill(reg, c[0], c[1], c[2], c[3]);
            reg.findViewById(R.id.tv_done).performClick();
            // The result of runUntil is ignored so that the assertEquals below reports the toast
            // that actually showed.
            AppDriver.runUntil(() -> c[4].equals(ShadowToast.getTextOfLatestToast()), 5000);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            // No case may create the account or mark the app as logged in.
            assertFalse(backend.accounts.containsKey("13800000022"));
            assertFalse(AppSharedper.getInstance().getBoolean("isLogin", false));
        }
    }

    @Test
    public void theCountdownGoesOnWhenTheScreenOpensAgainWithinTheMinute() {
        // CodeTime 30.5 s ago leaves 60 − 30.5 = 29.5 s, so the label reads 30 or 29 depending on
        // rounding and elapsed time.
        AppSharedper.getInstance().putLong("CodeTime", System.currentTimeMillis() - 30500);
        RegAvtivity reg = driver.open(RegAvtivity.class);
        assertTrue(AppDriver.runUntil(() -> sendButton(reg).endsWith("秒"), 3000));
        assertTrue(sendButton(reg), sendButton(reg).matches("(30|29)秒"));
        assertFalse(reg.findViewById(R.id.tv_send).isEnabled());

        // 59.5 s ago leaves half a second, so the countdown must end with the fetch label and the
        // button enabled again.
        AppSharedper.getInstance().putLong("CodeTime", System.currentTimeMillis() - 59500);
        RegAvtivity last = driver.open(RegAvtivity.class);
        assertTrue(AppDriver.runUntil(() -> "获取".equals(sendButton(last)) && last.findViewById(R.id.tv_send).isEnabled(), 5000));

        // 61 s ago is past the minute; running 1200 ms lets a first tick happen, if there is one,
        // before checking that no countdown shows.
        AppSharedper.getInstance().putLong("CodeTime", System.currentTimeMillis() - 61000);
        RegAvtivity later = driver.open(RegAvtivity.class);
        AppDriver.run(1200);
        assertEquals("获取", sendButton(later));
        assertTrue(later.findViewById(R.id.tv_send).isEnabled());
    }
}
