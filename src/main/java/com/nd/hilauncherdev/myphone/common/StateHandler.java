package com.nd.hilauncherdev.myphone.common;

import android.content.Context;
import android.widget.Toast;

import com.baidu.android.launcher.R;

/** Shows the download of a plugin that must be fetched first; at 100% the plugin is started. */
final class StateHandler implements PluginCallback {
    final BaseTransferActivity activity;

    StateHandler(BaseTransferActivity activity) {
        this.activity = activity;
    }

    /** Shows the progress (0 to 100) and the sizes; a finished download is handed on once. */
    final void updateProgress(Context context, int progress) {
        activity.percentBar.setPercent(progress);
        activity.sizeText.setText((activity.downloadSize == null ? "0.0B" : activity.downloadSize) + "/" + activity.totalSize);
        if (progress >= 100 && !activity.completed) {
            activity.markCompleted();
            BaseTransferActivity.onDownloadFinished(activity);
        }
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onError(Context context) {
        Toast.makeText(context, R.string.cmd_apply_theme_error, Toast.LENGTH_LONG).show();
    }
}
