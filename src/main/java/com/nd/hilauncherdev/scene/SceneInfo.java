/*
 * Holds one desktop scene's settings and four lookup maps. Holes and cushions are stored by
 * container, then by screen, in lists; placements and recommended widgets are keyed by
 * "package|class" or by an intent action. Views get their visibility, draggability and position
 * from getPlacement, which falls back to the default fields when no entry matches. Holes and
 * cushions are collected in memory through addHole or the setters, then written to the SceneHole
 * and scene_cushion tables: every row of this sceneId is deleted and the rows are batch-inserted
 * again. The scene row goes to the Scene table by update or insert, and each database method opens
 * its own ItemInfoOwner and closes it in finally.
 */
package com.nd.hilauncherdev.scene;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.launcher.HiddenIconTag;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.LauncherChecks;
import com.nd.hilauncherdev.recommend.RecommendMeta;
import com.nd.hilauncherdev.scene.a.ItemInfoOwner;
import com.nd.hilauncherdev.scene.shop.SceneFileType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 桌面场景-场景实体
 *
 */
public final class SceneInfo {
	/** 场景id */
	public String sceneId;
	/** 场景名称 */
	public String sceneName;
	/** 场景名称英文 */
	public String enSceneName;
	/** 所属主题id */
	public String themeId;
	/** 屏数 */
	public int screenCount;
	/** 默认屏 */
	public int defaultScreen;
	/** 场景存储目录 */
	public String path;
	/** 场景文件分辨率宽 */
	public int resolutionWidth;
	/** 场景文件分辨率高 */
	public int resolutionHeight;
	/** Workspace cellLayout宽 */
	public int cellLayoutWidth;
	/** Workspace cellLayout高 */
	public int cellLayoutHeight;
	/** Workspace cellLayout坐标 */
	public int cellLayoutX;
	/** Workspace cellLayout坐标 */
	public int cellLayoutY;
	/** Workspace底部dock宽 */
	public int bottomDockBarWidth;
	/** Workspace底部dock高 */
	public int bottomDockBarHeight;
	/** Workspace底部dock坐标 */
	public int bottomDockBarX;
	/** Workspace底部dock坐标 */
	public int bottomDockBarY;
	/** 新添加可摆放view的默认坐标点 */
	public int defaultX;
	/** 新添加可摆放view的默认坐标点 */
	public int defaultY;
	/** 默认可见 */
	public boolean defaultVisible = false;
	/** 可被拖动 */
	public int defaultDraggable = 0;
	/** 权限 */
	public ScenePermissions permissions = new ScenePermissions();
	/** 场景文件类型 */
	public SceneFileType sceneType = SceneFileType.APT;
	public boolean modified = false;
	/** 场景描述 */
	public String description;
	/** 日志 */
	private final String logTag = "Scene";
	/** Hole Map */
	private Map holeMap;
	/** Placement Map */
	private Map placementMap;
	/** recommend Widget Map */
	private Map recommendMap;
	/** 垫子Map */
	private Map cushionMap;
	/** 上下文 */
	private Context context;
	
	/**
	 * Screen count and default screen start from the launcher's current settings; both fields are
	 * public and can be overwritten after construction.
	 */
	public SceneInfo(Context context) {
		this.context = context;
		screenCount = LauncherChecks.getScreenCount(context);
		defaultScreen = LauncherPrefs.getInstance().getDefaultScreen();
	}
	
	/**
	 * 根据坐标点判断是网格坐标还是屏幕坐标
	 */
	public static int[] computePosition(int x, int y, String themeId, int width, int height) {
		// Any themeId other than "0", compared without case, is read as pixels in a width x height
		// design and scaled to the screen. A null themeId also takes this branch. "0" passes x,y
		// to CellMetrics as grid values.
		if (!"0".equalsIgnoreCase(themeId)) {
			return SceneCoordinates.convert(x, y, width, height);
		} else {
			return CellMetrics.computePosition(x, y, null);
		}
	}
	
