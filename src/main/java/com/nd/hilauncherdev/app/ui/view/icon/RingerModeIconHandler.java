/*
 * Keeps a ringer-mode toggle shortcut's icon in step with the device ringer mode. getIntentFilters
 * adds the ringer-mode-changed action to the parent's first filter, and handleBroadcast reloads
 * the icon when that action arrives. loadBitmap maps the current mode to a silent, vibrate or ring
 * image through IconLoader, for shortcuts whose intent carries the ringer-mode action.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

public final class RingerModeIconHandler extends IconBehavior {

    private RingerModeIconHandler() { }

    /**
     * Shared instance, created by getInstance on first use.
     */
    private static RingerModeIconHandler instance;

    public static RingerModeIconHandler getInstance() {
        if (instance == null) {
            instance = new RingerModeIconHandler();
        }
        return instance;
    }

    @Override
    public IntentFilter[] getIntentFilters(LauncherIconView iconView) {
        IntentFilter[] array = super.getIntentFilters(iconView);
        // When the parent returns the shared emptyFilters array, it is passed back without the
        // ringer action added.
        if (array == emptyFilters) {
            return array;
        }
        // Modifies the parent's first filter in place, so it also matches ringer-mode changes.
        array[0].addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        return array;
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView iconView) {
        // Broadcasts the parent consumes are not examined here.
        if (super.handleBroadcast(context, intent, iconView)) {
            return true;
        }
        String action = intent.getAction();
        if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
            iconView.loadIcon();
            return true;
        }
        return false;
    }

    @Override
    public Bitmap loadBitmap(IconStateFlags flags, Object tag, Context context, Handler handler) {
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
        // Only the ringer-mode action is handled; any other action returns null without touching
        // info.icon.
        if (LauncherActions.settingRingModeTri.equals(action)) {

            // The mode from SystemToggler is matched against the three AudioManager ringer modes.
            // Any other value leaves bitmap null, and that null is still stored on info.icon
            // below.
            switch (SystemToggler.getRingerMode2(context)) {
                case AudioManager.RINGER_MODE_SILENT:
                    bitmap = IconLoader.loadIcon(info, "dockbar_silent_mode");
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    bitmap = IconLoader.loadIcon(info, "dockbar_virbrate_mode");
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    bitmap = IconLoader.loadIcon(info, "dockbar_ring_mode");
                    break;
                default:
                    break;
            }
            // The chosen bitmap is also stored on the shortcut itself.
            info.icon = bitmap;
        }
        return bitmap;
    }
}
