/*
 * Exercises NewWebViewActivity through its BridgeWebView: each test plays the page calling a named
 * bridge handler with a JSON string and a callback id, then reads the reply from the last script
 * the shadow web view evaluated, or follows the activity, dialog or toast the handler produced.
 * setUp starts a backend through AppDriver, empties FileProvider's cache, sets
 * BroadCase.WX_RESP_CODE, logs a fresh account in and opens the screen on the VIP page url. The
 * helpers next, dialog and waitToast poll through AppDriver.runUntil with a ten-second limit, so
 * handlers that answer later get time to do so before anything is asserted. Some tests read the
 * logged-in flag and session from the shared preference helpers, so each starts from setUp's
 * stored login.
 */
package com.app.yz.BZProject.ui.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.core.TJApplication;
import com.app.yz.BZProject.tool.custom.BroadCase;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.login.LoginAvtivity;
import com.app.yz.BZProject.ui.activity.measure.ziwei.MeasureServiceDetailActivity;
import com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivity;
import com.app.yz.BZProject.ui.dialog.LoginDialog;
import com.app.yz.BZProject.ui.dialog.ShareDialog;
import com.app.yz.BZProject.wxapi.WXPayEntryActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screen loads its url, and each bridge handler answers a page's call. */
@RunWith(RobolectricTestRunner.class)
public class NewWebViewActivityTest {

