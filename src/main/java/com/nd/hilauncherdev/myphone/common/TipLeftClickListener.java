package com.nd.hilauncherdev.myphone.common;

import android.view.View;

/** "Later" on the upgrade prompt: the installed version starts. */
final class TipLeftClickListener implements View.OnClickListener {
    final BaseTransferActivity activity;

    TipLeftClickListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishWithResult();
    }
}
