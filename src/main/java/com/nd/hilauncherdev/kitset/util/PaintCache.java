/*
 * Hands out Paint objects and color filters for drawing bitmaps, most of them created once on
 * first request and then shared by every caller through static fields. Because one object is
 * returned to all callers, several getters reset its alpha before returning it, since an earlier
 * caller may have lowered it. A caller that needs a paint of its own to change freely uses
 * createAlphaPaint instead.
 */
package com.nd.hilauncherdev.kitset.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.ColorFilter;

public final class PaintCache {

    private static Paint defaultPaint = new Paint();
    private static Paint maskPaint = null;
    private static Paint alphaPaint = null;
    private static Paint dstOverPaint = null;
    private static Paint ditherPaint = null;

    private static PorterDuffColorFilter redColorFilter = null;

    /**
     * DST_IN keeps the existing pixels only where the drawn source is opaque, scaled by the source
     * alpha, so drawing a mask with this paint cuts what is already on the canvas to the mask's
     * shape.
     */
    public static final Paint getMaskPaint() {
        if (maskPaint != null) {
            // Alpha is reset because the same object goes to every caller and one of them may have
            // changed it.
            maskPaint.setAlpha(255);
            return maskPaint;
        }
        maskPaint = new Paint();
        maskPaint.setAlpha(255);
        maskPaint.setFilterBitmap(true);
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        return maskPaint;
    }

    /**
     * DST_OVER draws the source behind what is already on the canvas rather than over it.
     */
    public static final Paint getDstOverPaint() {
        if (dstOverPaint != null) {
            dstOverPaint.setAlpha(255);
            return dstOverPaint;
        }
        dstOverPaint = new Paint();
        dstOverPaint.setAlpha(255);
        dstOverPaint.setFilterBitmap(true);
        dstOverPaint.setAntiAlias(true);
        dstOverPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        return dstOverPaint;
    }

    /**
     * The alpha is written on every call, so two callers holding this paint at once both see
     * whichever alpha was set last.
     */
    public static final Paint getAlphaPaint(int alpha) {
        if (alphaPaint != null) {
            alphaPaint.setAlpha(alpha);
            return alphaPaint;
        }
        alphaPaint = new Paint();
        alphaPaint.setAlpha(alpha);
        alphaPaint.setFilterBitmap(true);
        alphaPaint.setAntiAlias(true);
        return alphaPaint;
    }

    /**
     * Dither and anti-aliasing are set only when the paint is first built and nothing is reset
     * afterward, so a change made by one caller stays for all later callers.
     */
    public static final Paint getDitherPaint(){
        if (ditherPaint != null){
            return ditherPaint;
        }
        ditherPaint = new Paint();
        ditherPaint.setAntiAlias(true);
        ditherPaint.setDither(true);
        return ditherPaint;
    }

    /**
     * A fixed alpha on the 0 to 255 scale that Paint.setAlpha uses; 120 is about 47 percent
     * opaque.
     */
    public static int getDefaultAlpha() {
        return 120;
    }

    public static  PorterDuffColorFilter getRedColorFilter(){
        if (redColorFilter != null) {
            return redColorFilter;
        }
        // SRC_ATOP keeps the target's own alpha and paints this translucent red only over pixels
        // the target already covers.
        redColorFilter = new PorterDuffColorFilter(Color.parseColor("#A5FF0000"), PorterDuff.Mode.SRC_ATOP);
        return redColorFilter;
    }

    /**
     * Built eagerly, with anti-aliasing and bitmap filtering, unlike the lazily created paints
     * above.
     */
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static Paint overlayPaint;
    private static final ColorFilter dragColorFilter = new PorterDuffColorFilter(0x6633B5E5, PorterDuff.Mode.SRC_ATOP);
    private static final ColorFilter dimColorFilter = new PorterDuffColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);

    /** A plain bitmap paint, shared. */
    public static Paint getPaint() {
        // Reset because callers share this one object and may have left a lower alpha on it.
        paint.setAlpha(255);
        return paint;
    }

    /** A new paint with the given alpha, for one caller alone. */
    public static Paint createAlphaPaint(int alpha) {
        // A new object on each call, so changing it affects no other caller.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        p.setAlpha(alpha);
        return p;
    }

    /** Draws a texture over an icon only where the icon is opaque. */
    public static Paint getOverlayPaint() {
        if (overlayPaint == null) {
            // Created once and kept, so a change any caller makes to it persists for the next.
            overlayPaint = createAlphaPaint(255);
            overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        }
        return overlayPaint;
    }

    /** Tint of an item while it is dragged over a drop target. */
    public static ColorFilter getDragColorFilter() {
        return dragColorFilter;
    }

    /**
     * A fixed alpha of 160 out of 255, about 63 percent opaque.
     */
    public static int getDragAlpha() {
        return 160;
    }

    /** Tint of a pressed item. */
    public static ColorFilter getColorFilter() {
        // Unlike the drag and dim filters, a new filter is built on every call.
        return new PorterDuffColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }

    /** Tint and alpha of an item that can't be used now. */
    public static ColorFilter getDimColorFilter() {
        return dimColorFilter;
    }
}
