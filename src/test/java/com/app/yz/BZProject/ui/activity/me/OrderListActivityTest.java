/*
 * Checks the bills screen reached from the me tab. Three balances are set on the account and
 * twelve bills are added, so the data spans more than one page. The test waits for the first page
 * and the balances, then taps the load-more footer until all twelve rows show. It then adds a new
 * bill and pulls to refresh until only one page of ten rows is left, with the new bill first.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import standin.AppDriver;

import java.time.Duration;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest extends MeTestBase {

    /** The bill rows shown, without the header and the load-more footer. */
    static int rows(ListView list) {
        // Twelve loaded bills give an adapter count of 14, so this returns 12.
        return list.getAdapter().getCount() - 2;
    }

    /**
     * Assumes the view with this id is a TextView; any other view fails the cast.
     */
    static String text(OrderListActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void billsLoadByPagesWithPullToRefreshAndLoadMoreUnderTheThreeBalances() {
        account.longyu = 300;
        account.xuanbi = 20;
        account.rmb = 5;
        for (int i = 1; i <= 12; i++) {
            me.addBill(account, "3", "账单" + i, String.valueOf(i), "1");
        }
        meTab().findViewById(R.id.onclickitem1).performClick();
        OrderListActivity screen = follow(OrderListActivity.class);
        ListView list = screen.findViewById(R.id.listview);

        // A first page holds at least ten rows before the footer is used.
        waitFor(() -> rows(list) >= 10);
        assertEquals("300", text(screen, R.id.tv_pay));
        assertEquals("20", text(screen, R.id.tv_yuanfen));
        assertEquals("5", text(screen, R.id.tv_rmb));
        // The footer loads the next page when tapped (or by itself once it scrolls into view).
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // The tap is repeated on every poll, because a tap made while a page is still loading has
        // no effect.
        waitFor(() -> {
            footer.getChildAt(0).performClick(); // ignored while a load runs
            return rows(list) == 12;
        });
        // Position 12 is the last bill with the header at position 0, so the first bill added is
        // listed last.
        assertEquals("账单1", ((TextView) list.getAdapter().getView(12, null, list).findViewById(R.id.tv_name)).getText().toString());

        me.addBill(account, "2", "新账单", "100", "1");
        PtrClassicFrameLayout ptr = screen.findViewById(R.id.ptr_layout);
        waitFor(() -> {
            // Checked first, so that no pull is left loading when the test ends.
            if (rows(list) == 10) {
                return true;
            }
            // The frame keeps its refresh header up for its shortest showing time before it pulls again.
            AppDriver.advance(Duration.ofMillis(200));
            ptr.autoRefresh();
            return false;
        });
        // Position 1 is the first bill under the header, so the newly added bill now heads the
        // list.
        assertEquals("新账单", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_name)).getText().toString());
    }
}
