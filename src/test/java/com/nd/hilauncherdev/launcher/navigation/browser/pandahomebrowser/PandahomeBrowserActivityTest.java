/*
 * Starts the navigation browser with one extra and reads the URL last loaded by its WebView, the
 * first child of the browser container. A search word must load SearchUrl's search address and be
 * added to the search history. A javascript: address must load the default home page instead.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.hilauncherdev.launcher.navigation.WebSearchHistoryHelper;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.url.SearchUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The navigation's browser: a search word opens its search page, a script address is refused. */
@RunWith(RobolectricTestRunner.class)
public class PandahomeBrowserActivityTest {
    private String open(String extra, String value) {
        PandahomeBrowserActivity activity = Robolectric.buildActivity(PandahomeBrowserActivity.class,
                new Intent().putExtra(extra, value)).setup().get();
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.launcher_navigation_pandahome_browser_web)).getChildAt(0);
        return Shadows.shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void aSearchWordOpensItsSearchPageAndIsRemembered() {
        // The expected URL is built from the word with its space written as a plus sign.
        assertEquals(SearchUrl.buildSearchUrl("red+fox"), open("open_search_word", "red fox"));
        assertTrue(WebSearchHistoryHelper.getHistory(org.robolectric.RuntimeEnvironment.getApplication()).contains("red fox"));
    }

    @Test
    public void aScriptAddressIsNotLoadedTheHomePageIs() {
        assertEquals(SettingsStore.getInstance().getBrowserDefaultHomeUrl(), open("open_url", "javascript:alert(1)"));
    }
}
