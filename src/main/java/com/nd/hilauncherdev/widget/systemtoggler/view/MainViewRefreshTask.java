/*
 * Runnable that calls SystemSwitchMainView.access$1400 on its owner once for each value in the
 * owner's screenLocation array, in array order.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

final class MainViewRefreshTask implements Runnable {
    final SystemSwitchMainView owner;

    MainViewRefreshTask(SystemSwitchMainView toggleView) {
        this.owner = toggleView;
    }

    @Override
    public final void run() {
        for (int i : owner.screenLocation) {
            SystemSwitchMainView.access$1400(owner, i);
        }
    }

}
