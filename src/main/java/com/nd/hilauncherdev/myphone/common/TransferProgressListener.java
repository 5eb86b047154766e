/*
 * Plugin load callback that reflects loading on the activity's progress bar. showProgressBar
 * reveals the bar and size text at 40, and the progressTo methods step it to 60, 80 and 100;
 * errors show a long toast.
 */
package com.nd.hilauncherdev.myphone.common;

import android.content.Context;
import android.widget.Toast;

final class TransferProgressListener implements PluginLoadCallback {
    final BaseTransferActivity activity;

    TransferProgressListener(BaseTransferActivity baseTransferActivity) {
        super();
        activity = baseTransferActivity;
    }

    @Override
    public final void showProgressBar() {
        // 0 is View.VISIBLE; visibility is set only when the view is not already visible.
        if (activity.progressBar.getVisibility() != 0) {
            activity.progressBar.setVisibility(0);
        }
        if (activity.sizeText.getVisibility() != 0) {
            activity.sizeText.setVisibility(0);
        }
        activity.progressBar.setProgress(40);
    }

    @Override
    public final void showErrorToast(Context context) {
        // Shows a string resource from the activity; duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, activity.getString(2131429029), 1).show();
    }

    @Override
    public final void progressTo100() {
        activity.progressBar.setProgress(100);
    }

    @Override
    public final void progressTo60() {
        activity.progressBar.setProgress(60);
    }

    @Override
    public final void progressTo80() {
        activity.progressBar.setProgress(80);
    }
}
