/*
 * Runs a delayed long press on a widget host view, but only if the view is still attached, focused
 * and not reattached since recordAttachCount ran.
 */
package com.nd.hilauncherdev.launcher.view;

final class AppWidgetLongPressRunnable implements Runnable {

    final LauncherAppWidgetHostView host;
    private int attachCount;

    AppWidgetLongPressRunnable(LauncherAppWidgetHostView appwidgethostview) {
        host = appwidgethostview;
    }

    /**
     * Must be called when the press is scheduled; run compares against this snapshot.
     */
    public final void recordAttachCount() {
        attachCount = host.getWindowAttachCount();
    }

    @Override
    public final void run() {

        // A changed attach count means the press belongs to an earlier attachment, so it is
        // dropped.
        if ((host.getParent() == null || !host.hasWindowFocus()) || attachCount != host.getWindowAttachCount()) {
            return;
        }

        if (!host.longPressHandled && host.performLongClick())
            LauncherAppWidgetHostView.access$900(host);

    }
}
