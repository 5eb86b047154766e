/*
 * Click handler passed as the cancel button of the confirmation dialog built in
 * LuckyDialogCallback.onSubmit; its body is empty, so a click changes no state here.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final LuckyDialogCallback owner;

    CancelClickListener(LuckyDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        
    }

}
