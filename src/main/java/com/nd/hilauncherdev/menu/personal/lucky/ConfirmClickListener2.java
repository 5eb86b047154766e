/*
 * Confirm-button handler for the dialog that shows the user their entered text: it passes the text
 * to LuckyMainActivity.access$2400, then dismisses the input dialog.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.app.Dialog;
import android.content.DialogInterface;

final class ConfirmClickListener2 implements DialogInterface.OnClickListener {

    final LuckyDialogCallback owner;
    private final String text;
    private final Dialog dialog;

    ConfirmClickListener2(LuckyDialogCallback owner, String text, Dialog d) {
        this.owner = owner;
        this.text = text;
        this.dialog = d;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LuckyMainActivity.access$2400(this.owner.activity, this.text);
        // This dismisses the input dialog captured at construction, not the confirmation dialog
        // passed to onClick.
        dialog.dismiss();
    }

}
