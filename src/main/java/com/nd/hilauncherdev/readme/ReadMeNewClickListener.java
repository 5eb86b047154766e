/*
 * A click handler that calls proceed on the activity's sliding view, whichever view was clicked.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;

final class ReadMeNewClickListener implements View.OnClickListener {
    final ReadMeNewActivity activity;
    ReadMeNewClickListener(ReadMeNewActivity context) {
        activity = context;
    }
    @Override
    public void onClick(View v) {
        activity.slidingView.proceed();
    }
}
