package com.nd.hilauncherdev.widget.powerwidget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.baidu.android.launcher.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PowerWidgetView4x2Test {
    /** The 4x2 power widget shows the charge that the system's battery broadcast gives. */
    @Test
    public void showsTheBatteryLevelOfTheBatteryBroadcast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.widget_powerwidget_4x2);

        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 100));
        ShadowLooper.idleMainLooper();

        assertEquals("37%", ((TextView) activity.findViewById(R.id.tv_percent)).getText().toString());
    }
}
