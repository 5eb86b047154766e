/*
 * Keeps a mobile-data toggle shortcut's icon in step with the data state. getIntentFilters adds
 * the connectivity-change action to the parent's first filter, and handleBroadcast reloads the
 * icon when that action arrives. loadBitmap picks an on or off image through IconLoader for
 * shortcuts whose intent carries the data-toggle action.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

public final class NetworkIconHandler extends IconBehavior {

    private NetworkIconHandler() { }

    /**
     * Shared instance, created by getInstance on first use.
     */
    private static NetworkIconHandler instance;

    public static NetworkIconHandler getInstance() {
        if (instance == null) {
            instance = new NetworkIconHandler();
        }
        return instance;
    }

    @Override
    public IntentFilter[] getIntentFilters(LauncherIconView iconView) {
        IntentFilter[] array = super.getIntentFilters(iconView);
        // When the parent returns the shared emptyFilters array, it is passed back untouched so
        // that no action is added to it.
        if (array == emptyFilters) {
            return array;
        }
        // Modifies the parent's first filter in place, so it matches connectivity changes as well
        // as its existing actions.
        array[0].addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return array;
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView iconView) {

        // Broadcasts the parent consumes are not examined here.
        if (super.handleBroadcast(context, intent, iconView)) {
            return true;
        }
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            iconView.loadIcon();
            return true;
        }

        return false;
    }

    @Override
    public Bitmap loadBitmap(final IconStateFlags flags, Object tag, Context context, Handler handler) {
        // The parent's return value is ignored; only the bitmap chosen below is returned.
        super.loadBitmap(flags, tag, context, handler);
        if (tag == null || !(tag instanceof ShortcutInfo)) {
            return null;
        }
        final ShortcutInfo info = (ShortcutInfo) tag;
        if (info.intent == null) {
            return null;
        }
        if (info.iconLoaded) {
            return null;
        }

        Bitmap bitmap = null;
        String action = info.intent.getAction();
        // Only the data-toggle action is handled; any other action returns null without touching
        // info.icon.
        if (LauncherActions.settingConnData.equals(action)) {
            boolean isDataOpened = SystemToggler.isMobileDataEnabled(context);
            if (isDataOpened) {
                bitmap = IconLoader.loadIcon(info, "dockbar_gprs_on");
            } else {
                bitmap = IconLoader.loadIcon(info, "dockbar_gprs_off");
            }
            // The chosen bitmap is also stored on the shortcut itself.
            info.icon = bitmap;
        }
        return bitmap;
    }
}
