/*
 * Clips the ImageView's own image to a pie sector whose angle follows the stored percentage, then
 * lets the ImageView draw. setPercent only stores the value, so the caller must invalidate the
 * view to redraw it.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CleanerSectorView extends ImageView {
	private final String tag = CleanerSectorView.class.toString();
	
	public CleanerSectorView(Context cxt) {
		super(cxt);
	}
	
	public CleanerSectorView(Context cxt, AttributeSet as) {
		super(cxt, as);
	}
	
	private int percent;

	@Override
	protected void onDraw(Canvas canvas) {
		// The sector centre is the middle of the view, and its radius is fixed at 100 pixels
		// whatever the view's size.
		float w = getWidth() / 2;
		float h = getHeight() / 2;
		int radius = 100;
		// percent 百分比对应的角度
		int p = (int) (360.0f * percent / 100.0f);
		// For example, percent 25 gives p = 90 and s = -180, so the sector runs counterclockwise
		// from the top point to the left point.
		float s = -90 - p;
		Path path = new Path();
		path.moveTo(w, h);
		path.lineTo((float) (w + radius * Math.cos(-Math.PI / 2)), (float) (h + radius * Math.sin(-Math.PI / 2)));
		path.lineTo((float) (w + radius * Math.cos(s * Math.PI / 180)), (float) (h + radius * Math.sin(s * Math.PI / 180)));
		path.close();
		path.addArc(new RectF(w - radius, h - radius, w + radius, h + radius), -90, -p);
		// The clip combines the closed triangle and the arc contour, so only the sector area of
		// the image is painted.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}

	/**
	 * 更新扇形百分比
	 * @param p 百分比
	 */
	public final void setPercent(int p) {
		percent = p;
	}
}
