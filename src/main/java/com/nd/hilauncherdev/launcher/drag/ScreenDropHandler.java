/*
 * Handles items dragged onto a launcher screen grid. prepareDrag picks the current CellLayout.
 * Each onDragOver then finds the nearest vacant cell under the drag center and decides whether the
 * pointer hovers another item closely enough to merge into it (hoverState 1). If not, it schedules
 * a DelayedReorderTask on moveDelayer and may move children at once. onDrop places the item,
 * either from another source or from this screen's own dragInfo, then reparents overlay children
 * that sit in temporary cells. The placement hooks (isFolderDrop, placeItemAt, tryPlaceView,
 * tryPlaceItem and others) do nothing or return false in this class.
 */
package com.nd.hilauncherdev.launcher.drag;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.framework.DragSourceListener;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenCell;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewScreenItem;
import com.nd.hilauncherdev.launcher.support.GridOccupancy;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.util.ArrayList;

public class ScreenDropHandler implements DropHandler {
	/**
	 * Default reorder delay in milliseconds; reorderDuration goes back to it on construction and
	 * whenever a reorder task actually reorders.
	 */
	protected static long ANIMATION_DURATION = 400;
	/**
	 * When true, onDragOver may move children directly with tryMoveChild. When false, reorder
	 * tasks may copy a 1x1 item over a 1x1 cell.
	 */
	public static boolean sEnabled = true;
	/**
	 * Static, so it is shared by every handler; a DelayedReorderTask drops it to 50 when it finds
	 * a hover or an ended drag.
	 */
	protected static long reorderDuration = ANIMATION_DURATION;
	protected ScreenViewGroup screen;
	protected BaseLauncher launcher;
	protected Context context;
	/**
	 * 0 or 1; 1 means onDragStart was sent to hoverView, and that cell stays the merge candidate
	 * until onDragEnd.
	 */
	protected int hoverState = 0;
	/**
	 * Reorder distance in pixels under which the drag counts as hovering a cell: 0.65 of the icon
	 * size, e.g. 62.4 for a 96 px icon.
	 */
	protected float hoverThreshold;
	protected View hoverView;
	protected ScreenCell dragInfo;
	protected int[] targetCell;
	protected int[] dragOffset;
	/**
	 * Cell the last reorder task settled on; -1 means none, so the next cell may schedule a task.
	 * resetMoveDelayer sets both back to -1.
	 */
	protected int lastCellX = -1;
	protected int lastCellY = -1;
	/**
	 * onDragOver schedules a reorder task here only while isActive is false.
	 */
	protected final AnimationQueue moveDelayer = new AnimationQueue();
	/**
	 * Last cell seen by onDragOver when sEnabled is true; a change sets needsRelayout, so
	 * tryMoveChild runs once per new cell.
	 */
	protected int[] lastCell = new int[] { -1, -1 };
	public boolean needsRelayout = true;
	protected DragSourceListener hoverCell = null;
	protected CellLayout targetLayout;
	protected boolean isHovering = false;
	protected boolean enabled = true;
	protected Rect hitRect = new Rect();
	public DragController dragController;
	/**
	 * Cell chosen by prepareFolderTarget for dropToScreen; null means no room.
	 */
	protected int[] folderCell;

	public ScreenDropHandler(ScreenViewGroup screen, ScreenCell dragInfo) {
		this.screen = screen;
		this.launcher = screen.getLauncherHost();
		this.dragController = screen.getDragController();
		this.context = this.launcher;
		this.dragInfo = dragInfo;
		this.hoverState = 0;
		this.hoverThreshold = 0.65F * context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
		// Undoes a shortened delay left by an earlier task.
		reorderDuration = ANIMATION_DURATION;
	}

