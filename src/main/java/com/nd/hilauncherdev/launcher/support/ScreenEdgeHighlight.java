/*
 * Draws a bar bitmap along the left edge (mode 1) or the right edge (any other non-zero mode) of
 * the drag layer. Mode 0 draws nothing. setMode invalidates the drag layer only when the mode
 * actually changes. Mode 0 also drops both bitmaps, so they are decoded again on the next show.
 * setDragLayer must come before any show or draw call, and setDrawer must come before drawOverlay.
 */
package com.nd.hilauncherdev.launcher.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.screens.DragLayer;

public final class ScreenEdgeHighlight {

	Rect barRect = new Rect();

	Paint paint = new Paint();

	int mode = 0;

	Bitmap leftBar, rightBar;

	RollingWallpaperManager drawer;

	private DragLayer dragLayer;

	public final void setDragLayer(DragLayer layer) {
		this.dragLayer = layer;
	}

	public final void drawOverlay(Canvas canvas) {
		drawer.drawStaticWallpaper(canvas);
	}

	public final void drawScreenBar(Canvas canvas) {
		if (mode == 0) {
			return;
		}
		if (mode == 1) {

			if (leftBar == null) {
				leftBar = BitmapFactory.decodeResource(dragLayer.getResources(), R.drawable.move_to_left_screen_bar_bg);
			}

			// setTranslate below replaces whatever this matrix held, so concat adds only a plain
			// translation on top of the canvas's current transform.
			Matrix matrix = canvas.getMatrix();
			if (leftBar != null) {
				// The bar is the bitmap's own width and is stretched to the drag layer's full
				// height.
				barRect.left = 0;
				barRect.top = 0;
				barRect.bottom = dragLayer.getHeight();
				barRect.right = leftBar.getWidth();

				 canvas.save();
                 matrix.setTranslate(0, 0);
                 canvas.concat(matrix);

                 canvas.drawBitmap(leftBar, null, barRect, paint);
                 canvas.restore();
			}
		} else {
			if (rightBar == null) {
				rightBar = BitmapFactory.decodeResource(dragLayer.getResources(), R.drawable.move_to_right_screen_bar_bg);
			}

			Matrix matrix = canvas.getMatrix();
			if (rightBar != null) {
				barRect.left = 0;
				barRect.top = 0;
				barRect.bottom = dragLayer.getHeight();
				barRect.right = rightBar.getWidth();

				canvas.save();
                // Moves the bar so its right edge meets the layer's right edge. For example, a 720
                // px layer and a 40 px bar place it at x = 680.
                matrix.setTranslate(dragLayer.getWidth() - rightBar.getWidth(), 0);
                canvas.concat(matrix);

                canvas.drawBitmap(rightBar, null, barRect, paint);
                canvas.restore();
			}
		}
	}

	public final void hide() {
		setMode(0);
	}

	public final void showLeftBar() {
		setMode(1);
	}

	public final void showRightBar() {
		setMode(2);
	}

	/**
	 * The old mode is kept so that repeated calls with the same mode don't trigger a redraw.
	 */
	private void setMode(int mode) {
		final int oldMode = this.mode;
		this.mode = mode;
		if (this.mode == 0) {
			this.leftBar = null;
			this.rightBar = null;
		}
		boolean changed = oldMode != this.mode;
		if (changed) {
			dragLayer.invalidate();
		}
	}

	public final void setDrawer(RollingWallpaperManager layer) {
		this.drawer = layer;
	}

}
