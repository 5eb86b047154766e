package com.nd.hilauncherdev.widget.variety;

import android.view.View;

/**
 * The header's back arrow: closes the template editor.
 */
final class HeaderBackClickListener implements View.OnClickListener {
    final VarietyTemplateDialog dialog;

    HeaderBackClickListener(VarietyTemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
