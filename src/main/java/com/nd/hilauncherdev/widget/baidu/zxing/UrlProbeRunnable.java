/*
 * Probes the scanned URL over HTTP on a worker thread to learn the final URL after redirects and
 * the content length. If the last path segment contains ".apk", it hands an AppInfo to
 * DownloadPaths and opens the download manager screen. Otherwise it opens the URL in a browser or
 * dismisses the progress dialog, depending on openInBrowser. A failed probe posts a toast to the
 * UI thread.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.apps.DownloadPaths;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

final class UrlProbeRunnable implements Runnable {
    final DownloadRunnable task;
    private final String url;
    private final boolean openInBrowser;

    UrlProbeRunnable(final DownloadRunnable task, final String url, final boolean openInBrowser) {
        this.task = task;
        this.url = url;
        this.openInBrowser = openInBrowser;
    }

    @Override
    public final void run() {
        HttpURLConnection con = null;
        String fileName = null;
        float size = 0;
        try {
            URL turl = new URL(url);
            con = (HttpURLConnection) turl.openConnection();
            con.setConnectTimeout(5000);
            con.connect();
            // Reading the response code forces the request, so getURL reflects any redirects that
            // HttpURLConnection followed.
            con.getResponseCode();
            String resultUrl = con.getURL().toString();
            // Bytes converted to MB, so 5,242,880 bytes gives 5.0.
            size = con.getContentLength();
            size = size / (1024 * 1024);
            // Everything after the last '/', query included: ".../a.apk?v=1" gives "a.apk?v=1",
            // which still passes the ".apk" test below.
            fileName = resultUrl.substring(resultUrl.lastIndexOf("/") + 1);
        } catch (Exception e) {
            Log.e("CaptureResultActivity", e.toString());
            // fileName stays null after a failure, so once the toast is posted the non-APK branch
            // runs as well.
            task.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(task.activity.getApplicationContext(),
                            task.activity.getResources().getString(R.string.reminder_fail_gen_download_link), Toast.LENGTH_LONG).show();
                }
            });
        } finally {
            if (con != null) {
                try {
                    con.disconnect();
                } catch (Exception e) {
                    Log.e("CaptureResultActivity", e.toString());
                }
            }
        }
        if (fileName != null && fileName.toLowerCase().contains(".apk")) {
            AppInfo appInfo = new AppInfo();
            appInfo.setFileName(fileName);
            appInfo.setTitle(fileName);
            appInfo.setVersion("");
            // A size of 0 gives an empty string. "#.00" prints 2.5 as "2.50" and 0.5 as ".50",
            // with no leading zero.
            appInfo.setSize(size == 0 ? "" : (new DecimalFormat("#.00")).format(size) + "");
            appInfo.setDescription("");
            // Both download and source URL are the scanned URL, not the redirected one used for
            // the file name.
            appInfo.setDownloadUrl(url);
            appInfo.setSourceUrl(url);
            DownloadPaths.startDownload(task.activity, appInfo);

            Intent intent = new Intent("com.nd.android.pandahome2.downloadmanager.SHOW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Opens the download manager screen through its action string with SHOW_TYPE 0, as a
            // new task.
            intent.putExtra("SHOW_TYPE", 0);
            task.activity.startActivity(intent);
            task.activity.finish();
        } else {
            // openInBrowser is true from the result button and false from the automatic probe in
            // onCreate, where the activity stays open with the dialog dismissed.
            if (openInBrowser) {
                task.activity.openUri(url);
                task.activity.finish();
            } else {
                if (task.activity.progressDialog != null) {
                    task.activity.progressDialog.dismiss();
                }
            }
        }
    }
}
