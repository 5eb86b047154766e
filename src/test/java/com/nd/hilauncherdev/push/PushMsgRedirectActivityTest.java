/*
 * Tests that the push-message redirect activity, built from an intent made by its own factory
 * methods, finishes itself and starts the message's target. The target is a view of a web address,
 * an intent parsed from an intent URI, or a named app component that carries the message's extra.
 * The helper opened runs the activity through its lifecycle and returns whatever it started, so
 * each assertion looks only at what the redirect launched.
 */
package com.nd.hilauncherdev.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import com.nd.hilauncherdev.push.message.PushMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PushMsgRedirectActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds, creates, starts and resumes the activity with the given intent. The activity must be
     * finishing by then. Returns the intent it started, or null if it started none.
     */
    private Intent opened(Intent redirect) {
        PushMsgRedirectActivity activity = Robolectric.buildActivity(PushMsgRedirectActivity.class, redirect).setup().get();
        assertTrue(activity.isFinishing());
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aTappedMessageOpensItsAddressOrItsIntent() {
        Intent page = opened(PushMsgRedirectActivity.createIntent(context, "http://push.test/page", 7, null));
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://push.test/page", page.getDataString());

        // A string in the "#Intent;...;end" form is read as an intent URI rather than as an
        // address, so the started intent takes its action from that string.
        Intent uri = opened(PushMsgRedirectActivity.createIntent(context, "#Intent;action=com.example.OPEN;end", 8, null));
        assertEquals("com.example.OPEN", uri.getAction());
    }

    @Test
    public void anAppsMessageOpensTheAppWithItsExtra() {
        PushMessage message = new PushMessage();
        message.setPriority(9);
        message.setBody("");
        message.setPkgName("com.example.app");
        message.setClassName("com.example.app.Main");
        message.setExtra("coupon");

        // createMessageIntent takes the whole PushMessage, and the started intent names the
        // message's package and class and carries its extra under the key "extra".
        Intent app = opened(PushMsgRedirectActivity.createMessageIntent(context, message));
        assertEquals("com.example.app.Main", app.getComponent().getClassName());
        assertEquals("coupon", app.getStringExtra("extra"));
    }
}