	/**
	 * Rejects screen-preview items and cases with no current layout. For other items it first
	 * marks occupancy, then accepts only if findVacantCell finds a span of the item's size, with
	 * the dragged view itself ignored.
	 */
	@Override
	public final boolean acceptDrop(DragSource source, DragView dragView, Object item) {
		boolean accepted = true;
		if (item instanceof PreviewScreenItem) {
			accepted = false;
		} else if (!DragController.isScreenSource(source) || !this.launcher.hasBackPressHandler()) {
			CellLayout layout = this.screen.getCurrentLayout();
			if (layout == null) {
				accepted = false;
			} else {
				int[] span = this.getSpanFor(item);
				View itemView;
				if (this.dragInfo == null) {
					itemView = null;
				} else {
					itemView = this.dragInfo.view;
				}
				boolean occupied;
				// 检查是否阻止对某个Cell拖入东西
				if (!this.screen.isLockedItem((ItemInfo) item)) {
					// A shortcut from outside the screen and dock counts as occupied. A screen or
					// dock drag checks the 1x1 cell nearest the drag center instead: it is
					// occupied when it holds an unlocked DragSourceListener and the item is not a
					// folder.
					if (!(source instanceof BaseMagicDockbar) && !DragController.isScreenSource(source)) {
						occupied = item instanceof ShortcutInfo;
					} else {
						int[] center = dragView.getCenter();
						this.targetCell = layout.findNearestVacantCell(center[0], center[1], 1, 1, this.targetCell);
						View cellView = layout.getChildAtCell(this.targetCell[0], this.targetCell[1]);
						if (cellView != null && cellView instanceof DragSourceListener && !this.isLockedView(cellView)
								&& !(item instanceof FolderInfo)) {
							occupied = true;
						} else {
							occupied = false;
						}
					}
				} else {
					// Locked items never mark occupancy.
					occupied = false;
				}

				if (occupied) {
					layout.refreshOccupancy(itemView, true);
				} else {
					layout.refreshOccupancy(itemView, false);
				}

				// Null means no room, e.g. a 2x2 item on a full grid.
				if (layout.findVacantCell(span[0], span[1], itemView, false) == null) {
					accepted = false;
				}
			}
		}

		return accepted;
	}

	@Override
	public final void prepareDrag() {
		this.screen.resetDropState();
		this.targetLayout = this.screen.getCurrentLayout();
	}

	/**
	 * Ends a merge hover on a DragSourceListener hoverView unless that view sits in an absolute or
	 * temporary cell. It then clears targetLayout, so onDragOver does nothing until prepareDrag
	 * sets a layout again.
	 */
	@Override
	public final void onDragExit(DragSource source, DragView dragView, Object item) {
		this.screen.resetDropState();
		if (!DragController.isScreenSource(source) || !this.launcher.hasBackPressHandler()) {
			if ((item instanceof ShortcutInfo || dragView.getContentView() instanceof DragSourceListener) && this.hoverView != null
					&& this.hoverView instanceof DragSourceListener) {
				CellLayout.LayoutParams params = (CellLayout.LayoutParams) this.hoverView.getLayoutParams();
				if (!params.absolute && !params.useTempCell) {
					((DragSourceListener) this.hoverView).onDragEnd(dragView);
				}
			}

			this.targetLayout = null;
			this.hoverView = null;
		}

	}

