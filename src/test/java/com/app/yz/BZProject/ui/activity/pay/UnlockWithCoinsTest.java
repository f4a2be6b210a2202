/*
 * Unlocks a BaZi report with coins from the analysis tab of EightMeasureMainActivity. setUp adds a
 * person whose id matches list_id, selects tab 2 and waits until the report row has text. One test
 * gives the account enough balance and checks that the unlock is charged, the report opens and the
 * analysis reloads. The other leaves the balance at zero and checks that the top-up route opens
 * and nothing is charged.
 */
package com.app.yz.BZProject.ui.activity.pay;

import android.content.Intent;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.views.CustomTablayout;
import com.app.yz.BZProject.ui.activity.me.TianyuActivity;
import com.app.yz.BZProject.ui.activity.measure.bazi.EightMeasureMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.Backend;

import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.confirm;
import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.dialog;
import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.next;
import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Unlocking a BaZi report with coins, from the BaZi main screen's analysis tab. */
@RunWith(RobolectricTestRunner.class)
public class UnlockWithCoinsTest {

    private Backend.Account account;
    private final AppDriver driver = new AppDriver(System.out);
    private EightMeasureMainActivity main;

    @Before
    public void setUp() throws Exception {
        Backend backend = ChoosePayWayActivityTest.setUpLoggedIn();
        account = backend.accounts.get("13800000091");
        Backend.Person person = new Backend.Person();
        person.id = "9";
        person.username = "陈三";
        person.sex = "1";
        person.birthday = "1988-08-08 08";
        person.type = "1";
        // The person's id 9 is the list_id passed below, and it is later carried to the report
        // screen.
        account.persons.add(person);
        Intent intent = new Intent(AppDriver.app(), EightMeasureMainActivity.class);
        intent.putExtra("list_id", "9");
        main = driver.open(intent);
        ((CustomTablayout) main.findViewById(R.id.tablayout)).setSelect(2);
        AppDriver.runUntil(() -> main.findViewById(R.id.txt_report1) != null
                && ((TextView) main.findViewById(R.id.txt_report1)).getText().length() > 0, 10000);
    }

    @Test
    public void aBalancePaysTheUnlockAndTheBackendLowersIt() {
        // 20 covers the unlock price of 12.
        account.longyu = 20;
        TextView report1 = main.findViewById(R.id.txt_report1);
        // Clearing the text lets the test see the reload put the text back.
        report1.setText("");
        main.findViewById(R.id.line_report1).performClick();
        confirm(dialog("是否花费12玄玉购买？"));
        waitToast("购买成功");
        // The backend deducts the price: 20 - 12 = 8.
        assertEquals(8, account.longyu);
        Intent report = next();
        assertEquals("9", report.getStringExtra("list_id"));
        // The purchase reloads the analysis; its reply fills the name again before the test ends.
        assertTrue(AppDriver.runUntil(() -> report1.length() > 0, 10000));
    }

    @Test
    public void withoutABalanceTheTopUpRouteOpens() {
        main.findViewById(R.id.line_report1).performClick();
        confirm(dialog("是否花费12玄玉购买？"));
        // With a zero balance, the first confirmation leads to the top-up dialog, and confirming
        // that starts TianyuActivity.
        confirm(dialog("您玄玉不足，请前往兑换"));
        assertEquals(TianyuActivity.class.getName(), next().getComponent().getClassName());
        // The failed unlock charges nothing, so the balance stays at zero.
        assertEquals(0, account.longyu);
    }
}
