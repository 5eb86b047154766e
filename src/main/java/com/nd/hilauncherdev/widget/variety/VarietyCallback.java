package com.nd.hilauncherdev.widget.variety;

import java.util.List;

/**
 * What VarietyWidget's static notifications tell each variety widget on screen.
 */
interface VarietyCallback {
    void onPageListLoaded(int appWidgetId, int resultCode, List apps, int holeIndex);

    void onNameChanged(int appWidgetId, String templateIden);

    void onLoadFinished(int appWidgetId);

    void onRefreshRequested(int screen);

    void onItemSelected(String packageName);

    boolean shouldHandle(Template template);
}
