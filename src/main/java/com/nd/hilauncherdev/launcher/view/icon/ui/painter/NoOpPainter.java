/*
 * Shared painter whose draw leaves the canvas untouched, for places that need a painter but
 * nothing drawn.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.painter;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.IconPainter;

public final class NoOpPainter extends IconPainter {

    private static NoOpPainter instance;

    public static NoOpPainter getInstance() {
        if (instance == null) {
            instance = new NoOpPainter();
        }
        return instance;
    }

    private NoOpPainter() {
    }

    /**
     * All arguments are ignored, so it is fine to call with any state.
     */
    @Override
    public final void draw(Canvas canvas, IconStateFlags flags, LauncherIconData data, Rect paddingBounds, Rect cellBounds,
                           boolean inLayout, boolean showHint) {
    }
}
