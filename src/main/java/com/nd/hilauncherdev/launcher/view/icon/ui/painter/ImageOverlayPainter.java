/*
 * Draws the configured overlay texture stretched over the whole cell on top of the icon, and does
 * nothing when no overlay is set. The two boolean arguments are not used.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.painter;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.kitset.util.PaintCache;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.IconPainter;

public final class ImageOverlayPainter extends IconPainter {

    private static ImageOverlayPainter instance;

    public static ImageOverlayPainter getInstance() {
        if (instance == null) {
            instance = new ImageOverlayPainter();
        }
        return instance;
    }

    private ImageOverlayPainter() {
    }

    @Override
    public final void draw(Canvas canvas, IconStateFlags flags, LauncherIconData data, Rect paddingBounds, Rect cellBounds,
                           boolean hit, boolean onLayout) {
        // Without an overlay mask a fully opaque alpha paint is used; with one, the shared overlay
        // paint is used.
        if (LauncherConfig.iconOverlay != null) {
            //在icon之上绘制一块纹理
            canvas.drawBitmap(LauncherConfig.iconOverlay, null, cellBounds, LauncherConfig.iconOverlayMask == null ? PaintCache.getAlphaPaint(255) : PaintCache.getOverlayPaint());
        }
    }
}
