/*
 * Click handler that opens a second dialog asking the user to confirm before any backup-and-reset.
 * Its OK button gets a BackupResetClickListener built around this object, which reaches the crash
 * handler through owner. Its cancel button gets the listener passed in.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;
import android.view.WindowManager;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;

/**
 * 显示确认备份重置
 */
final class ShowConfirmDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final CrashHandler owner;
    /**
     * Runs when the user presses the cancel button in the confirmation dialog.
     */
    private final DialogInterface.OnClickListener listener;
    private final String messageText;
    private final String title;

    ShowConfirmDialogClickListener(CrashHandler owner, String title, String messageText, DialogInterface.OnClickListener listener) {
        this.owner = owner;
        this.title = title;
        this.messageText = messageText;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String titleStr = this.owner.context.getString(R.string.button_ok);
        String textStr = this.owner.context.getString(R.string.button_cancel);
        // Both button labels come from the app's OK and Cancel string resources, read from the
        // crash handler's context.
        CustomDialog dialog2 = ViewFactory.createTextButtonDialog(this.owner.context, this.title, this.messageText, titleStr, textStr, new BackupResetClickListener(this), this.listener);
        // 以系统提示窗口类型显示
        dialog2.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // The window type is set before show() so that it applies when the window is added.
        dialog2.show();
    }
}
