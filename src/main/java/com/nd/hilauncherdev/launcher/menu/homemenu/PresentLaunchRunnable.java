/*
 * Deferred task that opens PresentMainActivity with the extra queryPresentMsgInfo set to true. It
 * uses the launcher's current context and goes through ActivityLauncher.startActivitySafely.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.telmemex.pandahome.present.PresentMainActivity;

/**
 * 启动礼包界面的延迟任务
 */
final class PresentLaunchRunnable implements Runnable {
    // 点击监听对象
    final PresentClickListener parent;

    PresentLaunchRunnable(PresentClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        final Intent intent = new Intent();
        // The context is read from LauncherHelper when the task runs, not from the parent
        // listener's menu, so it is whatever context is current at that moment.
        intent.setClass(LauncherHelper.getCurrentContext(), PresentMainActivity.class);
        intent.putExtra("queryPresentMsgInfo", true);
        ActivityLauncher.startActivitySafely(LauncherHelper.getCurrentContext(), intent);
    }
}
