/*
 * Checks the Zi Wei home screen with one own person of type "1" on the account. The card texts
 * fill in after loading. The six circle-menu slots start the report or kit screens, the friends
 * row starts the friend list with paipan "2", and the centre image opens MeasureActivity with the
 * own person's name in its header. Intents are popped right after each click with next().
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.views.CircleMenuLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeasureIndexActivityTest {

    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        Backend backend = AppDriver.begin();
        Backend.Account account = backend.createAccount("13800000074", "secret", true);
        AppDriver.storeLogin(account);
        // The own person that the centre image's chart reads; its name is checked in the chart
        // header at the end.
        Backend.Person own = new Backend.Person();
        own.id = "51";
        own.username = "张三";
        own.sex = "1";
        own.birthday = "1990-05-20 08:00:00";
        own.type = "1";
        account.persons.add(own);
    }

    private Intent next() {
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }

    @Test
    public void homeShowsItsCardsAndOpensReportsKitOwnChartAndFriends() {
        MeasureIndexActivity home = driver.open(MeasureIndexActivity.class);
        TextView friends = home.findViewById(R.id.view_content_tv21);
        // The cards come from a reply, so the test waits on one of them before reading the others.
        AppDriver.runUntil(() -> "好友命盘".equals(friends.getText().toString()), 10000);
        assertEquals("亲子关系", ((TextView) home.findViewById(R.id.view_content_tv11)).getText().toString());
        assertEquals("紫微学堂", ((TextView) home.findViewById(R.id.view_content_tv31)).getText().toString());

        // The circle menu: slots 0-4 the five report types, slot 5 the kit.
        CircleMenuLayout menu = home.findViewById(R.id.circleView);
        for (int pos = 0; pos < 5; pos++) {
            menu.getChildAt(pos).performClick();
            Intent report = next();
            assertEquals(MeasureXjActivity.class.getName(), report.getComponent().getClassName());
            // Slot pos carries type pos + 1, so slot 0 sends "1" and slot 4 sends "5".
            assertEquals(String.valueOf(pos + 1), report.getStringExtra("type"));
        }
        menu.getChildAt(5).performClick();
        assertEquals(MeasureXjjnActivity.class.getName(), next().getComponent().getClassName());

        // The friends row opens the Zi Wei friends' list.
        ((View) home.findViewById(R.id.view_content_img2).getParent()).performClick();
        Intent list = next();
        assertEquals(MeasurePersionListActivity.class.getName(), list.getComponent().getClassName());
        // paipan "2" opens the Zi Wei friend list; the bazi home passes "1".
        assertEquals("2", list.getStringExtra("paipan"));

        // The centre opens the user's own chart.
        home.findViewById(R.id.circle_image).performClick();
        // The centre click starts the chart, and followNext opens it so its header can be read.
        MeasureActivity chart = (MeasureActivity) driver.followNext();
        TextView name = chart.findViewById(R.id.zw_zg_name);
        AppDriver.runUntil(() -> name.getText().toString().contains("张三"), 10000);
        assertEquals("姓名:张三", name.getText().toString());
    }
}
