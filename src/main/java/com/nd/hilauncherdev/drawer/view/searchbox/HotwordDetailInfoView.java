/*
 * Shows a detail panel for one app: its title, version, size and an action button whose label
 * follows the app's download state code. Clicking the action opens the app if it is installed.
 * Otherwise the click changes the stored state and queues a start-download or pause-download task.
 * While the view is attached to a window, it registers a receiver for download-state broadcasts
 * and binds the download service; both are released on detach. onFinishInflate creates the loader
 * and the progress dialog, so showAppInfo may only be called after inflation.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

public class HotwordDetailInfoView extends LinearLayout implements View.OnClickListener {

    /**
     * Set by showAppInfo. onClick and updateDownloadState both dereference it, so it must be set
     * before the first click or state update.
     */
    com.nd.hilauncherdev.apps.AppInfo appInfo;

    Context context;
    /**
     * Non-null only while bound, because unbindDownloadService resets it.
     */
    com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection serviceConnection;
    ProgressDialog progressDialog;
    private HotwordDownloadStateReceiver downloadStateReceiver;
    HotwordDetailLoader loader;
    HotwordDetailDismissListener dismissListener;
    private ProgressBar progressBar;
    TextView titleView;
    TextView versionView;
    TextView sizeView;
    TextView hintView;
    ImageView iconView;
    private TextView actionButton;
    private LinearLayout statusGroup;
    private TextView skipButton;
    private TextView stopButton;
    private ImageView closeButton;

    public HotwordDetailInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    /**
     * Maps a download state code to the progress bar and action text. An installed app gets the
     * "open" text and no state text.
     */
    final void updateDownloadState(int state, int progress) {
        // The installed check runs first, so any state code is ignored once the package is
        // installed. An empty package name skips the check.
        if (!TextUtils.isEmpty(this.appInfo.getPackageName()) && PackageUtil.isAppInstalled(this.context, this.appInfo.getPackageName())) {
            this.actionButton.setText(R.string.search_app_open);
            return;
        }
        Resources resources = this.context.getResources();
        // Only codes 0 to 4 change the view; any other code leaves it as it is.
        switch (state) {
            case 0:
                // 0 is View.VISIBLE and 8 is View.GONE.
                if (this.progressBar.getVisibility() != 0) {
                    this.progressBar.setVisibility(0);
                }
                // Storing the progress in the model lets case 1 show the last percent. For
                // example, progress 42 shows the percent text with 42, and a later pause shows the
                // waiting text with 42.
                this.appInfo.setProgress(progress);
                this.progressBar.setProgress(progress);
                this.actionButton.setText(resources.getString(R.string.search_app_percent, Integer.valueOf(progress)));
                return;
            case 1:
                this.actionButton.setText(resources.getString(R.string.search_app_waiting, Integer.valueOf(this.appInfo.getProgress())));
                return;
            case 2:
                this.progressBar.setVisibility(8);
                this.actionButton.setText(resources.getString(R.string.search_app_invalid));
                return;
            case 3:
                this.actionButton.setText(resources.getString(R.string.search_app_wificontinue));
                return;
            case 4:
                this.actionButton.setText(resources.getString(R.string.search_app_download));
                return;
            default:
                return;
        }
    }

    /**
     * Returns the panel to its idle look: progress hidden at 0, the direct-download and skip texts
     * shown, the status group hidden, tags cleared and the hint emptied.
     */
    private void resetViews() {
        this.progressBar.setProgress(0);
        this.progressBar.setVisibility(8);
        this.actionButton.setText(this.context.getString(R.string.search_app_direct));
        this.skipButton.setText(this.context.getString(R.string.search_app_skip));
        this.actionButton.setVisibility(0);
        this.statusGroup.setVisibility(8);
        this.actionButton.setTag(null);
        this.skipButton.setTag(null);
        this.hintView.setText("");
    }

    private void bindDownloadService() {
        // The null guard means repeated attaches bind at most once until detach unbinds.
        if (this.serviceConnection == null) {
            try {
                this.serviceConnection = new com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection(this.context);
                // Flag 1 is Context.BIND_AUTO_CREATE. Unbinding nulls the connection, so a
                // later attach binds again.
                this.context.bindService(new Intent(this.context, DownloadServerService.class), this.serviceConnection, 1);
            } catch (Exception e) {
                // A failed bind is only logged, and the connection field stays set.
                e.printStackTrace();
            }
        }
    }

    private void unbindDownloadService() {
        if (this.serviceConnection != null) {
            try {
                this.context.unbindService(this.serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even if unbinding threw, so the next attach binds again.
            this.serviceConnection = null;
        }
    }

    private void registerDownloadReceiver() {
        try {
            // One receiver instance is created and reused across attach cycles; unregistering does
            // not clear the field.
            if (this.downloadStateReceiver == null) {
                this.downloadStateReceiver = new HotwordDownloadStateReceiver(this);
            }
            // Registered on every attach; onDetachedFromWindow unregisters it.
            IntentFilter intentFilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
            this.context.registerReceiver(this.downloadStateReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterDownloadReceiver() {
        try {
            if (this.downloadStateReceiver != null) {
                this.context.unregisterReceiver(this.downloadStateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        // With no listener set, dismiss has no effect.
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    public void showAppInfo(com.nd.hilauncherdev.apps.AppInfo info) {
        // The order matters: reset the views, store the model, show the spinner, start the loader,
        // then apply the state and the texts.
        resetViews();
        this.appInfo = info;
        this.progressDialog.show();
        this.loader.load();
        updateDownloadState(this.appInfo.getDownloadState(), this.appInfo.getProgress());
        this.titleView.setText(this.appInfo.getTitle());
        // String.valueOf on a String returns it as is. The label and the version are joined with
        // no separator, and the size is joined the same way.
        this.versionView.setText(String.valueOf(this.context.getString(R.string.search_app_version)) + this.appInfo.getVersion());
        this.sizeView.setText(String.valueOf(this.context.getString(R.string.search_app_size)) + this.appInfo.getSize());
    }

    public void setDismissListener(HotwordDetailDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerDownloadReceiver();
        bindDownloadService();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The action, skip and stop buttons all use this handler, and the clicked view is not
        // checked, so all three act alike.
        if (!TextUtils.isEmpty(this.appInfo.getPackageName()) && PackageUtil.isAppInstalled(this.context, this.appInfo.getPackageName())) {
            PackageUtil.startApp(this.context, this.appInfo.getPackageName());
            dismiss();
            return;
        }
        int state = this.appInfo.getDownloadState();
        Resources resources = this.context.getResources();
        switch (state) {
            // States -1, 1, 2 and 6 all start a download. The state is set to 4 before the task is
            // queued, and 4 falls to the default case, so a second click before the task changes
            // the state does nothing.
            case -1:
            case 1:
            case 2:
            case 6:
                if (TextUtils.isEmpty(this.appInfo.getDownloadUrl())) {
                    // The download URL is built from the identifier only when it is missing, so an
                    // existing URL is kept.
                    this.appInfo.setDownloadUrl(com.nd.hilauncherdev.drawer.view.searchbox.hotword.HotwordUrlBuilder.getInstance().buildDownloadUrl(this.appInfo.getIdentifier()));
                }
                this.actionButton.setText(resources.getString(R.string.search_app_download));
                this.appInfo.setDownloadState(4);
                ThreadUtil.executeQueued(new HotwordStartDownloadTask(this));
                return;
            case 0:
                // A running download (0) becomes 1. Because 1 is in the start group, the next
                // click resumes the download.
                this.appInfo.setDownloadState(1);
                this.actionButton.setText(resources.getString(R.string.search_app_waiting, Integer.valueOf(this.appInfo.getProgress())));
                ThreadUtil.executeQueued(new HotwordPauseDownloadTask(this));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors onAttachedToWindow, so each attach and detach pair registers and binds once.
        unregisterDownloadReceiver();
        unbindDownloadService();
    }

    @Override
    protected void onFinishInflate() {
        this.progressBar = (ProgressBar) findViewById(R.id.search_appinfo_progressbar);
        this.titleView = (TextView) findViewById(R.id.search_appinfo_title);
        this.versionView = (TextView) findViewById(R.id.search_appinfo_version);
        this.sizeView = (TextView) findViewById(R.id.search_appinfo_size);
        this.hintView = (TextView) findViewById(R.id.search_appinfo_hint);
        this.iconView = (ImageView) findViewById(R.id.search_appinfo_icon);
        this.actionButton = (TextView) findViewById(R.id.search_appinfo_get);
        this.actionButton.setOnClickListener(this);
        this.closeButton = (ImageView) findViewById(R.id.btn_close_detial);
        this.closeButton.setOnClickListener(new HotwordCloseClickListener(this));
        this.statusGroup = (LinearLayout) findViewById(R.id.download_status_group);
        this.skipButton = (TextView) findViewById(R.id.download_status_skip);
        this.skipButton.setOnClickListener(this);
        this.stopButton = (TextView) findViewById(R.id.download_status_stop);
        this.stopButton.setOnClickListener(this);
        this.loader = new HotwordDetailLoader(this, this);
        this.progressDialog = new ProgressDialog(this.context);
        // 0 is ProgressDialog.STYLE_SPINNER.
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setMessage(this.context.getResources().getString(R.string.phrase_waiting));
        this.progressDialog.setOnDismissListener(new HotwordDialogDismissListener(this));
        // super is called only after every child view, the loader and the dialog are set up.
        super.onFinishInflate();
    }
}
