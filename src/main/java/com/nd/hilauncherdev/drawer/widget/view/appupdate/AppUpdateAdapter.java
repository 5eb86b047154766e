/*
 * Lists one row per WidgetInfo with its icon, label and a status text. The status comes from three
 * sources: a running download in DownloadTaskRegistry, a valid archive named packageName + ".apk"
 * in LauncherHelper.downloadDir, and server upgrade hints. getView picks the status and hands that
 * exact text to an UpdateClickListener, which chooses the click action by comparing it with the
 * same string resources. Archive checks delete invalid files as a side effect. startDownload links
 * the new task back to this adapter.
 */
package com.nd.hilauncherdev.drawer.widget.view.appupdate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.framework.download.DownloadTaskRegistry;
import com.nd.hilauncherdev.kitset.util.AssetInstaller;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.plugin.PluginUtils;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHint;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintManager;

import java.io.File;
import java.util.List;

public final class AppUpdateAdapter extends BaseAdapter {
    
    /**
     * Package-visible so UpdateClickListener can reach it for strings, toasts, installs and
     * downloads.
     */
    Context context;
    private LayoutInflater inflater;
    
    /**
     * Raw list whose elements are cast to WidgetInfo; null is allowed and counts as empty.
     */
    private List items;

    public AppUpdateAdapter(Context context, List items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    // Returns the item at the given position, or null when there is no list
    private WidgetInfo getItemAt(int position) {
        return items != null ? (WidgetInfo) items.get(position) : null;
    }

    /**
     * Used for apps that are not installed. An empty path gives null. An archive that fails
     * validation is deleted and null is returned. When online with a non-empty package name, a
     * hint newer than the archive also gives null, so a fresh download is offered instead.
     * Offline, any valid archive is returned.
     */
    public static File getUpgradeFile(Context context, String packageName, String apkFilePath) {
        File apkFile = null;
        if (!StringUtils.isAllEmpty(apkFilePath)) {
            apkFile = new File(apkFilePath);

            if (!AssetInstaller.isArchiveValid(context, apkFile.getPath())) {
                apkFile.delete();
                apkFile = null;
            } else {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Check update: an archive older than the server's version is not used
                    int version = AssetInstaller.getArchiveVersionCode(context, apkFile.getPath());
                    if (!StringUtils.isAllEmpty(packageName)) {
                        if (hasNewerVersion(packageName, version)) apkFile = null;
                    }
                }
            }
        }

        return apkFile;
    }

    /**
     * Static bridge that lets UpdateClickListener call the private check below.
     */
    static File findInstalledUpgradeFile(AppUpdateAdapter adapter, String apkFilePath, WidgetInfo itemInfo) {
        return adapter.getInstalledUpgradeFile(apkFilePath, itemInfo);
    }

