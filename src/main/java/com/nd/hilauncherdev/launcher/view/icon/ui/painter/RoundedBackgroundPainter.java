/*
 * Fills a rounded rectangle behind the icon's title text with the dim paint, then removes the
 * shadow layers from the icon's shadow, bitmap and text paints.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.painter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.painter.IconPainter;

public final class RoundedBackgroundPainter extends IconPainter {

    private static RoundedBackgroundPainter instance;

    public static RoundedBackgroundPainter getInstance() {
        if (instance == null) {
            instance = new RoundedBackgroundPainter();
        }
        return instance;
    }

    private RoundedBackgroundPainter() {
    }

    @Override
    public final void draw(Canvas canvas, IconStateFlags flags, LauncherIconData data, Rect paddingBounds, Rect cellBounds,
                           boolean inLayout, boolean showHint) {
        // With no title there is no label to back, so nothing is drawn and the shadows are left
        // alone.
        if (StringUtils.isEmpty(data.getTitle())) {
            return;
        }

        int textWidth = data.getTextWidth();

        int offsetBg = data.style.margin;
        // The box starts margin pixels left of the centred text and is clamped at 0.
        int left = (data.iconWidth - textWidth) / 2 - offsetBg;
        if (left < 0) {
            left = 0;
        }

        // Right padding matches left padding, e.g. iconWidth 100, textWidth 60, margin 6: left 14,
        // extra 6, right 86; for textWidth 96 left clamps to 0, extra is 2 and right 100 is capped
        // at iconWidth.
        int extra = Math.abs(left - (data.iconWidth - textWidth) / 2);
        int right = left + textWidth + extra + extra;
        if (right >= data.iconWidth) {
            right = data.iconWidth;
        }
        // The style's RectF is reused and overwritten on every draw, so no rect is allocated per
        // frame.
        RectF rect = data.style.bounds;
        int top;
        // In a layout the label sits under the icon bounds from the metrics; otherwise it sits
        // under the padding bounds passed in.
        if (inLayout) {
            top = data.metrics.iconBounds.bounds.bottom + data.getPadding() + data.style.smallGap;
        } else {
            top = paddingBounds.bottom + data.getPadding() + data.style.smallGap;
        }
        int bottom = top + data.textHeight + data.style.gap;

        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, 8, 8, data.dimPaint);

        // Any text drawn later with these paints has no shadow over the background box.
        data.shadowPaint.clearShadowLayer();
        data.paint.clearShadowLayer();
        data.textPaint.clearShadowLayer();
    }
}
