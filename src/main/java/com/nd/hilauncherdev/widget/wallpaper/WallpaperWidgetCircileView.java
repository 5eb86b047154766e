/*
 * ImageView that draws its image rotated about its center, starting at 60 degrees. Each rotateStep
 * call adds 60 degrees, and the new angle shows on the next draw.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WallpaperWidgetCircileView extends ImageView {

	@SuppressWarnings("unused")
	private final String tag = WallpaperWidgetCircileView.class.toString();

	/**
	 * The angle grows without wrapping: after six steps it is 420, which draws the same as 60.
	 */
	private int rotation = 60;

	public WallpaperWidgetCircileView(Context context) {
		super(context);

	}

	public WallpaperWidgetCircileView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onDraw(Canvas canvas) {
		canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
	}

	/**
	 * 旋转60度
	 */
	public final void rotateStep() {
		// Nothing here invalidates the view, so the caller must trigger a redraw to show the new
		// angle.
		rotation += 60;
	}

}
