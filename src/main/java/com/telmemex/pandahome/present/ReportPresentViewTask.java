/*
 * Posted by CoinFetchTask for any non-null reward result; it calls LauncherPrefs.reportPresentView
 * after getInstance.
 */
package com.telmemex.pandahome.present;

import com.nd.hilauncherdev.kitset.store.LauncherPrefs;

final class ReportPresentViewTask implements Runnable {
    final CoinFetchTask task;

    ReportPresentViewTask(CoinFetchTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        LauncherPrefs.getInstance();
        LauncherPrefs.reportPresentView();
    }
}
