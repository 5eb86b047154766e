/*
 * Forwards a click on its view to VarietyTemplatesActivity.onAddClicked for the owning activity.
 */
package com.nd.hilauncherdev.widget.variety;

import android.view.View;

final class TemplateClickListener implements View.OnClickListener {
    final VarietyTemplatesActivity activity;

    TemplateClickListener(VarietyTemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        VarietyTemplatesActivity.onAddClicked(this.activity);
    }
}
