/*
 * Follows the daily tasks from none done to the reward being claimed. With two open tasks the
 * claim button is disabled, and tapping the first task opens settings. An avatar is set and one
 * xuanbi is exchanged, so on resume both tasks count as done. The claim succeeds once, adding to
 * the balance and disabling the button. A further resume that reloads the tasks must still leave
 * the button disabled.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;
import standin.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TodayTaskActivityTest extends MeTestBase {

    @Test
    public void anUnfinishedTaskOpensItsScreenAndTheRewardIsClaimedOnceWhenAllAreDone() {
        TodayTaskActivity screen = driver.open(TodayTaskActivity.class);
        ListView list = screen.findViewById(R.id.listview);
        TextView press = screen.findViewById(R.id.tv_title_press);
        // Two adapter items here are the two tasks, with no footer.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("今天完成修行：0/2", press.getText().toString());
        assertFalse(screen.findViewById(R.id.tv_done).isEnabled());
        list.getAdapter().getView(0, null, list).findViewById(R.id.ls1).performClick();
        assertEquals(SetingsActivity.class.getName(), next().getComponent().getClassName());

        // The avatar is set directly on the account, while the exchange below goes through the
        // screen, so both tasks are done before the resume.
        account.headicon = backend.root() + "img/head/a.png";
        account.xuanbi = 1;
        TianyuActivity exchange = driver.open(TianyuActivity.class);
        waitFor(() -> "1".equals(((TextView) exchange.findViewById(R.id.xuanbi)).getText().toString()));
        exchange.onClick2(null);
        exchange.onDoneListener(null);
        // The balances reload once the exchange's reply has landed, its task recorded.
        waitFor(() -> "100".equals(((TextView) exchange.findViewById(R.id.tinayu)).getText().toString()));
        assertEquals(100, account.longyu);

        // Calling onResume by hand makes the task screen fetch its tasks again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        waitFor(() -> "今天完成修行：2/2".equals(press.getText().toString()));
        assertTrue(screen.findViewById(R.id.tv_done).isEnabled());
        screen.findViewById(R.id.tv_done).performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The exchange spent the only xuanbi, so the balance of 10 is the reward alone.
        assertEquals(10, account.xuanbi);
        assertFalse(screen.findViewById(R.id.tv_done).isEnabled());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        // Waits until three daily-task requests reached the backend, then runs 500 more so the
        // last reply can land before the button is checked again.
        waitFor(() -> backend.received.stream().filter("/api/dailyquest"::equals).count() == 3);
        AppDriver.run(500);
        assertFalse(screen.findViewById(R.id.tv_done).isEnabled());
    }
}