	/**
	 * 根据坐标点判断是网格坐标还是屏幕坐标
	 */
	public static int[] computeCellPosition(int x, int y, String themeId, SceneInfo sceneInfo) {
		// Branches like computePosition. The screen branch scales from the scene's own resolution
		// fields, and the grid branch works out pixels from the scene's cell layout bounds.
		if (!"0".equalsIgnoreCase(themeId)) {
			return SceneCoordinates.convert(x, y, sceneInfo.resolutionWidth, sceneInfo.resolutionHeight);
		} else {
			int cellLayoutX = sceneInfo.cellLayoutX;
			int cellLayoutY = sceneInfo.cellLayoutY;
			int cellLayoutWidth = sceneInfo.cellLayoutWidth;
			int cellLayoutHeight = sceneInfo.cellLayoutHeight;
			int widgetWidth = sceneInfo.defaultX;
			int widgetHeight = sceneInfo.defaultY;
			// Integer division of the layout size by the CellMetrics value gives one cell's size
			// in pixels; for example, 720 / 4 = 180.
			int cellWidth = cellLayoutWidth/CellMetrics.getCellWidth();
			int cellHeight = cellLayoutHeight/CellMetrics.getCellHeight();
			// With cellLayoutX 0, x 2 and cellWidth 180, cellX is 360. A defaultX of 100 is
			// smaller than the cell, so 40 is added ((180 - 100) / 2), giving 400 and centring the
			// item. defaultX and defaultY are used as the item's size here.
			int cellX = cellLayoutX + x * cellWidth;
			if(widgetWidth < cellWidth){
				cellX = (cellWidth - widgetWidth) / 2 + cellX;
			}
			
			// The vertical axis repeats the same steps with cellLayoutY, cellHeight and defaultY;
			// an item at least as tall as the cell stays at the cell's top edge.
			int cellY = cellLayoutY + y * cellHeight;
			if(widgetHeight < cellHeight){
				cellY = (cellHeight - widgetHeight) / 2 + cellY;
			}
			return new int[]{cellX, cellY};
		}
	}

	/**
	 * 根据组建数据获取定位数据
	 */
	private ScenePlacement getPlacement(Object data) {
		// With no placements loaded, every view falls back to the scene defaults.
		if (placementMap == null)
			return null;
		String key = null;
		if (data instanceof ShortcutInfo) {
			ShortcutInfo shortcut = (ShortcutInfo) data;
			// Shortcuts are keyed "package|class" from the intent's component. An intent without a
			// component uses its action instead, and a null action yields no placement.
			Intent intent = shortcut.intent;
			ComponentName component = intent.getComponent();
			if (component != null) {
				key = component.getPackageName() + "|" + component.getClassName();
			} else {
				key = intent.getAction();
			}
		} else if (data instanceof HiddenIconTag) {
			HiddenIconTag shortcut = (HiddenIconTag) data;
			key = shortcut.packageName + "|" + shortcut.className;
		}
		// Any other tag type, or a null key, gives null, which the callers turn into default
		// values.
		return key == null ? null : (ScenePlacement) placementMap.get(key);
	}
	
	/**
	 * 删除指定屏幕的垫子
	 */
	public final void deleteCushions(int screen) {
		// Only the -100 container, the one the desktop accessors use, is handled. If that screen
		// has no cushion entry, the database is not touched.
		if (cushionMap == null)
			return;
		Map map = (Map) cushionMap.get(-100);
		if (map == null || !map.containsKey(screen))
			return;
		ItemInfoOwner itemInfoOwner = new ItemInfoOwner(context);
		try {
			// The screen is removed from memory only after the delete reports success, so the map
			// and the table stay in step. An exception is logged and leaves the map unchanged.
			boolean status = itemInfoOwner.delete("scene_cushion", "scene_id=? and container=? and screen=?", new String[] {
					sceneId, "-100", String.valueOf(screen) });
			if (status)
				map.remove(screen);
		} catch (Exception e) {
			Log.w(logTag, "delete cushion failed", e);
		} finally {
			itemInfoOwner.close();
		}
	}
	
