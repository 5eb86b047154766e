/*
 * Positions a possibly rotated bitmap through two matrices. baseMatrix fits and centers it in the
 * view, suppMatrix holds the user's zoom and pan, and their product is what gets drawn. A bitmap
 * set before the view has a width is deferred to the next layout, and every layout refits
 * baseMatrix. Zooming is capped by maxZoom and followed by center(), which pulls the image back so
 * it fills or is centered in the view.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

abstract class ImageViewTouchBase extends ImageView {

    protected Matrix baseMatrix = new Matrix();

    protected Matrix suppMatrix = new Matrix();
    
    int layoutTop;
    
    int layoutBottom;
    
    int layoutLeft;
    
    int layoutRight;

    /**
     * Reused buffer returned by getImageViewMatrix; every call overwrites the same instance.
     */
    private final Matrix displayMatrix = new Matrix();

    /**
     * Scratch array for getScale.
     */
    private final float[] matrixValues = new float[9];
    
    protected final RotatedBitmap displayedBitmap = new RotatedBitmap(null);

    /**
     * Cap for zoomToPoint, computed in setBitmapDisplayed.
     */
    float maxZoom;

    /**
     * Stays -1 until the first onLayout.
     */
    int layoutWidth = -1;

    int layoutHeight = -1;
    
    protected Handler handler = new Handler();

    /**
     * Deferred setBitmapDisplayed call, replayed once by onLayout.
     */
    private Runnable pendingRunnable = null;
    
    private BitmapListener listener;
    
    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        
        layoutLeft = left;
        layoutRight = right;
        layoutTop = top;
        layoutBottom = bottom;
        layoutWidth = right - left;
        layoutHeight = bottom - top;

        // Cleared before it runs so that it runs only once.
        Runnable runnable = pendingRunnable;
        if (runnable != null) {
            pendingRunnable = null;
            runnable.run();
        }
        
        // Refits to the new size but keeps suppMatrix, so zoom and pan survive a relayout.
        if (displayedBitmap.getBitmap() != null) {
            getProperBaseMatrix(displayedBitmap, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        
        // Back while zoomed in returns to scale 1 around the view center instead of passing the
        // key on.
        if (keyCode == KeyEvent.KEYCODE_BACK && (getScale() > 1.0F)) {
            zoomToPoint(1.0F, (getWidth() / 2.0F), (getHeight() / 2.0F));
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        
        return handled;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setBitmapInternal(bitmap, 0);
    }
    
    private void setBitmapInternal(Bitmap bitmap, int rotation) {
        super.setImageBitmap(bitmap);
        Drawable drawable = getDrawable();
        
        if (drawable != null) {
            drawable.setDither(true);
        }
        
        // The rotation is stored with the bitmap so that getProperBaseMatrix can apply it.
        Bitmap old = displayedBitmap.getBitmap();
        displayedBitmap.setBitmap(bitmap);
        displayedBitmap.setRotation(rotation);

        if ((old != null) && (old != bitmap) && (listener != null)) {
            BitmapListener current = listener;
        }
    }

    public void setBitmapResetBase(Bitmap bitmap, boolean reset) {
        setBitmapDisplayed(new RotatedBitmap(bitmap), reset);
    }

    public void setBitmapDisplayed(RotatedBitmap data, boolean reset) {
        int width = getWidth();
        
        // Before layout the width is 0, so the call is queued and replayed from onLayout with the
        // same arguments.
        if (width <= 0) {
            pendingRunnable = new SetBitmapRunnable(this, data, reset);
            return;
        }

        if (data.getBitmap() != null) {
            getProperBaseMatrix(data, baseMatrix);
            setBitmapInternal(data.getBitmap(), data.getRotation());
        } else {
            baseMatrix.reset();
            setImageBitmap(null);
        }
        
        if (reset) {
            suppMatrix.reset();
        }
        
        setImageMatrix(getImageViewMatrix());
        // Four times the larger bitmap-to-layout ratio. For example, a 2000x1000 bitmap in a
        // 1000x1000 layout gives max(2, 1) * 4 = 8. With no bitmap the cap is 1.
        maxZoom = (displayedBitmap.getBitmap() == null) ? 1.0F : Math.max((float) displayedBitmap.getWidth() / (float) layoutWidth, (float) displayedBitmap.getHeight() / (float) layoutHeight) * 4;
    }

    /**
     * Maps the bitmap bounds through the current matrix. On each axis, content smaller than the
     * view is centered, and larger content is shifted so that no gap shows at an edge. For
     * example, height 400 in an 800-pixel view with top at 100 gives deltaY = (800 - 400) / 2 -
     * 100 = 100.
     */
    protected final void center() {
        if (displayedBitmap.getBitmap() == null) {
            return;
        }

        Matrix mat = getImageViewMatrix();
        RectF rect = new RectF(0, 0, displayedBitmap.getBitmap().getWidth(), displayedBitmap.getBitmap().getHeight());
        mat.mapRect(rect);

        float height = rect.height();
        float width = rect.width();
        float deltaX = 0, deltaY = 0;

        int viewHeight = getHeight();

        if (height < viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = getHeight() - rect.bottom;
        }

        int viewWidth = getWidth();

        if (width < viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }

        panBy(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Reads only suppMatrix's x scale, so 1 means no zoom beyond the base fit.
     */
    protected final float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Fit scale is the smaller of the view/bitmap ratios, each capped at 2. For example, a 400x800
     * bitmap in a 1000x1000 view gives min(2.5, 2) = 2 and min(1.25, 2) = 1.25, so scale is 1.25,
     * followed by a translate of (250, 0) to center it.
     */
    private void getProperBaseMatrix(RotatedBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        matrix.reset();
        float widthScale = Math.min(viewWidth / w, 2.0f);
        float heightScale = Math.min(viewHeight / h, 2.0f);
        float scale = Math.min(widthScale, heightScale);
        matrix.postConcat(bitmap.getRotateMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
    }

    private Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * Scales suppMatrix by the ratio needed to reach the target: asked for 3 at current scale 2,
     * deltaScale is 1.5 around (centerX, centerY). Targets above maxZoom are clamped first.
     */
    protected void zoomToPoint(float scale, float centerX, float centerY) {
        if (scale > maxZoom) {
            scale = maxZoom;
        }

        float oldScale = getScale();
        float deltaScale = scale / oldScale;
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center();
    }

    /**
     * Changes suppMatrix only; the caller must apply it with setImageMatrix.
     */
    protected void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
    }

    // Zooms to the given scale around the view center
    protected final void zoomTo(float scale) {
        zoomToPoint(scale, getWidth() / 2.0F, getHeight() / 2.0F);
        setImageMatrix(getImageViewMatrix());
    }
}
