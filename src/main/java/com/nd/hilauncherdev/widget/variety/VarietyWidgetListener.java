package com.nd.hilauncherdev.widget.variety;

import java.util.List;

final class VarietyWidgetListener implements VarietyCallback {
    final VarietyWidget widget;

    VarietyWidgetListener(VarietyWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onPageListLoaded(int msgWidgetId, int flag, List urls, int totalSize) {
        // Events for other widget ids are ignored; page lists apply only when flag is -1.
        if (widget.itemInfo != null && widget.itemInfo.widgetId == msgWidgetId && flag == -1) {
            widget.layout.setPages(totalSize, urls);
        }
    }

    @Override
    public final void onNameChanged(int msgWidgetId, String newName) {
        if (widget.itemInfo != null && widget.itemInfo.widgetId == msgWidgetId) {
            widget.layout.setName(newName);
        }
    }

    @Override
    public final void onLoadFinished(int msgWidgetId) {
        if (widget.itemInfo != null && widget.itemInfo.widgetId == msgWidgetId) {
            widget.layout.loadFinished();
        }
    }

    @Override
    public final void onRefreshRequested(int templateWidgetId) {
        if (widget.itemInfo != null && widget.itemInfo.templateWidgetId == templateWidgetId) {
            widget.layout.refresh();
        }
    }

    @Override
    public final void onItemSelected(String templateId) {
        // Null or empty template ids are ignored so no selection is attempted.
        if (templateId != null && !templateId.equals("")) {
            widget.layout.selectItem(templateId);
        }
    }

    @Override
    public final boolean shouldHandle(TemplateItem template) {
        return widget.layout.handleTemplate(template);
    }
}
