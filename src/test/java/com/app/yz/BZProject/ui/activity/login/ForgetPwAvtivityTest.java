/*
 * Tests the password-reset screen against Backend: the user asks for a code for a phone number,
 * then submits the phone, the new password twice and the code. The Backend stores the new password
 * as an MD5, after which the old password is refused and the new one logs in. reset fills the form
 * with RegAvtivityTest.type and presses done. Unknown numbers and wrong codes are refused with the
 * Backend's message and leave the stored password unchanged.
 */
package com.app.yz.BZProject.ui.activity.login;

import android.app.Activity;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.activity.NewMainActivity;
import com.app.yz.BZProject.ui.activity.common.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.Backend;

import static com.app.yz.BZProject.ui.activity.login.RegAvtivityTest.clickText;
import static com.app.yz.BZProject.ui.activity.login.RegAvtivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwAvtivityTest {

    private Backend backend;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
    }

    private void reset(Activity screen, String phone, String pw, String code) {
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_pw1, pw);
        // Both password fields get the same value, so only the code can make the reset fail.
        type(screen, R.id.et_pw2, pw);
        type(screen, R.id.et_code, code);
        screen.findViewById(R.id.tv_done).performClick();
    }

    @Test
    public void aNewPasswordSetWithTheCodeLogsInAndTheOldOneIsRefused() {
        backend.createAccount("13800000031", "oldpass1", true);
        driver.open(WelcomeActivity.class);
        Activity login = driver.follow(1500, 15000);
        // The reset screen is reached the way a user reaches it, through the 忘记密码? text on the
        // login screen.
        clickText(login.getWindow().getDecorView(), "忘记密码?");
        ForgetPwAvtivity forget = (ForgetPwAvtivity) driver.followNext();
        type(forget, R.id.et_phone, "13800000031");
        forget.findViewById(R.id.tv_send).performClick();
        // The wait lasts until the Backend has recorded a code and the send button has turned
        // disabled.
        assertTrue(AppDriver.runUntil(() -> backend.codes.containsKey("13800000031") && !forget.findViewById(R.id.tv_send).isEnabled(), 5000));

        reset(forget, "13800000031", "newpass1", backend.codes.get("13800000031"));
        assertTrue(AppDriver.runUntil(forget::isFinishing, 5000));
        // The Backend keeps only the MD5 of the password, so the check compares hashes.
        assertEquals(Backend.md5("newpass1"), backend.accounts.get("13800000031").passwordMd5);

        LoginAvtivityTest.logIn(login, "13800000031", "oldpass1");
        assertTrue(AppDriver.runUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        LoginAvtivityTest.logIn(login, "13800000031", "newpass1");
        driver.follow(1000, 10000);
        assertNotNull(driver.find(NewMainActivity.class));
    }

    @Test
    public void unknownNumbersAndWrongCodesAreRefusedAndThePasswordStays() {
        backend.createAccount("13800000032", "oldpass2", true);
        driver.open(WelcomeActivity.class);
        driver.follow(1500, 15000);

        // The welcome start runs first so that the config reply has set the url roots before the
        // reset screen is opened directly.
        ForgetPwAvtivity forget = driver.open(ForgetPwAvtivity.class);
        type(forget, R.id.et_phone, "13900000032");
        forget.findViewById(R.id.tv_send).performClick();
        assertTrue(AppDriver.runUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After an unknown number the send button stays enabled, so the user can try again.
        assertTrue(forget.findViewById(R.id.tv_send).isEnabled());

        ForgetPwAvtivity wrongCode = driver.open(ForgetPwAvtivity.class);
        // A wrong code gets the 验证码错误 toast, and the screen stays open.
        reset(wrongCode, "13800000032", "newpass2", "000000");
        assertTrue(AppDriver.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(wrongCode.isFinishing());
        assertEquals(Backend.md5("oldpass2"), backend.accounts.get("13800000032").passwordMd5);
    }
}
