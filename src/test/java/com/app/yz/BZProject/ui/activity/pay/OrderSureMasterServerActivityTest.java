/*
 * Opens the master-service order with a service bean and an address parcelled in the intent. It
 * fills the input rows the screen builds in content_view and submits through onDoneListener. It
 * checks the confirmation dialog, the pay intent and the order the backend recorded. A second test
 * shows that the screen closes itself when it is started without its service.
 */
package com.app.yz.BZProject.ui.activity.pay;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.GodServerDetailEntry;
import com.app.yz.BZProject.entry.GodServerDetailEntry1;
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
import static com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivityTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The master-service order, started with its service and address. */
@RunWith(RobolectricTestRunner.class)
public class OrderSureMasterServerActivityTest {

    private Backend backend;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        // Logs in the shared test account. The order is later looked up by the same phone number.
        backend = ChoosePayWayActivityTest.setUpLoggedIn();
    }

    @Test
    public void theFormForTheServiceTypeSubmitsAndGoesToPay() {
        Gson gson = new Gson();
        Intent intent = new Intent(AppDriver.app(), OrderSureMasterServerActivity.class);
        // The bean's price of 128 and currency_type 1 give the rmb amount that the dialog and the
        // pay intent carry.
        intent.putExtra("bean", gson.fromJson("{\"id\":\"4\",\"name\":\"八字详批\",\"sername\":\"大师详批\",\"desc\":\"一对一\","
                + "\"price\":\"128\",\"currency_type\":\"1\",\"combo_id\":\"401\"}", GodServerDetailEntry.ContentBean.ServerlistBean.class));
        // The address comes from the intent and not from a backend reply, and its text reaches the
        // order as useraddress.
        intent.putExtra("address", gson.fromJson("{\"id\":\"2\",\"name\":\"郑一\",\"mobile\":\"13300000000\",\"address\":\"深圳市\"}",
                GodServerDetailEntry1.ContentBean.AddressBean.class));
        OrderSureMasterServerActivity master = driver.open(intent);
        // The screen adds the rows for the service type to this container, so the child indexes
        // below are positions in it and shift if the rows change.
        LinearLayout form = master.findViewById(R.id.content_view);

        // Type 4: name, birth, sex, phone, email, address, remark.
        ((EditText) form.getChildAt(0).findViewById(R.id.input_content)).setText("冯二");
        // Clicking this row's input starts DateActivity, which pickDate then answers.
        form.getChildAt(2).findViewById(R.id.input_content).performClick();
        pickDate(driver);
        ((EditText) form.getChildAt(6).findViewById(R.id.input_content)).setText("13200000000");
        master.findViewById(R.id.sex_girl).performClick();
        // The submit handler is called directly with a null view, and the test relies on it
        // accepting that.
        master.onDoneListener(null);
        Dialog sure = dialog("您确定花费128人民币购买八字详批服务吗？");
        // The confirmation names the sex chosen.
        assertTrue(AppDriver.texts(sure.getWindow().getDecorView()).toString().contains("缘主性别：女"));
        confirm(sure);

        Intent pay = next();
        assertEquals(ChoosePayWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("128", pay.getStringExtra("totalPrice"));
        assertEquals("八字详批", pay.getStringExtra("shop_name"));
        PayCalls.Order order = PayCalls.of(backend).orders(backend.accounts.get("13800000091")).get(0);
        assertEquals(order.ordernum, pay.getStringExtra("orderNum"));
        assertEquals("冯二", order.details.get("name"));
        assertEquals("深圳市", order.details.get("useraddress"));
        // Choosing sex_girl is sent to the backend as "2".
        assertEquals("2", order.details.get("sex"));
    }

    @Test
    public void startedWithoutItsServiceItFinishes() {
        // No bean or address extras are given, so the screen finishes during creation.
        OrderSureMasterServerActivity master = driver.open(OrderSureMasterServerActivity.class);
        assertTrue(master.isFinishing());
    }
}
