/*
 * On dialog confirmation, deletes one module by theme id under the manager view's current
 * moduleType and logs the deletion by that id. It then broadcasts the module list refresh action
 * through the manager view's context.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.model.ThemeInfo;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;

final class ManagerDeleteDialogListener implements DialogInterface.OnClickListener {
    final LocalModuleManagerView managerView;
    private final ThemeInfo theme;
    ManagerDeleteDialogListener(LocalModuleManagerView param0, ThemeInfo param1) {
        managerView = param0;
        theme = param1;
    }

    @Override
    public final void onClick(DialogInterface dialognterface, int i) {
        ThemeManager tm = ThemeManager.getInstance();
        Context context = managerView.context;
        tm.deleteModule(theme.getId(), managerView.moduleType);
        // 发送删除主题下载
        OnlineThemeOperateAssit.sendThemeDeleteDownlog(theme.getId());
        // The refresh broadcast follows the delete call so that listeners reload after the module
        // removal has been requested.
        managerView.context.sendBroadcast(new Intent("nd.panda.module.list.refresh"));
    }
}
