package com.nd.hilauncherdev.drawer.prefs;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.app.db.AppDatabase;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.apphide.AppHideEncriptEntranceActivity;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The drawer's stored items (the AppTable of the app database: apps and folders with their
 * container and position) and its hidden apps (rows flagged ishidden).
 */
public final class AppHideHelper {

	public static final String LAUNCHER_PACKAGE = AppContextHolder.PACKAGE_NAME;

	/** Where the drawer keeps its files, such as the classification backup "app.zip". */
	public static final String dataDir = AppContextHolder.drawer_folder;

	/** The drawer entry that opens the hidden apps (behind their password). */
	public static final String entryUri = "#Intent;component=" + AppContextHolder.PACKAGE_NAME + "/"
			+ AppHideEncriptEntranceActivity.class.getName() + ";end";
	/** The same entry in simple mode, where the launcher has no drawer tabs. */
	public static final String liteEntryUri = entryUri;
	public static final int entryTitleRes = R.string.drawer_hide_title;
	public static final int entryIconRes = R.drawable.drawer_app_hide_entry;
	/** Icon that a hidden app shows in search results instead of its own. */
	public static final int hiddenIconResId = R.drawable.drawer_app_hide_entry;
	public static final int defaultIconId = hiddenIconResId;

	/** Folder rows of the table. */
	private static final int TYPE_FOLDER = 1;

	private static final HashSet<ComponentName> hiddenSet = new HashSet<ComponentName>();
	private static boolean hiddenLoaded;
	/** While the hidden apps screen is open, hidden apps show in the drawer too. */
	private static boolean hiddenShown;

	private AppHideHelper() {
	}

	// ---------------------------------------------------------------- stored items

	/** Stores an app of the drawer's top level; returns its row id, or -1. */
	public static long insertItem(Context context, ShortcutInfo item) {
		ContentValues values = new ContentValues();
		ComponentName cn = componentOf(item);
		values.put("pck", cn == null ? "" : cn.getPackageName());
		values.put("cls", cn == null ? "" : cn.getClassName());
		values.put("tit", String.valueOf(item.title));
		values.put("pos", item.getRank());
		values.put("con", item.container < 0 ? 0 : item.container);
		values.put("type", item.itemType);
		values.put("time", System.currentTimeMillis());
		long id = insert(context, values);
		item.id = id;
		return id;
	}

	/** Stores a folder and moves its contents into it; returns the folder's row id, or -1. */
	public static long insertFolder(Context context, FolderInfo folder) {
		ContentValues values = new ContentValues();
		values.put("pck", "");
		values.put("cls", "");
		values.put("tit", String.valueOf(folder.title));
		values.put("pos", folder.getRank());
		values.put("con", 0);
		values.put("type", folder.itemType == 2033 || folder.itemType == 2034 ? folder.itemType : TYPE_FOLDER);
		values.put("time", System.currentTimeMillis());
		long id = insert(context, values);
		folder.id = id;
		if (id != -1L) {
			moveToFolder(context, id, folder.contents);
		}
		return id;
	}

