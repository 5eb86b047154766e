/*
 * Swaps in the template list built by LoadTemplatesRunnable, which posts this through
 * runOnUiThread, so the activity's list and adapter change only on the UI thread.
 */
package com.nd.hilauncherdev.widget.variety;

import java.util.List;

final class ApplyTemplatesRunnable implements Runnable {
    final LoadTemplatesRunnable loader;
    private final List templates;

    ApplyTemplatesRunnable(LoadTemplatesRunnable loader, List templates) {
        this.loader = loader;
        this.templates = templates;
    }

    @Override
    public final void run() {
        this.loader.activity.templates = this.templates;
        this.loader.activity.adapter.setItems(this.loader.activity.templates);
    }
}
