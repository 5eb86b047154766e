package com.nd.hilauncherdev.myphone.common;

import android.content.Context;
import android.widget.Toast;

import com.baidu.android.launcher.R;

/** Callback of a plugin that starts without a download: a failure is told and the screen closes. */
final class TransferCallback implements PluginCallback {
    final BaseTransferActivity activity;

    TransferCallback(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepare() {
        activity.markCompleted();
    }

    @Override
    public final void onError(Context context) {
        Toast.makeText(context, R.string.cmd_apply_theme_error, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
