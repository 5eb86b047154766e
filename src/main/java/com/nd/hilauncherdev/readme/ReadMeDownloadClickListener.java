package com.nd.hilauncherdev.readme;

import android.view.View;

/** The what's-new page's close icon: goes on to the home screen. */
final class ReadMeDownloadClickListener implements View.OnClickListener {
    private final ReadMeSlidingView view;

    ReadMeDownloadClickListener(ReadMeSlidingView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.proceed();
    }
}
