/*
 * Supplies the MY_THEME_CENTER entry by delegating to MyPhoneShortcuts.createMyThemeCenterEntry.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 我的主题
 */
final class MyThemeCenterProvider implements ShortcutProvider {
    @Override
    public final ShortcutInfo createEntry(Context context) {
        return MyPhoneShortcuts.createMyThemeCenterEntry(context);
    }
}
