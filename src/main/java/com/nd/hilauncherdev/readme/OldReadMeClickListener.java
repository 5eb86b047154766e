/*
 * A click listener that closes the sliding view of an OldReadMeNewActivity, whichever view was
 * clicked.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;

final class OldReadMeClickListener implements View.OnClickListener {
    final OldReadMeNewActivity activity;

    OldReadMeClickListener(OldReadMeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.slidingView.close();
    }
}
