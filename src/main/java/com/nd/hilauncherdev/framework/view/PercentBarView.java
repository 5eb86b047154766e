/*
 * Draws a horizontal progress bar: the empty drawable as a background across 98% of the width, and
 * the full drawable over a share of it given by percent. When animating is set and percent is
 * below targetPercent, each draw advances percent by animStep and asks for another frame, so the
 * bar grows one step per frame.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.android.launcher.R;

/**
 * 百分比控件
 */
public class PercentBarView extends View {

    private Drawable emptyDrawable, fullDrawable;
    private int percent, targetPercent;
    private boolean animating = false;
    private int animStep = 1;

    private void init() {
        emptyDrawable = getResources().getDrawable(R.drawable.battery_batterybar_empty);
        fullDrawable = getResources().getDrawable(R.drawable.battery_batterybar_full);
    }

    public PercentBarView(Context context) {
        super(context);
        init();
    }

    public PercentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PercentBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Replaces the background drawable; the change shows on the next draw.
     */
    public final void useAlternateEmptyDrawable() {
        emptyDrawable = getResources().getDrawable(R.drawable.plugin_loader_progress_bg);
    }

    public final void useAlternateFullDrawable() {
        fullDrawable = getResources().getDrawable(R.drawable.plugin_loader_progress_fg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画背景
        emptyDrawable.setBounds(0, 0, getWidth() * 98 / 100, getHeight());
        emptyDrawable.draw(canvas);

        // 画百分比
        final int fullRight = getWidth() * percent / 100;
        // The fill is scaled by the same 98%, so 100 percent covers exactly the background: width
        // 200 and percent 50 give a 196 px background and a 98 px fill.
        fullDrawable.setBounds(0, 0, fullRight * 98 / 100, getHeight());
        fullDrawable.draw(canvas);

        // 刷新画面
        if (percent < targetPercent && animating) {
            // Steps can pass the target: with step 20, going from 80 toward 90 leaves percent at
            // 100.
            percent += animStep;
            invalidate();
        }

    }

    /**
     * 加大动画步长
     */
    public final void setFastAnimStep() {
        animStep = 20;
    }

    /**
     * Shows the value at once without animating; nothing checks that it lies between 0 and 100.
     */
    // Other names the callers use.

    public final void setEmptyDrawable() {
        useAlternateEmptyDrawable();
    }

    public final void setFullDrawable() {
        useAlternateFullDrawable();
    }

    public final void setFastAnimation() {
        setFastAnimStep();
    }

    public final void setPercent(int percent) {
        // Also stops any step animation in progress.
        this.percent = percent;
        animating = false;
        invalidate();
    }

}
