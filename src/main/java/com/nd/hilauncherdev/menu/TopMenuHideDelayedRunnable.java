/*
 * Runs when TopMenuHideStepRunnable posts it 350 ms later, calling TopMenu access$2900 and then
 * access$3000 on that runnable's menu.
 */
package com.nd.hilauncherdev.menu;

final class TopMenuHideDelayedRunnable implements Runnable {
    final TopMenuHideStepRunnable parent;

    TopMenuHideDelayedRunnable(TopMenuHideStepRunnable topMenuHideStepRunnable) {
        parent = topMenuHideStepRunnable;
    }

    @Override
    public final void run() {
        TopMenu.access$2900(parent.menu);

        TopMenu.access$3000(parent.menu);
    }
}
