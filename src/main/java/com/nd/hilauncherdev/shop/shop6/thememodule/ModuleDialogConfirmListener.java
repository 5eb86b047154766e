/*
 * Confirm handler for the dialog shown before a download. It sets the grid adapter's
 * allowMobileDownload flag. The click that opened the dialog is not resumed, so the download
 * starts on the next click.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.DialogInterface;

final class ModuleDialogConfirmListener implements DialogInterface.OnClickListener {

    final ModuleItemActionListener parent;

    ModuleDialogConfirmListener(ModuleItemActionListener itemActionListener) {
        this.parent = itemActionListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.parent.adapter.allowMobileDownload = true;
    }
}
