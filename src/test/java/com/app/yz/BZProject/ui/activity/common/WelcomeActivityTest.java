/*
 * Starts the app at its welcome screen with Backend running and follows the screens it starts. It
 * checks which screen ends up on top for each login state, and that the url roots from the config
 * reply are stored and used to rebuild the urls. startAndFollow opens WelcomeActivity and returns
 * the screen that AppDriver.follow reaches.
 */
package com.app.yz.BZProject.ui.activity.common;

import android.app.Activity;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.ui.activity.NewMainActivity;
import com.app.yz.BZProject.ui.activity.login.LoginAvtivity;
import com.app.yz.BZProject.ui.activity.login.PersMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.AppDriver;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private Backend backend;
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.begin();
    }

    private Activity startAndFollow() {
        driver.open(WelcomeActivity.class);
        return driver.follow(1500, 15000);
    }

    @Test
    public void notLoggedInStoresTheConfigRootsAndShowsTheLoginScreen() {
        // A first start: until the config reply, every root is the start setting.
        Config.App.HttpRoot = Config.App.StartRoot;
        Config.Url.iniConfig();

        Activity screen = startAndFollow();

        assertTrue(screen instanceof LoginAvtivity);
        assertNotNull(screen.findViewById(R.id.title_root));
        // The config reply's roots are stored under HttpRoot, HttpH5Root and HttpResourceRoot,
        // each under the Backend root.
        assertEquals(backend.root() + "api/", AppSharedper.getInstance().getString("HttpRoot", ""));
        assertEquals(backend.root() + "h5/", AppSharedper.getInstance().getString("HttpH5Root", ""));
        assertEquals(backend.root() + "img/", AppSharedper.getInstance().getString("HttpResourceRoot", ""));
        assertEquals(backend.root() + "api/login", Config.Url.UrlLogin);
    }

    @Test
    public void loggedInWithPersonalInfoShowsTheMainScreenOnItsHomeTab() {
        AppDriver.storeLogin(backend.createAccount("13800000001", "secret1", true));

        startAndFollow();

        NewMainActivity main = driver.find(NewMainActivity.class);
        assertNotNull(main);
        // The main screen opens on its home tab, so the home fragment is the visible one.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_home).isVisible());
    }

    @Test
    public void loggedInWithoutPersonalInfoShowsThePersonalInfoScreen() {
        // The last argument false gives an account without personal info, so the start leads to
        // PersMsgActivity.
        AppDriver.storeLogin(backend.createAccount("13800000002", "secret2", false));

        assertTrue(startAndFollow() instanceof PersMsgActivity);
    }

    @Test
    public void aBackendThatDoesNotAnswerIsAskedAgainTenTimesAndNothingOpens() {
        backend.down = true;

        Activity screen = startAndFollow();

        assertTrue(screen instanceof WelcomeActivity);
        // 11 requests are the first config request plus ten retries. After them no further screen
        // is started.
        assertEquals(11, Collections.frequency(backend.received, "/config"));
        assertNull(driver.followNext());
    }
}
