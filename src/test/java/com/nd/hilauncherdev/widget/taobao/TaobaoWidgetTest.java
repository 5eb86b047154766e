/*
 * Robolectric tests for the shopping widget. One inflates the widget layout and checks that a
 * click on the search box starts TaobaoWidgetActivity. The other serves one product and five
 * promotions from a local content server, points HttpRequest at it through a system property, and
 * polls the main looper until the activity's adapter fills. The property is cleared and the server
 * stopped in finally, so later tests never see the address.
 */
package com.nd.hilauncherdev.widget.taobao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.net.ContentStandInServer;
import com.nd.hilauncherdev.net.HttpRequest;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaobaoWidgetTest {
    /** A tap on the shopping widget's search box opens the shopping screen. */
    @Test
    public void aTapOnTheSearchBoxOpensTheShoppingScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.widget_taobao);

        activity.findViewById(R.id.search_input).performClick();

        assertEquals(TaobaoWidgetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The shopping screen lists the server's products and shows at most four of its promotions. */
    @Test
    public void theShoppingScreenShowsTheServersProductsAndPromotions() throws Exception {
        ContentStandInServer server = new ContentStandInServer();
        server.products.add(new ContentStandInServer.Product("Kettle", 30));
        server.promotions.addAll(Arrays.asList("Sale", "Sale", "Sale", "Sale", "Sale"));
        // The server's start returns its address, which is published under HttpRequest's property
        // before the activity is built so the activity's first request goes to it.
        System.setProperty(HttpRequest.SERVER_PROPERTY, server.start());
        try {
            TaobaoWidgetActivity shop = Robolectric.buildActivity(TaobaoWidgetActivity.class).setup().get();
            // Polls up to 300 times, 10 ms apart (about three seconds), idling the main looper
            // each round so results posted from the background load are delivered.
            for (int i = 0; i < 300 && shop.adapter.getCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, shop.adapter.getCount());
            assertEquals("Kettle", ((ProductItem) shop.adapter.getItem(0)).title);
            // Five promotions are served but only four views are expected, so the screen caps the
            // promotion row at four.
            assertEquals(4, shop.promoContainer.getChildCount());
        } finally {
            System.clearProperty(HttpRequest.SERVER_PROPERTY);
            server.stop();
        }
    }
}
