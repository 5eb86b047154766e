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
        // No template given (the widget is loaded again): its template and holes are read from the
        // store; a template given by the style picker is stored for this new widget.
        if (this.layout.query == null) {
            this.layout.query = this.layout.dao.getTemplateIden(this.layout.itemInfo.appWidgetId);
            this.layout.templateItem.holes = this.layout.dao.loadHoles(this.layout.itemInfo.appWidgetId);
        } else {
            this.layout.dao.insertWidget(this.layout.itemInfo.appWidgetId, this.layout.query);
        }
        // With no stored holes, fresh holes are parsed from the template and saved, so the next
        // load finds them.
        if (this.layout.templateItem.holes == null || this.layout.templateItem.holes.size() <= 0) {
            TemplateStore.readTemplateInfo(this.layout.query, this.layout.templateItem, true);
            this.layout.dao.saveHoles(this.layout.itemInfo.appWidgetId, this.layout.templateItem.holes);
        } else {
            TemplateStore.readTemplateInfo(this.layout.query, this.layout.templateItem, false);
        }
        // The rebuild is posted so it runs on the layout's thread, not on this one.
        this.layout.post(new PostLoadRunnable(this));
    }
}
