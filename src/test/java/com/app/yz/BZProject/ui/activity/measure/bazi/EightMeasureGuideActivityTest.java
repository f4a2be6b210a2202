/*
 * Checks EightMeasureGuideActivity, the form that saves a person and then opens the next screen.
 * The first test opens it with mType "2" and expects it to be prefilled from the account. The
 * second seeds the UserSharedper keys that the home form writes and expects those values to be
 * posted. The shared submit helper clears the started-activity queue, taps txt_cesuan and waits
 * for a start, so each test reads only the intent its submit caused. The saved person is read back
 * as the first entry of the account's persons.
 */
package com.app.yz.BZProject.ui.activity.measure.bazi;

import android.content.Intent;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.measure.BaziFixture;
import com.app.yz.BZProject.ui.activity.measure.ziwei.MeasureServiceActivity;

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
public class EightMeasureGuideActivityTest {

    private Backend backend;
    private Backend.Account account;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        // BaziFixture.login supplies a logged-in account; its name and birth are what the first
        // test expects to see prefilled.
        account = BaziFixture.login(backend, "13800000804");
    }

    private Intent submit(EightMeasureGuideActivity guide) {
        // Clearing first means a screen started earlier, for example while the form opened, can't
        // be taken for the result of submit.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        guide.findViewById(R.id.txt_cesuan).performClick();
        // peek leaves the intent queued, so the get below can still take and return it.
        assertTrue(AppDriver.runUntil(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 5000));
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }

    @Test
    public void theFormIsPrefilledAndSubmitOpensTheBaziMainScreenForTheNewPerson() {
        EightMeasureGuideActivity guide = driver.open(new Intent(AppDriver.app(), EightMeasureGuideActivity.class).putExtra("mType", "2"));
        // The name is awaited because it appears only once loading is done; the birth field is
        // then read once.
        assertTrue(AppDriver.runUntil(() -> BaziFixture.text(guide, R.id.edti_name).equals(account.username), 5000));
        assertEquals("1990-05-20 08:00:00", BaziFixture.text(guide, R.id.txt_birth));

        Intent main = submit(guide);

        assertEquals(EightMeasureMainActivity.class.getName(), main.getComponent().getClassName());
        // get(0) assumes the account held no persons before, so its first entry is the one submit
        // saved.
        Backend.Person person = account.persons.get(0);
        assertEquals(person.id, main.getStringExtra("list_id"));
        assertEquals("1990-05-20 08:00:00", person.birthday);
        assertEquals("1", person.sex);
        // The value form of the birth is also stored locally under cesuan_user_birth_tag after
        // submit.
        assertEquals("1990-05-20 08:00:00", UserSharedper.getInstance().getString("cesuan_user_birth_tag", ""));
    }

    @Test
    public void aBirthSavedByTheHomeFormIsPostedByItsValueAndTheMasterServiceOpens() {
        // The home form keeps the shown text in cesuan_user_birth and the value in cesuan_user_birth_tag.
        UserSharedper.getInstance().putString("cesuan_user_name", "孙七");
        UserSharedper.getInstance().putString("cesuan_user_birth", "公历 1988年02月03日 10时");
        UserSharedper.getInstance().putString("cesuan_user_birth_tag", "1988-02-03 10:00:00");
        UserSharedper.getInstance().putString("cesuan_user_birth_type", "1");
        UserSharedper.getInstance().putString("cesuan_user_birth_leap", "0");
        UserSharedper.getInstance().putString("cesuan_user_sex", "2");
        EightMeasureGuideActivity guide = driver.open(EightMeasureGuideActivity.class);
        // txt_birth displays the shown text from cesuan_user_birth, not the _tag value.
        assertEquals("公历 1988年02月03日 10时", BaziFixture.text(guide, R.id.txt_birth));

        submit(guide);
        Backend.Person person = account.persons.get(0);
        assertEquals("孙七", person.username);
        // What is posted is the _tag value, not the displayed text.
        assertEquals("1988-02-03 10:00:00", person.birthday);
        assertEquals("2", person.sex);
        // Submitting leaves the stored display text as it was.
        assertEquals("公历 1988年02月03日 10时", UserSharedper.getInstance().getString("cesuan_user_birth", ""));

        // The queue is not cleared here; submit's intent was already taken, so the next one is
        // this tap's.
        guide.findViewById(R.id.txt_teacher_server).performClick();
        assertEquals(MeasureServiceActivity.class.getName(), shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
