/*
 * Supplies the THEME_SHOP entry by delegating to MyPhoneShortcuts.createThemeShopEntry.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 有装修美化
 */
final class ThemeShopProvider implements ShortcutProvider {
    @Override
    public final ShortcutInfo createEntry(Context context) {
        return MyPhoneShortcuts.createThemeShopEntry(context);
    }
}
