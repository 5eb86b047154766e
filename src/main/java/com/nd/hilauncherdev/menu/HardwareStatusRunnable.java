package com.nd.hilauncherdev.menu;

import android.os.Message;

import com.nd.hilauncherdev.kitset.util.RootUtils;
import com.nd.hilauncherdev.menu.root.RootUtil;

/**
 * Computes item 13's status off the UI thread and hands it to the activity's handler.
 */
final class HardwareStatusRunnable implements Runnable {
    final SystemSettingsActivity activity;

    HardwareStatusRunnable(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    /**
     * 检查两个条件并将结果发送给界面处理
     */
    @Override
    public final void run() {
        // Short-circuit: su is tried only when root permission is present.
        Boolean hasRootAndEnabled = RootUtils.hasRootAccess() && RootUtil.isRootAvailable();

        Message msg = new Message();
        // Code 1 is the only code SystemSettingsHandler acts on; changing it silently drops the
        // update.
        msg.what = 1;
        msg.obj = hasRootAndEnabled;

        activity.handler.sendMessage(msg);
    }
}
