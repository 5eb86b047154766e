/*
 * Copies another launcher's home-screen layout into this launcher. It reads the target's items
 * through its content provider and filters and normalizes them into per-screen lists. It then
 * rearranges them around a home screen and writes them into the local Favorites table. initLayout
 * resets the shared maps, reads the grid size and screen count, fills the filler-type order and
 * special-item table, and calls arrange. arrange runs loadItems, moves overflowing items aside,
 * places full-width special items near home and re-packs the 1x1 icons of each screen. Subclasses
 * tailor the result through the protected hooks (isSupported, isInstalledIntent, findScreenIndex,
 * isShortcutBound, getTypeCode), whose base versions return false or -1. save writes everything
 * and drops the maps and database, so it comes last; the static bypassFilter flag skips duplicate
 * filtering, the layout pass and save.
 */
package com.nd.hilauncherdev.settings.assit.movedesk.layout;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherProviderHelper;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.settings.assit.movedesk.DeskItem;
import com.nd.hilauncherdev.settings.assit.movedesk.IntentValidator;
import com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskDatabaseHelper;
import com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 默认布局管理类
 */
public class FavoritesLayoutLoader {
	protected Context context;//上下文
	/**
	 * Its packageName selects the package-specific handling below, and its authority and
	 * contentUri are where loadItems reads from.
	 */
	protected DeskItem launcherInfo;//目标机型信息
	/**
	 * Destination for save and source for loadFavorites; save sets it to null when done.
	 */
	protected SQLiteDatabase database;//当前数据库
	/**
	 * Used by resolveTitle to turn resource-name titles into text; stays null if the package's
	 * resources can't be loaded.
	 */
	protected Resources targetResources;//目标应用资源
	/**
	 * Screen index (Integer) to a List of MoveDeskItemInfo holding top-level items only; folder
	 * children live in each folder's childValues. Some keys may map to null after the home shift
	 * in arrange.
	 */
	protected Map screenItems;//所有项
	/**
	 * Screen index to items that ShortcutFactory.addItem reported with result 2 in arrange;
	 * moveOverflowItems later refills their 1x1 cells.
	 */
	protected Map overflowItems;//溢出项
	/**
	 * Screen index to a MoveDeskItemInfo[rows][columns] grid, made for screens 0..screenCount-1 in
	 * initLayout and filled by loadFavorites.
	 */
	protected Map gridOccupancy;//网格占用表
	/**
	 * Grids here are indexed [y][x], with y below cellCountX and x below cellCountY.
	 */
	protected int cellCountX = 4;//行数，从配置文件中读取
	protected int cellCountY = 4;//列数，从配置文件中读取
	/**
	 * Set by save: 0 for 4x4, 1 for 5x4, 2 for 5x5, 3 for any other grid.
	 */
	protected int layoutType = 0;
	protected int screenCount = 0;//屏幕数量
	/**
	 * Zero-based screen index that arrange centres the layout on; save writes it back to
	 * LauncherSettings.
	 */
	protected int homeScreen = -1;//主屏位置，可以使用getHomeScreen读取
	/**
	 * One-based: when it is not -1, arrange uses defaultScreen - 1 as home and skips the centring
	 * logic.
	 */
	protected int defaultScreen = -1;//主屏强制位置
	/**
	 * Next slot checked for a free screen when addSpecialItem relocates displaced icons;
	 * relocation stops once it reaches 9.
	 */
	protected int extraScreenCount = 0;
	/**
	 * Static, so one setting covers every loader; reload clears it.
	 */
	public static boolean bypassFilter = false;
	/**
	 * Screen receiving icons relocated by addSpecialItem, -1 until the first one opens. initLayout
	 * does not reset this field, cellsFilled or extraScreenCount.
	 */
	private int currentScreen = -1;
	/**
	 * Icons relocated onto currentScreen; the next screen starts once it reaches cellCountX *
	 * cellCountY.
	 */
	private int cellsFilled = 0;
	/**
	 * Static, lazily made by getPendingCells and shared by all loaders.
	 */
	private static ArrayList pendingCells;


	/**
	 * Written by save; the delete there names it in lower case, which SQLite treats as the same
	 * table.
	 */
	private final String favoritesTable = "Favorites";

	/**
	 * Components, or whole intent strings when none can be extracted, gathered by loadFavorites
	 * and checked by loadItems to skip duplicates.
	 */
	private List addedIntents;//已经添加的快捷方式

	/**
	 * Target screen id to screen position, filled by loadItems for the two packages that keep a
	 * separate screens table; nothing clears it, so a reload adds to it.
	 */
	private HashMap screenIdMap = new HashMap();

	/**
	 * Intent substrings matched by loadItems: this one and themeShopComponent always drop the row.
	 */
	private final String cleanerComponent = "com.nd.android.pandahome2/com.nd.hilauncherdev.widget.cleaner.CleanMemoryForThirdLauncherActivity";

	private final String themeShopComponent = "manage.shop.ThemeShopMainActivity";

	/**
	 * Drops the row in loadItems unless bypassFilter is set.
	 */
	private final String launcherComponent = "com.nd.android.pandahome2/com.nd.hilauncherdev.launcher.Launcher";

	/**
	 * Any row whose intent contains this is dropped in loadItems.
	 */
	private final String mewidgetComponent = "com.huawei.android.mewidget/.MeWidgetProviderBig";

	/**
	 * With a null database it opens one through MoveDeskDatabaseHelper and keeps the helper in
	 * dbHelper; a supplied database is used as it is.
	 */
	protected FavoritesLayoutLoader(Context context, DeskItem launcherInfo,
			SQLiteDatabase database) {
		this.context = context;
		this.launcherInfo = launcherInfo;
		this.database = database;
		if (this.database == null) {
			dbHelper = new MoveDeskDatabaseHelper(context);
			this.database = dbHelper.getWritableDatabase();
		}
	}

	/**
	 * Set only when the constructor had to open its own database.
	 */
	protected MoveDeskDatabaseHelper dbHelper;//数据库帮助类

	/**
	 * 重置加载
	 */
	public final void reload() {
		// Cleared before rebuilding so loadItems filters duplicates again and arrange runs its
		// full layout.
		bypassFilter = false;
		initLayout();
	}