	@Override
	public final void onDragOver(DragSource source, DragView dragView, Object item) {
		// Runs only while targetLayout is set, i.e. after prepareDrag and before the exit clears
		// it.
		if (this.targetLayout != null && (!DragController.isScreenSource(source) || !this.launcher.hasBackPressHandler())) {
			this.dragOffset = dragView.getCenter();
			this.targetLayout = this.screen.getCurrentLayout();
			ItemInfo info = (ItemInfo) item;
			int spanX = info.spanX;
			int spanY = info.spanY;
			this.targetCell = this.targetLayout.findNearestVacantCell(this.dragOffset[0], this.dragOffset[1], spanX, spanY, this.targetCell);
			int cellX = this.targetCell[0];
			int cellY = this.targetCell[1];
			View cellView = this.targetLayout.getChildAtCell(this.targetCell[0], this.targetCell[1]);
			if (cellView != null) {
				this.screen.removeFromScreen(cellView);
			}

			boolean handled;
			hover:
			{
				// The hover block sets handled, and handled true skips the reorder step below.
				// Hover is checked only when the grid is not in reorder mode and the item is not a
				// folder.
				if (!this.targetLayout.isReorderEnabled() && !this.targetLayout.isReordering() && !(item instanceof FolderInfo)) {
					if (ScreenViewGroup.isDragScrollActive()) {
						handled = false;
					} else {
						boolean canMerge;
						// Merging needs a shortcut or DragSourceListener content dragged over a
						// DragSourceListener cell.
						if (!(item instanceof ShortcutInfo) && !(dragView.getContentView() instanceof DragSourceListener) || !(cellView instanceof DragSourceListener)) {
							canMerge = false;
						} else {
							canMerge = true;
						}

						if (cellView != null && cellView.getVisibility() == View.VISIBLE) {
							int[] location = {this.dragOffset[0], this.dragOffset[1]};
							if (ScreenViewGroup.isDragScrollActive()) {
								GridOccupancy.reset(location);
							}

							if (!canMerge) {
								this.isHovering = false;
								int[] windowLocation = new int[2];
								cellView.getLocationInWindow(windowLocation);
								// For cells that cannot be merged, the drag is handled only when
								// it is 40% of the cell height or more off the cell's vertical
								// center. With height 100 and center y 500, y 530 leaves handled
								// false and reorders, while y 560 skips the reorder.
								float tolerance = cellView.getHeight() * 0.4F;
								float centerY = windowLocation[1] + cellView.getHeight() / 2;
								handled = !(Math.abs(location[1] - centerY) < tolerance);
								break hover;
							}

							this.hoverCell = (DragSourceListener) cellView;
							this.isHovering = true;
							float distance = this.targetLayout.getReorderDistance(location[0], location[1], this.targetCell);
							// A hover starts when the cell is not the last drop target, the drag
							// is within hoverThreshold, no hover is active and the handler is
							// enabled. Any pending reorder is cancelled and preview and highlight
							// are cleared before onDragStart.
							if (cellView != this.dragController.getLastDropTarget() && distance < this.hoverThreshold && this.hoverState != 1 && this.enabled) {
								this.resetMoveDelayer();
								this.screen.hideDropPreview();
								this.screen.getOverlayLayout().clearHighlight();
								((DragSourceListener) cellView).onDragStart(dragView);
								this.hoverState = 1;
								this.hoverView = cellView;
								handled = true;
								break hover;
							}

							// Leaving the threshold while hovering ends the hover and keeps the
							// visible cell as hoverView.
							if (distance >= this.hoverThreshold && this.hoverState == 1) {
								if (this.hoverView != null && cellView instanceof DragSourceListener) {
									this.screen.hideDropPreview();
									((DragSourceListener) this.hoverView).onDragEnd(dragView);
								}

								this.hoverState = 0;
								if (cellView != null && cellView.getVisibility() == View.VISIBLE) {
									this.hoverView = cellView;
								} else {
									this.hoverView = null;
								}

								handled = true;
								break hover;
							}
						} else {
							this.isHovering = false;
						}

						// The hover moved to another cell, so it is ended on the old hoverView.
						if (this.hoverState == 1 && this.hoverView != null && cellView != this.hoverView) {
							if (item instanceof ShortcutInfo || dragView.getContentView() instanceof DragSourceListener) {
								this.screen.hideDropPreview();
								((DragSourceListener) this.hoverView).onDragEnd(dragView);
							}

							this.hoverState = 0;
							if (cellView != null && cellView.getVisibility() == View.VISIBLE) {
								this.hoverView = cellView;
							} else {
								this.hoverView = null;
							}

							handled = true;
						} else {
							// No hover change: track the visible cell and go on to reorder.
							if (cellView != null && cellView.getVisibility() == View.VISIBLE) {
								this.hoverView = cellView;
							} else {
								this.hoverView = null;
							}

							handled = false;
						}
					}
				} else {
					this.isHovering = false;
					handled = false;
				}
			}

			// Reorder runs only when the hover block left the move unhandled and this is not a
			// folder drop.
			if (!handled && !this.isFolderDrop()) {
				View itemView;
				if (this.dragInfo == null) {
					itemView = null;
				} else {
					itemView = this.dragInfo.view;
				}

				boolean scheduled = false;
				// A deferred reorder is scheduled only if tryReorder succeeds, no hover is active,
				// no task is pending, the cell differs from the last task's cell and reorder mode
				// is off.
				if (this.targetLayout.tryReorder(spanX, spanY, itemView, this.targetCell) && this.hoverState != 1 && !this.moveDelayer.isActive() && (this.lastCellX != cellX || this.lastCellY != cellY) && !this.targetLayout.isReorderEnabled()) {
					boolean copyEnabled;
					if (!sEnabled) {
						boolean singleCell;
						if (cellView != null && cellView.getTag() != null && cellView.getTag() instanceof ItemInfo) {
							ItemInfo tag = (ItemInfo) cellView.getTag();
							singleCell = tag.spanX == 1 && tag.spanY == 1;
						} else {
							singleCell = true;
						}

						// Copy needs a 1x1 item over a 1x1 cell or over an empty or untagged one.
						if (singleCell && spanX == 1 && spanY == 1) {
							copyEnabled = true;
						} else {
							copyEnabled = false;
						}
					} else {
						copyEnabled = false;
					}

					DelayedReorderTask task = new DelayedReorderTask(this, this.dragOffset, spanX, spanY, spanX, spanY, dragView, itemView, copyEnabled);
					this.moveDelayer.setTask(task);
					// Fires after reorderDuration: normally 400 ms, or 50 ms right after a skipped
					// task.
					this.moveDelayer.scheduleIn(reorderDuration);
					scheduled = true;
				}

				boolean moved;
				if (sEnabled) {
					if (this.lastCell[0] != cellX || this.lastCell[1] != cellY) {
						this.lastCell[0] = cellX;
						this.lastCell[1] = cellY;
						this.needsRelayout = true;
					}

					if (this.needsRelayout) {
						// The span is passed as start and end columns and rows. For cell (1,2)
						// with a 2x1 span that gives columns 1 to 3 and rows 2 to 3, plus whether
						// a task was just scheduled.
						moved = this.targetLayout.tryMoveChild(cellX, spanX + cellX, cellY, cellY + spanY, scheduled);
						this.needsRelayout = false;
					} else {
						moved = false;
					}
				} else {
					moved = false;
				}

				// While drag scrolling, the preview is hidden when a task was scheduled but
				// nothing moved, and shown after a move.
				if (ScreenViewGroup.isDragScrollActive() && !this.targetLayout.isReorderEnabled()) {
					if (scheduled && !moved && !this.targetLayout.isReordering()) {
						this.screen.hideDropPreview();
					} else if (moved) {
						this.screen.showDropPreview();
					}
				}
			}
		}

	}

