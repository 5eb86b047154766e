/*
 * Holds process-cleaning and toggle state in a lazily created singleton. loadSettings opens the
 * preferences file used for the last kill time and fills ignoredList and lowBatteryThreshold from
 * an ItemsProvider, so it must run before killProcesses or getLastKillTime. The app lists are
 * public mutable lists that are edited in place. The cached Wi-Fi and mobile data states let
 * callers detect a change between checks.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ConfigStore;
import com.nd.hilauncherdev.kitset.util.MemoryCleaner;
import com.nd.hilauncherdev.kitset.util.RootUtils;
import com.nd.hilauncherdev.menu.root.RootUtil;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryItemsCollector;
import com.nd.hilauncherdev.myphone.battery.estimate.ItemsProvider;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.AppInfo;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.ListItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PowerSaveManager {
    private static Toast toast;
    private static PowerSaveManager instance = null;
    private IntentFilter intentFilter;
    private SharedPreferences preferences;
    public List ignoredList = null;
    /**
     * Holds 80 until loadSettings replaces it with the provider's score.
     */
    public int lowBatteryThreshold = 80;
    public ArrayList selectedApps = new ArrayList();
    public List processList = new ArrayList();
    public List ignoredProcessList = new ArrayList();
    private boolean wifiOn = false;
    private boolean mobileDataOn = false;
    public boolean firstRun = true;

    /**
     * Creates the instance on the first call, without locking, and returns that same instance
     * afterwards.
     */
    public static PowerSaveManager getInstance() {
        if (instance == null) {
            instance = new PowerSaveManager();
        }
        return instance;
    }

    private PowerSaveManager() {
    }

    /**
     * Returns the provider's score after storing it, and clears firstRun, which otherwise stays
     * true.
     */
    public final int loadSettings(Context context) {
        this.preferences = context.getSharedPreferences("killpkg_sp_time", 0);
        ItemsProvider processListLoader = new ItemsProvider(new BatteryItemsCollector(context));
        this.ignoredList = processListLoader.getItems();
        this.lowBatteryThreshold = processListLoader.getScore();
        this.firstRun = false;
        return this.lowBatteryThreshold;
    }

    public final List getIgnoredList() {
        return this.ignoredList;
    }

    public final int getLowBatteryThreshold() {
        return this.lowBatteryThreshold;
    }

    /**
     * Builds a new filter for Wi-Fi state, connectivity, Bluetooth adapter state and location
     * provider changes. The filter is kept for getIntentFilter, which returns null until this has
     * run.
     */
    public final IntentFilter createIntentFilter() {
        this.intentFilter = new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED");
        this.intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        this.intentFilter.addAction("android.location.PROVIDERS_CHANGED");
        return this.intentFilter;
    }

    public final IntentFilter getIntentFilter() {
        return this.intentFilter;
    }

    /**
     * Sums a memory figure for every entry and kills each package unless the ConfigStore map marks
     * it true. A null map or a missing key means the package is killed. The returned total still
     * includes the skipped entries. useHelperJar picks between MemoryCleaner's two kill methods. A
     * handler, when given, gets one message after the loop, and the kill time is saved whether or
     * not root is available.
     */
    public final long killProcesses(Context context, List list, Handler handler, boolean useHelperJar) {
        long total = 0;
        Map packageStates = ConfigStore.getInstance(context).getPackageStates();
        for (AppInfo appInfo : (List<AppInfo>) list) {
            // Each entry adds its memory divided by 2 MiB; for example 4194304 adds 2. Integer
            // division drops values under 2097152 to zero.
            total += appInfo.getMemory() / 1024 / 1024 / 2;
            if (packageStates == null || !packageStates.containsKey(appInfo.getPackageName()) || !((Boolean) packageStates.get(appInfo.getPackageName())).booleanValue()) {
                if (useHelperJar) {
                    MemoryCleaner.getInstance(context).killWithHelperJar(appInfo.getPackageName());
                } else {
                    MemoryCleaner.getInstance(context).killProcess(appInfo.getPackageName());
                }
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
        if (RootUtils.isAvailable() && RootUtil.isRootAvailable()) {
            saveLastKillTime();
        } else {
            System.currentTimeMillis();
            saveLastKillTime();
        }
        return total;
    }

    /**
     * Relies on the preferences assigned by loadSettings and throws NullPointerException before
     * that has run.
     */
    private void saveLastKillTime() {
        this.preferences.edit().putLong("lastKillTime", System.currentTimeMillis()).commit();
    }

    public final long getLastKillTime() {
        return this.preferences.getLong("lastKillTime", 0);
    }

    public final ArrayList getSelectedApps() {
        return this.selectedApps;
    }

    /**
     * Skips items already present by equals, so the list stays free of duplicates while this is
     * the only method that adds to it.
     */
    public final void addSelectedApp(ListItem listItem) {
        if (!this.selectedApps.contains(listItem)) {
            this.selectedApps.add(listItem);
        }
    }

    /**
     * Removes only the first item with a matching package name. Returning straight after the
     * removal keeps the iterator from advancing over the changed list, which would throw
     * ConcurrentModificationException.
     */
    public final void removeSelectedAppByPackage(String packageName) {
        if (this.selectedApps.size() > 0) {
            Iterator it = this.selectedApps.iterator();
            while (it.hasNext()) {
                ListItem listItem = (ListItem) it.next();
                if (listItem.packageName.equals(packageName)) {
                    this.selectedApps.remove(listItem);
                    return;
                }
            }
        }
    }

    public final void removeSelectedApp(ListItem listItem) {
        if (this.selectedApps.contains(listItem)) {
            this.selectedApps.remove(listItem);
        }
    }

    public final void removeSelectedApps(ArrayList arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ListItem listItem = (ListItem) it.next();
                if (this.selectedApps.contains(listItem)) {
                    this.selectedApps.remove(listItem);
                }
            }
        }
    }

    public final void refreshToggleStates(Context context) {
        this.wifiOn = SystemToggler.isWifiOn(context);
        this.mobileDataOn = SystemToggler.isMobileDataEnabled(context);
    }

    /**
     * Returns true and stores both values when either one differs from the cache. For example,
     * with a cache of Wi-Fi on and data off, a call with both on returns true, and repeating that
     * call returns false.
     */
    public final boolean updateToggleStates(boolean wifiOn, boolean mobileDataOn) {
        if (wifiOn == this.wifiOn && mobileDataOn == this.mobileDataOn) {
            return false;
        }
        this.wifiOn = wifiOn;
        this.mobileDataOn = mobileDataOn;
        return true;
    }

    /**
     * Reads the live mobile data state and compares it with the cached one, updating the cache
     * only on a change. Of two calls with no change in between, at most one returns true.
     */
    public final boolean checkMobileDataChanged(Context context) {
        boolean isMobileDataEnabled = SystemToggler.isMobileDataEnabled(context);
        if (isMobileDataEnabled == this.mobileDataOn) {
            return false;
        }
        this.mobileDataOn = isMobileDataEnabled;
        return true;
    }

    /**
     * Replaces the contents in place instead of assigning a new list, so any holder of this list
     * sees the new entries.
     */
    public final void setProcessList(List list) {
        if (this.processList.size() > 0) {
            this.processList.clear();
        }
        this.processList.addAll(list);
    }

    public final void setIgnoredProcessList(List list) {
        if (this.ignoredProcessList.size() > 0) {
            this.ignoredProcessList.clear();
        }
        this.ignoredProcessList.addAll(list);
    }

    /**
     * Reuses a single toast, so a new message replaces the one on screen rather than queuing; the
     * application context of the first context passed is kept for later toasts.
     */
    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
