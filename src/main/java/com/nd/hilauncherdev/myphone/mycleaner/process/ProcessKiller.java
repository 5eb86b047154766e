/*
 * Ends other apps' processes in two ways: through the ActivityManager for a package, or through a
 * shell script passed to RootUtils.execCommands that runs the bundled nd.jar with app_process. A
 * single shared instance holds the application context, so the first context given to getInstance
 * is kept for the lifetime of the process. The shell path relies on AssetFileUtils to keep a copy
 * of nd.jar in the app's files directory.
 */
package com.nd.hilauncherdev.myphone.mycleaner.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.hilauncherdev.kitset.util.RootUtils;

import java.io.File;

/**
 * 结束应用
 */
public final class ProcessKiller {
    private int cachedPid = -1;
    private Context context;
    private ActivityManager activityManager;
    private PackageManager packageManager;
    private static ProcessKiller instance;

    private ProcessKiller(Context context) {
        this.context = context;
        packageManager = context.getApplicationContext().getPackageManager();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * 获取实例
     */
    public static ProcessKiller getInstance(Context context) {
        // Not synchronized; the first caller's application context is kept, and later contexts are
        // ignored.
        if (instance == null) {
            instance = new ProcessKiller(context.getApplicationContext());
        }
        return instance;
    }

    /*
     * 在ROOT情况下执行kill进程
     */
    public final void killProcessViaShell(String pid) {
        Process process = null;
        try {
            Context ctx = context;
            //1.把nd.jar复制到/data/data/<包名>/files/目录下
            File ndFile = new File(AssetFileUtils.getDataDir(ctx) + "/files/nd.jar");
            // The files directory is created first because copyAssetToData opens the target
            // without creating folders; an existing copy is replaced when its size differs from
            // the asset.
            if (!ndFile.exists()) {
                File file = new File(AssetFileUtils.getDataDir(ctx) + "/files");
                if (!file.exists()) {
                    file.mkdir();
                }

                AssetFileUtils.copyAssetToData(ctx, "nd.jar");
            } else {
                if (!AssetFileUtils.isSameAsAsset(ctx, ndFile, "nd.jar")) {
                    AssetFileUtils.copyAssetToData(ctx, "nd.jar");
                }
            }

            // 参数加引号,防止被shell解释
            String quotedPid = "'" + String.valueOf(pid).replace("'", "'\\''") + "'";

            //2.将CLASSPATH下路径指定为nd.jar下的路径中,并以app_process启动nd.jar
            process = RootUtils.execCommands(
                    "export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n",
                    "export CLASSPATH=" + AssetFileUtils.getDataDir(context) + "/files/nd.jar\n",
                    "exec /system/bin/app_process /system/bin com.nd.jar.Nd " + "kill " + quotedPid + "\n",
                    "exit\n");

            if (process == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The returned process is destroyed as soon as the call returns, and errors from
            // destroy are ignored.
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 结束后台进程
     */
    public final void killBackgroundProcess(String packageName) {
        if (packageName != null && !packageName.equals("")) {
            if (activityManager != null) {
                // API levels below 8 use restartPackage, and later ones use
                // killBackgroundProcesses; a null or empty name does nothing.
                if (Build.VERSION.SDK_INT < 8) {
                    activityManager.restartPackage(packageName);
                } else {
                    activityManager.killBackgroundProcesses(packageName);
                }
            }
        }
    }
}
