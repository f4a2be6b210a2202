/*
 * Drives the date-picking flow end to end under Robolectric. A service is chosen from a dialog,
 * one or two births are picked on DateActivity, and done opens EightDateDetailActivity, whose day
 * strip, tags and chart lines are checked. Each test starts from a fresh Backend and a logged-in
 * account. The helpers must run in order: chooseService, then pickBirth, then openDetail. One test
 * posts to api/zeridetail directly to check its refusals, and another builds the detail screen
 * with an empty intent.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.ui.dialog.MBaseCenterDialog;
import com.app.yz.BZProject.ui.views.HorizontalListView;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EightDateActivityTest {

    /**
     * Records each request path in received, which the tests clear and search to prove that a tap
     * sent a call.
     */
    private Backend backend;
    /**
     * The logged-in account; tests set its rmb and read vip and rmb to follow the purchase.
     */
    private Backend.Account account;
    private final AppDriver driver = new AppDriver(System.out);
    private EightDateActivity date;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        account = BaziFixture.login(backend, "13800000803");
        date = driver.open(EightDateActivity.class);
    }

    /** Picks a service from the list the home call gave. */
    private void chooseService(int position) {
        // Polls for up to 5000 ms. On each miss it taps item 1 again, because the service dialog
        // only appears once the home call has answered; the poll succeeds only when an
        // MBaseCenterDialog is showing.
        assertTrue(AppDriver.runUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof MBaseCenterDialog && dialog.isShowing()) {
                return true;
            }
            date.onClickItem1(null);
            return false;
        }, 5000));
        ListView services = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Passes position as both position and id, so row 0 is the first service the home call
        // listed.
        services.performItemClick(null, position, position);
    }

    /** Picks a birth in the date screen, as it first shows (today, solar). */
    private void pickBirth(boolean second) {
        // second selects the second-birth row (item 3), which only two-birth services such as the
        // wedding show; otherwise the first-birth row (item 2).
        if (second) {
            date.onClickItem3(null);
        } else {
            date.onClickItem2(null);
        }
        // followNext returns the activity that the row click started, and OK accepts the picker's
        // initial value.
        DateActivity picker = (DateActivity) driver.followNext();
        picker.findViewById(R.id.okButton).performClick();
    }

    private EightDateDetailActivity openDetail() {
        // Drops queued starts, such as the DateActivity intent, so that followNext returns the
        // detail screen started by done.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        date.onDoneListener(null);
        EightDateDetailActivity detail = (EightDateDetailActivity) driver.followNext();
        // The gongli line gains a year only after the detail reply has filled the screen, so this
        // waits for the data rather than the layout.
        assertTrue(AppDriver.runUntil(() -> BaziFixture.text(detail, R.id.gongli).contains("年"), 5000));
        return detail;
    }

    @Test
    public void aServiceAndABirthOpenTheDetailWithItsDateStripTagsAndThePickedDay() {
        chooseService(0);
        pickBirth(false);
        // The chosen service's name replaces the first row's title as soon as it is picked.
        assertEquals("开业", BaziFixture.text(date, R.id.bz_title1));

        EightDateDetailActivity detail = openDetail();

        assertEquals("开业", AppDriver.title(detail));
        ViewGroup strip = (ViewGroup) ((HorizontalListView) detail.findViewById(R.id.myHorizontalListView)).getChildAt(0);
        // Not a VIP: only the first good day shows.
        assertEquals(1, strip.getChildCount());
        String first = AppDriver.texts(strip).get(0);
        // The detail opens on the first good day, so that day's text appears in the gongli line.
        assertTrue(BaziFixture.text(detail, R.id.gongli).contains(first));
        List<String> tags = AppDriver.texts(detail.findViewById(R.id.TagContainerLayout));
        assertTrue(tags.contains("开业"));
        assertTrue(BaziFixture.text(detail, R.id.bazi1).startsWith("命主："));

        // Cleared so the wait below proves the strip tap itself sent /api/zeridetail.
        backend.received.clear();
        strip.getChildAt(0).performClick();
        assertTrue(AppDriver.runUntil(() -> backend.received.contains("/api/zeridetail"), 5000));
        assertTrue(BaziFixture.text(detail, R.id.gongli).contains("年"));

        // VIP bought from the balance, on the VIP page: the detail then shows every good day.
        account.rmb = 98;
        // The balance set just above equals the 98 the dialog quotes. The page's goTo message with
        // these params asks for the VIP purchase, which raises the dialog.
        NewWebViewActivity vip = driver.open(new Intent(AppDriver.app(), NewWebViewActivity.class).putExtra("url", Config.Url.UrlH5Vip));
        ((BridgeWebView) vip.findViewById(R.id.webview)).dispatchFromPage("goTo", "{\"id\":\"1049\",\"params\":{\"type\":0}}", "");
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("开通VIP会员需98元"), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        // Confirming spends the balance: 98 − 98 leaves rmb at 0 and marks the account VIP.
        assertTrue(AppDriver.runUntil(() -> account.vip && account.rmb == 0, 5000));
        // Presses done again on the same date screen, which still holds the service and birth, so
        // the new detail reflects VIP status.
        ViewGroup all = (ViewGroup) ((HorizontalListView) openDetail().findViewById(R.id.myHorizontalListView)).getChildAt(0);
        assertTrue(all.getChildCount() > 1);
    }

    @Test
    public void aWeddingNeedsTwoBirthsAndShowsBoth() {
        // Service position 1 needs two births, so choosing it shows the second-birth row rly3.
        chooseService(1);
        assertEquals(android.view.View.VISIBLE, date.findViewById(R.id.rly3).getVisibility());
        pickBirth(false);

        shadowOf(AppDriver.app()).clearNextStartedActivities();
        // With only the first birth, done shows the 请选择信息 toast and starts no activity.
        date.onDoneListener(null);
        assertEquals("请选择信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());

        pickBirth(true);
        EightDateDetailActivity detail = openDetail();
        String bazi = BaziFixture.text(detail, R.id.bazi1);
        // Both births appear on separate lines, 男方 first and 女方 after a newline.
        assertTrue(bazi.startsWith("男方：") && bazi.contains("\n女方："));
    }

    @Test
    public void theDetailCallRefusesWhatItCannotPickFor() throws Exception {
        // Direct posts: id 99 is not a known service, id 1 with an empty birth is refused, and id
        // 2 needs a second birth besides the first.
        assertTrue(BaziFixture.post(backend, account, "api/zeridetail", "id", "99", "birth", "1990-01-01 00:00:00").contains("请选择择日的服务"));
        assertTrue(BaziFixture.post(backend, account, "api/zeridetail", "id", "1", "birth", "").contains("请选择生辰"));
        assertTrue(BaziFixture.post(backend, account, "api/zeridetail", "id", "2", "birth", "1990-01-01 00:00:00").contains("请选择女方生辰"));
        // The good days follow the birth: two births, two lists.
        String one = BaziFixture.post(backend, account, "api/zeridetail", "id", "1", "birth", "1990-01-01 00:00:00", "is_lunar", "1");
        String two = BaziFixture.post(backend, account, "api/zeridetail", "id", "1", "birth", "1990-01-02 00:00:00", "is_lunar", "1");
        // The slice between the "datelist" and "detail" keys holds just the good days, so the two
        // replies are compared on their lists alone.
        assertNotEquals(one.substring(one.indexOf("datelist"), one.indexOf("detail")), two.substring(two.indexOf("datelist"), two.indexOf("detail")));
    }

    @Test
    public void theDetailStartedWithoutASelectionCloses() {
        // Android does not resume an activity that finished in onCreate, so only its creation runs.
        EightDateDetailActivity detail = Robolectric.buildActivity(EightDateDetailActivity.class,
                new Intent(AppDriver.app(), EightDateDetailActivity.class)).create().get();
        // With no service or birth in the intent the screen finishes while still in onCreate, so
        // isFinishing is already true after create.
        assertTrue(detail.isFinishing());
    }
}
