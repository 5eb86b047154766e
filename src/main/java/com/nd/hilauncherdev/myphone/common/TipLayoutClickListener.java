package com.nd.hilauncherdev.myphone.common;

import android.view.View;

/** Takes the taps on the prompt's background, so that they don't reach the views under it. */
final class TipLayoutClickListener implements View.OnClickListener {
    final BaseTransferActivity activity;

    TipLayoutClickListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
