/*
 * Supplies the POWER entry by delegating to MyPhoneShortcuts.createBatteryEntry, which picks a
 * themed icon.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 电池
 */
final class PowerProvider implements ShortcutProvider {

    @Override
    public final ShortcutInfo createEntry(Context context) {
        return MyPhoneShortcuts.createBatteryEntry(context);
    }
}
