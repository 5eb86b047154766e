/*
 * Whenever the dialog is dismissed, by any path, asks the activity to reload its template list
 * through refreshTemplates.
 */
package com.nd.hilauncherdev.widget.variety;

import android.content.DialogInterface;

final class DismissRefreshListener implements DialogInterface.OnDismissListener {
    final VarietyTemplatesActivity activity;

    DismissRefreshListener(VarietyTemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        VarietyTemplatesActivity.refreshTemplates(this.activity);
    }
}
