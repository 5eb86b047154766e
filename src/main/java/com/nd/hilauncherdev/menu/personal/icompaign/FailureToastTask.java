package com.nd.hilauncherdev.menu.personal.icompaign;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import com.baidu.android.launcher.R;

/**
 * Shows the download-failed toast on a pool thread that has its own looper.
 */
final class FailureToastTask implements Runnable {

    final ThemeDownloadTask task;

    FailureToastTask(ThemeDownloadTask themedownloadtask) {
        super();
        task = themedownloadtask;
    }

    @Override
    public final void run() {
        // Toast needs a Looper, so it is shown on the main looper and the pool thread is
        // released.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context context = task.callback.service.appContext;
                Context context1 = task.callback.service.appContext;
                Toast.makeText(context, context1.getString(R.string.compaign_theme_load_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
