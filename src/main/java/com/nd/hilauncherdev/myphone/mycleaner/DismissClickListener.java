/*
 * Dialog button listener that passes the click to an optional wrapped listener, then dismisses the
 * dialog whether or not a listener was given.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    private final DialogInterface.OnClickListener listener;

    DismissClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
        dialog.dismiss();
    }
}
