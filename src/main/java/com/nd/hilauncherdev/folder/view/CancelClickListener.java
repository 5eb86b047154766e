package com.nd.hilauncherdev.folder.view;

import android.content.DialogInterface;

/**
 * Cancel of the encrypt confirmation: only closes the dialog.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
