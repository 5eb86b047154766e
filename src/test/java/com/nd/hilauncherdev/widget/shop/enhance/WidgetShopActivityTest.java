package com.nd.hilauncherdev.widget.shop.enhance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.nd.hilauncherdev.widget.shop.data.CateInfo;
import com.nd.hilauncherdev.widget.shop.server.WidgetShopStandInServer;
import org.junit.After;
import org.junit.Before;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetShopActivityTest {
    private final WidgetShopStandInServer server = new WidgetShopStandInServer();

    /** The widget shop's server's stand-in on this machine, with one category. */
    @Before
    public void startServer() throws Exception {
        server.addCategory("5", "Clocks");
        System.setProperty("launcher.server", server.start());
        // the download service is bound as on a phone (Robolectric hands a null binder otherwise)
        DownloadServiceBinding.handOut();
    }

    @After
    public void stopServer() {
        System.clearProperty("launcher.server");
        server.stop();
    }

    /** The shop shows the server's categories as tabs, with the installed widgets' tab last. */
    @Test
    public void showsTheShopsCategoriesAndTheInstalledTab() throws Exception {
        WidgetShopActivity shop = Robolectric.buildActivity(WidgetShopActivity.class).setup().get();
        for (int i = 0; i < 300 && shop.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, shop.widgets.size());
        assertEquals("Clocks", ((CateInfo) shop.widgets.get(0)).getCateName());
        assertEquals("-1", ((CateInfo) shop.widgets.get(1)).getCateId());
        assertEquals(View.VISIBLE, shop.container.getVisibility());
    }
}
