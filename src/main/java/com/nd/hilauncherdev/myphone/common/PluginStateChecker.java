/*
 * Decides what must happen before a plugin archive can be launched. It compares the archive in the
 * plugin directory with the install record, the APK's own version code, downloaded archives in
 * LauncherConfig.DOWNLOAD_DIR and the supplied PluginInfo. resolvePluginState is the main entry
 * and relies on getVersionCodeByName, findLatestPluginArchive and checkUpgradeNeeded. As a side
 * effect it may copy a downloaded archive into LauncherConfig.myPhonePluginDir, unless offineLater
 * is set. checkInnerPlugin runs a similar check against asset names, and version codes come from
 * PackageManager.getPackageArchiveInfo, with 0 for an unreadable archive.
 */
package com.nd.hilauncherdev.myphone.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;
import com.nd.hilauncherdev.kitset.Md5Utils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.kitset.util.SizeMapper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.plugin.PluginInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.widget.shop.model.PluginType;

import java.io.File;

public final class PluginStateChecker {

    public static PluginStatus resolvePluginState(
            Context context, String directoryPath, String pluginPkg, String fullFileName, String[] checkFiles, PluginInfo pluginInfo, boolean offineLater) {
        // The directory is created if absent, but unlike checkInnerPlugin the check goes on
        // afterwards.
        File file = new File(directoryPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String pkgInfo = PluginInstaller.getInstalledInfo(context, pluginPkg);
        // With an install record, the archive is NORMAL only if it verifies, its version code
        // equals the recorded one and the recorded checksum matches. A failed verification gives
        // INNER_PLUGIN, and any other mismatch gives OUT_OF_SYNC_FOR_INNER.
        if (pkgInfo != null && !"".equals(pkgInfo)) {
            if (!AppInstallUtil
                    .verifyPlugin(context, directoryPath, fullFileName, checkFiles)) {
                return PluginStatus.INNER_PLUGIN;
            } else {
                int curVersionCode = PluginStateChecker.getVersionCodeByName(
                        context, directoryPath, fullFileName);
                // 检测本地插件的版本号是否和安装时的一样
                if (PluginInstaller.parseVersionCode(pkgInfo) != curVersionCode) {
                    return PluginStatus.OUT_OF_SYNC_FOR_INNER;
                } else {
                    // 再检测本地插件的md5值
                    String savePath = new StringBuilder(String.valueOf(directoryPath)).append(fullFileName)
                            .toString();
                    String md5sum = PluginInstaller.parseChecksum(pkgInfo);
                    if ("".equals(md5sum)) {
                        return PluginStatus.OUT_OF_SYNC_FOR_INNER;
                    } else {
                        File archiveFile = new File(savePath);
                        // The compared value is the MD5 hex of the archive's byte length in
                        // decimal followed by a fixed suffix; File.length gives 0 for a missing
                        // file.
                        if (!Md5Utils
                                .md5Hex(archiveFile.length() + "91").equals(
                                        md5sum)) {
                            return PluginStatus.OUT_OF_SYNC_FOR_INNER;
                        } else {
                            return PluginStatus.NORMAL;
                        }
                    }
                }
            }
        } else if (!AppInstallUtil.verifyPlugin(context, directoryPath, fullFileName, checkFiles)) {
            String archiveFileName = PluginStateChecker.findLatestPluginArchive(context,
                    LauncherConfig.DOWNLOAD_DIR, pluginPkg).fileName;
            // A downloaded archive exists, so it is copied into myPhonePluginDir now unless
            // offineLater defers the copy. OUTTER_PLUGIN then makes launchPlugin install it by
            // file name.
            if (!"".equals(archiveFileName)) {
                if (!offineLater) {
                    FileUtil.copyFile(LauncherConfig.DOWNLOAD_DIR + archiveFileName,
                            LauncherConfig.myPhonePluginDir + fullFileName);
                }
                return PluginStatus.OUTTER_PLUGIN;
            }
            // With no local archive: no PluginInfo gives ERROR, a launcher older than the plugin's
            // minimum gives NEED_UPGRADE_LAUNCHER, and otherwise NEED_DOWNLOAD.
            return pluginInfo == null ? PluginStatus.ERROR
                    : (PluginStateChecker.isLauncherUpgradeRequired(pluginInfo) ? PluginStatus.NEED_UPGRADE_LAUNCHER : PluginStatus.NEED_DOWNLOAD);
        } else {
            // The archive verifies without an install record; with no PluginInfo to compare
            // against it counts as NORMAL, and otherwise its version is checked.
            if (pluginInfo == null) {
                return PluginStatus.NORMAL;
            }
            return checkUpgradeNeeded(context, pluginPkg, directoryPath, fullFileName, pluginInfo, offineLater);
        }

    }

    public static PluginStatus checkInnerPlugin(Context context, String assetsPath, String directoryPath, String pluginPkg, String fullFileName) {

        try {
            // A freshly created directory cannot hold the archive yet, so the result is out of
            // sync without further checks.
            File file = new File(directoryPath);
            if (!file.exists()) {
                file.mkdirs();
                return PluginStatus.OUT_OF_SYNC_FOR_INNER;
            }

            String pluginInfo = "";
            // The last asset name under assetsPath that contains pluginPkg is kept; its version
            // code and checksum are parsed from that name itself.
            String[] files = context.getAssets().list(assetsPath);
            for (String item : files) {
                if (item.contains(pluginPkg)) {
                    pluginInfo = item;
                }
            }
            if ("".equals(pluginInfo)) {
                return PluginStatus.OUT_OF_SYNC_FOR_INNER;
            }

            String savePath = new StringBuilder(String.valueOf(directoryPath)).append(fullFileName)
                    .toString();
            File archiveFile = new File(savePath);
            // The archive must exist and pass isArchiveValid under the plugin file name derived
            // from fullFileName.
            if (!archiveFile.exists()
                    || !AppInstallUtil.isArchiveValid(context, PluginInstaller.getPluginFileName(fullFileName))) {
                return PluginStatus.OUT_OF_SYNC_FOR_INNER;
            }

            int curVersionCode = getVersionCodeByName(context, directoryPath, fullFileName);
            int versionCode = PluginInstaller.parseVersionCode(pluginInfo);
            // A version code of -1 parsed from the asset name is treated as out of sync.
            if (versionCode == -1) {
                return PluginStatus.OUT_OF_SYNC_FOR_INNER;
            }

            String checksum = PluginInstaller.parseChecksum(pluginInfo);
            String curMd5sum = Md5Utils.md5Hex(archiveFile.length() + "91");
            // An empty checksum, a version mismatch and a checksum mismatch all give
            // OUT_OF_SYNC_FOR_INNER, so the order of these tests does not change the result.
            if ("".equals(checksum)) {
                return PluginStatus.OUT_OF_SYNC_FOR_INNER;
            }
            if (versionCode != curVersionCode) {
                return PluginStatus.OUT_OF_SYNC_FOR_INNER;
            }
            if (!curMd5sum.equals(checksum)) {
                return PluginStatus.OUT_OF_SYNC_FOR_INNER;
            }

            return PluginStatus.NORMAL;
        } catch (Exception e) {
            e.printStackTrace();
            return PluginStatus.ERROR;
        }
    }

    /**
     * Called for an archive that verifies but has no install record. Example: local version 5 and
     * required 7, with a download of version 8, copies it and returns OUT_OF_SYNC_FOR_OUTTER; a
     * download of 6 is deleted instead and NEED_UPGRADE is returned.
     */
    private static PluginStatus checkUpgradeNeeded(Context context,
                                                  final String pluginPkg, final String directoryPath,
                                                  final String fullFileName, PluginInfo pluginInfo,
                                                  final boolean offineLater) {

        PluginStatus result = PluginStatus.NORMAL;

        int curVersionCode = getVersionCodeByName(context, directoryPath, fullFileName);
        int versionCode = pluginInfo.versionCode;

        // A local archive at least as new as required stays NORMAL, and so does one whose newer
        // version needs a newer launcher; launchPlugin then starts the current archive.
        if (curVersionCode >= versionCode || isLauncherUpgradeRequired(pluginInfo)) {
            return result;
        }
        // 检测已下载的离线包版本是否满足要求
        PluginVersionInfo info = findLatestPluginArchive(context, LauncherConfig.DOWNLOAD_DIR, pluginPkg);

        if (info.versionCode >= versionCode) {
            // 考虑到离线不应该先copy
            if (!offineLater) {
                // A failed copy is only logged, and the state is still OUT_OF_SYNC_FOR_OUTTER.
                try {
                    FileUtil.copyFile(
                            new StringBuilder(String.valueOf(LauncherConfig.DOWNLOAD_DIR))
                                    .append(info.fileName).toString(),
                            new StringBuilder(String.valueOf(LauncherConfig.myPhonePluginDir)).append(fullFileName)
                                    .toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return PluginStatus.OUT_OF_SYNC_FOR_OUTTER;
        } else {
            // The download is older than required, so it is deleted. NEED_UPGRADE follows, which
            // launchPlugin handles like NORMAL by launching the current archive.
            FileUtil.deleteFile(new StringBuilder(String.valueOf(
                    LauncherConfig.DOWNLOAD_DIR))
                    .append(info.fileName).toString());
            return PluginStatus.NEED_UPGRADE;
        }
    }

    /**
     * 获取插件的物理路径
     */
    public static String getPluginPath(Context context, PluginInfo pluginInfo) {
        // Returns the cached path when PluginInfo has one, otherwise calls DownloadHelper.download
        // on downloadUrl with null and 10 as the remaining arguments. The result is null when
        // pluginInfo is null or anything throws.
        String pluginResult = null;
        try {
            if (pluginInfo == null) {
                return pluginResult;
            }
            pluginResult = pluginInfo.getCachedPath();
            if (StringUtils.isEmpty(pluginInfo.getCachedPath())) {
                pluginResult = DownloadHelper.download(context, pluginInfo.downloadUrl, null,
                        10);
            }
        } catch (Exception e) {
            e.printStackTrace();
            pluginResult = null;
        }
        return pluginResult;
    }

    public static boolean isLauncherUpgradeRequired(PluginInfo pluginInfo) {
        // The app's own version code is compared, mapped through SizeMapper first when size
        // mapping is enabled. Equal versions need no upgrade; a minimum of 120 against a current
        // 118 gives true.
        int version = NetworkUtils.getVersionCode(LauncherHelper
                .getAppContext());
        if (LauncherHelper.isSizeMappingEnabled()) {
            version = SizeMapper.mapSize(version);
        }
        if (pluginInfo.getMinLauncherVersion() > version) {
            return true;
        }
        return false;
    }

    /**
     * 搜索插件的本地离线包
     */
    public static PluginVersionInfo findLatestPluginArchive(Context context, String offlineDirPath, final String pluginPkg) {
        // An empty result comes back when the directory path or package is null or empty, the
        // listing fails, or nothing matches.
        PluginVersionInfo pluginInfo = new PluginVersionInfo();
        if (offlineDirPath == null || "".equals(offlineDirPath)) {
            return pluginInfo;
        }
        if (pluginPkg == null || "".equals(pluginPkg)) {
            return pluginInfo;
        }

        File offlineDir = new File(offlineDirPath);
        // Candidates are .jar or .apk names in the directory that contain pluginPkg.
        String[] archiveInfo = offlineDir.list(new PluginFileFilter(
                pluginPkg));
        if (archiveInfo == null || archiveInfo.length <= 0) {
            return pluginInfo;
        }
        int versionCode = 0;
        for (String info : archiveInfo) {
            // The directory path and name are joined without a separator, so offlineDirPath is
            // expected to end with one.
            int tmpVersionCode = getPluginVersionCode(context, new StringBuilder(
                    offlineDirPath).append(info).toString());
            // Strict greater-than keeps the first of equal versions in File.list order, which is
            // unspecified, and never picks an unreadable archive with version 0. For example,
            // versions 3, 5, 5 pick the first 5.
            if (tmpVersionCode > versionCode) {
                versionCode = tmpVersionCode;
                pluginInfo.versionCode = versionCode;
                pluginInfo.fileName = info;
            }
        }
        return pluginInfo;
    }

    public static String getPluginVersionName(Context context, String pluginPath) {
        // Parses an APK that need not be installed; an unparsable file gives an empty string.
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(pluginPath,
                PackageManager.GET_ACTIVITIES);
        if (packageInfo == null) {
            return "";
        }
        return packageInfo.versionName;
    }

    public static int getPluginVersionCode(Context context, String pluginPath) {
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(pluginPath,
                PackageManager.GET_ACTIVITIES);
        // 0 marks an unreadable archive and compares as lower than any positive version code.
        if (packageInfo == null) {
            return 0;
        }
        return packageInfo.versionCode;
    }

    public static int getVersionCodeByName(Context context, String directoryPath, String fullFileName) {
        // Joins directoryPath and fullFileName without a separator before reading the version
        // code.
        return getPluginVersionCode(context, new StringBuilder(String.valueOf(directoryPath)).append(
                fullFileName).toString());
    }

}
