/*
 * Supplies the battery shortcut icon: the current theme's drawable under a fixed key when the
 * theme has one, else the launcher's default icon for the shortcut's intent. It records which case
 * applied in noThemeIcon. On a battery-changed broadcast it asks the icon view to load its icon
 * again.
 */
package com.nd.hilauncherdev.app.ui.view.iconprovider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.receiver.impl.AsyncIconReceiver;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * 电池helper动态图标加载器
 * 
 * 
 */
public final class BatteryIconProvider extends AsyncIconReceiver {
    private static BatteryIconProvider instance = null;

    private BatteryIconProvider() {
    }

    /**
     * Lazily creates the single instance; later calls return the same object.
     */
    public static BatteryIconProvider getInstance() {
        if (instance == null)
            instance = new BatteryIconProvider();
        return instance;
    }

    @Override
    public Bitmap loadIconBitmap(IconHost host, Object item, Context context,
            Handler handler) {
        if (item != null && item instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) item;
            // Items flagged skipIconLoad get null, and noThemeIcon is left as it was.
            if (!info.skipIconLoad) {
            	Drawable dra = ThemeManager.getInstance().getCurrentTheme().getIconSource()
            	        .getDrawable("com_nd_hilauncherdev_myphone_battery_mybattery_mybatteryactivity", false);
            	// A null drawable means the current theme has no battery icon, so the default icon
            	// for info.intent is used and the item is flagged as having no theme icon.
            	if (dra == null) {
            		info.noThemeIcon = true;
	                return LauncherHelper.getInstance().getIcon(info.intent);
            	} else {
            		info.noThemeIcon = false;
            		return DrawableUtils.drawableToBitmap(dra);
            	}
            }
        }
        return null;
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent,
            LauncherIconView launcherIconView) {
        if (super.handleBroadcast(context, intent, launcherIconView))
            return true;
        String action = intent.getAction();
        if (HiBroadcastReceiver.ACTION_BATTERY_CHANGED.equals(action)) {
            // Reloads the view's icon on each battery change broadcast.
            launcherIconView.loadIcon();
            return true;
        }
        return true;
    }
}
