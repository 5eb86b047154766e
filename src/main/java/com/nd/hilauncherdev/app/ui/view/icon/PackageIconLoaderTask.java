/*
 * Background job, queued on the serial executor by PackageAddedIconHandler, that gives a shortcut
 * a fallback icon when its intent resolves to no activity. It loads the icon for the shortcut's
 * component through RecommendUtils. When a customized or applied theme is active, it applies the
 * icon style. It then posts a PackageIconTask to the handler. If the intent resolves, nothing is
 * done.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.recommend.RecommendUtils;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

/**
 * intent解析不到activity时, 从推荐中加载图标
 */
final class PackageIconLoaderTask implements Runnable {

    final PackageAddedIconHandler outerHandler;
    private final Context context;
    private final ShortcutInfo itemInfo;
    private final Handler handler;

    PackageIconLoaderTask(
            PackageAddedIconHandler outerHandler,
            Context context,
            ShortcutInfo itemInfo,
            Handler handler) {
        super();
        this.outerHandler = outerHandler;
        this.context = context;
        this.itemInfo = itemInfo;
        this.handler = handler;
    }

    @Override
    public final void run() {
        final PackageManager packageManager = context.getPackageManager();
        ResolveInfo ri = PackageUtil.resolveActivityInfo(itemInfo.intent, packageManager);
        if (ri == null) {
            itemInfo.icon = RecommendUtils.loadIcon(context, itemInfo.componentName);

            // The theme-customized setting is checked first; ThemeManager2 is initialised and
            // asked only when that setting is false.
            boolean useTableIcon = SettingsStore.getInstance2().isThemeCustomized();
            if (!useTableIcon) {
                ThemeManager2.init(context);
                useTableIcon = ThemeManager2.isThemeApplied();
            }

            if (useTableIcon) {
                itemInfo.icon = DrawableUtils.applyIconStyle(itemInfo.icon, context);
            }

            // Posting runs the PackageIconTask on the handler's thread, and the task receives this
            // job and the handler.
            handler.post(new PackageIconTask(this, handler));
        }
    }

}
