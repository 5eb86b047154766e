/*
 * Sends an empty message with what 0 to the personal center view's handler when run.
 */
package com.nd.hilauncherdev.menu.personal;

final class InitialRefreshRunnable implements Runnable {

    final PersonalCenterView view;

    InitialRefreshRunnable(PersonalCenterView callback) {
        this.view = callback;
    }

    @Override
    public final void run() {
        view.handler.sendEmptyMessage(0);
    }
}
