/*
 * Builds the backup entry for ShortcutType.BACKUP. It loads an icon by key, sets a shared backup
 * title string, and attaches an explicit intent targeting the enum's class name.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;
import android.content.Intent;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 文件备份
 */
final class BackupProvider implements ShortcutProvider {
    @Override
    public final ShortcutInfo createEntry(Context context) {
        final ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.icon = IconLoader.loadIcon(shortcutInfo, "com_nd_hilauncherdev_myphone_backup_mybackupactivity");
        shortcutInfo.title = context.getText(R.string.common_backup);
        final Intent intent = new Intent();
        // The target class comes from ShortcutType.BACKUP, so component lookups in
        // MyPhoneShortcuts match this entry.
        intent.setClassName(context, ShortcutType.BACKUP.getClassName());
        shortcutInfo.intent = intent;
        // The component is read from the finished intent, keeping the two fields consistent.
        shortcutInfo.componentName = shortcutInfo.intent.getComponent();
        shortcutInfo.itemType = 2012;
        return shortcutInfo;
    }
}
