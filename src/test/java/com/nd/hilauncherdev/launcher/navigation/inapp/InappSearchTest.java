package com.nd.hilauncherdev.launcher.navigation.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nd.hilauncherdev.net.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
