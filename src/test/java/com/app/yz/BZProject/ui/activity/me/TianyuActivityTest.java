/*
 * Checks exchanging xuanbi for longyu at a ratio of 1:100. Opening the screen must show both
 * balances and the ratio note. Three steps up and one step down leave 200 selected. Posting that
 * amount moves the balances from 5 and 40 to 3 and 240, and the exchange is recorded as the newest
 * bill with currency "2".
 */
package com.app.yz.BZProject.ui.activity.me;

import android.widget.TextView;

import com.app.yz.BZProject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TianyuActivityTest extends MeTestBase {

    /**
     * Assumes the view with this id is a TextView.
     */
    static String text(TianyuActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theBalanceAndRatioShowAndConvertPostsTheAmountInStepsOfTheRatio() {
        account.xuanbi = 5;
        account.longyu = 40;
        TianyuActivity screen = driver.open(TianyuActivity.class);
        waitFor(() -> "5".equals(text(screen, R.id.xuanbi)));
        assertEquals("40", text(screen, R.id.tinayu));
        assertEquals("注：玄币和玄玉的兑换比例为1:100", text(screen, R.id.tv_bl));

        screen.onClick2(null);
        screen.onClick2(null);
        screen.onClick2(null);
        screen.onClick1(null);
        // The amount moves in steps of 100, so three steps up and one down give 200, which costs 2
        // xuanbi.
        assertEquals("200", text(screen, R.id.tv_num));
        screen.onDoneListener(null);
        // 40 + 200 = 240 longyu, and 5 − 2 = 3 xuanbi.
        waitFor(() -> "240".equals(text(screen, R.id.tinayu)));
        assertEquals("3", text(screen, R.id.xuanbi));
        assertEquals(3, account.xuanbi);
        assertEquals("2", me.bills(account).get(0).currency);
    }
}
