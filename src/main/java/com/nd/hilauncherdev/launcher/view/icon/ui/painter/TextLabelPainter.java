/*
 * Draws the icon's title centred horizontally under the icon, using the shadow paint while the
 * icon is pressed and the text paint otherwise.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.painter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.IconPainter;

public final class TextLabelPainter extends IconPainter {

    private static TextLabelPainter instance;

    public static TextLabelPainter getInstance() {
        if (instance == null) {
            instance = new TextLabelPainter();
        }
        return instance;
    }

    private TextLabelPainter() {
    }

    @Override
    public final void draw(Canvas canvas, IconStateFlags flags, LauncherIconData data, Rect paddingBounds, Rect cellBounds,
                           boolean inLayout, boolean showHint) {
        if (StringUtils.isEmpty(data.title)) {
            return;
        }

        int textWidth = data.getTextWidth();
        // Centres the text; when the text is wider than the icon, left goes negative and the text
        // spills on both sides.
        int left = (data.iconWidth - textWidth) / 2;
        Paint textPaint = data.pressed ? data.shadowPaint : data.textPaint;

        int baseline;
        if (inLayout) {
            // The baseline is one text height plus the padding below the icon's bottom edge, taken
            // from the layout metrics in a layout or from the padding bounds otherwise.
            baseline = data.metrics.iconBounds.bounds.bottom + data.textHeight + data.getPadding();
        } else {
            baseline = paddingBounds.bottom + data.textHeight + data.getPadding();
        }
        canvas.drawText(data.title.toString(), left, baseline, textPaint);
    }
}
