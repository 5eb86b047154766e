package com.nd.hilauncherdev.launcher.support;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;

import com.nd.hilauncherdev.launcher.view.LauncherAppWidgetHostView;

/**
 * App widget host that creates launcher-specific host views.
 */
public final class LauncherAppWidgetHost extends AppWidgetHost {
    public LauncherAppWidgetHost(Context context) {
        // 1024 is the host id passed to AppWidgetHost.
        super(context, 1024);
    }

    /** 1 while the drawer covers the home screen: its widgets stop updating until it hides (0). */
    public final void setDrawerState(int state) {
        if (state == 1) {
            stopListening();
        } else {
            startListening();
        }
    }

    /** A widget is dragged from the drawer to the home screen: updates resume for the drop. */
    public final void prepareWidget(WidgetInfo info) {
        startListening();
    }

    @Override
    protected final AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        // Every widget gets the launcher's own host view type.
        return new LauncherAppWidgetHostView(context);
    }
}
