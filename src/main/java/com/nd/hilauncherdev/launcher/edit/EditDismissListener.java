/*
 * Dismiss listener that clears the edit view's preview whenever the dialog it is attached to
 * closes, whatever caused the dismissal.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.DialogInterface;

class EditDismissListener implements DialogInterface.OnDismissListener {

    final LauncherEditView this$0;

    EditDismissListener(LauncherEditView launchereditview) {
        this$0 = launchereditview;

    }

    public void onDismiss(DialogInterface dialogInterface)
    {
        this$0.clearPreview();
    }
}
