package com.nd.hilauncherdev.myphone.shortcut;

/** The theme shop's my-phone shortcut (see MyPhoneShortcuts). */
public final class ThemeShopShortcut {
    public static final String THEME_SHOP_NORMAL = MyPhoneShortcuts.themeShopIntent;

    private ThemeShopShortcut() {
    }
}
