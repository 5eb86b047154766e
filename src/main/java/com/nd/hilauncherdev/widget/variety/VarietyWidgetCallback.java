/*
 * Routes widget events to this widget's layout. Most callbacks act only when the event's id
 * matches itemInfo.id, and they do nothing while itemInfo is null.
 */
package com.nd.hilauncherdev.widget.variety;

import java.util.List;

final class VarietyWidgetCallback implements VarietyWidgetListener {
    final VarietyWidget widget;

    VarietyWidgetCallback(VarietyWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onPageLoaded(int id) {
        if (this.widget.itemInfo != null && this.widget.itemInfo.id == id) {
            this.widget.layout.enterEditMode();
        }
    }

    @Override
    public final void onHolesLoaded(int id, int result, List holes, int position) {
        // Holes are filled only when result is -1; any other result is ignored.
        if (this.widget.itemInfo != null && this.widget.itemInfo.id == id && result == -1) {
            this.widget.layout.fillApps(position, holes);
        }
    }

    @Override
    public final void onNameChanged(int id, String name) {
        if (this.widget.itemInfo != null && this.widget.itemInfo.id == id) {
            this.widget.layout.setFilter(name);
        }
    }

    /**
     * There is no id filter here, so every widget receiving this call passes any non-empty URI to
     * its layout's removeByUri.
     */
    @Override
    public final void onTextSubmitted(String URI) {
        if (URI != null && !URI.equals("")) {
            this.widget.layout.removeByUri(URI);
        }
    }

    @Override
    public final boolean canAddTemplate(Template template) {
        return this.widget.layout.matches(template);
    }

    @Override
    public final void onItemUpdated(int id) {
        // Unlike the other callbacks, this one compares widgetId rather than id.
        if (this.widget.itemInfo != null && this.widget.itemInfo.widgetId == id) {
            this.widget.layout.exitEditMode();
        }
    }
}
