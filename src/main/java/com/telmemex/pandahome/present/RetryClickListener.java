/*
 * Retry handler that reruns the activity's load method on click.
 */
package com.telmemex.pandahome.present;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final PresentMainActivity activity;

    RetryClickListener(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.load();
    }
}
