/*
 * Holds the drawing state for a progress icon and paints its overlay. drawIcon resets one reusable
 * paint and derives a start angle from progress, then draws by mode. Modes 0 and 4 fill a sector
 * with the ring's bgPaint and centre the percentage text in width by height. Mode 1 draws the
 * badge factory's centre icon at the ring centre. Mode 3 outlines the whole ring with borderPaint
 * and draws a scaled badge. Any other mode, including the default 6, draws nothing. The ring's
 * rect, its paints, and width and height are all set outside this class.
 */
package com.nd.hilauncherdev.app.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.BadgeFactory;
import com.nd.hilauncherdev.drawer.upgrade.ItemPaints;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;

public class UpgradeIconData extends LauncherIconData {
    /**
     * These are scratch values rewritten on each draw. After modes 1 and 3 they hold the top-left
     * corner of the drawn bitmap.
     */
    public float x;
    public float y;
    public float strokeWidth = 1.8f;// 笔画宽度
    public float radius = 0.0f;// 半径
    public float angle = 0.0f;// 角度
    public int mode = 6;// 进度环模式
    public int maxProgress = 100;// 最大进度
    public int progress = 0;
    /**
     * textSize, textWidth2 and percentText are recomputed on every draw in modes 0 and 4.
     */
    public int textSize;
    public int textWidth2;
    public String percentText;
    public int width;
    public int height;
    public boolean highlighted = false;
    /**
     * This paint is shared by every draw and is reset at the top of drawIcon, so text size, style
     * or colour from the previous mode never carries over.
     */
    public Paint paint2 = new Paint();
    public ItemPaints ring = new ItemPaints();

    public UpgradeIconData(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void drawIcon(Canvas canvas, Bitmap src) {
        paint2.reset();
        // 抗锯齿
        paint2.setAntiAlias(true);
        paint2.setColor(Color.WHITE);
        // 笔画宽度
        paint2.setStrokeWidth(strokeWidth);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(context.getResources().getColor(R.color.download_color));// 进度环颜色
        // Progress maps to 3.6 degrees per percent, offset by -90 so zero points up. Progress 50
        // gives 90 and progress 100 gives 270. Only progress above 100 exceeds 270 and is wrapped:
        // 110 gives 306, which is stored as -54.
        float start = progress * 3.6f - 90;
        // 计算开始点
        if (start > 270f) {
            this.ring.startAngle = start - 360f;
        } else {
            this.ring.startAngle = start;
        }
        switch (mode) {
            case 0:
            case 4:
                // 绘制进度
                if (this.ring.rect != null) {
                    // A negative start (progress below 25) sweeps 360 - (90 + start), which ends
                    // at 270, the top. Example: progress 10 gives start -54 and a sweep of 324.
                    // Otherwise the sweep is 270 - start, so progress 50 gives start 90 and a
                    // sweep of 180. Either way the sector runs from the progress point round to
                    // the top.
                    if (this.ring.startAngle < 0f) {
                        float sweepOffset = 90f + this.ring.startAngle;
                        canvas.drawArc(this.ring.rect, this.ring.startAngle, 360f - sweepOffset, true, this.ring.bgPaint);
                    } else {
                        canvas.drawArc(this.ring.rect, this.ring.startAngle, 270f - this.ring.startAngle, true, this.ring.bgPaint);
                    }
                    // This is skipped while bounds is null, so the point on the ring is only
                    // computed once bounds is set.
                    this.radius = this.ring.rect.width() / 2f;// 半径
                    // This places the progress point on the ring edge. Example: with maxProgress
                    // 100 and progress 25, angle is 0, so the point is the rightmost edge of rect
                    // at its vertical centre.
                    this.angle = (float) progress / maxProgress * 360f - 90f;
                    this.x = (float) (ring.rect.centerX() + radius * Math.cos(Math.PI * angle / 180));
                    this.y = (float) (ring.rect.centerY() + radius * Math.sin(Math.PI * angle / 180));
                }
                x -= src.getWidth() / 2;
                y -= src.getHeight() / 2;

                // 绘制数字
                paint2.setStrokeWidth(1f);
                paint2.setColor(Color.WHITE);
                percentText = progress + "%";
                // Text size is a seventh of height, and the baseline sits a quarter of that below
                // the vertical centre. Example: height 140 gives size 20 and baseline 75. All of
                // these are integer divisions.
                textSize = height / 7;
                paint2.setTextSize(textSize);
                textWidth2 = (int) paint2.measureText(percentText, 0, percentText.length());
                paint2.setStyle(Paint.Style.FILL);
                canvas.drawText(percentText, width / 2 - textWidth2 / 2, height / 2 + textSize / 4, paint2);
                break;
            case 1:
                // Like modes 0 and 4, this needs ring.rect to be non-null.
                this.x = this.ring.rect.centerX();
                this.y = this.ring.rect.centerY();
                Bitmap icon1 = BadgeFactory.getInstance().getCenterIcon(context);
                x -= icon1.getWidth() / 2;
                y -= icon1.getHeight() / 2;
                canvas.drawBitmap(icon1, x, y, paint2);
                break;
            case 3:
                if (this.ring.rect == null) {
                    break;
                }
                canvas.drawArc(this.ring.rect, 0f, 360f, true, this.ring.borderPaint);
                this.x = this.ring.rect.centerX();
                this.y = this.ring.rect.centerY();
                Bitmap icon = BadgeFactory.getInstance().getScaledBadgeIcon(context);
                // n stays -1 unless the canvas was saved, so restoreToCount runs only after a
                // scale was pushed. A badge at least as wide as the ring is shrunk to 90% about
                // the ring centre.
                int n = -1;
                if (icon.getWidth() >= this.ring.rect.width()) {
                    n = canvas.save();
                    canvas.scale(0.9f, 0.9f, x, y);
                }
                x -= icon.getWidth() / 2;
                y -= icon.getHeight() / 2;
                canvas.drawBitmap(icon, x, y, paint2);
                if (n != -1) {
                    canvas.restoreToCount(n);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final int getPadding() {
        return style.padding;
    }
}
