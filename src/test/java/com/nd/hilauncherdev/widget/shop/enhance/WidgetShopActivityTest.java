package com.nd.hilauncherdev.widget.shop.enhance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.addboot.LauncherAddContentView;
import com.nd.hilauncherdev.widget.shop.data.CateInfo;
import com.nd.hilauncherdev.widget.shop.server.WidgetShopStandInServer;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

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

    /** The widget shop opened, once its loading view has gone. */
    private static WidgetShopActivity loadedShop() throws InterruptedException {
        WidgetShopActivity shop = Robolectric.buildActivity(WidgetShopActivity.class).setup().get();
        for (int i = 0; i < 300 && shop.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shop;
    }

    /** The shop shows the server's categories as tabs, with the installed widgets' tab last. */
    @Test
    public void showsTheShopsCategoriesAndTheInstalledTab() throws Exception {
        WidgetShopActivity shop = loadedShop();

        assertEquals(2, shop.widgets.size());
        assertEquals("Clocks", ((CateInfo) shop.widgets.get(0)).getCateName());
        assertEquals("-1", ((CateInfo) shop.widgets.get(1)).getCateId());
        assertEquals(View.VISIBLE, shop.container.getVisibility());
    }

    /** The installed tab takes its entries off (and their apks away) on the launcher's own broadcast, not another app's. */
    @Test
    public void theInstalledTabHearsWidgetUninstallsFromTheLauncherOnly() throws Exception {
        loadedShop();

        int heard = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.broadcastReceiver instanceof InstallPkgReceiver) {
                heard++;
                assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
            }
        }
        assertEquals(1, heard);
    }

    /** The add panel's widget tab ends with its "Add widget" entry, which opens the widget shop. */
    @Test
    public void theAddPanelsAddWidgetEntryOpensTheShop() throws InterruptedException {
        HomeScreenHand hand = new HomeScreenHand();
        hand.editMenu(R.id.addFolder); // a long press on an empty cell, then "Add widget"
        LauncherAddContentView content = hand.launcher.getAddView().getContentView();
        SlidingDataSource widgets = content.getSectionAt(0);
        int last = widgets.getItems().size() - 1;
        assertEquals(4, ((WidgetInfo) widgets.getItems().get(last)).getCategory());
        content.snapToPage(last / 4); // four widgets a page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        while (shadowOf(hand.launcher).getNextStartedActivity() != null); // what the start opened
        content.onItemClick(viewOf(content, widgets.getItems().get(last)), last, widgets);
        assertEquals(WidgetShopActivity.class.getName(), shadowOf(hand.launcher).getNextStartedActivity().getComponent().getClassName());
    }

    private static View viewOf(View view, Object tag) {
        return HomeScreenHand.first(view, v -> v.getTag() == tag);
    }
}
