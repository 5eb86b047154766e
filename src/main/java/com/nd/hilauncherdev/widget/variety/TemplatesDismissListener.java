/*
 * Calls VarietyTemplatesActivity.clearTemplateDialog for its activity whenever the dialog it is
 * attached to is dismissed, by any route.
 */
package com.nd.hilauncherdev.widget.variety;

import android.content.DialogInterface;

final class TemplatesDismissListener implements DialogInterface.OnDismissListener {
    final VarietyTemplatesActivity activity;

    TemplatesDismissListener(VarietyTemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        VarietyTemplatesActivity.clearTemplateDialog(this.activity);
    }
}
