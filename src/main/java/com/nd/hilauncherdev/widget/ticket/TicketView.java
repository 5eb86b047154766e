/*
 * Draws a ticket-shaped card: a processed background bitmap stretched over the whole view, with a
 * small line of text centered near the top and a larger line centered in the lower part. Callers
 * set both lines through setTexts, which redraws at once. The colour filter and alpha setters only
 * store values, and onDraw applies them on the next draw, so whoever calls them must invalidate
 * afterwards. The drag look is made by applying a colour filter to the same drawable and removing
 * it again, not by changing the drawable.
 */
package com.nd.hilauncherdev.widget.ticket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;

/**
 * @Description: 车票样式的视图
 */
public class TicketView extends View {

    private Context context;


    /**
     * @Fields titlePaint : 第一行文字画笔
     */
    private Paint titlePaint;
    /**
     * @Fields subtitlePaint : 第二行文字画笔(日期)
     */
    private Paint subtitlePaint;
    /**
     * @Fields ticketDrawable : 车票背景
     */
    private Drawable ticketDrawable;

    /**
     * Both lines start empty, so onDraw draws only the background until setTexts is called; null
     * is treated the same as empty.
     */
    private String primaryText = "";
    private String secondaryText = "";

    /**
     * 车票乐动效果Filter
     */
    private ColorFilter colorFilter = null;
    /**
     * 背景透明度
     */
    private int drawableAlpha = -1;

    /**
     * 构造函数
     *
     * @param context
     */
    public TicketView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TicketView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bounds are reset on every draw, so the background always fills the current size, even
        // after a resize.
        ticketDrawable.setBounds(0, 0, getWidth(), getHeight());
        // 车票乐动效果
        if (colorFilter != null) {
            // Filter and alpha are applied together; the else branch restores an unfiltered, fully
            // opaque background, so the stored alpha has no effect without a filter.
            ticketDrawable.setColorFilter(colorFilter);
            ticketDrawable.setAlpha(drawableAlpha);
        } else {
            ticketDrawable.clearColorFilter();
            ticketDrawable.setAlpha(255);
        }
        ticketDrawable.draw(canvas);


        if (primaryText != null && !primaryText.equals("")) {
            int primaryTextX = getWidth() / 2 - (int) titlePaint.measureText(primaryText) / 2;// 文字x轴居中
            // ascent() is negative, so subtracting half of it moves the baseline down; with height
            // 120 and ascent -12 the baseline lands at 20 + 6 = 26.
            int primaryTextY = (getHeight() * 1 / 6) - (int) titlePaint.ascent() / 2;// 文字y轴居中
            canvas.drawText(primaryText,
                    primaryTextX,
                    primaryTextY,
                    titlePaint);
        }

        if (secondaryText != null && !secondaryText.equals("")) {
            int secondTextX = getWidth() / 2 - (int) subtitlePaint.measureText(secondaryText) / 2;// 文字x轴居中
            // Same centering as the first line, anchored at two thirds of the height; with height
            // 120 and ascent -20 the baseline is 80 + 10 = 90.
            int secondTextY = (getHeight() * 2 / 3) - (int) subtitlePaint.ascent() / 2;// 文字y轴居中
            canvas.drawText(secondaryText,
                    secondTextX,
                    secondTextY, subtitlePaint);
        }
    }

    /**
     * Called from every constructor. The resource drawable is turned into a bitmap, passed through
     * DrawableUtils.processBitmap and wrapped again as a BitmapDrawable, so later filter and alpha
     * calls act on the processed copy.
     */
    public final void init() {
        // 初始化背景图片
        ticketDrawable = getResources().getDrawable(R.drawable.widget_ticket_1x1_preview_bg);
        Bitmap background = DrawableUtils.drawableToBitmap(ticketDrawable);
        background = DrawableUtils.processBitmap(background, LauncherConfig.getContext());
        ticketDrawable = new BitmapDrawable(LauncherConfig.getContext().getResources(), background);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(context.getResources().getColor(R.color.white));
        // Sizes are converted from dp, so the 12 and 20 dp lines keep their size across screen
        // densities.
        titlePaint.setTextSize(ScreenUtil.dipToPx(context, 12));

        subtitlePaint = new Paint();
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setColor(context.getResources().getColor(R.color.ticket_text_color));
        subtitlePaint.setTextSize(ScreenUtil.dipToPx(context, 20));
    }

    public final void setTexts(String primaryText, String secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        // Redraws at once; the filter and alpha setters below do not.
        this.invalidate();
    }

    @Override
    public Drawable getBackground() {
        // Returns the ticket drawable, not the View's own background.
        return ticketDrawable;
    }

    /**
     * 设置车票背景乐动效果
     *
     * @param filter
     */
    public final void setTicketColorFilter(ColorFilter filter) {
        // Takes effect only on the next onDraw; callers invalidate afterwards, as
        // TicketWidget1x1.refreshTicket does.
        colorFilter = filter;
    }

    /**
     * 设置车票透明度
     *
     * @param alpha
     */
    public final void setDrawableAlpha(int alpha) {
        drawableAlpha = alpha;
    }

    /**
     * 清除车票背景乐动效果
     */
    public final void clearColorFilter() {
        colorFilter = null;
    }
}
