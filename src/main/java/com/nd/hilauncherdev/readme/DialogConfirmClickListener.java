/*
 * A dialog button handler that calls proceed on the owning sliding view, whichever dialog or
 * button index it receives.
 */
package com.nd.hilauncherdev.readme;

import android.content.DialogInterface;

final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    final ReadMeSlidingView slidingView;
    
    DialogConfirmClickListener(ReadMeSlidingView readMeSlidingView) {
        slidingView = readMeSlidingView;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        slidingView.proceed();
    }
}
