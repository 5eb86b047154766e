/*
 * Loads a private-zone shortcut's icon on the serial pool unless a stored preference hides the
 * zone, in which case it blanks the icon and title instead.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;

public final class PrivateZoneIconHandler extends IconBehavior {

    @Override
    public Bitmap loadBitmap(IconStateFlags flags, Object tag, Context context, Handler handler) {
        if (tag != null && (tag instanceof ShortcutInfo)) {
            final ShortcutInfo info = (ShortcutInfo) tag;
            // 私密区隐藏
            SharedPreferences sharedPreferences = context.getSharedPreferences("private_zone_config", Context.MODE_PRIVATE);
            // The hide flag reads as false when the preference has never been written.
            boolean privateZoneHide = sharedPreferences.getBoolean("key_private_zone_hide", false);
            if (privateZoneHide) {
                info.icon = null;
                info.title = "";
            } else if (!info.iconLoaded && info.componentName != null) {
               ExecutorPools.executeSerial(new PrivateZoneLoaderTask(this, info, handler));
            }
        }
        return null;
    }
}
