/*
 * Drives a password change through the app and then logs in with the changed account. Settings row
 * five opens the change screen, where the old password is entered once and the new one twice.
 * Pressing done must finish the screen and leave the account's stored hash equal to the MD5 of the
 * new password. The stored login flag is then cleared, and pressing done on the login screen must
 * lead to the main screen and count exactly one login.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.widget.EditText;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.ui.activity.NewMainActivity;
import com.app.yz.BZProject.ui.activity.login.LoginAvtivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwAvtivityTest extends MeTestBase {

    @Test
    public void theNewPasswordIsSavedAndLogsInAfterwards() {
        driver.open(SetingsActivity.class).onClickItem5(null);
        ModifyPwAvtivity modify = follow(ModifyPwAvtivity.class);

        ((EditText) modify.findViewById(R.id.et_pw1)).setText("secret6");
        ((EditText) modify.findViewById(R.id.et_pw2)).setText("newpw88");
        ((EditText) modify.findViewById(R.id.et_pw3)).setText("newpw88");
        modify.onDoneListener(null);
        // The hash is only checked after the screen is finishing, so the change request has been
        // answered first.
        waitFor(modify::isFinishing);
        assertEquals(Backend.md5("newpw88"), account.passwordMd5);

        // With isLogin still true, the account could count as signed in and the login below would
        // prove nothing.
        AppSharedper.getInstance().putBoolean("isLogin", false);
        LoginAvtivity login = driver.open(LoginAvtivity.class);
        login.findViewById(R.id.tv_done).performClick();
        assertEquals(NewMainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(1, account.logins);
    }
}
