package com.nd.hilauncherdev.launcher.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

/**
 * Holds the view of a widget that a plugin package provides, on a home screen. A long press on
 * the widget is taken from it and goes to the container's long-click listener (the workspace's
 * drag), like LauncherAppWidgetHostView does for system widgets.
 */
public class PandaWidgetViewContainer extends FrameLayout {

    private final View widgetView;
    private String pluginPackageName;
    private ScreenViewGroup workspace;
    private PandaLongPressRunnable longPressChecker;
    /** Set once a long press was performed: the next touch event is taken from the widget. */
    boolean suppressTouch;

    public PandaWidgetViewContainer(Context context, View widgetView) {
        super(context);
        this.widgetView = widgetView;
        if (widgetView != null) {
            addView(widgetView);
        }
    }

    /** Lets the widget fill the container. */
    public void setupContainer() {
        if (widgetView != null) {
            widgetView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void setPluginPackageName(String packageName) {
        pluginPackageName = packageName;
    }

    /** The package of the plugin that provides the widget. */
    public String getWidgetPackageName() {
        return pluginPackageName;
    }

    public String getPackageName() {
        return pluginPackageName;
    }

    public View getWidgetView() {
        return widgetView;
    }

    public void setWorkspace(ScreenViewGroup workspace) {
        this.workspace = workspace;
    }

    public ScreenViewGroup getWorkspace() {
        return workspace;
    }

    final int windowAttachCount() {
        return getWindowAttachCount();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (suppressTouch) {
            suppressTouch = false;
            return true;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (longPressChecker == null) {
                longPressChecker = new PandaLongPressRunnable(this);
            }
            longPressChecker.recordWindowAttach();
            postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout());
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            suppressTouch = false;
            if (longPressChecker != null) {
                removeCallbacks(longPressChecker);
            }
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        suppressTouch = false;
        if (longPressChecker != null) {
            removeCallbacks(longPressChecker);
        }
    }
}
