/*
 * ImageView that draws only the left part of its image: onDraw clips the canvas to a width
 * proportional to progressPercent, then lets ImageView draw as usual.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Cleaner widget 2x1 progress view.
 */
public class CleanerWidget2x1ProgressView extends ImageView {

    private final String TAG = CleanerWidget2x1ProgressView.class.toString();

    private int progressPercent;

    public CleanerWidget2x1ProgressView(Context context) {
        super(context);
    }

    public CleanerWidget2x1ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: width 200 px and progress 75 give right = 150; at 0 nothing is drawn.
        int right = (int) (this.getWidth() * progressPercent * 1.0f / 100);
        int bottom = this.getBottom();
        canvas.clipRect(0, 0, right, bottom);
        super.onDraw(canvas);
    }

    /**
     * Only stores the value; nothing here requests a redraw.
     */
    public final void setProgress(int progress) {
        this.progressPercent = progress;
    }

}
