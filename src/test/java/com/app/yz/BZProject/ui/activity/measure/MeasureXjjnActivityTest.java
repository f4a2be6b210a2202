/*
 * Drives MeasureXjjnActivity through its paid unlock flows under Robolectric. setUp logs in an
 * account with a balance of 20 and one saved person, and writes a birthday and sex to
 * UserSharedper so the screen lists its questions. The first test unlocks the first group, checks
 * the balance drop and carries a chosen item into CombinationOrderActivity. The second follows a
 * tagged question into MeasureMasterTeachActivity, unlocks the answer, then follows the footer to
 * another question. Both tests share the unlock helper, which confirms the latest dialog, and the
 * tagged helper, which finds views by tag.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedperKeys;
import com.app.yz.BZProject.ui.activity.pay.CombinationOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeasureXjjnActivityTest {

    /**
     * One driver per test instance, given System.out as its output; it opens screens and follows
     * the next one started.
     */
    private final AppDriver driver = new AppDriver(System.out);
    private Backend.Account account;

    @Before
    public void setUp() throws Exception {
        Backend backend = AppDriver.begin();
        // The balance on this object is read back after the unlock and must fall from 20 to 8, so
        // the backend keeps and changes this same instance.
        account = backend.createAccount("13800000079", "secret", true);
        AppDriver.storeLogin(account);
        // Enough for one unlock (12 rmb).
        account.rmb = 20;
        // Personal info written: the kit shows its questions (not the example).
        UserSharedper.getInstance().putString(UserSharedperKeys.Birthday, "1979-02-14 06:00:00");
        UserSharedper.getInstance().putString(UserSharedperKeys.Sex, "1");
        // Added to the account so that the answer screen in the second test can show this person's
        // name in its row.
        Backend.Person person = new Backend.Person();
        person.id = "81";
        person.username = "赵六";
        person.sex = "1";
        person.birthday = "1979-02-14 06:00:00";
        person.type = "1";
        account.persons.add(person);
    }

    /** Presses a lock row's 立即查看 and confirms the price. */
    private static void unlock(View row, String price) {
        // The dialog fetched next must be the confirm this click opens, so nothing else may show a
        // dialog between the click and getLatestDialog.
        row.findViewById(R.id.tv_done1).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The prompt embeds the price argument: "12人民币" must give 是否花费12人民币解锁？, so a wrong price
        // fails here, before anything is paid.
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("是否花费" + price + "解锁？"));
        // Without this confirm nothing is paid, and the visibility wait that follows the call
        // fails.
        dialog.findViewById(R.id.tv_done).performClick();
    }

    @Test
    public void theKitsUnlockShowsItsGoodsWhichLeadToTheOrder() {
        MeasureXjjnActivity kit = driver.open(MeasureXjjnActivity.class);
        ListView list = kit.findViewById(R.id.listview);
        // Rows arrive after loading, so the wait needs more adapter items than headers plus
        // footers, which means at least one real group.
        assertTrue(AppDriver.runUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 10000));
        // Adapter positions count headers first, so with one header the first group sits at
        // position 1.
        int first = list.getHeaderViewsCount();

        // Locked: the goods are hidden until the kit is unlocked, paid from the balance.
        View group = list.getAdapter().getView(first, null, list);
        assertEquals(View.GONE, group.findViewById(R.id.xjjn_view2).getVisibility());
        unlock(group, "12人民币");
        // getView is called again inside the condition because a row built before the unlock keeps
        // its old visibility; only a newly built row shows the reloaded data.
        assertTrue(AppDriver.runUntil(() -> list.getAdapter().getView(first, null, list).findViewById(R.id.xjjn_view2).getVisibility() == View.VISIBLE, 10000));
        // 20 before, minus the 12 spent, leaves 8.
        assertEquals(8, account.rmb);

        // Only the second of the first group's goods chosen goes to the combination order, which
        // shows and totals it with the name and price the kit showed.
        ViewGroup goods = list.getAdapter().getView(first, null, list).findViewById(R.id.xjjn_view2_list_view);
        // Name and price are read from child 1 before any click, so the order screen can be
        // compared against what the kit showed.
        String name = ((TextView) goods.getChildAt(1).findViewById(R.id.shop_name)).getText().toString();
        String price = ((TextView) goods.getChildAt(1).findViewById(R.id.shop_price)).getText().toString();
        // The tap goes to child 0, yet the order must hold child 1's item alone. The test
        // therefore relies on this tap leaving only the second item chosen.
        goods.getChildAt(0).findViewById(R.id.shop_choose).performClick();
        list.getAdapter().getView(first, null, list).findViewById(R.id.shop_done).performClick();
        // getNextStartedActivity takes the intent off the queue, so a second read would not return
        // it.
        Intent intent = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(CombinationOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("type"));
        CombinationOrderActivity order = driver.open(intent);
        ListView ordered = order.findViewById(R.id.combination_listview);
        // The adapter may still be null until the order loads, hence the null check. Exactly one
        // row is required, so any extra chosen item fails here.
        assertTrue(AppDriver.runUntil(() -> ordered.getAdapter() != null && ordered.getAdapter().getCount() == 1, 10000));
        View row = ordered.getAdapter().getView(0, null, ordered);
        assertEquals(name, ((TextView) row.findViewById(R.id.shop_name)).getText().toString());
        // The row and the total both put ¥ before the kit's price; with one item, the total equals
        // that price.
        assertEquals("¥" + price, ((TextView) row.findViewById(R.id.shop_price)).getText().toString());
        assertEquals("¥" + price, ((TextView) order.findViewById(R.id.total_price)).getText().toString());
    }

    @Test
    public void aQuestionOpensItsAnswerWhichUnlocksAndLeadsToTheOtherQuestions() {
        MeasureXjjnActivity kit = driver.open(MeasureXjjnActivity.class);
        ListView list = kit.findViewById(R.id.listview);
        assertTrue(AppDriver.runUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 10000));

        // The second question opens the master's answer to it, locked.
        tagged(kit.getWindow().getDecorView(), 1).performClick();
        // followNext returns the screen the tap started, which is cast because the test expects
        // the answer screen.
        MeasureMasterTeachActivity answer = (MeasureMasterTeachActivity) driver.followNext();
        TextView asked = answer.findViewById(R.id.tv_title1);
        assertTrue(AppDriver.runUntil(() -> "我的正缘何时出现？".equals(asked.getText().toString()), 10000));
        ListView answers = answer.findViewById(R.id.listview);
        int first = answers.getHeaderViewsCount();
        // The first real answer row sits after the headers, just as in the kit list.
        View row = answers.getAdapter().getView(first, null, answers);
        assertTrue(AppDriver.texts(row).toString().contains("赵六"));
        // lock_lly being visible marks the answer as locked; the unlock must switch it to GONE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.lock_lly).getVisibility());
        unlock(row, "12人民币");
        assertTrue(AppDriver.runUntil(() -> answers.getAdapter().getView(first, null, answers).findViewById(R.id.lock_lly).getVisibility() == View.GONE, 10000));

        // The footer's other questions: the first opens its own answer.
        View footer = answers.getAdapter().getView(answers.getAdapter().getCount() - 1, null, answers);
        // The last adapter position is the footer. Index 0 there is its first question, because
        // the search starts from the footer view alone.
        tagged(footer, 0).performClick();
        MeasureMasterTeachActivity other = (MeasureMasterTeachActivity) driver.followNext();
        TextView otherAsked = other.findViewById(R.id.tv_title1);
        assertTrue(AppDriver.runUntil(() -> "我适合做什么工作？".equals(otherAsked.getText().toString()), 10000));
    }

    /** The question row whose tag is the index. */
    private static View tagged(View view, int index) {
        // A match needs both the id root_view and an Integer tag equal to index; equals on the
        // boxed index is false for a null tag or a tag of another type.
        if (view.getId() == R.id.root_view && Integer.valueOf(index).equals(view.getTag())) {
            return view;
        }
        // The search is depth-first in child order and the first match wins, so of two views with
        // the same tag the earlier one in the tree is returned.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = tagged(((android.view.ViewGroup) view).getChildAt(i), index);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing matches; callers click the result directly, so a missing tag
        // ends in a NullPointerException.
        return null;
    }
}
