package com.nd.hilauncherdev.widget.shop.enhance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.nd.hilauncherdev.widget.shop.data.CateInfo;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetShopActivityTest {
    private HttpServer server;

    /** A stand-in for the widget shop's server on this machine, with one category. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String answer = exchange.getRequestURI().getQuery().contains("action=1")
                    ? "{\"Code\":0,\"Result\":{\"items\":[{\"cateId\":\"5\",\"cateName\":\"Clocks\"}]}}" : "{\"Code\":1}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // the download service is bound as on a phone (Robolectric hands a null binder otherwise)
        DownloadServiceBinding.handOut();
    }

    @After
    public void stopServer() {
        System.clearProperty("launcher.server");
        server.stop(0);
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
