/*
 * Builds the app-management entry for ShortcutType.APP_MANAGER. It loads an icon by key, sets a
 * localized title, and points an explicit intent at the enum's class name, so the entry and its
 * type name the same activity.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;
import android.content.Intent;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 应用管理
 */
final class AppManagerProvider implements ShortcutProvider {
    @Override
    public final ShortcutInfo createEntry(Context context) {
        final ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.icon = IconLoader.loadIcon(shortcutInfo, "com_nd_hilauncherdev_myphone_appmanager_appmanagermainactivity");
        shortcutInfo.title = context.getText(R.string.my_phone_view_app_manager);
        shortcutInfo.intent = new Intent();
        // setClassName with a Context pairs the class with the context's own package name to form
        // the component.
        shortcutInfo.intent.setClassName(context, ShortcutType.APP_MANAGER.getClassName());
        // The component is copied from the intent so both fields agree for lookups by class name.
        shortcutInfo.componentName = shortcutInfo.intent.getComponent();
        shortcutInfo.itemType = 2012;
        return shortcutInfo;
    }
}
