/*
 * Tests the BaZi chart screen against the backend, signed in through BaziFixture. Two friends are
 * added by posting to the reckonlist API. Each friend's row in the list opens a chart, which is
 * checked for pillars, solar date, zodiac, element shares, progress bars, analysis and goods.
 * Tapping a good must open the combination order screen. With no person named, the screen shows
 * the user's own chart, and without a birthday it shows a dialog and closes once that is
 * confirmed. A direct bazipaipan call is checked for stems, branches, ten gods, hidden stems and
 * zodiac, and for havedata "0" on an impossible date.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.activity.pay.CombinationOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EightCharactersActivityTest {

    /**
     * Set in setUp for each test, so no test sees another's data.
     */
    private Backend backend;
    private Backend.Account account;
    /**
     * The driver opens and follows screens, writing to standard output.
     */
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        // begin yields the backend this test posts to and reads from.
        backend = AppDriver.begin();
        // The login comes before any screen opens, so every screen starts signed in.
        account = BaziFixture.login(backend, "13800000802");
    }

    /** Adds a friend for BaZi charts as the friends' list adds one (the list's codes: type "2" solar). */
    private void addFriend(String name, String sex, String birthday) throws Exception {
        // Sent exactly as the friends' list would add one. In this list, type "2" stands for
        // solar, as noted above; relation "5" is passed as it stands.
        BaziFixture.post(backend, account, "api/reckonlist", "action", "1", "paipan", "1", "username", name,
                "sex", sex, "birthday", birthday, "type", "2", "leap", "0", "relation", "5");
    }

    /** Opens the friend at a row of the BaZi friends' list and waits for the chart. */
    private EightCharactersActivity chartOfRow(int row) {
        // The "paipan" extra of "1" opens the list used for BaZi charts.
        MeasurePersionListActivity list = driver.open(new Intent(AppDriver.app(), MeasurePersionListActivity.class).putExtra("paipan", "1"));
        ListView rows = list.findViewById(R.id.listview);
        // Waits up to 5000 for the adapter to hold more than two items, so the friends' rows have
        // loaded.
        assertTrue(AppDriver.runUntil(() -> rows.getAdapter().getCount() > 2, 5000));
        // Clearing the started activities makes followNext pick up the chart started by this tap,
        // not an earlier start.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        // The row is shifted by the header count, so row 0 is the first friend. No view is passed.
        rows.performItemClick(null, rows.getHeaderViewsCount() + row, 0);
        EightCharactersActivity chart = (EightCharactersActivity) driver.followNext();
        // The chart counts as filled once the year stem cell holds exactly one character.
        assertTrue(AppDriver.runUntil(() -> BaziFixture.text(chart, R.id.tv_5_2).length() == 1, 5000));
        return chart;
    }

    @Test
    public void aFriendsChartShowsPillarsSharesAnalysisAndGoodsThatOpenTheCombinationOrder() throws Exception {
        addFriend("王五", "1", "2000-01-01 12:00");
        addFriend("赵六", "2", "1985-08-15 03:00");

        EightCharactersActivity chart = chartOfRow(0);

        // 2000-01-01 12h: 庚辰 year, 戊寅 month (both read by their numbers), 戊午 day, 戊午 hour.
        assertEquals("庚戊戊戊辰寅午午", BaziFixture.text(chart, R.id.tv_5_2) + BaziFixture.text(chart, R.id.tv_5_3)
                + BaziFixture.text(chart, R.id.tv_5_4) + BaziFixture.text(chart, R.id.tv_5_5) + BaziFixture.text(chart, R.id.tv_6_2)
                + BaziFixture.text(chart, R.id.tv_6_3) + BaziFixture.text(chart, R.id.tv_6_4) + BaziFixture.text(chart, R.id.tv_6_5));
        // The year, month, day and hour pillars are read in order across the tv_5 and tv_6 cells
        // above.
        assertTrue(BaziFixture.text(chart, R.id.tv_1_2).startsWith("公历 2000年01月01日 12时"));
        assertTrue(BaziFixture.text(chart, R.id.tv_2_2).endsWith("属龙"));
        // The five element shares are parsed from their percent labels.
        float total = 0;
        for (int id : new int[]{R.id.tv_five_1, R.id.tv_five_2, R.id.tv_five_3, R.id.tv_five_4, R.id.tv_five_5}) {
            total += Float.parseFloat(BaziFixture.text(chart, id).replace("%", ""));
        }
        // Allows 0.5 either way, since each share is rounded on its own before the sum.
        assertEquals(100f, total, 0.5f);
        // The fourth bar's progress is the fourth share rounded to an integer.
        assertEquals(Math.round(Float.parseFloat(BaziFixture.text(chart, R.id.tv_five_4).replace("%", ""))),
                ((ProgressBar) chart.findViewById(R.id.progress_4)).getProgress());
        assertEquals(3, ((LinearLayout) chart.findViewById(R.id.fx_lly1)).getChildCount());
        assertTrue(BaziFixture.text(chart, R.id.laoshitv).contains("属龙"));

        LinearLayout goods = chart.findViewById(R.id.good_lly);
        assertEquals(2, goods.getChildCount());
        goods.getChildAt(0).findViewById(R.id.tv_done).performClick();
        // getNextStartedActivity takes the intent off the queue, so the next chart lookup is not
        // affected by it.
        Intent order = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(CombinationOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("type"));
        // Only the start of the id is fixed at "1".
        assertTrue(order.getStringExtra("id").startsWith("1"));

        // Another friend gets another chart.
        EightCharactersActivity other = chartOfRow(1);
        assertNotEquals(BaziFixture.text(chart, R.id.tv_1_2), BaziFixture.text(other, R.id.tv_1_2));
        // The second friend, born in 1985, has 乙 as the year stem.
        assertEquals("乙", BaziFixture.text(other, R.id.tv_5_2));
    }

    @Test
    public void withoutAPersonTheChartIsTheUsersOwnAndWithoutABirthTheScreenCloses() {
        // The home's centre names nobody: the user's own chart, from the personal info.
        EightCharactersActivity own = driver.open(EightCharactersActivity.class);
        // Waits up to 5000 for the user's own chart before reading its solar date.
        assertTrue(AppDriver.runUntil(() -> BaziFixture.text(own, R.id.tv_5_2).length() == 1, 5000));
        assertTrue(BaziFixture.text(own, R.id.tv_1_2).startsWith("公历 1990年05月20日 08时"));

        // The birthday is emptied on the backend account, so the next screen opened gets no birth
        // to chart.
        account.birthday = "";
        EightCharactersActivity none = driver.open(EightCharactersActivity.class);
        // Waits up to 5000 for the dialog that takes the place of the chart.
        assertTrue(AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        BaziFixture.confirmDialog();
        // Confirming that dialog closes the screen.
        assertTrue(none.isFinishing());
    }

    @Test
    public void theChartCallNamesTheElementsOfEachBirth() throws Exception {
        // 2024-02-10 was a 甲辰 day; a 甲 day's hour 0 is 甲子; month 2 of a 甲 year is 丁卯.
        String reply = BaziFixture.post(backend, account, "api/bazipaipan", "birthday", "2024-02-10 00:00:00", "type", "2", "sex", "1");
        // The kunzao array is in the same year, month, day, hour order of stems and then branches
        // as the chart's cells.
        assertTrue(reply, reply.contains("\"kunzao\":[\"甲\",\"丁\",\"甲\",\"甲\",\"辰\",\"卯\",\"辰\",\"子\"]"));
        // Against a 甲 day master: 甲 is 比肩, 丁 伤官; 辰 hides 戊乙癸 = 偏财,劫财,正印.
        assertTrue(reply.contains("\"ganshen\":[\"比肩\",\"伤官\",\"日主\",\"比肩\"]"));
        assertTrue(reply.contains("\"偏财,劫财,正印\""));
        assertTrue(reply.contains("\"shengxiao\":\"龙\""));
        // Month 13 is not a date: the reply must say havedata "0" and not fail. Only the birthday
        // is sent, without type or sex.
        assertTrue(BaziFixture.post(backend, account, "api/bazipaipan", "birthday", "2024-13-10").contains("\"havedata\":\"0\""));
    }
}
