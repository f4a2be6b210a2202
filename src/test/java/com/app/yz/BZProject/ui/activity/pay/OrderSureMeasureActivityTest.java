/*
 * Checks the measure order that is opened for a saved person. setUp adds a person whose id matches
 * list_id, opens the screen and waits for the backend's two meals. One test checks the person's
 * name, birthday and sex in the form and submits the first meal. The other picks the second meal,
 * which needs a receiving address, and supplies one through the address picker's result. Both end
 * at ChoosePayWayActivity and compare the pay intent with the order the backend recorded.
 */
package com.app.yz.BZProject.ui.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.UserAddressListEntry;
import com.app.yz.BZProject.ui.activity.me.ChangeAddressAvtivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.Backend;
import standin.PayCalls;

import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.confirm;
import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.dialog;
import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.next;
import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The measure order, as the Zi Wei main screen opens it for a person. */
@RunWith(RobolectricTestRunner.class)
public class OrderSureMeasureActivityTest {

    private Backend.Account account;
    private Backend backend;
    private final AppDriver driver = new AppDriver(System.out);
    private OrderSureMeasureActivity order;

    @Before
    public void setUp() throws Exception {
        backend = ChoosePayWayActivityTest.setUpLoggedIn();
        account = backend.accounts.get("13800000091");
        // The person's id 7 is the list_id sent below, so the form is filled from this record.
        Backend.Person person = new Backend.Person();
        person.id = "7";
        person.username = "赵六";
        // sex "2" is shown with the girl option selected.
        person.sex = "2";
        person.birthday = "1991-03-04 05";
        person.type = "1";
        account.persons.add(person);
        Intent intent = new Intent(AppDriver.app(), OrderSureMeasureActivity.class);
        // type is sent as the String "2". The pay intent later carries the int 1, which this
        // screen sets on its own.
        intent.putExtra("type", "2");
        intent.putExtra("server_id", "22");
        intent.putExtra("list_id", "7");
        intent.putExtra("title", "先天运势");
        order = driver.open(intent);
        ListView meals = order.findViewById(R.id.listview_taocan);
        // The meals arrive by a backend reply, so later taps wait until both rows are in the
        // adapter.
        AppDriver.runUntil(() -> meals.getAdapter().getCount() == 2, 10000);
    }

    @Test
    public void theMealsAndPersonFillTheFormAndSubmitGoesToPayWithPriceAndName() {
        assertEquals("赵六", ((TextView) order.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("1991-03-04 05", ((TextView) order.findViewById(R.id.txt_birth)).getText().toString());
        assertTrue(order.findViewById(R.id.line_sex_girl).isSelected());
        order.findViewById(R.id.txt_birth).performClick();
        // Re-picks the birthday through DateActivity and then reads the shown value, so the
        // assertion does not depend on the default date.
        driver.open(next()).findViewById(R.id.okButton).performClick();
        String picked = ((TextView) order.findViewById(R.id.txt_birth)).getText().toString();

        order.findViewById(R.id.txt_sure_order).performClick();
        confirm(dialog("是否花费50人民币购买？"));
        Intent pay = next();
        assertEquals(ChoosePayWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("50", pay.getStringExtra("totalPrice"));
        assertEquals("先天运势", pay.getStringExtra("shop_name"));
        assertEquals(PayCalls.of(backend).orders(account).get(0).ordernum, pay.getStringExtra("orderNum"));
        assertEquals(1, pay.getIntExtra("type", 0));
        assertEquals("赵六", PayCalls.of(backend).orders(account).get(0).details.get("name"));
        // The order stores the shown birthday with ":00" added, so "1991-03-04 05" becomes
        // "1991-03-04 05:00".
        assertEquals(picked + ":00", PayCalls.of(backend).orders(account).get(0).details.get("birthday"));
    }

    @Test
    public void aMealWithGoodsNeedsAnAddressFromThePicker() {
        ListView meals = order.findViewById(R.id.listview_taocan);
        // Builds the row for the second meal outside the list, so its click listener, set by the
        // adapter, can be reached directly.
        View second = meals.getAdapter().getView(1, null, meals);
        clickTagged(second, 1);
        order.findViewById(R.id.txt_sure_order).performClick();
        // The second meal includes goods, and no address is on file, so submitting stops at this
        // toast.
        waitToast("请选择或新增收货地址");

        order.findViewById(R.id.line_addrees1).performClick();
        Intent picker = next();
        assertEquals(ChangeAddressAvtivity.class.getName(), picker.getComponent().getClassName());
        // "-1" tells the picker that no address is chosen yet.
        assertEquals("-1", picker.getStringExtra("id"));
        UserAddressListEntry.ContentBean address = new Gson().fromJson(
                "{\"id\":\"3\",\"name\":\"钱七\",\"mobile\":\"13600000000\",\"address\":\"上海市\"}", UserAddressListEntry.ContentBean.class);
        // The picker's result carries the chosen address as the "bean" extra, and the screen shows
        // its receiver from it.
        shadowOf(order).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("bean", address));
        assertEquals("钱七", ((TextView) order.findViewById(R.id.txt_receiver_name)).getText().toString());

        order.findViewById(R.id.txt_sure_order).performClick();
        // The second meal costs 100, so the confirmation and the pay intent both carry 100.
        confirm(dialog("是否花费100人民币购买？"));
        Intent pay = next();
        assertEquals("100", pay.getStringExtra("totalPrice"));
        // The address goes to the backend with a label in front of the address text.
        assertEquals("收获地址：上海市", PayCalls.of(backend).orders(account).get(0).details.get("useraddress"));
    }

    /** Clicks the view in a row that carries the row index as its tag, as the adapter sets it. */
    private static void clickTagged(View view, int index) {
        // Tags are compared through String.valueOf, so an Integer 1 and a String "1" both match,
        // and a null tag never matches.
        if (view.hasOnClickListeners() && String.valueOf(index).equals(String.valueOf(view.getTag()))) {
            // The return only ends this branch. Matching views elsewhere in the tree are still
            // found and clicked, depth first.
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickTagged(((ViewGroup) view).getChildAt(i), index);
            }
        }
    }
}
