/*
 * Keeps one shared instance that owns the launcher's broadcast receivers. registerReceivers builds
 * each receiver, pairs it with an IntentFilter of the actions it listens for, and hands both to
 * the shared BroadcastRegistry. unregisterReceivers passes the same objects back to that registry
 * to remove them. The receiver fields are the only link between the two calls, so registration
 * must come first and removal must use the same instance. A static helper sets a dialog's showing
 * flag by reflection and then dismisses the dialog.
 */
package com.nd.hilauncherdev.launcher;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.IntentFilter;

import com.nd.hilauncherdev.kitset.systemtoggler.FlashToggler;
import com.nd.hilauncherdev.launcher.broadcast.ActionReceiver;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastRegistry;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.theme.apply.ThemeApplyHelper;

import java.lang.reflect.Field;

public final class BroadcastManager {
    private static BroadcastManager instance;
    Dialog dialog;
    private AppNameFontReceiver appNameFontReceiver;
    /**
     * This field is typed as ActionReceiver, but registerReceivers stores a FlashToggleReceiver in
     * it; privateZoneReceiver and liveWallpaperReceiver are also typed as ActionReceiver and hold
     * more specific receivers.
     */
    private ActionReceiver flashToggleReceiver;
    private ThemeApplyReceiver themeApplyReceiver;
    private RefreshPostReceiver refreshPostReceiver;
    private MediaMountReceiver mediaMountReceiver;
    private WallpaperChangeReceiver wallpaperChangeReceiver;
    private WallpaperRollReceiver wallpaperRollReceiver;
    private DynamicIconRefreshReceiver dynamicIconRefreshReceiver;
    private ActionReceiver privateZoneReceiver;
    private BackupRestoreReceiver backupRestoreReceiver;
    private ShortcutRefreshReceiver shortcutRefreshReceiver;
    private LocaleChangedReceiver localeChangedReceiver;
    private FilterDeleteReceiver filterDeleteReceiver;
    private WidgetUninstallReceiver widgetUninstallReceiver;
    private FingerEffectReceiver fingerEffectReceiver;
    private ActionReceiver liveWallpaperReceiver;
    private TrialThemeReceiver trialThemeReceiver;
    private ThemeSeriesReceiver themeSeriesReceiver;

    /**
     * The registry is fetched once when the instance is built, and every register and unregister
     * call in this class goes through it.
     */
    private BroadcastRegistry receiverRegistry = BroadcastRegistry.getInstance();

    boolean enabled = true;

    boolean pending = false;

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private BroadcastManager() {}

    /**
     * Builds the instance on the first call and returns that same object on every later call;
     * there is no locking around the null check.
     */
    public static BroadcastManager getInstance() {
        if (instance == null) {
            instance = new BroadcastManager();
        }
        return instance;
    }

