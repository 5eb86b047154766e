package com.nd.hilauncherdev.widget.baidu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchSuggestions;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HotWordProviderTest {
    private HttpServer server;

    /** A stand-in for the hot word server on this machine, suggesting one word. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"Words\":[{\"Word\":\"weather\",\"Type\":\"1\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        HotWordProvider.unregister();
        System.clearProperty("launcher.server");
        server.stop(0);
    }

    /** When the network comes up with no hot words at hand, the search widget fetches them. */
    @Test
    public void fetchesTheHotWordsWhenTheNetworkComesUp() throws Exception {
        SearchSuggestions.cachedItems = null;
        HotWordProvider.getInstance();
        HotWordProvider.register();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 300 && SearchSuggestions.cachedItems == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals(1, SearchSuggestions.cachedItems.size());
        SearchItem word = (SearchItem) SearchSuggestions.cachedItems.get(0);
        assertEquals("weather", word.text);
        assertEquals("6", word.tag);
    }
}
