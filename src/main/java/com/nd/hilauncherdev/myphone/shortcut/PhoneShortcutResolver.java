package com.nd.hilauncherdev.myphone.shortcut;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/** The "my phone" shortcuts (item type 2012) under the names their other callers use; see MyPhoneShortcuts. */
public final class PhoneShortcutResolver {
    /** The intent that every my-phone shortcut row is migrated to: the theme shop. */
    public static final String THEME_SHOP_URI = MyPhoneShortcuts.themeShopIntent;
    public static final String phoneIntent = THEME_SHOP_URI;

    private PhoneShortcutResolver() {
    }

    /** The my-phone shortcut that the intent opens, or null. */
    public static ShortcutInfo createShortcutInfo(Context context, Intent intent) {
        return MyPhoneShortcuts.findByIntent(context, intent);
    }
}
