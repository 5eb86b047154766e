package com.nd.hilauncherdev.widget.taobao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.net.HttpRequest;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String promo = "{\"title\":\"Sale\",\"image\":\"\",\"link\":\"\"}";
            String answer = exchange.getRequestURI().getPath().endsWith("/promos")
                    ? "[" + promo + "," + promo + "," + promo + "," + promo + "," + promo + "]"
                    : "[{\"title\":\"Kettle\",\"price\":30,\"discountPrice\":25,\"link\":\"\",\"image\":\"\",\"sales\":7,\"shop\":\"Home\"}]";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(HttpRequest.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            TaobaoWidgetActivity shop = Robolectric.buildActivity(TaobaoWidgetActivity.class).setup().get();
            for (int i = 0; i < 300 && shop.adapter.getCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, shop.adapter.getCount());
            assertEquals("Kettle", ((ProductItem) shop.adapter.getItem(0)).title);
            assertEquals(4, shop.promoContainer.getChildCount());
        } finally {
            System.clearProperty(HttpRequest.SERVER_PROPERTY);
            server.stop(0);
        }
    }
}
