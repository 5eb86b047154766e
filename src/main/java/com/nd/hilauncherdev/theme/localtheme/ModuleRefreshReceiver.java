/*
 * On any received broadcast, whatever its action, reloads the manager view's modules. It does this
 * by handing a ModuleReloadTask to ExecutorPools.executeCached instead of doing the work inside
 * onReceive.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

/**
 * 模块刷新广播接收器
 */
final class ModuleRefreshReceiver extends HiBroadcastReceiver {
    final LocalModuleManagerView managerView;
    ModuleRefreshReceiver(LocalModuleManagerView curManagerView) {
        managerView = curManagerView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ExecutorPools.executeCached(new ModuleReloadTask(this));
    }
}