	/**
	 * 构建sql
	 */
	private List buildCushionSqls(Map map) {
		// Null or empty input returns null, and saveCushionMap treats that as success only when
		// the map itself is null or empty.
		if (map == null || map.size() == 0)
			return null;
		try {
			List list = new ArrayList();
			Set set1 = map.keySet();
			Iterator iterator = set1.iterator();
			do {
				if (!iterator.hasNext())
					break;
				// Container and screen keys must be Integers. A key of another type, or a null
				// screen map, throws, and the catch below then returns null for the whole build.
				Integer container = (Integer) iterator.next();
				Map map2 = (Map) map.get(container.intValue());
				Set set2 = map2.keySet();
				Iterator iterator2 = set2.iterator();
				do {
					if (!iterator2.hasNext())
						break;
					Integer screen = (Integer) iterator2.next();
					List list3 = (List) map2.get(screen.intValue());
					if (list3 != null) {
						for (Iterator iterator1 = list3.iterator(); iterator1.hasNext();) {
							SceneItem sceneItem = (SceneItem) iterator1.next();
							// Each item's screen field is overwritten with the key it is filed
							// under, so every stored row matches its place in the map.
							sceneItem.screen = screen.intValue();
							// Values are formatted straight into the statement. The two strings go
							// through escapeSql and the rest are ints. The insert has no column
							// list, so the order must match scene_cushion: id, container, screen,
							// cellX, cellY, spanX, spanY, iconKey.
							list.add(String.format("insert into scene_cushion values('%s',%d,%d,%d,%d,%d,%d,'%s')",
									new Object[] { escapeSql(sceneId), Integer.valueOf(sceneItem.container),
											Integer.valueOf(sceneItem.screen), Integer.valueOf(sceneItem.cellX),
											Integer.valueOf(sceneItem.cellY), Integer.valueOf(sceneItem.spanX),
											Integer.valueOf(sceneItem.spanY), escapeSql(sceneItem.iconKey) }));
						}

					}
				} while (true);
			} while (true);
			return list;
		} catch (Exception e) {
			Log.w(logTag, "generate cushion insert sqls failed!", e);
		}
		return null;
	}
	
	/**
	 * 设置垫子Map
	 */
	public final void setCushionMap(Map cushionMap) {
		// The previous map is cleared before it is replaced, so any caller still holding the old
		// reference sees it empty.
		if (this.cushionMap != null)
			this.cushionMap.clear();
		this.cushionMap = cushionMap;
	}
	
	/**
	 * 将内存中的垫数据刷新到本地数据库
	 * 
	 * @return 是否成功？
	 */
	public final boolean saveCushions() {
		return saveCushionMap(cushionMap);
	}

	/**
	 * 保存CushionMap
	 */
	public final boolean saveCushionMap(Map map) {
		ItemInfoOwner itemInfoOwner = new ItemInfoOwner(context);
		boolean flag = false;
		try {
			// Every stored cushion of this scene is deleted first; if that delete fails, nothing
			// is written and false is returned.
			if (!itemInfoOwner.delete("scene_cushion", "scene_id=?", new String[] { sceneId }))
				return false;
			List sqls = buildCushionSqls(map);
			if (sqls != null && sqls.size() > 0) {
				String arrSqls[] = new String[sqls.size()];
				sqls.toArray(arrSqls);
				// The inserts run as one batch, and the given map becomes the in-memory cushion
				// map only if the batch succeeds.
				flag = itemInfoOwner.execBatch(arrSqls, true);
				if (flag)
					cushionMap = map;
			} else if (sqls != null || map == null || map.size() == 0) {
				flag = true;
				cushionMap = map;
			}
		} catch (Exception e) {
			Log.w(logTag, "save cushion map failed!", e);
			return flag;
		} finally {
			itemInfoOwner.close();
		}
		return flag;
	}
	
	/**
	 * 获取指定屏幕的可用洞
	 * 
	 * @param screen
	 *            屏数
	 * @return Cell列表
	 */
	public final List getVisibleHoles(int screen) {
		// Returns null when there is no desktop hole map and an immutable empty list when the
		// screen has no entry. Otherwise it returns a new list of the holes that are not yet
		// placed and have state 0.
		List visibleHoles = null;
		if (getDesktopHoleMap() != null) {
			List list = (List) getDesktopHoleMap().get(screen);
			if (list != null) {
				visibleHoles = new ArrayList();
				for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					CellHole hole = (CellHole) iterator.next();
					if (!hole.placed && hole.getState() == 0)
						visibleHoles.add(hole);
				}

			} else {
				visibleHoles = Collections.emptyList();
			}
		}

