/*
 * A drawer preview tile for one workspace screen, given by cellIndex, that acts as a drop target.
 * On drag enter it checks whether that screen has room for the dragged item, tints itself valid or
 * invalid, and grows by 30% from its bottom centre. On exit it schedules shrinkRunnable. On drop
 * it either warns that the screen has no room, or adds the item to that screen through the
 * controller's strategy and plays a shrinking copy of the drag view on the drag layer. dropInvalid
 * carries the verdict from enter to drop.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.CellPlacementHelper;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.DragLayerLayoutParams;
import com.nd.hilauncherdev.launcher.view.DragView;

/**
 * 抽屉预览单元格
 */
public class DrawerPreviewCell extends LinearLayout implements DropTarget {

    /**
     * 对应的桌面屏幕索引
     */
    public int cellIndex = -1;
    /**
     * Last room search result: a position for the item, or null when the screen had no room.
     */
    private int[] cellPosition;
    DrawerPanelController dataSource;
    /**
     * Set by bind; every drag callback except onDragOver and acceptsDrop reads it, so bind must
     * run first.
     */
    Launcher launcher;
    Workspace workspace;
    boolean dropInvalid = false;
    /**
     * Posted 1000 ms after drag enter and cancelled on exit or drop, so it runs only if the item
     * hovers a full second.
     */
    private Runnable enlargeRunnable = new PreviewCellRefreshTask(this);
    /**
     * Posted 100 ms after drag exit; a new drag enter, or a valid drop, cancels it if it has not
     * run yet.
     */
    Runnable shrinkRunnable = new PreviewCellBackgroundTask(this);
    /**
     * Created on the first valid drop and reused after that; the index check below keeps it from
     * being added to the drag layer twice.
     */
    ImageView previewImage;

    public DrawerPreviewCell(Context context) {
        super(context);
    }

    public DrawerPreviewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bind(DrawerPanelController info) {
        this.dataSource = info;
        this.launcher = info.getLauncher();
        this.workspace = ((Workspace) launcher.workspace);
    }

    @Override
	public final void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        if (launcher.getFolderPanel() != null) {
            launcher.getFolderPanel().handleBack();
        }

        dropInvalid = false;
        ItemInfo itemInfo = (ItemInfo) dragInfo;

        // cellIndex must name an existing workspace screen here; the default -1 names none.
        CellLayout cellLayout = (CellLayout) ((Workspace) launcher.workspace).getChildAt(cellIndex);

        // Refreshed before the search below reads the screen's occupancy.
        cellLayout.refreshOccupancy(null, false);

        int[] localPos;

        if (AppContextHolder.isAutoPlacement()) {
            localPos = CellPlacementHelper.findPositionForCell(cellLayout, itemInfo);
        } else {
            // Without auto placement, a vacant span of spanX by spanY is turned into a cell
            // position; no vacancy leaves localPos null and marks the drop invalid.
            int[] nearestCell = cellLayout.findVacantCell(itemInfo.spanX, itemInfo.spanY, null, false);
            localPos = nearestCell == null ? null : CellMetrics.toCellPosition(nearestCell[0], nearestCell[1]);
        }

        cellPosition = localPos;
        if (cellPosition == null) {
            dropInvalid = true;
        }

        if (dropInvalid) {
            this.setBackgroundResource(R.drawable.drawer_preview_cell_bg_invalid);
        } else {
            this.setBackgroundResource(R.drawable.drawer_preview_cell_bg_valid);
        }


        Rect mTempRectStack = new Rect();
        getLocalVisibleRect(mTempRectStack);

        // Pivot is the horizontal centre and bottom edge of the visible area. For a 100 by 80
        // visible rect the pivot is (50, 80), so the tile grows to 130 by 104 upward and sideways
        // while its bottom stays put.
        Animation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, mTempRectStack.exactCenterX(), mTempRectStack.bottom);
        animation.setDuration(100);
        animation.setFillAfter(true);
        // A shrink still pending from an earlier exit is cancelled and any running animation
        // cleared, so a quick re-entry does not shrink the tile right after it grows.
        removeCallbacks(shrinkRunnable);
        clearAnimation();
        startAnimation(animation);

        postDelayed(enlargeRunnable, 1000);
	}

	@Override
	public final void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		if (enlargeRunnable != null) {
			removeCallbacks(enlargeRunnable);
		}
		postDelayed(shrinkRunnable, 100);
	}

	@Override
	public final void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		// Cancelled first so the delayed enlarge task cannot run after the drop.
		removeCallbacks(enlargeRunnable);


		// acceptsDrop always returns true, so drops onto a full screen arrive here and get a toast
		// instead of being refused.
		if (dropInvalid) {
			Toast.makeText(getContext(), R.string.drawer_drop_apps_to_empty_screen, Toast.LENGTH_SHORT).show();
		} else {
			// Only a valid drop cancels a posted shrink; after an invalid drop it still runs.
			removeCallbacks(shrinkRunnable);
			// The controller switches to this screen before the item is added to it.
			dataSource.setCurrentPage(cellIndex);
			dataSource.getStrategy().addItem(cellIndex, dragInfo);

			if (previewImage == null) {
				previewImage = new ImageView(this.getContext());
			}

			Bitmap dragViewBitmap = ScreenUtil.getViewBitmap(dragView);
			previewImage.setImageBitmap(dragViewBitmap);

			// The copy starts where the drag view is and has the size of its bitmap.
			DragLayerLayoutParams lp = new DragLayerLayoutParams(dragViewBitmap.getWidth(), dragViewBitmap.getHeight(), dragView.getLeft(), dragView.getTop());
			lp.gravity = Gravity.BOTTOM;
			int height = 0;
			// The copy is anchored with Gravity.BOTTOM, so the launcher's bottom margin, when it
			// has one, lifts the copy by that amount; otherwise the bottom margin is 0.
			if (launcher.hasBottomMargin()) {
				height = AppContextHolder.getBottomMargin();
			}
			lp.setMargins(dragView.getLeft(), dragView.getTop(), 0, height);

			// 已添加过则不再重复addView
			if (this.launcher.getDragLayer().indexOfChild(previewImage) == -1) {
				this.launcher.getDragLayer().addView(previewImage, lp);
			} else {
				previewImage.setLayoutParams(lp);
				previewImage.setVisibility(View.VISIBLE);
			}

			// The copy shrinks to nothing about its own centre over 500 ms; a 120 by 120 bitmap
			// pivots at (60, 60), and integer division rounds odd sizes down.
			Animation animation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, dragViewBitmap.getWidth() / 2, dragViewBitmap.getHeight() / 2);
			animation.setDuration(500);
			animation.setFillAfter(true);
			animation.setAnimationListener(new PreviewCellAnimationListener(this, dragViewBitmap));
			previewImage.startAnimation(animation);
		}

	}

	/**
	 * 缩回原始大小
	 */
	static void playShrinkAnimation(DrawerPreviewCell cell) {
		Rect rect = new Rect();
		cell.getLocalVisibleRect(rect);
		// Mirrors the enter animation: 1.3 back to 1.0 in the same 100 ms about the same
		// bottom-centre pivot, so the tile returns without shifting sideways.
		Animation animation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, rect.exactCenterX(), rect.bottom);
		animation.setDuration(100);
		animation.setFillAfter(true);
		cell.startAnimation(animation);
	}

	@Override
	public final void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {

	}

	@Override
	public final boolean acceptsDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		// Always true: room is judged in onDragEnter and an invalid drop is reported in onDrop.
		return true;
	}

	@Override
	public final int getDropTargetId() {
		return 0;
	}

}
