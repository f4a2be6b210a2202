/*
 * Adds a friend on the list screen opened with paipan "2". A name, a relation from a dialog and a
 * birth from the date screen are entered, and tv_done saves a Backend.Person and opens its chart.
 * A long press and confirm then delete the friend. The list starts with one row and no persons, so
 * after saving, row 1 is the new friend.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.MeasurePresonListEntry;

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
public class MeasurePersionListActivityTest {

    private Backend.Account account;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        Backend backend = AppDriver.begin();
        account = backend.createAccount("13800000075", "secret", true);
        AppDriver.storeLogin(account);
    }

    @Test
    public void aFriendIsAddedWithRelationAndBirthOpensTheChartAndIsDeleted() {
        MeasurePersionListActivity list = driver.open(new Intent(AppDriver.app(), MeasurePersionListActivity.class).putExtra("paipan", "2"));
        ListView rows = list.findViewById(R.id.listview);
        // Before any person exists the list already shows one row, which is not a stored person.
        AppDriver.runUntil(() -> account.persons.isEmpty() && rows.getAdapter().getCount() == 1, 10000);
        ((EditText) list.findViewById(R.id.et_name)).setText("王五");
        // The relation list came with the list reply.
        AppDriver.runUntil(() -> { list.onRelaListener(null); return ShadowDialog.getLatestDialog() != null; }, 10000);
        // Position 4 shows 朋友 and is saved as relation "5".
        ListView relations = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        relations.performItemClick(null, 4, 0);
        assertEquals("朋友", ((TextView) list.findViewById(R.id.tv_rela)).getText().toString());
        // The birth from the date screen (today, solar).
        list.findViewById(R.id.tv_content).performClick();
        driver.followNext().findViewById(R.id.okButton).performClick();

        list.findViewById(R.id.tv_done).performClick();
        // Waits for the chart's start, which comes only after the save reply, before reading
        // account.persons.
        AppDriver.runUntil(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 10000);
        assertEquals(1, account.persons.size());
        Backend.Person friend = account.persons.get(0);
        assertEquals("5", friend.relation);
        // The friend is saved with type "1" although the list was opened with paipan "2".
        assertEquals("1", friend.type);
        // The new friend's chart opens from the birth just entered.
        MeasureActivity chart = (MeasureActivity) driver.followNext();
        TextView name = chart.findViewById(R.id.zw_zg_name);
        assertTrue(AppDriver.runUntil(() -> name.getText().toString().contains("王五"), 10000));

        // Two rows appear once the list reloads after the save, with the new friend at position 1.
        AppDriver.runUntil(() -> rows.getAdapter().getCount() == 2, 10000);
        MeasurePresonListEntry.ContentBean.ListBean row = (MeasurePresonListEntry.ContentBean.ListBean) rows.getAdapter().getItem(1);
        assertEquals(friend.id, row.getId());
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_done).performClick();
        // Deleting removes the person from the account and returns the list to its single starting
        // row.
        assertTrue(AppDriver.runUntil(() -> account.persons.isEmpty() && rows.getAdapter().getCount() == 1, 10000));
    }
}
