/*
 * Redraws the activity's preview view, reached through the owning InvalidateHandler, then asks the
 * activity to refresh its preview.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

final class InvalidateRunnable
        implements Runnable {
    final InvalidateHandler host;

    InvalidateRunnable(InvalidateHandler invalidateHandler) {
        this.host = invalidateHandler;
    }

    @Override
    public final void run() {
        this.host.activity.previewView.invalidate();
        this.host.activity.refreshPreview();
    }
}
