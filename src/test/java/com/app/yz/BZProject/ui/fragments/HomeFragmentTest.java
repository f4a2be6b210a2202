package com.app.yz.BZProject.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.NewMainActivity;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.ui.activity.common.WelcomeActivity;
import com.app.yz.BZProject.ui.activity.measure.UserListActivity;
import com.app.yz.BZProject.ui.activity.measure.bazi.EightMeasureMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private Backend backend;
    private Backend.Account account;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        account = backend.createAccount("13800000061", "secret61", true);
        // A person entered earlier through a measure form.
        Backend.Person person = new Backend.Person();
        person.id = "601";
        person.username = "李四";
        person.sex = "2";
        person.birthday = "1990-05-20 08:00:00";
        person.type = "1";
        account.persons.add(person);
        AppDriver.storeLogin(account);
    }

    private NewMainActivity start() {
        driver.open(WelcomeActivity.class);
        driver.follow(1500, 15000);
        NewMainActivity main = driver.find(NewMainActivity.class);
        assertNotNull(main);
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        return main;
    }

    private static Intent next() {
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }

    @Test
    public void theFormIsPrefilledTakesTheBirthdayFromThePickerAndSubmitOpensTheChart() {
        NewMainActivity main = start();
        EditText name = main.findViewById(R.id.edti_name);
        TextView birth = main.findViewById(R.id.txt_birth);
        assertEquals("李四", name.getText().toString());
        assertEquals("公历 1990年05月20日 08时", birth.getText().toString());
        assertEquals("1990-05-20 08:00:00", birth.getTag());
        assertTrue(main.findViewById(R.id.line_sex_girl).isSelected());

        // An empty name is refused before anything is sent.
        name.setText(" ");
        main.findViewById(R.id.txt_cesuan).performClick();
        assertEquals("请您输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.received.contains("/api/addcesuan"));

        name.setText("王五");
        main.findViewById(R.id.line_sex_boy).performClick();
        Calendar now = Calendar.getInstance();
        birth.performClick();
        Activity picker = driver.followNext();
        assertTrue(picker instanceof DateActivity);
        picker.findViewById(R.id.okButton).performClick();
        String today = String.format("%d-%02d-%02d %02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY));
        assertEquals(today + ":00", birth.getText().toString());
        assertEquals(today + ":00:00", birth.getTag());

        main.findViewById(R.id.txt_cesuan).performClick();
        assertTrue(AppDriver.runUntil(() -> account.persons.size() == 2, 5000));
        Backend.Person added = account.persons.get(1);
        assertEquals("王五", added.username);
        assertEquals("1", added.sex);
        assertEquals(today + ":00:00", added.birthday);
        assertEquals("1", added.type);
        Intent chart = null;
        for (long end = System.currentTimeMillis() + 5000; chart == null && System.currentTimeMillis() < end; ) {
            AppDriver.run(50);
            chart = next();
        }
        assertEquals(EightMeasureMainActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(added.id, chart.getStringExtra("list_id"));
        assertEquals("王五", UserSharedper.getInstance().getString("cesuan_user_name", ""));
        assertEquals(today + ":00:00", UserSharedper.getInstance().getString("cesuan_user_birth_tag", ""));
    }

    @Test
    public void aLaterStartRestoresTheLastSubmittedPersonWithoutAskingAndPostsItsBirthdayValue() {
        // As the last submit of a measure form stored it: the shown text and, apart, the value.
        UserSharedper user = UserSharedper.getInstance();
        user.putString("cesuan_user_name", "赵六");
        user.putString("cesuan_user_birth", "农历 1985年闰04月02日 06时");
        user.putString("cesuan_user_birth_tag", "1985-04-02 06:00:00");
        user.putString("cesuan_user_birth_type", "2");
        user.putString("cesuan_user_birth_leap", "1");
        user.putString("cesuan_user_sex", "1");
        NewMainActivity main = start();
        assertEquals("农历 1985年闰04月02日 06时", ((TextView) main.findViewById(R.id.txt_birth)).getText().toString());
        assertTrue(main.findViewById(R.id.line_sex_boy).isSelected());
        assertFalse(backend.received.contains("/api/mycesuaninfo"));

        main.findViewById(R.id.txt_cesuan).performClick();
        assertTrue(AppDriver.runUntil(() -> account.persons.size() == 2, 5000));
        Backend.Person added = account.persons.get(1);
        assertEquals("赵六 1985-04-02 06:00:00 0 1", added.username + " " + added.birthday + " " + added.type + " " + added.leap);
    }

    @Test
    public void switchUserOpensTheUserListForThisScreen() {
        NewMainActivity main = start();

        main.findViewById(R.id.line_user_exchange).performClick();

        Intent list = next();
        assertEquals(UserListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("type"));
        assertEquals("3", list.getStringExtra("source"));
    }
}
