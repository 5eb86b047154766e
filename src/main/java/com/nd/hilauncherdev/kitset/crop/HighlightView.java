package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The crop rectangle over the picture: it is kept in the work picture's pixels, drawn through the
 * view's image matrix, moved by a drag inside it and, when resizable, grown or shrunk (keeping its
 * shape) by a drag at its edge. The part outside it is dimmed.
 */
class HighlightView {

	static final int NONE = 0;
	static final int MOVE = 1;
	static final int GROW = 2;

	/** How near the edge (in screen pixels) a touch grows the rectangle. */
	private static final float EDGE = 40f;

	private CropImageView view;
	private Matrix matrix;
	private RectF imageRect;
	private RectF cropRect;
	private float zoomScale = 1f;
	private boolean wallpaperRolling;
	private boolean resizable;
	private float minWidth = 1f;
	private float minHeight = 1f;
	private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dimPaint = new Paint();

	HighlightView(CropImageView view) {
		this.view = view;
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(3f);
		outlinePaint.setColor(0xFFFF8A00);
		dimPaint.setColor(0x99000000);
	}

	void setZoomScale(float zoomScale) {
		this.zoomScale = zoomScale;
	}

	void setWallpaperRolling(boolean rolling) {
		this.wallpaperRolling = rolling;
	}

	void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

	void setMinSize(float width, float height) {
		minWidth = width;
		minHeight = height;
	}

	/** matrix maps the work picture to the screen; imageRect is the picture, cropRect the start. */
	void setup(Matrix matrix, Rect imageRect, RectF cropRect) {
		this.matrix = new Matrix(matrix);
		this.imageRect = new RectF(imageRect);
		this.cropRect = new RectF(cropRect);
		minWidth = Math.min(minWidth, cropRect.width());
		minHeight = Math.min(minHeight, cropRect.height());
	}

	/** The rectangle in the pixels of the decoded source (the work picture is it scaled by zoomScale). */
	Rect getCropRect() {
		return new Rect(Math.round(cropRect.left / zoomScale), Math.round(cropRect.top / zoomScale),
				Math.round(cropRect.right / zoomScale), Math.round(cropRect.bottom / zoomScale));
	}

	private RectF screenRect() {
		RectF r = new RectF(cropRect);
		matrix.mapRect(r);
		return r;
	}

	void draw(Canvas canvas) {
		if (cropRect == null) {
			return;
		}
		RectF r = screenRect();
		int w = view.getWidth();
		int h = view.getHeight();
		canvas.drawRect(0, 0, w, r.top, dimPaint);
		canvas.drawRect(0, r.bottom, w, h, dimPaint);
		canvas.drawRect(0, r.top, r.left, r.bottom, dimPaint);
		canvas.drawRect(r.right, r.top, w, r.bottom, dimPaint);
		canvas.drawRect(r, outlinePaint);
		if (wallpaperRolling) {
			// A rolling wallpaper spans two screens: mark where they meet.
			canvas.drawLine(r.centerX(), r.top, r.centerX(), r.bottom, outlinePaint);
		}
	}

	/** What a touch at (x, y) on the screen does to the rectangle. */
	int hit(float x, float y) {
		if (cropRect == null) {
			return NONE;
		}
		RectF r = screenRect();
		RectF outer = new RectF(r.left - EDGE, r.top - EDGE, r.right + EDGE, r.bottom + EDGE);
		if (!outer.contains(x, y)) {
			return NONE;
		}
		RectF inner = new RectF(r.left + EDGE, r.top + EDGE, r.right - EDGE, r.bottom - EDGE);
		if (resizable && !inner.contains(x, y)) {
			return GROW;
		}
		return MOVE;
	}

	/** Moves or grows the rectangle by a drag of (dx, dy) screen pixels. */
	void handleMotion(int mode, float dx, float dy) {
		float scale = mapScale();
		dx /= scale;
		dy /= scale;
		if (mode == MOVE) {
			cropRect.offset(dx, dy);
			cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
			cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
		} else if (mode == GROW) {
			growBy(Math.abs(dx) > Math.abs(dy) ? dx : dy);
		}
		view.invalidate();
	}

	/** Grows each side by d picture pixels (a negative d shrinks), keeping the shape inside the picture. */
	private void growBy(float d) {
		float aspect = cropRect.height() / cropRect.width();
		float width = cropRect.width() + 2 * d;
		width = Math.min(width, imageRect.width());
		width = Math.min(width, imageRect.height() / aspect);
		width = Math.max(width, Math.max(minWidth, minHeight / aspect));
		float height = width * aspect;
		float cx = cropRect.centerX();
		float cy = cropRect.centerY();
		cropRect.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
		cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
		cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
	}

	private float mapScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
		return scale == 0 ? 1 : scale;
	}

	/** The image matrix changed (the picture was zoomed or moved). */
	void setMatrix(Matrix matrix) {
		this.matrix.set(matrix);
	}

	void release() {
		view = null;
	}
}
