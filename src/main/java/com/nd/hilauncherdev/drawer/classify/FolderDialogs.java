/*
 * Drives the drawer's automatic app classification UI and folder building. showConfirmDialog and
 * showBottomBar wire buttons to listener classes, and refreshFolders shows a progress dialog and
 * runs ClassifyTask on a pool thread. buildFolders does the actual work: it classifies the
 * shortcut list into groups, and groupByFolder pulls existing folders and their contents out of
 * that list. Each group's apps are then appended to a folder of the same name, or to a new one.
 * The shortcut list passed in is changed in place.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.DrawerFolderInfo;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.DragLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class FolderDialogs {

	public static volatile HashMap folderItemCounts = new HashMap();
	static List pendingFolders = new ArrayList();
	
	public static void showConfirmDialog(final DrawerMainView mDrawerMainView) {
		if (mDrawerMainView != null) {
			Context context = mDrawerMainView.getContext();

			RelativeLayout mLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.app_classify_dialog, null);
			final Dialog deleteConfirmDialog = new AlertDialog.Builder(context).create();
			// The custom layout replaces the window content after show(), since AlertDialog builds
			// its own content when first shown and would otherwise overwrite it.
			deleteConfirmDialog.show();
			Window window = deleteConfirmDialog.getWindow();
			window.setContentView(mLayout);

			Button cancelBtn = (Button) mLayout.findViewById(R.id.common_dialog_left_button);
			cancelBtn.setOnClickListener(new ClassifyCancelListener(deleteConfirmDialog, mDrawerMainView, context));

			TextView runInBackgroundBtn = (TextView) mLayout.findViewById(R.id.common_dialog_right_button);
			runInBackgroundBtn.setOnClickListener(new ClassifyMenuListener(deleteConfirmDialog, mDrawerMainView, context));

		}
	}

	/**
	 * 在抽屉底部显示操作栏
	 */
	public static void showBottomBar(DrawerMainView mDrawerMainView) {
		mDrawerMainView.hideBars();
		Context context = mDrawerMainView.getContext();
		// The bar view is inflated once and cached on the drawer view; later calls reuse it and
		// only rebind the two listeners.
		if (mDrawerMainView.contentContainer == null) {
			mDrawerMainView.contentContainer = (ViewGroup) DrawerMainView.inflate(context, R.layout.app_classify_preview_bottom, null);
		}

		Button startBtn = (Button) mDrawerMainView.contentContainer.findViewById(R.id.use_result_now);
		startBtn.setOnClickListener(new ClassifyStartListener(mDrawerMainView, context));

		Button classifyRefresh = (Button) mDrawerMainView.contentContainer.findViewById(R.id.restore_result_now);
		classifyRefresh.setOnClickListener(new ClassifyRefreshListener(mDrawerMainView, context));

		DragLayer container = mDrawerMainView.launcher.dragLayer;
		// indexOfChild returns -1 when the bar is not yet in the drag layer. In that case it is
		// added at the bottom, 70dp high; otherwise the existing view is just made visible again.
		if (container.indexOfChild(mDrawerMainView.contentContainer) == -1) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dipToPx(mDrawerMainView.launcher, 70.0F));
			lp.gravity = Gravity.BOTTOM;
			container.addView(mDrawerMainView.contentContainer, lp);
		} else {
			mDrawerMainView.contentContainer.setVisibility(View.VISIBLE);
		}
		mDrawerMainView.contentContainer.startAnimation(AnimationUtils.loadAnimation(mDrawerMainView.launcher,
				R.anim.popup_enter));
	}

	/**
	 * 重新初始化所有文件夹
	 *
	 * @param mDrawerMainView
	 */
	public static void refreshFolders(DrawerMainView mDrawerMainView) {
		Context context = mDrawerMainView.getContext();
		if (AppHideHelper.isClassifyEnabled(context)) {
			// The progress dialog is created once per drawer view and is not cancelable; on reuse
			// only its message is reset.
			if (mDrawerMainView.progressDialog == null) {
				mDrawerMainView.progressDialog = new ProgressDialog(context);
				mDrawerMainView.progressDialog.setMessage(context.getText(R.string.drawer_classify_progress));
				mDrawerMainView.progressDialog.setCancelable(false);
			} else {
				mDrawerMainView.progressDialog.setMessage(context.getText(R.string.drawer_classify_progress));
			}
			mDrawerMainView.progressDialog.show();

			ClassifyTask classifyTask = new ClassifyTask(context, mDrawerMainView);
			ExecutorPools.execute(classifyTask);
		} else {
			Toast.makeText(context, R.string.drawer_classify_unavailable, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 对程序列表进行分类并生成文件夹
	 *
	 * @param context   上下文
	 * @param shortcuts 程序列表
	 * @return 各分类名称及其应用数量
	 */
	static HashMap buildFolders(Context context, List shortcuts) {
		// Returns an empty map when shortcuts is null or empty.
		HashMap result = new HashMap();
		if (shortcuts != null && !shortcuts.isEmpty()) {
			// getInstance is called only for its side effect before the static loadCategories; its
			// return value is not kept.
			AppClassifyDb.getInstance(context);
			HashMap categories = AppClassifyDb.loadCategories(context);
			AppGroupSorter classifier = new AppGroupSorter();
			classifier.classifyApps(context, categories, shortcuts);
			// The category map is cleared once classifyApps has consumed it.
			categories.clear();
			// groupByFolder runs before appendFolder so existing folders are already back in the
			// list and can be found by title.
			HashMap existFolders = groupByFolder(shortcuts);
			HashMap groups = classifier.getGroups();
			if (groups != null) {
				int rank = 0;
				// rank counts only non-null groups and follows HashMap key iteration order, so
				// three groups get ranks 0, 1, 2 in whatever order the keys come out.
				for (Integer key : (Set<Integer>) groups.keySet()) {
					// For example, group 3 maps to folder id 10003, unless a folder with the same
					// name already exists and its id is reused.
					int groupId = key;
					// 分类文件夹ID在分组ID基础上偏移10000
					int folderId = groupId + 10000;
					AppGroup group = (AppGroup) groups.get(groupId);
					if (group != null) {
						String name = group.getName();
						int size = group.getItems().size();
						// Groups with no items are still reported, with a count of 0, but
						// appendFolder creates no folder for them.
						if (size > 0) {
							result.put(name, size);
						} else {
							result.put(name, 0);
						}
						appendFolder(folderId, group, shortcuts, rank, existFolders);
						rank++;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 输入文件夹内的应用及文件夹内容
	 *
	 * @param folderId    文件夹ID
	 * @param category    应用组
	 * @param mainFolders 原先文件夹列表
	 * @param rank        桌面位置
	 * @param existFolder 当前已有文件夹
	 * @return 始终为0
	 */
	static int appendFolder(int folderId, AppGroup category, List mainFolders, int rank, HashMap existFolder) {
		// A null group or list does nothing; the method returns 0 on every path.
		if (category != null && mainFolders != null) {
			List categoryFolder = category.getItems();
			if (categoryFolder != null && !categoryFolder.isEmpty()) {
				// An existing folder is matched when its title equals the group name.
				FolderInfo info = (FolderInfo) existFolder.get(category.getName());

				int shortcutRank = 0;
				// A new folder is added to the list with the passed rank and id. An existing
				// folder keeps its own id, and new apps are ranked after its current contents: a
				// folder holding 4 apps gives them ranks 4, 5 and so on.
				if (info == null) {
					// 生成新的文件夹
					info = new FolderInfo();
					info.title = category.getName();
					info.createdTime = 0l;
					info.rank = rank;
					info.id = folderId;
					mainFolders.add(info);
				} else {
					// 在现有文件夹中追加
					shortcutRank = info.contents.size();
					folderId = (int) info.id;
				}

				for (int j = 0; j < categoryFolder.size(); j++) {
					AppItemHolder holder = (AppItemHolder) categoryFolder.get(j);
					ShortcutInfo shortcut = holder.item;
					// Each shortcut is moved into the folder by setting its container to the
					// folder id; ranks count up from shortcutRank.
					shortcut.rank = shortcutRank;
					shortcut.container = folderId;
					info.contents.add(shortcut);
					shortcutRank++;
				}

			} else {
				// 文件夹无内容，不进行创建
				return 0;
			}
		}
		return 0;
	}

	/**
	 * 将桌面各快捷依照父容器重新分组
	 *
	 * @param shortcuts 程序列表
	 * @return 文件夹列表
	 */
	private static HashMap groupByFolder(List shortcuts) {
		// Returns an empty map for a null list.
		HashMap folderResult = new HashMap();
		if (shortcuts == null) {
			return folderResult;
		}

		// Folders are collected by integer id in a SparseArray so folder rows and their member
		// shortcuts can arrive in any order.
		SparseArray sa = new SparseArray();
		FolderInfo info = null;
		for (Iterator iterator = shortcuts.iterator(); iterator.hasNext();) {
			ShortcutInfo shortcut = (ShortcutInfo) iterator.next();
			// Items of type 1 or 2033 are folder rows, and their own id is the folder key; type
			// 2033 gets a DrawerFolderInfo filled by fillUpgradeFolder.
			if (shortcut.itemType == 1 || shortcut.itemType == 2033) {
				int key = (int) shortcut.id;
				// Hidden folder rows are dropped from the list and never registered.
				if (shortcut.isHidden == 1) {
					iterator.remove();
					continue;
				}
				info = (FolderInfo) sa.get(key);
				if (info == null) {
					// 生成新的文件夹
					if (shortcut.itemType == 2033) {
						info = new DrawerFolderInfo();
						DrawerMainView.fillUpgradeFolder(AppContextHolder.getContext(), info);
					} else {
						info = new FolderInfo();
					}
					sa.put(key, info);
				}
				// Title, rank and id are copied from the folder row even when member shortcuts
				// already created this entry.
				info.title = shortcut.title;
				info.createdTime = 0l;
				info.rank = shortcut.rank;
				info.id = key;
				iterator.remove();
			} else {
				// For other items, modifiedTime cast to int is used as the parent folder key. A
				// key of 0 keeps the item in the list unless it is hidden.
				int key = (int) shortcut.modifiedTime;
				if (key != 0) {
					info = (FolderInfo) sa.get(key);
					if (info == null) {
						info = new FolderInfo();
						sa.put(key, info);
					}
					info.contents.add(shortcut);
					iterator.remove();
				} else if (key == 0 && shortcut.isHidden == 1) {
					iterator.remove();
				}
			}
		}

		for (int i = 0; i < sa.size(); i++) {
			int id = sa.keyAt(i);
			info = (FolderInfo) sa.get(id);
			// An entry without a title had members but no matching folder row. It is skipped, so
			// those members, already removed from the list, are not returned.
			if (info.title == null) {
				continue;
			}
			// Rebuilt folders are appended to the shortcuts list and indexed by title; if two
			// folders share a title, the later one wins in the map.
			shortcuts.add(info);
			folderResult.put(info.title.toString(), info);
		}

		return folderResult;
	}
}
