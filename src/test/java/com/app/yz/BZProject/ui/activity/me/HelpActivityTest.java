/*
 * Checks that each help row opens the web page screen with its own address under the Backend's h5
 * path, that the about handler adds its query, and that the service dialog copies the number to
 * the clipboard. next() consumes the started intents in order, so each click must be matched by
 * exactly one next().
 */
package com.app.yz.BZProject.ui.activity.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest extends MeTestBase {

    @Test
    public void eachRowOpensItsPageAndTheServiceDialogCopiesTheNumber() {
        HelpActivity help = driver.open(HelpActivity.class);
        // The two arrays run in step: row i must open page i.
        int[] rows = {R.id.onclickitem3, R.id.onclickitem5, R.id.onclickitem6, R.id.onclickitem7, R.id.onclickitem8};
        String[] pages = {"desuse", "desxiuxing", "destianyu", "deslingdou", "xuanbishuoming"};
        for (int i = 0; i < rows.length; i++) {
            help.findViewById(rows[i]).performClick();
            Intent page = next();
            assertEquals(NewWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(backend.root() + "h5/" + pages[i], page.getStringExtra("url"));
        }
        // The about handler is called directly with a null view; its address carries versionCode
        // and CID query parameters.
        help.onAboutListener(null);
        assertTrue(next().getStringExtra("url").startsWith(backend.root() + "h5/about?versionCode=3.0&CID="));

        help.findViewById(R.id.onclickitem1).performClick();
        // Pressing done in the service dialog copies the number and shows the copied toast.
        dialog().findViewById(R.id.tv_done).performClick();
        ClipboardManager clipboard = (ClipboardManager) AppDriver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10000000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }
}
