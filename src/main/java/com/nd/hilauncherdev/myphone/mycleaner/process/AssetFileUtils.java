/*
 * Copies a bundled asset into the app's private files directory and checks whether an existing
 * copy matches it, building every path from getDataDir. ProcessKiller uses them together: it
 * creates the files directory, then copies the asset when it is missing or when isSameAsAsset
 * reports a different size.
 */
package com.nd.hilauncherdev.myphone.mycleaner.process;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * assets工具类
 */
public final class AssetFileUtils {
    // 复制文件
    public static void copyAssetToData(Context context, String assetFile) {
        try {
            Context ctx = context.getApplicationContext();
            InputStream in = ctx.getAssets().open(assetFile);
            // The target is <data dir>/files/<assetFile>, and no folders are created here, so the
            // directory must already exist; any failure is only printed and leaves no result for
            // the caller.
            OutputStream out = new FileOutputStream(getDataDir(context) + "/files/" + assetFile);
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns zero or -1.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSameAsAsset(Context context, File dataFile, String asset) {
        boolean ret = false;
        try {
            InputStream in = new FileInputStream(dataFile);
            int dataFileSize = in.available();
            in.close();
            Context ctx = context.getApplicationContext();
            InputStream asseteIn = ctx.getAssets().open(asset);
            int assetFileSize = asseteIn.available();
            asseteIn.close();
            // Only the byte counts reported by available() are compared, not the contents; any I/O
            // failure leaves the result false.
            if (dataFileSize == assetFileSize) {
                ret = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getDataDir(Context context) {
        // A null context gives an empty string, so derived paths then start at "/files/...".
        if (context == null) {
            return "";
        } else {
            return Environment.getDataDirectory() + "/data/" + context.getPackageName();
        }
    }
}
