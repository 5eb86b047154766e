/*
 * Converts a Drawable to a Bitmap through DrawableUtils.toBitmap, either returning the bitmap as
 * is or wrapping it in a StaticBitmapDrawable. Both entry points return null for a null drawable.
 * The paints and the shared canvas are created once, when the class loads.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.launcher.support.StaticBitmapDrawable;

public final class DrawableConverter {

    private static int cachedWidth = -1;
    private static int cachedHeight = -1;
    private static final Paint bitmapPaint;
    private static final Paint borderPaint;
    private static final Paint iconPaint;
    private static final Paint overlayPaint;
    private static final Canvas drawCanvas;

    static {
        bitmapPaint = new Paint();
        borderPaint = new Paint();
        iconPaint = new Paint();
        overlayPaint = new Paint();
        drawCanvas = new Canvas();
        // Whatever paint is passed in, draws on this canvas have dithering cleared and bitmap
        // filtering set, so scaled bitmaps are smoothed.
        drawCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG,
                Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * A null drawable gives null rather than an empty wrapper. Otherwise the converted bitmap is
     * handed back as a Drawable again.
     */
    public static Drawable wrapDrawable(Drawable dr, Context context) {
        if (dr == null) {
            return null;
        }
        return new StaticBitmapDrawable(
                DrawableUtils.toBitmap(dr, context));
    }

    /**
     * Same conversion as wrapDrawable, without the wrapper: null in, null out.
     */
    public static Bitmap drawableToBitmap(Drawable dr, Context context) {
        if (dr == null) {
            return null;
        }
        return DrawableUtils.toBitmap(dr, context);
    }

    static int[] colorPalette = new int[]{Color.RED, Color.GREEN, Color.BLUE};
    static int colorIndex = 0;
}
