/*
 * Checks the shop order's price as the quantity and a coupon change, and the three routes a
 * purchase can take. An rmb price goes to ChoosePayWayActivity. A coin price with too little
 * balance opens a top-up dialog that leads to TianyuActivity or XuanbiActivity. A coin price the
 * balance covers is paid on the spot. The backend account is changed between purchases so the same
 * shop order takes a different route.
 */
package com.app.yz.BZProject.ui.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.activity.me.TianyuActivity;
import com.app.yz.BZProject.ui.activity.me.XuanbiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.Backend;
import standin.PayCalls;

import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.buy;
import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.confirm;
import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.dialog;
import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.next;
import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.shopOrder;
import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop order; its price is calculated, then bought. */
@RunWith(RobolectricTestRunner.class)
public class OrderSureShopActivityTest {

    private Backend backend;
    private Backend.Account account;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = ChoosePayWayActivityTest.setUpLoggedIn();
        account = backend.accounts.get("13800000091");
    }

    /**
     * Reads the shown total, which is "¥" followed by the amount.
     */
    private static String total(Activity shop) {
        return ((TextView) shop.findViewById(R.id.total_price)).getText().toString();
    }

    @Test
    public void thePriceIsCalculatedWithTheCouponAndBuyingGoesToPayWithIt() {
        // addCoupon returns the coupon's id, which is the value the coupon screen hands back as
        // card_id.
        String coupon = PayCalls.of(backend).addCoupon(account, 10);
        OrderSureShopActivity shop = driver.open(shopOrder("1", "29", "1"));
        assertEquals("¥29", total(shop));

        shop.findViewById(R.id.add).performClick();
        // add raises the count from 1 to 2, so 29 × 2 = 58.
        assertEquals("¥58", total(shop));
        // The coupon chosen on the coupon screen comes back as its result.
        shop.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("card_id", coupon));
        // The discounted total comes from a backend reply: 58 - 10 = 48.
        AppDriver.runUntil(() -> total(shop).equals("¥48"), 10000);
        assertEquals("-10", ((TextView) shop.findViewById(R.id.price_name)).getText().toString());

        buy(driver, shop);
        Intent pay = next();
        assertEquals(ChoosePayWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("48", pay.getStringExtra("totalPrice"));
        assertEquals("开光法器1", pay.getStringExtra("shop_name"));
        PayCalls.Order order = PayCalls.of(backend).orders(account).get(0);
        assertEquals(order.ordernum, pay.getStringExtra("orderNum"));
        // The backend records the discounted 48 and a count of "2".
        assertEquals(48, order.price);
        assertEquals("2", order.details.get("num"));
    }

    @Test
    public void shortCoinsOpenTheTopUpDialogsAndABalancePays() {
        OrderSureShopActivity xuanyu = driver.open(shopOrder("2", "39", "2"));
        buy(driver, xuanyu);
        // Currency 2 with no balance gives this dialog, and confirming it starts TianyuActivity.
        confirm(dialog("您玄玉不足，请前往兑换"));
        assertEquals(TianyuActivity.class.getName(), next().getComponent().getClassName());

        OrderSureShopActivity xuanbi = driver.open(shopOrder("3", "49", "3"));
        buy(driver, xuanbi);
        // Currency 3 with no balance gives the other dialog, which leads to XuanbiActivity.
        confirm(dialog("您玄币不足，请前往充值"));
        assertEquals(XuanbiActivity.class.getName(), next().getComponent().getClassName());

        // 60 covers the price of 49, so this purchase is paid from the balance without a pay
        // screen.
        account.xuanbi = 60;
        OrderSureShopActivity paid = driver.open(shopOrder("3", "49", "3"));
        buy(driver, paid);
        waitToast("购买成功");
        assertTrue(paid.isFinishing());
        // The backend deducts the price: 60 - 49 = 11.
        assertEquals(11, account.xuanbi);
    }
}
