/*
 * Runnable that passes its context and URL to DownloadUtil.downloadUrl when run, so the download
 * happens on whatever thread executes it.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

final class UrlLoadTask implements Runnable {
    private final Context context;
    private final String url;

    UrlLoadTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        DownloadUtil.downloadUrl(context, url);
    }
}
