/*
 * Supplies the icon for a battery shortcut and reloads it when a battery refresh broadcast
 * arrives. loadBitmap prefers a drawable from the current theme's icon resources. When the theme
 * has none, it uses the icon provider's icon for the shortcut's intent, and it records which path
 * was taken in iconMissing. handleBroadcast lets the parent class see the broadcast first and asks
 * the view to reload its icon only when the parent does not consume it.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.impl.AsyncIconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.theme.ThemeManager;

public final class BatteryIconHandler extends AsyncIconBehavior {

    private BatteryIconHandler() { }

    /**
     * Shared instance, created by getInstance on its first call and returned unchanged on later
     * calls.
     */
    private static BatteryIconHandler instance;

    public static BatteryIconHandler getInstance() {
        if (instance == null) {
            instance = new BatteryIconHandler();
        }
        return instance;
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView iconView) {

        if (!super.handleBroadcast(context, intent, iconView)) {
            String action = intent.getAction();

            if (HiBroadcastReceiver.ACTION_BATTERY_REFRESH.equals(action)) {
                iconView.loadIcon();
            }
        }
        // Returns true whether or not the action matched, so every broadcast is reported as
        // handled.
        return true;
    }

    @Override
    public Bitmap loadBitmap(IconStateFlags flags, Object tag, Context context, Handler handler) {
        if (tag != null && (tag instanceof ShortcutInfo)) {
            final ShortcutInfo info = (ShortcutInfo) tag;
            // An icon already marked as loaded is left alone, and no new bitmap is produced.
            if (info.iconLoaded) {
                return null;
            }

            final Drawable bgDrawable = ThemeManager.getInstance().getCurrentTheme().getIconResources()
                    .getDrawable("com_nd_hilauncherdev_myphone_battery_mybattery_mybatteryactivity", false);
            if (bgDrawable == null) {
                // 主题未提供图标时, 按intent取图标
                info.iconMissing = true;
                return AppContextHolder.getIconProvider().getIcon(info.intent);
            } else {
                // The theme supplied the image, so iconMissing is cleared before the drawable is
                // converted to a bitmap.
                info.iconMissing = false;
                return BitmapUtils.fromDrawable(bgDrawable);
            }

        }
        // A null tag or one that is not a ShortcutInfo produces no bitmap.
        return null;
    }
}
