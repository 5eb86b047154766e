/*
 * Passes the button view's click on to the builder's DialogInterface listener, with the dialog and
 * AppHideDialog.BUTTON1 as the button id. The listener is read from the builder on each click.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;

final class DialogButtonClickListener implements View.OnClickListener {
    private final AppHideDialog dialog;
    final AppHideDialogBuilder builder;

    DialogButtonClickListener(AppHideDialogBuilder appHideDialogBuilder, AppHideDialog appHideDialog) {
        this.builder = appHideDialogBuilder;
        this.dialog = appHideDialog;
    }

    public final void onClick(View view) {
        this.builder.listener.onClick(this.dialog, AppHideDialog.BUTTON1);
    }
}
