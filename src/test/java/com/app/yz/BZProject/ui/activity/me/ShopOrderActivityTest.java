/*
 * Lists shop orders across two pages and follows one of them into its detail screen. Eleven orders
 * are added, and the first one gets a shipped step that carries two image paths. Its best-time
 * button must call /api/getbesttime and show the order's name in a dialog. Its detail screen must
 * show the order number, open the image viewer from the shipped step, and show the best-time
 * dialog too.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.activity.common.ImageShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.MeCalls;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderActivityTest extends MeTestBase {

    /**
     * Searches every text in the dialog's whole view tree and passes when any of them contains the
     * given text.
     */
    static boolean dialogSays(String text) {
        return AppDriver.texts(dialog().getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    @Test
    public void ordersPageWithTheirDetailPicturesAndBestTime() {
        MeCalls.ShopOrder first = me.addShopOrder(account, "貔貅摆件", "199");
        first.logistics.add(new String[]{"已发货", "2024-01-02 10:00", "img/p1.png;img/p2.png"});
        for (int i = 0; i < 10; i++) {
            me.addShopOrder(account, "水晶" + i, "99");
        }
        ShopOrderActivity screen = open(ShopOrderActivity.class, new Intent(AppDriver.app(), ShopOrderActivity.class));
        ListView list = screen.findViewById(R.id.listview);
        // A first page of ten orders plus the footer.
        waitFor(() -> list.getAdapter().getCount() >= 10 + 1);
        // The footer loads the next page when tapped (or by itself once it scrolls into view).
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // The tap is repeated on every poll because taps made during a load are ignored. Eleven
        // orders plus the footer means the second page arrived.
        waitFor(() -> {
            footer.getChildAt(0).performClick(); // ignored while a load runs
            return list.getAdapter().getCount() == 11 + 1;
        });

        // Position 10 is the eleventh order, which is first: it was added before the others and is
        // listed last.
        View row = list.getAdapter().getView(10, null, list);
        screen.onClick1(row.findViewById(R.id.tv_buzhi));
        waitFor(() -> dialog().isShowing() && dialogSays("貔貅摆件"));
        // The best-time request must be the last one the backend received.
        assertEquals("/api/getbesttime", backend.received.get(backend.received.size() - 1));

        list.performItemClick(row, 10, 10);
        ShopOrderDetailActivity detail = follow(ShopOrderDetailActivity.class);
        waitFor(() -> ("订单号：" + first.shopOrder).equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        ViewGroup steps = detail.findViewById(R.id.jd_lly);
        // Child 1 of the step list is the step holding the two images.
        ViewGroup shipped = steps.getChildAt(1).findViewById(R.id.content_view);
        shipped.getChildAt(0).performClick();
        Intent viewer = next();
        assertEquals(ImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        // The step's semicolon-separated paths reach the viewer joined by ",,".
        assertEquals("img/p1.png,,img/p2.png", viewer.getStringExtra("mPhotoPaths"));

        detail.onClick1(null);
        waitFor(() -> dialog().isShowing() && dialogSays("最近合适的布置时间"));
    }
}
