/*
 * Handles messages for the launcher: code 0 cleans local theme data when the theme manager reports
 * it should be cleaned. Any other code is ignored, and the base handler still runs.
 */
package com.nd.hilauncherdev.launcher;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.theme.localtheme.LocalThemeManager;

final class ThemeMessageHandler extends Handler {
    final Launcher launcher;

    ThemeMessageHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if(LocalThemeManager.getInstance().shouldCleanLocalThemeData()){
                    LocalThemeManager.getInstance().cleanLocalThemeData(launcher);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
