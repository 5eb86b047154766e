/*
 * Supplies the HOT_PLAY entry by delegating to MyPhoneShortcuts.createHotPlayEntry.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 热门游戏
 */
final class HotPlayProvider implements ShortcutProvider {
    @Override
    public final ShortcutInfo createEntry(Context context) {
        return MyPhoneShortcuts.createHotPlayEntry(context);
    }
}
