/*
 * A click listener that closes the sliding view of a ReadMeNewActivity, whichever view was
 * clicked.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;

final class ReadMeClickListener implements View.OnClickListener {
    final ReadMeNewActivity activity;

    ReadMeClickListener(ReadMeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.slidingView.close();
    }
}
