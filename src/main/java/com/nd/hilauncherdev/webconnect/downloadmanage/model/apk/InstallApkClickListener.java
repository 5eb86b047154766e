/*
 * Dialog button listener that forces installation of one APK file; ApkInstallHandler offers it
 * when the archive check failed but the user chooses to install anyway.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.apk;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ApkInstaller;

import java.io.File;

/**
 * 强制安装
 */
final class InstallApkClickListener implements
        DialogInterface.OnClickListener {
	
    private final File file;
    
    private final Context context;
    
    InstallApkClickListener(ApkInstallHandler handler,
            Context context, File file) {
        this.context = context;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The file goes to the system installer without any further validation.
        ApkInstaller.installApk(context, file);
    }
}
