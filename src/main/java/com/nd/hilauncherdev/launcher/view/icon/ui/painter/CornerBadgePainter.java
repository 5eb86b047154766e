/*
 * Draws the cached new-install flag bitmap at its natural size in the icon's top-right corner.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.painter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconBitmapCache;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.IconPainter;

public final class CornerBadgePainter extends IconPainter {

    private static CornerBadgePainter instance;

    public static CornerBadgePainter getInstance() {
        if (instance == null) {
            instance = new CornerBadgePainter();
        }
        return instance;
    }

    private CornerBadgePainter() {
    }

    @Override
    public final void draw(Canvas canvas, IconStateFlags flags, LauncherIconData data, Rect paddingBounds, Rect cellBounds,
                           boolean inLayout, boolean showHint) {
        Bitmap newFlagBg = IconBitmapCache.getInstance().getNewInstalledFlag();
        // Aligns the flag's right edge with the icon width, e.g. iconWidth 96 and a 24 px flag
        // give x = 72; y is the style gap.
        final int dxLeft = data.iconWidth - newFlagBg.getWidth();
        final int dxTop = data.style.gap;
        //new标记
        canvas.drawBitmap(newFlagBg, dxLeft, dxTop, null);
    }
}
