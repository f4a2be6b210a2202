/*
 * Checks the child reading form. With two persons stored on the account, the topic list reads the
 * first one. A name, the girl button and the date screen's default birth, submitted through
 * onClick2, open the detail screen, whose first row names the child as 女 with a 公历 birth and is
 * followed by the reading rows.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.widget.EditText;
import android.widget.ListView;

import com.app.yz.BZProject.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeasureChildActivityTest {

    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        // Kept local because only the setup needs the Backend.
        Backend backend = AppDriver.begin();
        Backend.Account account = backend.createAccount("13800000076", "secret", true);
        AppDriver.storeLogin(account);
        // The user's own entry, then someone else's entered later.
        BaziFixture.person(account, "91", "钱七", "1", "1980-03-03 03:00:00");
        BaziFixture.person(account, "92", "孙九", "2", "1992-09-09 09:00:00");
    }

    @Test
    public void theFormGivesTheReadingForTheChildEntered() {
        MeasureChildActivity form = driver.open(MeasureChildActivity.class);
        ListView topics = form.findViewById(R.id.listview);
        // The three topics arrive with the reply, so the test waits for them before reading row 0.
        assertTrue(AppDriver.runUntil(() -> topics.getAdapter().getCount() == 3, 10000));
        // The topics read the user's own entry.
        assertTrue(AppDriver.texts(topics.getAdapter().getView(0, null, topics)).toString().contains("钱七（"));
        ((EditText) form.findViewById(R.id.et_name)).setText("小明");
        form.findViewById(R.id.sex_girl).performClick();
        form.findViewById(R.id.tv_time).performClick();
        // The time field opens the date screen, and OK accepts its initial value.
        driver.followNext().findViewById(R.id.okButton).performClick();
        form.onClick2(null);

        MeasureChildDetailActivity detail = (MeasureChildDetailActivity) driver.followNext();
        ListView reading = detail.findViewById(R.id.listview);
        assertTrue(AppDriver.runUntil(() -> reading.getAdapter().getCount() >= 3, 10000));
        String text = AppDriver.texts(reading.getAdapter().getView(0, null, reading)).toString();
        assertTrue(text, text.contains("小明（女，公历"));
        // The wait above counts headers and footers as well; this assert counts only the reading
        // rows.
        assertEquals(3, reading.getAdapter().getCount() - reading.getHeaderViewsCount() - reading.getFooterViewsCount());
    }
}
