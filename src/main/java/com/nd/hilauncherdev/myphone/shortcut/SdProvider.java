/*
 * Builds the file-management entry for ShortcutType.SD. It loads an icon by key, sets a localized
 * title, and points an explicit intent at the enum's class name.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;
import android.content.Intent;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 我的文件(SD卡管理)
 */
final class SdProvider implements ShortcutProvider {
    @Override
    public final ShortcutInfo createEntry(Context context) {
        final ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.icon = IconLoader.loadIcon(shortcutInfo, "com_nd_hilauncherdev_myphone_myfile_myfileactivity");
        shortcutInfo.title = context.getText(R.string.myphone_myfile);
        shortcutInfo.intent = new Intent();
        // The class comes from the enum, so lookups by MyFileActivity's name match this entry.
        shortcutInfo.intent.setClassName(context, ShortcutType.SD.getClassName());
        // The component is read back from the intent so both fields agree.
        shortcutInfo.componentName = shortcutInfo.intent.getComponent();
        shortcutInfo.itemType = 2012;
        return shortcutInfo;
    }
}
