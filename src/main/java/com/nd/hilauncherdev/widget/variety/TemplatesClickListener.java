/*
 * Opens the template dialog of its activity when the bound view is clicked; it keeps no state
 * besides the activity.
 */
package com.nd.hilauncherdev.widget.variety;

import android.view.View;

final class TemplatesClickListener implements View.OnClickListener {
    final VarietyTemplatesActivity activity;

    TemplatesClickListener(VarietyTemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        VarietyTemplatesActivity.showTemplateDialog(this.activity);
    }
}
