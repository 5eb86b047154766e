/*
 * Draws one thumbnail cell of the split-screen preview. It paints a background drawable stretched
 * over the whole view, then an optional content view scaled into the background's padded area with
 * the preview bitmap drawn behind it, then a badge in the top-right corner when selected. The
 * setters only store values and do not invalidate, so a change shows on the next draw.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 屏幕缩放预览一屏的预览
 *
 */
public class MoveDeskItemPreScaleCellView extends View {

	private boolean badgeVisible = false;
	private Drawable background;
	private Drawable selectedBadge;
	/**
	 * Filled from the background drawable's own padding by setCellBackground; it marks the area
	 * the content is scaled into.
	 */
	private Rect padding = new Rect(0, 0, 0, 0);
	private View content;

	// 预览用背景图
	private Bitmap previewBitmap;
	private Rect sourceRect;
	private Rect clipBounds;

	public MoveDeskItemPreScaleCellView(Context context) {
		super(context);
	}

	public MoveDeskItemPreScaleCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MoveDeskItemPreScaleCellView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setPreviewBitmap(Bitmap bitmap) {
		previewBitmap = bitmap;
		// Resetting the source rect makes the next draw size it from the new bitmap.
		sourceRect = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (background != null) {
			background.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
			background.draw(canvas);
		}

		// Without a content view only the default View drawing runs, and the preview bitmap is not
		// drawn.
		if (content != null) {
			canvas.save();
			int left = padding.left, top = padding.top;
			int right = getMeasuredWidth() - padding.right;
			int bottom = getMeasuredHeight() - padding.bottom;
			canvas.clipRect(left, top, right, bottom);
			canvas.translate(left, top);
			// Example: an inner area of 200 by 300 and content measured at 400 by 600 give a scale
			// of 0.5 on both axes.
			canvas.scale((right - left) * 1.00f / content.getMeasuredWidth(),
					(bottom - top) * 1.00f / content.getMeasuredHeight(), 0f,
					0f);
			if (previewBitmap != null) {
				// The clip bounds are cached on the first draw and are not recomputed after a
				// resize; the source rect is recomputed when a new bitmap is set.
				if (clipBounds == null) {
					clipBounds = new Rect();
					// Read after the translate and scale, so the bounds are in content coordinates
					// and the bitmap fills the whole clipped area.
					canvas.getClipBounds(clipBounds);
				}
				if (sourceRect == null) {
					sourceRect = new Rect(0, 0, previewBitmap.getWidth(),
							previewBitmap.getHeight());
				}
				canvas.drawBitmap(previewBitmap, sourceRect, clipBounds, null);
			}
			content.draw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}

		if (badgeVisible) {
			if (selectedBadge == null) {
				// Loaded on the first draw while selected, then kept for later draws.
				selectedBadge = getResources().getDrawable(
						R.drawable.btn_add_page_know_where_icon);
			}
			// 选中标记绘制在右上角
			int right = getMeasuredWidth() - selectedBadge.getIntrinsicWidth();
			int left = right + selectedBadge.getIntrinsicWidth();
			int top = 0;
			int bottom = top + selectedBadge.getIntrinsicHeight();
			selectedBadge.setBounds(right, top, left, bottom);
			selectedBadge.draw(canvas);
		}
	}

	public final void setContentView(View v) {
		this.content = v;
	}

	public final void setCellBackground(Drawable d) {
		// A null drawable is ignored, keeping the previous background and padding.
		if (d != null) {
			d.getPadding(padding);
			background = d;
		}
	}

	public final void setBadgeVisible(boolean b) {
		this.badgeVisible = b;
	}

}
