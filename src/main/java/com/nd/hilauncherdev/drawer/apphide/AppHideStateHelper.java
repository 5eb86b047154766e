package com.nd.hilauncherdev.drawer.apphide;

import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;

public final class AppHideStateHelper {
    // 0 when encryption is off, otherwise 1 or 2 depending on the encryption type
    public static int getHideState() {
        // State codes: 0 means encryption is off, 1 means the password type, and 2 means the other
        // type.
        byte b = 0;
        if (DrawerPrefs.getInstance().isHideAppEncryptEnabled()) {
            b = DrawerPrefs.getInstance().isPasswordType() ? (byte) 1 : (byte) 2;
        }
        return b;
    }
}
