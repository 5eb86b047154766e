/*
 * Implements the folder effect by capturing the current workspace screen, light bar, dock bar and
 * folder icon as bitmaps in prepare(). drawFrame and drawBackground then repaint those captures
 * while the real workspace is hidden. onItemsChanged reconciles a folder with a selection list: it
 * deletes unselected items from the database and adds new ones to the folder icon.
 * onFolderDismissed shows the workspace again, schedules a background sort by rank and, after a
 * phase-0 session, frees the captures. createView and release act on the folder behind
 * launcher.clickView.
 */
package com.nd.hilauncherdev.folder.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.dock.DockHelper;
import com.nd.hilauncherdev.kitset.UiStyleHelper;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.HiddenIconTag;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.ShortcutHelper;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseLineLightBar;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IconFolderAnimation extends FolderAnimationBase
{
	private CellLayout cellLayout;
	private BaseLineLightBar lightBar;
	private BaseMagicDockbar dockbar;

	/**
	 * Captures taken in prepare(). They are dropped again when a folder is dismissed after phase
	 * 0.
	 */
	private Bitmap anchorBitmap = null;
	private Bitmap cellBitmap = null;
	private Bitmap slidingBitmap = null;
	private Bitmap dockBitmap = null;

	/**
	 * Measured in prepare(), these place each capture back at its original position when drawn.
	 */
	private int cellHeight;
	private int topBarHeight;
	private int slidingTop;
	private int slidingHeight;
	private int dockTop;
	private int dockbarHeight;

	/**
	 * The last phase passed to onPhase(). Dismissal uses it to decide whether to invalidate the
	 * icon and free the captures.
	 */
	private int lastState;

	public IconFolderAnimation(Launcher launcher)
	{
		alpha = 60;
		bindLauncher(launcher);
	}

	@SuppressWarnings("unchecked")
	private void addItems(final ArrayList<SerializableAppInfo> appInfos,
			FolderInfo info, FolderIconTextView iconTextView)
	{
		// The branch is chosen by the first entry's type alone. onItemsChanged splits the
		// selection so that each list holds one kind only.
		if (appInfos.size() > 0)
		{
			if (appInfos.get(0).type == 0)
			{
				// 添加的是应用
				removeAppItems(info, appInfos);
				for (Iterator<SerializableAppInfo> iterator = appInfos
						.iterator(); iterator.hasNext();)
				{
					SerializableAppInfo appInfo = (SerializableAppInfo) iterator
							.next();
					// New app entries get a 1x1 span and the default icon.
					ShortcutInfo shortcutInfo = new ShortcutInfo();
					shortcutInfo.title = appInfo.title;
					shortcutInfo.spanX = 1;
					shortcutInfo.spanY = 1;
					shortcutInfo.setComponent(appInfo.intent.getComponent());
					launcher.getResources();
					shortcutInfo.icon = DrawableUtils.getDefaultIcon();
					iconTextView.addItem(shortcutInfo);
				}
				iconTextView.refreshIcon();
			}
			else
			{
				// 添加的是快捷方式
				removeShortcuts(info, appInfos);
				for (Iterator<SerializableAppInfo> iterator = appInfos
						.iterator(); iterator.hasNext();)
				{
					SerializableAppInfo appInfo = (SerializableAppInfo) iterator.next();
					iconTextView.addItem(ShortcutHelper.createShortcutInfo(launcher,
							appInfo.title.toString()));
					// In this branch, the icon is refreshed after each added shortcut rather than
					// once at the end.
					iconTextView.refreshIcon();
				}
			}
		}
	}

	/**
	 * 移除其余的快捷方式
	 * 
	 * @param src
	 *            传入快捷方式的应用项
	 * @param selectedItems
	 *            选中的项
	 */
	@SuppressWarnings("unchecked")
	private void removeShortcuts(final FolderInfo src,
			ArrayList<SerializableAppInfo> selectedItems)
	{
		// A null selection is treated as empty, so every eligible shortcut is deleted.
		if (selectedItems == null)
			selectedItems = new ArrayList(0);
		List<ShortcutInfo> shortcutItems = src.items;
		List<ShortcutInfo> sItems = shortcutItems;
		ShortcutInfo loopShortcutInfo;
		for (Iterator<ShortcutInfo> iterator = sItems.iterator(); iterator
				.hasNext();)
		{
			loopShortcutInfo = (ShortcutInfo) iterator.next();
			// Only items of type 2015 are considered, and any whose intent is a built-in dock
			// action is always kept.
			if (loopShortcutInfo.itemType != 2015)
				continue;

			if (loopShortcutInfo.intent != null
					&& DockHelper.getInstance().isBuiltInAction(launcher,
							loopShortcutInfo.intent.getAction()))
				continue;
			SerializableAppInfo appInfo = new SerializableAppInfo(
					loopShortcutInfo);

			// A matched item stays in the folder and is removed from the selection, so the caller
			// is left with only the new entries.
			if (selectedItems.contains(appInfo))
			{
				selectedItems.remove(appInfo);
				continue;
			}

			LauncherModel.deleteItemFromDatabase(launcher, loopShortcutInfo);
			iterator.remove();
		}

		// 更新文件夹内图标数据
		for (int i = 0; i < shortcutItems.size(); i++)
		{
			ShortcutInfo shortcutInfo = shortcutItems.get(i);
			shortcutInfo.screen = i;
			LauncherModel.updateItemInDatabase(launcher, shortcutInfo);
		}
	}

	/**
	 * 移除其余的应用
	 * 
	 * @param src
	 *            传入快捷方式的应用项
	 * @param selectedItems
	 *            选中的项
	 */
	private void removeAppItems(final FolderInfo src,
			ArrayList<SerializableAppInfo> selectedItems)
	{
		if (selectedItems == null)
			selectedItems = new ArrayList(0);
		List<ShortcutInfo> shortcutItems = src.items;
		List<ShortcutInfo> sItems = shortcutItems;
		ShortcutInfo loopShortcutInfo;
		for (Iterator<ShortcutInfo> iterator = sItems.iterator(); iterator
				.hasNext();)
		{
			loopShortcutInfo = (ShortcutInfo) iterator.next();
			// Only type-0 items whose package is still installed are reconciled. Other items are
			// left untouched.
			if (loopShortcutInfo.itemType == 0
					&& PackageUtils.isAppInstalled(launcher,
							loopShortcutInfo.componentName.getPackageName()))
			{
				SerializableAppInfo appInfo = new SerializableAppInfo(
						loopShortcutInfo);
				if (selectedItems.contains(appInfo))
				{
					selectedItems.remove(appInfo);
					continue;
				}

				LauncherModel.deleteItemFromDatabase(launcher, loopShortcutInfo);
				iterator.remove();
			}
		}

		// 更新文件夹内图标数据
		for (int i = 0; i < shortcutItems.size(); i++)
		{
			ShortcutInfo shortcutInfo = shortcutItems.get(i);
			shortcutInfo.screen = i;
			LauncherModel.updateItemInDatabase(launcher, shortcutInfo);
		}
	}

	@Override
	public final Bitmap prepare(int[] outFolderLocation, Rect outWindowRect,
			boolean execAnim)
	{
		// The base call fills location and windowRect, which drawing uses later to place the icon
		// capture.
		super.prepare(outFolderLocation, outWindowRect, execAnim);

		int location[] = new int[2];
		anchorBitmap = ScreenUtil.createViewBitmap(anchor);
		cellLayout = ((Workspace) launcher.workspace).getCurrentCellLayout();
		cellHeight = cellLayout.getHeight();

		topBarHeight = Workspace.getTopBarHeight();
		// The current screen is refreshed before it is captured when the style helper asks for it.
		if (UiStyleHelper.needsRefresh(cellLayout))
		{
			((Workspace) launcher.workspace).refreshCurrentScreen();
		}

		cellBitmap = ScreenUtil.getDrawingCacheBitmap(cellLayout);

		// 轻键盘
		lightBar = launcher.lightBar;
		// The one location array is reused, first for the light bar and then for the dock bar.
		lightBar.getLocationOnScreen(location);
		slidingTop = location[1];
		slidingHeight = lightBar.getHeight();
		slidingBitmap = ScreenUtil.getDrawingCacheBitmap(lightBar);

		// 导航栏
		dockbar = launcher.dockbar;
		dockbar.getLocationOnScreen(location);
		dockTop = location[1];
		dockbarHeight = dockbar.getHeight();
		dockBitmap = ScreenUtil.getDrawingCacheBitmap(dockbar);
		return null;
	}

	@Override
	public final void onPhase(int state)
	{
		lastState = state;
		// Only phase 0 hides the real workspace. Every phase shows the container and the folder
		// view.
		if (state == 0)
			launcher.hideWorkspace();
		container.requestFocus();
		container.setVisibility(View.VISIBLE);

		View op_folder = container.findViewById(R.id.op_folder);
		op_folder.setVisibility(View.VISIBLE);
	}

	@Override
	public final void drawFrame(Canvas canvas, Rect rect, int mScrollY,
			int borderY, int alpha)
	{
		super.drawFrame(canvas, rect, mScrollY, borderY, alpha);
		// The canvas is shifted by the scroll offset and limited to the animated rectangle.
		// restore() undoes both at the end.
		canvas.save();
		canvas.translate(0, mScrollY);
		canvas.clipRect(rect);

		// 画workspace(cellLayout)的截图
		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = width;
		srcRect.bottom = cellHeight;
		dstRect.left = 0;
		dstRect.top = topBarHeight;
		dstRect.right = width;
		dstRect.bottom = topBarHeight + srcRect.bottom;
		if (cellBitmap != null)
		{
			// A recycled capture cannot be drawn, so it is taken again from the cell layout.
			if (cellBitmap.isRecycled())
			{
				cellBitmap = ScreenUtil.getDrawingCacheBitmap(cellLayout);
			}
			canvas.drawBitmap(cellBitmap, srcRect, dstRect, paint);
		}

		// 画轻键盘和导航栏的截图
		if (rect.bottom - rect.top - topBarHeight > cellHeight)
		{
			// [ Lightbar截图部分 ]
			srcRect.left = 0;
			srcRect.right = width;
			srcRect.top = 0;
			srcRect.bottom = slidingHeight;
			dstRect.left = lightBar.getLeft();
			dstRect.top = slidingTop;
			dstRect.right = lightBar.getRight();
			dstRect.bottom = slidingTop + slidingHeight;
			if (slidingBitmap != null)
				canvas.drawBitmap(slidingBitmap, null, dstRect, paint);
			// [ 导航栏截图部分 ]
			srcRect.left = 0;
			srcRect.right = width;
			srcRect.top = 0;
			srcRect.bottom = dockbarHeight;
			dstRect.left = 0;
			dstRect.top = dockTop;
			dstRect.right = width;
			dstRect.bottom = dockTop + dockbarHeight;
			if (dockBitmap != null)
				canvas.drawBitmap(dockBitmap, srcRect, dstRect, paint);
		}

		// [ Icon部分 ]
		if (anchorBitmap != null)
		{
			// The icon is drawn at its screen location moved up by the window top, which puts it
			// in window coordinates.
			canvas.drawBitmap(anchorBitmap, location[0], location[1]
					- windowRect.top, null);
		}

		canvas.restore();
	}

	@Override
	public final void renameItem(FolderInfo info, String newTitle)
	{
		launcher.updateFolderTitle(info.id, newTitle);
	}

	@Override
	public final void onItemsChanged(FolderInfo info,
			ArrayList<SerializableAppInfo> appItems)
	{
		// A null selection changes nothing, while an empty one clears the folder below.
		if (appItems == null)
			return;
		// 更新内容
		FolderIconTextView iconTextView = info.iconView;
		if (appItems != null && appItems.size() != 0)
		{
			// Moves every non-app entry into shortcutItems, so appItems keeps apps only.
			ArrayList<SerializableAppInfo> shortcutItems = new ArrayList<SerializableAppInfo>();
			for (Iterator<SerializableAppInfo> iterator = appItems.iterator(); iterator.hasNext();)
			{
				SerializableAppInfo loopAppInfo = (SerializableAppInfo) iterator.next();
				if (loopAppInfo.type != 0)
				{
					shortcutItems.add(loopAppInfo);
					iterator.remove();
				}
			}

			// With no apps selected, removeAppItems gets an empty list and deletes every installed
			// app item.
			if (appItems.size() <= 0)
			{
				removeAppItems(info, appItems);
			}
			else
			{
				addItems(appItems, info, iconTextView);
			}

			if (shortcutItems.size() <= 0)
			{
				removeShortcuts(info, shortcutItems);
			}
			else
			{
				addItems(shortcutItems, info, iconTextView);
			}
		}
		else
		{
			// With an empty selection, both passes delete all eligible items. The folder then
			// removes itself if nothing is left, and otherwise redraws its icon.
			removeAppItems(info, appItems);
			removeShortcuts(info, appItems);

			if (info.getItemCount() <= 0)
			{
				// 移除图标
				info.removeIfEmpty();
			}
			else
			{
				iconTextView.refreshIcon();
			}
		}
	}

	@Override
	public final void onFolderDismissed(FolderInfo info, boolean clearUnchecked)
	{
		container.setFocusable(false);
		launcher.showWorkspace();
		// On Gingerbread MR1 and earlier, the workspace layer is refreshed explicitly.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			launcher.workspaceLayer.refresh();
		}

		// Failures in the position check are only printed, so the rest of the dismissal still
		// runs.
		try
		{
			// On GT-I9100, kill the process when the dock bar no longer reaches the bottom of the parent view
			int[] pos = new int[2];
			launcher.getDockbarContainer().getLocationOnScreen(pos);
			if (pos[1] + launcher.getDockbarContainer().getHeight() < parentView
					.getHeight())
			{
				if (Build.MODEL.contains("GT-I9100"))
				{
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(1);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		anchor.setVisibility(View.VISIBLE);
		container.setVisibility(View.GONE);

		View op_folder = container.findViewById(R.id.op_folder);
		op_folder.setVisibility(View.GONE);

		// 排序
		if (!clearUnchecked && (info.view == null || !(info.view
				.getTag() instanceof HiddenIconTag)))
		{
			if (info.items.size() >= 2)
				BackgroundExecutors.execute(new SortAppsTask(this, info));
		}

		// The icon is redrawn unless the last phase was 2.
		if (info.iconView != null && lastState != 2)
		{
			info.iconView.invalidate();
		}
		// Only anchorBitmap is recycled directly. The other captures are dropped, and the drawing
		// caches of their source views are disabled and destroyed.
		if (lastState == 0)
		{
			// free memory
			if (anchorBitmap != null && !anchorBitmap.isRecycled())
				anchorBitmap.recycle();
			anchorBitmap = null;
			cellBitmap = null;
			slidingBitmap = null;
			dockBitmap = null;

			if (cellLayout != null)
			{
				cellLayout.setDrawingCacheEnabled(false);
				cellLayout.destroyDrawingCache();
			}
			if (lightBar != null)
			{
				lightBar.setDrawingCacheEnabled(false);
				lightBar.destroyDrawingCache();
			}
			if (dockbar != null)
			{
				dockbar.setDrawingCacheEnabled(false);
				dockbar.destroyDrawingCache();
			}
			System.gc();
		}
	}

	@Override
	public final void drawBackground(Canvas canvas, Rect rect, int mScrollY,
			int borderY, int alpha)
	{
		super.drawBackground(canvas, rect, mScrollY, borderY, alpha);

		canvas.save();
		canvas.translate(0, mScrollY);
		canvas.clipRect(rect);

		// 画workspace(cellLayout)的截图
		srcRect.left = 0;
		srcRect.right = width;
		// The source starts at rect.top - topBarHeight because row 0 of the capture sits at the
		// top bar's bottom. Example: rect top 400 and top bar 50 draw capture rows 350..cellHeight
		// from y 400.
		srcRect.top = rect.top - topBarHeight;
		srcRect.bottom = cellHeight;

		dstRect.left = 0;
		dstRect.top = rect.top;
		dstRect.right = width;
		dstRect.bottom = dstRect.top + (cellHeight - srcRect.top);

		if (cellBitmap != null)
			canvas.drawBitmap(cellBitmap, srcRect, dstRect, paint);

		// [ Lightbar截图部分 ]
		srcRect.left = 0;
		srcRect.right = width;
		srcRect.top = 0;
		srcRect.bottom = slidingHeight;
		dstRect.left = lightBar.getLeft();
		dstRect.top = slidingTop;
		dstRect.right = lightBar.getRight();
		dstRect.bottom = slidingTop + slidingHeight;
		if (slidingBitmap != null)
			canvas.drawBitmap(slidingBitmap, null, dstRect, paint);

		// [ 导航栏截图部分 ]
		srcRect.left = 0;
		srcRect.right = width;
		srcRect.top = 0;
		srcRect.bottom = dockbarHeight;
		dstRect.left = 0;
		dstRect.top = dockTop;
		dstRect.right = width;
		dstRect.bottom = dockTop + dockbarHeight;
		if (dockBitmap != null)
			canvas.drawBitmap(dockBitmap, srcRect, dstRect, paint);

		// [ Icon部分 ]
		if (anchorBitmap != null)
		{
			canvas.drawBitmap(anchorBitmap, location[0], location[1]
					- windowRect.top, null);
		}

		canvas.restore();
	}

	@Override
	public final void update()
	{
		// PendingItemRunnable runs on the UI handler after 500 ms.
		launcher.uiHandler.postDelayed(new PendingItemRunnable(this), 500);
	}

	@Override
	public final void createView()
	{
		View view = launcher.clickView;
		if (view != null)
		{
			Object obj = view.getTag();
			if (obj instanceof FolderInfo)
			{
				FolderInfo info = (FolderInfo) obj;
				// Folders with container -100 are removed from the workspace cell layout at their
				// screen, and others from the dock. Both kinds are then deleted from the database
				// together with their contents and stored name.
				if (info.container == -100L)
					((Workspace) launcher.workspace).getCellLayoutAt(info.screen)
							.removeView(view);
				else
					launcher.dockbar.removeDockView(view);
				LauncherModel.deleteItemFromDatabase(launcher, info);
				LauncherModel.deleteFolderContentsFromDatabase(launcher, info);
				FolderNameStore.getInstance().removeName(info.id, 1);
			}
		}
	}

	@Override
	public final void release()
	{
		View view = launcher.clickView;
		if (view != null)
		{
			Object obj = view.getTag();
			if (obj instanceof FolderInfo)
			{
				FolderInfo info = (FolderInfo) obj;
				FolderNameStore.getInstance();
				// The checked flag follows whether FolderNameStore holds a name for this folder id
				// under key 1, and the view is redrawn to show it.
				if (FolderNameStore.hasName(info.id, 1))
					info.checked = true;
				else
					info.checked = false;
				view.invalidate();
			}
		}
	}
}
