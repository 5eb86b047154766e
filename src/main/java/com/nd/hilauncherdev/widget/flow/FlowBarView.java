package com.nd.hilauncherdev.widget.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * Bar that fills a nine-patch from the left up to progress percent of its width and draws centred
 * text over it. Progress counts up one step per frame towards the target set by startProgress.
 */
public class FlowBarView extends View {

    private NinePatchDrawable background;
    private Paint paint;
    private boolean animating;
    private int progress;
    private int targetProgress;
    private String text = "";
    private Context context;

    /**
     * Instantiates a new flow bar view.
     *
     * @param context the context
     */
    public FlowBarView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Instantiates a new flow bar view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public FlowBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Instantiates a new flow bar view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the style
     */
    public FlowBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public final void setPaintColor(int color) {
        paint.setColor(color);
    }

    /* (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int now = progress;

        int width = getWidth();
        int height = getHeight();

        int top = 0;
        int left = 0;
        // Right edge of the fill, taken as progress percent of the width. For example, width 200
        // at progress 50 gives 100.
        int right = width * now / 100;
        int bottom = getHeight();

        // The drawable always spans the whole view; only the clip below limits how much of it
        // shows.
        background.setBounds(0, 0, width, height);

        // Save and restore keep the clip from also cutting off the text drawn afterwards.
        canvas.save();

        canvas.clipRect(left, top, right, bottom);
        background.draw(canvas);

        canvas.restore();

        if (text != null && !text.equals("")) {
            // Centres the text horizontally. The ascent is negative, so subtracting half of it
            // moves the baseline down to centre the glyphs vertically.
            int x = getWidth() / 2 - (int) paint.measureText(text) / 2;
            int y = getHeight() / 2 - (int) paint.ascent() / 2;

            canvas.drawText(text, x, y, paint);
        }

        // Each frame advances progress by one and asks for another draw, so reaching the target
        // from 0 takes target frames.
        if (progress < targetProgress) {
            if (animating) {
                progress++;
                invalidate();
            }
        }
    }

    /**
     * Inits the views.
     */
    private void initViews() {

        background = (NinePatchDrawable) getResources().getDrawable(R.drawable.traffic_widget_progress_fill);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(ScreenUtil.dipToPx(this.context, 20.0F));
        paint.setShadowLayer(1, 1, 1, getResources().getColor(R.color.black));
    }

    /**
     * Restarts the fill animation from zero towards the given percentage.
     */
    public final void startProgress(int target) {
        progress = 0;
        targetProgress = target;
        animating = true;
        invalidate();
    }

    public final void setText(String s) {
        text = s;
        invalidate();
    }
}
