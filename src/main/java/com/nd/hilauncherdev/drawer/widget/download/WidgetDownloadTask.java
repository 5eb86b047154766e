/*
 * Download listener for one widget plugin archive that mirrors each download event onto whichever
 * list adapter and views are bound to it. The progress, update, start, failure and completion
 * callbacks call the base class handler and then refreshViews; the one exception is a start
 * rejected for lack of an SD card, which does neither. refreshViews posts one refresher runnable
 * per non-null bound view to a Handler, so the views change on the Handler's thread after the
 * callback has returned. On completion the archive at directory plus fileName is checked, and an
 * invalid one raises a toast only after enableErrorToast has been called.
 */
package com.nd.hilauncherdev.drawer.widget.download;

import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.PackageInstallHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.notification.DownloadEventListener;

import java.io.File;

/**
 * 小部件插件下载任务
 * <p/>
 * 下载状态变化时刷新绑定的列表和控件
 */
public final class WidgetDownloadTask extends DownloadEventListener {

    /**
     * 下载完成后，安装软件
     */
    private boolean openAfterDownload = false;

    /**
     * 是否显示错误消息
     */
    private boolean showErrorToast = false;

    /**
     * The adapter and views are package-private so the posted refresher runnables can read them;
     * refreshViews skips any that are left null.
     */
    BaseAdapter listAdapter;
    Button actionButton;
    ProgressBar progressBar;
    TextView statusText;

    /**
     * new Handler() binds to the Looper of the thread that constructs the task, so that thread
     * must have a Looper, such as the main thread, for the posted view updates to run.
     */
    private Handler handler = new Handler();
    String packageName;

    /**
     * With this constructor packageName stays null, and ButtonTextUpdater passes that null on to
     * findCachedApk.
     */
    public WidgetDownloadTask(String url, String path, String storeFileName, String fileName) {
        super(ContextHolder.getAppContext(), url, path, storeFileName, fileName);

    }

    public WidgetDownloadTask(String url, String path, String storeFileName, String fileName, String packageName) {
        super(ContextHolder.getAppContext(), url, path, storeFileName, fileName);
        this.packageName = packageName;
    }

    public final void enableErrorToast() {
        showErrorToast = true;
    }

    public final void setListAdapter(BaseAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    @Override
    protected final void onProgressUpdate(String title, String description, int progress, long downloadSize,
                                          long totalSize) {
        super.onProgressUpdate(title, description, progress, downloadSize, totalSize);

        refreshViews();
    }

    @Override
    protected final void onDownloadUpdate(String title, String description, long downloadSize, long totalSize,
                                          int speed) {
        super.onDownloadUpdate(title, description, downloadSize, totalSize, speed);

        refreshViews();
    }

    @Override
    protected final void onDownloadComplete(String title, String description, String filePath, long totalSize) {
        super.onDownloadComplete(title, description, filePath, totalSize);
        // The tracker is cleared and then given only this completion's description and file path.
        super.downloadTracker.reset();
        super.downloadTracker.record(description, filePath);

        refreshViews();
        if (!PackageInstallHelper.isArchiveValid(this.context,
                new StringBuilder(String.valueOf(this.directory)).append(this.fileName).toString())) {
            if (this.showErrorToast) {
                Toast.makeText(this.context, this.context.getString(R.string.drawer_widget_download_invalid), Toast.LENGTH_SHORT).show();
            }
        } else if (this.openAfterDownload) {
            ApkInstaller.installApk(this.context, new File(filePath));
        }
    }

    @Override
    protected final void onDownloadStarted(String title, String description, long totalSize, int speed) {

        // Without an SD card the start is rejected before super is called, so neither the base
        // class nor the bound views see the start event.
        if (!DeviceUtils.isSdCardAvailable()) {
            Toast.makeText(this.context, this.context.getResources().getString(R.string.drawer_widget_download_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        super.onDownloadStarted(title, description, totalSize, speed);

        refreshViews();
    }

    @Override
    protected final void onDownloadFailed(String title, String description) {
        super.onDownloadFailed(title, description);

        if (this.statusText != null) {
            // The text is blanked at once on the callback's thread, while the refresh below runs
            // later on the Handler.
            this.statusText.setText("");
        }
        refreshViews();
    }

    private void refreshViews() {
        if (this.listAdapter != null) this.handler.post(new AdapterRefresher(this));
        if (this.actionButton != null) this.handler.post(new ButtonTextUpdater(this));
        if (this.progressBar != null) this.handler.post(new ProgressRefresher(this));
        if (this.statusText != null) this.handler.post(new TitleRefresher(this));
    }
}
