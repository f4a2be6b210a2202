/*
 * Checks the guide form. The account's profile is set before storeLogin so that the form prefills
 * it, and submitting creates a Backend.Person and starts MeasureMainActivity with that person's
 * id. Other tests follow the sample links and the user-switch row, and use the user list to open
 * and delete persons. next() waits for and pops one start, so each click must be paired with its
 * own next() call.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.measure.ziwei.MeasureMainActivity;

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
public class MeasureGuideActivityTest {

    private Backend backend;
    private Backend.Account account;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        account = backend.createAccount("13800000071", "secret", true);
        // These profile fields are what the form prefills; the birth and sex below must come back
        // unchanged on the new person.
        account.username = "张三";
        account.sex = "1";
        account.birthday = "1990-05-20 08:00:00";
        account.birthdayType = "1";
        AppDriver.storeLogin(account);
    }

    private Intent next() {
        // The start follows an asynchronous reply, so it polls until one is queued and then pops
        // it.
        AppDriver.runUntil(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 10000);
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }

    @Test
    public void theFormIsPrefilledAndSubmitOpensTheMainScreenForTheNewPerson() {
        MeasureGuideActivity guide = driver.open(MeasureGuideActivity.class);
        TextView name = guide.findViewById(R.id.edti_name);
        AppDriver.runUntil(() -> "张三".equals(name.getText().toString()), 10000);

        guide.findViewById(R.id.txt_cesuan).performClick();
        Intent main = next();

        assertEquals(MeasureMainActivity.class.getName(), main.getComponent().getClassName());
        Backend.Person person = account.persons.get(0);
        // list_id carries the id that the Backend gave the person just created.
        assertEquals(person.id, main.getStringExtra("list_id"));
        assertEquals("1990-05-20 08:00:00", person.birthday);
        assertEquals("1", person.sex);
        // The shown text and the sent value are kept apart, as the home screen keeps them.
        assertEquals("1990-05-20 08:00:00", UserSharedper.getInstance().getString("cesuan_user_birth_tag", ""));
    }

    @Test
    public void theSampleLinksOpenSampleReportsAndSwitchUserOpensTheUserList() {
        MeasureGuideActivity guide = driver.open(MeasureGuideActivity.class);
        guide.findViewById(R.id.txt_check_shili_2).performClick();
        Intent sample = next();
        assertEquals(MeasureXjActivity.class.getName(), sample.getComponent().getClassName());
        // The second sample link opens report 3 with other_type 3.
        assertEquals("3", sample.getStringExtra("report_id"));
        assertEquals("3", sample.getStringExtra("other_type"));

        guide.findViewById(R.id.line_user_exchange).performClick();
        assertEquals(UserListActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theUserListOpensAPersonsMainScreenAndALongPressDeletesThem() {
        // Empties the stored name. The wait below lets the /api/mycesuaninfo reply land before the
        // first submit, so the first person saved is 张三.
        UserSharedper.getInstance().putString("cesuan_user_name", "");
        MeasureGuideActivity guide = driver.open(MeasureGuideActivity.class);
        AppDriver.runUntil(() -> backend.received.contains("/api/mycesuaninfo"), 10000);
        guide.findViewById(R.id.txt_cesuan).performClick();
        next();
        ((TextView) guide.findViewById(R.id.edti_name)).setText("李四");
        guide.findViewById(R.id.txt_cesuan).performClick();
        next();
        // Two submits, the second under the edited name, leave two persons: 张三, then 李四.
        assertEquals(2, account.persons.size());

        Intent intent = new Intent(AppDriver.app(), UserListActivity.class).putExtra("type", "1").putExtra("source", "1");
        UserListActivity list = driver.open(intent);
        ListView rows = list.findViewById(R.id.liview_user);
        // Only one row for two persons: tapping it opens persons.get(1), 李四, while txt_name shows
        // 张三.
        AppDriver.runUntil(() -> rows.getAdapter().getCount() == 1, 10000);
        assertEquals("张三", ((TextView) list.findViewById(R.id.txt_name)).getText().toString());

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent main = next();
        assertEquals(MeasureMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(account.persons.get(1).id, main.getStringExtra("list_id"));

        // A long press asks for confirmation, and tv_done deletes the row's person, leaving only
        // 张三 and an empty list.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_done).performClick();
        AppDriver.runUntil(() -> account.persons.size() == 1 && rows.getAdapter().getCount() == 0, 10000);
        assertEquals("张三", account.persons.get(0).username);
        assertTrue(backend.received.contains("/api/userdeletecesuan"));
    }
}
