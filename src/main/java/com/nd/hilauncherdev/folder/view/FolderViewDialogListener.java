/*
 * Dialog button listener that ignores which button was pressed and always calls the folder view's
 * onDialogConfirm.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.DialogInterface;

final class FolderViewDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        owner.onDialogConfirm();
    }

    final FolderView owner;

    FolderViewDialogListener(FolderView folderview)
    {
        owner = folderview;
    }
}
