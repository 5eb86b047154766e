/*
 * Runs the browser's in-app search against a search server started on this machine. Before each
 * test the server's address goes into the HttpRequest.SERVER_PROPERTY system property, and it is
 * cleared after. The first two tests call InappManager.search directly and check the parsed
 * result, or null. The last two drive the launcher through HomeScreenHand into SearchActivity and
 * then PandahomeBrowserActivity, each built by Robolectric from the intent the previous screen
 * started. They poll the main looper in bounded loops until results, rows and icons appear.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser.PandahomeBrowserActivity;
import com.nd.hilauncherdev.drawer.view.searchbox.server.SearchStandInServer;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.LauncherStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.ByteArrayOutputStream;

/** The browser's in-app search, answered by the search server's stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class InappSearchTest {
    /**
     * JUnit makes a fresh test instance for each test method, so apps a test adds to this server
     * never reach the next test.
     */
    private final SearchStandInServer server = new SearchStandInServer();

    /**
     * Seeds one video and one app whose package equals the video's appPackage, then starts the
     * server and publishes its address.
     */
    @Before
    public void startServer() throws Exception {
        SearchStandInServer.Video film = new SearchStandInServer.Video("Film", "tv");
        film.total = 2;
        film.episodes.add(new String[] {"1", "app://1"});
        film.appPackage = "p.player";
        film.actors = "Ann Lee";
        server.videos.add(film);
        SearchStandInServer.App player = new SearchStandInServer.App("p.player", "Player");
        // These 2048 bytes of apk are what the search for "player" later reports as the related
        // item's size.
        player.apk = new byte[2048];
        server.apps.add(player);
        // The address only exists once start has returned, so publishing it must come after all
        // seeding.
        System.setProperty(HttpRequest.SERVER_PROPERTY, server.start());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps a later test from being pointed at this stopped server.
        System.clearProperty(HttpRequest.SERVER_PROPERTY);
    }

    @Test
    public void searchReadsVideosEpisodesAndRelatedApps() {
        SearchResult result = new InappManager().search("red film");
        // The keyword is sent form-encoded, so the space in "red film" becomes '+'; the message
        // prints every logged request if it is missing.
        assertTrue(LauncherStandInServer.requests.toString(), LauncherStandInServer.requests.contains("GET /inapp/search?kw=red+film"));
        assertEquals("Film", result.videos[0].title);
        assertEquals("app://1", result.videos[0].episodes[0].url);
        assertEquals("p.player", result.videos[0].relatedItem.packageName);
        // The video's app is expected under the video, leaving the top-level related list empty
        // for this search.
        assertEquals(0, result.relatedItems.length);
        // A second search, for "player", is expected to return the app at top level, its size
        // being the length of its apk.
        assertEquals(2048L, new InappManager().search("player").relatedItems[0].size);
    }

    @Test
    public void nothingFoundOrNoServerGivesNoResult() {
        // A search the server has nothing for yields null, not an empty result.
        assertNull(new InappManager().search("x"));
        // With no server address, comparing the request count before and after shows that the
        // search returns null without sending any request.
        System.clearProperty(HttpRequest.SERVER_PROPERTY);
        int requests = LauncherStandInServer.requests.size();
        assertNull(new InappManager().search("film"));
        assertEquals(requests, LauncherStandInServer.requests.size());
    }

    /** The home menu's search hands a word to the browser; its in-app card opens the panel of the video, its actors labelled, and the related apps with their icons. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aWordSearchedFromTheHomeMenuShowsItsVideoAndRelatedAppsInTheBrowsersInAppPanel() throws InterruptedException {
        // Real PNG bytes, 48x48, so each icon decodes to a bitmap on the device side.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        for (String name : new String[] {"Red Player", "Film Viewer"}) {
            // Package names come from the display names: "Red Player" gives p.redplayer and "Film
            // Viewer" gives p.filmviewer.
            SearchStandInServer.App app = new SearchStandInServer.App("p." + name.replace(" ", "").toLowerCase(), name);
            app.icon = png.toByteArray();
            server.apps.add(app);
        }
        // Started intents queue on the launcher's shadow, and the loop below drains those from
        // startup so the helper's getNextStartedActivity returns the search's.
        HomeScreenHand hand = new HomeScreenHand();
        while (Shadows.shadowOf(hand.launcher).getNextStartedActivity() != null); // what the start opened
        Activity browser = inAppPanelOfASearch(hand, "red film");
        // One result card is expected: the single seeded video.
        assertEquals(1, ((ViewGroup) browser.findViewById(R.id.results_container)).getChildCount());
        assertEquals("Starring: Ann Lee", ((TextView) browser.findViewById(R.id.actor_view)).getText().toString());
        ListView related = browser.findViewById(R.id.related_list_view);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.footer_container).getVisibility());
        // Exactly the two apps added in this test are expected in the related list.
        assertEquals(2, related.getAdapter().getCount());
        // Rows exist only after the looper has run layout, so up to 100 idle passes are made
        // before reading children.
        for (int i = 0; i < 100 && related.getChildCount() < 2; i++) {
            HomeScreenHand.idle();
        }
        for (int row = 0; row < 2; row++) { // each row's icon, fetched from its address
            // Child 0 of a row is its icon view; child 1 is its title, as the next test reads.
            ImageView icon = (ImageView) ((ViewGroup) related.getChildAt(row)).getChildAt(0);
            // Each icon arrives by its own fetch, so it gets up to 200 idle passes before the
            // bitmap is asserted.
            for (int i = 0; i < 200 && icon.getDrawable() == null; i++) {
                HomeScreenHand.idle();
            }
            assertTrue(icon.getDrawable() instanceof BitmapDrawable);
        }
    }

    /** A related app's icon that came broken is fetched again at the next search, not left blank for good. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aRelatedAppsIconThatCameBrokenShowsAtTheNextSearch() throws InterruptedException {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // bytes that are no picture decode to none, as on a phone
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        SearchStandInServer.App broken = new SearchStandInServer.App("p.redplayer", "Red Player");
        // Text bytes that are no image, so the first fetch of this icon yields no drawable.
        broken.icon = "no picture".getBytes();
        SearchStandInServer.App viewer = new SearchStandInServer.App("p.filmviewer", "Film Viewer");
        viewer.icon = png.toByteArray();
        server.apps.add(broken);
        server.apps.add(viewer);
        HomeScreenHand hand = new HomeScreenHand();
        while (Shadows.shadowOf(hand.launcher).getNextStartedActivity() != null); // what the start opened
        ListView related = relatedAppsOfASearch(hand, "red film");
        // Row 0 is this app, so row 0's icon is the one rechecked after the second search.
        assertEquals("Red Player", ((TextView) ((ViewGroup) related.getChildAt(0)).getChildAt(1)).getText().toString());
        ImageView viewersIcon = (ImageView) ((ViewGroup) related.getChildAt(1)).getChildAt(0);
        for (int i = 0; i < 200 && viewersIcon.getDrawable() == null; i++) { // fetched after the broken one
            HomeScreenHand.idle();
        }
        assertTrue(viewersIcon.getDrawable() instanceof BitmapDrawable);
        // From here the same app answers with a real PNG; the swap is made while holding the
        // server's monitor.
        synchronized (server) {
            broken.icon = png.toByteArray();
        }
        // A fresh search on the same words: the first row only gets a drawable if its icon is
        // fetched again rather than kept as failed.
        ImageView icon = (ImageView) ((ViewGroup) relatedAppsOfASearch(hand, "red film").getChildAt(0)).getChildAt(0);
        for (int i = 0; i < 200 && icon.getDrawable() == null; i++) {
            HomeScreenHand.idle();
        }
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);
    }

    /** The words searched from the home menu's search, and the related apps of the browser's in-app panel, laid out. */
    private static ListView relatedAppsOfASearch(HomeScreenHand hand, String words) throws InterruptedException {
        ListView related = inAppPanelOfASearch(hand, words).findViewById(R.id.related_list_view);
        // Waits until the list has a laid-out child for every adapter item, up to 100 idle passes.
        for (int i = 0; i < 100 && related.getChildCount() < related.getAdapter().getCount(); i++) {
            HomeScreenHand.idle();
        }
        return related;
    }

    /** The words searched from the home menu's search, and the browser that it opens, its in-app panel opened. */
    private static Activity inAppPanelOfASearch(HomeScreenHand hand, String words) throws InterruptedException {
        // Taps the home menu's search field through HomeScreenHand, and the intent this starts is
        // built into a SearchActivity.
        hand.homeMenu(R.id.qileui_search_edittext);
        Activity search = Robolectric.buildActivity(SearchActivity.class, Shadows.shadowOf(hand.launcher).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText(words);
        // Clicking the search bar submits the typed words and starts the browser, whose intent is
        // taken from the search activity's shadow.
        search.findViewById(R.id.search_bar).performClick();
        Activity browser = Robolectric.buildActivity(PandahomeBrowserActivity.class, Shadows.shadowOf(search).getNextStartedActivity()).setup().get();
        View card = browser.findViewById(R.id.launcher_navigation_pandahome_inapp_inappcard);
        // The card appears only once the search answer has been handled, so it gets up to 100 idle
        // passes; its button is clicked either way.
        for (int i = 0; i < 100 && card.getVisibility() != View.VISIBLE; i++) {
            HomeScreenHand.idle();
        }
        browser.findViewById(R.id.launcher_navigation_pandahome_inapp_inappcard_button).performClick();
        return browser;
    }
}
