/*
 * Dialog button handler for the edit view that only closes the dialog it belongs to and changes
 * nothing else.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{

    final LauncherEditView editView;

    DialogCancelListener(LauncherEditView launchereditview)
    {
        editView = launchereditview;

    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
