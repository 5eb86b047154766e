/*
 * When the confirm dialog's button is clicked, shows a loading dialog titled from a string
 * resource. It passes a cancel listener that performs the actual install. Which button was pressed
 * is not checked.
 */
package com.nd.hilauncherdev.theme.assist;

import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.view.LoadingDialog;

/**
 * 确认安装对话框监听事件.
 */
final class ImportConfirmListener implements DialogInterface.OnClickListener {
    final ImportDialogHandler handler;

    ImportConfirmListener(ImportDialogHandler owner) {
        this.handler = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String viewContent = handler.owner.activity.getText(R.string.theme_import_install_title1)
                .toString();
        new LoadingDialog(
                handler.owner.activity, viewContent,
                new ImportCancelListener(this), (byte) 0);
    }
}
