/*
 * Gathers the built-in templates and then the custom ones into one new list, and marks loading as
 * finished. It then hands the list to TemplateLoadedCallback on the activity's UI thread.
 */
package com.nd.hilauncherdev.widget.variety;

import java.util.ArrayList;

final class TemplateLoadRunnable implements Runnable {
    final VarietyTemplatesActivity activity;

    /**
     * 加载数据的地方
     */
    TemplateLoadRunnable(VarietyTemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList loadedTemplates = new ArrayList();
        VarietyTemplatesActivity.loadTemplates(loadedTemplates);
        VarietyTemplatesActivity.loadCustomTemplates(loadedTemplates);
        VarietyTemplatesActivity.finishLoading();
        this.activity.runOnUiThread(new TemplateLoadedCallback(this, loadedTemplates));
    }
}
