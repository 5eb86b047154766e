/*
 * Sets the shared anti-alias draw filter on the canvas and scales it about the icon's top-centre
 * by the icon's scale for the current flags. Both changes stay on the canvas for later draws until
 * the caller restores it.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.painter;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.IconPainter;

public final class ScalePainter extends IconPainter {

    private static ScalePainter instance;

    public static ScalePainter getInstance() {
        if (instance == null) {
            instance = new ScalePainter();
        }
        return instance;
    }

    private ScalePainter() {
    }

    @Override
    public final void draw(Canvas canvas, IconStateFlags flags, LauncherIconData data, Rect paddingBounds, Rect cellBounds,
                           boolean inLayout, boolean showHint) {
        canvas.setDrawFilter(AntiAliasDrawFilter.getInstance());
        float scale = data.getIconScale(flags);
        // Scales of 1.0 and -1.0 both leave the canvas unscaled.
        if (scale != 1.0f && scale != -1.0f) {
            // The pivot is the horizontal middle of the icon at y 0, so the icon shrinks or grows
            // toward its top edge.
            canvas.scale(scale, scale, data.iconWidth / 2, 0);
        }
    }
}
