package com.nd.hilauncherdev.launcher.support;

import android.view.View;

import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The reorder engine of one screen (CellLayout). While an item is dragged over cells that other
 * items hold, it moves those items to the nearest free cells, with an animation, and saves their
 * new places; cancel moves them back to where they were.
 */
public final class ReorderHelper {
	private static final long MOVE_DURATION = 200L;

	final CellLayout layout;
	ScreenViewGroup workspace;
	/** Reordering is allowed; CellLayout.disableReorder turns it off until the next reset. */
	public boolean enabled = true;
	/** A move animation is running. */
	boolean animating;
	/** The view being dragged, which never moves out of the way. */
	View dragView;
	/** How far IconShiftAnimator nudges an icon. */
	float shiftDistance;
	/** Icons being nudged, by view. */
	final HashMap shiftAnimators = new HashMap();

	private final CellGrid grid = new CellGrid(this, (byte) 0);
	private boolean[][] occupied;
	private int cellWidth, cellHeight, gapX, gapY;
	private boolean pending;
	/** The items moved out of the way, with the places they came from. */
	private final HashMap<View, CellBounds> moved = new HashMap<View, CellBounds>();

	public ReorderHelper(CellLayout layout) {
		this.layout = layout;
	}

	public void setScreen(ScreenViewGroup screen) {
		workspace = screen;
	}

	public void setCellSize(int cellWidth, int cellHeight, int gapX, int gapY) {
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.gapX = gapX;
		this.gapY = gapY;
	}

	public void initGrid(boolean initialized, int countX, int countY) {
		if (initialized)
			occupied = new boolean[countX][countY];
	}

	public void setCellCount(int countX, int countY) {
		grid.columns = countX;
		grid.rows = countY;
	}

	/** A child's place changed: the occupancy is read again before the next reorder. */
	public void prepare() {
		pending = true;
	}

	public boolean isPending() {
		return pending;
	}

	public boolean isReordering() {
		return animating;
	}

	/** Whether the span at cell xy is held by items other than v, which would have to move. */
	public boolean tryReorder(int spanX, int spanY, View v, int[] xy) {
		dragView = v;
		readOccupancy();
		return !childrenIn(xy[0], xy[1], spanX, spanY).isEmpty();
	}

	/**
	 * Whether the items in the span can all move to free cells; when move is true they are moved
	 * there. False when nothing is in the way.
	 */
	public boolean tryMoveChild(int x, int y, int spanX, int spanY, boolean move) {
		readOccupancy();
		ArrayList<View> blockers = childrenIn(x, y, spanX, spanY);
		if (blockers.isEmpty())
			return false;
		mark(x, y, spanX, spanY, true);
		HashMap<View, int[]> plan = new HashMap<View, int[]>();
		for (View child : blockers) {
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
			mark(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, false);
		}
		for (View child : blockers) {
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
			int[] to = GridOccupancy.findFreeSpace(occupied, lp.cellHSpan, lp.cellVSpan, lp.cellX, lp.cellY);
			if (to == null)
				return false;
			mark(to[0], to[1], lp.cellHSpan, lp.cellVSpan, true);
			plan.put(child, to);
		}
		if (move) {
			for (Map.Entry<View, int[]> entry : plan.entrySet())
				moveChild(entry.getKey(), entry.getValue()[0], entry.getValue()[1]);
		}
		return true;
	}

	/** Moves the items held in the span at (x, y) out of the way of the dragged view v. */
	public void animate(int x, int y, int spanX, int spanY, int oldX, int oldY, View v, boolean left) {
		if (!enabled)
			return;
		dragView = v;
		tryMoveChild(x, y, spanX, spanY, true);
	}

	/** Keeps the items where they were moved to. */
	public void commit() {
		moved.clear();
		pending = false;
	}

	/** Moves the moved items back to their places. */
	public void cancel() {
		HashMap<View, CellBounds> origins = new HashMap<View, CellBounds>(moved);
		moved.clear();
		for (Map.Entry<View, CellBounds> entry : origins.entrySet())
			moveChild(entry.getKey(), entry.getValue().cellX, entry.getValue().cellY);
		moved.clear();
	}

	/** Stops the running animations, puts the moved items back and allows reordering again. */
	public void reset() {
		for (Iterator it = grid.animators.values().iterator(); it.hasNext();)
			((Animator) it.next()).end();
		grid.animators.clear();
		for (Iterator it = shiftAnimators.values().iterator(); it.hasNext();)
			((IconShiftAnimator) it.next()).snapBack();
		shiftAnimators.clear();
		cancel();
		dragView = null;
		pending = false;
		enabled = true;
	}

	/** The distance from (x, y) to the centre of cell xy, in pixels. */
	public float getDistance(int x, int y, int[] xy) {
		float centerX = CellLayout.getLeftPadding() + xy[0] * (cellWidth + gapX) + cellWidth / 2f;
		float centerY = CellLayout.getTopPadding() + xy[1] * (cellHeight + gapY) + cellHeight / 2f;
		return (float) Math.hypot(x - centerX, y - centerY);
	}

	private void readOccupancy() {
		if (occupied == null || occupied.length != grid.columns
				|| (grid.columns > 0 && occupied[0].length != grid.rows))
			occupied = new boolean[grid.columns][grid.rows];
		GridOccupancy.fillOccupied(occupied, dragView, layout);
		pending = false;
	}

	private void mark(int x, int y, int spanX, int spanY, boolean value) {
		for (int i = Math.max(0, x); i < x + spanX && i < occupied.length; i++)
			for (int j = Math.max(0, y); j < y + spanY && j < occupied[i].length; j++)
				occupied[i][j] = value;
	}

	/** The children other than the dragged view that overlap the span at (x, y). */
	private ArrayList<View> childrenIn(int x, int y, int spanX, int spanY) {
		ArrayList<View> result = new ArrayList<View>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child == dragView || !(child.getLayoutParams() instanceof CellLayout.LayoutParams))
				continue;
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
			if (lp.cellX < x + spanX && x < lp.cellX + lp.cellHSpan
					&& lp.cellY < y + spanY && y < lp.cellY + lp.cellVSpan)
				result.add(child);
		}
		return result;
	}

	/** Animates the child to the cell; LayoutAnimationListener sets and saves the new cell at the end. */
	private void moveChild(View child, int cellX, int cellY) {
		CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
		if (!moved.containsKey(child))
			moved.put(child, new CellBounds(this, lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan));
		Animator running = (Animator) grid.animators.remove(child);
		if (running != null)
			running.end();
		int fromX = lp.pixelX;
		int fromY = lp.pixelY;
		int toX = CellLayout.getLeftPadding() + cellX * (cellWidth + gapX);
		int toY = CellLayout.getTopPadding() + cellY * (cellHeight + gapY);
		lp.freePosition = true;
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(MOVE_DURATION);
		animator.addUpdateListener(new PositionAnimationUpdater(this, lp, fromX, toX - fromX, fromY, toY - fromY, child));
		animator.addListener(new LayoutAnimationListener(this, lp, cellX, cellY, child, false));
		grid.animators.put(child, animator);
		animator.start();
	}
}
