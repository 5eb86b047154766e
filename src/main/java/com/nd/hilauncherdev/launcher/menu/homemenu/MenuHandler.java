/*
 * Main-thread handler for the menu's download indicator. Message 300 shows the items layout's
 * extra view and 400 hides it, and any other code is ignored.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.os.Handler;
import android.os.Message;

final class MenuHandler extends Handler {

    final LauncherHomeMenu menu;

    MenuHandler(LauncherHomeMenu m) {
        menu = m;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Both codes are sent by RefreshMenuTask and RefreshRetryTask after they check for
            // running downloads.
            case 300:
                menu.itemsLayout.setExtraVisible(true);
                break;
            case 400:
                menu.itemsLayout.setExtraVisible(false);
                break;
        }
    }
}
