/*
 * Downloads an APK from the URL into the target file on the calling thread, then posts an
 * ApkInstallCallback to the activity's handler so the install and progress-view changes run on the
 * handler's thread.
 */
package com.nd.weather.widget.UI;

import com.nd.calendar.common.net.NetworkUtils;
import com.nd.calendar.util.FileUtils;

import java.io.File;

final class ApkInstallTask implements Runnable {
    final UICalendarGuideAty activity;
    private final String url;
    private final File targetFile;
    
    ApkInstallTask(UICalendarGuideAty activity, String url, File targetFile) {
        this.activity = activity;
        this.url = url;
        this.targetFile = targetFile;
    }
    
    /** {@inheritDoc} */
    @Override
    public final void run() {
        try {
            boolean downloaded = NetworkUtils.downloadFile(activity, url, targetFile.getAbsolutePath());
            activity.handler.post(new ApkInstallCallback(this, downloaded, targetFile));
        } catch (Exception e) {
            // A thrown exception deletes the target file, and no callback is posted on this path.
            FileUtils.deleteFile(targetFile);
        }
    }
}
