/*
 * Builds a fresh list with the asset templates first and the saved ones after, then hands it to
 * the UI thread, where ApplyTemplatesRunnable replaces the activity's list.
 */
package com.nd.hilauncherdev.widget.variety;

import java.util.ArrayList;

final class LoadTemplatesRunnable implements Runnable {
    final VarietyTemplatesActivity activity;

    LoadTemplatesRunnable(VarietyTemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList templates = new ArrayList();
        VarietyTemplatesActivity.addAssetTemplates(templates);
        VarietyTemplatesActivity.addSavedTemplates(templates);
        this.activity.runOnUiThread(new ApplyTemplatesRunnable(this, templates));
    }
}
