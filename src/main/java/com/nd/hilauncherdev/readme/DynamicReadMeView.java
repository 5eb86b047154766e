/*
 * Draws a full-screen animated help overlay whose layout is picked by state: -1 draws nothing, and
 * 0, 1 and 2 each draw their own icons, a typewriter caption and a done button. Every frame
 * advances scrollOffset and elapsed and then calls invalidate(), so the view redraws continuously
 * until reset() returns state to -1. show() moves the view from hidden to state 0 and makes it
 * visible. A touch released inside the cached button rectangle, or any cancel, calls reset(),
 * which also clears the touch point, the button rectangle, the arrow and dot icons and the
 * recycled background bitmap.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ColorUtils;

public class DynamicReadMeView extends View implements ReadMeTrigger {

    /**
     * None of these drawables is created in init. onDraw uses leftIcon, rightIcon and buttonIcon
     * in every drawing state without null checks, so they must be assigned before show().
     */
    private Drawable leftIcon, rightIcon, arrowIcon, dotIcon, buttonIcon;

    private Paint titlePaint, subtitlePaint;

    /**
     * Counts pixels through the whole cycle, covering both the sliding phase and the pause after
     * it; it drives how many caption characters are revealed.
     */
    private int elapsed;

    /**
     * scrollOffset is the sliding distance this cycle, totalHeight is the length of the sliding
     * phase in pixels, and charStep is how many pixels of elapsed reveal one more caption
     * character.
     */
    private int scrollOffset, totalHeight, charStep;

    /**
     * baseline is the y where the state 0 bitmap's bottom edge sits before it slides. speed
     * multiplies each state's per-frame step, giving 3, 2 or 7 pixels at speed 1.
     */
    private int baseline, speed = 1;

    /**
     * -1 means hidden and not animating; 0, 1 and 2 choose the branch in onDraw.
     */
    private int bgColor, state = -1;

    private Bitmap bgBitmap;

    private Point touchPoint;

    /**
     * Computed on the first frame and reused on every later frame. reset clears it, so the next
     * showing computes it again, and onTouchEvent treats a release differently while it is null.
     */
    private Rect buttonRect;

    public DynamicReadMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicReadMeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Both constructors call this, so the paints, text sizes, baseline and fill colour are ready
     * before the first onDraw.
     */
    private void init(Context context) {
        titlePaint = new Paint();
        subtitlePaint = new Paint();

        Resources r = context.getResources();
        titlePaint.setTextSize(r.getDimensionPixelSize(R.dimen.hlq_itemtitle_text_size));
        subtitlePaint.setTextSize(r.getDimensionPixelSize(R.dimen.hlq_titleset_summary_textsize));

        titlePaint.setAntiAlias(true);
        titlePaint.setColor(0xFFFFFFFF);

        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setColor(0xFFFFFFFF);
        subtitlePaint.setShadowLayer(1, 1, 1, 0xFF000000);

        baseline = r.getDimensionPixelSize(R.dimen.hlq_gridview_divide_width);
        // Filled over the whole canvas at the start of each frame, beneath all icons and text.
        bgColor = ColorUtils.withAlpha(0xFF000000, 220);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When hidden, nothing is drawn and invalidate is not called, which stops the frame loop.
        if (state == -1)
            return;

        String typeText1, typeText2, btnText;
        int textX, textY, maxWidth, btnWidth, width, height, startX, startY, ch, lineX;

        Log.v("ReadMeView", "ReadMeView.onDraw");
        switch (state) {
            case 0:
                width = getMeasuredWidth();
                height = getMeasuredHeight();

                typeText1 = mContext.getText(R.string.hlq_readme_left_drag_title).toString();

                // The cycle length follows the bitmap height. For example, a 300 px bitmap with a
                // 10-character caption gives charStep 30, so one character appears for every 30 px
                // of elapsed.
                if (bgBitmap != null) {
                    totalHeight = bgBitmap.getHeight();
                    charStep = totalHeight / typeText1.length();
                }

                canvas.drawColor(bgColor);

                maxWidth = (int) titlePaint.measureText(typeText1);
                // Despite its name, textY is used as the x where the centred row of two icons plus
                // the caption starts; textX below is its y.
                textY = (width - leftIcon.getIntrinsicWidth() - rightIcon.getIntrinsicWidth() - maxWidth) / 2;
                // The bitmap's bottom edge starts at baseline and moves down by scrollOffset, so
                // the picture slides down as the cycle runs.
                canvas.drawBitmap(bgBitmap, 0, baseline - bgBitmap.getHeight() + scrollOffset, null);

                textX = height / 2 - leftIcon.getIntrinsicHeight() / 2;

                // The left icon's drawn height grows in proportion to the slide. With scrollOffset
                // 150, totalHeight 300 and a 40 px icon, startX is 20, so the icon is squeezed to
                // 20 px.
                startX = scrollOffset * leftIcon.getIntrinsicHeight() / totalHeight;
                leftIcon.setBounds(textY, textX, textY + leftIcon.getIntrinsicWidth(), textX
                        + startX);
                leftIcon.draw(canvas);

                // The right icon is placed under the growing left icon, so it travels down by the
                // same startX.
                rightIcon.setBounds(textY, textX + startX, textY + rightIcon.getIntrinsicWidth(),
                        textX + startX + rightIcon.getIntrinsicHeight());
                rightIcon.draw(canvas);

                // Each cycle first grows scrollOffset until it reaches totalHeight, with elapsed
                // tracking it. elapsed then keeps growing on its own as a pause, and at twice
                // totalHeight both values reset to 0. With totalHeight 300 at 3 px per frame, that
                // is 100 sliding frames and 100 pause frames.
                if (elapsed >= totalHeight * 2) {
                    scrollOffset = elapsed = 0;
                } else {
                    if (scrollOffset < totalHeight) {
                        scrollOffset += speed * 3;
                        elapsed = scrollOffset;
                    } else {
                        elapsed += speed * 3;
                    }
                }

                // This is the typewriter reveal. With charStep 30 and elapsed 90, ch is 3, so the
                // first three characters are drawn followed by "_". From elapsed 300 on, the whole
                // caption stays up for the pause.
                ch = elapsed / charStep;
                textY += leftIcon.getIntrinsicWidth() + rightIcon.getIntrinsicWidth();
                if (ch >= typeText1.length()) {
                    canvas.drawText(typeText1, textY, height / 2, titlePaint);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(typeText1.substring(0, ch)).append("_");
                    canvas.drawText(sb.toString(), textY, height / 2, titlePaint);
                }

                btnText = mContext.getString(R.string.hlq_readme_done);
                btnWidth = (int) titlePaint.measureText(btnText);
                // This is the title paint's recommended line spacing, used below as the unit for
                // the button's height and placement.
                textX = titlePaint.getFontMetricsInt(null);

                if (buttonRect == null) {
                    // The button is 5/3 of its label width wide and right-aligned with the
                    // caption's end. It spans from 10/3 to 2 line spacings above the bottom edge,
                    // so it is 4/3 line spacing tall.
                    startX = textY + maxWidth - btnWidth * 5 / 3;
                    startY = height - textX * 10 / 3;
                    buttonRect = new Rect(startX, startY, startX + btnWidth * 5 / 3, height - textX
                            * 2);
                }

                buttonIcon.setBounds(buttonRect);
                buttonIcon.draw(canvas);
                // Starting the label at left + btnWidth/3 centres it, since the rectangle adds 2/3
                // of the label width as padding, split evenly.
                canvas.drawText(btnText, buttonRect.left + btnWidth / 3, buttonRect.top + textX,
                        titlePaint);

                // Requests the next frame at once; this is what keeps the animation running.
                invalidate();
                break;

            case 1:
                width = getMeasuredWidth();
                height = getMeasuredHeight();

                typeText1 = mContext.getText(R.string.hlq_readme_up_drag_title).toString();
                typeText2 = mContext.getText(R.string.hlq_readme_up_drag_summary).toString();

                // Only if one of these icons is missing does the cycle length become the left
                // icon's width; otherwise totalHeight keeps the value an earlier frame left.
                if (arrowIcon == null || dotIcon == null) {
                    totalHeight = leftIcon.getIntrinsicWidth();
                }

                canvas.drawColor(bgColor);

                charStep = totalHeight / typeText2.length();

                // The icon row and summary go to a quarter of the height when the touch is in the
                // lower half. Otherwise they go near three quarters, lifted by one icon height and
                // two subtitle line spacings.
                textX = touchPoint.y > height / 2 ? height / 4
                        : (int) (height * 3 / 4 - rightIcon.getIntrinsicHeight()
                                - subtitlePaint.getFontMetrics(null) * 2);

                rightIcon.setBounds(touchPoint.x, touchPoint.y, touchPoint.x
                        + rightIcon.getIntrinsicWidth(), touchPoint.y + rightIcon.getIntrinsicHeight());
                rightIcon.draw(canvas);

                startX = dotIcon.getIntrinsicWidth();
                dotIcon.setBounds(touchPoint.x - startX / 2, touchPoint.y - dotIcon.getIntrinsicHeight() / 2,
                        touchPoint.x + startX / 2, touchPoint.y + dotIcon.getIntrinsicHeight() / 2);
                dotIcon.draw(canvas);

                startY = (int) subtitlePaint.measureText(typeText1);
                // The title goes right of the dot unless that would cross the right edge. For
                // example, with width 720, touch x 600, dot 40 and text 200, 200 + 640 exceeds
                // 720, so it is drawn from x 360 instead.
                maxWidth = touchPoint.x + startX;
                // 文字超出右边界时画在触点左侧
                if (startY + maxWidth > width)
                    maxWidth = touchPoint.x - startY - startX;
                canvas.drawText(typeText1, maxWidth, touchPoint.y, subtitlePaint);

                // maxWidth is reused here as the left margin that centres a row two left-icon
                // widths and two right-icon widths wide.
                maxWidth = (width - leftIcon.getIntrinsicWidth() * 2 - rightIcon
                        .getIntrinsicWidth() * 2) / 2;

                // The right edge is fixed and the left edge moves left by scrollOffset, so the
                // icon is revealed as a strip growing leftward.
                leftIcon.setBounds(leftIcon.getIntrinsicWidth() + maxWidth - scrollOffset, textX,
                        leftIcon.getIntrinsicWidth() + maxWidth, leftIcon.getIntrinsicHeight()
                                + textX);
                leftIcon.draw(canvas);

                startX = maxWidth + leftIcon.getIntrinsicWidth() + rightIcon.getIntrinsicWidth()
                        * 2;
                // The arrow's width equals scrollOffset, so it stretches rightward in step with
                // the left icon's strip.
                arrowIcon.setBounds(startX, textX, startX + scrollOffset, textX
                        + arrowIcon.getIntrinsicHeight());
                arrowIcon.draw(canvas);

                startY = startX - rightIcon.getIntrinsicWidth() * 3 / 2;
                rightIcon.setBounds(startY, textX, startY + rightIcon.getIntrinsicWidth(), textX
                        + rightIcon.getIntrinsicHeight());
                rightIcon.draw(canvas);

                if (elapsed >= totalHeight * 2) {
                    scrollOffset = elapsed = 0;
                } else {
                    if (scrollOffset < totalHeight) {
                        scrollOffset += speed * 2;
                        elapsed = scrollOffset;
                    } else {
                        elapsed += speed * 2;
                    }
                }

                ch = elapsed / charStep;
                textY = (int) subtitlePaint.measureText(typeText2);
                // lineX centres the full summary, so the revealed prefix starts where the whole
                // text will end up.
                lineX = (width - textY) / 2;
                if (ch >= typeText2.length()) {
                    canvas.drawText(typeText2, lineX, textX + subtitlePaint.getFontMetrics(null)
                            * 3, subtitlePaint);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(typeText2.substring(0, ch)).append("_");
                    canvas.drawText(sb.toString(), lineX, textX + subtitlePaint.getFontMetrics(null)
                            * 3, subtitlePaint);
                }

                btnText = mContext.getString(R.string.hlq_readme_done);
                btnWidth = (int) titlePaint.measureText(btnText);
                textX = titlePaint.getFontMetricsInt(null);

                if (buttonRect == null) {
                    // The button is right-aligned with the end of the centred summary line.
                    startX = lineX + textY - btnWidth * 5 / 3;
                    startY = height - textX * 10 / 3;
                    buttonRect = new Rect(startX, startY, startX + btnWidth * 5 / 3, height - textX
                            * 2);
                }

                buttonIcon.setBounds(buttonRect);
                buttonIcon.draw(canvas);
                canvas.drawText(btnText, buttonRect.left + btnWidth / 3, buttonRect.top + textX,
                        titlePaint);

                invalidate();
                break;

            case 2:
                width = getMeasuredWidth();
                height = getMeasuredHeight();

                typeText1 = mContext.getText(R.string.hlq_readme_down_drag_title).toString();

                if (bgBitmap != null) {
                    totalHeight = bgBitmap.getHeight();
                    charStep = totalHeight / typeText1.length();
                }

                canvas.drawColor(bgColor);

                maxWidth = (int) subtitlePaint.measureText(typeText1);
                textY = (width - leftIcon.getIntrinsicWidth() * 3 - rightIcon.getIntrinsicWidth() - maxWidth) / 2;
                // The bitmap's top edge starts at the bottom of the view and rises by scrollOffset
                // each frame.
                canvas.drawBitmap(bgBitmap, 0, height - scrollOffset, null);

                textX = height / 2 + leftIcon.getIntrinsicHeight() / 2;

                startX = scrollOffset * leftIcon.getIntrinsicHeight() / totalHeight;
                // Both icons are anchored at textX and grow or move upward by startX, mirroring
                // state 0.
                leftIcon.setBounds(textY + leftIcon.getIntrinsicWidth(), textX - startX, textY
                        + leftIcon.getIntrinsicWidth() + leftIcon.getIntrinsicWidth(), textX);
                leftIcon.draw(canvas);

                rightIcon.setBounds(textY + leftIcon.getIntrinsicWidth() * 2, textX - startX, textY
                        + leftIcon.getIntrinsicWidth() * 2 + rightIcon.getIntrinsicWidth(), textX
                        - startX + rightIcon.getIntrinsicHeight());
                rightIcon.draw(canvas);

                if (elapsed >= totalHeight * 2) {
                    scrollOffset = elapsed = 0;
                } else {
                    if (scrollOffset < totalHeight) {
                        scrollOffset += speed * 7;
                        elapsed = scrollOffset;
                    } else {
                        elapsed += speed * 7;
                    }
                }

                ch = elapsed / charStep;
                textY += leftIcon.getIntrinsicWidth() * 3 + rightIcon.getIntrinsicWidth();
                if (ch >= typeText1.length()) {
                    canvas.drawText(typeText1, textY, height / 2, subtitlePaint);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(typeText1.substring(0, ch)).append("_");
                    canvas.drawText(sb.toString(), textY, height / 2, subtitlePaint);
                }

                btnText = mContext.getString(R.string.hlq_readme_done);
                btnWidth = (int) titlePaint.measureText(btnText);
                textX = titlePaint.getFontMetricsInt(null);

                if (buttonRect == null) {
                    startX = textY + maxWidth - btnWidth * 5 / 3;
                    // Unlike the other states, this button sits near the top: 10/3 line spacings
                    // down and 5/3 line spacing tall.
                    startY = textX * 10 / 3;
                    buttonRect = new Rect(startX, startY, startX + btnWidth * 5 / 3, startY
                            + textX * 5 / 3);
                }

                buttonIcon.setBounds(buttonRect);
                buttonIcon.draw(canvas);
                canvas.drawText(btnText, buttonRect.left + btnWidth / 3, buttonRect.top + textX,
                        titlePaint);

                invalidate();
                break;
        }
    }

    /**
     * Shows this view
     */
    @Override
    public final void show() {
        // Only a hidden view starts; calling show() while animating does nothing, and it always
        // begins in state 0.
        if (state == -1) {
            state = 0;
            setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // Only release and cancel matter. A release outside the cached button does nothing, but if
        // no frame has built the button yet, any release dismisses the view.
        if (action == MotionEvent.ACTION_UP) {
            if (buttonRect != null) {
                int ex = Math.round(event.getX());
                int ey = Math.round(event.getY());
                if (buttonRect.contains(ex, ey))
                    reset();
            } else {
                reset();
            }
        }else if (action == MotionEvent.ACTION_CANCEL) {
        	reset();
        }

        // Every touch event delivered here is consumed, so views underneath do not receive them.
        return true;
    }

    /**
     * Hides this view
     */
    private void reset() {
        // Returning to -1 stops onDraw's frame loop. Clearing buttonRect makes the next showing
        // place the button anew; leftIcon, rightIcon and buttonIcon are kept.
        state = -1;
        touchPoint = null;
        buttonRect = null;

        arrowIcon = dotIcon = null;
        // Recycling and nulling happen only for a bitmap not already recycled, so repeated resets
        // do not recycle twice.
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
            bgBitmap = null;
        }

        setVisibility(GONE);
    }

}
