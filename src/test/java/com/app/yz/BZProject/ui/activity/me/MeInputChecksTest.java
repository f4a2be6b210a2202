/*
 * Covers the Me screens' refusals: a blank name, bad passwords, incomplete or excess addresses,
 * bad feedback and invalid coin exchanges. Each check pairs the toast or dialog the screen shows
 * with a count of paths the Backend received, which proves a refused input made no request, or
 * with account state that stays unchanged when the Backend refuses. Screens are opened directly
 * through the driver, and handlers are often called with a null view.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.AppDriver;
import standin.Backend;
import standin.MeCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input checks and error paths the Me screens' jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MeInputChecksTest extends MeTestBase {

    /**
     * Counts every occurrence, so a repeated request counts twice; 0 means the path was never
     * called.
     */
    private int posts(String path) {
        return Collections.frequency(backend.received, path);
    }

    @Test
    public void anEmptyNameIsRefused() {
        ChangeNameActivity change = driver.open(ChangeNameActivity.class);
        ((EditText) change.findViewById(R.id.nameEdit)).setText("   ");
        change.findViewById(R.id.tv_title_right1).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        AppDriver.run(200);
        assertEquals(0, posts("/api/username"));
        assertFalse(change.isFinishing());
        assertEquals("李四", account.username);
    }

    /** Each case on a fresh screen: a screen drops any toast within 2 s of its last one. */
    private void typePasswords(String old, String first, String second) {
        ModifyPwAvtivity modify = driver.open(ModifyPwAvtivity.class);
        ((EditText) modify.findViewById(R.id.et_pw1)).setText(old);
        ((EditText) modify.findViewById(R.id.et_pw2)).setText(first);
        ((EditText) modify.findViewById(R.id.et_pw3)).setText(second);
        // The done handler is called directly, as the button would.
        modify.onDoneListener(null);
    }

    @Test
    public void aPasswordMustBeSixToTwelveTypedTwiceAndTheOldOneRight() {
        // Five characters is one short of the minimum, and the following case types two different
        // passwords; both are refused before any request.
        typePasswords("secret6", "abc12", "abc12");
        assertEquals("您输入的密码不能少于6位!", ShadowToast.getTextOfLatestToast());
        typePasswords("secret6", "abcdef", "abcdeg");
        assertEquals("两次输入密码不相同", ShadowToast.getTextOfLatestToast());
        AppDriver.run(200);
        assertEquals(0, posts("/api/modifypw"));

        // A wrong old password passes the local checks and is refused by the Backend, so the
        // screen stays open and the stored MD5 is still setUp's password.
        typePasswords("wrong66", "abcdef", "abcdef");
        waitForToast("原密码错误");
        assertFalse(driver.find(ModifyPwAvtivity.class).isFinishing());
        assertEquals(Backend.md5("secret6"), account.passwordMd5);
    }

    @Test
    public void anAddressNeedsEveryFieldAndAtMostTwoAreKept() {
        ChangeAddressAvtivity screen = driver.open(ChangeAddressAvtivity.class);
        AppDriver.run(300);
        // Each row blanks one field; the phone in the second row is a single space, so the check
        // trims before testing for empty. toasts[i] is the toast expected for row i.
        String[][] missing = {{"", "139", "路"}, {"李四", " ", "路"}, {"李四", "139", ""}};
        String[] toasts = {"请输入姓名", "请输入电话", "请输入地址"};
        for (int i = 0; i < missing.length; i++) {
            screen.findViewById(R.id.tv_title_right1).performClick();
            ChangeAddressAvtivityTest.fill(missing[i][0], missing[i][1], missing[i][2]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // A refused dialog stays open and is dismissed here, so the next add opens a new
            // latest dialog.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(0, posts("/api/useraddaddress"));

        // A complete form is accepted and makes the first row.
        ChangeAddressAvtivityTest.fill("李四", "13900000001", "一号");
        waitFor(() -> ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount() == 1);
        // A second address is placed straight into the Backend's list while the screen still shows
        // one row, so the screen still lets another add go through.
        MeCalls.Address kept = new MeCalls.Address();
        kept.id = "81";
        kept.name = "王五";
        kept.mobile = "13900000009";
        kept.address = "二号";
        me.addresses(account).add(kept);
        screen.findViewById(R.id.tv_title_right1).performClick();
        ChangeAddressAvtivityTest.fill("赵六", "13900000003", "三号");
        // The Backend receives that second add yet keeps its size at two, as the final check
        // shows.
        waitFor(() -> posts("/api/useraddaddress") == 2);
        AppDriver.run(300);
        // A new screen loads both rows, and now the add button is refused with the limit toast and
        // no request.
        ChangeAddressAvtivity again = driver.open(ChangeAddressAvtivity.class);
        waitFor(() -> ((ListView) again.findViewById(R.id.listView)).getAdapter().getCount() == 2);
        again.findViewById(R.id.tv_title_right1).performClick();
        assertEquals("最多添加两个地址", ShadowToast.getTextOfLatestToast());
        assertEquals(2, posts("/api/useraddaddress"));
        assertEquals(2, me.addresses(account).size());
    }

    /** Each case on a fresh screen: a screen drops any toast within 2 s of its last one. */
    private String sendFeedback(String content, String email) {
        SuggestActivity screen = driver.open(SuggestActivity.class);
        ((EditText) screen.findViewById(R.id.et_content)).setText(content);
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        screen.onDoneListener(null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackNeedsContentAndAValidEmail() {
        // The cases are missing content, missing email and an email without an at sign.
        assertEquals("反馈建议内容不能为空~", sendFeedback("", "lisi@example.com"));
        assertEquals("邮箱不能为空~", sendFeedback("建议", ""));
        assertEquals("邮箱格式不正确~", sendFeedback("建议", "lisi.example.com"));
        AppDriver.run(200);
        assertEquals(0, posts("/api/usersuggest"));
        assertTrue(me.feedback(account).isEmpty());
    }

    @Test
    public void anExchangeMustBeAPositiveMultipleOfOneHundredWithin玄币() {
        // A balance of 1 makes a request for 200 too large, which the last case relies on.
        account.xuanbi = 1;
        TianyuActivity screen = driver.open(TianyuActivity.class);
        // Waits until the screen shows the loaded balance before any input.
        waitFor(() -> "1".equals(((TextView) screen.findViewById(R.id.xuanbi)).getText().toString()));
        EditText amount = screen.findViewById(R.id.tv_num);

        // Neither 0 nor 250 is a positive multiple of 100; the ratio dialog is read from the
        // latest dialog's texts.
        amount.setText("0");
        screen.onDoneListener(null);
        amount.setText("250");
        screen.onDoneListener(null);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("玄币与玄玉的兑换比例为1：100，请输入100的倍数"));
        AppDriver.run(200);
        assertEquals(0, posts("/api/convertcoin"));

        amount.setText("0");
        // onClick1 on an amount of 0 leaves it at 0.
        screen.onClick1(null);
        assertEquals("0", amount.getText().toString());
        // 200 is a valid multiple, but at 1:100 it needs 2 of a balance of 1, so the Backend
        // refuses and both balances stay as they were.
        amount.setText("200");
        screen.onDoneListener(null);
        waitForToast("玄币不足");
        assertEquals(1, account.xuanbi);
        assertEquals(0, account.longyu);
    }
}
