/*
 * Dialog click listener that keeps a reference to the templates activity and takes no action when
 * a button is clicked.
 */
package com.nd.hilauncherdev.widget.variety;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(VarietyTemplatesActivity activity) {
        this.activity = activity;
    }

    final VarietyTemplatesActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
