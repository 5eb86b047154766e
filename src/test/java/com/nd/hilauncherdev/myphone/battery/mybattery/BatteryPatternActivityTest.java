/*
 * Creates, edits and applies a battery mode through its editing screen and the shared pattern
 * store. A mode is saved by setting a row's level, typing a name and clicking the footer's first
 * button, and the store is then read back by that name. Applying the saved mode is expected to
 * change the wifi and screen-timeout settings, open the brightness screen and send a broadcast
 * that the test waits for. Singletons are reset before each test so that they hold the current
 * Application.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.myphone.battery.BatterySingletons;
import com.nd.hilauncherdev.myphone.battery.BrightnessActivity;
import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;
import com.nd.hilauncherdev.myphone.battery.display.BatteryModeInfo;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;
import com.nd.hilauncherdev.myphone.battery.storage.SettingsConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryPatternActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSingletons() throws ReflectiveOperationException {
        BatterySingletons.reset();
    }

    /** Sets a row's level, names the mode and presses the footer's save button. */
    private static void saveWith(Intent intent, String name, int mode, int level) {
        BatteryPatternActivity activity = Robolectric.buildActivity(BatteryPatternActivity.class, intent).setup().get();
        // Only rows whose mode matches get the new level; the other rows keep theirs.
        for (Object row : activity.pattern.modeInfos) {
            if (((BatteryModeInfo) row).mode == mode) ((BatteryModeInfo) row).level = level;
        }
        ((EditText) activity.findViewById(R.id.pattern_name_edit)).setText(name);
        // The save button is the first child of the footer's first button container.
        FooterView footer = (FooterView) activity.findViewById(R.id.footer);
        ((ViewGroup) footer.getButtonContainer().getChildAt(0)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the last stored pattern whose name equals the given one, or null if no pattern has
     * that name.
     */
    private BatteryEstimate only(String name) {
        List patterns = BatteryPrefs.getInstance(app).loadPatterns();
        BatteryEstimate found = null;
        for (Object p : patterns) {
            if (name.equals(((BatteryEstimate) p).locName)) found = (BatteryEstimate) p;
        }
        return found;
    }

    @Test
    public void createEditAndSwitchAMode() throws InterruptedException {
        // The starting count is kept because the store may already hold modes; adding a mode must
        // raise the count by one, and editing must not change it.
        int before = BatteryPrefs.getInstance(app).loadPatterns().size();
        saveWith(new Intent(app, BatteryPatternActivity.class).putExtra("status", "add"), "Night", 4, 1);
        BatteryEstimate night = only("Night");
        // Row mode 4 set to level 1 comes back as wifi 1; in the edit below, mode 2 at level 1
        // comes back as timeout 1.
        assertEquals(1, night.wifi);
        assertEquals(before + 1, BatteryPrefs.getInstance(app).loadPatterns().size());

        night.modeInfos = null;
        saveWith(new Intent(app, BatteryPatternActivity.class).putExtra("status", "edit")
                .putExtra("pattern", night), "Late night", 2, 1);
        BatteryEstimate edited = only("Late night");
        // The edit keeps the id, so it replaces the mode instead of adding a new one.
        assertEquals(night.patternId, edited.patternId);
        assertEquals(1, edited.timeout);
        assertEquals(before + 1, BatteryPrefs.getInstance(app).loadPatterns().size());

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wifi is turned off first, so the applied mode, which has wifi 1, can be seen turning it
        // on.
        wifi.setWifiEnabled(false);
        // the last step of applying a mode tells the battery screens
        final boolean[] applied = { false };
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                applied[0] = true;
            }
        }, new IntentFilter("com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast"));
        BatteryPrefs.getInstance(app).applyPatternById(edited.patternId);
        // Waits up to about five seconds (500 passes of 10 ms), idling the main looper on each
        // pass so that a posted broadcast gets delivered.
        for (int wait = 0; wait < 500 && !applied[0]; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(only("Late night").used);
        assertTrue(wifi.isWifiEnabled());
        // SCREEN_OFF_TIMEOUT holds milliseconds, hence the factor of 1000 on the converted index.
        assertEquals(SettingsConverter.indexToTimeout(1) * 1000,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
        Intent brightness = shadowOf(app).getNextStartedActivity();
        assertEquals(BrightnessActivity.class.getName(), brightness.getComponent().getClassName());
    }
}
