/*
 * Supplies the PRIVACY_ZONE entry by delegating to MyPhoneShortcuts.createPrivacyZoneEntry.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * 私有空间
 */
final class PrivacyZoneProvider implements ShortcutProvider {
    @Override
    public final ShortcutInfo createEntry(Context context) {
        return MyPhoneShortcuts.createPrivacyZoneEntry(context);
    }
}
