/*
 * Checks which URL the FAQ screen's web view loads: the FAQ page under the server named by the
 * HttpRequest.SERVER_PROPERTY system property, or nothing when that property is unset. Each test
 * builds a fresh activity through loadedUrl. clearServer removes the property afterwards so that a
 * server set in one test doesn't leak into the next.
 */
package com.telmemex.pandahome.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.webkit.WebView;
import com.nd.hilauncherdev.net.HttpRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PresentFAQActivityTest {
    @After
    public void clearServer() {
        System.clearProperty(HttpRequest.SERVER_PROPERTY);
    }

    /**
     * Creates and resumes the activity, then asks the web view's shadow for the last URL it was
     * given.
     */
    private String loadedUrl() {
        PresentFAQActivity activity = Robolectric.buildActivity(PresentFAQActivity.class).setup().get();
        return Shadows.shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void showsTheFaqPageOfTheConfiguredServer() {
        System.setProperty(HttpRequest.SERVER_PROPERTY, "http://127.0.0.1:8765");
        assertEquals("http://127.0.0.1:8765/appfaqs/launcher/201412092258349.shtml?1422596608", loadedUrl());
    }

    @Test
    public void loadsNothingWithoutAServer() {
        // This relies on clearServer having removed any property set by an earlier test.
        assertNull(loadedUrl());
    }
}
