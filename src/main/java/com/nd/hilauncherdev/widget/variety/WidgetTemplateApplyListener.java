/*
 * Dialog click listener that sends the chosen template path to VarietyWidget for the activity's
 * app widget id, then closes the activity.
 */
package com.nd.hilauncherdev.widget.variety;

import android.content.DialogInterface;

final class WidgetTemplateApplyListener implements DialogInterface.OnClickListener {
    WidgetTemplateApplyListener(VarietyTemplatesActivity activity,
                           String templatePath) {
        this.activity = activity;
        this.templatePath = templatePath;
    }

    final VarietyTemplatesActivity activity;
    private final String templatePath;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reads appWidgetId from the activity when the click happens, not when the listener is
        // built.
        VarietyWidget.notifyTemplateChanged(activity.appWidgetId,
                templatePath);
        activity.finish();
    }
}
