/*
 * Button that paints a green bar beneath its text, filled from the left in proportion to a
 * progress value on a 0 to 100 scale.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

public class ProgressButton extends Button{

	private float progress = 0.0f;
	private float barWidth = 0.0f;
	private Paint progressPaint = new Paint();

	public ProgressButton(Context context, AttributeSet attr) {
		super(context, attr);
		progressPaint.setColor(0xFF00FF00);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Width is cached on the first draw where it is nonzero and is not updated afterwards;
		// width 200 with progress 50 fills 100 pixels.
		if (barWidth == 0.0f) {
			barWidth = this.getWidth();
		}
		float realProgress = barWidth * this.progress / 100.0f;
		canvas.drawRect(0, 0, realProgress, this.getHeight(), progressPaint);
		super.onDraw(canvas);
	}
}
