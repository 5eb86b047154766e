/*
 * An ImageView that, after drawing its own image, draws the children of a linked CellLayout scaled
 * into its bounds as a page thumbnail.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.hilauncherdev.launcher.screens.CellLayout;

public class PreviewImageView extends ImageView {

    /**
     * Page to draw over the image; while null, only the image is drawn.
     */
    private CellLayout cellLayout;

    public PreviewImageView(Context context) {
        super(context);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cellLayout != null) {
            float scale = cellLayout.getHeightRatio();
            float cellLayoutHeight = (float)getMeasuredHeight() * scale;
            float previewShowPercent = 0.25f;
            float cellLayoutOffsetX = 0;
            float cellLayoutOffsetY = (getMeasuredHeight() - cellLayoutHeight) * previewShowPercent;

            float scaleW = (float)getMeasuredWidth() / (float)cellLayout.getMeasuredWidth();
            float scaleH = cellLayoutHeight / (float)cellLayout.getMeasuredHeight();
            canvas.scale(scaleW, scaleH, cellLayoutOffsetX, cellLayoutOffsetY);
            // Draws the page's children onto this canvas with the scaling applied.
            cellLayout.dispatchDraw(canvas);
        }
    }

    /**
     * Does not invalidate, so a new page shows on the next redraw.
     */
    public final void setCellLayout(CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
