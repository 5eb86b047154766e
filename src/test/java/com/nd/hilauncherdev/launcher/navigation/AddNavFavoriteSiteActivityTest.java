/*
 * Fills and submits the favourite-site form through its name and address inputs and its submit
 * button. It then reads the stored sites from SiteManager, the activity's result code, and the
 * latest toast.
 */
package com.nd.hilauncherdev.launcher.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Adding a favourite site to the navigation screen. */
@RunWith(RobolectricTestRunner.class)
public class AddNavFavoriteSiteActivityTest {
    private AddNavFavoriteSiteActivity submit(String name, String url) {
        AddNavFavoriteSiteActivity activity = Robolectric.buildActivity(AddNavFavoriteSiteActivity.class).setup().get();
        activity.nameInput.setText(name);
        activity.urlInput.setText(url);
        activity.findViewById(R.id.nav_site_submit).performClick();
        return activity;
    }

    @Test
    public void savesTheTypedSiteAndReturnsOk() {
        AddNavFavoriteSiteActivity activity = submit("News", "www.news.example");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        SiteInfo site = SiteManager.getLocalSites(activity).get(0);
        assertEquals("News", site.name);
        assertEquals("http://www.news.example", site.url);
    }

    @Test
    public void refusesAnEmptyFieldOrAnAddressThatIsNoUrl() {
        AddNavFavoriteSiteActivity activity = submit("", "http://news.example");
        // An empty name is refused with the details-empty message, even when the address is valid.
        assertEquals(activity.getString(R.string.nav_site_details_empty), ShadowToast.getTextOfLatestToast());
        // The bare word news is refused with the invalid-URL message.
        activity = submit("News", "news");
        assertEquals(activity.getString(R.string.nav_site_url_invalid), ShadowToast.getTextOfLatestToast());
        // The second refused form stays open, and neither refused form stored a site.
        assertFalse(activity.isFinishing());
        assertTrue(SiteManager.getLocalSites(activity).isEmpty());
    }
}
