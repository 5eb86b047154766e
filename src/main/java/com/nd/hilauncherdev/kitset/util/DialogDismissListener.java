/*
 * Click listener that dismisses the IKnowDialog it was built with; the dialog uses it for its OK
 * button.
 */
package com.nd.hilauncherdev.kitset.util;

import android.view.View;

final class DialogDismissListener implements android.view.View.OnClickListener {

    final IKnowDialog dialog;
    
    DialogDismissListener(final IKnowDialog knowDialog) {
        this.dialog = knowDialog;
    }

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }
}
