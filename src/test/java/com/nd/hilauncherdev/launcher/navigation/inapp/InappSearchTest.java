package com.nd.hilauncherdev.launcher.navigation.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity;
import com.nd.hilauncherdev.net.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The browser's in-app search, answered by a stand-in search server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class InappSearchTest {
    private HttpServer server;
    private String query;
    private String answer;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/inapp/search", exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(HttpRequest.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(HttpRequest.SERVER_PROPERTY);
    }

    @Test
    public void searchReadsVideosEpisodesAndRelatedApps() {
        answer = "{\"videos\":[{\"title\":\"Film\",\"type\":\"tv\",\"total\":2,\"updated\":1,"
                + "\"episodes\":[{\"name\":\"1\",\"url\":\"app://1\"}],\"app\":{\"name\":\"Player\",\"package\":\"p.player\"}}],"
                + "\"apps\":[{\"name\":\"Player\",\"icon\":\"http://i/1.png\",\"package\":\"p.player\",\"size\":2048}]}";
        SearchResult result = new InappManager().search("red film");
        assertEquals("kw=red+film", query);
        assertEquals("Film", result.videos[0].title);
        assertEquals("app://1", result.videos[0].episodes[0].url);
        assertEquals("p.player", result.videos[0].relatedItem.packageName);
        assertEquals(2048L, result.relatedItems[0].size);
    }

    @Test
    public void emptyAnswerOrNoServerGivesNoResult() {
        answer = "{}";
        assertNull(new InappManager().search("x"));
        System.clearProperty(HttpRequest.SERVER_PROPERTY);
        query = null;
        assertNull(new InappManager().search("x"));
        assertNull(query);
    }

    /** The home menu's search hands a word to the browser; its in-app card opens the panel of the video and the related apps. */
    @Test
    public void aWordSearchedFromTheHomeMenuShowsItsVideoAndRelatedAppsInTheBrowsersInAppPanel() throws InterruptedException {
        String icon = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
        answer = "{\"videos\":[{\"title\":\"Film\",\"type\":\"movie\",\"episodes\":[{\"name\":\"1\",\"url\":\"app://1\"}]}],"
                + "\"apps\":[{\"name\":\"Player\",\"icon\":\"" + icon + "\",\"package\":\"p.player\"},"
                + "{\"name\":\"Viewer\",\"icon\":\"" + icon + "\",\"package\":\"p.viewer\"}]}";
        HomeScreenHand hand = new HomeScreenHand();
        while (Shadows.shadowOf(hand.launcher).getNextStartedActivity() != null); // what the start opened
        hand.launcher.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        HomeScreenHand.idle();
        hand.launcher.findViewById(R.id.home_menu_view).findViewById(R.id.qileui_search_edittext).performClick();
        Activity search = Robolectric.buildActivity(SearchActivity.class, Shadows.shadowOf(hand.launcher).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText("red film");
        search.findViewById(R.id.search_bar).performClick();
        Activity browser = Robolectric.buildActivity(PandahomeBrowserActivity.class, Shadows.shadowOf(search).getNextStartedActivity()).setup().get();
        View card = browser.findViewById(R.id.launcher_navigation_pandahome_inapp_inappcard);
        for (int i = 0; i < 100 && card.getVisibility() != View.VISIBLE; i++) {
            HomeScreenHand.idle();
        }
        browser.findViewById(R.id.launcher_navigation_pandahome_inapp_inappcard_button).performClick();
        assertEquals(1, ((ViewGroup) browser.findViewById(R.id.results_container)).getChildCount());
        ListView related = browser.findViewById(R.id.related_list_view);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.footer_container).getVisibility());
        assertEquals(2, related.getAdapter().getCount());
    }
}
