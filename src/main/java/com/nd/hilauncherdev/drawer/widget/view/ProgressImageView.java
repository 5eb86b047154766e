/*
 * Draws its drawable clipped from the left edge to the share of the width given by progress, a
 * percentage; setProgress stores the value and invalidates, so the next onDraw repaints with the
 * new clip.
 */
package com.nd.hilauncherdev.drawer.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProgressImageView extends ImageView {


    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressImageView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            // With progress 50 and width 200 the clip is 100 pixels wide. Values are not clamped,
            // so progress above 100 shows the whole width and 0 or less shows nothing.
            canvas.clipRect(0, 0, getWidth() * (progress / 100f), getBottom());
            getDrawable().draw(canvas);
        }
    }

    private int progress;

    public final void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
