package com.nd.hilauncherdev.app;

import android.view.View;
import android.widget.TextView;

/**
 * A recommended app's download button: installs the downloaded apk or starts the download.
 */
final class DownloadButtonClickListener implements View.OnClickListener {
    final ResolveListAdapter adapter;
    private final ResolveItem item;
    private final TextView stateText;

    DownloadButtonClickListener(ResolveListAdapter adapter, ResolveItem item, TextView stateText) {
        this.adapter = adapter;
        this.item = item;
        this.stateText = stateText;
    }

    @Override
    public void onClick(View v) {
        adapter.installOrDownload(item, stateText);
    }
}
