/*
 * Lays out launcher items on a grid whose column and row counts come from CellMetrics, and tracks
 * which cells are taken. onMeasure sizes the cells and rebuilds the occupancy table. onLayout
 * places each child by its cell, its temporary cell or its raw pixels, then rebuilds the
 * cell-to-child maps that getChildAtIndex and getCellOffset read. Touch interception records the
 * touched child or cell in touchInfo and in the view tag, and the search methods refill occupancy
 * from the children before looking for space. Highlights, fade drawing and reordering go through
 * the ScreenViewGroup given by setScreen, DragController and a ReorderHelper; setScreen must run
 * before layout or drawing.
 */
package com.nd.hilauncherdev.launcher.screens;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.support.GridOccupancy;
import com.nd.hilauncherdev.launcher.support.LauncherListener;
import com.nd.hilauncherdev.launcher.support.ReorderHelper;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class CellLayout extends HiViewGroup implements ScreenCallbacks {

	/**
	 * 点击检测矩形
	 */
	private final Rect hitRect = new Rect();

	/**
	 * 最后一次触摸的格子信息
	 */
	private final ScreenCell touchInfo = new ScreenCell();

	/**
	 * 手指按下时的格子行列数[0]列[1]行
	 */
	int[] touchCell = new int[2];

	/**
	 * 每个格子是否被占用[X][Y]
	 */
	public boolean[][] occupancy;

	/**
	 * cell和item图标单元的空间大小
	 */
	protected int cellWidth;
	/**
	 * Pixel size of one cell, recomputed on each onMeasure; a child spanning several cells also
	 * takes the gaps between them.
	 */
	protected int cellHeight;

	/**
	 * cell间左右上下的两个单元格的水平、垂直间距
	 */
	public static int cellGapX = 0;
	/**
	 * The gaps are static, so every CellLayout shares them, and LayoutParams reads them directly
	 * when it computes pixel sizes and origins.
	 */
	public static int cellGapY = 0;

	/**
	 * 容器（屏）的高、宽值
	 */
	protected int contentWidth;
	/**
	 * Measured size of this page: taken from EXACTLY specs, or else from the screen size minus the
	 * top and bottom padding.
	 */
	protected int contentHeight;

	/**
	 * 容器（屏）所在的位置
	 */
	public int pageIndex;

	/**
	 * When set, drawScreenLayers also draws the screen's drag overlay, and captureDrawRect stops
	 * refreshing lastDrawRect.
	 */
	protected boolean dragOverlay;

	/**
	 * 容器所在的屏
	 */
	protected ScreenViewGroup screen;

	/**
	 * Rectangle returned by the screen's hint drawing; containsPoint answers false until it has
	 * been set once.
	 */
	private Rect lastDrawRect;
	/**
	 * Static, so it is shared by all layouts; initOccupancy sets it true and hands it to the
	 * reorder helper's initGrid.
	 */
	private static boolean initialized;
	private boolean touchOnChild = false;// 用于标记最后一次触摸事件是发生在容器上
											// 还是容器的子控件上
	private boolean highlighted;
	/**
	 * Time of the first faded frame. The fade alpha is the milliseconds elapsed since then, and
	 * resetDrawStartTime sets it back to zero so the next fade starts a new clock.
	 */
	private long drawStartTime = 0;

	/**
	 * Set by startDrag or setDragView; stopDrag clears drag state only while this is non-null.
	 */
	private DragView dragView = null;
	private Rect highlightRect = null;
	/**
	 * Kept after the highlight moves or clears, so invalidateHighlight can also repaint the area
	 * the old highlight covered.
	 */
	private Rect prevHighlightRect = null;

	private int dragIndex;

	/**
	 * 当屏默认有几行几列，为后面放置item作准备
	 */
	private int cellCountX;
	private int cellCountY;

	/**
	 * Both arrays hold one entry per grid cell in row-major order and are filled by buildCellMaps
	 * after each layout; zero means no child covers that cell.
	 */
	private int[] cellToChild;
	private int[] cellToOffset;

	/**
	 * Turns on bitmap filtering for children drawn during fades and in edit mode.
	 */
	private PaintFlagsDrawFilter drawFilter;
	/**
	 * When true, onLayout hides grid children whose cell lies outside the current column or row
	 * count.
	 */
	protected boolean hideOutOfBounds = true;

	public CellLayout(final Context context) {
		super(context);

		// Drawing is enabled because dispatchDraw paints screen backgrounds, highlights and drag
		// outlines itself.
		setWillNotDraw(false);
		setHapticFeedbackEnabled(false);
		setAlwaysDrawnWithCacheEnabled(false);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);

		// The helper is bound to this layout here, and setScreen later passes it the screen as
		// well.
		reorderHelper = new ReorderHelper(this);
	}

	public final void setScreen(final ScreenViewGroup s) {
		screen = s;
		reorderHelper.setScreen(s);
	}

	/******************************************************************************************
	 * 调整格子的大小
	 *****************************************************************************************/
	@Override
	protected void onMeasure(final int widthMeasureSpec,final int heightMeasureSpec) {
		final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

		// 检查容器的宽、高值是否在规定范围内
		if (widthSpecMode == MeasureSpec.EXACTLY
				&& heightSpecMode == MeasureSpec.EXACTLY) {
			contentWidth = MeasureSpec.getSize(widthMeasureSpec);
			contentHeight = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			// Without exact specs the size falls back to the full screen width and the screen
			// height minus the vertical padding. It is then clamped to the spec sizes only when
			// both modes are AT_MOST.
			Log.w("CellLayout", "CellLayout cannot have EXACTLY dimensions");
			final int[] screenSize = ScreenUtil.getScreenSize();
			contentWidth = screenSize[0];
			contentHeight = screenSize[1]
					- CellMetrics.getPaddingTop() - CellMetrics.getPaddingBottom();
			if (widthSpecMode == MeasureSpec.AT_MOST
					&& heightSpecMode == MeasureSpec.AT_MOST) {
				contentWidth = Math.min(contentWidth,
						MeasureSpec.getSize(widthMeasureSpec));
				contentHeight = Math.min(contentHeight,
						MeasureSpec.getSize(heightMeasureSpec));
			}
		}

		// 初始化格子中每一个格子的行列数
		initOccupancy();

		// 每一个cell的大小 = (宽  - (垂直条目数 - 1) * 水平间隔
		// -mLeftPadding-mRightPadding) / 垂直条目数
		cellWidth = (contentWidth - cellGapX * (CellMetrics.getColumnCount() - 1)
				- CellMetrics.getPaddingLeft() - CellMetrics.getPaddingRight())/ CellMetrics.getColumnCount();
		// Width example: 720 px, 4 columns, no gap and 10 px padding on each side give (720 - 0 -
		// 20) / 4 = 175. The height takes off one gap per row, not rows minus one, and no padding.
		// Both divisions round down.
		cellHeight = (contentHeight - cellGapY * CellMetrics.getRowCount())/ CellMetrics.getRowCount();

		// 调整每一个Childview的大小.
		measureCells();
		// The reorder helper keeps its own copy of the sizes, so it is updated after every
		// measure.
		reorderHelper.setCellSize(getCellWidth(), getCellHeight(), CellLayout.cellGapX,CellLayout.cellGapY);

		setMeasuredDimension(contentWidth, contentHeight);
	}

	/********************************************************************
	 * 调整每个Cell的宽和高值.
	 *******************************************************************/
	protected void measureCells() {

		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);

			final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

			final int childWidthMeasureSpec;
			// Absolute children take their own pixel width and height. Grid children get their
			// span in cells plus the inner gaps, e.g. a 2-cell span of 175 px cells with a 5 px
			// gap is 2*175 + 5 = 355 px.
			if (lp.absolute) {
				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width,MeasureSpec.EXACTLY);
			} else {
				// 每个cellview的width = 宽度cell的个数
				final int width = lp.cellHSpan * cellWidth
						+ ((lp.cellHSpan - 1) * cellGapX);
				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}

			final int childHeightMeasureSpec;
			if (lp.absolute) {
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height,MeasureSpec.EXACTLY);
			} else {
				final int height = lp.cellVSpan * cellHeight + ((lp.cellVSpan - 1) * cellGapY);
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			}

			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		}
	}

	/********************************************************************
	 * 布局每个Cell的位置.
	 *******************************************************************/
	@Override
	protected void onLayout(final boolean changed, final int left,final int top, final int right, final int bottom) {

		// Layout is skipped while the screen fades in, so children keep their previous positions
		// until a later pass.
		if (screen.isFadingIn()) {
			return;
		}

		// Guards the divisions below against a grid with no columns or rows.
		if (CellMetrics.getColumnCount() == 0 || CellMetrics.getRowCount() == 0) {
			return;
		}

		// 计算每个item占据的实际大小，去掉cellpadding
		final int cellWidth = (right - left - cellGapX* (CellMetrics.getColumnCount() - 1) - CellMetrics.getPaddingLeft() - CellMetrics.getPaddingRight())/ CellMetrics.getColumnCount();
		// Cell sizes are recomputed here from the bounds passed to layout rather than read from
		// the fields set by onMeasure.
		final int cellHeight = (bottom - top - cellGapY* CellMetrics.getRowCount())/ CellMetrics.getRowCount();

		// ================
		// 遍历当前Cell里面的所有View
		final int count = getChildCount();

		for (int i = 0; i < count; i++) {

			final View v = getChildAt(i);
			if (v.getVisibility() != GONE) {

				final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();

				// Compute the position according to where the child is
				// allowed to be placed.
				int childLeft;
				int childTop;
				if (lp.absolute) {
					childLeft = lp.pixelX;
					childTop = lp.pixelY;
					final int childRight = lp.pixelX + lp.width;
					final int childBottom = lp.pixelY + lp.height;
					v.layout(childLeft, childTop, childRight, childBottom);
				} else {
					// ================
					// 检查下该view是否需要reset.
					if (!lp.freePosition && (lp.oldPixelX != -1 || lp.oldPixelY != -1) && (lp.oldPixelX != lp.pixelX || lp.oldPixelY != lp.pixelY)) {
						// An animation is cleared only when an earlier pixel position was recorded
						// (not the -1 default) and it differs from the current one, so a moved
						// child does not keep animating from its old spot.
						v.clearAnimation();
					}

					if (hideOutOfBounds) {
						// Such children are made GONE and skipped. Later passes skip them too,
						// since the loop only handles children that are not GONE.
						if (lp.cellX >= CellMetrics.getColumnCount() || lp.cellY >= CellMetrics.getRowCount()) {
							v.setVisibility(GONE);
							continue;
						}
					}

					if (lp.freePosition) {
						childLeft = lp.pixelX;
						// pixelY includes the top padding (see computePixelPosition), while grid
						// tops here start at zero, so the padding is taken off to put both in the
						// same frame.
						childTop = lp.pixelY - getTopPadding();
					} else {
						// Grid placement is column times cell-plus-gap, shifted by the left
						// padding; e.g. cellX 2 with 175 px cells, no gap and 10 px padding gives
						// 360.
						childLeft = (lp.cellX * (cellGapX + cellWidth))+ getLeftPadding();
						childTop = ((lp.cellY * (cellGapY + cellHeight)));

						// A temporary cell overrides the stored cell for placement only; the
						// stored cellX and cellY stay unchanged.
						if (lp.useTempCell) {
							childLeft = (lp.tempCellX * (cellGapX + cellWidth))+ getLeftPadding();
							childTop = ((lp.tempCellY * (cellGapY + cellHeight)));
						}
					}

					final int childRight = childLeft
							+ (lp.cellHSpan * cellWidth)
							+ ((lp.cellHSpan - 1) * cellGapX);
					final int childBottom = childTop
							+ (lp.cellVSpan * cellHeight)
							+ ((lp.cellVSpan - 1) * cellGapY);

					v.layout(childLeft, childTop, childRight, childBottom);
					// The dropped flag set by moveChildTo lasts until the child's next layout.
					if (lp.dropped) {
						lp.dropped = false;
					}
				}
			}
		}

		// The maps are rebuilt after every full layout pass, so index lookups follow the positions
		// just applied.
		buildCellMaps();
	}

	@Override
	public void dispatchDraw(final Canvas canvas) {
		// There are three modes. Plain drawing passes straight through. Fading draws with a
		// time-based alpha. Otherwise the layout draws in edit mode or normally, and both of these
		// end with the drag outline.
		if (screen.isPlainDrawing()) {
			super.dispatchDraw(canvas);
		}
		// 淡入淡出效果.
		else if (screen.isFading()) {
			canvas.save();

			if (drawStartTime == 0) {
				drawStartTime = System.currentTimeMillis();
			}

			// Alpha is the elapsed milliseconds clamped to 0..255, so a fade lasts about a quarter
			// second; e.g. 100 ms in gives 100 when fading in and 155 when fading out.
			int alpha = (int) (System.currentTimeMillis() - drawStartTime);
			if (alpha < 0) {
				alpha = 0;
			} else if (alpha > 255) {
				alpha = 255;
			}

			if (screen.isFadingIn()) {
				if (ViewUtils.isAnimating(this)) {
					alpha = (int) (System.currentTimeMillis() - drawStartTime);
					alpha = alpha > 255 ? 255 : alpha;
				}
			} else {
				alpha = 255 - alpha;
			}

			// At zero alpha the background layers are skipped, but the children are still drawn.
			if (alpha != 0) {
				drawScreenLayers(canvas, alpha);
			}

			canvas.setDrawFilter(drawFilter);
			super.dispatchDraw(canvas);
			captureDrawRect(canvas, alpha);
			canvas.restore();

			// Keeps requesting frames while this view animates, so the alpha keeps advancing.
			if (ViewUtils.isAnimating(this)) {
				this.invalidate();
			}

		} else {

			if (ScreenViewGroup.isEditMode()) {

				drawScreenLayers(canvas, 255);

				canvas.save();
				canvas.setDrawFilter(drawFilter);
				super.dispatchDraw(canvas);
				captureDrawRect(canvas, 255);
				canvas.restore();

			} else {
				// Outside edit mode the screen prepares its own drawing, and no background layers
				// are drawn here.
				screen.prepareDraw();
				super.dispatchDraw(canvas);
			}

			DragController.getInstance().drawDragOutline(canvas, this);
		}

	}

	/**
	 * 处理touch事件分发,决定将事件分发给child view处理,还是由自己处理
	 * 
	 * @param ev
	 *            the motion event being dispatched.
	 * @return<ul>
	 *                       <li>{@code true}由自己处理</li>
	 *                       <li>{@code false}分发给child view</li>
	 *                       </ul>
	 */
	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		final int action = ev.getAction();
		final ScreenCell info = touchInfo;

		if (action == MotionEvent.ACTION_DOWN) {

			final Rect r = hitRect;
			// Touch coordinates are shifted by the scroll offset. In edit mode they are also
			// mapped through GridOccupancy so they match the scaled grid.
			int x = (int) ev.getX() + getScrollX();
			int y = (int) ev.getY() + getScrollY();

			if (ScreenViewGroup.isEditMode()) {
				final int[] xy = new int[] { x, y };
				GridOccupancy.mapTouchPoint(xy);
				x = xy[0];
				y = xy[1];
			}

			View child;
			boolean found = false;

			final int lm = getChildCount() - 1;

			// Children are tested from last to first, so the topmost child wins when hit
			// rectangles overlap. Invisible children count only while they have an animation.
			for (int i = lm; i >= 0; i--) {
				child = getChildAt(i);

				if (child.getVisibility() == VISIBLE
						|| child.getAnimation() != null) {
					child.getHitRect(r);
				} else {
					continue;
				}

				if (r.contains(x, y)) {
					final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child
							.getLayoutParams();
					info.view = child;
					info.cellX = lp.cellX;
					info.cellY = lp.cellY;
					info.spanX = lp.cellHSpan;
					info.spanY = lp.cellVSpan;
					info.isOccupied = true;
					found = true;
					break;
				}
			}

			touchOnChild = found;

			// If no child was hit, the point is turned into a cell and occupancy is refreshed.
			// isOccupied then ends true only when that cell lies inside the grid and is free.
			if (!found) {
				final int[] xy = CellMetrics
						.pointToCell(x, y, getCellWidth(), getCellHeight());

				// touchCell now holds the array from pointToCell, and findNearestSpot later writes
				// pixel values into it.
				touchCell = xy;

				final int ix = CellMetrics.getColumnCount();
				final int iy = CellMetrics.getRowCount();

				final boolean[][] occ = occupancy;
				GridOccupancy.fillOccupied(occ, null, this);

				info.view = null;
				info.cellX = xy[0];
				info.cellY = xy[1];
				info.spanX = 1;
				info.spanY = 1;

				boolean bool = true;
				if (xy[0] < 0 || xy[1] < 0 || xy[0] >= ix || xy[1] >= iy) {
					bool = false;
				} else if (occ[xy[0]][xy[1]]) {
					bool = false;
				}

				info.isOccupied = bool;
			}

			// The tag carries the touch result to whoever handles the following click or long
			// press.
			setTag(info);
		}

		else if (action == MotionEvent.ACTION_UP) {
			// On release the shared info is reset to an empty selection with cell -1 and span 0.
			info.view = null;
			info.cellX = -1;
			info.cellY = -1;
			info.spanX = 0;
			info.spanY = 0;
			info.isOccupied = false;
			setTag(info);
		}

		// In edit mode this layout intercepts every event; otherwise the children receive them.
		return ScreenViewGroup.isEditMode() ? true : false;
	}

	public final boolean isTouchOnChild() {
		return touchOnChild;
	}

	/**
	 * Replaces the occupancy table with a new all-false array sized columns by rows, indexed
	 * [x][y], and resizes the reorder helper's grid to match.
	 */
	public final void initOccupancy() {
		initialized = true;
		cellCountX = CellMetrics.getColumnCount();
		cellCountY = CellMetrics.getRowCount();
		occupancy = (boolean[][]) Array.newInstance(boolean.class,new int[] { cellCountX, cellCountY });
		reorderHelper.initGrid(initialized, cellCountX, cellCountY);
		reorderHelper.setCellCount(cellCountX, cellCountY);
	}

	public static int getCellCountX() {
		return CellMetrics.getColumnCount();
	}

	public static int getCellCountY() {
		return CellMetrics.getRowCount();
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public int getCellHeight() {
		return cellHeight;
	}

	public static int getLeftPadding() {
		return CellMetrics.getPaddingLeft();
	}

	public static int getTopPadding() {
		return CellMetrics.getPaddingTop();
	}

	public static int getRightPadding() {
		return CellMetrics.getPaddingRight();
	}

	public final int getLastTouchIndex() {
		return touchInfo.screenIndex;
	}

	public static int getCellGapY() {
		return cellGapY;
	}

	public static int getCellGapX() {
		return cellGapX;
	}

	public final int getContentWidth() {
		return contentWidth;
	}

	public final int getContentHeight() {
		return contentHeight;
	}

	/**
	 * Fraction of the screen view's height that this page's measured content takes.
	 */
	public final float getHeightRatio() {
		return ((float) contentHeight) / (((float) screen.getHeight()));
	}

	public final int getPageIndex() {
		return pageIndex;
	}

	public final void setPageIndex(final int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * Returns the first child whose span covers the cell, or null. Children placed on a temporary
	 * cell are skipped.
	 */
	public final View getChildAtCell(final int cellX, final int cellY) {
		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
			if (lp.useTempCell) {
				continue;
			} else if ((lp.cellX <= cellX)
					&& (cellX < lp.cellX + lp.cellHSpan)
					&& (lp.cellY <= cellY)
					&& (cellY < lp.cellY + lp.cellVSpan)) {
				return child;
			}
		}

		return null;
	}

	/**
	 * Matches only an exact pixel origin, not a point inside the child; temporary-cell children
	 * are skipped.
	 */
	public final View getChildAtPosition(final int[] pos) {
		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
			if (lp.useTempCell) {
				continue;
			} else if ((lp.pixelX == pos[0]) && (lp.pixelY == pos[1])) {
				return child;
			}
		}

		return null;
	}

	/**
	 * Unlike getChildAtPosition, this accepts any point inside the child's span, edges included.
	 * The span is measured in whole cells, without gaps.
	 */
	public final View getChildCovering(final int[] pos) {
		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

			if (lp.useTempCell) {
				continue;
			} else if ((pos[0] >= lp.pixelX)
					&& (pos[0] <= lp.pixelX + (lp.cellHSpan * getCellWidth()))
					&& (pos[1] >= lp.pixelY)
					&& (pos[1] <= lp.pixelY + (lp.cellVSpan * getCellHeight()))) {
				return child;
			}
		}

		return null;
	}

	@Override
	public void cancelLongPress() {
		super.cancelLongPress();

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).cancelLongPress();
		}
	}

	@Override
	public void requestChildFocus(final View child, final View focused) {
		super.requestChildFocus(child, focused);
		if (child != null) {
			final Rect r = new Rect();
			child.getDrawingRect(r);
			requestRectangleOnScreen(r);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		updatePageIndex();
	}

	/**
	 * Stores this layout's position among its parent's children as the touch page index; it runs
	 * on attach and expects a ViewGroup parent.
	 */
	public final void updatePageIndex() {
		final ViewGroup parent = (ViewGroup) getParent();
		touchInfo.screenIndex = (parent.indexOfChild(this));
	}

	/**
	 * Reuses the child's existing layout params when present, so their flags survive. With insert
	 * the child goes first among the children, otherwise last.
	 */
	public void addChild(final View child, final int cellX, final int cellY, final int cellHSpan, final int cellVSpan, final boolean insert) {
		if (child != null) {
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

			if (lp == null) {
				lp = new CellLayout.LayoutParams(cellX, cellY, cellHSpan,cellVSpan, getCellWidth(), getCellHeight());
			} else {
				lp.setCellLayout(cellX, cellY, cellHSpan, cellVSpan,getCellWidth(), getCellHeight());
			}

			addView(child, insert ? 0 : -1, lp);
		}
	}

	@Override
	public void addView(final View child, final int index,final ViewGroup.LayoutParams params) {
		// Children that listen for launcher events are registered with the screen under this page
		// index and unregistered again on removal.
		if (screen != null && child instanceof LauncherListener) {
			screen.addListener(pageIndex, (LauncherListener) child);
		}

		super.addView(child, index, params);
	}

	@Override
	public void removeView(final View view) {
		if (screen != null && view instanceof LauncherListener) {
			screen.removeListener(pageIndex,(LauncherListener) view);
		}

		if (screen != null) {
			// The parent screen is told about each removal when it is a ScreenViewGroup.
			if (getParent() instanceof ScreenViewGroup) ((ScreenViewGroup) getParent()).onChildRemoved();
		}

		super.removeView(view);
	}

	@Override
	public void removeViewInLayout(final View view) {
		if (screen != null && view instanceof LauncherListener) {
			screen.removeListener(pageIndex,(LauncherListener) view);
		}

		if (screen != null) {
			if (getParent() instanceof ScreenViewGroup) ((ScreenViewGroup) getParent()).onChildRemoved();
		}

		super.removeViewInLayout(view);
	}

	/**
	 * The first array is passed to setCellLayout as the cell and the second as the spans, and
	 * pixel size and origin are recomputed. The flags return the child to its stored cell and mark
	 * it dropped until its next layout.
	 */
	public void moveChildTo(final View child, final int[] oldXY,final int[] newXY) {
		if (child != null) {
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
			lp.setCellLayout(oldXY[0], oldXY[1], newXY[0], newXY[1],getCellWidth(), getCellHeight());
			lp.oldPixelX = -1;
			lp.oldPixelY = -1;
			lp.dirty = false;
			lp.dropped = true;
			lp.useTempCell = false;

			child.requestLayout();
			invalidate();
		}
	}

	/**
	 * Writes the same cell into both the stored and the temporary cell, and returns a new array
	 * holding it.
	 */
	public static int[] setChildCell(final View child, final int[] newXY) {
		final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
		int[] result = new int[2];
		lp.cellX = newXY[0];
		lp.cellY = newXY[1];
		result[0] = lp.cellX;
		lp.tempCellX = newXY[0];
		lp.tempCellY = newXY[1];
		result[1] = lp.cellY;
		return result;
	}

	public final void reparentView(final View child, final int[] newXY,
			final CellLayout from) {
		final ItemInfo info = (ItemInfo) child.getTag();
		reparentViewWithInfo(child, newXY, from, info);
	}

	/**
	 * Moves the child over from another layout when one is given, then places it at newXY. It
	 * updates the item info's page and cell and saves it through the model under container -100.
	 */
	public final void reparentViewWithInfo(final View child, final int[] newXY, final CellLayout from, final ItemInfo info) {
		if (from != null) {
			from.removeView(child);
			addView(child);
		}

		// For items outside container -100, the spans pass through mapToCell and are written back
		// to both the layout params and the info.
		if (info.container != -100L) {
			final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
			int[] newF = mapToCell(lp.cellHSpan, lp.cellVSpan, info);
			info.spanX = lp.cellHSpan = newF[0];
			info.spanY = lp.cellVSpan = newF[1];

			moveChildTo(child, newXY,
					new int[] { lp.cellHSpan, lp.cellVSpan });

		} else if (child != null) {
			final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

			moveChildTo(child, newXY,
					new int[] { lp.cellHSpan, lp.cellVSpan });
		}

		info.screen = pageIndex;
		info.cellX = newXY[0];
		info.cellY = newXY[1];
		BaseLauncherModel.updateItem(getContext(), info, -100L);
	}

	/**
	 * Returns a new array with the two values unchanged.
	 */
	public int[] mapToCell(final int cellX, final int cellY, final Object o) {
		return new int[] { cellX, cellY };
	}

	public static void clearChildDirty(final View v) {
		if (v != null) {
			((CellLayout.LayoutParams) v.getLayoutParams()).dirty = false;
		}
	}

	public final void invalidateChild(final View v) {
		if (v != null) {
			invalidate();
		}
	}

	/**
	 * Flags the child and has the reorder helper prepare.
	 */
	public void markChildDirty(final View v) {
		((CellLayout.LayoutParams) v.getLayoutParams()).dirty = true;
		reorderHelper.prepare();
	}

	public final void invalidateHighlight() {
		if (highlightRect != null) {
			invalidate(highlightRect);
		}

		if (prevHighlightRect != null) {
			invalidate(prevHighlightRect);
		}
	}

	/** Takes away the highlight of the drop cells. */
	public final void clearDragHighlight() {
		updateHighlight(null);
		invalidate();
	}

	public final boolean isAnimating() {
		return ViewUtils.isAnimating(this);
	}

	/** Whether an item is being dragged over one of this page's folders. */
	public final boolean isFolderHovered() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof FolderIconTextView && ((FolderIconTextView) child).isDragHighlight()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Notifies the drag controller first, then clears any old highlight and outline before storing
	 * the new drag view. The outline is created only when the config allows it.
	 */
	public final void startDrag(final DragView dragView) {
		DragController.getInstance().onDragStart(dragView, screen);
		clearDragState();
		this.dragView = dragView;

		if (!LauncherConfig.isDragOutlineDisabled()) {
			DragController.getInstance().createDragOutline(dragView, this,screen);
		}
	}

	public final void stopDrag() {
		if (!LauncherConfig.isDragOutlineDisabled()) {
			if (dragView != null) {
				clearDragState();
				invalidate();
			}
		}
	}

	private void clearDragState() {
		dragView = null;
		highlightRect = null;
		DragController.getInstance().setDragOutline(null);
	}

	/**
	 * Shifts the rectangle up by the screen's top offset in place, so the caller's Rect changes.
	 * Returns false only when the result equals the current highlight. A first highlight is shown,
	 * and a different one is moved while the old one is kept in prevHighlightRect.
	 */
	public final boolean updateHighlight(final Rect r) {
		boolean changed = true;

		if (r == null) {
			highlightRect = null;
		} else {
			r.offset(0, -screen.getTopOffset());

			if (highlightRect == null) {
				highlightRect = new Rect(r);
				DragController.getInstance().showHighlight(highlightRect, this);
			} else if (highlightRect.equals(r)) {
				changed = false;
			} else {
				prevHighlightRect = highlightRect;
				highlightRect = new Rect(r);
				DragController.getInstance().moveHighlight(highlightRect, this);
			}
		}

		return changed;
	}

	/**
	 * Moves the current highlight into prevHighlightRect so the repaint covers the area it
	 * occupied.
	 */
	public final void clearHighlight() {
		prevHighlightRect = highlightRect;
		highlightRect = null;
		invalidateHighlight();
	}

	public final void setDragView(final DragView dragView) {
		this.dragView = dragView;
	}

	public final int getDragIndex() {
		return dragIndex;
	}

	public final void setDragIndex(final int dragIndex) {
		this.dragIndex = dragIndex;
	}

	/**
	 * Both toggles invalidate only when the state actually changes.
	 */
	public final void enableHighlight() {
		if (!highlighted) {
			highlighted = true;
			invalidate();
		}
	}

	public final void disableHighlight() {
		if (highlighted) {
			highlighted = false;
			invalidate();
		}
	}

	public final void setDragOverlay(final boolean overlay) {
		dragOverlay = overlay;
	}

	public final boolean isDragOverlay() {
		return dragOverlay;
	}

	public final boolean containsPoint(final int x, final int y) {
		return lastDrawRect == null ? false : lastDrawRect.contains(x, y);
	}

	/**
	 * A highlighted page draws the screen's highlight instead of its background, and the drag
	 * overlay is drawn on top of either.
	 */
	public final void drawScreenLayers(final Canvas canvas, final int alpha) {
		if (highlighted) {
			screen.drawHighlight(canvas);
		} else {
			screen.drawBackground(alpha, canvas);
		}

		if (dragOverlay) {
			screen.drawDragOverlay(alpha, canvas);
		}
	}

	private void captureDrawRect(final Canvas canvas, final int alpha) {
		// The hint is drawn only when BaseLauncher.sEnabled is set or the page is empty, the
		// launcher state is not animating, no drag overlay is shown, and the screen has more than
		// two children.
		if ((BaseLauncher.sEnabled || getChildCount() <= 0)
				&& !screen.getLauncherState().isAnimating() && !dragOverlay
				&& screen.getChildCount() > 2) {
			lastDrawRect = screen.drawHint(alpha, canvas);
		}
	}

	public final void resetDrawStartTime() {
		drawStartTime = 0;
	}

	/**
	 * Each covered cell stores the child index plus one and the cell's one-based position inside
	 * that child's span, row by row. Example: with 4 columns, a child at index 0 on cell (1,0)
	 * spanning 2 by 2 marks slot 1*4+2 = 6 with child 1 and offset (1*2+1)+1 = 4. A column past
	 * the grid ends that row, and a row past it throws an exception that is caught.
	 */
	private void buildCellMaps() {
		cellToChild = new int[CellMetrics.getColumnCount()
				* CellMetrics.getRowCount()];
		cellToOffset = new int[CellMetrics.getColumnCount()
				* CellMetrics.getRowCount()];

		for (int i = 0; i < getChildCount(); i++) {
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getChildAt(i).getLayoutParams();
			for (int cy = lp.cellY; cy < lp.cellY + lp.cellVSpan; cy++) {
				for (int cx = lp.cellX; cx < lp.cellX + lp.cellHSpan; cx++) {
					if (cx >= CellMetrics.getColumnCount()) {
						break;
					}
					try {

						cellToChild[cy * CellMetrics.getColumnCount() + cx] = i + 1;

						cellToOffset[cy * CellMetrics.getColumnCount() + cx] = ((cy - lp.cellY) * lp.cellHSpan + (cx - lp.cellX)) + 1;
					} catch (ArrayIndexOutOfBoundsException e) {
						// 忽略超出格子范围的位置
					}
				}
			}
		}
	}

	/**
	 * The index is a row-major cell slot. An empty slot asks for getChildAt(-1). Any exception
	 * rebuilds the maps once and retries, and a second failure propagates.
	 */
	public final View getChildAtIndex(final int index) {
		View result = null;
		if (cellToChild != null) {
			try {
				result = getChildAt(cellToChild[index] - 1);
			} catch (Exception e) {
				buildCellMaps();
				result = getChildAt(cellToChild[index] - 1);
			}
		}

		return result;
	}

	/**
	 * Reads the map from the last layout without a bounds check.
	 */
	public final int getCellOffset(final int cellIndex) {
		return cellToOffset[cellIndex];
	}

	public final int getScreenIndex() {
		return pageIndex;
	}

	@Override
	protected void setChildrenDrawingCacheEnabled(final boolean enabled) {
		super.setChildrenDrawingCacheEnabled(enabled);
	}

	@Override
	protected void setChildrenDrawnWithCacheEnabled(final boolean enabled) {
		super.setChildrenDrawnWithCacheEnabled(enabled);
	}

	// ================
	// 实现接口

	@Override
	public final void onScreenShown() {
		ViewUtils.onViewShown(this);
	}

	@Override
	public final void onScreenHidden() {
		ViewUtils.onViewHidden(this);
	}

	// ================

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs) {
		return new CellLayout.LayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
		return p instanceof CellLayout.LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
		return new CellLayout.LayoutParams(p);
	}

	public int[] findPositionFor(final ItemInfo info) {
		return null;
	}

	public static void clearStaticE() {
	}

	public static void clearStaticF() {
	}

	/**
	 * 查找可放置的空格子
	 * 
	 * @param dx
	 * @param dy
	 * @param dxView
	 *            计算占位时忽略的CellView
	 * @param ignoreOccupied
	 *            为{@code true}时先重新计算占位
	 * @return 找到的格子位置
	 */
	public final int[] findVacantCell(final int dx, final int dy, final View dxView, final boolean ignoreOccupied) {
		// With ignoreOccupied the table is refilled without dxView first; otherwise the table from
		// the last fill is searched as it stands.
		if (ignoreOccupied) {
			updateOccupancy(dxView);
		}

		return GridOccupancy.findVacantCell(occupancy, dx, dy);
	}

	/**
	 * Refills occupancy from all children before searching.
	 */
	public final int[] findCellNear(final int dropX, final int dropY) {
		updateOccupancy(null);
		return GridOccupancy.findCellNear(occupancy, dropX, dropY);
	}

	/**
	 * Refills occupancy while leaving out ignoreView, then passes the area search to
	 * GridOccupancy.
	 */
	public final int[] findFreeSpace(final int cellX, final int cellY, final int hSpan, final int vSpan, final View ignoreView) {
		updateOccupancy(ignoreView);
		// 检查所有需要检测的位置的占位,是否有不符合要求的
		return findCellFromGrid(occupancy, cellX, cellY, hSpan, vSpan);
	}

	public static int[] findCellFromGrid(final boolean[][] occupancy, final int cellX, final int cellY, final int hSpan, final int vSpan) {
		return GridOccupancy.findFreeSpace(occupancy, hSpan,
				vSpan, cellX, cellY);
	}

	/**
	 * Refills occupancy from all children before listing.
	 */
	public final ArrayList getOccupiedCells() {
		updateOccupancy(null);
		return GridOccupancy.getOccupiedCells(occupancy);
	}

	/**
	 * 初始化基本格子的值
	 * 
	 * @param ignoreChild
	 *            忽略的child
	 * 
	 */
	private void updateOccupancy(final View ignoreChild) {
		GridOccupancy.fillOccupied(occupancy, ignoreChild,
				this);
	}

	/**
	 * Uses the occupancy table as it stands, without refilling it. Rows are scanned bottom to top
	 * and columns left to right, and every free cell where the whole hSpan by vSpan block fits and
	 * is free adds a vacant entry. isOccupied ends true when at least one entry was found.
	 */
	public final ScreenCell findVacantSpots(final int hSpan, final int vSpan) {
		final int ix = CellMetrics.getColumnCount();
		final int iy = CellMetrics.getRowCount();
		final boolean[][] grid = occupancy;
		ScreenCell result = null;

		final int screenIndex = touchInfo.screenIndex;
		result = new ScreenCell();
		result.cellX = -1;
		result.cellY = -1;
		result.spanY = 0;
		result.spanX = 0;
		result.dropX = Integer.MIN_VALUE;
		result.dropY = Integer.MIN_VALUE;
		result.dropSpanX = Integer.MIN_VALUE;
		result.dropSpanY = Integer.MIN_VALUE;
		result.screenIndex = screenIndex;

		for (int y = iy - 1; y >= 0; y--) {
			for (int x = 0; x < ix; x++) {
				if (grid[x][y]) {
					continue;
				}

				boolean available = true;

				for (int i = 0; i < hSpan; i++) {
					for (int j = 0; j < vSpan; j++) {

						// The edge checks come before the array read, so a block hanging past the
						// grid is rejected without indexing out of range.
						final boolean blocked = x + i >= ix
								|| y + j >= iy
								|| grid[x + i][y + j];

						if (blocked) {
							available = false;
							break;
						}
					}

					if (!available) {
						break;
					}
				}

				if (available) {
					final VacantCell v = VacantCell.obtain();
					v.x = x;
					v.y = y;
					v.spanX = hSpan;
					v.spanY = vSpan;

					// Every entry has the same spans, so the drop fields take the first entry's
					// values: dropX/dropY become hSpan/vSpan and dropSpanX/dropSpanY become
					// vSpan/hSpan.
					if (v.spanX > result.dropX) {
						result.dropX = v.spanX;
						result.dropY = v.spanY;
					}

					if (v.spanY > result.dropSpanX) {
						result.dropSpanX = v.spanY;
						result.dropSpanY = v.spanX;
					}

					result.vacantCells.add(v);
				}
			}
		}

		result.isOccupied = result.vacantCells.size() > 0;
		return result;
	}

	/**
	 * Among vacant entries with exactly the requested spans, picks the one whose top-left pixel is
	 * nearest the point, and later entries win ties. Returns null when none match or
	 * cells.isOccupied is false. Each candidate's pixel is written into the touchCell array.
	 */
	public final int[] findNearestSpot(final int pixelX,final int pixelY, final int spanX, final int spanY, final ScreenCell cells, int[] vXY) {

		int bestXY[] = vXY;
		if (bestXY == null) {
			bestXY = new int[2];
		}

		final int[] xy = touchCell;
		double dd = Double.MAX_VALUE;
		if (cells.isOccupied) {
			for (int i = 0, lm = cells.vacantCells.size(); i < lm; i++) {
				final VacantCell v = (VacantCell) cells.vacantCells.get(i);
				if (v.spanX != spanX || v.spanY != spanY) {
					continue;
				}

				// In edit mode the grid is scaled: columns step by the scaled cell width plus gap
				// and rows by the scaled height plus gap, from the edit origin and top margin. A
				// row equal to the row count is placed at the bottom edge of the last row.
				if (ScreenViewGroup.isEditMode()) {
					final int zx = v.x;
					final int zy = v.y;
					final int left = GridOccupancy.editLeft;
					final int posTop = GridOccupancy.editTop
							+ GridOccupancy.editTopMargin;
					final int itemWidth = (int) (GridOccupancy.editScale
							* (GridOccupancy.editCellWidth + GridOccupancy.editGapX));
					final int itemHeight = (int) (GridOccupancy.editScale
							* GridOccupancy.editCellHeight);
					final int itemGapY = (int) (GridOccupancy.editScale * GridOccupancy.editGapY);
					xy[0] = left + zx * itemWidth;
					if (zy == CellMetrics.getRowCount()) {
						xy[1] = posTop + (zy - 1) * (itemGapY + itemHeight)
								+ itemHeight;
					} else {
						xy[1] = posTop + zy * (itemGapY + itemHeight);
					}
				} else {
					// Normal mode uses the unscaled grid with left and top padding, the same
					// origin as computePixelPosition.
					xy[0] = getLeftPadding() + v.x
							* (getCellWidth() + cellGapX);
					xy[1] = getTopPadding() + v.y
							* (getCellHeight() + cellGapY);
				}

				final double distance = Math
						.sqrt(Math.pow(xy[0] - pixelX, 2)
								+ Math.pow(xy[1] - pixelY, 2));

				if (distance <= dd) {
					bestXY[0] = v.x;
					bestXY[1] = v.y;
					dd = distance;
				}
			}

			if (dd == Double.MAX_VALUE) {
				bestXY = null;
			}

		} else {

			bestXY = null;
		}
		return bestXY;
	}

	public final int[] findNearestVacantCell(final int pixelX, final int pixelY, final int spanX, final int spanY, final int[] vXY) {
		final int[] bestXY = vXY != null ? vXY : new int[2];
		double bestDistance = Double.MAX_VALUE;

		// 该处顾虑就是居中
		final int left = (int) (pixelX - (getCellWidth() + cellGapX)
				* (spanX - 1) / 2f);
		// The point is moved back by half the extra span so it lines up with the block's first
		// cell; e.g. spanX 2 with 100 px cells and no gap moves it left by 50 px.
		final int top = (int) (pixelY - (getCellHeight() + cellGapY)
				* (spanY - 1) / 2f);

		final int ix = cellCountX;
		final int iy = cellCountY;
		final boolean[][] occ = occupancy;

		// The loop covers every position where the span fits inside the grid, free or not, and
		// later cells win ties on distance.
		for (int y = 0; y < iy - (spanY - 1); y++) {
			for (int x = 0; x < ix - (spanX - 1); x++) {

				int[] xy = CellMetrics.cellToPoint(x, y,
						getCellWidth(), getCellHeight());

				// The point is a dragged item's centre, so it is measured to the cells' centres.
				final double distance = Math.sqrt(Math.pow((xy[0] + getCellWidth() / 2 - left), 2)
						+ Math.pow((xy[1] + getCellHeight() / 2 - top), 2));

				if (distance <= bestDistance) {
					bestDistance = distance;
					bestXY[0] = x;
					bestXY[1] = y;
				}

			}
		}

		// -1,-1 comes back only when no position fits, e.g. a span wider than the grid.
		if (bestDistance == Double.MAX_VALUE) {
			bestXY[0] = -1;
			bestXY[1] = -1;
		}

		return bestXY;
	}

	/**
	 * With isInnerReset the table is rebuilt here. It is cleared, then marked from each child's
	 * temporary or stored cell and spans, clipped to the grid, skipping folder and masked-icon
	 * views and ignoreView. Otherwise GridOccupancy fills it.
	 */
	public final void refreshOccupancy(final View ignoreView, final boolean isInnerReset) {
		if (isInnerReset) {
			boolean[][] table = occupancy;
			if (table == null) {
				table = (boolean[][]) Array.newInstance(boolean.class, new int[] {
						CellMetrics.getColumnCount(),
						CellMetrics.getRowCount() });
				occupancy = table;
			}

			final int lmx = table.length;
			// The inner length is read from the first column, so the table is expected to have at
			// least one column.
			final int lmy = table[0].length;
			for (int x = 0; x < lmx; x++) {
				for (int y = 0; y < lmy; y++) {
					table[x][y] = false;
				}
			}

			for (int i = 0, lm = getChildCount(); i < lm; i++) {
				final View v = getChildAt(i);
				if (v instanceof FolderIconTextView
						|| v instanceof IconMaskTextView) {
					continue;
				}

				if (v.equals(ignoreView)) {
					continue;
				}

				CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();

				int cellStartX = lp.cellX;
				int cellStartY = lp.cellY;
				if (lp.useTempCell) {
					cellStartX = lp.tempCellX;
					cellStartY = lp.tempCellY;
				}

				int cellEndX = cellStartX + lp.cellHSpan;
				int cellEndY = cellStartY + lp.cellVSpan;

				for (int x = cellStartX; x < cellEndX; x++) {
					if (x >= lmx) {
						break;
					}

					for (int y = cellStartY; y < cellEndY; y++) {
						if (y >= lmy) {
							break;
						}

						if (x < 0 || y < 0 || x >= lmx || y >= lmy) {
							continue;
						}

						table[x][y] = true;
					}
				}
			}

		} else {
			updateOccupancy(ignoreView);
		}
	}

	/**
	 * Reorder state is held here; its grid size and cell sizes are copied from initOccupancy and
	 * onMeasure, and the methods below delegate to it.
	 */
	private ReorderHelper reorderHelper;

	public final void resetReorder() {
		reorderHelper.reset();
	}

	public final void disableReorder() {
		reorderHelper.enabled = false;
	}

	public final boolean isReorderEnabled() {
		return reorderHelper.enabled;
	}

	public final boolean tryReorder(int x, int y, View v, int[] xy) {
		return reorderHelper.tryReorder(x, y, v, xy);
	}

	public final boolean tryMoveChild(final int x, final int y, final int spanX,final int spanY, final boolean onEnd) {
		return reorderHelper.tryMoveChild(x, y, spanX, spanY, onEnd);
	}

	public final boolean isReordering() {
		return reorderHelper.isReordering();
	}

	public final void commitReorder() {
		reorderHelper.commit();
	}

	public final void cancelReorder() {
		reorderHelper.cancel();
	}

	public final float getReorderDistance(int x, int y, int[] xy) {
		return reorderHelper.getDistance(x, y, xy);
	}

	public final void animateReorder(int x, int y, int spanX, int spanY,int oldX, int oldY, View v, boolean left) {
		reorderHelper.animate(x, y, spanX, spanY, oldX, oldY, v, left);
	}

	public final boolean isReorderPending() {
		return reorderHelper.isPending();
	}

	/**
	 * Counts free cells anywhere on the grid and compares the count with the needed product,
	 * without checking that they are adjacent; e.g. needing 2 by 2 passes with any 4 free cells.
	 * The table is refilled only when ignoreChild is true.
	 */
	public final boolean hasEnoughSpace(final int needCountX,final int needCountY, final View ignoreItem,final boolean ignoreChild) {
		if (ignoreChild) {
			updateOccupancy(ignoreItem);
		}

		int resultCountX = 0;

		final boolean[][] occ = occupancy;
		final int lmx = occ.length;
		final int lmy = occ[0].length;
		for (int y = 0; y < lmy; y++) {
			for (int x = 0; x < lmx; x++) {

				if (!occ[x][y]) {
					resultCountX++;
				}
			}
		}

		return resultCountX >= (needCountX * needCountY);
	}

	/********************************************************************
	 * 格子的布局参数.
	 * Cell view group的每个item view占据了至少1个格子.<br>
	 *******************************************************************/
	public static class LayoutParams extends ViewGroup.MarginLayoutParams
	{

		//表示该item view占据了几列，几行格子
		public int cellHSpan;
		/**
		 * Spans in cells; the XML and copy constructors start them at 1.
		 */
		public int cellVSpan;

		// 标示该ItemView在格子的哪一个位置,(X,Y)
		public int cellX;
		public int cellY;
		/**
		 * Set by markChildDirty and cleared by clearChildDirty and moveChildTo.
		 */
		public boolean dirty;

		//标示该ItemView实际的像素位置.(pixelX,pixelY)
		public int pixelX;
		/**
		 * Origin in pixels, including left and top padding as computePixelPosition builds it;
		 * absolute and free-position children are laid out from it.
		 */
		public int pixelY;

		//标示从一个位置移动到另一个位置时的临时保存的位置.
		public int tempIndex = 0;
		/**
		 * Cell used for layout and occupancy instead of cellX and cellY while useTempCell is set.
		 */
		public int tempCellX;
		public int tempCellY;

		/**
		 * -1 means no earlier pixel position was recorded; onLayout compares these with pixelX and
		 * pixelY.
		 */
		public int oldPixelX = -1;
		public int oldPixelY = -1;

		// 为true时使用临时保存的格子位置
		public boolean useTempCell = false;
		// 为true时按实际像素位置布局
		public boolean freePosition = false;

		// 位置改变后等待下一次布局
		public boolean dropped;

		// 为true时按实际像素位置和宽高布局
		public boolean absolute = false;

		/**
		 * 初始化
		 * 
		 * @param cellX
		 *            标示放置该格子的X位置.
		 * @param cellY
		 *            标示放置该格子的y位置
		 * @param cellHSpan
		 * @param cellVSpan
		 * 
		 * @param cellWidth
		 *            每个格子的宽度
		 * @param cellHeight
		 */
		public LayoutParams(final int cellX, final int cellY, final int cellHSpan,
				final int cellVSpan, final int cellWidth, final int cellHeight)
		{
			// MATCH_PARENT for both sizes until setCellLayout sets the pixel sizes just after.
			super(MATCH_PARENT, MATCH_PARENT);

			// Pixel size and origin are computed right away from the given cell sizes and the
			// static gaps.
			setCellLayout(cellX, cellY, cellHSpan, cellVSpan, cellWidth,
					cellHeight);
		}

		/**
		 * Params built from XML or from another params object start at cell 0,0 with a single-cell
		 * span and no pixel origin.
		 */
		public LayoutParams(final Context c, final AttributeSet attrs)
		{
			super(c, attrs);
			this.cellHSpan = 1;
			this.cellVSpan = 1;
		}

		public LayoutParams(final ViewGroup.LayoutParams source)
		{
			super(source);
			cellHSpan = 1;
			cellVSpan = 1;
		}

		/**
		 * Width and height become the span in cells plus the inner gaps, e.g. 2 cells of 175 px
		 * with a 5 px gap give 355. The origin comes from computePixelPosition.
		 */
		public void setCellLayout(final int cellX, final int cellY,
				final int cellHSpan, final int cellVSpan, final int cellWidth,
				final int cellHeight)
		{
			this.cellX = cellX;
			this.cellY = cellY;
			this.cellHSpan = cellHSpan;
			this.cellVSpan = cellVSpan;
			width = ((cellWidth * cellHSpan) + (CellLayout.cellGapX * (cellHSpan - 1)));
			height = ((cellHeight * cellVSpan) + (CellLayout.cellGapY * (cellVSpan - 1)));
			int[] t_layoutXY = computePixelPosition(cellX, cellY, cellWidth, cellHeight);
			pixelX = t_layoutXY[0];
			pixelY = t_layoutXY[1];
		}

		/**
		 * 每调用一次, 更新该格子的X,Y值
		 * 
		 * @param cellWidth
		 * @param cellHeight
		 */
		public final void updatePixelPosition(final int cellWidth,
				final int cellHeight)
		{
			// Same formula as computePixelPosition, applied to the stored cell; the temporary cell
			// is not used.
			pixelX = (((CellLayout.cellGapX + cellWidth) * cellX) + CellLayout.getLeftPadding());
			pixelY = (((CellLayout.cellGapY + cellHeight) * cellY) + CellLayout.getTopPadding());
		}

		/**
		 * PixelPosition大概就是用来计算图片在cell里面放的位置.
		 * 
		 * @param x
		 * @param y
		 * @param cellWidth
		 * @param cellHeight
		 * @return
		 */
		public static int[] computePixelPosition(final int x, final int y,
				final int cellWidth, final int cellHeight)
		{
			// Example: left padding 10, no gap, cell width 175 and x 2 give 10 + 2 * 175 = 360.
			return new int[] {
					CellLayout.getLeftPadding()
							+ ((x) * (CellLayout.cellGapX + cellWidth)),
					CellLayout.getTopPadding()
							+ ((y) * (CellLayout.cellGapY + cellHeight)) };
		}

	}
}
