/*
 * View click listener that dismisses the VarietyDialog passed to it; VarietyDialog uses it as the
 * handler of its first footer button.
 */
package com.nd.hilauncherdev.widget.variety;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    DismissClickListener2(VarietyDialog dialog) {
        this.dialog = dialog;
    }

    final VarietyDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
