/*
 * Dialog button handler that only closes the dialog, whatever button index arrives in which.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final LauncherEditView editView;
    DismissClickListener(LauncherEditView editView) {
        this.editView = editView;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
