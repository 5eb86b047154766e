/*
 * Installs packages bundled in the app's assets and inspects package archive files. Two
 * installFromAssets overloads look for a case-insensitive name match in the top-level asset
 * listing. When they find one, they show a confirm dialog whose button is wired to
 * ApkInstallClickListener or ApkInstallClickListenerAlt. The two-argument overload copies an asset
 * into the app's files directory and passes the copy to ApkInstaller.installApk. The other methods
 * ask PackageManager about installed packages or readable archives.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.framework.ViewFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PackageInstallHelper {

    public static boolean installFromAssets(Context context, String packageName, String label) {
        // Fills the dialog from string resources and inserts label into the confirmation message.
        return confirmInstallFromAssets(context, packageName, context.getText(R.string.common_tip), context.getString(R.string.panda_widget_confirm_install, label), context.getText(R.string.common_button_confirm), context.getText(R.string.common_button_cancel));
    }

    /**
     * Returns true only when the dialog was shown; a failed or null asset listing, or no matching
     * name, gives false.
     */
    private static boolean confirmInstallFromAssets(Context context, String packageName, CharSequence title, CharSequence summary, CharSequence label, CharSequence cancel) {
        boolean result = false;
        AssetManager assetManager = context.getAssets();
        String[] paths;
        try {
            // Listing "" covers only the root of the assets, so files in subfolders never match.
            paths = assetManager.list("");
            if (paths == null) {
                return result;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            return result;
        }
        boolean containedPackage = false;
        for (String path : paths) {
            if (path.equalsIgnoreCase(packageName)) {
                containedPackage = true;
                break;
            }
        }
        if (containedPackage) {
            Dialog dialog = ViewFactory.createTextButtonDialog(context, title, summary, label, cancel, new ApkInstallClickListener(context, packageName), null);
            dialog.show();
            result = true;
        }
        return result;
    }

    public static void installFromAssets(Context context, String asset) {
        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        FileOutputStream fos = null;
        // The asset name doubles as the output file name, so each call overwrites the earlier
        // copy. The copy is opened world-readable so the system installer, a separate app, can
        // read it through the file URI that ApkInstaller builds.
        String tempFile = asset;
        try {
            is = assetManager.open(asset);
            //输出到data dir下
            fos = context.openFileOutput(tempFile, Context.MODE_WORLD_READABLE);
            int len;
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy returns before installing, and the finally block still closes both
            // streams.
            return;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // getFileStreamPath resolves the same name inside the files directory that openFileOutput
        // wrote to.
        File imageFile = new File(context.getFileStreamPath(tempFile).getAbsolutePath());
        ApkInstaller.installApk(context, imageFile);
    }

    public static boolean isArchiveValid(Context context, String fileName) {
        // Names rejected by StringUtils.isEmpty give false without a PackageManager call;
        // otherwise the archive is valid when it can be parsed.
        if (StringUtils.isEmpty(fileName)) {
            return false;
        }
        PackageInfo appInfo = context.getPackageManager().getPackageArchiveInfo(
                fileName, 0);
        return appInfo != null;
    }

    public static int getArchiveVersionCode(Context context, String fileName) {
        PackageInfo appInfo = context.getPackageManager().getPackageArchiveInfo(
                fileName, PackageManager.GET_ACTIVITIES);
        // -1 stands for an archive that could not be parsed.
        return appInfo != null ? appInfo.versionCode : -1;
    }

    /**
     * Shows the install-now dialog only when the asset exists; otherwise it returns silently and
     * gives the caller no result.
     */
    public static void installFromAssets(Context context, String assReTFile, CharSequence title, CharSequence describe) {
        AssetManager assetManager = context.getAssets();
        String[] files;
        try {
            files = assetManager.list("");
            if (files == null) {
                return;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            return;
        }
        boolean flag = false;
        for (String fileName : files) {
            if (fileName.equalsIgnoreCase(assReTFile)) {
                flag = true;
                break;
            }
        }
        if (flag) {
            Dialog dialog = ViewFactory.createTextButtonDialog(context, title,
                    describe, context.getText(R.string.common_install_now),
                    context.getText(R.string.common_button_cancel),
                    new ApkInstallClickListenerAlt(context, assReTFile), null);
            dialog.show();
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            // Only whether getPackageInfo throws matters: NameNotFoundException is caught by the
            // generic handler and logged, and the method returns false.
            pm.getPackageInfo(packageName, 0);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** True when the theme package file at path can be installed (a readable package). */
    public static boolean checkApk(Context context, String path) {
        // A null path short-circuits to false; unlike isArchiveValid, an empty string still
        // reaches PackageManager.
        return path != null && context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /** Offers the user to install the package (label: its name) from the launcher's assets. */
    public static void promptInstall(Context context, String packageName, String label) {
        // Delegates to the three-argument installFromAssets and drops its result, so the caller
        // cannot tell whether a dialog appeared.
        installFromAssets(context, packageName, label);
    }
}
