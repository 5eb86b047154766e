/*
 * Shared placeholder painter that draws nothing, so a slot in the icon's painting can be kept
 * empty.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.painter;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.IconPainter;

/**
 * 占位符样式，不画任何东西
 */
public final class PlaceholderPainter extends IconPainter {

    private static PlaceholderPainter instance;

    /**
     * Created on first use and then reused, since the painter holds no state.
     */
    public static PlaceholderPainter getInstance() {
        if (instance == null) {
            instance = new PlaceholderPainter();
        }
        return instance;
    }

    private PlaceholderPainter() {
    }

    @Override
    public final void draw(Canvas canvas, IconStateFlags flags, LauncherIconData data, Rect paddingBounds, Rect cellBounds,
                           boolean inLayout, boolean showHint) {
        //do nothing
    }
}
