package com.nd.hilauncherdev.kitset.fileselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that draws one black line along its top edge, as wide as the view.
 */
public class LineView extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public LineView(Context context) {
		this(context, null);
	}
	
	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
    	paint.setStyle(Paint.Style.STROKE);
    	// The stroke is centred on y = 0, so only its lower half, about 2 pixels, falls inside the
    	// view.
    	paint.setStrokeWidth(4);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		invalidate();
		paint.setColor(Color.BLACK);
		canvas.drawLine(0, 0, this.getWidth(), 0, paint);
		super.onDraw(canvas);
	}
	
}
