/*
 * Restores the default backup on a background thread while a progress dialog is shown, then quits
 * the launcher. onPreExecute shows the dialog and doInBackground calls
 * DataResetUtils.restoreDefaultBackup off the UI thread. onPostExecute dismisses the dialog,
 * toasts the returned message and calls LauncherHelper.exitLauncherQuietly.
 */
package com.nd.hilauncherdev.settings;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.settings.assit.DataResetUtils;

/**
 * 一键还原默认
 */
final class RestoreTask extends AsyncTask {
    private final ProgressDialog progressDialog;
    final BackupResetSettingsActivity settingsActivity;

    private RestoreTask(BackupResetSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
        this.progressDialog = new ProgressDialog(this.settingsActivity.context);
    }

    RestoreTask(BackupResetSettingsActivity settingsActivity, byte ignored) {
        this(settingsActivity);
    }

    @Override
    protected final void onPreExecute() {
        progressDialog.setMessage(settingsActivity.context.getResources().getString(R.string.restore_progress));
        progressDialog.show();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return DataResetUtils.restoreDefaultBackup(settingsActivity.context);
    }

    @Override
    protected final void onPostExecute(Object msg) {
        // The value returned by restoreDefaultBackup becomes the toast text, so it has to be a
        // String or the cast fails.
        String result = (String) msg;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(settingsActivity.context, result, Toast.LENGTH_SHORT).show();
        // The exit runs whatever the message says, success or not, right after the toast is
        // queued.
        LauncherHelper.exitLauncherQuietly(settingsActivity);//退出Launcher
    }
}
