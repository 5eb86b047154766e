/*
 * Calls refreshApps on the given manager with the given context, so the list loads off the thread
 * that built the manager.
 */
package com.nd.hilauncherdev.recommend.newrecommend;

import android.content.Context;

final class RefreshAppsTask implements Runnable {

    final RecommendAppManager manager;
    private final Context context;

    RefreshAppsTask(RecommendAppManager manager1, Context context1) {
        manager = manager1;
        context = context1;
    }

    public void run() {
        manager.refreshApps(context);
    }
}
