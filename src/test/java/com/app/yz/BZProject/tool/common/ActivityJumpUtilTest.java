/*
 * Checks that ActivityJumpUtil.jumpById turns each numeric function id into the screen or web page
 * it starts. setUp drives the app from its welcome screen to the main screen while logged in, and
 * each check reads back the next started intent from Robolectric's shadow application. The jump
 * helper reduces that intent to a "Screen url" string, and web builds the expected form, so each
 * expectation fits one assertEquals. The second test changes the stored guideBz and isLogin flags
 * between calls, so the order of its steps matters.
 */
package com.app.yz.BZProject.tool.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.ui.activity.NewMainActivity;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.activity.common.WelcomeActivity;
import com.app.yz.BZProject.ui.activity.me.SetingsActivity;
import com.app.yz.BZProject.ui.activity.me.TianyuActivity;
import com.app.yz.BZProject.ui.activity.me.TodayTaskActivity;
import com.app.yz.BZProject.ui.activity.me.XuanbiActivity;
import com.app.yz.BZProject.ui.activity.measure.EightDateActivity;
import com.app.yz.BZProject.ui.activity.measure.EightIndexActivity;
import com.app.yz.BZProject.ui.activity.measure.MeasureChildActivity;
import com.app.yz.BZProject.ui.activity.measure.MeasureGuideActivity;
import com.app.yz.BZProject.ui.activity.measure.bazi.EightMeasureGuideActivity;
import com.app.yz.BZProject.ui.activity.measure.ziwei.MeasureServiceActivity;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.LoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityJumpUtilTest {

    private Backend.Account account;
    private Activity main;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        Backend backend = AppDriver.begin();
        // This account's uid and sessionid are what the first test expects appended to the
        // session-bearing web pages.
        account = backend.createAccount("13800000101", "secret101", true);
        AppDriver.storeLogin(account);
        driver.open(WelcomeActivity.class);
        // Lets the app move on from the welcome screen until the main screen is up, so find can
        // return it as the Activity every jump starts from.
        driver.follow(1500, 15000);
        main = driver.find(NewMainActivity.class);
        // Launch itself starts activities, so the queue is emptied; otherwise the first jump would
        // read an intent left over from startup.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
    }

    /** The screen (and page, for the web screen) an id opens, as "Screen url". */
    private String jump(int id) {
        ActivityJumpUtil.jumpById(main, id);
        // getNextStartedActivity removes the intent it returns, so each jump sees only what its
        // own call started, and null means the id started nothing.
        Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
        if (next == null) {
            return "nothing";
        }
        String url = next.getStringExtra("url");
        // The regex drops everything up to the last dot, so ".ui.activity.me.SetingsActivity"
        // becomes "SetingsActivity"; " url" is appended only when the intent carries a url extra.
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + (url == null ? "" : " " + url);
    }

    private static String web(String url) {
        return NewWebViewActivity.class.getSimpleName() + " " + url;
    }

    @Test
    public void eachFunctionIdOpensItsScreenOrPage() {
        // For example uid 5 and sessionid abc give "?uid=5&sessionid=abc", which 1042, 1045, 1027
        // and 1028 must append to their page roots.
        String session = "?uid=" + account.uid + "&sessionid=" + account.sessionid;
        assertEquals(MeasureServiceActivity.class.getSimpleName(), jump(2059));
        assertEquals(MeasureServiceActivity.class.getSimpleName(), jump(1054));
        assertEquals(web(Config.Url.UrlH5yuanzhentuandui), jump(1008));
        assertEquals(EightIndexActivity.class.getSimpleName(), jump(1022));
        assertEquals(web(Config.Url.UrlH5activity), jump(1033));
        assertEquals(EightDateActivity.class.getSimpleName(), jump(1026));
        assertEquals(web(Config.Url.UrlSign + session), jump(1042));
        assertEquals(web(Config.Url.UrlH5LEFT), jump(1030));
        assertEquals(XuanbiActivity.class.getSimpleName(), jump(1043));
        assertEquals(TianyuActivity.class.getSimpleName(), jump(1044));
        assertEquals(web(Config.Url.UrlH5zodiacPair), jump(1029));
        assertEquals(web(Config.Url.UrlH5chouqian + session + "&type=1"), jump(1027));
        assertEquals(web(Config.Url.UrlH5chouqian + session + "&type=2"), jump(1028));
        assertEquals(SetingsActivity.class.getSimpleName(), jump(1040));
        assertEquals(web(Config.Url.UrlH5Vip), jump(1041));
        assertEquals(web(Config.Url.UrlH5_Share + session), jump(1045));
        assertEquals(web(Config.Url.UrlH5plantingLand), jump(2058));
        assertEquals(web(Config.Url.UrlH5_Calendar), jump(1021));
        assertEquals(TodayTaskActivity.class.getSimpleName(), jump(1046));
        assertEquals(web(Config.Url.UrlH5_ZX + "?isapp=1"), jump(1034));
        assertEquals(web(Config.Url.UrlH5Zodiac), jump(1019));
        assertEquals(web(Config.Url.UrlH5Constellation), jump(1020));
        assertEquals(web(Config.Url.UrlH5ZhouGongdream), jump(1053));
        assertEquals(web(Config.Url.UrlH5Rename), jump(1052));
        assertEquals(web("http://store.example"), jump(1055));
        assertEquals(web(Config.Url.UrlH5mahjongDivination), jump(1058));
        assertEquals(web(Config.Url.UrlH5licensePlate), jump(1051));
        assertEquals(web(Config.Url.UrlH5licensePlate), jump(1057));
        // The VIP page must start with the HttpH5Root value stored during launch, which ties the
        // Config page roots to the start-up reply.
        assertTrue(Config.Url.UrlH5Vip.startsWith(AppSharedper.getInstance().getString("HttpH5Root", "")));
        assertEquals(MeasureGuideActivity.class.getSimpleName(), jump(1000));
        assertEquals(EightMeasureGuideActivity.class.getSimpleName(), jump(1003));
        // While logged in, ids 1002, 1001 and 0 start no activity at all.
        assertEquals("nothing", jump(1002));
        assertEquals("nothing", jump(1001));
        assertEquals("nothing", jump(0));

        // 1047 opens the child measure and then the customer service, which 1048 opens alone.
        assertEquals(MeasureChildActivity.class.getSimpleName(), jump(1047));
        // 1047 also shows a CommonDialog; dismissing it ensures the dialog checked after 1048 is
        // the one 1048 shows itself.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("nothing", jump(1048));
        // 1048 starts nothing, but the dialog it opens must still be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theGuidesAskForLoginWhenLoggedOutAndShowTheGuideOnlyUntilDone() {
        ActivityJumpUtil.jumpById(main, 1000);
        // This reads the intent directly rather than through jump, because the mType extra is
        // needed: it is "1" while guideBz is unset and absent once guideBz is true.
        assertEquals("1", shadowOf(AppDriver.app()).getNextStartedActivity().getStringExtra("mType"));
        AppSharedper.getInstance().putBoolean("guideBz", true);
        ActivityJumpUtil.jumpById(main, 1003);
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity().getStringExtra("mType"));

        // Logged out from here on, so every guide id and 1001 must show a LoginDialog instead of
        // starting a screen.
        AppSharedper.getInstance().putBoolean("isLogin", false);
        for (int id : new int[]{1000, 1003, 1001}) {
            assertEquals("nothing", jump(id));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
            // Dismissed so that the next round's getLatestDialog cannot pass on the dialog left
            // from this round.
            dialog.dismiss();
        }
    }
}
