/*
 * When a dialog is dismissed, passes the owning sliding view to its static resetDialog helper,
 * whichever dialog it was.
 */
package com.nd.hilauncherdev.readme;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ReadMeSlidingView slidingView;
    
    DialogDismissListener(ReadMeSlidingView readMeSlidingView) {
        slidingView = readMeSlidingView;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        ReadMeSlidingView.resetDialog(slidingView);
    }
    
}
