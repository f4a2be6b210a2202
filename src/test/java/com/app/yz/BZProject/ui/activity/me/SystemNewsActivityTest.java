/*
 * Checks the message screen opened from the me tab. Three messages are sent: two of type "2" go to
 * the list and one of type "1" to the system header, and all of them start out marked unread.
 * Opening a row marks it read on screen at once and on the backend later. Confirming the dialog
 * then drops the row from the list while the backend still keeps all three messages. The title's
 * right button marks everything read, leaving no unread messages on the account.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MeCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemNewsActivityTest extends MeTestBase {

    /**
     * Builds a fresh row view each time, so it shows the adapter's current state for that row.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * A row counts as unread only while its tab icon was created from circle_red.
     */
    static boolean unread(View view) {
        return shadowOf(((ImageView) view.findViewById(R.id.iv_tab)).getDrawable()).getCreatedFromResId() == R.drawable.circle_red;
    }

    @Test
    public void unreadMessagesAreMarkedOpeningReadsDeleteRemovesAndMarkAllClears() {
        me.sendMessage(account, "2", "系统维护通知");
        // The first message is kept here because a later index no longer points to it after more
        // messages are sent.
        MeCalls.Message older = me.messages(account).get(0);
        me.sendMessage(account, "2", "活动上线");
        me.sendMessage(account, "1", "订单已发货");
        meTab().findViewById(R.id.onclickitem2).performClick();
        SystemNewsActivity screen = follow(SystemNewsActivity.class);
        ListView list = screen.findViewById(R.id.listview);

        // The adapter count is three rows plus the footer.
        waitFor(() -> list.getAdapter().getCount() == 3 + 1); // and the load-more footer
        assertEquals("活动上线", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(unread(row(list, 0)) && unread(row(list, 1)) && unread(row(list, 2)));
        assertEquals("订单已发货", ((TextView) screen.findViewById(R.id.system_view).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(unread(screen.findViewById(R.id.system_view)));

        list.performItemClick(row(list, 0), 0, 0);
        // The row is checked before any wait, so the mark shows without a reply from the backend.
        assertTrue(!unread(row(list, 0)));
        waitFor(() -> me.messages(account).get(2).read);
        dialog().findViewById(R.id.tv_done).performClick();
        // The list drops one row, yet the count below shows the backend still holds all three
        // messages.
        waitFor(() -> list.getAdapter().getCount() == 2 + 1);
        assertEquals(3, me.messages(account).size());

        screen.findViewById(R.id.tv_title_right1).performClick();
        // After mark-all, the rows left and the oldest message must all read as read, including
        // the one never opened.
        waitFor(() -> list.getAdapter().getCount() == 2 + 1 && !unread(row(list, 0)) && !unread(row(list, 1)) && older.read);
        assertEquals(0, me.unread(account));
    }
}
