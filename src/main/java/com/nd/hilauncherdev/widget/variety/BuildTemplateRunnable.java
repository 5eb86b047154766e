/*
 * Saves a user-built template (preview bitmap, holes, and the width and height recorded as its
 * resolution) through TemplateStore, then posts AddTemplateRunnable to the UI thread to show it.
 */
package com.nd.hilauncherdev.widget.variety;

import android.graphics.Bitmap;

import java.util.List;

final class BuildTemplateRunnable implements Runnable {
    final VarietyTemplatesActivity activity;
    private final Bitmap preview;
    private final List holes;
    private final int width;
    private final int height;

    BuildTemplateRunnable(VarietyTemplatesActivity activity, Bitmap bitmap, List holes, int width, int height) {
        this.activity = activity;
        this.preview = bitmap;
        this.holes = holes;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        Template temp = TemplateStore.saveTemplate(this.preview, this.holes, this.width, this.height);
        // A null template means there were no holes or the write failed, so nothing is added to
        // the list.
        if (temp != null) {
            this.activity.runOnUiThread(new AddTemplateRunnable(this, temp));
        }
    }
}
