package standin;

import com.app.yz.BZProject.ui.activity.common.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see the README): starts the backend stand-in, then runs the app from its
 * launcher activity under Robolectric, as Android would, and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = AppDriver.begin();
        System.out.println("backend stand-in at " + backend.root());
        AppDriver driver = new AppDriver(System.out);
        driver.open(WelcomeActivity.class);
        driver.follow(3000, 30000);
    }
}
