/*
 * Image view that draws a progress ring on top of its image. setProgress stores the value and
 * invalidates. onDraw recomputes the center and radius from the current size and, when progress is
 * positive, strokes an arc that starts at the top and sweeps clockwise in proportion to progress
 * out of maxProgress.
 */
package com.nd.hilauncherdev.launcher.menu.editmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public class ProgressAnimationView extends ImageView {
    
    private int centerX;
    private int centerY;
    private int maxProgress = 100;
    private int progress;
    /**
     * The stroke is 3 dp, converted to pixels once at construction.
     */
    private float strokeWidth = ScreenUtil.dipToPx(getContext(), 3.0f);
    private float radius;
    private int ringColor = Color.WHITE;
    private Paint paint = new Paint();
    
    public ProgressAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.ringColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
    }
    
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.centerX = getWidth() / 2;
        this.centerY = getHeight() / 2;
        // Half the stroke is subtracted so the ring stays inside the bounds; a 100 px wide view
        // with a 6 px stroke gives radius 47.
        this.radius = Math.min(this.centerX, this.centerY) - this.strokeWidth / 2;
        if (this.progress > 0) {
            RectF rectF = new RectF();
            rectF.left = this.centerX - this.radius;
            rectF.top = this.centerY - this.radius;
            // Right and bottom work out to center plus radius, so the oval is a square centered in
            // the view.
            rectF.right = this.centerX - this.radius + this.radius * 2;
            rectF.bottom = this.centerY - this.radius + this.radius * 2;
            // -90 degrees puts the start of the arc at twelve o'clock.
            float startAngle = -90f;
            // The float cast avoids integer division; progress 25 of 100 sweeps 90 degrees.
            float sweepAngle = 360 * (this.progress / (float)this.maxProgress);
            canvas.drawArc(rectF, startAngle, sweepAngle, false, this.paint);
        }
    }
    
}
