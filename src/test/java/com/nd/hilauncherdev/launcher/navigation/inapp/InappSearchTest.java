package com.nd.hilauncherdev.launcher.navigation.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.hilauncherdev.drawer.view.searchbox.server.SearchStandInServer;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.LauncherStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The browser's in-app search, answered by the search server's stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class InappSearchTest {
    private final SearchStandInServer server = new SearchStandInServer();

    @Before
    public void startServer() throws Exception {
        SearchStandInServer.Video film = new SearchStandInServer.Video("Film", "tv");
        film.total = 2;
        film.episodes.add(new String[] {"1", "app://1"});
        film.appPackage = "p.player";
        server.videos.add(film);
        SearchStandInServer.App player = new SearchStandInServer.App("p.player", "Player");
        player.apk = new byte[2048];
        server.apps.add(player);
        System.setProperty(HttpRequest.SERVER_PROPERTY, server.start());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(HttpRequest.SERVER_PROPERTY);
    }

    @Test
    public void searchReadsVideosEpisodesAndRelatedApps() {
        SearchResult result = new InappManager().search("red film");
        assertTrue(LauncherStandInServer.requests.toString(), LauncherStandInServer.requests.contains("GET /inapp/search?kw=red+film"));
        assertEquals("Film", result.videos[0].title);
        assertEquals("app://1", result.videos[0].episodes[0].url);
        assertEquals("p.player", result.videos[0].relatedItem.packageName);
        assertEquals(0, result.relatedItems.length);
        assertEquals(2048L, new InappManager().search("player").relatedItems[0].size);
    }

    @Test
    public void nothingFoundOrNoServerGivesNoResult() {
        assertNull(new InappManager().search("x"));
        System.clearProperty(HttpRequest.SERVER_PROPERTY);
        int requests = LauncherStandInServer.requests.size();
        assertNull(new InappManager().search("film"));
        assertEquals(requests, LauncherStandInServer.requests.size());
    }
}
