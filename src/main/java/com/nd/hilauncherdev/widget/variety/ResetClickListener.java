package com.nd.hilauncherdev.widget.variety;

import android.view.View;

/**
 * The footer's back button: closes the template editor.
 */
final class ResetClickListener implements View.OnClickListener {
    final VarietyTemplateDialog dialog;

    ResetClickListener(VarietyTemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
