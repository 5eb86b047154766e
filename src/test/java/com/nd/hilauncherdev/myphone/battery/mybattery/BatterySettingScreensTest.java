/*
 * Drives the battery settings screens under Robolectric and checks what they leave in the pattern
 * store, the alarm manager, the system settings and the activity manager. A saved time switch must
 * schedule two alarms, one of whose intents switches the mode on; a switch turned off in its
 * editor must leave no alarms. Optimisation is checked through the screen timeout and a dimming
 * request, and cleaning on lock through which background app gets ended. The preference screens
 * are checked through the flags they flip. Battery singletons are reset before each test, and the
 * waits poll with short sleeps because results arrive later.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.preference.Preference;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.myphone.battery.BatterySingletons;
import com.nd.hilauncherdev.myphone.battery.BrightnessActivity;
import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.PowerSaveManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.RepeatDays;
import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatterySettingScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSingletons() throws ReflectiveOperationException {
        BatterySingletons.reset();
    }

    /**
     * Returns false when no mode with this id is stored.
     */
    private boolean used(int patternId) {
        BatteryEstimate mode = BatteryPrefs.getInstance(app).loadMode(patternId);
        return mode != null && mode.used;
    }

    /** A new time switch, "Evening" from 20:00 to 21:00, turned on and saved in its screen. */
    private static void saveAnEveningSwitch() {
        TimeSwitchActivity activity = Robolectric.buildActivity(TimeSwitchActivity.class).setup().get();
        activity.nameView.setText("Evening");
        activity.firstValueView.setText("20:00");
        activity.secondValueView.setText("21:00");
        activity.findViewById(2131166073).performClick();
        // The sb click saves the switch; in the editor below, the same click is seen to finish the
        // screen.
        activity.findViewById(R.id.sb).performClick();
    }

    @Test
    public void aTimeSwitchIsSavedAndItsAlarmSwitchesTheMode() throws InterruptedException {
        saveAnEveningSwitch();

        RepeatDays saved = null;
        for (Object slot : BatteryPrefs.getInstance(app).loadTimeSlots()) {
            if ("Evening".equals(((RepeatDays) slot).name)) saved = (RepeatDays) slot;
        }
        // saved stays null if no slot is named "Evening", and when several are, the last match
        // wins.
        assertTrue(saved.open);
        assertEquals("20:00", saved.startTime);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // One saved switch is expected to leave exactly two alarms; the one whose intent carries
        // time_flag true is taken as the switch-on alarm.
        assertEquals(2, scheduled.size());

        Intent on = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            // getSavedIntent reads the intent wrapped in the alarm's PendingIntent without firing
            // it.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getBooleanExtra("time_flag", false)) on = intent;
        }
        assertEquals(TimeSwitchReceiver.class.getName(), on.getComponent().getClassName());
        // The mode must not be in use before the alarm's intent is sent, or the final check would
        // prove nothing.
        assertTrue(!used(saved.startId));
        // Sending the saved intent does what the alarm would do when it goes off, and delivers it
        // to the receiver the intent names.
        app.sendBroadcast(on);
        shadowOf(Looper.getMainLooper()).idle();
        // Polls the store for up to about five seconds until the mode is marked as used.
        for (int wait = 0; wait < 500 && !used(saved.startId); wait++) Thread.sleep(10);
        assertTrue(used(saved.startId));
    }

    /** A time switch turned off in its editor and saved sets off no more alarms. */
    @Test
    public void aTimeSwitchTurnedOffWhenEditedKeepsNoAlarms() throws InterruptedException {
        saveAnEveningSwitch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The saved switch's two alarms are present before the edit, so the zero checked below
        // shows that they were removed.
        assertEquals(2, alarms.getScheduledAlarms().size());

        // the battery screen's list of time switches opens it in its editor
        MyBatteryActivity battery = Robolectric.buildActivity(MyBatteryActivity.class).setup().get();
        // The list of time switches fills in later, so this waits up to about five seconds,
        // running the main looper on each pass.
        for (int wait = 0; wait < 500 && battery.secondAdapter.getCount() == 0; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < battery.secondAdapter.getCount(); i++) {
            // Rows are built straight from the adapter with no parent view; clicking the matching
            // row's info layout is expected to start the editor, and the test reads that intent
            // back from the activity's shadow.
            View row = battery.secondAdapter.getView(i, null, null);
            if ("Evening".equals(((TextView) row.findViewById(R.id.item_label)).getText().toString())) {
                row.findViewById(R.id.info_layout).performClick();
            }
        }
        TimeSwitchActivity edit = Robolectric.buildActivity(TimeSwitchActivity.class,
                shadowOf(battery).getNextStartedActivity()).setup().get();
        edit.findViewById(2131166073).performClick(); // off
        edit.findViewById(R.id.sb).performClick();
        assertTrue(edit.isFinishing());
        // Zero scheduled alarms means the save cancelled both of the switch's alarms.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    /** The platform gives each process's memory; Robolectric gives none. */
    @Implements(ActivityManager.class)
    public static class ProcessMemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // Returns one empty MemoryInfo per pid, in the same order, so callers that index the
            // result by a pid's position find an entry.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) infos[i] = new Debug.MemoryInfo();
            return infos;
        }
    }

    @Test
    @Config(shadows = ProcessMemoryShadow.class)
    public void optimiseShortensTheScreenTimeoutAndDimsTheScreen() throws InterruptedException {
        // Manual brightness at 200 and a ten-minute timeout (600000 ms) give the optimisation
        // settings that it can lower.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        PowerSaveManager manager = PowerSaveManager.getInstance();
        manager.firstRun = true;
        manager.loadSettings(app);
        MyBatteryBsOptimizeActivity activity = Robolectric.buildActivity(MyBatteryBsOptimizeActivity.class,
                new Intent(app, MyBatteryBsOptimizeActivity.class).putExtra("intNowLevel", 50)).setup().get();
        activity.findViewById(2131166046).performClick();
        // Polls for up to about five seconds until the timeout drops from 600000 to 30000 ms,
        // which is thirty seconds.
        for (int wait = 0; wait < 500
                && Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0) != 30000; wait++) {
            Thread.sleep(10);
        }
        assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        Intent dim = shadowOf(app).getNextStartedActivity();
        assertEquals(BrightnessActivity.class.getName(), dim.getComponent().getClassName());
        // The dimming request goes to the brightness screen with a level of 31.
        assertEquals(31, dim.getIntExtra("brightness", 0));
    }

    @Test
    public void anAppKeptWhenCleaningKeepsRunningWhenTheScreenLocks() throws InterruptedException {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
        // Two packages are installed and reported as cached running processes, so the clean has
        // one app to end and one to keep.
        for (String pkg : new String[] { "org.example.news", "org.example.maps" }) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 0, new String[] { pkg });
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            running.add(process);
        }
        // setProcesses makes the shadow report these two as the running app processes.
        shadowOf(am).setProcesses(running);

        // battery settings: Maps ticked among the apps kept when cleaning, and saved
        BatterySettingActivity settings = Robolectric.buildActivity(BatterySettingActivity.class).setup().get();
        // A click on a preference starts the next screen; the test takes that intent from the
        // settings activity's shadow and builds the screen from it, here and again for the lock
        // screen below.
        settings.onPreferenceClick(settings.findPreference("settings_storage_clean_whitelist"));
        CleanLockActivity whitelist = Robolectric.buildActivity(CleanLockActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The app list loads later, so this waits until the whitelist screen reports finished and
        // its list has an adapter, running the main looper on each pass.
        for (int wait = 0; wait < 500 && (!whitelist.finished || whitelist.listView.getAdapter() == null); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < whitelist.listView.getAdapter().getCount(); i++) {
            // Position i in items is taken to match position i in the adapter; clicking the Maps
            // row's view ticks that app.
            if ("org.example.maps".equals(((AppEntry) whitelist.items.get(i)).packageName)) {
                whitelist.listView.getAdapter().getView(i, null, whitelist.listView).performClick();
            }
        }
        whitelist.findViewById(199).performClick(); // the first of the screen's buttons, "Save"
        assertTrue(whitelist.isFinishing());

        // power saving when locked: the clean runs when the screen goes off
        settings.onPreferenceClick(settings.findPreference("settings_lockscreen_energysaving"));
        BatterySettingLockActivity lock = Robolectric.buildActivity(BatterySettingLockActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        Preference cleanPref = lock.findPreference("settings_lock_clean_storage");
        // The change listener is called directly with true, as it would be when the switch is
        // turned on.
        cleanPref.getOnPreferenceChangeListener().onPreferenceChange(cleanPref, true);
        Robolectric.buildService(BatteryService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // "LockAppClean" stays -1 until the clean stores its result, and the wait lasts up to
        // about five seconds.
        for (int wait = 0; wait < 500 && BatterySettings.getInt("LockAppClean", -1) == -1; wait++) {
            Thread.sleep(10); // the clean's result, stored when it is done
        }
        // getBackgroundPackage gives the last package passed to killBackgroundProcesses; News is
        // expected there, while Maps, kept on the whitelist, is not.
        assertEquals("org.example.news", shadowOf(am).getBackgroundPackage()); // the last one ended
    }

    @Test
    public void settingsOpenTheLockScreenAndTheLockAndLowBatteryScreensSwitchTheirOptions() {
        BatterySettingActivity settings = Robolectric.buildActivity(BatterySettingActivity.class).setup().get();
        settings.onPreferenceClick(settings.findPreference("settings_lockscreen_energysaving"));
        Intent lockIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(BatterySettingLockActivity.class.getName(), lockIntent.getComponent().getClassName());

        BatterySettingLockActivity lock = Robolectric.buildActivity(BatterySettingLockActivity.class, lockIntent).setup().get();
        // Each option is read first and then set to its opposite, so the checks hold whatever the
        // defaults are.
        boolean wifiLocked = SettingsPrefs.isWifiLocked();
        Preference wifiPref = lock.findPreference("settings_lock_close_wifi_autosynchro");
        wifiPref.getOnPreferenceChangeListener().onPreferenceChange(wifiPref, !wifiLocked);
        assertEquals(!wifiLocked, SettingsPrefs.isWifiLocked());

        // the low-battery and full-charge reminders are offered on the settings screen
        boolean full = SettingsPrefs.isFullNotificationEnabled();
        // performClick on the full-charge reminder flips its stored flag directly, whereas the
        // low-battery reminder starts its own screen.
        settings.findPreference("settings_electricize_complete_remind").performClick(settings.getPreferenceScreen());
        assertEquals(!full, SettingsPrefs.isFullNotificationEnabled());
        settings.findPreference("settings_low_battery_remind").performClick(settings.getPreferenceScreen());
        BatterySettingLowHitActivity low = Robolectric.buildActivity(BatterySettingLowHitActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        boolean warns = SettingsPrefs.isLowhitEnabled();
        Preference warnPref = low.findPreference("settings_low_battery_remind_switch");
        warnPref.getOnPreferenceChangeListener().onPreferenceChange(warnPref, !warns);
        assertEquals(!warns, SettingsPrefs.isLowhitEnabled());
    }
}
