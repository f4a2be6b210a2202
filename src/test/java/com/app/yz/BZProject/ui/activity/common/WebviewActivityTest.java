package com.app.yz.BZProject.ui.activity.common;

import android.content.Intent;
import android.webkit.WebView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.ui.dialog.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old web screen; its page's calls and links route as its code says. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    private Backend backend;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        AppDriver.storeLogin(backend.createAccount("13800000093", "secret", true));
    }

    private static String started() {
        Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
        // The result reads "class url" so that one assertEquals checks both the screen and the
        // url.
        return next == null ? null : next.getComponent().getClassName() + " " + next.getStringExtra("url");
    }

    @Test
    public void theRightButtonTheJsInterfaceAndTheAppLinksRoute() throws Exception {
        Intent intent = new Intent(AppDriver.app(), WebviewActivity.class);
        intent.putExtra("url", backend.root() + "h5/about");
        intent.putExtra("rightTitle", "更多");
        intent.putExtra("rightUrl", backend.root() + "h5/more");
        WebviewActivity screen = driver.open(intent);
        WebView page = screen.findViewById(R.id.webview);
        assertEquals(backend.root() + "h5/about", shadowOf(page).getLastLoadedUrl());

        screen.mTitleHelper.getmRightTv1().performClick();
        assertEquals(WebviewActivity.class.getName() + " " + backend.root() + "h5/more", started());

        Object js = shadowOf(page).getJavascriptInterface("ZwxjListener");
        Method js2And = js.getClass().getMethod("JS2And", int.class, String.class);
        // The interface object's class need not be public, so the method is made accessible before
        // it is invoked by reflection.
        js2And.setAccessible(true);
        // JS2And returns its text and also shows it as a toast, as the next line checks.
        assertEquals("Html call Java jump: 3--p", js2And.invoke(js, 3, "p"));
        assertEquals("Html call Java jump: 3--p", ShadowToast.getTextOfLatestToast());

        // Status 104 opens the shop page with the link's id appended as ?id=7. Status 1041 opens
        // the VIP page, and status 101 starts nothing.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "bzapp://go?status=104&id=7");
        assertEquals(NewWebViewActivity.class.getName() + " " + Config.Url.UrlH5ShopDaoZhang + "?id=7", started());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "bzapp://go?status=1041");
        assertEquals(NewWebViewActivity.class.getName() + " " + Config.Url.UrlH5Vip, started());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "bzapp://go?status=101&title=t");
        assertNull(started());
        // A url that is not a bzapp link is loaded in the same web view.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, backend.root() + "h5/next");
        assertEquals(backend.root() + "h5/next", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theShareIconSharesWhatTheShareLinkStored() {
        Intent intent = new Intent(AppDriver.app(), WebviewActivity.class);
        intent.putExtra("url", backend.root() + "h5/about");
        intent.putExtra("rightTitle", "分享");
        intent.putExtra("rightUrl", backend.root() + "share/about");
        intent.putExtra("share_type", "15");
        WebviewActivity screen = driver.open(intent);
        WebView page = screen.findViewById(R.id.webview);
        // A status 101 link carrying a title and desc gives the screen the share text that the
        // share icon uses next.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "bzapp://go?status=101&title=t&desc=d");

        screen.mTitleHelper.getmRightIv1().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The dialog shares the rightUrl extra, not the page's own url.
        assertEquals(backend.root() + "share/about", share.getmShareUrl());
    }

    @Test
    public void theVipPageAsksForTheVipPrice() {
        Intent intent = new Intent(AppDriver.app(), WebviewActivity.class);
        intent.putExtra("url", backend.root() + "h5/vip");
        intent.putExtra("mPageType", WebviewActivity.PageTypeVip);
        driver.open(intent);
        // runUntil returns true only when the condition is met before the 10000 ms limit.
        assertTrue(AppDriver.runUntil(() -> backend.received.contains("/api/getvipmoney"), 10000));
    }
}
