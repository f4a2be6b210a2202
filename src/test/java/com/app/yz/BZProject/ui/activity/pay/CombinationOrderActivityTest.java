/*
 * Opens the combination order for a recommended set and checks that the backend's goods, coupon
 * and chosen address fill the form. It then fills the two-person form, submits it, and follows the
 * order to ChoosePayWayActivity and on to the report list after a paid Alipay result. The backend
 * is filled through MeCalls and PayCalls before the screen opens, so its first replies already
 * carry the address and coupon.
 */
package com.app.yz.BZProject.ui.activity.pay;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.activity.me.XjReportListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.Backend;
import standin.MeCalls;
import standin.PayCalls;

import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.confirm;
import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.dialog;
import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.next;
import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.pickDate;
import static org.junit.Assert.assertEquals;

/** The combination order, as the BaZi screen opens it for a recommended set. */
@RunWith(RobolectricTestRunner.class)
public class CombinationOrderActivityTest {

    private Backend backend;
    private Backend.Account account;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = ChoosePayWayActivityTest.setUpLoggedIn();
        // Found by the phone number setUpLoggedIn registers.
        account = backend.accounts.get("13800000091");
    }

    /**
     * Reads a TextView's current text by id, for waits and assertions on the order screen.
     */
    private static String text(CombinationOrderActivity order, int id) {
        return ((TextView) order.findViewById(id)).getText().toString();
    }

    @Test
    public void goodsCouponsAndAddressFillTheFormAndSubmitGoesToPayWithAnIntType() {
        MeCalls.Address address = new MeCalls.Address();
        address.id = "5";
        address.name = "孙八";
        address.mobile = "13500000000";
        address.address = "广州市";
        // chosen marks this as the address the order screen shows without a picker.
        address.chosen = true;
        MeCalls.of(backend).addresses(account).add(address);
        // One 10-unit coupon, which the screen reports as a count of 1.
        PayCalls.of(backend).addCoupon(account, 10);
        Intent intent = new Intent(AppDriver.app(), CombinationOrderActivity.class);
        intent.putExtra("id", "3");
        // type goes in as a String, and the pay screen must read it back in that form to pick the
        // report list after payment.
        intent.putExtra("type", "1");
        CombinationOrderActivity order = driver.open(intent);
        // The address and coupon come back in separate replies, so the test waits for both before
        // it asserts.
        AppDriver.runUntil(() -> text(order, R.id.user_name).equals("孙八") && text(order, R.id.desc_name).equals("1张"), 10000);
        // The backend gives two goods for set 3, and together they total ¥68.
        assertEquals(2, ((ListView) order.findViewById(R.id.combination_listview)).getAdapter().getCount());
        assertEquals("¥68", text(order, R.id.total_price));
        assertEquals("广州市", text(order, R.id.address_text));
        assertEquals("1张", text(order, R.id.desc_name));

        // One of the goods is for two people: the two-person form.
        ((TextView) order.findViewById(R.id.boy_name_edit)).setText("周九");
        order.findViewById(R.id.boy_birth_edit).performClick();
        pickDate(driver);
        ((TextView) order.findViewById(R.id.girl_name_edit)).setText("吴十");
        order.findViewById(R.id.girl_birth_edit).performClick();
        pickDate(driver);
        ((TextView) order.findViewById(R.id.connect_phone_edit)).setText("13400000000");
        order.findViewById(R.id.create_order).performClick();
        // The full confirmation text proves the dialog states the 68 total.
        confirm(dialog("您确定花费68元完成购买吗？"));

        Intent payIntent = next();
        assertEquals(ChoosePayWayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The pay intent carries the number of the order the submit just created, the first and
        // only order for the account.
        assertEquals(PayCalls.of(backend).orders(account).get(0).ordernum, payIntent.getStringExtra("orderNum"));
        assertEquals("68", payIntent.getStringExtra("totalPrice"));
        // both_name holds the second person's name from the girl fields.
        assertEquals("吴十", PayCalls.of(backend).orders(account).get(0).details.get("both_name"));

        // Paid: the type, read as it was put, sends the user to the report list.
        ChoosePayWayActivity pay = driver.open(payIntent);
        // Primes a paid Alipay result, so pressing the Alipay row completes payment at once.
        PayTask.setNextResultStatus("9000");
        pay.findViewById(R.id.zhifubao_rela).performClick();
        assertEquals(XjReportListActivity.class.getName(), next().getComponent().getClassName());
    }
}