	/** Puts the items into a container (0: the top level) at the ranks they have. */
	public static void moveToFolder(Context context, long containerId, List items) {
		if (items == null) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			Object o = items.get(i);
			if (o instanceof ShortcutInfo) {
				((ShortcutInfo) o).container = containerId;
			}
		}
		updateItems(context, items);
	}

	/** Numbers the items by their list order and stores that order. */
	public static void saveItemOrder(Context context, List items) {
		if (items == null) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			Object o = items.get(i);
			if (o instanceof ShortcutInfo) {
				((ShortcutInfo) o).setRank(i);
			} else if (o instanceof FolderInfo) {
				((FolderInfo) o).setRank(i);
			}
		}
		updateItems(context, items);
	}

	/** Stores each item's position and container as they are now; folders keep their contents. */
	public static void updateItems(Context context, List items) {
		if (items == null) {
			return;
		}
		AppDatabase db = AppDataFactory.openAppDatabase(context);
		try {
			for (Object o : items) {
				if (o instanceof FolderInfo) {
					FolderInfo folder = (FolderInfo) o;
					db.execute("update AppTable set pos = ?, tit = ? where _id = ?",
							new Object[] { folder.getRank(), String.valueOf(folder.title), folder.id });
				} else if (o instanceof ShortcutInfo) {
					ShortcutInfo item = (ShortcutInfo) o;
					ComponentName cn = componentOf(item);
					long container = item.container < 0 ? 0 : item.container;
					if (item.id > 0) {
						db.execute("update AppTable set pos = ?, con = ? where _id = ?",
								new Object[] { item.getRank(), container, item.id });
					} else if (cn != null) {
						db.execute("update AppTable set pos = ?, con = ? where pck = ? and cls = ?",
								new Object[] { item.getRank(), container, cn.getPackageName(), cn.getClassName() });
					}
				}
			}
		} finally {
			db.close();
		}
	}

	/** Deletes a folder's row and puts its contents back on the top level. */
	public static void deleteFolder(Context context, FolderInfo folder) {
		AppDatabase db = AppDataFactory.openAppDatabase(context);
		try {
			db.execute("update AppTable set con = 0 where con = ?", new Object[] { folder.id });
			db.execute("delete from AppTable where _id = ?", new Object[] { folder.id });
		} finally {
			db.close();
		}
		for (Object o : folder.contents) {
			if (o instanceof ShortcutInfo) {
				((ShortcutInfo) o).container = 0;
			}
		}
	}

	public static void updateFolderTitle(Context context, CharSequence title, long folderId) {
		AppDatabase db = AppDataFactory.openAppDatabase(context);
		try {
			db.execute("update AppTable set tit = ? where _id = ?", new Object[] { String.valueOf(title), folderId });
		} finally {
			db.close();
		}
	}

	/** Deletes the rows of the items (uninstalled apps). */
	public static void removeItems(Context context, List items) {
		AppDatabase db = AppDataFactory.openAppDatabase(context);
		try {
			for (Object o : items) {
				ComponentName cn = o instanceof ShortcutInfo ? componentOf((ShortcutInfo) o) : null;
				if (cn != null) {
					db.execute("delete from AppTable where pck = ? and cls = ?",
							new Object[] { cn.getPackageName(), cn.getClassName() });
				}
			}
		} finally {
			db.close();
		}
	}

	/** Forgets every stored item, so the drawer is built again from the installed apps. */
	public static void clearData() {
		Context context = AppContextHolder.getContext();
		AppDatabase db = AppDataFactory.openAppDatabase(context);
		try {
			db.execute("delete from AppTable", new Object[0]);
		} finally {
			db.close();
		}
		synchronized (hiddenSet) {
			hiddenSet.clear();
			hiddenLoaded = false;
		}
	}

	/** The apps inside the folder (or all foldered apps when it is null), as the chooser's filter takes them. */
	public static void collectFilter(Context context, FolderInfo folder, List filter) {
		AppDatabase db = AppDataFactory.openAppDatabase(context);
		Cursor cursor = null;
		try {
			cursor = folder == null ? db.query("select pck, cls from AppTable where con > 0 and type = 0", null)
					: db.query("select pck, cls from AppTable where con = ?", new String[] { String.valueOf(folder.id) });
			while (cursor != null && cursor.moveToNext()) {
				filter.add(filterEntry(new ComponentName(cursor.getString(0), cursor.getString(1))));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	/** Whether apps can be put into groups: the drawer has its own tab then (not simple mode). */
	public static boolean isClassifyEnabled(Context context) {
		return !AppContextHolder.isSimpleMode();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// ---------------------------------------------------------------- hidden apps

	/** Reads the hidden apps from the table again. */
	public static void reloadHiddenSet(Context context) {
		HashSet<ComponentName> loaded = new HashSet<ComponentName>();
		AppDatabase db = AppDataFactory.openAppDatabase(context);
		Cursor cursor = null;
		try {
			cursor = db.query("select pck, cls from AppTable where ishidden = 1", null);
			while (cursor != null && cursor.moveToNext()) {
				loaded.add(new ComponentName(cursor.getString(0), cursor.getString(1)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		synchronized (hiddenSet) {
			hiddenSet.clear();
			hiddenSet.addAll(loaded);
			hiddenLoaded = true;
		}
	}

	private static void ensureLoaded(Context context) {
		if (!hiddenLoaded && context != null) {
			reloadHiddenSet(context);
		}
	}

	public static HashSet<ComponentName> getHiddenApps(Context context) {
		ensureLoaded(context);
		synchronized (hiddenSet) {
			return new HashSet<ComponentName>(hiddenSet);
		}
	}

	public static HashSet<ComponentName> getHiddenComponents(Context context) {
		return getHiddenApps(context);
	}

	/** The hidden apps as drawer items, for the hidden apps screen. */
	public static List getHiddenItems(Context context) {
		HashSet<ComponentName> hidden = getHiddenApps(context);
		List result = new ArrayList();
		List all = AppDataFactory.queryAppItems(context, true);
		if (all != null) {
			for (Object o : all) {
				if (o instanceof ShortcutInfo && hidden.contains(componentOf((ShortcutInfo) o))) {
					result.add(o);
				}
			}
		}
		return result;
	}

	/** Whether the drawer leaves the item out (it is hidden and the hidden apps are not shown). */
	public static boolean isHidden(Context context, ShortcutInfo item) {
		ensureLoaded(context);
		ComponentName cn = componentOf(item);
		synchronized (hiddenSet) {
			return !hiddenShown && cn != null && hiddenSet.contains(cn);
		}
	}

	/** Whether the app of a search key (a flattened component name, or a package) is hidden. */
	public static boolean isHidden(String key) {
		ensureLoaded(AppContextHolder.getContext());
		if (key == null) {
			return false;
		}
		ComponentName cn = ComponentName.unflattenFromString(key);
		synchronized (hiddenSet) {
			if (cn != null) {
				return hiddenSet.contains(cn);
			}
			for (ComponentName hidden : hiddenSet) {
				if (hidden.getPackageName().equals(key)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isHiddenApp(String key) {
		return isHidden(key);
	}

	public static boolean isHiddenEntry(String key) {
		return isHidden(key);
	}

	/** The drawer keeps no private-zone apps, locked entries or hidden folders of its own. */
	public static boolean isPrivate(String key) {
		return false;
	}

	public static boolean isLockedEntry(String key) {
		return false;
	}

	public static boolean isHiddenFolder(String key) {
		return false;
	}

	public static List getLockedApps(Context context) {
		return new ArrayList();
	}

	/** The component that opens the hidden apps; search results of hidden apps lead there. */
	public static ComponentName getHiddenComponent() {
		return new ComponentName(AppContextHolder.PACKAGE_NAME, AppHideEncriptEntranceActivity.class.getName());
	}

	public static ComponentName getHiddenAppComponent() {
		return getHiddenComponent();
	}

	public static ComponentName getHiddenEntryComponent() {
		return getHiddenComponent();
	}

	public static ComponentName getHiddenFolderComponent() {
		return getHiddenComponent();
	}

	public static ComponentName getLockedEntryComponent() {
		return getHiddenComponent();
	}

	public static ComponentName getPrivateComponent() {
		return getHiddenComponent();
	}

	/** Hides the items (apps of the drawer). */
	public static void addHiddenItems(Context context, List items) {
		setHidden(context, items, 1);
	}

	public static void addHiddenApps(Context context, List apps) {
		if (apps == null) {
			return;
		}
		// Only apps that were hidden before (re-installed or updated) stay hidden.
		List keep = new ArrayList();
		for (Object o : apps) {
			if (o instanceof ShortcutInfo && wasHidden(context, componentOf((ShortcutInfo) o))) {
				keep.add(o);
			}
		}
		setHidden(context, keep, 1);
	}

	/** Forgets the hidden apps of a removed package. */
	public static void removeHiddenApp(Context context, String packageName) {
		synchronized (hiddenSet) {
			for (java.util.Iterator<ComponentName> it = hiddenSet.iterator(); it.hasNext();) {
				if (it.next().getPackageName().equals(packageName)) {
					it.remove();
				}
			}
		}
	}

	/** An updated package keeps its apps hidden when any of them was hidden. */
	public static void updateHiddenApps(Context context, String packageName, List apps) {
		boolean hidden = false;
		for (ComponentName cn : getHiddenApps(context)) {
			hidden |= cn.getPackageName().equals(packageName);
		}
		if (hidden) {
			setHidden(context, apps, 1);
		}
	}

	/** Unhides every app. */
	public static void resetHiddenComponents(Context context) {
		AppDatabase db = AppDataFactory.openAppDatabase(context);
		try {
			db.execute("update AppTable set ishidden = 0", new Object[0]);
		} finally {
			db.close();
		}
		synchronized (hiddenSet) {
			hiddenSet.clear();
			hiddenLoaded = true;
		}
	}

	/** The hidden apps, for a chooser to leave out (its filter takes SerializableAppInfo). */
	public static void loadHiddenPackages(Context context, FolderInfo folder, List packages) {
		for (ComponentName cn : getHiddenApps(context)) {
			packages.add(filterEntry(cn));
		}
	}

	private static SerializableAppInfo filterEntry(ComponentName cn) {
		ShortcutInfo info = new ShortcutInfo();
		info.setComponent(cn);
		return info.toSerializable();
	}

	/** The hidden apps screen closes: hidden apps leave the drawer again. */
	public static void hideApps(Context context) {
		hiddenShown = false;
	}

	/** The hidden apps screen opens: hidden apps show in the drawer meanwhile. */
	public static void showApps(Context context) {
		hiddenShown = true;
	}

	private static boolean wasHidden(Context context, ComponentName cn) {
		if (cn == null) {
			return false;
		}
		AppDatabase db = AppDataFactory.openAppDatabase(context);
		Cursor cursor = null;
		try {
			cursor = db.query("select _id from AppTable where pck = ? and cls = ? and ishidden = 1",
					new String[] { cn.getPackageName(), cn.getClassName() });
			return cursor != null && cursor.getCount() > 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	private static void setHidden(Context context, List items, int hidden) {
		if (items == null) {
			return;
		}
		AppDatabase db = AppDataFactory.openAppDatabase(context);
		try {
			for (Object o : items) {
				ComponentName cn = o instanceof ShortcutInfo ? componentOf((ShortcutInfo) o) : null;
				if (cn == null) {
					continue;
				}
				db.execute("update AppTable set ishidden = ? where pck = ? and cls = ?",
						new Object[] { hidden, cn.getPackageName(), cn.getClassName() });
				synchronized (hiddenSet) {
					if (hidden == 1) {
						hiddenSet.add(cn);
					} else {
						hiddenSet.remove(cn);
					}
				}
			}
		} finally {
			db.close();
		}
	}

	// ---------------------------------------------------------------- classification

	/**
	 * Stores the drawer's top level as it is now (after a classification): folders that have no
	 * row yet are inserted, every folder gets its contents in their list order, and the top level
	 * keeps its order.
	 */
	public static void saveArrangement(Context context, List topLevel) {
		for (Object o : topLevel) {
			if (o instanceof FolderInfo) {
				FolderInfo folder = (FolderInfo) o;
				for (int i = 0; i < folder.contents.size(); i++) {
					((ShortcutInfo) folder.contents.get(i)).setRank(i);
				}
				if (folderExists(context, folder.id)) {
					moveToFolder(context, folder.id, folder.contents);
				} else {
					insertFolder(context, folder);
				}
			} else if (o instanceof ShortcutInfo) {
				((ShortcutInfo) o).container = 0;
			}
		}
		saveItemOrder(context, topLevel);
	}

	private static boolean folderExists(Context context, long id) {
		AppDatabase db = AppDataFactory.openAppDatabase(context);
		Cursor cursor = null;
		try {
			cursor = db.query("select _id from AppTable where _id = ? and type in (?, ?, ?)",
					new String[] { String.valueOf(id), String.valueOf(TYPE_FOLDER), "2033", "2034" });
			return cursor != null && cursor.moveToFirst();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	/**
	 * Keeps the drawer's arrangement (each row's id, type, title, container and position) in the
	 * backup "app.zip", so that a classification can be undone.
	 */
	public static void backupArrangement(Context context) throws java.io.IOException {
		new File(dataDir).mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dataDir + "app.zip"));
		AppDatabase db = AppDataFactory.openAppDatabase(context);
		Cursor cursor = null;
		try {
			zip.putNextEntry(new ZipEntry("app"));
			Writer out = new OutputStreamWriter(zip, "UTF-8");
			cursor = db.query("select _id, type, con, pos, tit from AppTable");
			while (cursor != null && cursor.moveToNext()) {
				String title = cursor.getString(4) == null ? "" : cursor.getString(4).replace('\t', ' ').replace('\n', ' ');
				out.write(cursor.getLong(0) + "\t" + cursor.getInt(1) + "\t" + cursor.getLong(2) + "\t" + cursor.getInt(3)
						+ "\t" + title + "\n");
			}
			out.flush();
			zip.closeEntry();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			zip.close();
		}
	}

	/**
	 * Puts the arrangement of the backup back: folders made since are removed, the backed-up
	 * folders come back, and every row takes its old container and position.
	 */
	public static void restoreArrangement(Context context) throws java.io.IOException {
		List rows = new ArrayList();
		ZipInputStream zip = new ZipInputStream(new FileInputStream(dataDir + "app.zip"));
		try {
			if (zip.getNextEntry() != null) {
				BufferedReader in = new BufferedReader(new InputStreamReader(zip, "UTF-8"));
				String line;
				while ((line = in.readLine()) != null) {
					String[] fields = line.split("\t", 5);
					if (fields.length == 5) {
						rows.add(fields);
					}
				}
			}
		} finally {
			zip.close();
		}
		AppDatabase db = AppDataFactory.openAppDatabase(context);
		try {
			db.execute("update AppTable set con = 0 where con in (select _id from AppTable where type = ?)",
					new Object[] { TYPE_FOLDER });
			db.execute("delete from AppTable where type = ?", new Object[] { TYPE_FOLDER });
			for (Object o : rows) {
				String[] row = (String[]) o;
				if (Integer.parseInt(row[1]) == TYPE_FOLDER) {
					db.execute("insert into AppTable (_id, pck, cls, tit, pos, con, type, time) values (?, '', '', ?, ?, 0, ?, ?)",
							new Object[] { Long.parseLong(row[0]), row[4], Integer.parseInt(row[3]), TYPE_FOLDER,
									System.currentTimeMillis() });
				} else {
					db.execute("update AppTable set con = ?, pos = ? where _id = ?",
							new Object[] { Long.parseLong(row[2]), Integer.parseInt(row[3]), Long.parseLong(row[0]) });
				}
			}
		} finally {
			db.close();
		}
	}

	private static long insert(Context context, ContentValues values) {
		AppDatabase db = AppDataFactory.openAppDatabase(context);
		try {
			return db.insert("AppTable", values);
		} catch (Exception e) {
			e.printStackTrace();
			return -1L;
		} finally {
			db.close();
		}
	}

	private static ComponentName componentOf(ShortcutInfo item) {
		if (item.componentName != null) {
			return item.componentName;
		}
		return item.intent == null ? null : item.intent.getComponent();
	}
}
