/*
 * Wraps the builder's positive listener for the positive button: it calls that listener with the
 * dialog and -1, the value of DialogInterface.BUTTON_POSITIVE, then dismisses the dialog.
 */
package com.nd.weather.widget.UI;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final CommonDialogBuilder builder;
    private final ThemedDialog dialog;

    PositiveClickListener(CommonDialogBuilder builder, ThemedDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        builder.positiveListener.onClick(this.dialog, -1);
        this.dialog.dismiss();
    }
}
