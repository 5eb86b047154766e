package com.nd.hilauncherdev.myphone.common;

import android.content.Context;

/** Version of a plugin package file. */
public final class ApkUtil {
    private ApkUtil() {
    }

    /** The version code of the package file at path (0 when it can't be read). */
    public static int getAssetVersionCode(Context context, String path) {
        return PluginStateChecker.getPluginVersionCode(context, path);
    }
}
