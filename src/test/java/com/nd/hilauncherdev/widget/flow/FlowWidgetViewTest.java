package com.nd.hilauncherdev.widget.flow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.baidu.android.launcher.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FlowWidgetViewTest {
    /** The traffic widget shows the day's Wi-Fi and mobile traffic that the traffic service broadcasts; a tap opens the traffic monitor. */
    @Test
    public void showsTodaysTrafficAndOpensTheMonitor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.flow_widget_view);

        activity.sendBroadcast(new Intent("nd.pandahome.request.nettraffic.update")
                .putExtra("progress", 40).putExtra("wifiToday", 2048f).putExtra("gprsToday", 0.05f));
        ShadowLooper.idleMainLooper();
        assertEquals("2.00M", ((TextView) activity.findViewById(R.id.download_traffic_text)).getText().toString());
        assertEquals("51B", ((TextView) activity.findViewById(R.id.upload_traffic_text)).getText().toString());

        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals("com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Traffic in KB shows in whole bytes under 0.1 KB, then in KB, M or G, keeping under four digits. */
    @Test
    public void trafficShowsInTheUnitThatKeepsItShort() {
        assertEquals("51B", FlowWidgetView.formatTraffic(0.05));
        assertEquals("500.00KB", FlowWidgetView.formatTraffic(500));
        assertEquals("0.95G", FlowWidgetView.formatTraffic(1000000));
    }
}
