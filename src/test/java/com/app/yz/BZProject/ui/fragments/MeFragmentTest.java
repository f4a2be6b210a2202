package com.app.yz.BZProject.ui.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.NewMainActivity;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.activity.common.WelcomeActivity;
import com.app.yz.BZProject.ui.activity.me.OrderListActivity;
import com.app.yz.BZProject.ui.activity.me.SetingsActivity;
import com.app.yz.BZProject.ui.activity.me.SuggestActivity;
import com.app.yz.BZProject.ui.activity.me.SystemNewsActivity;
import com.app.yz.BZProject.ui.dialog.BuyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.Backend;
import standin.MeCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private Backend backend;
    private Backend.Account account;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
        account = backend.createAccount("13800000071", "secret71", true);
        account.username = "小明";
        account.sex = "1";
        account.birthday = "1991-03-04 05";
        account.birthdayType = "1";
        account.headicon = backend.root() + "img/head/71.png";
        AppDriver.storeLogin(account);
    }

    /** Starts the app and opens the Me tab. */
    private View openMeTab() {
        driver.open(WelcomeActivity.class);
        driver.follow(1500, 15000);
        NewMainActivity main = driver.find(NewMainActivity.class);
        assertNotNull(main);
        main.findViewById(R.id.home_index2).performClick();
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_me).getView();
    }

    @Test
    public void theHeaderAndTheRecommendedAppsComeFromTheBackend() {
        for (int i = 0; i < 11; i++) {
            MeCalls.of(backend).sendMessage(account, "2", "通知" + i);
        }
        View me = openMeTab();
        TextView name = me.findViewById(R.id.tv_name);
        TextView badge = me.findViewById(R.id.point);
        assertTrue(AppDriver.runUntil(() -> "9+".equals(badge.getText().toString()), 5000));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("小明", name.getText().toString());
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_undone).getVisibility());
        assertTrue(AppDriver.runUntil(() -> backend.received.contains("/img/head/71.png"), 5000));
        assertEquals("小明", UserSharedper.getInstance().getString("username", ""));
        assertEquals(account.headicon, UserSharedper.getInstance().getString("headicon", ""));
        assertEquals("12", UserSharedper.getInstance().getString("unread_count", ""));
        assertEquals("1991-03-04 05", UserSharedper.getInstance().getString("birthday", ""));
        assertEquals("1", UserSharedper.getInstance().getString("birthdayType", ""));

        ListView apps = me.findViewById(R.id.listview);
        assertTrue(AppDriver.runUntil(() -> apps.getAdapter().getCount() == 2, 5000));
        assertEquals(View.VISIBLE, me.findViewById(R.id.recomd_line).getVisibility());
        View first = apps.getAdapter().getView(0, null, apps);
        assertTrue(AppDriver.texts(first).contains("玄机风水"));
    }

    @Test
    public void eachMenuRowOpensItsScreen() {
        View me = openMeTab();
        int[] rows = {R.id.iv_header, R.id.onclickitem1, R.id.onclickitem2, R.id.clickitem15, R.id.onclickitem9};
        Class<?>[] screens = {SetingsActivity.class, OrderListActivity.class, SystemNewsActivity.class,
                SuggestActivity.class, NewWebViewActivity.class};
        Intent opened = null;
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            opened = shadowOf(AppDriver.app()).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
        assertEquals("关于我们", opened.getStringExtra("title"));
        assertTrue(opened.getStringExtra("url").startsWith(backend.root() + "h5/about?"));
        assertTrue(opened.getStringExtra("url").contains("versionCode=3.0"));
    }

    @Test
    public void theCustomerServiceDialogCopiesTheNumber() {
        View me = openMeTab();

        me.findViewById(R.id.clickitem11).performClick();
        BuyDialog dialog = (BuyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_done).performClick();

        ClipboardManager clipboard = (ClipboardManager) AppDriver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12300001111", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }
}
