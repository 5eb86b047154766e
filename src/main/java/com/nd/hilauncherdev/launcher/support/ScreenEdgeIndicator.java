package com.nd.hilauncherdev.launcher.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.screens.DragLayer;

/**
 * This class provide to draw an indicator image when dragging an icon to
 * the edge of screen
 *
 */
public final class ScreenEdgeIndicator {
    /** the current state: 0 none, 1 left bar, 2 right bar */
    int state;
    /** the drawer that draw(Canvas) delegates to */
    WallpaperScroller drawer;
    /** a screen edge left image for indicating user */
    Bitmap leftBarBitmap;
    /** a screen edge right image for indicating user */
    Bitmap rightBarBitmap;
    /** the drawing dimension */
    Rect bounds = new Rect();
    /** the drawing parameters */
    Paint paint = new Paint();
    /** the drag layer the bars are drawn on */
    private DragLayer dragLayer;

    /**
     * constructor
     */
    public ScreenEdgeIndicator() {
        this.state = 0;
    }

    /**
     * set the drag layer reference
     *
     * @param dragLayer
     */
    public void setDragLayer(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    /**
     * set the drawer that draw(Canvas) delegates to
     *
     * @param drawer a drawer
     */
    public void setDrawer(WallpaperScroller drawer) {
        this.drawer = drawer;
    }

    /**
     * draw through the drawer
     *
     * @param canvas a canvas
     */
    public void draw(Canvas canvas) {
        drawer.drawWallpaper(canvas);
    }

    /**
     * draw state bars
     *
     * @param canvas a canvas
     */
    public void drawBars(Canvas canvas) {
        // State 0 draws nothing; any state other than 1 draws the right bar.
        if (state == 0) return;
        if (state == 1) {
            // The bitmap is decoded lazily on the first draw and released again by hide().
            if (leftBarBitmap == null)
                leftBarBitmap = BitmapFactory.decodeResource(dragLayer.getResources(), R.drawable.move_to_left_screen_bar_bg);
            // The canvas's current matrix is overwritten with a pure translation and then
            // concatenated onto the canvas.
            Matrix matrix = canvas.getMatrix();
            // A failed decode returns null, and the bar is skipped without any error.
            if (leftBarBitmap != null) {
                bounds.left = 0;
                bounds.top = 0;
                // The bar's height is stretched to the full drag layer height, and its width stays
                // the bitmap's own width.
                bounds.bottom = dragLayer.getHeight();
                bounds.right = leftBarBitmap.getWidth();
                canvas.save();
                float translateX = 0f;
                float translateY = 0f;
                matrix.setTranslate(translateX, translateY);
                canvas.concat(matrix);
                canvas.drawBitmap(leftBarBitmap, null, bounds, paint);
                canvas.restore();
            }
        } else {
            if (rightBarBitmap == null) {
                rightBarBitmap = BitmapFactory.decodeResource(dragLayer.getResources(), R.drawable.move_to_right_screen_bar_bg);
            }
            Matrix matrix = canvas.getMatrix();
            if (rightBarBitmap != null) {
                bounds.left = 0;
                bounds.top = 0;
                bounds.bottom = dragLayer.getHeight();
                bounds.right = rightBarBitmap.getWidth();

                canvas.save();
                // Aligns the bar with the right edge; a 1080 px layer with a 40 px bar gives an
                // offset of 1040.
                float translateX = dragLayer.getWidth() - rightBarBitmap.getWidth();
                float translateY = 0f;
                matrix.setTranslate(translateX, translateY);
                canvas.concat(matrix);
                canvas.drawBitmap(rightBarBitmap, null, bounds, paint);
                canvas.restore();
            }
        }
    }

    /**
     * switch to a new state and redraw the drag layer when it changed
     *
     * @param n a new state
     */
    private void setState(int n) {
        // Invalidates only on a real change, so repeated calls with the same state are cheap.
        int p = state;
        state = n;
        if (state == 0) {
            // Hiding frees both bitmaps, so the next show decodes them again.
            leftBarBitmap = null;
            rightBarBitmap = null;
        }
        if (p != state) dragLayer.invalidate();
    }

    /**
     * hide state image bars
     */
    public void hide() {
        setState(0);
    }

    /**
     * switch to a left state image bar
     */
    public void showLeftBar() {
        setState(1);
    }

    /**
     * switch to a right state image bar
     */
    public void showRightBar() {
        setState(2);
    }
}
