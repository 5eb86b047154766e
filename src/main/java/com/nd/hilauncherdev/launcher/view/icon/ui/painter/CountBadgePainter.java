/*
 * Draws a count badge: the cached notice background near the icon's top-right, with the number
 * held in data.iconHeight centred on it in the style's text paint.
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
 * 消息提醒总数样式painter
 * 要求LauncherIconData的iconHeight是0或消息提醒总数
 */
public final class CountBadgePainter extends IconPainter {
    private static CountBadgePainter instance;

    public static CountBadgePainter getInstance() {
        if (instance == null) {
            instance = new CountBadgePainter();
        }
        return instance;
    }

    private CountBadgePainter() {
    }

    @Override
    public final void draw(Canvas canvas, IconStateFlags flags, LauncherIconData data, Rect paddingBounds, Rect cellBounds,
                           boolean inLayout, boolean showHint) {
        // A count of zero draws nothing.
        if (data.iconHeight == 0)
            return;

        Bitmap bitmap = IconBitmapCache.getInstance().getNoticeBackground();

        // Vertical position, not clamped above zero: markSize above the padding top, e.g. top 20
        // and markSize 10 give 10.
        int dx = Math.max(0, paddingBounds.top - data.style.markSize);
        // Horizontal position: 80% across the padding box, shifted by half the side margin and
        // back by markSize, capped so the badge ends at the cell's right edge; e.g. width 80,
        // iconWidth 100, markSize 10 gives 64, and cell right 100 with a 30 px badge caps at 70,
        // so 64 stays.
        int dy = Math.min((int) (paddingBounds.width() * 0.8f + (data.iconWidth - paddingBounds.width()) / 2 - data.style.markSize), cellBounds.right - bitmap.getWidth());
        canvas.drawBitmap(bitmap, dy, dx, null);

        float warnNumW = data.style.textPaint.measureText(data.iconHeight + "");
        // Centres the text across the badge; the baseline sits a third of the text size below the
        // badge's vertical middle.
        canvas.drawText(data.iconHeight + "", dy + (bitmap.getWidth() - warnNumW) / 2.0f,
                bitmap.getHeight() / 2 + dx + data.style.textSize / 3, data.style.textPaint);
    }
}
