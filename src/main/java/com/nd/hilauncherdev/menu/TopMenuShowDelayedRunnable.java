/*
 * Makes four views of the parent runnable's menu visible in one pass: top panel, apps container,
 * animated panel and extra panel. Each is set to VISIBLE directly, with no animation applied here.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

final class TopMenuShowDelayedRunnable implements Runnable {
    final TopMenuShowRunnable parent;

    TopMenuShowDelayedRunnable(TopMenuShowRunnable topMenuShowRunnable) {
        parent = topMenuShowRunnable;
    }

    @Override
    public final void run() {
        parent.menu.topPanel.setVisibility(View.VISIBLE);
        parent.menu.appsContainer.setVisibility(View.VISIBLE);
        parent.menu.animatedPanel.setVisibility(View.VISIBLE);
        parent.menu.extraPanel.setVisibility(View.VISIBLE);
    }
}
