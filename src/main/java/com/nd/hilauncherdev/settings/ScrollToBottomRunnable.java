/*
 * Moves the layout settings list's selection to its last row, which also scrolls it into view; any
 * exception raised is printed and otherwise ignored.
 */
package com.nd.hilauncherdev.settings;

final class ScrollToBottomRunnable implements Runnable {
    final LauncherLayoutSettingsActivity activity;

    ScrollToBottomRunnable(LauncherLayoutSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.getListView().setSelection(activity.getListView().getCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