		return visibleHoles;
	}
	
	/**
	 * 重置行为标志
	 */
	public final void resetHoleFlags() {
		// Clears the placed flag on every hole in every container and screen so that
		// getVisibleHoles offers them again. holeMap must be non-null, because it is read without
		// a check.
		for (Iterator it = holeMap.values().iterator(); it.hasNext();) {
			Map map = (Map) it.next();
			if (map == null)
				continue;
			for (Iterator it2 = map.values().iterator(); it2.hasNext();) {
				List list = (List) it2.next();
				if (list == null)
					continue;
				for (Iterator iterator = list.iterator(); iterator.hasNext();)
					((CellHole) iterator.next()).placed = false;

			}

		}
	}
	
	/**
	 * 获取holeMap
	 */
	public final Map getHoleMap() {
		return holeMap;
	}

	/**
	 * 设置holeMap
	 */
	public final void setHoleMap(Map pholeMap) {
		// Clears the old map before replacing it, the same way setCushionMap does.
		if (this.holeMap != null)
			this.holeMap.clear();
		this.holeMap = pholeMap;
	}

	/**
	 * 获取桌面HoleMap
	 */
	public final Map getDesktopHoleMap() {
		// Gives the desktop (-100) screen map, or null when no holes were loaded.
		return holeMap != null ? (Map) holeMap.get(-100) : null;
	}

	/**
	 * 获取桌面CushionMap
	 */
	public final Map getDesktopCushionMap() {
		// Unlike getDesktopHoleMap, this never returns null. A missing desktop entry, or a missing
		// cushionMap, is created and stored, so anything added through the returned map is picked
		// up by saveCushions.
		Map desktopCushionMap = null;
		if (cushionMap != null) {
			desktopCushionMap = (Map) cushionMap.get(-100);
		}
		if (desktopCushionMap == null) {
			desktopCushionMap = new HashMap();
			if(cushionMap == null){
				cushionMap = new HashMap();
			}
			cushionMap.put(-100, desktopCushionMap);
			
		}
		return desktopCushionMap;
	}

	/**
	 * Files the hole under its container and then its screen, creating the nested map and list on
	 * first use. Null holes are ignored, and a hole added twice is appended twice.
	 */
	public final void addHole(CellHole cellHole) {
		if (cellHole == null)
			return;
		if (holeMap == null)
			holeMap = new HashMap();
		Map map = (Map) holeMap.get(cellHole.container);
		if (map == null) {
			map = new HashMap();
			holeMap.put(cellHole.container, map);
		}
		List list = (List) map.get(cellHole.screen);
		if (list == null) {
			list = new ArrayList();
			map.put(cellHole.screen, list);
		}
		list.add(cellHole);
	}

	public final void addHoles(List list) {
		if (list == null)
			return;
		CellHole cellHole;
		// The update clause calls addHole after each element is fetched, so every element is added
		// in list order.
		for (Iterator iterator = list.iterator(); iterator.hasNext(); addHole(cellHole))
			cellHole = (CellHole) iterator.next();

	}
	
	/**
	 * 删除指定屏幕的空
	 */
	public final void deleteHoles(int currentScreen) {
		if (holeMap == null)
			return;
		Map desktopHoles = (Map) holeMap.get(-100);
		if (desktopHoles == null || !desktopHoles.containsKey(currentScreen))
			return;
		ItemInfoOwner itemInfoOwner = new ItemInfoOwner(context);
		try {
			// Same steps as deleteCushions, on the SceneHole table: memory is changed only after
			// the delete reports success.
			boolean validSql = itemInfoOwner.delete("SceneHole", "scene_id=? and container=? and screen=?", new String[] {
					sceneId, "-100",
					String.valueOf(currentScreen) });
			if (validSql)
				desktopHoles.remove(currentScreen);
		} catch (Exception e) {
			Log.w(logTag, "delete holes failed!", e);
		} finally {
			itemInfoOwner.close();
		}
	}

	/**
	 * 将内存中的洞数据刷新到本地数据库
	 * 
	 * @return 是否成功？
	 */
	public final boolean saveHoles() {
		return saveHoleMap(holeMap);
	}

	/**
	 * 保存HoleMap
	 */
	private boolean saveHoleMap(Map map) {
		ItemInfoOwner itemInfoOwner = new ItemInfoOwner(context);
		boolean flag = false;
		try {
			// Deletes all SceneHole rows of this scene, then rebuilds them from the map.
			if (!itemInfoOwner.delete("SceneHole", "scene_id=?", new String[] { sceneId }))
				return false;
			List sqls = buildHoleSqls(map);
			// Unlike saveCushionMap, having no statements (null map, empty map or failed build)
			// returns false here, after the delete above has already run.
			if (sqls == null || sqls.size() <= 0)
				return false;
			String arrSqls[] = new String[sqls.size()];
			sqls.toArray(arrSqls);
			flag = itemInfoOwner.execBatch(arrSqls, true);
			if (flag)
				holeMap = map;
		} catch (Exception e) {
			Log.w(logTag, "save hole map failed!", e);
			return false;
		} finally {
			itemInfoOwner.close();
		}
		return flag;
	}

	/**
	 * 保存场景数据
	 */
	public final boolean save() {
		Cursor cursor = null;
		ItemInfoOwner itemInfoOwner = new ItemInfoOwner(context);
		
		boolean flag = false;
		try {
			boolean existedOfScene = false;
			// Checks whether a row for this sceneId exists, to choose between update and insert.
			cursor = itemInfoOwner.rawQuery("select * from Scene where scene_id=?", new String[] { sceneId });
			if (cursor != null && cursor.getCount() > 0) {
				existedOfScene = true;
			}
			// Only these nine columns are written; layout and dock bounds, defaults, permissions
			// and the maps are not stored by this method.
			ContentValues values = new ContentValues();
			values.put("scene_id", sceneId);
			values.put("name", sceneName);
			values.put("en_name", enSceneName);
			values.put("screen_count", Integer.valueOf(screenCount));
			values.put("default_screen", Integer.valueOf(defaultScreen));
			values.put("resolution_width", Integer.valueOf(resolutionWidth));
			values.put("resolution_height", Integer.valueOf(resolutionHeight));
			values.put("path", path);
			values.put("themeId", themeId);
			
			if (existedOfScene) {
				// scene_id is the match key of the update, so it is dropped from the values being
				// set.
				values.remove("scene_id");
				final int num = itemInfoOwner.update("Scene", values, "scene_id=?", new String[] { sceneId });
				// Success means at least one row was updated; -1 from insert counts as failure.
				flag = num > 0;
			} else {
				final long insertId = itemInfoOwner.insert("Scene", values);
				flag = insertId != -1;
			}
			
		} catch (Exception e) {
			// Any exception is logged and the method returns false.
			Log.w(logTag, "save scene failed!", e);
		
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			itemInfoOwner.close();
		}
		return flag;
	}

	/**
	 * 是否可见
	 */
	public final boolean isViewVisible(View view) {
		// A view whose tag has no placement uses defaultVisible.
		ScenePlacement placement = getPlacement(view.getTag());
		return placement == null ? defaultVisible : placement.visible;
	}

	/**
	 * 是否可移动
	 */
	public final boolean isViewDraggable(View view) {
		ScenePlacement placement = getPlacement(view.getTag());
		// draggable is an int flag: only the value 1 means draggable, both in a placement and in
		// the default.
		return placement == null ? defaultDraggable == 1 : placement.draggable == 1;
	}

	/**
	 * 获取坐标点
	 */
	public final int[] getPosition(Object data) {
		ScenePlacement placement = getPlacement(data);
		// Falls back to (defaultX, defaultY), the same fields computeCellPosition reads as an item
		// size.
		return placement == null ? (new int[] { defaultX, defaultY }) : (new int[] { placement.posX, placement.posY });
	}

	/**
	 * 根据key/value增加数据
	 */
	public final void putPlacement(String key, ScenePlacement placement) {
		// A later put with the same key replaces the earlier placement. Keys must use the
		// package|class or action form that getPlacement builds.
		if (placementMap == null)
			placementMap = new HashMap();
		placementMap.put(key, placement);
	}

	/**
	 * 增加权限
	 */
	public final void putPermission(String key, String value) {
		permissions.put(key, value);
	}

	/**
	 * 根据key/value保存数据
	 */
	public final void putRecommendMeta(String key, RecommendMeta value) {
		if (recommendMap == null)
			recommendMap = new HashMap();
		recommendMap.put(key, value);
	}

	/**
	 * recommend Widget
	 */
	public final RecommendMeta getRecommendMeta(ComponentName component) {
		// A null component throws inside the try; the exception is logged and null is returned.
		try {
			String pgkName = component.getPackageName();
			String className = component.getClassName();
			return getRecommendMetaByKey(pgkName + "|" + className);
		} catch (Exception e) {
			Log.i(logTag, "get Recommend Meta failed!", e);
		}
		return null;
	}

	/**
	 * recommend Widget
	 */
	public final RecommendMeta getRecommendMetaByKey(String key) {
		// Keys use the same package|class form as the placements.
		return recommendMap != null ? (RecommendMeta) recommendMap.get(key) : null;
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(Object value) {
		// String.valueOf turns null into the text "null", so a null sceneId or iconKey is stored
		// as that word, not as SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * 构建Hole SQL
	 */
	private List buildHoleSqls(Map holeMap) {
		// Walks the map the same way as buildCushionSqls: container, then screen, then the hole
		// list. A null hole list is skipped, but a null screen map throws and makes the build
		// return null.
		if (holeMap == null || holeMap.size() == 0)
			return null;
		try {
			List sqls = new ArrayList();
			Set containerKeys = holeMap.keySet();
			Iterator iterator = containerKeys.iterator();
			do {
				if (!iterator.hasNext())
					break;
				Integer container = (Integer) iterator.next();
				Map screenMap = (Map) holeMap.get(container.intValue());
				Set screenKeys = screenMap.keySet();
				Iterator iterator2 = screenKeys.iterator();
				do {
					if (!iterator2.hasNext())
						break;
					Integer screen = (Integer) iterator2.next();
					List sceneHoles = (List) screenMap.get(screen.intValue());
					if (sceneHoles == null)
						continue;
					for (Iterator iterator1 = sceneHoles.iterator(); iterator1.hasNext();) {
						CellHole cellHole = (CellHole) iterator1.next();
						// Sets the hole's screen to its map key before the row is written.
						cellHole.screen = screen.intValue();
						// The insert has no column list, so values go in by position: scene id,
						// state, container, screen, cellX, cellY, orientation, and reserved as 1
						// or 0.
						sqls.add(String.format("insert into SceneHole values('%s',%d,%d,%d,%d,%d,%d,%d)",
								new Object[] { escapeSql(sceneId), Integer.valueOf(cellHole.getState()),
										Integer.valueOf(cellHole.container),
										Integer.valueOf(cellHole.screen), 
										Integer.valueOf(cellHole.cellX),
										Integer.valueOf(cellHole.cellY),
										Integer.valueOf(cellHole.orientation),
										Integer.valueOf(cellHole.reserved ? 1 : 0) }));
					}
				} while (true);
			} while (true);
			return sqls;
		} catch (Exception e) {
			Log.w(logTag, "generate hole insert sqls failed!", e);
		}
		return null;
	}

	/**
	 * Prints ids, names, path, theme and the layout and dock bounds, one per line, for logging.
	 * Screen counts, defaults and the maps are left out.
	 */
	@Override
	public final String toString() {
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append("sceneId:").append(sceneId).append("\nsceneName:").append(sceneName)
				.append("\nen_SceneName:").append(enSceneName).append("\npath:").append(path).append("\nthemeId:")
				.append(themeId).append("\ncellLayoutWidth:").append(cellLayoutWidth).append("\ncellLayoutHeight:")
				.append(cellLayoutHeight).append("\ncellLayoutX:").append(cellLayoutX).append("\ncellLayoutY:")
				.append(cellLayoutY).append("\nbottomDockBarWidth:").append(bottomDockBarWidth)
				.append("\nbottomDockBarHeight:").append(bottomDockBarHeight).append("\nbottomDockBarX:")
				.append(bottomDockBarX).append("\nbottomDockBarY:").append(bottomDockBarY);
		return localStringBuffer.toString();
	}

	/**
	 * Two scenes are equal when their sceneIds match. If the other scene's sceneId is null, the
	 * call throws inside the try and the result stays false.
	 */
	@Override
	public final boolean equals(Object paramObject) {
		boolean bool = false;
		if ((paramObject instanceof SceneInfo))
			try {
				bool = ((SceneInfo) paramObject).sceneId.equals(this.sceneId);
			} catch (Exception localException) {
			}
		return bool;
	}
}
