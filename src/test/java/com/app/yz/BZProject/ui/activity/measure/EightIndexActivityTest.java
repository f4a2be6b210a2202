/*
 * Checks the bazi home screen. Opened with type "23", it fills a two-by-two grid of cells from the
 * home call, and each tapped cell or the centre image starts its own activity, read back from the
 * queued intents. A second test posts api/bazihome directly: each type answers its own cell ids,
 * and an unknown type gets result 400.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.widget.LinearLayout;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EightIndexActivityTest {

    private Backend backend;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        BaziFixture.login(backend, "13800000801");
    }

    /**
     * Pops the oldest queued start without waiting, so it must be called after the click whose
     * intent it reads; it returns null when nothing is queued.
     */
    private Intent next() {
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheCellsAndOpensTheChartTheSchoolAndTheFriendsList() {
        EightIndexActivity home = driver.open(new Intent(AppDriver.app(), EightIndexActivity.class).putExtra("type", "23"));
        LinearLayout cells = home.findViewById(R.id.view_content1);
        // The cells come from the home call, so the test waits for the 八字学堂 label before reading
        // positions.
        assertTrue(AppDriver.runUntil(() -> AppDriver.texts(cells).contains("八字学堂"), 5000));
        // The cells are placed by id: 3 top left, 2 top right, 4 bottom left, the rest bottom right.
        assertEquals("八字择日", AppDriver.texts(((LinearLayout) cells.getChildAt(0)).getChildAt(0)).get(0));
        assertEquals("八字学堂", AppDriver.texts(((LinearLayout) cells.getChildAt(0)).getChildAt(1)).get(0));
        assertEquals("好友八字", AppDriver.texts(((LinearLayout) cells.getChildAt(1)).getChildAt(0)).get(0));
        assertEquals("八字合婚", AppDriver.texts(((LinearLayout) cells.getChildAt(1)).getChildAt(1)).get(0));
        // Drops one queued start, if any, so the next pop answers the centre-image click.
        next();

        home.findViewById(R.id.circle_image).performClick();
        assertEquals(EightCharactersActivity.class.getName(), next().getComponent().getClassName());

        ((LinearLayout) cells.getChildAt(0)).getChildAt(1).performClick();
        Intent school = next();
        assertEquals(NewWebViewActivity.class.getName(), school.getComponent().getClassName());
        // The school cell opens the web screen on the bazi school URL from Config.
        assertEquals(Config.Url.UrlH5bazischool, school.getStringExtra("url"));

        ((LinearLayout) cells.getChildAt(1)).getChildAt(0).performClick();
        Intent friends = next();
        assertEquals(MeasurePersionListActivity.class.getName(), friends.getComponent().getClassName());
        // paipan "1" opens the friend list for bazi charts; the Zi Wei home passes "2".
        assertEquals("1", friends.getStringExtra("paipan"));
    }

    @Test
    public void theHomeCallAnswersEachHomeItsOwnCellsAndRefusesAnUnknownOne() throws Exception {
        Backend.Account account = backend.accounts.get("13800000801");
        // Type 0 answers ids 3 and 4 and type 1 answers ids 5 and 6. Neither shares id 3, and type
        // 9 is refused.
        String bazi = BaziFixture.post(backend, account, "api/bazihome", "type", "0");
        String ziwei = BaziFixture.post(backend, account, "api/bazihome", "type", "1");
        assertTrue(bazi.contains("\"id\":\"3\"") && bazi.contains("\"id\":\"4\""));
        assertTrue(ziwei.contains("\"id\":\"5\"") && ziwei.contains("\"id\":\"6\"") && !ziwei.contains("\"id\":\"3\""));
        assertTrue(BaziFixture.post(backend, account, "api/bazihome", "type", "9").contains("\"result\":400"));
    }
}
