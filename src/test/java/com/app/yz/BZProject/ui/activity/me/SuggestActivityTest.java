/*
 * Sends feedback with two attached images and then reads the reply in the second tab. Each image
 * slot is tapped and filled by picking an image, and a filled slot shows its delete icon. Done
 * must store one feedback record with the content, the mail and both image bodies, and a dialog
 * must show. A reply is then written straight onto that record, and selecting tab 1 must list it
 * with the reply view visible.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.views.CustomTablayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.MeCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest extends MeTestBase {

    @Test
    public void feedbackIsSentWithItsImagesAndTheRepliesTabListsIt() throws Exception {
        meTab().findViewById(R.id.clickitem15).performClick();
        SuggestActivity screen = follow(SuggestActivity.class);

        screen.findViewById(R.id.iv1).performClick();
        pickImage(screen, "fb1");
        // The delete icon for slot 1 appears only once the slot holds an image.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_del_1).getVisibility());
        screen.findViewById(R.id.iv2).performClick();
        pickImage(screen, "fb2");
        ((EditText) screen.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        ((EditText) screen.findViewById(R.id.et_email)).setText("lisi@example.com");
        screen.onDoneListener(null);
        // Both conditions are awaited together, so the record exists and the confirmation dialog
        // is up.
        waitFor(() -> me.feedback(account).size() == 1 && dialog().isShowing());
        MeCalls.Feedback sent = me.feedback(account).get(0);
        assertEquals("希望增加夜间模式", sent.content);
        assertEquals("lisi@example.com", sent.mail);
        assertEquals(2, sent.images.size());
        assertTrue(sent.images.get(0).length > 0);

        // The reply is set on the backend's record before the tab switch, so the list loaded by
        // that switch already carries it.
        sent.reply = "已收到，谢谢";
        ((CustomTablayout) screen.findViewById(R.id.tablayout)).setSelect(1);
        ListView list = screen.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reply_view).getVisibility());
        assertTrue(AppDriver.texts(list.getAdapter().getView(0, null, list)).contains("已收到，谢谢"));
    }
}
