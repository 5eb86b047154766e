/*
 * Loads a themed icon on the calling thread from the class name mapped to a shortcut's intent
 * action, and adds the show-number action to the base receiver's broadcast filters. When the base
 * receiver does not consume a broadcast, its number extra is shown on the icon view.
 */
package com.nd.hilauncherdev.app.ui.view.iconprovider;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.app.ui.view.iconhelper.FolderItemChecker;
import com.nd.hilauncherdev.dock.DockHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.receiver.BaseIconReceiver;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

/**
 * 根据action加载图标，并响应数字更新广播的图标加载器
 */
public final class BadgeIconProvider extends BaseIconReceiver {

    @Override
    public Bitmap loadIconBitmap(IconHost host, Object item, Context context,
            Handler handler) {
        if (item != null && item instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) item;
            if (info.intent != null && !info.skipIconLoad) {
                String componentName = info.intent.getAction();
                String className = DockHelper.getInstance()
                        .getNameByIntentUri(componentName);
                // An empty mapped name leaves info.icon untouched and falls through to null.
                if (!StringUtils.isEmpty(className)) {
                    Bitmap iconBitmap = FolderItemChecker.getThemeIcon(info, className);
                    info.icon = iconBitmap;
                    return iconBitmap;
                }
            }
        }
        return null;
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent,
            LauncherIconView launcherIconView) {
        // Broadcasts the base class handles stop here; every other broadcast is treated as a
        // number update, whatever its action.
        if (super.handleBroadcast(context, intent, launcherIconView))
            return true;
        else
            launcherIconView.showNumber(intent.getIntExtra("num", 0));
        return false;
    }

    @Override
    public IntentFilter[] getIntentFilters(LauncherIconView launcherIconView) {
        IntentFilter[] superIntentFilter = super
                .getIntentFilters(launcherIconView);
        // Compared by reference: when the base returns its shared empty array, a new one-element
        // array is built instead of writing into that shared array; otherwise the action is added
        // in place to the base's first filter.
        if (emptyFilters == superIntentFilter) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(HiBroadcastReceiver.ACTION_SHOW_NUMBER);
            return new IntentFilter[] { intentFilter };
        } else {
            superIntentFilter[0].addAction(HiBroadcastReceiver.ACTION_SHOW_NUMBER);
            return superIntentFilter;
        }
    }
}
