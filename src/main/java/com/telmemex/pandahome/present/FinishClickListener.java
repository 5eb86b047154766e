/*
 * Closes the present screen when the bound view is clicked.
 */
package com.telmemex.pandahome.present;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final PresentMainActivity activity;

    FinishClickListener(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
