/*
 * Starts an app from a related-item entry, or offers to download it. launchOrPrompt opens an
 * installed package, preferring the intent URI in attr. Otherwise it shows a confirmation dialog
 * whose confirm button (DownloadConfirmListener) calls startDownload. startDownload then hands a
 * DownloadServiceStarter to a background executor. The download directory constant is shared with
 * that starter.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.navigation.inapp.RelatedItem;
import com.nd.hilauncherdev.net.EventStat;

import java.text.DecimalFormat;

public final class AppDownloader {
    /**
     * Ends with a slash: DownloadServiceStarter sends it as the savedDir extra, beside a separate
     * savedName.
     */
    static final String WIFI_DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/PandaHome2/WifiDownload/";

    public static void startDownload(Context context, RelatedItem item) {
        ExecutorPools.executeCached(new DownloadServiceStarter(item, context));
    }

    public static void launchOrPrompt(Context context, RelatedItem item, String attr, String name) {
        if (context == null || item == null || attr == null) {
            return;
        }
        if (PackageUtil.isPackageInstalled(context, item.packageName)) {
            // This one package ignores attr and is opened through its launcher intent.
            if ("com.funshion.video.mobile".equals(item.packageName)) {
                Intent launchIntent = PackageUtil.getLaunchIntentForPackage(context, item.packageName);
                if (launchIntent != null) {
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                }
            } else {
                try {
                    Intent packagerIntent = Intent.parseUri(attr, 0);
                    // Clearing the selector and pinning the package below keep the parsed intent
                    // from resolving outside item.packageName. A component naming another package
                    // is rejected by the throw, which lands in the catch fallback.
                    packagerIntent.setSelector(null);
                    ComponentName component = packagerIntent.getComponent();
                    if (component != null && !item.packageName.equals(component.getPackageName())) {
                        throw new IllegalArgumentException("Intent component does not belong to " + item.packageName);
                    }
                    packagerIntent.setPackage(item.packageName);
                    // setFlags replaces any flags carried in the URI; NEW_TASK is needed when
                    // context is not an Activity.
                    packagerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(packagerIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure (bad URI, foreign component, no matching activity) falls back to
                    // the package's launcher intent; if there is none, nothing opens.
                    Intent launchIntent = PackageUtil.getLaunchIntentForPackage(context, item.packageName);
                    if (launchIntent != null) {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    }
                }
            }
        } else {
            String content = String.format(context.getString(R.string.parkour_dialog_app_confirm_content), item.title, name);
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");
            // Converts bytes to megabytes with two decimals, e.g. 1,500,000 / 1024 / 1024 =
            // 1.4305, shown as "1.43"; a size of 0 gives "0.00".
            String fileSize = decimalFormat.format(item.size / 1024F / 1024F);
            String contentSub = String.format(context.getString(R.string.parkour_dialog_app_confirm_content_sub), fileSize);
            Dialog dialog = ViewFactory.createTextButtonDialog(context, context.getString(R.string.parkour_dialog_app_confirm_title), content, contentSub,
                    context.getString(R.string.common_cancel), new DownloadConfirmListener(context, item), new DismissClickListener());
            dialog.show();
            EventStat.reportEvent(context, "702");
        }
    }
}
