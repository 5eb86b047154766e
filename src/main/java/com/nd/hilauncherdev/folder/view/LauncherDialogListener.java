/*
 * Confirm button listener for the encrypt dialog: it dismisses the dialog and asks the launcher's
 * folder view to encrypt with mode, which the constructor always sets to 1.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.DialogInterface;

import com.nd.hilauncherdev.launcher.Launcher;

final class LauncherDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        launcher.getFolderView().encryptFolder(mode);
    }

    private final Launcher launcher;
    private final int mode;

    LauncherDialogListener(Launcher launcher1)
    {
        launcher = launcher1;
        mode = 1;
    }
}
