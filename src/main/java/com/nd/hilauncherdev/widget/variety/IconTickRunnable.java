/*
 * Each run retries loading the view's icon while its bitmap is still null, counting the attempts
 * in retryCount, and always redraws the view.
 */
package com.nd.hilauncherdev.widget.variety;

final class IconTickRunnable implements Runnable {
    final VarietyIconView view;

    IconTickRunnable(VarietyIconView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view.bitmap == null) {
            this.view.loadIcon();
            VarietyIconView varietyIconView = this.view;
            varietyIconView.retryCount++;
        }
        this.view.invalidate();
    }
}
