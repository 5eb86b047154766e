/*
 * Click listener whose onClick has an empty body, so a click has no effect.
 */
package com.telmemex.pandahome.present;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final PresentMainActivity activity;

    NoOpClickListener(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