	@Override
	public final void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object item) {
		CellLayout layout = this.screen.getCurrentLayout();
		drop:
		{
			if (!(source instanceof ScreenViewGroup)) {
				if (source instanceof DrawerSlidingView) {
					// Drawer items are converted with Workspace.newItemOf before placement.
					item = Workspace.newItemOf(item);
				}
				if (this.isFolderDrop()) {
					ArrayList list = this.launcher.getDragController().obtainTempList();
					this.placeWithOffset(x - xOffset, y - yOffset, item, layout, dragView, list);
					list.clear();
					if (DragController.isFolderSource(source)) {
						this.onFolderSourceDragged(source);
					}
				} else {
					// Top-left of the dragged view is the pointer minus the touch offset: pointer
					// (300,500) with offset (40,60) gives (260,440).
					int left = x - xOffset;
					int top = y - yOffset;
					if (dragView != null) {
						int[] center = dragView.getCenter();
						this.targetCell = layout.findNearestVacantCell(center[0], center[1], 1, 1, this.targetCell);
						// The view and item hooks get first try at the 1x1 cell nearest the drag
						// center; if either one places the item, the span search is skipped.
						if (this.tryPlaceView(item, layout, layout.getChildAtCell(this.targetCell[0], this.targetCell[1]), this.targetCell, true, null) || this.tryPlaceItem(item, layout, this.targetCell, true, null)) {
							break drop;
						}
					}

					ItemInfo info = (ItemInfo) item;
					int[] cell = this.screen.findSpanForDrop(left, top, info.spanX, info.spanY, null, layout, null);
					if (cell == null) {
						// A toast reports that no span fits.
						Toast.makeText(this.context, R.string.spring_add_app_from_drawer_reset, Toast.LENGTH_SHORT).show();
					} else {
						this.placeItemAt(layout, item, cell);
					}
				}
			} else if (this.dragInfo != null) {
				this.placeDroppedView(layout, x, y, xOffset, yOffset, dragView, item);
			}
		}

		CellLayout overlay = this.screen.getOverlayLayout();
		int childCount = overlay.getChildCount();

		for (int index = 0; index < childCount; ++index) {
			View child = overlay.getChildAt(index);
			CellLayout.LayoutParams params = (CellLayout.LayoutParams) child.getLayoutParams();
			// Children moved aside during reorder sit in temp cells. Reparenting commits those
			// cells, and non-absolute children stop their animation first.
			if (params.useTempCell) {
				if (!params.absolute) {
					child.clearAnimation();
				}

				overlay.reparentView(child, new int[] { params.tempCellX, params.tempCellY }, (CellLayout) null);
			}
		}

		overlay.resetReorder();
		this.screen.clearDragState();
	}

	/**
	 * Places the screen's own dragged view. Nothing happens when the nearest 1x1 cell holds a
	 * locked item. Otherwise the view and item hooks are tried, then findSpanForDrop looks for a
	 * span of dragInfo's size. On success hitRect becomes the new cell's rect, and a view from
	 * another page passes its old layout to reparentView.
	 */
	public void placeDroppedView(CellLayout layout, int x, int y, int xOffset, int yOffset, DragView dragView, Object item) {
		int[] center = dragView.getCenter();
		this.targetCell = layout.findNearestVacantCell(center[0], center[1], 1, 1, this.targetCell);
		if (!this.isLockedView(layout.getChildAtCell(this.targetCell[0], this.targetCell[1])) && !this.tryPlaceView(item, layout, layout.getChildAtCell(this.targetCell[0], this.targetCell[1]), this.targetCell, false, null) && !this.tryPlaceItem(item, layout, this.targetCell, false, null)) {
			View view = this.dragInfo.view;
			this.targetCell = this.screen.findSpanForDrop(x - xOffset, y - yOffset, this.dragInfo.spanX, this.dragInfo.spanY, view, layout, this.targetCell);
			if (this.targetCell == null) {
				Toast.makeText(this.context, R.string.spring_add_app_from_drawer_reset, Toast.LENGTH_SHORT).show();
			} else {
				this.hitRect = this.screen.getCellRect(layout, this.targetCell);
				CellLayout previousLayout;
				if (this.screen.getCurrentPage() != this.dragInfo.screenIndex) {
					previousLayout = (CellLayout) this.screen.getChildAt(this.dragInfo.screenIndex);
				} else {
					previousLayout = null;
				}

				layout.reparentView(view, CellLayout.setChildCell(view, this.targetCell), previousLayout);
			}
		}
	}

	/**
	 * Span of this screen's dragged item, or 1x1 when dragInfo is null; the item argument is not
	 * read.
	 */
	public int[] getSpanFor(Object item) {
		return new int[]{this.dragInfo == null ? 1 : this.dragInfo.spanX, this.dragInfo == null ? 1 : this.dragInfo.spanY};
	}

	/**
	 * Drops the item as 1x1 at the cell from prepareFolderTarget. It shows a toast and returns
	 * false when there is no room or placeItemAt throws.
	 */
	@Override
	public final boolean dropToScreen(int screenIndex, Object item) {
		CellLayout layout = (CellLayout) this.screen.getChildAt(screenIndex);
		this.prepareFolderTarget(layout, (ItemInfo) item);
		boolean dropped;
		if (this.folderCell == null) {
			MessageHelper.showShortToastById(this.context, R.string.folder_drag_out_error);
			dropped = false;
		} else {
			try {
				this.placeItemAt(layout, item, this.folderCell);
				dropped = true;
			} catch (Exception e) {
				MessageHelper.showShortToastById(this.context, R.string.message_preview_fail_drag_to_screen);
				e.printStackTrace();
				dropped = false;
			}
		}

		return dropped;
	}

	/**
	 * Overwrites the item's span to 1x1 and needs the launcher controller's drag view. The nearest
	 * vacant cell to the drag center is passed into findSpanForDrop, which searches from the drag
	 * origin minus the drag offset.
	 */
	public final void prepareFolderTarget(CellLayout layout, ItemInfo info) {
		info.spanX = 1;
		info.spanY = 1;
		DragController controller = this.launcher.dragController;
		DragView dragView = controller.getDragView();
		android.graphics.Point origin = controller.getDragOrigin();
		int[] center = dragView.getCenter();
		int offsetX = controller.getDragOffsetX();
		int offsetY = controller.getDragOffsetY();
		this.folderCell = layout.findNearestVacantCell(center[0], center[1], 1, 1, this.folderCell);
		this.folderCell = this.screen.findSpanForDrop(origin.x - offsetX, origin.y - offsetY, 1, 1, null, layout, this.folderCell);
	}

	@Override
	public void onItemDropped(View view, FolderInfo folderInfo, ArrayList list) {
	}

	public final void placeItem(CellLayout layout, Object item, int[] cell) {
		this.placeItemAt(layout, item, cell);
	}

	/**
	 * Moves dragInfo's view to the cell on the given page, first moving it across layouts when it
	 * came from another page. A null cell returns false; dragInfo must be set.
	 */
	public boolean dropAtCell(int screenIndex, int[] cell) {
		boolean dropped;
		if (cell == null) {
			dropped = false;
		} else {
			this.screen.hideDropPreview();
			View view = this.dragInfo.view;
			CellLayout layout = (CellLayout) this.screen.getChildAt(screenIndex);
			if (screenIndex != this.dragInfo.screenIndex) {
				((CellLayout) this.screen.getChildAt(this.dragInfo.screenIndex)).removeView(view);
				layout.addView(view);
			}

			layout.reparentView(view, CellLayout.setChildCell(view, cell), (CellLayout) null);
			dropped = true;
		}

		return dropped;
	}

	@Override
	public void onDropToScreenWithList(int screenIndex, Object item, ArrayList list) {
	}

	public final int[] getTargetCell() {
		return this.targetCell;
	}

	@Override
	public final Rect getHitRect() {
		return this.hitRect;
	}

	@Override
	public final void clearDragInfo() {
		this.dragInfo = null;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isHoveringFolder() {
		return this.hoverCell != null && this.hoverCell.acceptsDrop();
	}

	/**
	 * Ends an active hover with a null drag view. If onDragEnd throws, the exception is printed
	 * and hoverState stays 1.
	 */
	@Override
	public final void cancelHover() {
		try {
			if (this.hoverState == 1 && this.hoverView != null && this.hoverView instanceof DragSourceListener) {
				this.screen.hideDropPreview();
				((DragSourceListener) this.hoverView).onDragEnd(null);
				this.hoverState = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final boolean canDropAtTarget(Object item) {
		int[] span = this.getSpanFor(item);
		CellLayout layout = this.screen.getCurrentLayout();
		// Returns false when there is no current layout.
		return layout != null ? layout.hasEnoughSpace(span[0], span[1], null, false) : false;
	}

	/**
	 * Cancels a pending reorder and forgets its cell, so the next onDragOver may schedule again,
	 * even for the same cell.
	 */
	public final void resetMoveDelayer() {
		this.moveDelayer.cancel();
		this.lastCellX = -1;
		this.lastCellY = -1;
	}

	public final boolean isHovering() {
		return this.isHovering;
	}

	public final void requestRelayout() {
		this.needsRelayout = true;
	}

	/**
	 * Always false here, so onDragOver reorders and onDrop never takes the folder path unless a
	 * subclass overrides this.
	 */
	public boolean isFolderDrop() {
		return false;
	}

	/**
	 * Does nothing here; onDrop and dropToScreen call it to put an item at a chosen cell.
	 */
	public void placeItemAt(CellLayout layout, Object item, int[] cell) {
	}

	public void placeWithOffset(int x, int y, Object item, CellLayout layout, DragView dragView, ArrayList list) {
	}

	/** Whether a view's item may not be moved or merged into. */
	protected final boolean isLockedView(View view) {
		// Null views and views without an ItemInfo tag count as unlocked.
		return view != null && view.getTag() instanceof ItemInfo && this.screen.isLockedItem((ItemInfo) view.getTag());
	}

	public void onFolderSourceDragged(DragSource source) {
	}

	/**
	 * Returning false makes callers fall back to tryPlaceItem and then to a span search.
	 */
	public boolean tryPlaceView(Object item, CellLayout layout, View cellView, int[] cell, boolean fromOutside, ArrayList list) {
		return false;
	}

	public boolean tryPlaceItem(Object item, CellLayout layout, int[] cell, boolean fromOutside, ArrayList list) {
		return false;
	}
}
