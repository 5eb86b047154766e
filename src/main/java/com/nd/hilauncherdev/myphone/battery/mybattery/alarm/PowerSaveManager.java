/*
 * Holds shared state for the power-saving screen in one lazily made instance: the loaded app list
 * and score, the apps picked for stopping, and the last seen system and connectivity toggle
 * states. loadSettings must run before killApps or getLastKillTime, since it opens the preferences
 * file that keeps the last kill time. Toggle changes are found by comparing fresh readings against
 * the stored flags through updateFlags or checkConnectivityChanged; refreshFlags resets that
 * baseline.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.InstallStateStore;
import com.nd.hilauncherdev.kitset.util.RootUtils;
import com.nd.hilauncherdev.kitset.util.SystemMemoryOperator;
import com.nd.hilauncherdev.menu.root.RootUtil;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryItemCollector;
import com.nd.hilauncherdev.myphone.battery.estimate.ItemsProvider;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.AppEntry;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.RunningApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 省电管家设置相关缓存及方法类
 */
public final class PowerSaveManager {

    private static PowerSaveManager instance = null;


    /**
     * One shared toast, reused so quick calls replace the text instead of queueing several toasts.
     */
    private static Toast toast = null;

    // 进入中止时间
    private SharedPreferences prefs;
    public List appList = null;
    /**
     * Default score until loadSettings replaces it with the provider's score.
     */
    public int threshold = 80;
    /**
     * 要进行一键中止的APP
     */
    public ArrayList selectedApps = new ArrayList();

    public List ignoredApps = new ArrayList();
    public List protectedApps = new ArrayList();

    private boolean lastSystemFlag = false;
    private boolean lastConnFlag = false;

    /**
     * True until loadSettings has run once.
     */
    public boolean needsLoad = true;

    private PowerSaveManager() {
    }

    public static PowerSaveManager getInstance() {
        if (instance == null) {
            instance = new PowerSaveManager();
        }
        return instance;
    }

    public static void showToast(Context context, String str) {
        if (toast == null) {
            // The application context keeps the toast from holding an activity.
            toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.show();
    }

    private void saveKillTime() {
        prefs.edit().putLong("lastKillTime",
                System.currentTimeMillis()).commit();
    }

    /**
     * 加载APP列表及阈值
     *
     * @param ctx
     * @return 阈值
     */
    public final int loadSettings(Context ctx) {
        // prefs is opened here and nowhere else, so saveKillTime and getLastKillTime depend on
        // this call.
        prefs = ctx.getSharedPreferences(
                "killpkg_sp_time", 0);
        BatteryItemCollector collector = new BatteryItemCollector(ctx);
        ItemsProvider provider = new ItemsProvider(collector);
        appList = provider.getItems();
        threshold = provider.getScore();
        needsLoad = false;
        return threshold;
    }

    /**
     * 一键中止列表中的APP
     */
    public final long killApps(Context context, List<RunningApp> appList,
                               Handler handler, boolean all) {
        long totalSize = 0L;
        InstallStateStore installStore = InstallStateStore
                .getInstance(context);
        Map installState = installStore.loadInstallStates();
        for (RunningApp app : appList) {
            // Each app adds its getFirstUsed value divided by 1024 twice and then by 2, with
            // integer truncation: 8,388,608 adds 4, and anything under 2,097,152 adds 0. The size
            // is counted before the install check, so skipped apps still count.
            totalSize += app.getFirstUsed() / 1024L / 1024L / 2L;
            String pkgName = app.getPackageName();
            // Packages whose stored install state is true are left running.
            if (installState.containsKey(pkgName)
                    && ((Boolean) installState.get(pkgName)).booleanValue()) {
                continue;
            }
            // The all flag picks killNdJarProcess instead of killPackage for each package.
            if (all) {
                SystemMemoryOperator.getInstance(context)
                        .killNdJarProcess(pkgName);
            } else {
                SystemMemoryOperator.getInstance(context).killPackage(pkgName);
            }
        }
        // Message 2 is sent once after the loop, and only when a handler is given.
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
        // The kill time is saved on both branches, so getLastKillTime reflects this call either
        // way.
        if (!RootUtils.hasRootAccess() || !RootUtil.isRootAvailable()) {
            long timeStamp = System.currentTimeMillis();
            saveKillTime();
        } else {
            saveKillTime();
        }
        return totalSize;
    }

    /**
     * 未加入过的APP才加入待中止列表
     * @param app
     */
    public final void addSelectedApp(AppEntry app) {
        // contains compares with equals, so an app equal to one already listed is not added again.
        if (!selectedApps.contains(app)) {
            selectedApps.add(app);
        }
    }

    /**
     * Removes the given apps from the selected list.
     *
     * @param selectedAppList apps to remove
     */
    public final void removeSelectedApps(ArrayList<AppEntry> selectedAppList) {
        if (selectedAppList == null || selectedAppList.size() <= 0) return;

        for (AppEntry app : selectedAppList) {
            // ArrayList.remove drops the first equal entry. addSelectedApp keeps entries unique,
            // so one removal per app is enough.
            if (selectedApps.contains(app)) {
                selectedApps.remove(app);
            }
        }
    }

    /**
     * Updates existing system & other flags.
     *
     * @param systemFlag current status of system toggle flag
     * @param connFlag   current status of conn toggle flag
     * @return true if either flag changed
     */
    public final boolean updateFlags(boolean systemFlag, boolean connFlag) {
        boolean entersPause = false;

        // Example: with stored false/false, a call with true/false returns true and stores
        // true/false; the same call again returns false.
        if (systemFlag != lastSystemFlag || connFlag != lastConnFlag) {
            entersPause = true;
            lastSystemFlag = systemFlag;
            lastConnFlag = connFlag;
        }

        return entersPause;
    }

    private IntentFilter stateFilter;

    /**
     * Each call builds a new filter and replaces the one getStateFilter returns; before the first
     * call that value is null.
     */
    public final IntentFilter createStateFilter() {
        stateFilter = new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED");
        stateFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        stateFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        stateFilter.addAction("android.location.PROVIDERS_CHANGED");
        return stateFilter;
    }

    /**
     * 刷新开关状态
     * @param context
     */
    public final void refreshFlags(Context context) {
        // Takes new baselines without reporting a change, so the next updateFlags or
        // checkConnectivityChanged compares against the present state.
        lastSystemFlag = SystemToggler.isSystemToggleOn(context);
        lastConnFlag = SystemToggler.isConnectivityOn(context);
    }

    public final IntentFilter getStateFilter() {
        return stateFilter;
    }

    /**
     * 判断网络开关状态是否变化
     * @param context
     * @return 是否变化
     */
    public final boolean checkConnectivityChanged(Context context) {
        boolean changed = false;
        boolean connFlag = SystemToggler.isConnectivityOn(context);
        // Only the connectivity flag is compared and updated; the system flag is left alone.
        if (connFlag != lastConnFlag) {
            lastConnFlag = connFlag;
            changed = true;
        }
        return changed;
    }

    public final long getLastKillTime() {
        // Returns 0 when no kill has been recorded.
        return prefs.getLong("lastKillTime", 0);
    }
}
