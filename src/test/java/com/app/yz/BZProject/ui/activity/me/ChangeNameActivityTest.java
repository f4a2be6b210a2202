/*
 * Follows a name change from the Me tab's header through settings to the name editor, then checks
 * the saved name in the account, on the resumed settings screen and on the Me tab after it
 * reloads.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.yz.BZProject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChangeNameActivityTest extends MeTestBase {

    @Test
    public void theSavedNameShowsInSettingsAndOnTheMeTab() {
        View meTab = meTab();
        meTab.findViewById(R.id.iv_header).performClick();
        SetingsActivity settings = follow(SetingsActivity.class);
        settings.findViewById(R.id.tv_name).performClick();
        ChangeNameActivity change = follow(ChangeNameActivity.class);

        ((EditText) change.findViewById(R.id.nameEdit)).setText("  王五 ");
        change.findViewById(R.id.tv_title_right1).performClick();
        waitFor(change::isFinishing);
        assertEquals("王五", account.username);

        // Resuming settings by hand makes it read the name again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings);
        assertEquals("王五", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());
        // Switching to another tab and back is what makes the Me tab load the new name.
        meTab.getRootView().findViewById(R.id.home_index1).performClick();
        meTab.getRootView().findViewById(R.id.home_index2).performClick();
        waitFor(() -> "王五".equals(((TextView) meTab.findViewById(R.id.tv_name)).getText().toString()));
    }
}
