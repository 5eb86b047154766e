/*
 * Draws a horizontal progress bar from two drawables, with a line of text placed after or on the
 * progress edge and an optional centred title. setProgressWithText measures the text once, so
 * onDraw can place it from the stored width, progress and font metrics on every pass. Sizes given
 * in dp are turned into pixels in init, which every constructor calls after super.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

 public class PercentAnimationBarView extends ProgressBar {

    //背景
    private NinePatchDrawable backgroundDrawable ;
    //前景
    private Drawable progressDrawable ;

    private int progress = 0 ;
    private int maxProgress ;

    /**
     * margin and threshold start as dp values and are turned into pixels in init; together they
     * decide when the text is shrunk to fit inside the bar.
     */
    private int margin = 5 ;
    private int threshold = 3 ;
    //进度条和显示数字之间的距离
    private int edgeOffset = 10;

    private boolean animating = false ;

    private Paint textPaint ;
    private Paint titlePaint ;
    private String text = "" ;
    private int textWidth = 0 ;
    /**
     * Baseline y of the text; init sets it from the font's full line height, and onDraw may lower
     * it into the bar.
     */
    private int textY = 0 ;

    private String title ;
    private int titleWidth ;
    private int titleHeight ;
    private boolean showTitle = false ;

    private int barHeight = 30 ;
    private int textEndMargin = 20 ;

    //进度条内部是否需要和文本居中对其
    private boolean centerText = false;

    public PercentAnimationBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PercentAnimationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PercentAnimationBarView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        // The cast requires the background resource to be a nine-patch; any other drawable type
        // throws ClassCastException here.
        backgroundDrawable = (NinePatchDrawable) getResources().getDrawable(R.drawable.readme_progressbar_bg);
        progressDrawable = getResources().getDrawable(R.drawable.readme_progressbar_progress);
        this.edgeOffset = ScreenUtil.dipToPx(context, 10);
        this.barHeight = ScreenUtil.dipToPx(context, 15) ;
        this.margin = ScreenUtil.dipToPx(context, margin) ;
        this.threshold = ScreenUtil.dipToPx(context, threshold) ;
        this.textY = this.barHeight ;
        this.textEndMargin = ScreenUtil.dipToPx(context, 10) ;


        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(16);
        // At density 4 the text size doubles to 32 px; every other density keeps 16 px.
        if (ScreenUtil.getDensity() == 4f){
            textPaint.setTextSize(32);
        }
        textPaint.setColor(Color.parseColor("#f59b0e"));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The baseline starts at the font's top-to-bottom height, rounded up, so the whole glyph
        // height fits above it.
        this.textY = (int) Math.ceil(fm.bottom - fm.top);


        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(26);
        titlePaint.setColor(Color.parseColor("#e0a8a6"));
        title = context.getString(R.string.readme_progressbar_title);
        this.titleWidth = (int) titlePaint.measureText(title);
        fm = titlePaint.getFontMetrics();
        // Title height runs from ascent to descent and is later used as the title's baseline, so
        // the title starts at the top edge.
        this.titleHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画背景
        backgroundDrawable.setBounds(0, 0, getWidth(), this.barHeight);
        backgroundDrawable.draw(canvas);

        // progress is read as a percent of the view's width: width 400, progress 25 gives
        // 100 px. The 30 px floor keeps the drawable visible at 0 or negative progress.
        int w = getWidth() * progress / 100 ;
        if(w < 30) {
            w = 30 ;
        }
        progressDrawable.setBounds(0, 0, w, this.barHeight);
        progressDrawable.draw(canvas);

        if(showTitle) {
            canvas.drawText(title, (getWidth() - this.titleWidth)/2, this.titleHeight, titlePaint);
        }

        //默认文本显示在进度之后
        int textX = getWidth() - this.textWidth -this.textEndMargin;
        //文字是否需要始终和进度保持居中显示
        if (centerText) {
            // Example: width 400, text width 60 and w 100 match neither edge case, so textX = 100
            // - 30 = 70 and the text is centred on the progress edge.
            if (w < this.textWidth){
                //默认显示在进度条内开头
                textX = edgeOffset;
            } else if (w + this.textWidth > getWidth()){
                //文字默认显示在尾部
                textX = getWidth() - this.textWidth - edgeOffset;
            } else {
                //默认居中显示在进度条和空白的交界处
                textX = w - this.textWidth/2;
            }
        }

        // When the baseline would fall within threshold of the bar's bottom, the text is shrunk to
        // 12 px and drawn inside the bar, margin above its bottom. textY keeps the new value, and
        // with the default margin larger than threshold this branch does not repeat.
        if (this.textY >= this.barHeight - this.threshold){
            textPaint.setTextSize(12);
            this.textY = this.barHeight - this.margin ;
        }
        canvas.drawText(text, textX, this.textY, textPaint);

        // Steps progress by one and requests another frame; the step goes through setProgress,
        // which also clears animating.
        if(progress < maxProgress && animating) {
            progress += 1 ;
            setProgress(progress);
            invalidate();
        }
    }

    @Override
    public void setProgress(int progress) {
        // Only a changed value stores progress, clears animating and redraws; passing the current
        // value does nothing.
        if(this.progress != progress) {
            this.progress = progress;
            animating = false ;
            invalidate();
        }
    }

    /**
     * The text is measured before setProgress so the next onDraw uses the new width; if progress
     * is unchanged, no redraw is requested here.
     */
    public final void setProgressWithText(int progress, final String text) {
        this.text = text;
        this.textWidth = (int) textPaint.measureText(text);
        setProgress(progress);
    }
}
