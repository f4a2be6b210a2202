/*
 * Exercises the address screen, both as the settings entry that lists, adds, edits and sets a
 * default address, and as a picker opened with an address id that returns the chosen one. Static
 * helpers read rows through the list adapter and fill the latest dialog, and MeInputChecksTest
 * reuses them. Addresses are checked both on screen and in the Backend's address list for the
 * account, through MeCalls.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.UserAddressListEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.AppDriver;
import standin.MeCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeAddressAvtivityTest extends MeTestBase {

    /**
     * Builds the row from the adapter with no view to reuse, so each call gives a fresh view bound
     * to the current data; clicks on it reach whatever listeners the adapter sets when binding.
     */
    static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    static int rows(Activity screen) {
        return ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount();
    }

    /**
     * The add or edit dialog must already be showing; done is pressed on it right after the three
     * fields are set.
     */
    static void fill(String name, String phone, String address) {
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.edit_1)).setText(name);
        ((EditText) dialog.findViewById(R.id.edit_2)).setText(phone);
        ((EditText) dialog.findViewById(R.id.edit_3)).setText(address);
        dialog.findViewById(R.id.tv_done).performClick();
    }

    @Test
    public void addressesAreListedAddedEditedAndOneIsSetAsDefault() {
        // Settings' item-6 handler is called directly with a null view to open the address screen.
        driver.open(SetingsActivity.class).onClickItem6(null);
        ChangeAddressAvtivity screen = follow(ChangeAddressAvtivity.class);
        // The empty view shows once the first load has returned no addresses.
        waitFor(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.tv_title_right1).performClick();
        fill("李四", "13900000001", "北京市东城区一号");
        // The first row must be there before the second add, so the two requests arrive in order.
        waitFor(() -> rows(screen) == 1);
        screen.findViewById(R.id.tv_title_right1).performClick();
        fill("张三", "13900000002", "上海市黄浦区二号");
        waitFor(() -> rows(screen) == 2);
        assertEquals("13900000001", ((TextView) row(screen, 0).findViewById(R.id.tv_phone)).getText().toString());
        // The first address added is the one marked as default.
        assertEquals("默认地址", ((TextView) row(screen, 0).findViewById(R.id.tv_done)).getText().toString());

        // The edit icon opens the dialog filled from that row, which the next assertion reads
        // back.
        row(screen, 1).findViewById(R.id.iv_done).performClick();
        assertEquals("上海市黄浦区二号", ((EditText) dialog().findViewById(R.id.edit_3)).getText().toString());
        fill("张三", "13900000002", "上海市黄浦区三号");
        waitFor(() -> "上海市黄浦区三号".equals(((TextView) row(screen, 1).findViewById(R.id.tv_content)).getText().toString()));

        row(screen, 1).findViewById(R.id.lly_done).performClick();
        // Making row 1 the default flips row 0's label back, and the Backend's chosen flags must
        // follow.
        waitFor(() -> "默认地址".equals(((TextView) row(screen, 1).findViewById(R.id.tv_done)).getText().toString()));
        assertEquals("设为默认", ((TextView) row(screen, 0).findViewById(R.id.tv_done)).getText().toString());
        List<MeCalls.Address> kept = me.addresses(account);
        assertTrue(!kept.get(0).chosen && kept.get(1).chosen);
    }

    @Test
    public void openedFromAnOrderWithAnIdAPickReturnsTheAddress() {
        // Two addresses go straight into the Backend's list, the first already chosen, so the
        // screen's first load shows both.
        MeCalls.Address first = new MeCalls.Address();
        first.id = "71";
        first.name = "李四";
        first.mobile = "13900000001";
        first.address = "北京市东城区一号";
        first.chosen = true;
        MeCalls.Address second = new MeCalls.Address();
        second.id = "72";
        second.name = "张三";
        second.mobile = "13900000002";
        second.address = "上海市黄浦区二号";
        me.addresses(account).add(first);
        me.addresses(account).add(second);

        // With the id extra the screen acts as a picker, and the row whose id is 71 starts
        // checked.
        ChangeAddressAvtivity screen = driver.open(new Intent(AppDriver.app(), ChangeAddressAvtivity.class).putExtra("id", "71"));
        waitFor(() -> rows(screen) == 2);
        assertTrue(row(screen, 0).findViewById(R.id.iv_check).isSelected());
        // Checking the other row ends the screen with RESULT_OK and that row's bean, id 72, in the
        // result intent.
        row(screen, 1).findViewById(R.id.iv_check).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        UserAddressListEntry.ContentBean bean = (UserAddressListEntry.ContentBean) shadowOf(screen).getResultIntent().getSerializableExtra("bean");
        assertEquals("72", bean.getId());
        assertEquals("13900000002", bean.getMobile());
    }
}
