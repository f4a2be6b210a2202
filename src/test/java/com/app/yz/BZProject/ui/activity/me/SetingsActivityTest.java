/*
 * Walks the settings screen that opens when the avatar on the me tab is tapped. An avatar is
 * picked and uploaded, and the test waits until the account, the stored user data and the header
 * image all reflect it. Choosing the second sex option must change the account to "2", and the sex
 * label must follow the stored value. The remaining rows must each start their own screen, with
 * the push settings row opening a web page under the backend root.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetingsActivityTest extends MeTestBase {

    @Test
    public void theAvatarIsUploadedTheSexChangedAndTheRowsOpenTheirScreens() throws Exception {
        meTab().findViewById(R.id.iv_header).performClick();
        SetingsActivity settings = follow(SetingsActivity.class);

        settings.onClickItem1(null);
        // Picks the row at index 1 of the chooser that the avatar row just opened.
        chooseRow(1);
        pickImage(settings, "avatar");
        waitFor(() -> !account.headicon.isEmpty());
        waitFor(() -> account.headicon.equals(UserSharedper.getInstance().getString("headicon", "")));
        // The upload is looked up by the part of the stored URL after the backend root and "img/".
        // For example, root + "img/a.png" gives the key "a.png".
        byte[] sent = me.avatars.get(account.headicon.substring((backend.root() + "img/").length()));
        assertTrue(sent.length > 0);
        waitFor(() -> ((ImageView) settings.findViewById(R.id.iv_header)).getDrawable() != null);

        settings.onClickItem3(null);
        chooseRow(1);
        // Index 1 of the sex chooser is saved on the account as "2".
        waitFor(() -> "2".equals(account.sex));
        waitFor(() -> UserSharedper.getInstance().getSex().equals(((TextView) settings.findViewById(R.id.tv_sex)).getText().toString()));

        settings.findViewById(R.id.tv_name).performClick();
        // The name screen receives the current name in the "userName" extra.
        assertEquals("李四", follow(ChangeNameActivity.class).getIntent().getStringExtra("userName"));
        settings.onClickItem5(null);
        assertEquals(ModifyPwAvtivity.class.getName(), next().getComponent().getClassName());
        settings.onClickItem6(null);
        assertEquals(ChangeAddressAvtivity.class.getName(), next().getComponent().getClassName());
        settings.onClickItem7(null);
        Intent push = next();
        assertEquals(NewWebViewActivity.class.getName(), push.getComponent().getClassName());
        // Only the start of the URL is compared, so anything appended after the h5/pushsetting
        // path is allowed.
        assertTrue(push.getStringExtra("url").startsWith(backend.root() + "h5/pushsetting"));
    }
}