	/**
	 * 初始化
	 */
	public final void initLayout() {
		// New maps each call, so a repeat drops the previous layout; screenIdMap, pendingCells and
		// the relocation counters are not reset here.
		screenItems = new HashMap();
		overflowItems = new HashMap();
		gridOccupancy = new HashMap();
		addedIntents = new ArrayList();

		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// cellCountX, used as the row count, reads screenCountYKey and cellCountY reads
		// screenCountXKey; save writes the pair back as {cellCountY, cellCountX}.
		cellCountX = prefs.getInt(MoveDeskFactory.screenCountYKey, cellCountX);
		cellCountY = prefs.getInt(MoveDeskFactory.screenCountXKey, cellCountY);
		screenCount = DeviceUtil.getScreenCount(context);
		// 记录系统主屏位置
		homeScreen = LauncherSettings.getInstance().getDefaultScreen();
		// Only screens 0..screenCount-1 get a grid; loadFavorites skips occupancy for items on
		// other screens.
		for (int i = 0; i < screenCount; i++) {
			gridOccupancy.put(i, new MoveDeskItemInfo[cellCountX][cellCountY]);
		}
		// On failure targetResources stays null and resolveTitle keeps resource-name titles as
		// read.
		try {
			targetResources = context.getPackageManager()
					.getResourcesForApplication(launcherInfo.packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 待补位的类型及其顺序
		itemTypeOrder.put(104, 0);
		// Only key order matters: moveOverflowItems takes the first remaining key as the next
		// filler type and removes it, so 104 goes first, then 1001, 10001, 1002 and so on, each
		// once per layout. Keys removed in an earlier call come back at the end of the order.
		itemTypeOrder.put(1001, 0);
		itemTypeOrder.put(10001, 1);
		itemTypeOrder.put(1002, 2);
		itemTypeOrder.put(17, 3);
		itemTypeOrder.put(16, 4);
		itemTypeOrder.put(10002, 5);
		itemTypeOrder.put(1003, 6);
		itemTypeOrder.put(1004, 7);
		itemTypeOrder.put(1005, 8);
		itemTypeOrder.put(0, 9);
		itemTypeOrder.put(1, 10);
		itemTypeOrder.put(2, 11);
		itemTypeOrder.put(3, 12);
		itemTypeOrder.put(4, 13);
		itemTypeOrder.put(5, 14);
		itemTypeOrder.put(6, 15);
		itemTypeOrder.put(7, 16);
		itemTypeOrder.put(8, 17);
		itemTypeOrder.put(9, 18);
		itemTypeOrder.put(10, 19);
		itemTypeOrder.put(11, 20);
		itemTypeOrder.put(12, 21);
		itemTypeOrder.put(13, 22);
		itemTypeOrder.put(14, 23);
		itemTypeOrder.put(15, 24);
		itemTypeOrder.put(18, 25);
		itemTypeOrder.put(22, 26);
		itemTypeOrder.put(24, 27);
		// 需要放置的特殊项
		specialScreenIds.put(2020, 1);
		// placeSpecialItems only asks whether 2020, 2019 and 1007 are keys; the values are not
		// read in this class, and arrange adds 10000 without checking this map.
		specialScreenIds.put(10000, 2);
		specialScreenIds.put(2019, 3);
		specialScreenIds.put(2021, 3);
		specialScreenIds.put(1007, 4);
		// Must follow all setup above, since arrange reads the grid size, screen count, home
		// screen and both tables.
		arrange();
	}

	/**
	 * 保存
	 */
	public final void save() {
		// With bypassFilter set, the database keeps its current rows and nothing below runs.
		if (bypassFilter) {//直接跳过保存
			return;
		}
		// 清空数据库
		List allItems = new ArrayList();
		// Runs before and outside the transaction, so the delete stands even if the inserts fail;
		// rows with container -101 are kept.
		database.execSQL("delete from favorites where container!= '-101'");
		// save all
		database.beginTransaction();
		// Walks keys 0..size-1 and relies on loadItems having made screen keys contiguous; null or
		// empty screens are skipped.
		for (int i = 0; i < screenItems.size(); i++) {
			List list = (List) screenItems.get(i);
			if (list == null || list.size() <= 0) {
				continue;
			}
			for (Iterator it = list.iterator(); it.hasNext();) {
				MoveDeskItemInfo item = (MoveDeskItemInfo) it.next();
				try {
					// This is the item's own ContentValues, so _id is also removed from the
					// in-memory item.
					ContentValues cv = item.values;
					if (item.values != null) {
						// 去除id
						cv.remove("_id");

						// insert returns -1 on failure, so a folder whose row failed gets no
						// children written.
						long fid = database.insert(favoritesTable, null, cv);
						// insert FOLDER item's content
						if ((fid > 0l) && item.isFolder()) {
							List contents = item.childValues;
							if (contents != null) {
								for (Iterator contentIt = contents.iterator(); contentIt
										.hasNext();) {
									ContentValues content = (ContentValues) contentIt
											.next();
									if (content != null) {
										// This rewrites the ContentValues held in item.childValues,
										// so saving twice would keep the new container.
										content.put("container", Long
												.valueOf(fid));
										// 去除id
										content.remove("_id");

										// DURING：当文件夹里的图标超过一个屏幕是，怎么处理
										database.insert(favoritesTable, null,
												content);
									}
								}
							}
						}
					}
				} catch (Exception e) {
					// A failing item is only logged; the transaction is still marked successful,
					// so the other items are committed.
					e.printStackTrace();
				}
			}
		}

		database.setTransactionSuccessful();
		database.endTransaction();

		// 保存默认主屏位置
		LauncherSettings.getInstance().setDefaultScreen(homeScreen);

		// 保存行列数
		if ((cellCountX == 4)
				&& (cellCountY == 4)) {
			layoutType = 0;
		} else if ((cellCountX == 5)
				&& (cellCountY == 4)) {
			layoutType = 1;
		} else if ((cellCountX == 5)
				&& (cellCountY == 5)) {
			layoutType = 2;
		} else {
			layoutType = 3;
		}
		// Rows by columns: 4x4 gives 0, 5x4 gives 1, 5x5 gives 2, and anything else, such as 4x5,
		// gives 3.
		SettingsStore.getInstance().setScreenCountXY(layoutType);

		// Written as {columns, rows}.
		SettingsStore.getInstance().setScreenCount(new int[] { cellCountY, cellCountX });

		// 保存主屏数
		DeviceUtil.setScreenCount(context, screenCount);
		// 清空
		if (screenItems != null) {
			// Afterwards the loader has no maps or database, so save must be the last call;
			// getScreenItems or another save would hit null.
			screenItems.clear();
			screenItems = null;
		}
		if (overflowItems != null) {
			overflowItems.clear();
			overflowItems = null;
		}
		if (gridOccupancy != null) {
			gridOccupancy.clear();
			gridOccupancy = null;
		}
		database = null;
	}

	/**
	 * 获取所有屏幕项目
	 */
	public final Map getScreenItems() {
		// Screens below size that map to null, as left by arrange's home shift, stay null; callers
		// must allow for that.
		int size = screenItems.size();
		// Screens from size up to screenCount - 1 that have no list get an empty one.
		if (screenCount > size) {
			for (int i = size; i < screenCount; i++) {
				if (screenItems.get(i) == null) {
					List screenItemList = new ArrayList();
					screenItems.put(i, screenItemList);
				}
			}
		}
		return screenItems;
	}

	/**
	 * 获取主屏位置
	 */
	public final int getHomeScreen() {
		return homeScreen;
	}

	/**
	 * 获取布局行数
	 */
	public final int getCellCountX() {
		return cellCountX;
	}

	/**
	 * 获取布局列数
	 */
	public final int getCellCountY() {
		return cellCountY;
	}

	/**
	 * 加载并按序安置
	 */
	protected void arrange() {
		// read items
		loadItems();
		// With bypassFilter the positions read from the target are kept: no overflow handling,
		// special items or re-packing.
		if (bypassFilter) {//跳过布局
			return;
		}
		int size = screenItems.size();
		// Relies on loadItems having given keys 0..size-1 a list each.
		for (int i = 0; i < size; i++) {
			List items = (List) screenItems.get(i);
			// handle items
			for (Iterator it = items.iterator(); it.hasNext();) {
				MoveDeskItemInfo item = (MoveDeskItemInfo) it.next();
				ContentValues itemValues = item.values;
				// fill specific values first
				int foundScreen = findScreenIndex(itemValues);
				if (foundScreen != -1) {
					ShortcutFactory.fillItemByType(item, foundScreen);
				}
				// handle overflow items
				int typeCode = getTypeCode(itemValues);
				if (typeCode != -1) {
					int res = ShortcutFactory.addItem(context, item, typeCode);
					if (res == 2) {
						List is = (List) overflowItems.get(i);
						if (is == null) {
							is = new ArrayList();
							overflowItems.put(i, is);
						}
						is.add(item);
						it.remove();
					}
				}
			}
		}
		// A forced home skips centring and the shift. Here overflow cells on home are refilled
		// before special items are placed, and no 10000 item is added.
		if (defaultScreen != -1) {
			homeScreen = defaultScreen - 1;
			moveOverflowItems(homeScreen);
			placeSpecialItems();
			layoutScreen(homeScreen);
			// Screens after home are laid out up to the last screen in screenItems.
			for (int i = homeScreen + 1; i < screenItems.size(); i++) {
				moveOverflowItems(i);
				layoutScreen(i);
			}
			// Screens before home are handled from nearest to farthest, after those following it.
			for (int i = homeScreen - 1; i >= 0; i--) {
				moveOverflowItems(i);
				layoutScreen(i);
			}
		} else {
			//设置主屏
			int centerIndex = 0;
			// With more than two screens the middle one is the centre, e.g. 5 screens give 2 and 4
			// give 2. With one or two it is the last screen that has items, else 0.
			if (size > 2) {
				centerIndex = size / 2;
			} else {
				for (int i = 0; i < size; i++) {
					centerIndex = screenItems.get(i) != null
							&& ((List) screenItems.get(i)).size() > 0 ? i
							: centerIndex;
				}
			}
			// Content only moves toward higher indexes. When the centre lies before the system
			// home, every screen shifts by the difference so the centre lands on home; otherwise
			// nothing moves.
			if (centerIndex < homeScreen) {
				int offset = homeScreen - centerIndex;
				for (int k = 0; k < size; k++) {
					for (Iterator itemIt = ((List) screenItems.get(k)).iterator(); itemIt
							.hasNext();) {
						MoveDeskItemInfo item = (MoveDeskItemInfo) itemIt.next();
						ContentValues itemValues = item.values;
						// Items and overflow items both get the new screen number in their values,
						// matching the keys moved below.
						itemValues.put("screen",
								Integer.valueOf(itemValues.getAsInteger(
										"screen").intValue() + offset));
					}

					List list = (List) overflowItems.get(k);
					if (list != null && list.size() > 0) {
						Iterator overflowIt = list.iterator();
						while (overflowIt.hasNext()) {
							MoveDeskItemInfo item = (MoveDeskItemInfo) overflowIt
									.next();
							ContentValues ins = item.values;
							ins.put("screen",
									Integer.valueOf(ins.getAsInteger("screen")
											.intValue() + offset));
						}
					}
				}
				// Keys move from the top down so no list is overwritten before it is copied.
				// Example: size 3, offset 1: key 3 takes old 2, 2 takes old 1, 1 takes old 0, and
				// 0 ends as null.
				for (int k = size + offset - 1; k >= 0; k--) {
					if (k - offset >= 0 && k - offset <= size - 1) {
						List trueItems = (List) screenItems.get(k - offset);
						screenItems.put(k, trueItems);
						screenItems.put(k - offset, null);
						List trueSelves = (List) overflowItems.get(k - offset);
						overflowItems.put(k, trueSelves);
						overflowItems.put(k - offset, null);
					} else {
						screenItems.put(k, null);
						overflowItems.put(k, null);
					}
				}
			}

			// 在主屏第0行放置10000类型的插件
			addSpecialItem(screenItems, homeScreen,
					10000, 0);

			// The 10000 item went on home before moveOverflowItems, so overflow cells in its two
			// rows were already dropped and get no filler; placeSpecialItems then works on the
			// screens beside home.
			placeSpecialItems();
			moveOverflowItems(homeScreen);
			layoutScreen(homeScreen);
			// Same outward order as the forced-home branch: screens after home, then those before
			// it.
			for (int i = homeScreen + 1; i < screenItems.size(); i++) {
				moveOverflowItems(i);
				layoutScreen(i);
			}
			for (int i = homeScreen - 1; i >= 0; i--) {
				moveOverflowItems(i);
				layoutScreen(i);
			}
		}
	}

	/**
	 * 在主屏附近依次放置2020、2019、1007类型的特殊项
	 */
	private void placeSpecialItems() {
		// hasSpanningItem guards each spot because addSpecialItem removes every item starting in
		// its rows, wide ones included.
		if (specialScreenIds.size() > 0) {
			int position = 0;
			// This local hides the field currentScreen that addSpecialItem uses for relocated
			// icons; here it only tracks the screen for 2019 and 1007, and position is their row.
			int currentScreen = homeScreen - 1;
			if (specialScreenIds.containsKey(2020)) {
				// 2020 tries row 0 of the screen before home, then row 0 of the screen after, then
				// row 1 of the screen after, else row 0 two screens after. Each choice sets where
				// 2019 and 1007 go next.
				if (homeScreen > 0 && !hasSpanningItem(screenItems, (homeScreen - 1), 0)) {
					currentScreen = homeScreen - 1;
					position = 0;
					addSpecialItem(screenItems, currentScreen,
							2020, position);
				} else if (!hasSpanningItem(screenItems, (homeScreen + 1), 0)) {
					currentScreen = homeScreen + 1;
					position = 1;
					addSpecialItem(screenItems, currentScreen,
							2020, 0);
				} else if (!hasSpanningItem(screenItems, (homeScreen + 1), 1)) {
					// 2020 sits on row 1 of the screen after home, while the later items move to
					// row 0 two screens after.
					currentScreen = homeScreen + 2;
					position = 0;
					addSpecialItem(screenItems, homeScreen + 1,
							2020, 1);
				} else {
					currentScreen = homeScreen + 2;
					position = 1;
					addSpecialItem(screenItems, currentScreen,
							2020, 0);
				}
			}
			// When 2020 went before home, or is absent, the later items use the screen after home
			// and keep position.
			if (currentScreen == homeScreen - 1) {
				currentScreen = homeScreen + 1;
			}

			// If row position holds a wide item and the next row is free, 2019 takes the next row;
			// otherwise it takes position and position moves down one. Example: home 2, 2020 on
			// screen 1; 2019 goes to row 0 of screen 3 if free, and 1007 to row 1.
			if (specialScreenIds.containsKey(2019)) {
				if (hasSpanningItem(screenItems, currentScreen, position)
						&& !hasSpanningItem(screenItems, currentScreen,
								position + 1)) {
					position += 1;
					addSpecialItem(screenItems, currentScreen,
							2019, position);
				} else {
					addSpecialItem(screenItems, currentScreen,
							2019, position);
					position += 1;
				}

			}

			if (specialScreenIds.containsKey(1007)) {
				addSpecialItem(screenItems, currentScreen, 1007,
						position);
			}
		}
	}

	/**
	 * True when an item on the screen is at least 4 cells wide and covers currentLine, that is
	 * cellY <= currentLine < cellY + spanY; cellY 0 with spanY 2 covers rows 0 and 1. A missing or
	 * empty screen gives false.
	 */
	private static boolean hasSpanningItem(Map screenItems, int index,
			int currentLine) {
		boolean result = false;
		List items = (List) screenItems.get(index);
		if (items != null && items.size() != 0) {
			Iterator it = items.iterator();
			while (it.hasNext()) {
				MoveDeskItemInfo item = (MoveDeskItemInfo) it.next();
				ContentValues cv = item.values;
				int cellY = cv.getAsInteger("cellY").intValue();
				int spanX = cv.getAsInteger("spanX").intValue();
				int spanY = cv.getAsInteger("spanY").intValue();
				if (cellY <= currentLine && spanX >= 4) {
					int offset = currentLine - cellY;
					if (offset >= 0 && offset < spanY) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Places a full-width item of itemType at column 0, row cellY of screen, first clearing the
	 * rows it covers. Its height is 2 for 10000, else index 2 of its WidgetRegistry entry.
	 */
	private void addSpecialItem(Map screenItems, int screen, int itemType,
			int cellY) {
		List items = (List) screenItems.get(screen);
		if (items == null) {
			items = new ArrayList();
			screenItems.put(screen, items);
		}

		// Read for every type, used only when itemType is not 10000; a type with no entry then
		// fails on widgetInfo[2].
		Object[] widgetInfo = (Object[]) WidgetRegistry.widgetInfos
				.get(itemType);
		int spanY;
		if (itemType == 10000) {// 10000类型固定占两行
			spanY = 2;
		} else {
			spanY = ((Integer) widgetInfo[2]);
		}

		Iterator it = items.iterator();
		do {
			if (!it.hasNext()) {
				break;
			}
			if (!it.hasNext()) {
				break;
			}

			MoveDeskItemInfo item = (MoveDeskItemInfo) it.next();
			ContentValues cv = item.values;
			int currentCellY = cv.getAsInteger("cellY").intValue();
			// The band is rows cellY..cellY+spanY-1, judged by each item's top row only, so an
			// item starting above it is kept. Every item in the band leaves this screen; only 1x1
			// icons are placed again, larger ones are dropped.
			if (currentCellY < spanY + cellY && currentCellY >= cellY) {
				if (cv.getAsInteger("spanX").intValue() == 1
						&& cv.getAsInteger("spanY").intValue() == 1) {
					// re-layout all icons of span 1*1
					if (extraScreenCount >= 9) {
						item.values = null;
					} else {
						// The first displaced icon opens a new screen at the first slot from
						// extraScreenCount on that has no list; later icons keep filling from
						// there across calls, because currentScreen and cellsFilled are fields.
						if (-1 == currentScreen) {
							//设置第一个屏幕
							while (this.screenItems.get(extraScreenCount) != null) {
								extraScreenCount++;
							}
							List newScreen = (List) this.screenItems
									.get(extraScreenCount);
							if (newScreen == null) {
								newScreen = new ArrayList();
								this.screenItems.put(extraScreenCount, newScreen);
								extraScreenCount++;
							}
							// screenCount grows to cover the new screen, so save stores the larger
							// count and getScreenItems pads up to it.
							if (screenCount < extraScreenCount) {
								screenCount = extraScreenCount;
							}
							currentScreen = extraScreenCount - 1;

						}
						// A full screen moves on to the next index even if that screen already has
						// items; freshItems below then appends to its list.
						if (cellsFilled >= (cellCountY * cellCountX)) {
							currentScreen++;
							cellsFilled = 0;
						}
						if (currentScreen >= 9) {
							item.values = null;
						} else {
							cellsFilled++;
							// Icons fill row by row across cellCountY columns. Example: with
							// cellCountY 4, the 6th icon has cellsFilled 6, giving row (6-1)/4 = 1
							// and column (6-1)%4 = 1.
							int layoutLineFilled = (cellsFilled - 1)
									/ cellCountY;
							int layoutPosFilled = (cellsFilled - 1)
									% cellCountY;
							ContentValues newcv = item.values;
							List freshItems = (List) this.screenItems
									.get(currentScreen);
							if (freshItems == null) {
								freshItems = new ArrayList();
								this.screenItems.put(currentScreen, freshItems);
							}
							newcv.put("screen", Integer.valueOf(currentScreen));
							newcv.put("cellX", Integer.valueOf(layoutPosFilled));
							newcv.put("cellY", Integer.valueOf(layoutLineFilled));
							freshItems.add(item);
						}
					}
				}

				it.remove();
			}
		} while (true);

		// This keeps moveOverflowItems from putting a filler under the new item.
		List sitems = (List) overflowItems.get(screen);
		if (sitems != null) {
			for (Iterator overflowIt = sitems.iterator(); overflowIt.hasNext();) {
				MoveDeskItemInfo item = (MoveDeskItemInfo) overflowIt.next();
				ContentValues cv = item.values;
				int currentCellY = cv.getAsInteger("cellY").intValue();
				if (currentCellY < spanY + cellY && currentCellY >= cellY) {
					// Overflow items in the band are dropped from this screen's overflow list.
					overflowIt.remove();
				}
			}

		}
		// The new item holds only position and size until fillItemByType adds the type's own
		// fields; it joins the list after the removals above.
		MoveDeskItemInfo newItem = new MoveDeskItemInfo();
		ContentValues newValues = new ContentValues();
		newItem.values = newValues;
		newValues.put("screen", Integer.valueOf(screen));
		newValues.put("cellX", Integer.valueOf(0));
		newValues.put("cellY", Integer.valueOf(cellY));
		newValues.put("spanX", Integer.valueOf(4));
		newValues.put("spanY", Integer.valueOf(spanY));
		ShortcutFactory.fillItemByType(newItem, itemType);

		items.add(newItem);
	}

	/**
	 * 在溢出的1x1项所在的格子上，按顺序补上待补位类型的新项
	 * @param index 屏幕号
	 */
	private void moveOverflowItems(int index) {
		if (itemTypeOrder.isEmpty()) {//待补位类型为空时返回
			return;
		}
		// Only screens that still hold items get fillers; each 1x1 overflow cell, in overflow-list
		// order, gets one new item, and larger overflow items are passed over.
		List sitems = (List) overflowItems.get(index);
		if (sitems != null && sitems.size() > 0) {
			List items = (List) screenItems.get(index);
			if (items != null && items.size() > 0) {
				Iterator overflowIt = sitems.iterator();
				while (overflowIt.hasNext()) {
					MoveDeskItemInfo item = (MoveDeskItemInfo) overflowIt.next();
					ContentValues cv = item.values;
					int x = cv.getAsInteger("cellX").intValue();
					int y = cv.getAsInteger("cellY").intValue();
					int spanX = cv.getAsInteger("spanX").intValue();
					int spanY = cv.getAsInteger("spanY").intValue();
					if (spanX != 1 || spanY != 1) {
						continue;
					}
					// Takes the first remaining key and removes it after use, so a type code fills
					// at most one cell across all screens. Example: the first cell filled gets
					// 104, the next 1001, then 10001.
					Iterator typeIt = itemTypeOrder.keySet().iterator();
					if (typeIt.hasNext()) {
						MoveDeskItemInfo newItem = new MoveDeskItemInfo();
						ContentValues newValues = new ContentValues();
						newItem.values = newValues;
						newValues.put("screen", Integer.valueOf(index));
						newValues.put("cellX", Integer.valueOf(x));
						newValues.put("cellY", Integer.valueOf(y));
						newValues.put("spanX", Integer.valueOf(spanX));
						newValues.put("spanY", Integer.valueOf(spanY));
						// Fillers are top-level items; the overflow item itself stays in
						// overflowItems, which save does not write.
						newValues.put("container", Integer.valueOf(-100));
						int typeCode = ((Integer) typeIt.next()).intValue();
						ShortcutFactory.addItem(context, newItem, typeCode);
						items.add(newItem);
						typeIt.remove();
						continue;
					}

					// No type codes left, so the rest of this screen's overflow cells stay empty.
					return;
				}
			}
		}
	}

	/**
	 * Re-packs one screen's 1x1 icons into the cells left free by larger items, which keep their
	 * places. Icons are taken in list order, which loadItems set with ItemComparator.
	 */
	private void layoutScreen(int screenIndex) {
		List items = (List) screenItems.get(screenIndex);
		if (items == null || items.size() <= 0) {
			return;
		}
		// Indexed [row][column], cellCountX rows by cellCountY columns, as markOccupied and the
		// free-cell scans use it.
		int occupied[][] = new int[cellCountX][cellCountY];
		for (int i = 0; i < cellCountX; i++) {
			for (int j = 0; j < cellCountY; j++) {
				occupied[i][j] = 0;
			}

		}

		List singleItems = new ArrayList();
		Iterator it = items.iterator();
		do {
			if (!it.hasNext()) {
				break;
			}
			MoveDeskItemInfo item = (MoveDeskItemInfo) it.next();
			int cellX = item.getCellX();
			int cellY = item.getCellY();
			int spanX = item.getSpanX();
			int spanY = item.getSpanY();
			if (spanX > 1 || spanY > 1) {
				// A multi-cell item reaching past the grid throws ArrayIndexOutOfBoundsException
				// here, and neither layoutScreen nor arrange catches it.
				markOccupied(occupied, cellX, cellY, spanX, spanY);

			} else {
				singleItems.add(item);
			}
		} while (true);
		// Home and its two neighbours pack toward the bottom-right; other screens pack from the
		// top-left.
		if (screenIndex >= homeScreen - 1 && screenIndex <= homeScreen + 1) {
			//主屏前一屏、主屏以及主屏后一屏从右往左布局
			List list = findFreeCellsBackward(occupied);
			int listIndex = 0;
			if (list.size() > 0) {
				// The free-cell list is already bottom-right first, so reading it back from the
				// last cell needed puts the last icon bottom-right; extra icons beyond the free
				// cells keep their old positions.
				listIndex = Math.min(singleItems.size(), list.size()) - 1;
				// Example: an empty 4x4 screen with 3 icons has a list starting (3,3),(2,3),(1,3),
				// so listIndex is 2 and the icons get (1,3), (2,3), (3,3) in order.
				Iterator i = singleItems.iterator();

				while (i.hasNext()) {
					MoveDeskItemInfo item = (MoveDeskItemInfo) i.next();
					if (listIndex < 0) {
						break;
					}
					int cell[] = (int[]) list.get(listIndex);
					if (cell[0] == -1 || cell[1] == -1) {
						break;
					}
					item.setCellX(cell[0]);
					item.setCellY(cell[1]);
					listIndex--;
				}
			}
		} else {
			//其他屏幕从左往右布局
			List list = findFreeCellsForward(occupied);
			// The nth icon takes the nth free cell counted row by row from (0,0).
			int size = list.size();
			if (size > 0) {
				int listIndex = 0;
				Iterator i = singleItems.iterator();

				while (i.hasNext()) {
					MoveDeskItemInfo item = (MoveDeskItemInfo) i.next();
					if (listIndex >= size) {
						break;
					}
					int cell[] = (int[]) list.get(listIndex);
					if (cell[0] == -1 || cell[1] == -1) {
						break;
					}
					item.setCellX(cell[0]);
					item.setCellY(cell[1]);
					listIndex++;
				}
			}
		}
	}

	/**
	 * Returns {x, y} pairs of free cells row by row from the top-left, marking each returned cell
	 * as taken in map.
	 */
	private List findFreeCellsForward(int map[][]) {
		List result = new ArrayList();
		for (int y = 0; y < cellCountX; y++) {
			for (int x = 0; x < cellCountY; x++) {
				if (map[y][x] == 0) {
					map[y][x] = 1;
					int cell[] = { x, y };
					result.add(cell);
				}
			}

		}

		return result;
	}

	/**
	 * Same scan from the bottom-right, leftward then upward, so index 0 is the last grid cell.
	 */
	private List findFreeCellsBackward(int map[][]) {
		List result = new ArrayList();
		for (int y = cellCountX - 1; y >= 0; y--) {
			for (int x = cellCountY - 1; x >= 0; x--) {
				if (map[y][x] == 0) {
					map[y][x] = 1;
					int cell[] = { x, y };
					result.add(cell);
				}
			}

		}

		return result;
	}

	/**
	 * Marks the spanX by spanY block whose top-left is (cellX, cellY), with map indexed
	 * [row][column].
	 */
	private static void markOccupied(int map[][], int cellX, int cellY,
			int spanX, int spanY) {
		for (int y = cellY; y < cellY + spanY; y++) {
			for (int x = cellX; x < cellX + spanX; x++) {
				map[y][x] = 1;
			}

		}

	}

	/**
	 * Hook: rows this accepts are treated as widgets, which loadItems skips; the base version
	 * accepts none.
	 */
	protected boolean isSupported(ContentValues values) {
		return false;
	}

	/**
	 * Hook: any row this returns true for is skipped by loadItems; the base returns false.
	 */
	protected boolean isInstalledIntent(ContentValues values) {
		return false;
	}

	/**
	 * Hook for arrange: a value other than -1 is passed to ShortcutFactory.fillItemByType for the
	 * item.
	 */
	protected int findScreenIndex(ContentValues values) {
		return -1;
	}

	/**
	 * Hook: true marks an app or shortcut row as bound, and loadItems then skips it.
	 */
	protected boolean isShortcutBound(ContentValues values) {
		return false;
	}

	/**
	 * Hook: a code other than -1 makes arrange call ShortcutFactory.addItem with it; loadItems
	 * skips bound rows whose code is 21.
	 */
	protected int getTypeCode(ContentValues values) {
		return -1;
	}

	/**
	 * 加载数据库
	 */
	protected final void loadFavorites() {
		Cursor c = null;
		try {
			try {
				// Reads this launcher's own default layout, leaving out container -101. If the
				// query throws, defaults are loaded into the database through
				// LauncherProviderHelper with the running Launcher and the query is retried once.
				c = database.query("defaultFavorites", null,
						"container != -101", null, null, null, null);
			} catch (Exception e) {
				Launcher launcher = AppContextHolder.getLauncher();
				LauncherProviderHelper.loadDefaultFavorites(database, launcher.getReceiverHelper(), context);
				c = database.query("defaultFavorites", null,
						"container != -101", null, null, null, null);
			}
			// No rows leaves addedIntents and gridOccupancy unchanged.
			if (c == null || c.getCount() <= 0)
				return;
			final int idIndex = c.getColumnIndex("_id");
			final int titleIndex = c.getColumnIndex("title");
			final int intentIndex = c.getColumnIndex("intent");
			final int containerIndex = c.getColumnIndex("container");
			final int screenIndex = c.getColumnIndex("screen");
			final int cellXIndex = c.getColumnIndex("cellX");
			final int cellYIndex = c.getColumnIndex("cellY");
			final int spanXIndex = c.getColumnIndex("spanX");
			final int spanYIndex = c.getColumnIndex("spanY");
			final int itemTypeIndex = c.getColumnIndex("itemType");
			final int appWidgetIdIndex = c.getColumnIndex("appWidgetId");
			final int iconTypeIndex = c.getColumnIndex("iconType");
			final int iconPackageIndex = c.getColumnIndex("iconPackage");
			final int iconResourceIndex = c.getColumnIndex("iconResource");
			final int iconIndex = c.getColumnIndex("icon");
			final int uriIndex = c.getColumnIndex("uri");
			final int displayModeIndex = c.getColumnIndex("displayMode");
			final int defaultIconIndex = c.getColumnIndex("defaultIcon");

			// Top-level rows are keyed by their _id and children by their container, so a folder
			// and its children meet in one item whatever the row order.
			Map folders = new HashMap();
			while (c.moveToNext()) {
				try {
					long id = c.getLong(idIndex);
					String title = c.getString(titleIndex);
					String intent = c.getString(intentIndex);
					int container = c.getInt(containerIndex);
					int screen = c.getInt(screenIndex);
					int cellX = c.getInt(cellXIndex);
					int cellY = c.getInt(cellYIndex);
					int spanX = c.getInt(spanXIndex);
					int spanY = c.getInt(spanYIndex);
					int itemType = c.getInt(itemTypeIndex);
					int appWidgetId = c.getInt(appWidgetIdIndex);
					int iconType = c.getInt(iconTypeIndex);
					String iconPackage = c.getString(iconPackageIndex);
					String iconResource = c.getString(iconResourceIndex);
					byte icon[] = c.getBlob(iconIndex);
					String uri = c.getString(uriIndex);
					int displayMode = c.getInt(displayModeIndex);
					byte defaultIcon[] = c.getBlob(defaultIconIndex);
					ContentValues cv = new ContentValues();
					cv.put("_id", Long.valueOf(id));
					cv.put("title", title);
					cv.put("intent", intent);
					cv.put("container", Integer.valueOf(container));
					cv.put("screen", Integer.valueOf(screen));
					cv.put("cellX", Integer.valueOf(cellX));
					cv.put("cellY", Integer.valueOf(cellY));
					cv.put("spanX", Integer.valueOf(spanX));
					cv.put("spanY", Integer.valueOf(spanY));
					cv.put("itemType", Integer.valueOf(itemType));
					cv.put("appWidgetId", Integer.valueOf(appWidgetId));
					cv.put("iconType", Integer.valueOf(iconType));
					cv.put("iconPackage", iconPackage);
					cv.put("iconResource", iconResource);
					cv.put("icon", icon);
					cv.put("uri", uri);
					cv.put("displayMode", Integer.valueOf(displayMode));
					cv.put("defaultIcon", defaultIcon);

					// Type 1012 is stored as 10000, with iconResource chosen by height: spanY 2
					// gives the 4x2 name, any other the 4x1 name.
					if (1012 == itemType) {
						if (spanY == 2) {
							cv.put("iconResource", "weather_widget_panda_4x2");
						} else {
							cv.put("iconResource", "weather_widget_panda_4x1");
						}
						itemType = 10000;
						cv.put("itemType", Integer.valueOf(itemType));
					}

					// loadItems compares target rows against this list, so this must run before
					// loadItems for those duplicates to be skipped.
					if (intent != null) {
						String componentName = ShortcutFactory
								.extractComponent(intent);
						if (componentName != null) {
							addedIntents.add(componentName);
						} else {
							addedIntents.add(intent);
						}
					}

					MoveDeskItemInfo item = null;
					if (container == -100) {
						item = (MoveDeskItemInfo) folders.get(Integer.valueOf((int) id));
						if (item == null) {
							item = new MoveDeskItemInfo();
							folders.put(Integer.valueOf((int) id), item);
						}
						item.values = cv;
					} else {
						item = (MoveDeskItemInfo) folders.get(Integer
								.valueOf(container));
						if (item == null) {
							item = new MoveDeskItemInfo();
							folders.put(Integer.valueOf(container), item);
						}
						if (item.childValues == null) {
							item.childValues = new ArrayList();
						}
						item.childValues.add(cv);
					}

					// "occupy" grids of shortcuts only
					if (container == -100) {
						// Only top-level items mark the grid, and a screen without a grid is
						// skipped. Items read here do not enter screenItems.
						occupyGrid(
								(MoveDeskItemInfo[][]) gridOccupancy.get(Integer
										.valueOf(screen)), item);
					}

				} catch (Exception e) {
					// A bad row, such as one whose span runs past the grid, is logged and skipped
					// without ending the loop.
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Writes item into every cell of its span, grid indexed [row][column]; a later item overwrites
	 * an earlier one on shared cells.
	 */
	private static void occupyGrid(MoveDeskItemInfo[][] grid,
			MoveDeskItemInfo item) {
		if (grid == null)
			return;
		int x = item.getCellX();
		int y = item.getCellY();
		int width = item.getSpanX();
		int height = item.getSpanY();
		for (int j = y; j < y + height; j++) {
			for (int i = x; i < x + width; i++) {
				grid[j][i] = item;
			}

		}

	}

	/**
	 * Only this package has its widgetViewType column copied into appWidgetId.
	 */
	private boolean isMoxiu() {
		return "com.moxiu.launcher".equals(launcherInfo.packageName);
	}

	/**
	 * True for this package once loadItems has read its screens table; screen ids are then mapped
	 * and negative screens accepted.
	 */
	private boolean isMiuiWithScreens() {
		if ((launcherInfo.packageName.equals("com.miui.home") && screenIdMap.size() > 0) || false) {
			return true;
		}
		return false;
	}

	/**
	 * Filler type codes in the order moveOverflowItems uses them; filled by initLayout and emptied
	 * as fillers are placed.
	 */
	public Map itemTypeOrder = new LinkedHashMap();

	/**
	 * Special item types keyed by type code; placeSpecialItems checks which keys are present.
	 */
	public Map specialScreenIds = new LinkedHashMap();

	/**
	 * 读取目标桌面的布局项
	 */
	protected final void loadItems() {
		Cursor cursor = null;

		try {
			ContentResolver cr = context.getContentResolver();
			// This package keeps screens in a separate table mapping screenId to position; its
			// rows are also sorted and read by screenId instead of screen.
			if (launcherInfo.packageName.equals("com.oppo.launcher")) {
				final String SCREENS_URL = "content://" + launcherInfo.authority.trim()
						+ "/workspacescreens";
				Cursor screensCursor = cr.query(Uri.parse(SCREENS_URL), null,
						null, null, null);
				if (screensCursor != null) {
					while (screensCursor.moveToNext()) {
						final int screenIdIndex = screensCursor
								.getColumnIndex("screenId");
						final int screenNumIndex = screensCursor
								.getColumnIndex("screenNum");
						int screenId = screensCursor.getInt(screenIdIndex);
						int screenNum = screensCursor.getInt(screenNumIndex);
						screenIdMap.put(screenId, screenNum);
					}
					screensCursor.close();
				}
			}
			// This package's screens table maps _id to screenOrder; a failure here is only logged
			// and leaves the map as it was.
			if (launcherInfo.packageName.equals("com.miui.home")) {
				try {
					final String MIUI_URL = "content://" + launcherInfo.authority.trim()
							+ "/screens";
					Cursor miuiScreensCursor = cr.query(Uri.parse(MIUI_URL), null,
							null, null, null);
					if (miuiScreensCursor != null) {
						while (miuiScreensCursor.moveToNext()) {
							final int screenIdIndex = miuiScreensCursor
									.getColumnIndex("_id");
							final int screenOrderIndex = miuiScreensCursor
									.getColumnIndex("screenOrder");
							int screenId = miuiScreensCursor
									.getInt(screenIdIndex);
							int screenOrder = miuiScreensCursor
									.getInt(screenOrderIndex);
							screenIdMap.put(screenId, screenOrder);
						}
						miuiScreensCursor.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			final String DEFAULT_SORT_ORDER = "screen ASC";
			final String OPPO_SORT_ORDER = "screenId ASC";

			String sortOrder = DEFAULT_SORT_ORDER;
			if (launcherInfo.packageName.equals("com.oppo.launcher")) { //OPPO特殊处理
				sortOrder = OPPO_SORT_ORDER;
			}

			// Reads top-level rows (container -100) and folder children (container >= 0).
			cursor = context.getContentResolver().query(launcherInfo.contentUri, null, "container=-100 OR container>=0", null, sortOrder);

			if (cursor != null && cursor.getCount() > 0) {
				int maxScreenId = 0; // 最大屏幕号
				Map folders = new HashMap();
				while (cursor != null && cursor.moveToNext()) {
					// Each row has its own try: a bare throw below is how a row is skipped, and it
					// drops only that row.
					try {
						ContentValues cv = new ContentValues();

						if (cursor != null && cursor.getCount() > 0) {
							int idIndex = cursor.getColumnIndex("_id");
							int intentIndex = cursor.getColumnIndex("intent");
							int titleIndex = cursor.getColumnIndex("title");
							int iconTypeIndex = cursor
									.getColumnIndex("iconType");
							int iconIndex = cursor.getColumnIndex("icon");
							int iconPackageIndex = cursor
									.getColumnIndex("iconPackage");
							int iconResourceIndex = cursor
									.getColumnIndex("iconResource");
							int containerIndex = cursor
									.getColumnIndex("container");
							int itemTypeIndex = cursor
									.getColumnIndex("itemType");
							int appWidgetIdIndex = cursor
									.getColumnIndex("appWidgetId");
							int widgetViewTypeIndex = cursor
									.getColumnIndex("widgetViewType");
							int screenIndex = cursor.getColumnIndex("screen");
							if (launcherInfo.packageName.equals("com.oppo.launcher")) {
								screenIndex = cursor
										.getColumnIndex("screenId");
							}
							int cellXIndex = cursor.getColumnIndex("cellX");
							int cellYIndex = cursor.getColumnIndex("cellY");
							int spanXIndex = cursor.getColumnIndex("spanX");
							int spanYIndex = cursor.getColumnIndex("spanY");
							int displayModeIndex = cursor
									.getColumnIndex("displayMode");
							int uriIndex = cursor.getColumnIndex("uri");

							int targetWorkspaceIndex = cursor
									.getColumnIndex("workspace_id");
							if (DeviceUtils.usesWorkspaceIdColumn())
								targetWorkspaceIndex = cursor.getColumnIndex("workspaceId");

							int propsIndex = cursor.getColumnIndex("props");
							int origIdIndex = cursor.getColumnIndex("orig_id");

							if (-1 != idIndex) {
								cv.put("_id", cursor.getLong(idIndex));
							}
							// Rows outside workspace 0 are skipped where DeviceUtils says other
							// workspaces are filtered, and on two device models when props and
							// orig_id columns exist; -1 is skipped where the workspaceId column is
							// used.
							if (-1 != targetWorkspaceIndex) {
								int targetWorkspace = cursor.getInt(targetWorkspaceIndex);
								if (targetWorkspace != 0
										&& DeviceUtils.filtersOtherWorkspaces()) {
									throw new Exception();
								}
								if (targetWorkspace != 0
										&& propsIndex != -1
										&& origIdIndex != -1
										&& (DeviceUtils.getModel().equals("HTC Sensation XE with Beats Audio Z715e") || DeviceUtils.getModel().equals("HTC Sensation Z710e"))) {
									throw new Exception();
								}
								if (targetWorkspace == -1
										&& DeviceUtils.usesWorkspaceIdColumn()) {
									throw new Exception();
								}
							}
							if (-1 != intentIndex) {
								String intentString = cursor
										.getString(intentIndex);
								boolean alertShortcut = true;
								// Unless bypassFilter is set, a row whose component or whole
								// intent is already in addedIntents is skipped.
								if (intentString != null) {
									String componentName = ShortcutFactory
											.extractComponent(intentString);
									if (!bypassFilter) {
										if (componentName != null
												&& addedIntents
														.contains(componentName)) {
											alertShortcut = false;
										} else if (addedIntents
												.contains(intentString)) {
											alertShortcut = false;
										}
									}
								}

								// Cleaner and theme-shop intents are always skipped; intents for
								// this launcher's own Launcher are skipped unless bypassFilter is
								// set.
								if (intentString != null) {
									if (intentString
											.contains(cleanerComponent)
											|| intentString
													.contains(themeShopComponent)) {
										alertShortcut = false;
									} else if (!bypassFilter
											&& intentString
													.contains(launcherComponent)) {
										alertShortcut = false;
									}
								}

								if (!alertShortcut) {
									throw new Exception();
								}

								// On devices using component intents, an intent that does not
								// resolve is taken as a bare component and wrapped in a
								// MAIN/LAUNCHER intent URI. Intent.parseUri throws on malformed
								// text, which skips the row.
								if (intentString != null) {
									if (DeviceUtils.usesComponentIntents()
											&& !IntentValidator.isAvailable(context,
													Intent.parseUri(
															intentString, 0))) {
										if (intentString != null) {
											intentString = "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component="
															+ intentString
															+ ";end";
										} else {
											intentString = null;
										}
									}
								}

								cv.put("intent", intentString);
							}
							if (-1 != itemTypeIndex) {
								// Type codes become this launcher's: 3 turns into 2, the folder
								// type, for workspace-id devices and two packages, and one
								// package's 40 and 30 become 2 and 0. Type 4 rows are skipped.
								int itemType = cursor.getInt(itemTypeIndex);

								// 各机型的类型值统一转换
								if (DeviceUtils.usesWorkspaceIdColumn() && itemType == 3) {
									itemType = 2;
								}
								if (launcherInfo.packageName
										.equals("com.huawei.android.launcher")
										&& itemType == 3) {
									itemType = 2;
								}
								if (launcherInfo.packageName.equals("com.oppo.launcher")
										&& itemType == 3) {
									itemType = 2;
								}
								if (launcherInfo.packageName.equals("com.bbk.launcher2")) {
									if (itemType == 40) {
										itemType = 2;
									}
									if (itemType == 30) {
										itemType = 0;
									}
								}

								if (itemType == 4) {
									throw new Exception();
								}

								cv.put("itemType", Integer.valueOf(itemType));
							}
							if (-1 != titleIndex) {
								// Only folders (type 2) get the package-specific folder-title
								// rules in resolveTitle; other titles get the resource lookup and
								// empty-title default.
								int itemType = cv.getAsInteger("itemType")
										.intValue();
								boolean resolveTitle = (itemType == 2);
								cv.put("title",
										resolveTitle(cursor
												.getString(titleIndex),
												resolveTitle));
							}
							int container = -1;
							if (-1 != containerIndex) {
								container = cursor.getInt(containerIndex);
								cv.put("container", Integer.valueOf(container));
							}
							if (-1 != screenIndex) {
								// A top-level row with a negative screen is skipped unless
								// MIUI-style ids are mapped. For the screenId package every value
								// is mapped, and an id missing from screenIdMap fails on unboxing,
								// which skips the row.
								int screen = cursor.getInt(screenIndex);
								if (!isMiuiWithScreens() && screen < 0
										&& container == -100) {
									throw new Exception();
								}
								if (isMiuiWithScreens()
										&& screenIdMap.containsKey(screen)) {
									screen = (Integer) screenIdMap.get(screen);
								}
								if (launcherInfo.packageName.equals("com.oppo.launcher")) {
									screen = (Integer) screenIdMap.get(screen);
								}
								cv.put("screen", Integer.valueOf(screen));
							}
							if (-1 != cellXIndex) {
								cv.put("cellX",
										Integer.valueOf(cursor
												.getInt(cellXIndex)));
							}
							if (-1 != cellYIndex) {
								cv.put("cellY",
										Integer.valueOf(cursor
												.getInt(cellYIndex)));
							}
							if (-1 != spanXIndex) {
								cv.put("spanX",
										Integer.valueOf(cursor
												.getInt(spanXIndex)));
							}
							if (-1 != spanYIndex) {
								cv.put("spanY",
										Integer.valueOf(cursor
												.getInt(spanYIndex)));
							}
							if (-1 != iconTypeIndex) {
								cv.put("iconType",
										Integer.valueOf(cursor
												.getInt(iconTypeIndex)));
							}
							if (-1 != iconPackageIndex) {
								cv.put("iconPackage",
										cursor.getString(iconPackageIndex));
							}
							if (-1 != iconResourceIndex) {
								cv.put("iconResource",
										cursor.getString(iconResourceIndex));
							}
							if (-1 != iconIndex) {
								cv.put("icon", cursor.getBlob(iconIndex));
							}
							if ((-1 != uriIndex)) {
								cv.put("uri", cursor.getString(uriIndex));
							}
							if (-1 != displayModeIndex) {
								cv.put("displayMode", Integer.valueOf(cursor.getInt(displayModeIndex)));
							}
							// Defaults to -1; for one package it takes the widgetViewType column
							// instead.
							cv.put("appWidgetId", Integer.valueOf(-1));
							if ((-1 != widgetViewTypeIndex) && isMoxiu()) {
								cv.put("appWidgetId", Integer.valueOf(cursor.getInt(widgetViewTypeIndex)));
							}
							boolean isWidget = false;
							// Rows isSupported accepts are widgets, skipped below whatever their
							// size.
							if (isSupported(cv)) {
								isWidget = true;
								int appWidgetId = cursor
										.getInt(appWidgetIdIndex);
								if (!isMoxiu()) {
									cv.put("appWidgetId",
											Integer.valueOf(appWidgetId));
								}
							} else {
								cv.put("appWidgetId", Integer.valueOf(-1));
							}
							// Multi-cell rows are kept only for the four listed packages, and only
							// when they are not widgets.
							if (cv.getAsInteger("spanX").intValue() > 1
									|| cv.getAsInteger("spanY").intValue() > 1) {
								final String QIHOO_ID = "com.qihoo360.launcher";
								final String MIUI_ID = "com.miui.mihome2";
								final String MIUI_ID2 = "com.miui.home";
								final String MOXIU_ID = "com.moxiu.launcher";
								boolean notHandleWidget = QIHOO_ID
										.equals(launcherInfo.packageName)
										|| MIUI_ID.equals(launcherInfo.packageName)
										|| MIUI_ID2.equals(launcherInfo.packageName)
										|| MOXIU_ID.equals(launcherInfo.packageName);
								if (!notHandleWidget
										|| (isWidget && !isInstalledIntent(cv))) {
									throw new Exception();
								}
							}
							if (isWidget) {
								throw new Exception();
							}
							int itemType = cv.getAsInteger("itemType")
									.intValue();
							boolean filtered = false;
							// For types 0 and 1 with an intent, a row survives only if its intent
							// resolves through IntentValidator and neither isShortcutBound nor
							// isInstalledIntent claims it.
							String intentValue = cv.getAsString("intent");
							if (!TextUtils.isEmpty(intentValue)
									&& (itemType == 0 || itemType == 1)) {
								Intent intent = Intent
										.parseUri(intentValue, 0);
								if (isShortcutBound(cv)) {
									filtered = true;
									if (21 == getTypeCode(cv)) {
										throw new Exception();
									}
								}
								if (!filtered
										&& !isInstalledIntent(cv)
										&& !IntentValidator.isAvailable(context, intent)) {
									throw new Exception();
								}
							}
							if (intentValue != null
									&& intentValue.contains(mewidgetComponent)) {
								throw new Exception();
							}
							if (filtered || isInstalledIntent(cv)) {
								throw new Exception();
							}

							int spanX = cv.getAsInteger("spanX");
							int spanY = cv.getAsInteger("spanY");
							// A 1x1 row whose type is outside 0 to 4 is skipped.
							if (itemType != 3
									&& itemType != 0
									&& itemType != 1
									&& itemType != 2
									&& itemType != 4
									&& (spanX == 1 && spanY == 1)) { // 过滤无效功能插件
								throw new Exception();
							}
						}
						if (cv.getAsInteger("itemType").intValue() == 4) {
							break;
						}

						int screenId = cv.getAsInteger("screen")
								.intValue();
						// Screens 9 and above are left out and do not raise maxScreenId.
						if (screenId >= 9) {
							continue;
						}
						maxScreenId = Math.max(maxScreenId, screenId);

						int container = cv.getAsInteger("container")
								.intValue();
						long _id = cv.getAsLong("_id").longValue();
						MoveDeskItemInfo item = null;
						// Same grouping as loadFavorites. Children of a skipped folder row stay in
						// an item with no values that never reaches screenItems, so they are
						// dropped with it.
						if (container == -100) {
							item = (MoveDeskItemInfo) folders.get(Integer.valueOf((int) _id));
							if (item == null) {
								item = new MoveDeskItemInfo();
								folders.put(Integer.valueOf((int) _id), item);
							}
							item.values = cv;
						} else {
							item = (MoveDeskItemInfo) folders.get(Integer.valueOf(container));
							if (item == null) {
								item = new MoveDeskItemInfo();
								folders.put(Integer.valueOf(container), item);
							}
							if (item.childValues == null) {
								item.childValues = new ArrayList();
							}
							item.childValues.add(cv);
						}
						if (container == -100) {// not folder's inner item
							List list = (List) screenItems.get(screenId);
							if (list == null) {
								list = new ArrayList();
								screenItems.put(screenId, list);
							}
							list.add(item);
							// Folders are also added to the static pendingCells list, which
							// outlives this loader.
							if (item.isFolder()) {
								getPendingCells().add(item);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Screens 0..maxScreenId each end up with a list, so the 0..size()-1 loops in
				// arrange and save find no gaps; type 2 items without children are removed.
				for (int i = 0; i <= maxScreenId; i++) {
					List items = (List) screenItems.get(i);
					if (items != null) {
						// 去除空文件夹
						for (final Iterator it = items.iterator(); it.hasNext();) {
							if (!it.hasNext())
								break;
							MoveDeskItemInfo item = (MoveDeskItemInfo) it
									.next();
							if (item.getItemType() == 2 && (item.childValues == null || item.childValues.size() == 0)) {
								it.remove();
							}
						}

					} else {
						List itemList = new ArrayList();
						screenItems.put(i, itemList);
					}
				}

				// The sort runs in the loop's update step, once per screen list, and sets the
				// order layoutScreen takes icons in.
				ItemComparator comparator = new ItemComparator(this);
				for (Iterator it = screenItems.values().iterator(); it.hasNext(); Collections.sort((List) it.next(), comparator))
					;
			}
		} catch (Exception e) {
			// A failure outside the row loop, such as a failed query, is only logged, and
			// screenItems keeps whatever was added so far.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Lazily creates the shared static list, with no synchronization.
	 */
	public static ArrayList getPendingCells() {
		if (pendingCells == null) {
			pendingCells = new ArrayList();
		}
		return pendingCells;
	}

	/**
	 * Turns a raw title from the target into display text; an empty title becomes the default
	 * new-folder title.
	 */
	private String resolveTitle(String title, boolean isDefault) {
		if (StringUtils.isEmpty((CharSequence)title)) {
			title = context.getString(R.string.drawer_new_folder_title);
		} else {
			Matcher m = null;
			try {
				// Titles shaped like package:type/name are looked up in targetResources.
				// getIdentifier gives 0 for an unknown name and getString then throws, which is
				// logged and keeps the raw title.
				m = Pattern.compile("(.+):(\\w+\\/.+)").matcher(title);
				if (m.matches() && targetResources != null) {
					int rid = targetResources.getIdentifier(title, null, null);
					String t = targetResources.getString(rid);
					if (!TextUtils.isEmpty(t)) {
						title = t;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (m != null) m.reset();
			}
			// isDefault is true only for folders (type 2).
			if(isDefault){
				if (launcherInfo.packageName.equals("com.huawei.android.launcher")) { //HUAWEI特殊处理
					// For this package, a folder_title= prefix becomes the default folder title
					// plus a space, and an @string/ title keeps only the text after ++++, e.g.
					// @string/x++++Tools gives Tools.
					if (title.startsWith("folder_title=")) {
						title = title.replace("folder_title=", context.getString(R.string.drawer_new_folder_title)+" ");
					}
					if (title.startsWith("@string/")) {
						int index = title.indexOf("++++");
						if (index != -1) {
							title = title.substring(index+4);
						}
					}
				}
				// For this package, four caret-wrapped names map to this launcher's folder
				// strings; any other ^Name^ loses its carets, e.g. ^Games^ gives Games.
				if ("com.htc.launcher".equals(launcherInfo.packageName)) {//HTC特殊处理
					if ("^Favorites^".equals(title)) {
						title = context.getString(R.string.folder_title_favorites);
					} else if ("^Productivity^".equals(title)) {
						title = context.getString(R.string.folder_title_productivity);
					} else if ("^Tools^".equals(title)) {
						title = context.getString(R.string.move_desk_folder_default_title);
					} else if ("^Media^".equals(title)) {
						title = context.getString(R.string.folder_title_media);
					} else {
						if (title.startsWith("^") && title.endsWith("^")) {
							title = title.substring(1, title.length() - 1);
						}
					}
				}
				// A title emptied by the rules above, such as ^^, falls back to the default.
				if (StringUtils.isEmpty((CharSequence)title)) {
					title = context.getString(R.string.drawer_new_folder_title);
				}
			}
		}
		return title;
	}

}
