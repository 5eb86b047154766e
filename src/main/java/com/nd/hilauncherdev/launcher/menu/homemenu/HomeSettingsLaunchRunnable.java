/*
 * Deferred task that runs on the UI thread after the home-settings click. It reaches the menu's
 * context through its parent listener and tries AppHideResolver first.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import com.nd.hilauncherdev.kitset.resolver.AppHideResolver;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;

/**
 * 启动首屏布局设置的延迟任务
 */
final class HomeSettingsLaunchRunnable implements Runnable {
    // 点击监听器对象
    final HomeSettingsClickListener parent;

    /**
     * 构造函数
     *
     * @param parent 父点击监听器对象
     */
    HomeSettingsLaunchRunnable(HomeSettingsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // The user is prompted to set the default launcher only when tryResolve returns false.
        if(!AppHideResolver.tryResolve(parent.menu.getContext())) {
            HomeSettingsActivity.promptSetDefaultLauncher(parent.menu.getContext());
        }
    }

}
