/*
 * Tests that HotWordProvider fetches hot words from a local SearchStandInServer once a
 * connectivity change is broadcast. The server is started with one word and its address is
 * published under launcher.server. The cached suggestions are cleared, the provider is registered,
 * and the test then polls until the suggestions cache is filled.
 */
package com.nd.hilauncherdev.widget.baidu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.server.SearchStandInServer;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchSuggestions;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HotWordProviderTest {
    private final SearchStandInServer server = new SearchStandInServer();

    /** The hot word server's stand-in on this machine, with one word. */
    @Before
    public void startServer() throws Exception {
        // The server holds only this one word, so the cache must end up with exactly one item.
        server.words.add(new SearchStandInServer.Word("weather", "1"));
        System.setProperty("launcher.server", server.start());
    }

    @After
    public void stopServer() {
        // The provider is unregistered first, so its receiver does not outlive the test and the
        // server it used.
        HotWordProvider.unregister();
        System.clearProperty("launcher.server");
        server.stop();
    }

    /** When the network comes up with no hot words at hand, the search widget fetches them. */
    @Test
    public void fetchesTheHotWordsWhenTheNetworkComesUp() throws Exception {
        // With the cache empty, the provider finds no hot words at hand.
        SearchSuggestions.cachedItems = null;
        HotWordProvider.getInstance();
        HotWordProvider.register();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Polls for up to 300 rounds of 10 ms, draining the main looper each time, until the cache
        // has been filled.
        for (int i = 0; i < 300 && SearchSuggestions.cachedItems == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals(1, SearchSuggestions.cachedItems.size());
        SearchItem word = (SearchItem) SearchSuggestions.cachedItems.get(0);
        assertEquals("weather", word.text);
        // The expected tag is 6, which differs from the 1 that the server's word carries.
        assertEquals("6", word.tag);
    }
}
