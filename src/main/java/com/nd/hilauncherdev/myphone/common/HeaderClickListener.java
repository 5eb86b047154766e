/*
 * Calls finish directly, not finishWithResult, and leaves any download as it is.
 */
package com.nd.hilauncherdev.myphone.common;

import android.view.View;

/** The header's back button closes the screen. */
final class HeaderClickListener implements View.OnClickListener {
    final BaseTransferActivity activity;

    HeaderClickListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
