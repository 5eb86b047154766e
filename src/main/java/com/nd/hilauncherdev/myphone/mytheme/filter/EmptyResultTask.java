package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.view.View;
import android.widget.Toast;

import com.baidu.android.launcher.R;

/** No (more) filters: the loading views go and the list says so. */
final class EmptyResultTask implements Runnable {

    final FilterWallPaperActivity activity;

    EmptyResultTask(FilterWallPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.no_data_to_show, Toast.LENGTH_SHORT).show();
    }
}
