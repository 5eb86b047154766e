/*
 * Handles package-added broadcasts for folder icons of certain item types. It takes the package
 * name from the intent's data URI. For each folder item whose component belongs to that package,
 * compared without regard to case, it replaces the item's intent with the package's launch intent,
 * stores the intent's URI form through the launcher model and refreshes the icon.
 */
package com.nd.hilauncherdev.folder;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

/**
 * 包参数变化（如图标）监听
 */
final class PackageChangeReceiver extends HiBroadcastReceiver {
    final FolderIconBinder   owner;
    private FolderIconTextView iconTextView;

    public PackageChangeReceiver(final FolderIconBinder owner,
            final FolderIconTextView iconTextView) {
        super();
        this.owner = owner;
        this.iconTextView = iconTextView;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // For a package: URI, the scheme-specific part is the package name; for example,
        // package:com.example.app gives com.example.app.
        final String packageName = intent.getData().getSchemeSpecificPart();
        // An empty name ends handling without touching the folder.
        if (StringUtils.isEmpty((CharSequence) packageName)) {
            return;
        }
        for (final ShortcutInfo itemInfo : (java.util.List<ShortcutInfo>) iconTextView.folderInfo.contents) {
            if (itemInfo != null && itemInfo.intent != null
                    && itemInfo.componentName != null
                    && packageName.equalsIgnoreCase(itemInfo.componentName
                            .getPackageName())) {
                // A package with no launch activity gives null, and the item keeps its intent.
                final Intent launchIntent = PackageUtils.createLaunchIntent(context, packageName);
                if (launchIntent == null) {
                    continue;
                }
                itemInfo.intent = launchIntent;
                // The item is updated by its id with the string that toUri(0) makes from the new
                // intent.
                BaseLauncherModel.updateItemIntent(context, itemInfo.id, itemInfo.intent.toUri(0));
                // refreshContent runs once for each matching item, so a folder with two items from
                // the package refreshes twice.
                iconTextView.refreshContent();
            }
        }
    }
}