    private Backend backend;
    private Backend.Account account;
    private final AppDriver driver = new AppDriver(System.out);
    private ActivityController<NewWebViewActivity> controller;
    private NewWebViewActivity web;
    private BridgeWebView page;
    /**
     * Counter behind the callback ids, giving cb_1, cb_2 and so on within one test.
     */
    private int calls;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        // FileProvider keeps the folders it read first, and each test has folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it is opened by reflection and read with get(null);
        // emptying it makes the provider read this test's folders again.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        BroadCase.WX_RESP_CODE = 1;
        account = backend.createAccount("13800000092", "secret", true);
        AppDriver.storeLogin(account);
        Intent intent = new Intent(AppDriver.app(), NewWebViewActivity.class).putExtra("url", Config.Url.UrlH5Vip);
        controller = Robolectric.buildActivity(NewWebViewActivity.class, intent).setup();
        web = controller.get();
        page = web.findViewById(R.id.webview);
    }

    /** Plays the page calling a handler, and returns its callback id. */
    private String call(String handler, String data) {
        String id = "cb_" + (++calls);
        // Runs the named handler as though the page had called it, with id as the callback the
        // answer goes to.
        page.dispatchFromPage(handler, data, id);
        return id;
    }

    /** The answer the page's callback got, or null when none came yet. */
    private JSONObject answer(String id) throws Exception {
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // The id is matched with its quotes, so cb_1 does not match a reply for cb_10; only the
        // last evaluated script is looked at, so an answer is found only while it is the newest.
        if (script == null || !script.contains(JSONObject.quote(id))) {
            return null;
        }
        // 26 is the length of "_handleResponseFromNative(", so the substring is the argument list
        // up to the final closing parenthesis.
        String args = script.substring(script.indexOf("_handleResponseFromNative(") + 26, script.lastIndexOf(')'));
        // Wrapping the arguments in brackets lets them parse as one JSON array, whose second
        // element is the answer string.
        String answer = new JSONArray("[" + args + "]").getString(1);
        // An answer that is not a JSON object, such as an empty string, is put under "text" so
        // every answer can be read as a JSONObject.
        return answer.startsWith("{") ? new JSONObject(answer) : new JSONObject().put("text", answer);
    }

    private static Intent next() {
        // peek waits without taking the intent; get then takes it, so the next call sees the
        // following started activity.
        AppDriver.runUntil(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 10000);
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }

    private static Dialog dialog(String text) {
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && String.join("|", AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains(text), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting again after the wait turns a timeout into a failure here instead of a later
        // confusing one.
        assertTrue(String.join("|", AppDriver.texts(dialog.getWindow().getDecorView())).contains(text));
        return dialog;
    }

    private static void waitToast(String text) {
        AppDriver.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadsItsUrlAndTellsThePageTheUserAndTheApp() throws Exception {
        // The loaded url is the backend's root plus h5/vip, so the VIP page is served by this
        // test's backend.
        assertEquals(backend.root() + "h5/vip", shadowOf(page).getLastLoadedUrl());

        JSONObject user = answer(call("getUserInfo", ""));
        assertEquals(1, user.getInt("isLogin"));
        assertEquals(account.uid, user.getString("uid"));
        assertEquals(account.mobile, user.getString("mobile"));
        page.loadUrl("https://elsewhere.test/page");
        // After the view moves to a page on another host, getUserInfo answers isLogin 0 and leaves
        // out uid.
        JSONObject elsewhere = answer(call("getUserInfo", ""));
        assertEquals(0, elsewhere.getInt("isLogin"));
        assertFalse(elsewhere.has("uid"));

        JSONObject app = answer(call("getAppInfo", ""));
        assertEquals("3.0", app.getString("version"));
        assertEquals(Config.App.CHANNELED_ID, app.getString("channel"));
    }

    @Test
    public void theRightButtonAndTheVersionUpdateDownloadTheNewApp() throws Exception {
        // The button id picks the mode: 1 shows the given text, 2 turns it into the version update
        // button and 0 hides it.
        call("setRightButton", "{\"id\":1,\"text\":\"规则\"}");
        TextView right = web.mTitleHelper.getmRightTv1();
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("规则", right.getText().toString());

        call("setRightButton", "{\"id\":2}");
        // The version update label only appears after a short delay, so the clock is moved 150 ms
        // first.
        AppDriver.advance(Duration.ofMillis(150));
        assertEquals("版本更新", right.getText().toString());
        right.performClick();
        waitToast("玄机风水已是最新版本");

        // With a newer version published, the click shows a dialog with its notes; confirming
        // downloads exactly one .apk into the temp folder and starts an ACTION_VIEW intent for it.
        backend.publishedVersion = "3.1";
        backend.updateInfo = "新版本说明";
        right.performClick();
        dialog("新版本说明").findViewById(R.id.tv_done).performClick();
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File[] saved = new File(TJApplication.getTempDataPath()).listFiles((dir, name) -> name.endsWith(".apk"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        call("setRightButton", "{\"id\":0}");
        assertFalse(right.isShown());
    }

    @Test
    public void goToLoginAnswersWhatTheLoginScreenGivesBack() throws Exception {
        // Logged out first, so the login screen has an account to sign in with.
        AppSharedper.getInstance().putBoolean("isLogin", false);
        String id = call("goToLogin", "");
        Intent loginIntent = next();
        assertEquals(LoginAvtivity.class.getName(), loginIntent.getComponent().getClassName());
        Activity login = driver.open(loginIntent);
        ((TextView) login.findViewById(R.id.et_phone)).setText(account.mobile);
        ((TextView) login.findViewById(R.id.et_pw1)).setText("secret");
        login.findViewById(R.id.tv_done).performClick();
        AppDriver.runUntil(login::isFinishing, 10000);

        // Passes the login screen's result code back to the web screen as its activity result,
        // which answers the waiting callback with isLogin "1" and the uid.
        shadowOf(web).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        JSONObject answer = answer(id);
        assertEquals("1", answer.getString("isLogin"));
        assertEquals(account.uid, answer.getString("uid"));

        id = call("goToLogin", "");
        // A cancelled login answers isLogin "0".
        shadowOf(web).receiveResult(next(), Activity.RESULT_CANCELED, null);
        assertEquals("0", answer(id).getString("isLogin"));
    }

    @Test
    public void openShareShowsTheShareDialogAndOpenDateTimerAnswersThePickedDate() throws Exception {
        call("openShare", "{\"title\":\"标题\",\"desc\":\"内容\",\"link\":\"" + backend.root() + "share/a\",\"imgUrl\":\"\",\"fromType\":2}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // A call carrying only a title still shows the share dialog.
        call("openShare", "{\"title\":\"标题\"}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Starts from no listener in DateActivity's static, so the answer below can only come
        // through what openDateTimer sets up.
        DateActivity.setmChinaDateChooseListener((DateActivity.ChinaDateChooseListener) null);
        String id = call("openDateTimer", "");
        Intent date = next();
        assertEquals(DateActivity.class.getName(), date.getComponent().getClassName());
        driver.open(date).findViewById(R.id.okButton).performClick();
        JSONObject answer = answer(id);
        // The answer's dateStr has the form yyyy-MM-dd HH:00, for example "1990-05-20 08:00".
        assertTrue(answer.getString("dateStr").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:00"));
    }

    @Test
    public void aPageAskingForAFileGetsThePhotoTheCameraTook() {
        // Registers a camera activity so the capture intent resolves and the handler offers it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "test.camera";
        camera.activityInfo.name = "test.camera.Take";
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // As on a device, the public Pictures folder lies in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // One-element array because the lambda may only assign into an effectively final holder.
        Uri[][] chosen = new Uri[1][];
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> chosen[0] = uris, null);

        Intent chooser = next();
        // The capture intent is the first of the chooser's initial intents and carries the Uri the
        // photo is written to.
        Intent take = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A file Uri may not leave the app from Android 7 on: the camera gets the app's own provider.
        assertEquals("content", output.getScheme());
        // RESULT_OK with no data still answers the page with the output Uri handed to the camera.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(output, chosen[0][0]);
    }

    @Test
    public void goToOpensTheServiceOtherIdsAndTheVipPurchase() throws Exception {
        // goTo id 1069 opens the service detail screen, passing params.id on as server_id.
        call("goTo", "{\"id\":\"1069\",\"params\":{\"id\":\"33\"}}");
        Intent service = next();
        assertEquals(MeasureServiceDetailActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("33", service.getStringExtra("server_id"));

        // id 1041 opens another web screen on the VIP url and answers the page with an empty
        // string, read under "text".
        String id = call("goTo", "{\"id\":\"1041\"}");
        assertEquals(Config.Url.UrlH5Vip, next().getStringExtra("url"));
        assertEquals("", answer(id).getString("text"));

        call("goTo", "{\"id\":\"1049\",\"params\":{\"type\":0}}");
        // id 1049 with type 0 asks the backend for the price, shows it in a dialog, and on confirm
        // opens the pay screen with totalPrice "98" and be_vip "1".
        dialog("开通VIP会员需98元").findViewById(R.id.tv_done).performClick();
        Intent payIntent = next();
        assertEquals(ChoosePayWayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("98", payIntent.getStringExtra("totalPrice"));
        assertEquals("1", payIntent.getStringExtra("be_vip"));

        // Paid, by a test's own call: the VIP branch.
        ChoosePayWayActivity pay = driver.open(payIntent);
        PayTask.setNextResultStatus("9000");
        pay.findViewById(R.id.zhifubao_rela).performClick();
        AppDriver.runUntil(pay::isFinishing, 10000);
        // After the paid result the user is stored as VIP, this web screen finishes and a new one
        // opens on the VIP info page.
        assertEquals("1", UserSharedper.getInstance().getString("isappvip", ""));
        assertTrue(web.isFinishing());
        assertEquals(Config.Url.UrlH5vipinfo, next().getStringExtra("url"));
    }

    @Test
    public void openPayPaysThroughWechatOrAlipayAndTellsTheResult() throws Exception {
        call("openPay", "{\"type\":\"1\",\"param\":{\"appid\":\"wx\",\"mch_id\":\"1\",\"prepay_id\":\"p\",\"timestamp\":\"1\","
                + "\"nonce_str\":\"n\",\"sign\":\"s\"}}");
        Intent wx = next();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        // The web screen is paused while the WeChat screen runs and resumed after, and on resume
        // it shows the payment result as a toast.
        controller.pause();
        driver.open(wx);
        controller.resume();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

        // The screen drops a toast within 2 seconds of the last one.
        AppDriver.advance(Duration.ofSeconds(3));
        // A second toast within 2 seconds would be dropped: the unpaid answer is shown on another page.
        NewWebViewActivity other = driver.open(new Intent(AppDriver.app(), NewWebViewActivity.class).putExtra("url", Config.Url.UrlH5Vip));
        ((BridgeWebView) other.findViewById(R.id.webview)).dispatchFromPage("openPay", "{\"type\":\"2\",\"param\":{\"payinfo\":\"out_trade_no=1\"}}", "");
        waitToast("支付失败");
        // With status 9000 an Alipay payment makes the page reload once, rather than showing a
        // toast.
        PayTask.setNextResultStatus("9000");
        call("openPay", "{\"type\":\"2\",\"param\":{\"payinfo\":\"out_trade_no=1\"}}");
        AppDriver.runUntil(() -> shadowOf(page).getReloadInvocations() == 1, 10000);
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void badCallsFromThePageChangeNothingAndVipNeedsALogin() throws Exception {
        // A non-JSON body, broken JSON and an unknown handler each leave everything as it was: no
        // answer, no button, no started screen and no dialog.
        String id = call("setRightButton", "not json");
        call("goTo", "{not json");
        call("noSuchHandler", "{}");
        assertNull(answer(id));
        assertFalse(web.mTitleHelper.getmRightTv1().isShown());
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        AppSharedper.getInstance().putBoolean("isLogin", false);
        // Logged out, the VIP purchase shows the login dialog; after 300 ms of running, the
        // backend has still had no price request.
        call("goTo", "{\"id\":\"1049\",\"params\":{\"type\":0}}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        AppDriver.run(300);
        assertFalse(backend.received.contains("/api/getvipmoney"));
    }
}
