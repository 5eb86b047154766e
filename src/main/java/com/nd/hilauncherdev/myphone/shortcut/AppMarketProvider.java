/*
 * Supplies the APP_MARKET entry by delegating to MyPhoneShortcuts.createAppMarketEntry.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 应用市场
 */
final class AppMarketProvider implements ShortcutProvider {
    @Override
    public final ShortcutInfo createEntry(Context context) {
        return MyPhoneShortcuts.createAppMarketEntry(context);
    }
}
