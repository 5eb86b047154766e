/*
 * Draws a circular cleaning indicator inside the view's padded area: a background ring, then
 * content chosen by state. State 2 shows a progress arc, a percent label and a spinner that turns
 * a little more on each frame. State 3 shows the finish images and, when exactly four section
 * percents are set, four colored arcs laid end to end. Any other state shows the arc with a large
 * percent label and a hint line. The ring geometry is worked out on the first onDraw and kept in
 * fields that later draws and drawProgressArc read. Animation runs by calling invalidate from
 * inside drawing.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 动画效果
 */
public class AnimView extends View {

	/**
	 * Pixels taken off the square ring side so the ring sits slightly inside the content area.
	 */
	private int strokeMargin = 3;
	/**
	 * Spinner angle in degrees; it moves in steps of 10 and stays within 0 to 350.
	 */
	private int rotation = 0;
	/**
	 * Start angle carried from one section arc to the next in state 3; it is reset to 0 after the
	 * last arc so every frame starts at the same place.
	 */
	private float sweepOffset = 0;

	/**
	 * Selects what onDraw paints: 2 for the spinner, 3 for the finished rings, and any other value
	 * for the percent-and-hint view; init sets it to 1.
	 */
	private int state = 1;
	private int percent;
	/**
	 * Shares of the full circle, in percent, for the four state-3 arcs; they are drawn only when
	 * the array has exactly four entries.
	 */
	private int sectionPercents[];
	private int targetPercent;
	
	
	private int textColor;
	
	private int percentWidth;
	
	private int textHeight;
	private String hintText;

	private Paint paint;
	private Drawable ringDrawable;
	private Drawable spinDrawable;
	private Drawable checkDrawable;
	private Drawable doneDrawable;

	private CleanProgressListener listener;
	/**
	 * Stays true until the first onDraw has computed the geometry fields below; after that they
	 * are reused without being recomputed.
	 */
	private boolean needLayout = true;

	private int contentWidth, contentHeight;
	private int offsetX, offsetY;
	private int ringWidth, ringHeight;
	private int centerX, centerY;

	public AnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		ringDrawable = getResources().getDrawable(R.drawable.mycleaner_anim_view_bg);
		spinDrawable = getResources().getDrawable(R.drawable.mycleaner_anim_view_cleaning);
		checkDrawable = getResources().getDrawable(R.drawable.mycleaner_anim_view_finish);
		doneDrawable = getResources().getDrawable(R.drawable.mycleaner_anim_view_finish_circle);
		// The ring starts as a 100 dp square; onDraw shrinks it to fit the content area.
		ringHeight = ringWidth = ScreenUtil.dipToPx(getContext(), 100);
		state = 1;

		paint = new Paint();
		paint.setColor(Color.parseColor("#938ff0"));
		paint.setAntiAlias(true);
		paint.setStrokeWidth(3);
		paint.setTextSize(ScreenUtil.dipToPx(getContext(), 18));
		paint.setStyle(Paint.Style.FILL);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Line height of the 18 dp paint less 10 px, used in state 2 to move the percent baseline
		// down so the text sits around the center.
		textHeight = (int) Math.ceil(fm.descent - fm.ascent) - 10;

