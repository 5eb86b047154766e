/*
 * Runnable that asks the app's forwarding service to download an item's APK. It formats the size
 * and builds an intent whose action is the app's own package name plus ".FORWARD_SERVICE". It
 * fills that intent with the extras the service reads, starts the service and reports an event.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.navigation.inapp.RelatedItem;
import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;

import java.text.DecimalFormat;

final class DownloadServiceStarter implements Runnable {
    private final RelatedItem info;
    
    private final Context context;

    DownloadServiceStarter(RelatedItem item, Context ctx) {
        info = item;
        context = ctx;
    }

    @Override
    public final void run() {
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        // The size is sent as a string in megabytes with two decimals, matching the figure shown
        // in the prompt.
        float totalSize = (float) info.size / 1024F / 1024F;
        String size = decimalFormat.format(totalSize);

        Intent intent = new Intent(context.getPackageName() + ".FORWARD_SERVICE");
        intent.putExtra("identification", info.packageName);
        intent.putExtra("fileType", 0);
        intent.putExtra("downloadUrl", DownloadHelper.getDownloadUrl(context, info.packageName, null, 11));
        intent.putExtra("title", info.title);
        intent.putExtra("savedDir", AppDownloader.WIFI_DOWNLOAD_DIR);
        intent.putExtra("savedName", info.packageName + ".apk");
        // Empty string when the thumbnail is not yet in thumbDir.
        intent.putExtra("iconPath", ThumbnailLoader.getCachedThumbPath(info.iconUrl));
        intent.putExtra("totalSize", size);

        context.startService(intent);
        EventStat.reportEvent(context, "703");
    }
}
