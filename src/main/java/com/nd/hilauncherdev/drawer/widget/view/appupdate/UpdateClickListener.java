/*
 * Handles taps on a row's status text. It picks an action from the text captured when the row was
 * bound, together with the item's enabled and upgrade flags: cancel the running download, install
 * the downloaded archive, or delete a stale archive and start a new download. Install paths check
 * the archive again at click time, and a failed check shows a toast and rebinds the list.
 */
package com.nd.hilauncherdev.drawer.widget.view.appupdate;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.framework.download.DownloadTaskRegistry;
import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.AssetInstaller;

import java.io.File;

final class UpdateClickListener implements View.OnClickListener {
    
    final AppUpdateAdapter adapter;
    private final WidgetInfo item;
    /**
     * Snapshot from bind time; compared against resource strings, not re-read from the view.
     */
    private final String statusText;
    private final String taskKey;
    private final String apkPath;
    
    UpdateClickListener(AppUpdateAdapter adapter, WidgetInfo item, String statusText, String taskKey, String apkPath) {
        this.adapter = adapter;
        this.item = item;
        this.statusText = statusText;
        this.taskKey = taskKey;
        this.apkPath = apkPath;
    }


    @Override
    public final void onClick(View v) {
        // An installed item without an upgrade flag ignores clicks, whatever its status text says.
        if (item.isEnabled() && !item.isUpgradeAvailable()) {
            return;
        }

        if (!item.isEnabled()) {
            // Prefix match, because the downloading text carries a "(NN%)" suffix.
            if (statusText.startsWith(adapter.context.getString(R.string.drawer_app_update_downloading))) {
                DownloadTask task = DownloadTaskRegistry.getTask(taskKey);
                if (task != null) {
                    task.cancel();
                }
            } else if (adapter.context.getString(R.string.drawer_app_update_install).equals(statusText)) {
                // A failed check has already deleted an invalid archive, so the toast plus
                // notifyDataSetChanged lets the row drop its install status.
                File f = adapter.getUpgradeFile(adapter.context, item.getPackageName2(), apkPath);
                if (f != null && f.exists()) {
                    ApkInstaller.installApk(adapter.context, f);
                } else {
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.drawer_app_update_apk_invalid,
                            item.getLabel()), Toast.LENGTH_SHORT).show();
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Any other text, such as "not installed", starts a download. An existing archive
                // is deleted first when the server hint is newer than its version.
                int localVersion = AssetInstaller.getArchiveVersionCode(adapter.context,
                        LauncherHelper.downloadDir + item.getPackageName2() + ".apk");
                if (AppUpdateAdapter.hasNewerVersion(item.getPackageName2(), localVersion)) {
                    File file = new File(LauncherHelper.downloadDir + item.getPackageName2() + ".apk");
                    if (file.exists()) {
                        file.delete();
                    }
                }
                ((TextView) v).setText(adapter.context.getString(R.string.drawer_app_update_downloading_progress, 0));
                AppUpdateAdapter.startDownload(adapter, item, taskKey);
            }
        } else {
            // Installed items follow the same rules, but only the "upgrade" text starts a
            // download; "installed" does nothing.
            if (statusText.startsWith(adapter.context.getString(R.string.drawer_app_update_downloading))) {
                DownloadTask task = DownloadTaskRegistry.getTask(taskKey);
                if (task != null) {
                    task.cancel();
                }
            } else if (adapter.context.getString(R.string.drawer_app_update_upgrade_install).equals(statusText)) {
                File f = AppUpdateAdapter.findInstalledUpgradeFile(adapter, apkPath, item);
                if (f != null && f.exists()) {
                    ApkInstaller.installApk(adapter.context, f);
                } else {
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.drawer_app_update_apk_invalid,
                            item.getLabel()), Toast.LENGTH_SHORT).show();
                    adapter.notifyDataSetChanged();
                }
            } else if (adapter.context.getString(R.string.drawer_app_update_upgrade).equals(statusText)) {
                int localVersion = com.nd.hilauncherdev.kitset.util.AssetInstaller.getArchiveVersionCode(adapter.context,
                        LauncherHelper.downloadDir + item.getPackageName2() + ".apk");
                if (AppUpdateAdapter.hasNewerVersion(item.getPackageName2(), localVersion)) {
                    File file = new File(LauncherHelper.downloadDir + item.getPackageName2() + ".apk");
                    if (file.exists()) {
                        file.delete();
                    }
                }
                ((TextView) v).setText(adapter.context.getString(R.string.drawer_app_update_downloading_progress, 0));
                AppUpdateAdapter.startDownload(adapter, item, taskKey);
            }
        }
    }
}
