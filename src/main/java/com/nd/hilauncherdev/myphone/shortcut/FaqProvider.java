/*
 * Builds the FAQ entry for ShortcutType.FAQ. It loads an icon by key, sets a localized title, and
 * creates an explicit intent to the enum's class name carrying a boolean extra.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;
import android.content.Intent;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 常见问题
 */
final class FaqProvider implements ShortcutProvider {
    @Override
    public final ShortcutInfo createEntry(Context context) {
        final ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.icon = IconLoader.loadIcon(shortcutInfo, "com_nd_hilauncherdev_myphone_faq_faqactivity");
        shortcutInfo.title = context.getText(R.string.common_FAQ);
        shortcutInfo.intent = new Intent();
        shortcutInfo.intent.setClassName(context, ShortcutType.FAQ.getClassName());
        // Adds the boolean extra fromMyPhone=true, the same extra createThemeShopEntry sets.
        shortcutInfo.intent.putExtra("fromMyPhone", true);
        // The component is taken from the intent after the class is set, so component-based checks
        // match the launch target.
        shortcutInfo.componentName = shortcutInfo.intent.getComponent();
        shortcutInfo.itemType = 2012;
        return shortcutInfo;
    }
}
