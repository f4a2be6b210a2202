/*
 * Drives the pay-way screen under Robolectric. Each test builds a shop order and buys it through
 * the form and the confirmation dialog. It then follows the started intent to ChoosePayWayActivity
 * and presses the Alipay or WeChat row, with PayTask or WXAPIFactory primed for the next result.
 * The static helpers are shared with the other pay tests by static import, so their waits and
 * assertions set the rules for all of those tests. setUpLoggedIn resets the static state,
 * BroadCase.WX_RESP_CODE and DateActivity's listener, before each test so that no value set by an
 * earlier test carries over.
 */
package com.app.yz.BZProject.ui.activity.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.ShopDetailEntry;
import com.app.yz.BZProject.tool.custom.BroadCase;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.Backend;
import standin.PayCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a way to pay, opened by MoneyUtil.goPay from an order that still needs paying. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePayWayActivityTest {

    private Backend backend;
    private Backend.Account account;
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver, which writes its
     * output to standard output.
     */
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = setUpLoggedIn();
        // The key must match the phone number setUpLoggedIn passes to createAccount, or the lookup
        // finds nothing.
        account = backend.accounts.get("13800000091");
    }

    /** The roots the config reply gives at the start, and a logged-in account 13800000091. */
    static Backend setUpLoggedIn() throws Exception {
        Backend backend = AppDriver.begin();
        // 1 is none of the WeChat codes the tests send (-2, -1, 0), so a later equality check
        // proves the entry activity wrote the code.
        BroadCase.WX_RESP_CODE = 1;
        // Cleared so that a date pick never reaches a listener left by an activity from an earlier
        // test.
        DateActivity.setmChinaDateChooseListener((DateActivity.ChinaDateChooseListener) null);
        AppDriver.storeLogin(backend.createAccount("13800000091", "secret", true));
        return backend;
    }

    /** The next activity the app started, waiting for replies to land. */
    static Intent next() {
        // peek leaves the intent queued, so the wait does not consume it; get then removes it, so
        // each call hands back each started intent exactly once, in start order.
        AppDriver.runUntil(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 10000);
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }

    /** Waits for a showing dialog whose texts contain text, and returns it. */
    static Dialog dialog(String text) {
        // The texts are joined with "|" so a match must lie inside one view's text and cannot span
        // two neighbouring views.
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && String.join("|", AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains(text), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The condition is asserted again because runUntil reports a timeout only through its
        // return value, so a missing dialog fails here.
        assertTrue(String.join("|", AppDriver.texts(dialog.getWindow().getDecorView())).contains(text));
        return dialog;
    }

    /** Presses a dialog's confirm button. */
    static void confirm(Dialog dialog) {
        // tv_done is the confirm button in every dialog these tests press.
        dialog.findViewById(R.id.tv_done).performClick();
    }

    static void waitToast(String text) {
        // Only the latest toast is compared, so a matching toast that a later toast has replaced
        // is never seen.
        AppDriver.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Picks the date DateActivity shows, as the user would after tapping a birth field. */
    static void pickDate(AppDriver driver) {
        Intent date = next();
        // Any other activity started before the date screen is still queued first, and the check
        // fails on it.
        assertEquals(DateActivity.class.getName(), date.getComponent().getClassName());
        // ok keeps the date the screen shows by default, so tests that need the birthday read the
        // field back instead of assuming a value.
        driver.open(date).findViewById(R.id.okButton).performClick();
    }

    /** A shop item as the shop's detail page hands it to the order screen. */
    static Intent shopOrder(String id, String price, String currency) {
        // buynum is 1 and price and vip_price get the same value, so the total starts at the price
        // (29 gives ¥29). The tests pass currency 1 for the rmb route and 2 and 3 for the two coin
        // balances.
        String json = "{\"content\":{\"is_choose\":\"1\",\"address\":{\"id\":\"1\",\"name\":\"李四\",\"mobile\":\"13900000000\","
                + "\"address\":\"北京市朝阳区\"},\"bucket_type\":\"1\",\"shop_name\":\"开光法器" + id + "\",\"is_active\":\"1\","
                + "\"vip_price\":\"" + price + "\",\"price\":\"" + price + "\",\"pro_id\":\"" + id + "\",\"buynum\":\"1\","
                + "\"currency_type\":\"" + currency + "\",\"num\":\"10\",\"sur_num\":\"0\"}}";
        Intent intent = new Intent(AppDriver.app(), OrderSureShopActivity.class);
        intent.putExtra("entry", new Gson().fromJson(json, ShopDetailEntry.class));
        intent.putExtra("top_id", "3");
        return intent;
    }

    /** Fills the single-person shop form and confirms the purchase. */
    static void buy(AppDriver driver, Activity shop) {
        ((TextView) shop.findViewById(R.id.name_edit)).setText("王五");
        ((TextView) shop.findViewById(R.id.phone_edit)).setText("13700000000");
        // The birth field starts DateActivity, so pickDate must run before create_order or the
        // form lacks a birthday.
        shop.findViewById(R.id.birth_edit).performClick();
        pickDate(driver);
        shop.findViewById(R.id.create_order).performClick();
        // Only the start of the confirmation text is matched, so this works for any amount and
        // currency.
        confirm(dialog("您确定花费"));
    }

    /** An rmb shop order the balance can't pay: the app goes to pay with MoneyUtil.goPay. */
    private Intent goPay(OrderSureShopActivity shop) {
        buy(driver, shop);
        // The account has no balance for rmb, so the confirmed purchase goes on to the pay screen.
        Intent pay = next();
        assertEquals(ChoosePayWayActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    @Test
    public void alipayUnpaidShowsTheFailureAndPaidHandsTheResultBack() {
        OrderSureShopActivity shop = driver.open(shopOrder("1", "29", "1"));
        Intent payIntent = goPay(shop);
        ChoosePayWayActivity pay = driver.open(payIntent);
        assertEquals("¥29", ((TextView) pay.findViewById(R.id.price)).getText().toString());
        assertEquals("开光法器1", ((TextView) pay.findViewById(R.id.shop_name)).getText().toString());

        // PayTask has not been primed, so the first attempt fails. The request still goes to
        // /api/zhifubao and the screen stays open.
        pay.findViewById(R.id.zhifubao_rela).performClick();
        dialog("支付失败");
        assertTrue(backend.received.contains("/api/zhifubao"));
        assertFalse(pay.isFinishing());

        // 9000 is the status the pay screen treats as paid, so the second press finishes it with
        // RESULT_OK.
        PayTask.setNextResultStatus("9000");
        pay.findViewById(R.id.zhifubao_rela).performClick();
        AppDriver.runUntil(pay::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // The order stays unpaid at the backend: no payment service reports back to it.
        assertFalse(PayCalls.of(backend).orders(account).get(0).paid);

        // Robolectric does not route one activity's result to another, so the pay screen's OK is
        // handed to the shop screen by hand.
        shadowOf(shop).receiveResult(payIntent, Activity.RESULT_OK, null);
        waitToast("购买成功");
        assertTrue(shop.isFinishing());
    }

    @Test
    public void wechatSendsThePayReqAndEachResultReachesOnResume() {
        OrderSureShopActivity shop = driver.open(shopOrder("1", "29", "1"));
        Intent payIntent = goPay(shop);
        // No WeChat package is installed yet, so this first press only shows the not-installed
        // toast.
        driver.open(payIntent).findViewById(R.id.weixin_rela).performClick();
        waitToast("未下载安装微信客户端");
        // The test builds this instance through a controller so it can pause and resume it around
        // WXPayEntryActivity, as switching to WeChat would.
        ActivityController<ChoosePayWayActivity> controller = Robolectric.buildActivity(ChoosePayWayActivity.class, payIntent).setup();
        ChoosePayWayActivity pay = controller.get();

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(AppDriver.app().getPackageManager()).installPackage(wechat);
        // -2 gives the cancel toast, -1 gives the failure dialog, and 0 finishes the screen. 0
        // comes last because after it the screen is finishing.
        int[] codes = {-2, -1, 0};
        for (int code : codes) {
            WXAPIFactory.setNextErrCode(code);
            pay.findViewById(R.id.weixin_rela).performClick();
            Intent wx = next();
            assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
            // The pay screen is paused before the entry activity runs, so the code is read on the
            // resume that follows, not before it is set.
            controller.pause();
            // The entry activity finishes at once, after it stores the code in
            // BroadCase.WX_RESP_CODE.
            assertTrue(driver.open(wx).isFinishing());
            assertEquals(code, BroadCase.WX_RESP_CODE);
            controller.resume();
            // Lets the resume's work post its toast or dialog before the branch waits for it.
            AppDriver.run(100);
            if (code == -2) {
                waitToast("取消支付");
            } else if (code == -1) {
                dialog("支付失败");
            }
        }
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }
}
