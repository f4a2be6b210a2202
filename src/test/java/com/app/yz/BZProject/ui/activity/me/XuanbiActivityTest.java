/*
 * Checks buying xuanbi. The screen must show the current balance of 7 and four options, the third
 * priced ¥98. Tapping that option and confirming the dialog must start the pay-way screen for a
 * result with request code 1, carrying the price, the product name and an order number. The
 * backend must hold that order for 98 as unpaid, and the balance must stay at 7.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.view.ViewGroup;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.MeCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XuanbiActivityTest extends MeTestBase {

    @Test
    public void choosingAnOptionCreatesAnOrderAndOpensThePayScreen() {
        account.xuanbi = 7;
        XuanbiActivity screen = driver.open(XuanbiActivity.class);
        ViewGroup options = screen.findViewById(R.id.content_view);
        // The four options are built only after the reply, so the test waits for them.
        waitFor(() -> options.getChildCount() == 4);
        assertEquals("当前的玄币剩余：7", ((TextView) screen.findViewById(R.id.user_coin)).getText().toString());
        assertEquals("¥98", ((TextView) options.getChildAt(2).findViewById(R.id.price)).getText().toString());

        options.getChildAt(2).findViewById(R.id.recharge_right_line).performClick();
        dialog().findViewById(R.id.tv_done).performClick();
        // peek leaves the started intent in place, so get can then take it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(screen).getNextStartedActivityForResult();

        assertEquals(ChoosePayWayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(1, pay.requestCode);
        assertEquals("98", pay.intent.getStringExtra("totalPrice"));
        assertEquals("100玄币充值", pay.intent.getStringExtra("shop_name"));
        MeCalls.Recharge order = me.recharges.get(pay.intent.getStringExtra("orderNum"));
        assertEquals(98, order.money);
        // Only an order exists at this point, so it is unpaid and the balance below has not moved.
        assertFalse(order.paid);
        assertEquals(7, account.xuanbi);
    }
}
