/*
 * Acts as the drop target that deletes what is dragged onto it. acceptsDrop, onDragEnter and
 * onDragExit ignore locked items and the custom layout, so the zone neither takes nor reacts to
 * them. onDrop sorts the item by kind: launcher items go to a removal confirmation, note widgets
 * go to a two-button dialog whose confirm calls removeDraggedItem, and encrypted folders only show
 * the encryption dialog. Removable shortcuts are taken off the workspace or dock, and anything
 * else falls through to removeDraggedItem and the superclass. removeDraggedItem either deletes the
 * stored item or, outside delete mode, opens the app's details page, and together with onDrop it
 * sets launcher.restoreFlag.
 */
package com.nd.hilauncherdev.launcher;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderLauncherHelper;
import com.nd.hilauncherdev.framework.ItemRemovalHelper;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.menu.shortcutmenu.ShortcutMenu;
import com.nd.hilauncherdev.launcher.screens.ScreenCell;
import com.nd.hilauncherdev.launcher.view.BaseDeleteZoneTextView;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.push.PushMessageHelper;

/**
 * 删除区域显示view
 */
public class DeleteZoneTextView extends BaseDeleteZoneTextView {
	/**
	 * 移除应用后当前屏幕
	 */
	ScreenCell targetScreen = null;
	/**
	 * Delegates with a default style of 0.
	 */
	public DeleteZoneTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DeleteZoneTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Refuses locked items and any drop while the custom layout is shown; dragInfo is cast to
	 * ItemInfo before the layout test, so it must be an ItemInfo (or null) even in the custom
	 * layout.
	 */
	@Override
	public final boolean acceptsDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo) {
		// 在自定义屏幕中不接收任何拖拽动作
		if (launcher.getWorkspace().isLockedItem((ItemInfo) dragInfo) || launcher.isCustomLayout()) {
			return false;
		}
		return super.acceptsDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
	}

	@Override
	public final void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo) {
		// The zone does not light up in the custom layout, nor for drags that come from the
		// drawer while the workspace is locked.
		if (launcher.isCustomLayout()
				|| (launcher.isWorkspaceLocked() && source instanceof com.nd.hilauncherdev.drawer.view.DrawerSlidingView)) {
			return;
		}
		// Locked items also leave the zone unlit; this test runs after the layout and drawer
		// tests, so those cases never reach isLockedItem.
		if (launcher.getWorkspace().isLockedItem((ItemInfo) dragInfo)) {
			return;
		}
		super.onDragEnter(source, x, y, xOffset, yOffset, dragView, dragInfo);
	}

	/**
	 * Skips the superclass in the custom layout and for locked items, as onDragEnter does, but a
	 * drawer drag while the workspace is locked still reaches super.onDragExit.
	 */
	@Override
	public final void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo) {
		// 在自定义屏幕中不接收任何拖拽动作
		if (launcher.isCustomLayout()) {
			return;
		}
		if (launcher.getWorkspace().isLockedItem((ItemInfo) dragInfo)) {
			return;
		}
		super.onDragExit(source, x, y, xOffset, yOffset, dragView, dragInfo);
	}

	@Override
	public final void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, final DragView dragView,
			final Object dragInfo) {

		// The inherited launcher field is narrowed to Launcher for the workspace, restoreFlag and
		// the drag controller used below, and made final so the dialog listeners can capture it.
		final Launcher launcher = (Launcher) DeleteZoneTextView.this.launcher;
		
		// Each branch below handles one item kind and returns. Only the fallthrough path reaches
		// removeDraggedItem and super.onDrop, so branch order decides which handler wins.
		if(dragInfo instanceof LauncherItemInfo) {
			launcher.restoreFlag = false;
			// targetScreen keeps the workspace drop cell of this drop, and the same cell is what
			// confirmRemoveItem receives.
			targetScreen = launcher.workspace.getDropCell();
			ItemRemovalHelper.confirmRemoveItem((LauncherItemInfo) dragInfo, targetScreen, null);
			return;
		}

		// 移除便签前弹出确认框
		if ((dragInfo != null && dragInfo instanceof ItemContainerInfo && "com.nd.hilauncherdev.widget.note".equals(((ItemContainerInfo) dragInfo).iconPackage))) {
			targetScreen = launcher.workspace.getDropCell();
			DialogInterface.OnClickListener canceListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling ends the drag through the drag controller, so nothing is removed.
					launcher.getDragController().cancelDrag();
				}
			};

			DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming removes the original dragInfo, not a drawer copy, with the drag
					// view's content; dragView is dereferenced here without a null test, so this
					// path needs a drag view.
					removeDraggedItem(dragInfo, dragView.getContentView());
				}
			};

			// restoreFlag is cleared before the dialog shows; only removeDraggedItem sets it back
			// to true, after deleting a stored item.
			launcher.restoreFlag = false;
			Dialog dialog = ViewFactory.createTwoButtonDialog(getContext(), getContext().getString(R.string.note_root_permission_request_title),
					getContext().getString(R.string.note_root_permission_request_summary), confirmListener,
					canceListener);
			dialog.show();
			return;
		}

        // An encrypted folder is never removed here; only the encryption dialog is shown and the
        // drop ends.
        if (dragInfo instanceof FolderInfo && ((FolderInfo) dragInfo).encrypted) {
            launcher.restoreFlag = false;
            FolderLauncherHelper.showEncryptDialog(launcher);
            return;
        }
		
		// 可以从workspace和dock中移除
		if(dragInfo instanceof ItemInfo && ItemRemovalHelper.isRemovableShortcut((ItemInfo)dragInfo)) {
			launcher.restoreFlag = false;
			// The cast to ShortcutInfo requires the item to be one; a source other than Workspace
			// or MagicDockbar removes nothing but still returns, so super.onDrop is skipped.
			if(source instanceof Workspace) {
				targetScreen = launcher.workspace.getDropCell();
				ItemRemovalHelper.removeItemFromScreen(launcher, targetScreen, (ShortcutInfo) dragInfo, null);
			} else if (source instanceof MagicDockbar) {
				// Dock items are removed without a screen cell.
				ItemRemovalHelper.removeItemFromScreen(launcher, null, (ShortcutInfo) dragInfo, null);
			}
			return;
		}

		// The drawer's item has no row of the screens (its id is the drawer's): it goes as a new one, no stored row with it.
		Object item = source instanceof DrawerSlidingView ? Workspace.newItemOf(dragInfo) : dragInfo;
		// A null drag view passes a null view to removeDraggedItem instead of failing.
		if (dragView != null) {
			removeDraggedItem(item, dragView.getContentView());
		} else {
			removeDraggedItem(item, null);
		}
		super.onDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
	}

	/**
	 * 删除拖拽应用<br>
	 * 删除模式下移除已保存的图标，否则按包名交给应用处理<br>
	 */
	final void removeDraggedItem(Object dragInfo, View dragView) {
		final Launcher launcher = (Launcher) this.launcher;
		// Callers must pass an ItemInfo; any other object throws ClassCastException here.
		final ItemInfo itemInfo = (ItemInfo) dragInfo;
		
		if (buttonMode == 1) {
			if (itemInfo.id != -1L) { // 已存在数据库中的图标，移除
				// The item's row goes (a folder's with the rows of its items); its view, hidden in its cell while dragged, leaves the screen.
				LauncherModel.deleteItemFromDatabase(launcher, itemInfo);
				ScreenCell cell = launcher.workspace.getDropCell();
				if (cell != null && cell.view != null && cell.view.getParent() instanceof ViewGroup) {
					((ViewGroup) cell.view.getParent()).removeView(cell.view);
				}
				// Set only after a stored item is deleted; an unstored item (id -1) leaves
				// restoreFlag as onDrop set it.
				launcher.restoreFlag = true;
                if(PushMessageHelper.isPushItem(itemInfo)){
                    // Push items report a removal event labelled with the push id plus "_del", so
                    // pushId 42 gives "42_del".
                    StatisticsUtil.submitEvent(AppContextHolder.getContext(), 61100401, String.valueOf(((ShortcutInfo)itemInfo).pushId) + "_del");
                }
			}
		} else if (!ShortcutMenu.isFolderOrShortcutType(itemInfo)) {
			// Outside delete mode nothing is deleted: the system details page for the item's
			// package opens instead, which needs the item to be a ShortcutInfo with a component
			// name.
			PackageUtil.openAppDetails(launcher, ((ShortcutInfo)itemInfo).componentName.getPackageName());
			launcher.restoreFlag = false;
		}
	}
}
