/*
 * Draws the icon bitmap scaled into the padding bounds and, for a selected icon in a layout, the
 * configured selection overlay across the whole cell. When the flags mark the icon dimmed, both
 * bitmaps are drawn with the dim color filter and default alpha, while the shared data.paint is
 * left as it was.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.painter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nd.hilauncherdev.kitset.util.PaintCache;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.IconPainter;

public final class ColorFilteredPainter extends IconPainter {

    private static ColorFilteredPainter instance;

    public static ColorFilteredPainter getInstance() {
        if (instance == null) {
            instance = new ColorFilteredPainter();
        }
        return instance;
    }

    private ColorFilteredPainter() {
    }

    @Override
    public final void draw(Canvas canvas, IconStateFlags flags, LauncherIconData data, Rect paddingBounds, Rect cellBounds,
                           boolean inLayout, boolean showHint) {
        Bitmap iconBitmap = data.getIconBitmap();
        if (null != iconBitmap) {
            // A null source rect makes the whole bitmap stretch to fill the target rect.
            drawBitmapFiltered(flags, canvas, iconBitmap, paddingBounds, data.paint);
            //icon选中
            if (showHint && LauncherConfig.iconSelectedOverlay != null && flags.isSelected() && !flags.isSelectionHidden() && inLayout) {
                // Drawn only when showHint is set, an overlay is configured, the icon is selected,
                // its selection is not hidden and it is in a layout.
                drawBitmapFiltered(flags, canvas, LauncherConfig.iconSelectedOverlay, cellBounds, data.paint);
            }
        }
    }

    private static void drawBitmapFiltered(IconStateFlags flags, Canvas canvas, Bitmap bmp, Rect paddingBounds, Paint paint) {
        if (!flags.isDimmed()) {
            canvas.drawBitmap(bmp, null, paddingBounds, paint);
        } else {
            // The paint belongs to the icon data and other painters reuse it, so its filter and
            // alpha are saved here and put back after the dimmed draw.
            ColorFilter color = paint.getColorFilter();
            int alpha = paint.getAlpha();
            paint.setColorFilter(PaintCache.getDimColorFilter());
            paint.setAlpha(PaintCache.getDefaultAlpha());
            canvas.drawBitmap(bmp, null, paddingBounds, paint);
            paint.setColorFilter(color);
            paint.setAlpha(alpha);
        }
    }
}
