/*
 * Keeps a TopMenu reference but its handleMessage is empty, so any message sent to it has no
 * effect.
 */
package com.nd.hilauncherdev.menu;

import android.os.Handler;
import android.os.Message;

final class TopMenuHandler extends Handler {
    final TopMenu menu;

    TopMenuHandler(TopMenu topMenu) {
        menu = topMenu;
    }

    @Override
    public final void handleMessage(Message msg) {

    }
}
