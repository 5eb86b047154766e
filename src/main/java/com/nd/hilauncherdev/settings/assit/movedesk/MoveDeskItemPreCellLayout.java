/*
 * Places preview children on a rows-by-columns grid, 4 by 4 unless setGridSize changes it, for the
 * single-page preview. onMeasure splits the size left after the background's padding into cells,
 * asks each child's LayoutParams to compute its pixel size and origin, and measures the child
 * exactly to that size. onLayout then places each child at the stored pixels. Every child must
 * carry this class's LayoutParams, because both passes cast to them.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 单屏预览针对Workspace下的CellLayout
 *
 */
public class MoveDeskItemPreCellLayout extends ViewGroup {

	private int rows = 4;
	private int columns = 4;

	public MoveDeskItemPreCellLayout(Context context) {
		super(context);
	}

	public MoveDeskItemPreCellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MoveDeskItemPreCellLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// Cell sizes are divided from the spec sizes, so both dimensions must be bounded or exact.
		if (widthSpecMode == MeasureSpec.UNSPECIFIED
				|| heightSpecMode == MeasureSpec.UNSPECIFIED) {
			throw new RuntimeException(
					"CellLayout cannot have UNSPECIFIED dimensions");
		}

		Rect padding = new Rect();
		Drawable background = getBackground();
		int leftPadding = 0;
		int topPadding = 0;
		int rightPadding = 0;
		int bottomPadding = 0;

		// The insets come from the background drawable's padding, not from the view's own padding,
		// and are 0 when there is no background.
		if (background != null) {
			getBackground().getPadding(padding);
			leftPadding = padding.left;
			topPadding = padding.top;
			rightPadding = padding.right;
			bottomPadding = padding.bottom;
		}

		// Example: width 480, height 640 and a 4-by-4 grid with no padding give cellWidth 120 and
		// cellHeight 160.
		int cellWidth = (widthSpecSize - leftPadding - rightPadding) / columns;
		int cellHeight = (heightSpecSize - topPadding - bottomPadding) / rows;
		// Height unit for the children: 640 / 4.8 gives 133, so each child is shorter than its 160
		// px row pitch and leaves about 27 px below it.
		int exCellWidth = (int) ((heightSpecSize - topPadding - bottomPadding) / (rows + 0.8));

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			lp.computeLayout(cellWidth, cellHeight, leftPadding, topPadding,
					exCellWidth);
			child.measure(MeasureSpec.makeMeasureSpec(lp.width,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					lp.height, MeasureSpec.EXACTLY));
		}

		// Takes the full spec size whatever the mode, since UNSPECIFIED was already rejected.
		setMeasuredDimension(widthSpecSize, heightSpecSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();

			// The margins stay 0 here because computeLayout has already added them into pixelX and
			// pixelY and taken them from width and height.
			int childLeftMargin = 0;
			int childTopMargin = 0;
			int childLeft = lp.pixelX + childLeftMargin;
			int childTop = lp.pixelY + childTopMargin;

			child.layout(childLeft, childTop,
					childLeft + lp.width - childLeftMargin, childTop + lp.height
							- childTopMargin);
		}
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		/**
		 * Horizontal location of the item in the grid.
		 */
		public int cellX;

		/**
		 * Vertical location of the item in the grid.
		 */
		public int cellY;

		/**
		 * Number of cells spanned horizontally by the item.
		 */
		public int spanX;

		/**
		 * Number of cells spanned vertically by the item.
		 */
		public int spanY;

		/**
		 * Pixel origin of the child within this layout, written by computeLayout during measure.
		 */
		public int pixelX;
		public int pixelY;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		/**
		 * Fills the parent, with cell position and spans all 0 until the caller sets them.
		 */
		public LayoutParams() {
			super(MATCH_PARENT, MATCH_PARENT);
		}

		/**
		 * Example with cellX 2, cellY 1, spans 1 and no margins, using 120, 160 and 133 from
		 * above: width 120, height 133, pixelX 240, pixelY 160.
		 */
		public final void computeLayout(int cellWidth, int cellHeight, int leftPadding,
				int topPadding, int exCellWidth) {
			width = spanX * cellWidth - (leftMargin + rightMargin);
			height = spanY * exCellWidth - (topMargin + bottomMargin);

			pixelX = cellX * cellWidth + leftPadding + leftMargin;
			pixelY = cellY * cellHeight + topPadding + topMargin;
		}

	}

	/**
	 * Both values must be positive, since onMeasure divides by them as ints; requestLayout makes
	 * the next measure use them.
	 */
	public final void setGridSize(int rows, int columns) {
		this.rows = rows;
		this.columns = columns;
		requestLayout();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
	}

}
