/*
 * Writes a default backup on a background thread while a progress dialog is shown. onPreExecute
 * shows the dialog, doInBackground calls DataResetUtils.backupToDefault off the UI thread, and
 * onPostExecute dismisses the dialog, toasts the returned message and rechecks the launcher
 * database time to update the restore preference.
 */
package com.nd.hilauncherdev.settings;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.DateUtils;
import com.nd.hilauncherdev.settings.assit.DataResetUtils;

import java.util.Date;

/**
 * 创建默认备份
 */
final class BackupTask extends AsyncTask {
    private final ProgressDialog progressDialog;
    final BackupResetSettingsActivity settingsActivity;

    private BackupTask(BackupResetSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
        this.progressDialog = new ProgressDialog(settingsActivity.context);
    }

    BackupTask(BackupResetSettingsActivity settingsActivity, byte ignored) {
        this(settingsActivity);
    }

    @Override
    protected final void onPreExecute() {
        progressDialog.setMessage(settingsActivity.context.getResources().getString(R.string.backup_progress));
        progressDialog.show();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return DataResetUtils.backupToDefault(settingsActivity.context);
    }

    @Override
    protected final void onPostExecute(Object msg) {
        // The value returned by backupToDefault is shown as the toast text, so it has to be a
        // String or the cast fails.
        String result = (String) msg;
        // The isShowing check skips dismissing a dialog that is already closed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(settingsActivity.context,
                result, Toast.LENGTH_SHORT).show();

        // 设置一键还原按钮是否可用
        long lastModifyTime = DataResetUtils.getLauncherDbModified();
        // -1 means no modification time is available, and then the restore preference is left as
        // it was. Otherwise it is enabled and its summary becomes the description followed by the
        // formatted time.
        if (lastModifyTime != -1L) {
            settingsActivity.toRestorePref.setEnabled(true);
            settingsActivity.toRestorePref.setSummary(settingsActivity.getString(R.string.to_restore_desc)
                    + DateUtils.formatDateTime(new Date(lastModifyTime)));
        }
    }
}
