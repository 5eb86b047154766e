/*
 * Tests the feedback form, the URL builder and the replies screen against a FeedbackStandInServer
 * started for each test. The server's base address reaches the app through the
 * HttpRequest.SERVER_PROPERTY system property. That property is set before each test and cleared
 * after it, when the server is also stopped. The form test checks the requests the server
 * recorded, while the URL test calls FeedbackUtil directly and sends nothing.
 */
package com.nd.hilauncherdev.widget.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.net.HttpRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final FeedbackStandInServer server = new FeedbackStandInServer();
    /**
     * The base address returned by start(), kept so the replies test can check that the loaded URL
     * begins with it.
     */
    private String base;

    @Before
    public void pointTheLauncherAtTheStandIn() throws Exception {
        base = server.start();
        System.setProperty(HttpRequest.SERVER_PROPERTY, base);
    }

    @After
    public void stop() {
        // Cleared so that later tests do not inherit the address of a stopped server.
        System.clearProperty(HttpRequest.SERVER_PROPERTY);
        server.stop();
    }

    /** The feedback form sends what was typed, with the contact, and tells that it was sent. */
    @Test
    public void sendsTheFeedbackAndSaysSo() throws Exception {
        Activity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.feedback_contact_edit)).setText("amy@example.com");
        ((EditText) form.findViewById(R.id.feedback_content_edit)).setText("Icons vanish");

        form.findViewById(R.id.feedback_submit_button).performClick();
        // At most 200 rounds of a 10 ms real sleep followed by a main-looper idle, ending as soon
        // as any toast appears. The sleep gives time to work that is not on the main looper, and
        // the idle runs whatever that work posts back.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one request, so a single click must send once.
        assertEquals(1, server.received.size());
        assertEquals("Icons vanish", server.received.get(0).params.get("bugcontent"));
        assertEquals("amy@example.com", server.received.get(0).params.get("usercontact"));
        assertEquals(form.getString(R.string.widget_feedback_successfully), ShadowToast.getTextOfLatestToast());
    }

    /** A blank contact or content is left out of the request, and a parameter already in the address is not added twice. */
    @Test
    public void blankFieldsAndRepeatedParametersAreLeftOut() {
        FeedbackUtil util = new FeedbackUtil(RuntimeEnvironment.getApplication());
        // A single space counts as blank, just like the empty string. The address already carries
        // pt=9 in its query.
        String url = util.buildUrl(" ", "", "http://feedback.example/GetResourceData.aspx?pt=9");
        assertFalse(url, url.contains("usercontact=") || url.contains("bugcontent="));
        // The builder appends its own parameters to the existing query with &, starting with
        // itemcode=5013.
        assertTrue(url, url.contains("?pt=9&itemcode=5013&"));
        // pt keeps the value from the address, and the builder's pt=0 is not added a second time.
        assertFalse(url, url.contains("&pt=0"));
    }

    /** The replies screen shows the stand-in's list of this phone's feedback. */
    @Test
    public void theRepliesScreenLoadsThePhonesFeedbackList() {
        Activity replies = Robolectric.buildActivity(FeedbackReplyActivity.class).setup().get();
        String loaded = shadowOf((WebView) replies.findViewById(R.id.feedback_reply_webview)).getLastLoadedUrl();
        // The list page is requested from the same base the app was pointed at, with lan first in
        // the query and imei later.
        assertTrue(loaded, loaded.startsWith(base + "/FeedBackList.aspx?lan="));
        assertTrue(loaded, loaded.contains("&imei="));
    }
}
