/*
 * Robolectric test that inflates the switch widget layout into a bare activity and runs one second
 * of main-looper time so the delayed load adds the switches. It then finds the switch whose
 * ShortcutInfo tag carries the Wi-Fi settings action and checks that a click flips the
 * WifiManager's enabled state. Every child of the strip must carry a ShortcutInfo tag with an
 * intent for the scan to work.
 */
package com.nd.hilauncherdev.widget.systemtoggler.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SwitchWidgetTest {
    /** The toggles widget shows the switches of its first page; a tap on the Wi-Fi one turns Wi-Fi over. */
    @Test
    public void showsTheSwitchesAndATapTurnsWifiOver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.widget_switch_view);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the switches load a second after inflation
        ViewGroup strip = activity.findViewById(R.id.switch_widget);
        // At least two switches must be present after the delayed load, so an empty strip or a
        // strip with a single switch fails here.
        assertTrue(strip.getChildCount() > 1);

        View wifiSwitch = null;
        // Scans the whole strip, and the last match wins if more than one switch has the Wi-Fi
        // action.
        for (int i = 0; i < strip.getChildCount(); i++) {
            ShortcutInfo shortcut = (ShortcutInfo) strip.getChildAt(i).getTag();
            if (LauncherActions.settingWifi.equals(shortcut.intent.getAction())) {
                wifiSwitch = strip.getChildAt(i);
            }
        }
        assertNotNull(wifiSwitch);
        // The application context's WifiManager is used, so the click has to change the state that
        // this process-wide service reports.
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean before = wifi.isWifiEnabled();
        wifiSwitch.performClick();
        // Compares against the state read just before the click, so the test passes whether Wi-Fi
        // started on or off.
        assertEquals(!before, wifi.isWifiEnabled());
    }
}
