/*
 * Confirm listener for the import prompt: it reads the installing message from the activity's
 * resources and creates a progress dialog, handing it an ImportInstallClickListener that performs
 * the install.
 */
package com.nd.hilauncherdev.theme.assit;

import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.view.ButtonProgressDialog;

final class ImportPromptConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ImportPromptHandler owner;

    ImportPromptConfirmListener(ImportPromptHandler importprompthandler) {
        owner = importprompthandler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        String s = owner.owner.activity.getText(R.string.theme_import_installing).toString();
        new ButtonProgressDialog(owner.owner.activity, s, new ImportInstallClickListener(this), (byte) 0);
    }
}