		hintText = getResources().getString(R.string.myphone_cleaner_scan_hint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: a 250 px ring in 300x200 content becomes 200 because of the height limit, then
		// both sides become 200 to stay square, then 197 after the margin; offsets are
		// (300-197)/2=51 and (200-197)/2=1, and the center is (149, 99).
		if (needLayout) {
			needLayout = false;
			contentHeight = getHeight() - getPaddingBottom() - getPaddingTop();
			contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			if (ringWidth > contentWidth) {
				ringWidth = contentWidth;
			}
			if (ringHeight > contentHeight) {
				ringHeight = contentHeight;
			}
			if (ringWidth < ringHeight) {
				ringHeight = ringWidth;
			} else {
				ringWidth = ringHeight;
			}
			ringWidth -= strokeMargin;
			ringHeight -= strokeMargin;

			offsetX = (contentWidth - ringWidth) / 2;
			offsetY = (contentHeight - ringHeight) / 2;
			if (offsetX < 0) {
				offsetX = 0;
			}
			if (offsetY < 0) {
				offsetY = 0;
			}
			centerX = offsetX + ringWidth / 2;
			centerY = offsetY + ringHeight / 2;
		}
		// Saved so that restore at the end undoes the state-2 rotation before the next frame draws
		// the ring.
		canvas.save();
		ringDrawable.setBounds(offsetX, offsetY, ringWidth + offsetX,
				ringHeight + offsetY);
		ringDrawable.draw(canvas);
		if (state == 2) {
			drawProgressArc(canvas, Color.parseColor("#938ff0"));
			String p = String.valueOf(percent) + "%";
			paint.setColor(Color.parseColor("#938ff0"));
			percentWidth = (int) paint.measureText(p, 0, p.length());
			canvas.drawText(p, centerX - percentWidth / 2, centerY + textHeight
					/ 2, paint);
			spinDrawable.setBounds(offsetX, offsetY, ringWidth + offsetX,
					ringHeight + offsetY);
			canvas.rotate(rotation, centerX, centerY);
			spinDrawable.draw(canvas);
			// At 10 degrees per frame a full turn takes 36 frames; invalidating on every draw
			// keeps the spinner turning for as long as the state stays 2.
			rotation = (rotation + 10) % 360;
			invalidate();
		} else if (state == 3) {
			checkDrawable.setBounds(offsetX, offsetY, ringWidth + offsetX,
					ringHeight + offsetY);
			checkDrawable.draw(canvas);
			doneDrawable.setBounds(offsetX, offsetY, ringWidth + offsetX,
					ringHeight + offsetY);
			doneDrawable.draw(canvas);
			if (sectionPercents != null && sectionPercents.length == 4) {
				float strokeWidth = ScreenUtil.dipToPx(getContext(), 7);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(strokeWidth);
				// Inset by half the stroke plus 3 px so the thick stroke stays inside the ring
				// bounds.
				float inset = strokeWidth / 2f + 3;
				RectF rectF = new RectF(centerX - ringWidth / 2 + inset, centerY
						- ringHeight / 2 + inset, centerX + ringWidth / 2
						- inset, centerY + ringHeight / 2 - inset);
				// Each share becomes degrees, so 25 gives 90. The arcs start at 0 degrees (three
				// o'clock) and each one begins where the last ended, so {25,25,25,25} fills the
				// ring in four quarters.
				float angle = sectionPercents[0] * 360f / 100;
				paint.setColor(Color.parseColor("#01d9cc"));
				canvas.drawArc(rectF, sweepOffset, angle, false, paint);
				sweepOffset += angle;

				angle = sectionPercents[1] * 360f / 100;
				paint.setColor(Color.parseColor("#9be200"));
				canvas.drawArc(rectF, sweepOffset, angle, false, paint);
				sweepOffset += angle;

				angle = sectionPercents[2] * 360f / 100;
				paint.setColor(Color.parseColor("#ff7f24"));
				canvas.drawArc(rectF, sweepOffset, angle, false, paint);
				sweepOffset += angle;

				angle = sectionPercents[3] * 360f / 100;
				paint.setColor(Color.parseColor("#774dff"));
				canvas.drawArc(rectF, sweepOffset, angle, false, paint);
				sweepOffset = 0;

				// Puts the shared paint back to fill style and width 3 for text drawn with it
				// later.
				paint.setStyle(Paint.Style.FILL);
				paint.setStrokeWidth(3);
			}
		} else {
			// The percent is 30 dp and the hint 15 dp. The percent baseline is raised by half the
			// hint height and the hint sits 10 px lower, so the two lines stack around the center.
			drawProgressArc(canvas, textColor);
			String p = String.valueOf(percent) + "%";
			int color = textColor;
			Paint percentPaint = createTextPaint(color, ScreenUtil.dipToPx(
					getContext(), 30));
			Paint.FontMetrics pfm = percentPaint.getFontMetrics();
			int pTextHeight = (int) Math.ceil(pfm.descent - pfm.ascent) - 15;
			int pTextWidth = (int) percentPaint.measureText(p, 0, p.length());

			Paint hintPaint = createTextPaint(color, ScreenUtil.dipToPx(
					getContext(), 15));
			Paint.FontMetrics hfm = hintPaint.getFontMetrics();
			int hTextHeight = (int) Math.ceil(hfm.descent - hfm.ascent) - 10;
			int hTextWidth = (int) hintPaint.measureText(hintText, 0,
					hintText.length());
			canvas.drawText(p, centerX - pTextWidth / 2, centerY + pTextHeight
					/ 2 - hTextHeight / 2, percentPaint);
			canvas.drawText(hintText, centerX - hTextWidth / 2, centerY
					+ pTextHeight / 2 + hTextHeight / 2 + 10, hintPaint);
		}
		canvas.restore();
	}

	/**
	 * Builds a new antialiased fill paint, so the state-1 text leaves the shared paint's size and
	 * color unchanged.
	 */
	private static Paint createTextPaint(int color, int textSize) {
		Paint percentPaint = new Paint();
		percentPaint.setColor(color);
		percentPaint.setAntiAlias(true);
		percentPaint.setStrokeWidth(3);
		percentPaint.setTextSize(textSize);
		percentPaint.setStyle(Paint.Style.FILL);
		return percentPaint;
	}

	/**
	 * Steps percent up by 2 toward targetPercent and clamps it (95 toward 100 goes 97, 99, then
	 * 100), then draws from twelve o'clock (-90 degrees) with a sweep of percent times 3.6
	 * degrees. Another frame is requested until the two match, and the shared paint is left in
	 * fill style at width 3 for the text drawn next.
	 */
	private void drawProgressArc(Canvas canvas, int color) {
		canvas.save();
		float strokeWidth = ScreenUtil.dipToPx(getContext(), 7);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		float inset = strokeWidth / 2f + 3;
		RectF rectF = new RectF(centerX - ringWidth / 2 + inset, centerY
				- ringHeight / 2 + inset, centerX + ringWidth / 2 - inset,
				centerY + ringHeight / 2 - inset);
		paint.setColor(color);
		if (percent < targetPercent) {
			percent += 2;
			if (percent >= targetPercent) {
				percent = targetPercent;
			}
		}
		canvas.drawArc(rectF, -90, percent * 360f / 100, false, paint);
		if (percent != targetPercent) {
			invalidate();
		}
		if (percent == 100) {
			if (listener != null) {
				CleanProgressListener progressListener = listener;
			}
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(3);
		canvas.restore();
	}
}
