/*
 * Runs UrlProbeRunnable synchronously through SyncRunner on the current thread, and dismisses the
 * activity's progress dialog when the returned status is not SUCCEED.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import com.nd.hilauncherdev.webconnect.SyncRunner;
import com.nd.hilauncherdev.webconnect.TaskResult;
import com.nd.hilauncherdev.webconnect.TaskStatus;

final class DownloadRunnable implements Runnable {
    final CaptureResultActivity activity;
    private final String url;
    private final boolean openInBrowser;

    DownloadRunnable(final CaptureResultActivity activity, final String url, final boolean openInBrowser) {
        this.activity = activity;
        this.url = url;
        this.openInBrowser = openInBrowser;
    }

    @Override
    public final void run() {
        SyncRunner syncRunner = SyncRunner.getInstance();
        TaskResult taskResult = syncRunner.runSync(new UrlProbeRunnable(this, url, openInBrowser));
        // On success the dialog is left to the probe, which either finishes the activity or
        // dismisses the dialog itself.
        if (taskResult.status != TaskStatus.SUCCEED
                && activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
