/*
 * Wraps the builder's negative listener for the negative button: it calls that listener with the
 * dialog and -2, the value of DialogInterface.BUTTON_NEGATIVE, then dismisses the dialog.
 */
package com.nd.weather.widget.UI;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final CommonDialogBuilder builder;
    private final ThemedDialog dialog;

    NegativeClickListener(CommonDialogBuilder builder, ThemedDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        builder.negativeListener.onClick(this.dialog, -2);
        this.dialog.dismiss();
    }
}
