/*
 * Click handler for the PresentMainActivity header icon; its only action is to finish that
 * activity.
 */
package com.telmemex.pandahome.present;

import android.view.View;

/**
 * 关闭Click listener
 */
final class PresentCloseListener implements View.OnClickListener {
    final PresentMainActivity activity;

    PresentCloseListener(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
