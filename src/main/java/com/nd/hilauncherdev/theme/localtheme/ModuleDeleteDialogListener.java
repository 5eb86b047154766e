/*
 * On dialog confirmation, deletes the module shown by LocalModuleDetailActivity using its moduleId
 * and moduleKey and logs the deletion. It then broadcasts the module list refresh action and
 * closes the detail screen.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.receiver.OnlineThemeOperateAssit;

final class ModuleDeleteDialogListener implements DialogInterface.OnClickListener {
    final LocalModuleDetailActivity activity;

    ModuleDeleteDialogListener(LocalModuleDetailActivity imported) {
        activity = imported;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        ThemeManager tm = ThemeManager.getInstance();
        Context context = activity.context;
        tm.deleteModule(activity.moduleId, activity.moduleKey);
        // 发送删除主题下载
        OnlineThemeOperateAssit.sendThemeDeleteDownlog(activity.moduleId);
        activity.sendBroadcast(new Intent("nd.panda.module.list.refresh"));
        // Finishing comes last, so the screen closes only after the delete, log and refresh
        // requests have been issued.
        activity.finish();
    }
}
