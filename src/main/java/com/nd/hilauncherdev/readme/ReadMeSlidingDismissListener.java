/*
 * A dialog dismiss listener that hands its ReadMeSlidingView to the view's static resetDialog each
 * time the dialog goes away, however it was dismissed.
 */
package com.nd.hilauncherdev.readme;

import android.content.DialogInterface;

final class ReadMeSlidingDismissListener implements DialogInterface.OnDismissListener {
    final ReadMeSlidingView view;

    ReadMeSlidingDismissListener(ReadMeSlidingView view) {
        this.view = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ReadMeSlidingView.resetDialog(view);
    }
}
