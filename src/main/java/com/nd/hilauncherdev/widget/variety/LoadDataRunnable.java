package com.nd.hilauncherdev.widget.variety;

/**
 * Loads or saves the template for a grid, then posts a view rebuild.
 */
final class LoadDataRunnable implements Runnable {
    final VarietyLayout layout;

    LoadDataRunnable(VarietyLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        // A null filter means the first load, so the template and holes are read from the store;
        // otherwise the current filter is saved.
        if (this.layout.filter == null) {
            this.layout.filter = this.layout.store.loadTemplate(this.layout.gridInfo.id);
            this.layout.model.holes = this.layout.store.loadHoles(this.layout.gridInfo.id);
        } else {
            this.layout.store.saveTemplate(this.layout.gridInfo.id, this.layout.filter);
        }
        // With no stored holes, fresh holes are parsed from the template and saved, so the next
        // load finds them.
        if (this.layout.model.holes == null || this.layout.model.holes.size() <= 0) {
            TemplateStore.readTemplateInfo(this.layout.filter, this.layout.model, true);
            this.layout.store.saveHoles(this.layout.gridInfo.id, this.layout.model.holes);
        } else {
            TemplateStore.readTemplateInfo(this.layout.filter, this.layout.model, false);
        }
        // The rebuild is posted so it runs on the layout's thread, not on this one.
        this.layout.post(new PostLoadRunnable(this));
    }
}
