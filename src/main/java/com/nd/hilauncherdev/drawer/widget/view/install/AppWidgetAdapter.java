/*
 * List adapter for widget plugins that works out each row's status label and attaches an
 * ActionClickListener to act on it. getView chooses the label from three checks: whether the
 * widget is loaded, whether DownloadTaskRegistry holds a task under the row's download key, and
 * whether a valid archive sits at apkDir plus the package name plus .apk. startDownload creates
 * the WidgetDownloadTask with that key as its url and that same file name as its store name. As a
 * result the registry lookups and archive checks in getView, ActionClickListener and
 * ButtonTextUpdater all point at the same task and the same file.
 */
package com.nd.hilauncherdev.drawer.widget.view.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.drawer.widget.download.WidgetDownloadTask;
import com.nd.hilauncherdev.framework.download.DownloadTaskRegistry;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.PackageInstallHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.plugin.PluginUtils;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHint;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintManager;

import java.io.File;
import java.util.List;

public final class AppWidgetAdapter extends BaseAdapter {

    @Override
    public final Object getItem(int i) {
        return getAppItem(i);
    }

    @Override
    public final int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    private WidgetInfo getAppItem(int i) {
        return this.items != null ? (WidgetInfo) this.items.get(i) : null;
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A position past the end gets a bare TextView instead of an inflated row.
        if (i > getCount() - 1) {
            view = new TextView(this.context);
        } else {
            ViewHolder viewholder;
            if (view == null) {
                viewholder = new ViewHolder(this, (byte) 0);
                view = this.inflater.inflate(R.layout.drawer_widget_download_more_item, viewgroup, false);
                view.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) view.getTag();
            }
            viewholder.icon = (ImageView) view.findViewById(R.id.hs_lock_install_lock_item_icon);
            viewholder.titleView = (TextView) view.findViewById(R.id.hs_lock_install_lock_item_title);
            viewholder.statusView = (TextView) view.findViewById(R.id.hs_lock_install_lock_item_status);

            WidgetInfo widgetinfo = getAppItem(i);
            viewholder.icon.setImageDrawable(widgetinfo.getDefaultIcon());
            viewholder.titleView.setText(widgetinfo.getDisplayName());

            String downloadKey = PluginUtils.getTaskKey(this.context, widgetinfo.getPackageName2());
            String packageName = widgetinfo.getPackageName2();
            // This is the same file name that startDownload gives the task as its store file name.
            String apkPath = (new StringBuilder()).append(AppContextHolder.apkDir).append(packageName).append(".apk").toString();
            // Later checks override the default label. For a widget that is not loaded, a running
            // download wins over a cached archive; for a loaded widget, a running download wins
            // over a ready update, which wins over an upgrade hint.
            if (!widgetinfo.isLoaded()) {
                viewholder.statusView.setText(R.string.drawer_widget_status_download);
                if (DownloadTaskRegistry.hasTask(downloadKey)) {
                    // With progress 42 this gives the downloading text followed by (42%), which
                    // ActionClickListener recognises by its prefix.
                    String progressText = (new StringBuilder()).append(this.context.getString(R.string.drawer_widget_status_downloading)).append("(").append(DownloadTaskRegistry.getTask(downloadKey).getProgress()).append("%)").toString();
                    viewholder.statusView.setText(progressText);
                } else if (findCachedApk(this.context, widgetinfo.getPackageName2(), apkPath) != null) {
                    viewholder.statusView.setText(R.string.drawer_widget_status_install);
                }
            } else {
                viewholder.statusView.setText(R.string.drawer_widget_status_installed);
                if (DownloadTaskRegistry.hasTask(downloadKey)) {
                    String progressText = (new StringBuilder()).append(this.context.getString(R.string.drawer_widget_status_downloading)).append("(").append(DownloadTaskRegistry.getTask(downloadKey).getProgress()).append("%)").toString();
                    viewholder.statusView.setText(progressText);
                } else if (findInstalledUpdate(apkPath, widgetinfo) != null) {
                    viewholder.statusView.setText(R.string.drawer_widget_status_upgrade_install);
                } else if (widgetinfo.isUpgradeAvailable()) {
                    viewholder.statusView.setText(R.string.drawer_widget_status_upgrade);
                }
            }
            // The final label is read back so the listener can choose its action from the exact
            // text shown.
            String statusLabel = viewholder.statusView.getText().toString();
            viewholder.statusView.setOnClickListener(new ActionClickListener(this, widgetinfo, statusLabel, downloadKey, apkPath));

        }
        return view;
    }

    private List items;
    Context context;
    private LayoutInflater inflater;

    public AppWidgetAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    static void startDownload(AppWidgetAdapter adapter, WidgetInfo info, String downloadKey) {
        if (!DeviceUtils.isNetworkAvailable(adapter.context)) {
            Toast.makeText(adapter.context, R.string.searchbox_network_not_available, Toast.LENGTH_SHORT).show();
        } else {
            String packageName = info.getPackageName2();
            // The download key doubles as the url and the registry key; the archive is stored
            // under the package name plus .apk, and the display file name comes from the widget's
            // display name.
            WidgetDownloadTask task = new WidgetDownloadTask(downloadKey, AppContextHolder.apkDir,
                    (new StringBuilder()).append(packageName).append(".apk").toString(),
                    (new StringBuilder()).append(info.getDisplayName()).append(".apk").toString(), info.getPackageName2());
            task.setListAdapter(adapter);
            task.enableErrorToast();
            task.start();
        }
    }

    /**
     * Compares the hint's version code, stored as a string, with the given version. A hint of 12
     * against 10 gives true, no hint gives false, and a non-numeric hint makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static boolean hasNewerVersion(String packageName, int version) {
        UpgradeHint hint = UpgradeHintManager.get(packageName);
        return hint != null && Integer.parseInt(hint.versionCode) > version;
    }

    /**
     * Returns the archive only when it is valid and, while online with a non-empty package name,
     * no newer version is hinted. An empty path gives null, and an invalid archive is deleted and
     * gives null. Offline the version check is skipped, so an archive of version 10 is returned
     * even when the hint says 12.
     */
    public static File findCachedApk(Context context, String packageName, String apkPath) {
        if (!StringUtils.isAnyEmpty(new String[]{apkPath})) {
            File apkFile = new File(apkPath);
            if (!PackageInstallHelper.isArchiveValid(context, apkFile.getPath())) {
                apkFile.delete();
            } else if (DeviceUtils.isNetworkAvailable(context)) {
                int apkVer = PackageInstallHelper.getArchiveVersionCode(context, apkFile.getPath());
                if (StringUtils.isAnyEmpty(new String[]{packageName})) {
                    return apkFile;
                }
                if (!hasNewerVersion(packageName, apkVer)) return apkFile;
            } else {
                return apkFile;
            }
        }
        return null;
    }

    /**
     * Returns the archive only when it is valid, no newer version is hinted while online, and its
     * version code exceeds the installed package's: archive 15 against installed 14 returns it,
     * while 14 against 14 gives null. An invalid archive is deleted, and a package that is not
     * installed logs NameNotFoundException and gives null.
     */
    File findInstalledUpdate(String apkPath, WidgetInfo info) {
        if (apkPath != null) {
            File apkFile = new File(apkPath);
            if (!PackageInstallHelper.isArchiveValid(context, apkFile.getPath())) {
                apkFile.delete();
            } else {
                int versionCode = PackageInstallHelper.getArchiveVersionCode(context, apkFile.getPath());
                if (DeviceUtils.isNetworkAvailable(context) && hasNewerVersion(info.getPackageName2(), versionCode)) {
                    // a newer version is available online
                } else if (info != null) {
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(info.getPackageName2(), 0);
                        if (versionCode > packageInfo.versionCode) {
                            return apkFile;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }
        return null;
    }
}