    /**
     * Used for installed apps: returns the archive only if it is valid and its versionCode is
     * higher than the installed one. For example, with an archive at 12 and the installed app at
     * 10, a hint of 12 returns the file, while a hint of 13 while online returns null. An invalid
     * archive is deleted, and an unknown package is logged; both return null.
     */
    private File getInstalledUpgradeFile(String apkFilePath, WidgetInfo itemInfo) {
        File file = null;
        if (apkFilePath != null) {
            File apkFile = new File(apkFilePath);

            if (!AssetInstaller.isArchiveValid(context, apkFile.getPath())) {
                apkFile.delete();
            } else {
                int version = AssetInstaller.getArchiveVersionCode(context, apkFile.getPath());
                // Without network, or when the server has nothing newer, the archive is used if it beats the installed version
                if ((!NetworkUtils.isNetworkAvailable(context) || !hasNewerVersion(itemInfo.getPackageName2(), version))
                        && itemInfo != null) {
                    try {
                        int curVersion = context.getPackageManager().getPackageInfo(itemInfo.getPackageName2(), 0).versionCode;
                        if (version > curVersion) {
                            file = apkFile;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return file;
    }

    /**
     * Offline, this only shows a toast. Otherwise the task saves to downloadDir + packageName +
     * ".apk", the same path getView and the click handler inspect, and receives this adapter.
     */
    static void startDownload(AppUpdateAdapter adapter, WidgetInfo item, String taskKey) {
        String packageName;
        if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
            Toast.makeText(adapter.context, R.string.msg_is_no_internet, Toast.LENGTH_SHORT).show();
        } else {
            packageName = item.getPackageName2();
            com.nd.hilauncherdev.drawer.widget.download.WidgetDownloadTask task = new com.nd.hilauncherdev.drawer.widget.download.WidgetDownloadTask(taskKey,
                    LauncherHelper.downloadDir,
                    packageName + ".apk",
                    item.getLabel() + ".apk",
                    item.getPackageName2());
            task.setListAdapter(adapter);
            task.enableErrorToast();
            task.start();
        }
    }

    /**
     * Returns true only when a hint exists and its version string, parsed as an int, is strictly
     * greater: "15" against 14 is true, against 15 is false. A non-numeric version throws
     * NumberFormatException.
     */
    public static boolean hasNewerVersion(String packageName, int installedVersion) {
        UpgradeHint hint = UpgradeHintManager.getUpgradeHint(packageName);
        if (hint != null && Integer.parseInt(hint.version) > installedVersion) {
            return true;
        }

        return false;
    }

    // BaseAdapter implementation
    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // A position past the end gets a bare TextView instead of an inflated row.
        if (position > getCount() - 1) {
            convertView = new TextView(context);
            return convertView;
        }

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder(this, (byte) 0);
            convertView = inflater.inflate(R.layout.drawer_app_update_item, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These lookups run on every bind, not just at inflation, so the holder always refers to
        // the current convertView.
        holder.icon = (ImageView) convertView.findViewById(R.id.view_drawer_app_update_item_icon);
        holder.nameView = (TextView) convertView.findViewById(R.id.view_drawer_app_update_item_name);
        holder.statusView = (TextView) convertView.findViewById(R.id.view_drawer_app_update_item_button);


        WidgetInfo item = getItemAt(position);
        holder.icon.setImageDrawable(item.getIcon());
        holder.nameView.setText(item.getLabel());

        final String taskKey = PluginUtils.getTaskKey(context, item.getPackageName2());
        String packageName = item.getPackageName2();
        // Matches the download target path built in startDownload, so the archive found here is
        // the one a finished download produced.
        final String apkFilePath = LauncherHelper.downloadDir + packageName + ".apk";

        // A disabled item is treated as not installed. A running task overrides the default text
        // with a percentage; otherwise a usable archive switches it to "install".
        if (!item.isEnabled()) {

            holder.statusView.setText(R.string.drawer_app_update_not_installed);
            if (DownloadTaskRegistry.hasTask(taskKey)) {
                holder.statusView.setText(context.getString(R.string.drawer_app_update_downloading) + "("
                        + DownloadTaskRegistry.getTask(taskKey).getProgress() + "%)");
            } else {
                File updateFile = getUpgradeFile(context, item.getPackageName2(), apkFilePath);
                if (updateFile != null) {
                    holder.statusView.setText(R.string.drawer_app_update_install);
                }
            }
        } else {
            // An enabled item is installed. It shows download progress, then "upgrade install" for
            // an archive newer than the installed version, then "upgrade" when the item reports an
            // available upgrade; otherwise the text stays "installed".
            holder.statusView.setText(R.string.drawer_app_update_installed);
            if (DownloadTaskRegistry.hasTask(taskKey)) {
                holder.statusView.setText(context.getString(R.string.drawer_app_update_downloading) + "("
                        + DownloadTaskRegistry.getTask(taskKey).getProgress() + "%)");
            } else {
                // install
                File updateFile = getInstalledUpgradeFile(apkFilePath, item);
                if (updateFile != null) {
                    holder.statusView.setText(R.string.drawer_app_update_upgrade_install);
                } else {
                    if (item.isUpgradeAvailable()) holder.statusView.setText(R.string.drawer_app_update_upgrade);
                }
            }
        }
        // The listener gets the text just set, so any change to these status strings or their
        // order must be mirrored in UpdateClickListener.
        holder.statusView.setOnClickListener(new UpdateClickListener(this,
                item,
                holder.statusView.getText().toString(),
                taskKey,
                apkFilePath));

        return convertView;
    }
}
