/*
 * Builds the running-settings entry for ShortcutType.RUNNING, whose class is MyCleanerActivity. It
 * loads an icon under that activity's key, sets a localized title, and attaches an explicit
 * intent.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;
import android.content.Intent;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 运行设置
 */
final class RunningProvider implements ShortcutProvider {
    @Override
    public final ShortcutInfo createEntry(Context context) {
        final ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.icon = IconLoader.loadIcon(shortcutInfo, "com_nd_hilauncherdev_myphone_mycleaner_mycleaneractivity");
        shortcutInfo.title = context.getText(R.string.myphone_running_settings);
        final Intent intent = new Intent();
        // The target class comes from the enum, so component lookups for MyCleanerActivity resolve
        // to this entry.
        intent.setClassName(context, ShortcutType.RUNNING.getClassName());
        shortcutInfo.intent = intent;
        // The component is read from the attached intent so both fields name one target.
        shortcutInfo.componentName = shortcutInfo.intent.getComponent();
        shortcutInfo.itemType = 2012;
        return shortcutInfo;
    }
}
