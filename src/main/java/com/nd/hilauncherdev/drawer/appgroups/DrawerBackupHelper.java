/*
 * Static helpers for the drawer's backup workflow: turning classified apps into folders, showing
 * the backup choice dialog, showing a bottom toolbar with import and classify buttons, and
 * starting a backup run. classifyApps edits the caller's item list in place, first through
 * groupByContainer and then through addGroupItems for each group. pendingItems is shared static
 * state: the confirm listener fills it, and ImportTask reads and then clears it. The dialog and
 * toolbar methods touch views, so they belong on the UI thread; the loading work goes to the
 * secondary serial executor.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.DrawerAppItem;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.DragLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class DrawerBackupHelper {
	public static volatile HashMap cache = new HashMap();
	/**
	 * Filled on the UI thread by the confirm listener, then read and cleared on a background
	 * thread by ImportTask.
	 */
	static List pendingItems = new ArrayList();
	
	/**
	 * Reuses the folder from appItemsMap whose title equals the group name. Otherwise it creates
	 * one, appends it to items, and places it at index transientPages on the given screen. Ranks
	 * continue after any existing contents; for example, a reused folder holding 3 apps gives the
	 * group's first app rank 3, and a new folder starts at 0. A reused folder also overrides
	 * screen. The return value is 0 on every path.
	 */
	static int addGroupItems(int screen, AppGroup group, List items, int transientPages, HashMap appItemsMap) {
		if (group == null || items == null) {
			return 0;
		}
		
		List subItems = group.getItems();
		if (subItems == null || subItems.isEmpty()) {
			return 0;
		}
		FolderInfo folder = (FolderInfo) appItemsMap.get(group.getName());
		if (folder == null) {
			folder = new FolderInfo();
			folder.title = group.getName();
			folder.id = 0L;
			folder.index = transientPages;
			folder.screen = screen;
			items.add(folder);
			transientPages = 0;
		} else {
			transientPages = folder.contents.size();
			screen = (int) folder.screen;
		}
		
		for (int i = 0; i < subItems.size(); i++) {
			final ShortcutInfo item = ((SortItem) subItems.get(i)).item;
			item.rank = transientPages++;
			item.screen = screen;
			folder.contents.add(item);
		}
		
		return 0;
	}
	
	/**
	 * Returns a map from each group name to its member count, and an empty map for a null or empty
	 * list. groupByContainer must run before the group loop, so that existing folders are pulled
	 * out of items and indexed by title for addGroupItems to find.
	 */
	static HashMap classifyApps(Context context, List items) {
		HashMap groupSizes = new HashMap();
		if (items != null && !items.isEmpty()) {
			AppCategoryStore.init(context);
			HashMap categories = AppCategoryStore.loadCategories(context);
			AppClassifier classifier = new AppClassifier();
			classifier.classify(context, categories, items);
			categories.clear();
			HashMap appItemsMap = groupByContainer(items);
			HashMap groups = classifier.getGroups();
			if (groups != null) {
				int index = 0;
				for (Integer key : (Set<Integer>) groups.keySet()) {
					int groupKey = key;
					// folders created for groups get keys starting at 10000
					int screen = groupKey + 10000;
					AppGroup group = (AppGroup) groups.get(groupKey);
					if (group != null) {
						String name = group.getName();
						int size = group.getItems().size();
						if (size > 0) {
							groupSizes.put(name, size);
						} else {
							groupSizes.put(name, 0);
						}
						// index counts only non-null groups and becomes a new folder's position.
						// It therefore follows the HashMap's key iteration order, not any
						// insertion order.
						addGroupItems(screen, group, items, index, appItemsMap);
						index++;
					}
				}
			}
		}
		return groupSizes;
	}

	/**
	 * Entries with an item type other than 1 or 2033 are apps. They move into the folder keyed by
	 * a nonzero folderId. Type 1 and 2033 entries describe folders keyed by groupId and set that
	 * folder's title, index and screen. Any entry with state 1 is dropped, and every consumed
	 * entry is removed from items. The rebuilt folders are then appended in ascending key order.
	 * Only apps with folderId 0 and a state other than 1 stay in place.
	 */
	private static HashMap groupByContainer(List items) {
		HashMap appItemsMap = new HashMap();
		if (items == null) 
			return appItemsMap;
		
		SparseArray folders = new SparseArray();
		for (final Iterator iter = items.iterator(); iter.hasNext();) {
			final ShortcutInfo item = (ShortcutInfo) iter.next();
			if (item.itemType != 1 && item.itemType != 2033) {
				final int containerIndex = (int) item.folderId;
				
				if (containerIndex != 0) {
					FolderInfo folder = (FolderInfo) folders.get(containerIndex);
					// An app can come before its folder's own entry, so the folder starts empty
					// here; its title and position are filled in later if that entry appears.
					if (folder == null) {
						folder = new FolderInfo();
						folders.put(containerIndex, folder);
					}
					folder.contents.add(item);
					iter.remove();
					
				} else if (containerIndex == 0 && item.state == 1) {
					iter.remove();
				} 
				
				continue;
			}
			final int screen = (int) item.groupId;
			if (item.state == 1) {
				iter.remove();
				continue;
			}
			FolderInfo folder = (FolderInfo) folders.get(screen);
			if (folder == null) {
				// A 2033 entry gets a DrawerAppItem only when no app has already created a plain
				// folder under the same key.
				if (item.itemType == 2033) {	
					folder = new DrawerAppItem();
					DrawerMainView.fillUpgradeSize(LauncherHelper.getAppContext(), folder);
				} else {
					folder = new FolderInfo();
				}
				folders.put(screen, folder);
			}
			folder.title = item.title;
			folder.id = 0L;
			folder.index = item.rank;
			final int foolder_screen = (int) screen;
			folder.screen = foolder_screen;
			iter.remove();
			
		}
		for (int i = 0; i < folders.size(); i++) {
			final FolderInfo folder = (FolderInfo) folders.get(folders.keyAt(i));
			items.add(folder);
			// Folders whose entry never appeared have no title. They are added to items but cannot
			// be found by name in addGroupItems.
			if (folder.title != null) {
				appItemsMap.put(folder.title.toString(), folder);
			}
		}
		
		
		return appItemsMap;
	}
	
	
	/**
	 * A null view returns silently. The export button and the other view each get this dialog so
	 * they can close it before acting.
	 */
	public static void showBackupChoice(final DrawerMainView v) {
		
		if (v == null) {
			return;
		}
		
		Context context = v.getContext();
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(2130903054, null);
		AlertDialog primaryDialog = new AlertDialog.Builder(context).create();
		primaryDialog.show();
		primaryDialog.getWindow().setContentView(layout);
		
		Button exportBtn = (Button) layout.findViewById(2131165272);
		exportBtn.setOnClickListener(new ExportClickListener(primaryDialog, v, context));
		
		TextView tv = (TextView) layout.findViewById(2131165273);
		tv.setOnClickListener(new BackupDialogClickListener(primaryDialog, v, context));
	}
	
	/**
	 * The toolbar is inflated once and kept on the view, while both button listeners are replaced
	 * on every call. It is added to the drag layer only when absent (full width, 70 dp high,
	 * bottom gravity); otherwise it is just made visible again. The entry animation replays each
	 * time.
	 */
	public static void showActionBar(final DrawerMainView v) {
		
		v.hideDrawer();
		
		Context context = v.getContext();
		if (v.toolbarContainer == null) {
			v.toolbarContainer = (ViewGroup) DrawerMainView.inflate(context, 2130903055, null);
		}
		
		Button button = (Button) v.toolbarContainer.findViewById(2131165275);
		button.setOnClickListener(new ImportClickListener(v, context));
		button = (Button) v.toolbarContainer.findViewById(2131165277);
		button.setOnClickListener(new ClassifyClickListener(v, context));
		
		DragLayer dragLayer = v.launcher.dragLayer;
		int idx = dragLayer.indexOfChild(v.toolbarContainer);
		if (idx == -1) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, ScreenUtil.dipToPx(v.launcher, 70.0F));
			lp.gravity = Gravity.BOTTOM; 
			dragLayer.addView(v.toolbarContainer, lp);
		} else {
			v.toolbarContainer.setVisibility(View.VISIBLE);
		}
		
		v.toolbarContainer.startAnimation(AnimationUtils.loadAnimation(v.launcher, 2130968611));
	}
	
	public static void runBackup(final DrawerMainView v) {
		Context context = v.getContext();
		// Without a network it shows a long toast and stops before the progress dialog or the
		// background job.
		if (!AppHideHelper.isNetworkAvailable(context)) {
			Toast.makeText(context, 2131429862, Toast.LENGTH_LONG).show();
			return;
		}
		
		if (v.progressDialog == null) {
			v.progressDialog = new ProgressDialog(context);
			v.progressDialog.setMessage(context.getText(2131429857));
			v.progressDialog.setCancelable(false);
		} else
			v.progressDialog.setMessage(context.getText(2131429857));
		v.progressDialog.show();
		
		BackgroundExecutors.runSerialSecondary(new AppListReloadRunnable(context, v));			
	}
}
