/*
 * Handles shortcuts whose target package may be installed later. Its filters place a package-added
 * filter ahead of the parent's first filter. When an installed package matches the shortcut's
 * component package, handleBroadcast replaces the intent with that package's launch intent, saves
 * it through BaseLauncherModel, refreshes the tag and reloads the icon. loadBitmap never returns a
 * bitmap itself; it queues a PackageIconLoaderTask on the serial executor.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

/**
 * 应用安装后, 更新对应快捷方式的intent并刷新图标
 */
public final class PackageAddedIconHandler extends IconBehavior {

    private PackageAddedIconHandler() { }

    private static PackageAddedIconHandler instance;

    public static PackageAddedIconHandler getInstance() {
        if (instance == null) {
            instance = new PackageAddedIconHandler();
        }
        return instance;
    }

    @Override
    public IntentFilter[] getIntentFilters(LauncherIconView iconView) {
        IntentFilter[] array = super.getIntentFilters(iconView);
        // The shared emptyFilters array from the parent is returned as is, without the package
        // filter.
        if (array == emptyFilters) {
            return array;
        }
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry the package name in a package: URI, so the filter needs
        // this data scheme to match them.
        filter.addDataScheme("package");
        final IntentFilter[] newFilters = new IntentFilter[2];
        newFilters[0] = filter;
        // Only the parent's first filter is copied, so the result holds exactly two filters: the
        // new one at index 0 and the parent's first at index 1.
        System.arraycopy(array, 0, newFilters, 1, 1);
        return newFilters;
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView iconView) {
        if (super.handleBroadcast(context, intent, iconView)) {
            return true;
        }
        final String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // The package name is the scheme-specific part of the data URI, so
            // package:com.example.app gives com.example.app.
            final String packageName = intent.getData().getSchemeSpecificPart();

            if (StringUtils.isEmpty((CharSequence) packageName)) {
                return false;
            }

            final ShortcutInfo info = iconView.getItemInfo();
            if (info == null || info.componentName == null) {
                return false;
            }

            // Package names are compared ignoring case.
            if (packageName.equalsIgnoreCase(info.componentName.getPackageName())) {
                // 重新设置快捷方式的intent并保存
                final Intent newIntent = PackageUtil.getLaunchIntentForPackage(LauncherConfig.getContext(), packageName);

                // The view's tag is treated as the shortcut to update. Its intent is replaced, and
                // the new intent is saved by id as a URI string.
                final ShortcutInfo shortcutInfo = (ShortcutInfo) iconView.getTag();
                shortcutInfo.intent = newIntent;
                BaseLauncherModel.updateItemIntent(LauncherConfig.getContext(),
                        shortcutInfo.id, newIntent.toUri(0));
                // The tag is refreshed and the icon reloaded only after the new intent has been
                // set and saved.
                iconView.refreshTag();
                iconView.loadIcon();
                return true;
            }

        }
        return false;
    }

    @Override
    public Bitmap loadBitmap(final IconStateFlags flags, Object tag, Context context, Handler handler) {
        // The first-pass flag is cleared on every call, before any of the checks.
        flags.clearFirstPass();
        if (tag != null && (tag instanceof ShortcutInfo)) {
            final ShortcutInfo info = (ShortcutInfo) tag;
            if (info.iconLoaded) {
                return null;
            }

            if (info.intent == null || info.componentName == null) {
                return null;
            }
            // The icon is loaded on the serial pool, off the calling thread; this method returns
            // null on every path.
            ExecutorPools.executeSerial(new PackageIconLoaderTask(this, context, info, handler));
        }

        return null;
    }

}
