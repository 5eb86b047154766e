/*
 * Click handler for the status label of one widget row, which picks its action from the label text
 * captured when the row was bound rather than from the view's current text. For a widget that is
 * not loaded, a click cancels its running download, installs its cached archive or starts a new
 * download. A loaded widget with an upgrade available gets the same three choices for the update,
 * and a loaded widget without one ignores the click. Before a download starts, the archive in
 * apkDir is deleted when the upgrade hint lists a newer version; the label then shows 0 percent
 * and AppWidgetAdapter.startDownload takes over.
 */
package com.nd.hilauncherdev.drawer.widget.view.install;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.framework.download.DownloadTaskRegistry;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.PackageInstallHelper;

import java.io.File;

final class ActionClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        if (!item.isLoaded() || item.isUpgradeAvailable()) {
            if (!item.isLoaded()) {
                // A prefix match is needed because getView builds the downloading label with the
                // percentage appended, such as the downloading text followed by (42%).
                if (statusLabel.startsWith(adapter.context.getString(R.string.drawer_widget_status_downloading))) {
                    DownloadTask task = DownloadTaskRegistry.getTask(downloadKey);
                    if (task != null) {
                        task.cancel();
                    }
                } else if (adapter.context.getString(R.string.drawer_widget_status_install).equals(statusLabel)) {
                    // findCachedApk can delete an invalid archive and returns null when online
                    // with a newer version hinted, so the file is checked again here.
                    File apkFile = AppWidgetAdapter.findCachedApk(adapter.context, item.getPackageName2(), apkPath);
                    if (apkFile != null && apkFile.exists()) {
                        ApkInstaller.installApk(adapter.context, apkFile);
                    } else {
                        Toast.makeText(adapter.context, adapter.context.getString(R.string.drawer_widget_download_started, item.getDisplayName()), Toast.LENGTH_SHORT).show();
                        // Rebinding recomputes the label, so a row whose archive has vanished
                        // returns to its download state.
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // The archive path is rebuilt exactly as getView builds apkPath.
                    int versionCode = PackageInstallHelper.getArchiveVersionCode(adapter.context,
                            (new StringBuilder()).append(AppContextHolder.apkDir).append(item.getPackageName2()).append(".apk").toString());
                    if (AppWidgetAdapter.hasNewerVersion(item.getPackageName2(), versionCode)) {
                        File apkFile = new File((new StringBuilder()).append(AppContextHolder.apkDir).append(item.getPackageName2()).append(".apk").toString());
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                    }
                    ((TextView) view).setText(adapter.context.getString(R.string.drawer_widget_status_progress, Integer.valueOf(0)));
                    AppWidgetAdapter.startDownload(adapter, item, downloadKey);
                }
            } else if (statusLabel.startsWith(adapter.context.getString(R.string.drawer_widget_status_downloading))) {
                DownloadTask task = DownloadTaskRegistry.getTask(downloadKey);
                if (task != null) {
                    task.cancel();
                }
            } else if (adapter.context.getString(R.string.drawer_widget_status_upgrade_install).equals(statusLabel)) {
                // findInstalledUpdate returns the archive only when its version code is higher
                // than the installed package's.
                File apkFile = adapter.findInstalledUpdate(apkPath, item);
                if (apkFile != null && apkFile.exists()) {
                    ApkInstaller.installApk(adapter.context, apkFile);
                } else {
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.drawer_widget_download_started, item.getDisplayName()), Toast.LENGTH_SHORT).show();
                    adapter.notifyDataSetChanged();
                }
            } else if (adapter.context.getString(R.string.drawer_widget_status_upgrade).equals(statusLabel)) {
                int versionCode = PackageInstallHelper.getArchiveVersionCode(adapter.context,
                        (new StringBuilder()).append(AppContextHolder.apkDir).append(item.getPackageName2()).append(".apk").toString());
                if (AppWidgetAdapter.hasNewerVersion(item.getPackageName2(), versionCode)) {
                    File apkFile = new File((new StringBuilder()).append(AppContextHolder.apkDir).append(item.getPackageName2()).append(".apk").toString());
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                }
                ((TextView) view).setText(adapter.context.getString(R.string.drawer_widget_status_progress, Integer.valueOf(0)));
                AppWidgetAdapter.startDownload(adapter, item, downloadKey);
            }
        }
    }

    /**
     * All values are fixed at bind time; a rebind through notifyDataSetChanged creates a new
     * listener holding the fresh label.
     */
    ActionClickListener(AppWidgetAdapter adapter, WidgetInfo item, String statusLabel, String downloadKey, String apkPath)
    {
        this.adapter = adapter;
        this.item = item;
        this.statusLabel = statusLabel;
        this.downloadKey = downloadKey;
        this.apkPath = apkPath;
    }

    private final WidgetInfo item;
    private final String statusLabel;
    private final String downloadKey;
    private final String apkPath;

    final AppWidgetAdapter adapter;
}
