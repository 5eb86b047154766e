/*
 * TextView that, after setWarning, draws an animated row of dots after its text. The first draw
 * after setWarning only measures: it widens the view to fit the text plus two ellipses and records
 * the view height. Each later draw advances the dots and, unless a redraw is already pending,
 * posts AnimationRunnable 500 ms later to redraw again.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一个带省略号动画的提示文本框控件
 */
public class WarningInfoTextView extends TextView {

	private String warningText;
	private int textWidth;
	private int textHeight;
	private String dots = "";
	private int dotCount = 0;
	private boolean animating = false;
	boolean animationScheduled = false;
	long lastInvalidateTime = 0;
	private Runnable animationTask = new AnimationRunnable(this);

	public WarningInfoTextView(Context context) {
		super(context);
	}

	public WarningInfoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (animating && warningText != null) {
			if (textHeight <= 0 || textWidth <= 0) {
				// 计算文本宽度
				textWidth = (int) (getPaint().measureText(warningText) + 2 * getPaint()
						.measureText("..."));
				setWidth(textWidth);
				textHeight = getHeight();
			} else {
				// dotCount cycles through 0 to 3, so successive draws show no dot, then one, two
				// and three dots, then start over.
				if (dotCount >= 4) {
					dotCount = 0;
				}
				if (dotCount == 0) {
					dots = "";
				} else {
					dots += ".";
				}
				dotCount++;

				canvas.save();

				float textWidth = getPaint().measureText(warningText);
				Paint.FontMetrics metrics = getPaint().getFontMetrics();
				// The baseline is (text height + view height) / 2. x is the right edge of text
				// centered in the measured width, plus 2 px.
				float height = ((float) Math.ceil(metrics.descent - metrics.ascent) + textHeight) / 2;
				int fullWidth = this.textWidth;
				float x = textWidth + ((fullWidth - textWidth) / 2) + 2;
				canvas.drawText(dots, x, height, getPaint());

				canvas.restore();

				// The flag stops repeated draws from stacking up posts. AnimationRunnable clears
				// it when it runs.
				if (!animationScheduled) {
					animationScheduled = true;
					postDelayed(animationTask, 500);
				}
			}
		}
	}

	/**
	 * 设置提示信息
	 */
	public final void setWarning(String warning) {
		warningText = warning;
		// A zero width forces the next draw to remeasure and resize for the new text.
		textWidth = 0;
		animating = true;
		setText(warning);
	}

}
