/*
 * A horizontal percent bar. onDraw stretches a background drawable over the whole view and a
 * progress drawable from the left edge to percent of the width, so 0 draws no fill and 100 fills
 * the full width.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ThemePercentBarView extends View {

    private boolean animating = false;

    private Drawable backgroundDrawable, progressDrawable;

    /** 当前进度 */
    private int percent;

    /** 目标进度 */
    private int targetPercent;

    public ThemePercentBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initDrawables();
    }

    public ThemePercentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDrawables();
    }

    public ThemePercentBarView(Context context) {
        super(context);

        initDrawables();
    }

    public final void initDrawables() {
        backgroundDrawable = getResources().getDrawable(R.drawable.tackcolor);
        progressDrawable = getResources().getDrawable(R.drawable.forecolor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        backgroundDrawable.draw(canvas);

        // Integer math: with getWidth()=300 and percent=37 the fill ends at 300*37/100 = 111.
        int rightBound = getWidth() * percent / 100;
        progressDrawable.setBounds(0, 0, rightBound, getHeight());
        progressDrawable.draw(canvas);

        // While animating is set and percent is below targetPercent, each draw adds one and
        // requests another draw, stepping one percent per frame until the target is reached.
        if (percent < targetPercent && animating) {
            percent++;
            invalidate();
        }
    }

    public final void useEmptyBackground() {
        // The swap is not invalidated here, so it appears at the next redraw.
        backgroundDrawable = getResources().getDrawable(R.color.transparent);
    }

    public final void useEmptyProgress() {
        progressDrawable = getResources().getDrawable(R.color.transparent);
    }

    public final void setPercent(int _percent) {
        percent = _percent;
        // Clears animating so the new value is drawn as given, with no stepping toward
        // targetPercent.
        animating = false;
        invalidate();
    }

}
