/*
 * Shows a download progress dialog and starts a DownloadThread for the 'URL' and 'NAME' intent
 * extras. It registers the thread in DownloadRegistry under the URL so the cancel button's
 * listener can reach it. The thread reports back through a WaitForDownloadHandler built on this
 * activity.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

/**
 * 等待下载界面
 */
public class WaitForDownloadDialog extends Activity {
    String url = null;
    String name = null;
    private TextView titleView = null;
    ProgressBar progressBar = null;
    TextView sizeView = null;
    private TextView statusView = null;
    private Button cancelButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog_waitfor_download);
        url = getIntent().getStringExtra("URL");
        name = getIntent().getStringExtra("NAME");
        titleView = (TextView) findViewById(R.id.download_name);
        titleView.setText(name);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setProgress(0);
        statusView = (TextView) findViewById(R.id.status);
        statusView.setTextColor(Color.BLUE);
        sizeView = (TextView) findViewById(R.id.progress_size);
        sizeView.setText("0 / 0");
        cancelButton = (Button) findViewById(R.id.wait_for_download_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        ActivityLauncher.applyWindowStyle(this);

        // handler is a field initializer, so it is set when the instance is built, before onCreate
        // runs.
        DownloadThread downloadThread = new DownloadThread(handler, url, name);
        downloadThread.start();

        // Registered after start. A null URL is not registered at all, because register ignores
        // null keys.
        DownloadRegistry.getInstance().register(url, downloadThread);

    }

    private Handler handler = new WaitForDownloadHandler(this);

}
