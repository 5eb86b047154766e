package com.nd.hilauncherdev.widget.h7n9;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.android.launcher.R;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H7N9WidgetTest {
    private HttpServer server;
    private String answer;

    /** A stand-in for the case figures' server on this machine. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("launcher.server");
        server.stop(0);
    }

    private Activity widgetShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.widget_h7n9);
        TextView status = activity.findViewById(R.id.h7n9_widget_status_text);
        CharSequence before = status.getText();
        for (int i = 0; i < 300 && status.getText().equals(before); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** The widget lists each province's cases as the server gives them, under the publish time. */
    @Test
    public void showsTheServersCaseFigures() throws Exception {
        answer = "{\"code\":\"1\",\"pub\":\"2013-04-20 10:00\",\"items\":[{\"id\":\"1\",\"province\":\"Shanghai\",\"diagnostic\":30,\"death\":9,\"cure\":5}]}";
        Activity activity = widgetShown();
        assertEquals(1, ((ListView) activity.findViewById(R.id.h7n9_listview)).getAdapter().getCount());
        assertEquals("2013-04-20 10:00 " + activity.getString(R.string.getting_ok),
                ((TextView) activity.findViewById(R.id.h7n9_widget_status_text)).getText().toString());
    }

    /** A "0" code is the server's refusal: the widget says the figures could not be had. */
    @Test
    public void saysSoWhenTheServerRefuses() throws Exception {
        answer = "{\"code\":\"0\",\"desc\":\"busy\"}";
        Activity activity = widgetShown();
        assertEquals(activity.getString(R.string.getting_error),
                ((TextView) activity.findViewById(R.id.h7n9_widget_status_text)).getText().toString());
    }
}
