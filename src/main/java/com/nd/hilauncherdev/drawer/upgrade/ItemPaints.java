/*
 * Holds one reusable rectangle and two anti-aliased fill paints, a translucent black background
 * and a mostly opaque white border, for drawing an item's progress pie.
 */
package com.nd.hilauncherdev.drawer.upgrade;

import android.graphics.Paint;
import android.graphics.RectF;

public final class ItemPaints {

    /**
     * ARGB: alpha 0xb2 (178 of 255, about 70%) over black; the border uses alpha 0xe5 (229) over
     * white.
     */
    private int bgColor = 0xb2000000;
    private int borderColor = 0xe5ffffff;
    /** Where the progress pie starts, in degrees (UpgradeIconData). */
    public float startAngle;

    public RectF rect;
    public Paint bgPaint;
    public Paint borderPaint;

    public ItemPaints() {
        rect = new RectF();
        // 背景
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);
        // 边框
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(borderColor);
    }

}
