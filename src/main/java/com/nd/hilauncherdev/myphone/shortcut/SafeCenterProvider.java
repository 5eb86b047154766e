/*
 * Builds the security-center entry for ShortcutType.SAFE_CENTER. It loads an icon by key, sets a
 * localized title, and points an explicit intent at the enum's class name.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;
import android.content.Intent;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 安全中心
 */
final class SafeCenterProvider implements ShortcutProvider {

    @Override
    public final ShortcutInfo createEntry(Context context) {
        // 安全中心
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.icon = IconLoader.loadIcon(shortcutInfo, "com_nd_hilauncherdev_safecenter_safecenteractivity");
        shortcutInfo.title = context.getText(R.string.my_phone_view_safecenter);
        shortcutInfo.intent = new Intent();
        // SAFE_CENTER is first in collectMatching, so this entry heads the full list and wins any
        // lookup for its class.
        shortcutInfo.intent.setClassName(context, ShortcutType.SAFE_CENTER.getClassName());
        // The component is copied from the intent, keeping it aligned with the launch target.
        shortcutInfo.componentName = shortcutInfo.intent.getComponent();
        shortcutInfo.itemType = 2012;
        return shortcutInfo;
    }

}
