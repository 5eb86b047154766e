/*
 * Drives the battery service and the battery notification service under Robolectric by
 * broadcasting system intents. It then checks what shows up in BatterySettings, the notification
 * manager, the started-service queue and the Wi-Fi manager. Each test resets the battery
 * singletons first, so settings written by one test do not carry into the next. Broadcasts go
 * through send, which also drains the main looper so receiver effects are in place before the
 * assertions read them. The status bar test instead polls with statusText, because the text it
 * waits for is read off a posted notification that may change after the call returns.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.myphone.battery.BatterySingletons;
import com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;
import com.nd.hilauncherdev.myphone.battery.service.BatteryNotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {

    /**
     * The Robolectric application that every test broadcasts through and reads system services
     * from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSingletons() throws ReflectiveOperationException {
        // Runs before every test so each one starts from fresh battery singletons. The reset may
        // fail reflectively, which is why the fixture declares ReflectiveOperationException.
        BatterySingletons.reset();
    }

    private void send(Intent intent) {
        // Under Robolectric, receiver calls are queued on the main looper, so sending alone is not
        // enough. Idling the looper runs them before the caller asserts.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsTheBatteryService() {
        // Only the boot broadcast is sent. The shadow application records the service start that a
        // receiver makes in response rather than running the service.
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Pops the oldest recorded start. If nothing started it returns null, and the next line
        // then throws a NullPointerException rather than failing the assertion.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BatteryService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void recordsBatteryChangesAndWarnsOnceOnLowBattery() {
        // Called before the static setters, which take no context of their own, so the preferences
        // they write belong to this application.
        SettingsPrefs.getInstance(app);
        // Low-battery warning on with a threshold of 30, so a level of 20 out of 100 is below it.
        SettingsPrefs.setLowhitEnabled(true);
        SettingsPrefs.setLowhitValue(30);
        // Only create is run, and the broadcasts that follow rely on what the service sets up
        // there.
        Robolectric.buildService(BatteryService.class).create();
        // Level 20, scale 100, discharging: 20 should be stored as current_capacity and false as
        // charging_status, and since 20 is under 30 the warning should be posted.
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20).putExtra("scale", 100)
                .putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals(20, BatterySettings.getInt("current_capacity", 0));
        // The default of true makes this fail when the key was never written, so it proves an
        // actual false was stored.
        assertFalse(BatterySettings.getBoolean("charging_status", true));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The warning is looked up under the fixed id it is posted with.
        Notification warning = shadowOf(nm).getNotification(2131427456);
        assertNotNull(warning);
        // The saved intent behind the content PendingIntent shows where tapping the warning leads:
        // the battery screen, flagged as opened from the notification.
        Intent opens = shadowOf(warning.contentIntent).getSavedIntent();
        assertEquals(MyBatteryActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("from_notify", false));

        // Clears everything, then sends a lower level of 19. Finding no notification afterwards
        // shows the warning is given once, not on every further drop below the threshold.
        nm.cancelAll();
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 19).putExtra("scale", 100)
                .putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals(0, shadowOf(nm).size());
    }

    /** The status bar text of the battery notification, once it is posted and begins with prefix. */
    private String statusText(String prefix) throws InterruptedException {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String text = null;
        // Polls up to 500 times at 10 ms, about five seconds, and stops as soon as the text starts
        // with prefix. If it never does, the last text read or null is returned, and the caller's
        // startsWith fails or throws.
        for (int wait = 0; wait < 500 && (text == null || !text.startsWith(prefix)); wait++) {
            Thread.sleep(10);
            Notification shown = shadowOf(nm).getNotification(2130903076);
            if (shown != null) {
                // The notification carries RemoteViews, so its layout is inflated into a throwaway
                // parent to read the text view the status bar would show.
                View view = shown.contentView.apply(app, new FrameLayout(app));
                text = ((TextView) view.findViewById(R.id.notification_content)).getText().toString();
            }
        }
        return text;
    }

    @Test
    public void notificationServiceShowsTheBatteryStateInTheStatusBar() throws InterruptedException {
        // the status bar settings' switch, which then starts the service
        SettingsPreference.getPreferences().edit().putBoolean("settings_advanced_notification_bar_control", true).commit();
        // The switch is set before creation; the first text shown must then be the discharging
        // estimate.
        Robolectric.buildService(BatteryNotificationService.class).create();
        String discharging = app.getString(R.string.mybattery_estimated_discharging);
        assertTrue(statusText(discharging).startsWith(discharging));
        // Level 50 while charging must switch the text to the charging string, which statusText
        // waits for.
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 100)
                .putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
        String charging = app.getString(R.string.mybattery_charging);
        assertTrue(statusText(charging).startsWith(charging));
    }

    @Test
    public void screenOffTurnsWifiOffAndScreenOnBack() {
        SettingsPrefs.getInstance(app);
        // With the Wi-Fi lock setting on, screen off must turn Wi-Fi off and screen on must turn
        // it back on. Wi-Fi is enabled first so the off step has something to change.
        SettingsPrefs.setWifiLocked(true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        Robolectric.buildService(BatteryService.class).create();
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(wifi.isWifiEnabled());
        send(new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(wifi.isWifiEnabled());
    }
}
