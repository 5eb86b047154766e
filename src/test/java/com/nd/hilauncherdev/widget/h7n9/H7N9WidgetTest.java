/*
 * Checks the H7N9 widget's status line and case list against a ContentStandInServer, whose address
 * is passed through the launcher.server system property for each test. widgetShown inflates the
 * widget layout in a plain activity and waits until the status text differs from its first value,
 * which shows that the load has answered, either with figures or with a refusal. Each test sets
 * the server's cases and publish time, or leaves them untouched, before calling it.
 */
package com.nd.hilauncherdev.widget.h7n9;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.net.ContentStandInServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H7N9WidgetTest {
    private final ContentStandInServer server = new ContentStandInServer();

    /** The case figures' server's stand-in on this machine. */
    @Before
    public void startServer() throws Exception {
        System.setProperty("launcher.server", server.start());
    }

    @After
    public void stopServer() {
        // Cleared together with the stop, so the property set in setup does not point at a stopped
        // server in later tests.
        System.clearProperty("launcher.server");
        server.stop();
    }

    private Activity widgetShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.widget_h7n9);
        TextView status = activity.findViewById(R.id.h7n9_widget_status_text);
        CharSequence before = status.getText();
        // At most 300 rounds of a 10 ms sleep and a main-looper idle. If the status never changes,
        // the loop gives up after about 3 s and the assertions then report the failure.
        for (int i = 0; i < 300 && status.getText().equals(before); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** The widget lists each province's cases as the server gives them, under the publish time. */
    @Test
    public void showsTheServersCaseFigures() throws Exception {
        ContentStandInServer.Cases shanghai = new ContentStandInServer.Cases("Shanghai");
        shanghai.diagnosed = 30;
        server.cases.add(shanghai);
        server.casesPublished = "2013-04-20 10:00";
        Activity activity = widgetShown();
        // One province was added, so the list has one row.
        assertEquals(1, ((ListView) activity.findViewById(R.id.h7n9_listview)).getAdapter().getCount());
        // The status is the publish time, a space, and then the success string.
        assertEquals("2013-04-20 10:00 " + activity.getString(R.string.getting_ok),
                ((TextView) activity.findViewById(R.id.h7n9_widget_status_text)).getText().toString());
    }

    /** A "0" code is the server's refusal (it has no figures): the widget says the figures could not be had. */
    @Test
    public void saysSoWhenTheServerRefuses() throws Exception {
        // No cases are added, so the server answers with its refusal.
        Activity activity = widgetShown();
        assertEquals(activity.getString(R.string.getting_error),
                ((TextView) activity.findViewById(R.id.h7n9_widget_status_text)).getText().toString());
    }
}
