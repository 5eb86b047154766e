/*
 * Draws a given bitmap stretched over the whole view, with an optional colour painted on top;
 * nothing is drawn until a bitmap has been set.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BlurView extends View {
    private Bitmap blurBitmap;
    private Rect dstRect;
    private int overlayColor;
    private Paint paint;
    private Rect srcRect;

    public BlurView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.blurBitmap = null;
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        this.paint = new Paint();
        this.overlayColor = 0;
    }

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * bmp must be non-null; the source rectangle covers the whole bitmap, so the full image is
     * scaled to the view.
     */
    public final void setBitmap(Bitmap bmp) {
        this.blurBitmap = bmp;
        this.srcRect.left = 0;
        this.srcRect.top = 0;
        this.srcRect.right = bmp.getWidth();
        this.srcRect.bottom = bmp.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The destination is recomputed on every draw so size changes are followed.
        if (this.blurBitmap != null) {
            this.dstRect.left = 0;
            this.dstRect.top = 0;
            this.dstRect.right = getWidth();
            this.dstRect.bottom = getHeight();
            canvas.drawBitmap(this.blurBitmap, this.srcRect, this.dstRect, this.paint);
            // An overlay colour of 0 means no overlay.
            if (this.overlayColor != 0) {
                canvas.drawColor(this.overlayColor);
            }
            super.onDraw(canvas);
        }
    }

    public final void setOverlayColor(int value) {
        this.overlayColor = value;
    }
}
