/*
 * Draws the cached update dot at its natural size at the style gap from the top, placed from the
 * right edge of the icon's padding box.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.painter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.IconPainter;

/**
 * 图标头部中心的badge
 */
public final class TopCenterBadgePainter extends IconPainter {

    private static TopCenterBadgePainter instance;

    public static TopCenterBadgePainter getInstance() {
        if (instance == null) {
            instance = new TopCenterBadgePainter();
        }
        return instance;
    }

    private TopCenterBadgePainter() {
    }

    @Override
    public final void draw(Canvas canvas, IconStateFlags flags, LauncherIconData data, Rect paddingBounds, Rect cellBounds,
                           boolean inLayout, boolean showHint) {
        final Bitmap updateRedDot = IconBitmapCache.getInstance().getUpdateRedDot();
        // The right edge of the centred padding box, moved left by the margin, e.g. iconWidth 100,
        // padding width 80, margin 8 gives x = 82.
        final int dxLeft = (data.iconWidth + paddingBounds.width()) / 2 - data.style.margin;
        final int dxTop = data.style.gap;
        canvas.drawBitmap(updateRedDot, dxLeft, dxTop, null);
    }
}
