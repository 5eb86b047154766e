/*
 * Routes VarietyCallback events to one widget's layout. Three callbacks (page list, name change,
 * load finished) act only when the event id equals the widget's appWidgetId. Refresh requests
 * compare against the widget's screen value instead. Item selection has no id check, and
 * shouldHandle only asks the layout.
 */
package com.nd.hilauncherdev.widget.variety;

import java.util.List;

final class VarietyWidgetListener implements VarietyCallback {
    final VarietyWidget widget;

    VarietyWidgetListener(VarietyWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onPageListLoaded(int msgWidgetId, int flag, List urls, int totalSize) {
        // A widget without itemInfo ignores every id-checked event, and page lists are applied
        // only for flag -1; other flags are dropped even for the matching widget.
        if (widget.itemInfo != null && widget.itemInfo.appWidgetId == msgWidgetId && flag == -1) {
            widget.layout.fillHoles(totalSize, urls);
        }
    }

    @Override
    public final void onNameChanged(int msgWidgetId, String newName) {
        if (widget.itemInfo != null && widget.itemInfo.appWidgetId == msgWidgetId) {
            widget.layout.updateQuery(newName);
        }
    }

    @Override
    public final void onLoadFinished(int msgWidgetId) {
        if (widget.itemInfo != null && widget.itemInfo.appWidgetId == msgWidgetId) {
            widget.layout.enterEditMode();
        }
    }

    @Override
    public final void onRefreshRequested(int templateWidgetId) {
        // The incoming id is compared with itemInfo.screen, not appWidgetId, so only a widget
        // whose screen value equals it leaves edit mode.
        if (widget.itemInfo != null && widget.itemInfo.screen == templateWidgetId) {
            widget.layout.exitEditMode();
        }
    }

    @Override
    public final void onItemSelected(String templateId) {
        // The apps of an uninstalled package leave the widget; null or empty names are ignored.
        if (templateId != null && !templateId.equals("")) {
            // Any widget given this listener filters its layout by a non-empty id, whatever its
            // own appWidgetId.
            widget.layout.filterByText(templateId);
        }
    }

    @Override
    public final boolean shouldHandle(Template template) {
        return widget.layout.matchesTemplate(template);
    }
}
