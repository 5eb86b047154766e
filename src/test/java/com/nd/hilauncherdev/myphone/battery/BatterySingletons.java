package com.nd.hilauncherdev.myphone.battery;

import com.nd.hilauncherdev.kitset.util.InstallStateStore;
import com.nd.hilauncherdev.kitset.util.MemoryCleaner;
import com.nd.hilauncherdev.myphone.battery.mybattery.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatterySettings;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.BatteryUsageCalculator;
import com.nd.hilauncherdev.myphone.battery.mybattery.helper.PowerSaveManager;

import java.lang.reflect.Field;

/**
 * The battery part's singletons keep the first Application they are given, for the life of the
 * process; Robolectric gives each test a new one, so each test starts them afresh.
 */
public final class BatterySingletons {

    public static void reset() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[] { BatteryPrefs.class, BatteryUsageCalculator.class,
                BatterySettings.class, SettingsPrefs.class, PowerSaveManager.class, MemoryCleaner.class,
                InstallStateStore.class }) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
