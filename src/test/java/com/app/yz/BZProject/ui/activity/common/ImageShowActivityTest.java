/*
 * Opens the image viewer with three paths joined by ",," in one string extra. It checks that the
 * viewer builds one child view per path and that the title shows the current page over the count.
 */
package com.app.yz.BZProject.ui.activity.common;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.app.yz.BZProject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppDriver;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageShowActivityTest {

    @Test
    public void pagesThroughThePathsWithTheirCountInTheTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class)
                .putExtra("mPhotoPaths", "a.png,,b.png,,c.png");
        ImageShowActivity activity = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();

        assertEquals("1/3", AppDriver.title(activity));
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.content_view)).getChildCount());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals("3/3", AppDriver.title(activity));
    }
}