    /**
     * Most receivers are recreated on each call. privateZoneReceiver and shortcutRefreshReceiver
     * are built only while null, so a second call registers those same objects again. Each filter
     * matches an intent whose action is any one of the actions added to it.
     */
    public final void registerReceivers() {
        appNameFontReceiver = new AppNameFontReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter();
        // A single filter carries both app-name actions, so one receiver gets both broadcasts.
        filter.addAction("nd.panda.action.internal.ACTION_MODIFY_APP_NAME_FONT");
        filter.addAction("nd.panda.action.internal.refresh.app.name");
        receiverRegistry.register(appNameFontReceiver, filter);
        flashToggleReceiver = new FlashToggleReceiver(this, (byte) 0);
        IntentFilter filter1 = new IntentFilter(FlashToggler.ACTION_CHANGED);
        receiverRegistry.register(flashToggleReceiver, filter1);
        themeApplyReceiver = new ThemeApplyReceiver(this);
        IntentFilter filter2 = new IntentFilter(ThemeApplyHelper.ACTION_THEME_APPLY);
        receiverRegistry.register(themeApplyReceiver, filter2);
        refreshPostReceiver = new RefreshPostReceiver(this, (byte) 0);
        IntentFilter filter3 = new IntentFilter(HiBroadcastReceiver.ACTION_REFRESH_POST);
        receiverRegistry.register(refreshPostReceiver, filter3);
        mediaMountReceiver = new MediaMountReceiver(this);
        IntentFilter filter4 = new IntentFilter();
        filter4.addAction("android.intent.action.MEDIA_UNMOUNTED");
        filter4.addAction("android.intent.action.MEDIA_MOUNTED");
        // A filter with a data scheme matches only intents whose data uses that scheme. Media
        // mount broadcasts carry the mount path as a file URI, and a filter with no data section
        // would not match them.
        filter4.addDataScheme("file");
        receiverRegistry.register(mediaMountReceiver, filter4);
        wallpaperChangeReceiver = new WallpaperChangeReceiver(this, (byte) 0);
        IntentFilter filter5 = new IntentFilter("com.nd.android.pandahome.wallpaper_edit");
        receiverRegistry.register(wallpaperChangeReceiver, filter5);
        wallpaperRollReceiver = new WallpaperRollReceiver(this, (byte) 0);
        // This is the system's wallpaper-changed broadcast, which is separate from the custom
        // wallpaper-edit action registered to the receiver above.
        IntentFilter filter6 = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        receiverRegistry.register(wallpaperRollReceiver, filter6);
        dynamicIconRefreshReceiver = new DynamicIconRefreshReceiver(this, (byte) 0);
        IntentFilter filter7 = new IntentFilter("android.intent.action.TIME_SET");
        filter7.addAction("android.intent.action.DATE_CHANGED");
        filter7.addAction("android.intent.action.BATTERY_CHANGED");
        // Time set, date change and battery change are three unrelated system events, and all of
        // them go to the same refresh receiver.
        receiverRegistry.register(dynamicIconRefreshReceiver, filter7);
        IntentFilter filter8 = new IntentFilter("android.intent.action.SCREEN_OFF");
        if (privateZoneReceiver == null) {
            privateZoneReceiver = new PrivateZoneReceiver(this);
        }
        // Screen-off is the only action for this receiver, and the object is reused on later calls
        // once it has been created.
        receiverRegistry.register(privateZoneReceiver, filter8);
        backupRestoreReceiver = new BackupRestoreReceiver(this, (byte) 0);
        IntentFilter filter9 = new IntentFilter();
        filter9.addAction("action_myphone_mybackup_CALL_BACKUP");
        filter9.addAction("action_myphone_mybackup_CALL_RESTORE");
        receiverRegistry.register(backupRestoreReceiver, filter9);
        if (shortcutRefreshReceiver == null) {
            shortcutRefreshReceiver = new ShortcutRefreshReceiver(this, (byte) 0);
        }
        IntentFilter filter10 = new IntentFilter("com.nd.hilauncherdev.scene.top.menu.dismiss");
        // This receiver listens only for the top-menu-dismiss action, and, like the private-zone
        // receiver, it is created once and then reused.
        receiverRegistry.register(shortcutRefreshReceiver, filter10);
        localeChangedReceiver = new LocaleChangedReceiver(this, (byte) 0);
        IntentFilter filter11 = new IntentFilter();
        filter11.addAction("android.intent.action.LOCALE_CHANGED");
        receiverRegistry.register(localeChangedReceiver, filter11);
        filterDeleteReceiver = new FilterDeleteReceiver(this, (byte) 0);
        IntentFilter filter12 = new IntentFilter("com.nd.android.pandahome2.myphone.apply.filter");
        receiverRegistry.register(filterDeleteReceiver, filter12);
        widgetUninstallReceiver = new WidgetUninstallReceiver(this, (byte) 0);
        IntentFilter filter13 = new IntentFilter();
        filter13.addAction("com.nd.android.pandahome2.uninstall_widgets");
        receiverRegistry.register(widgetUninstallReceiver, filter13);
        fingerEffectReceiver = new FingerEffectReceiver(this, (byte) 0);
        IntentFilter filter14 = new IntentFilter();
        filter14.addAction("nd.pandahome.internal.theme.finger.effect.change");
        receiverRegistry.register(fingerEffectReceiver, filter14);
        liveWallpaperReceiver = new LiveWallpaperReceiver(this);
        IntentFilter filter15 = new IntentFilter("com.nd.android.pandahome2.livewallpaper");
        receiverRegistry.register(liveWallpaperReceiver, filter15);
        trialThemeReceiver = new TrialThemeReceiver(this, (byte) 0);
        IntentFilter filter16 = new IntentFilter("com.nd.android.pandahome2.themetrial");
        // This filter has a second action, so the trial-theme receiver also fires on the
        // theme-install response broadcast.
        filter16.addAction("com.baidu.android.launcher.response.theme.apt.install");
        receiverRegistry.register(trialThemeReceiver, filter16);
        themeSeriesReceiver = new ThemeSeriesReceiver(this, (byte) 0);
        IntentFilter filter17 = new IntentFilter("com.nd.android.internal.apply.themeseries");
        receiverRegistry.register(themeSeriesReceiver, filter17);
    }

    /**
     * The receivers are removed in a different order from the one they were registered in; each
     * removal is a separate call. Only privateZoneReceiver is null-checked and wrapped in
     * try/catch. An exception there is printed and the remaining receivers are still removed, but
     * an exception from any other call ends the method early.
     */
    public final void unregisterReceivers() {
        receiverRegistry.unregister(appNameFontReceiver);
        receiverRegistry.unregister(themeApplyReceiver);
        receiverRegistry.unregister(refreshPostReceiver);
        receiverRegistry.unregister(flashToggleReceiver);
        receiverRegistry.unregister(mediaMountReceiver);
        receiverRegistry.unregister(wallpaperChangeReceiver);
        receiverRegistry.unregister(wallpaperRollReceiver);
        receiverRegistry.unregister(dynamicIconRefreshReceiver);
        try {
            if (privateZoneReceiver != null) {
                receiverRegistry.unregister(privateZoneReceiver);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        receiverRegistry.unregister(backupRestoreReceiver);
        receiverRegistry.unregister(shortcutRefreshReceiver);
        receiverRegistry.unregister(localeChangedReceiver);
        receiverRegistry.unregister(filterDeleteReceiver);
        receiverRegistry.unregister(widgetUninstallReceiver);
        receiverRegistry.unregister(fingerEffectReceiver);
        receiverRegistry.unregister(liveWallpaperReceiver);
        receiverRegistry.unregister(trialThemeReceiver);
        receiverRegistry.unregister(themeSeriesReceiver);
    }

    // Sets the dialog's private "mShowing" flag by reflection, then dismisses it.
    static void access$1700(DialogInterface di, boolean z) {
        // A null dialog is ignored and nothing else happens.
        if (di != null) {
            try {
                // The field is looked up on the superclass of the dialog's runtime class. This
                // works only when that direct parent declares mShowing; otherwise getDeclaredField
                // throws and the catch just prints the stack trace, so the dialog is not
                // dismissed.
                Field declaredField = di.getClass().getSuperclass().getDeclaredField("mShowing");
                declaredField.setAccessible(true);
                // z is boxed to a Boolean for Field.set, so the dismiss call that follows sees the
                // flag with the value set here.
                declaredField.set(di, z);
                di.dismiss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
