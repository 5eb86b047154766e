/*
 * Draws its image clipped from a left edge, clipLeft, so only the part right of that edge is
 * visible. When not animating, it shows the rightmost maxWidth pixels and resets the counters.
 * While animating, each frame moves the edge 4 px left until it reaches 0, then 4 px right back to
 * the resting edge. On each frame it lowers and then raises currentCount by step, writes the count
 * into countText, and calls invalidate to request the next frame.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 清理动画效果显示图片类（继承自ImageView）
 */
public class CleanAnimationImageView extends ImageView {

    /**
     * 动画时数字
     */
    private TextView countText;
    private float clipLeft;
    private String prefix;
    private String suffix;
    /**
     * 总数
     */
    private int totalCount;
    /**
     * 当前数
     */
    private int currentCount;
    private float step;
    private boolean animating;
    private boolean reverse;
    private boolean visible = true;
    private int maxWidth;

    public CleanAnimationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CleanAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanAnimationImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!animating) {
            // The resting edge sits maxWidth pixels from the right, so only a strip maxWidth wide
            // is drawn. Setting step to -1 marks it to be recomputed when the next animation
            // starts.
            clipLeft = getWidth() - maxWidth;
            currentCount = totalCount;
            step = -1;
            reverse = false;
            animating = false;
            canvas.clipRect(clipLeft, 0, getRight(), getBottom());
            getDrawable().draw(canvas);
            visible = true;
        } else {
            if (step == -1) {
                // Spreads totalCount across the frames of one leftward sweep. Width 200 with
                // maxWidth 40 gives 160/4 = 40 frames, so totalCount 80 gives step 2. The compound
                // -= and += on the int count truncate, so a fractional step drifts.
                step = (float) totalCount / ((float) (getWidth() - maxWidth) / 4);
            }
            if (!reverse) {
                clipLeft -= 4;
                currentCount -= step;
                if (clipLeft <= 0) reverse = true;
                if (currentCount <= 0) currentCount = 0;
            } else {
                clipLeft += 4;
                currentCount += step;
                if (clipLeft >= getWidth() - maxWidth) {
                    animating = false;
                    currentCount = totalCount;
                }
                if (currentCount >= totalCount) currentCount = totalCount;
            }
            // A count that has reached exactly 0 is shown as totalCount instead.
            if (currentCount == 0) currentCount = totalCount;
            canvas.clipRect(clipLeft, 0, getRight(), getBottom());
            getDrawable().draw(canvas);
            // A null or empty prefix shows only the count followed by the suffix.
            if (prefix != null && !prefix.equals(""))
                countText.setText(prefix + currentCount + suffix);
            else
                countText.setText(currentCount + suffix);
            invalidate();
        }
    }

    public final void stopAnimation() {
        this.animating = false;
        this.visible = false;
        invalidate();
    }

    /**
     * Sets the width in pixels of the strip left visible at rest. It also sets the travel distance
     * of the sweep, which is getWidth() minus this value.
     */
    public final void setCleanWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
