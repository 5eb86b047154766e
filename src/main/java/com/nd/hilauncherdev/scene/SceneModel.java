package com.nd.hilauncherdev.scene;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.recommend.RecommendItem;
import com.nd.hilauncherdev.scene.database.SceneDatabase;
import com.nd.hilauncherdev.scene.shop.SceneFileType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds one scene's layout data: desktop holes and cushions keyed container -> screen -> list,
 * per-item view rules and recommend items. It also persists the scene, holes and cushions through
 * SceneDatabase.
 */
public final class SceneModel {
	private final String TAG = "Scene";
	private Context context;

	// //////////////////////////////////////////////////////////////////////////
	// scene properties
	// //////////////////////////////////////////////////////////////////////////
	/** the id of the specified scene */
	public String sceneId;
	/** the name of the scene */
	public String name;
	/** the english name of the scene */
	public String enName;
	public String remark;
	/** total count of the screens. */
	public int screenCount;
	/** default screen's number. */
	public int defaultScreen;

	/** the resolution width used to scale the scene */
	public int resolutionWidth;
	/** the resolution height used to scale the scene */
	public int resolutionHeight;
	// ----------------------------------------------
	// theme properties >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	// ----------------------------------------------
	/** the cell layout width */
	public int cellLayoutWidth;
	/** the cell layout height */
	public int cellLayoutHeight;
	/** the cell layout x */
	public int cellLayoutX;
	/** the cell layout y */
	public int cellLayoutY;
	/** the bottom dock bar width */
	public int bottomDockBarWidth;
	/** the bottom dock bar height */
	public int bottomDockBarHeight;
	/** the bottom dock bar x */
	public int bottomDockBarX;
	/** the bottom dock bar y */
	public int bottomDockBarY;
	// ----------------------------------------------
	// theme properties <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	// ----------------------------------------------

	public boolean defaultSelectable = false;

	public int defaultType = 0;

	public int defaultX, defaultY;

	public boolean selected = false;

	/** the relative path of the specified scene */
	public String path;
	/** the theme name that the scene used. */
	public String themeId;

	/** map of depth 3, level 1: container; level 2: screen; level 3: holes. */
	private Map holeMap;

	/** map of depth 3, level 1: container; level 2: screen; level 3: cushions. */
	private Map cushionMap;

	public ScenePermissions extras = new ScenePermissions();

	public SceneFileType type = SceneFileType.APT;

	/** package name of an installed apk scene */
	public String identification;
	/** an apk scene that is installed counts as loaded */
	public boolean loaded;
	/** whether icons fill their place, and how they scale (the scene's is_icon_filled, scale_type) */
	public boolean iconFilled;
	public int scaleType;

	/** a parsed scene needs its id and the resolution its positions are given in. */
	public final boolean isValid() {
		return sceneId != null && sceneId.length() > 0 && resolutionWidth > 0 && resolutionHeight > 0;
	}

	/**
	 * screenCount and defaultScreen start from the device and launcher settings, so a model that
	 * is never loaded from the database still has usable values.
	 */
	public SceneModel(Context context) {
		this.context = context;
		this.screenCount = DeviceUtil.getScreenCount(context);
		LauncherSettings.getInstance();
		this.defaultScreen = LauncherSettings.getDefaultScreen();
	}

	/**
	 * set the whole hole map.
	 * 
	 * @param holeMap
	 */
	public final void setHoleMap(Map holeMap) {
		// The old map is cleared before it is replaced, so any other holder of that same map
		// object sees it empty afterwards.
		if (this.holeMap != null) {
			this.holeMap.clear();
		}
		this.holeMap = holeMap;
	}

	/**
	 * set the whole cushion map.
	 * 
	 * @param cushionMap
	 */
	public final void setCushionMap(Map cushionMap) {
		if (this.cushionMap != null) {
			this.cushionMap.clear();
		}
		this.cushionMap = cushionMap;
	}

	/**
	 * add additional string property
	 * 
	 * @param key
	 * @param value
	 */
	public final void putExtra(String key, String value) {
		extras.put(key, value);
	}

	/**
	 * add one hole.
	 * 
	 * @param hole
	 */
	public final void addHole(CellHole hole) {
		// A null hole is ignored. The container and screen levels are created on demand, so a
		// caller never needs to build the nested maps first.
		if (hole != null) {
			if (holeMap == null) {
				holeMap = new HashMap();
			}

			Map containerMap = (Map) holeMap.get(hole.container);
			if (containerMap == null) {
				containerMap = new HashMap();
				holeMap.put(hole.container, containerMap);
			}

			List list = (List) containerMap.get(hole.screen);
			if (list == null) {
				list = new ArrayList();
				containerMap.put(hole.screen, list);
			}
			list.add(hole);
		}
	}
	
	/**
	 * 增加多个hole点
	 * @param holes
	 */
	public final void addHoles(List<CellHole> holes) {
		if (holes != null) {
			for (CellHole hole : holes) {
				addHole(hole);
			}
		}
	}

	/**
	 * delete all holes at {screen}.
	 * 
	 * @param screen
	 */
	public final void removeHole(int screen) {
		// Only the desktop container (-100) is touched. The in-memory screen entry is removed only
		// after the database delete reports success, so memory and storage stay in step on
		// failure.
		if (holeMap != null) {
			// container of desktop 
			Map screens = (Map) holeMap.get(-100);
			if (screens != null && screens.containsKey(screen)) {
				SceneDatabase sdb = new SceneDatabase(context);
				try {
					boolean ret = sdb.delete("SceneHole",
							"scene_id=? and container=? and screen=?",
							new String[] { this.sceneId,
									"-100",
									screen + "" }) >= 0;
					if (ret) {
						screens.remove(screen);
					}

				} catch (Exception e) {
					Log.w(TAG, "delete holes failed!", e);
				} finally {
					sdb.close();
				}
			}
		}
	}

	/**
	 * delete all cushions at {screen}.
	 * 
	 * @param screen
	 */
	public final void removeCushion(int screen) {
		// This follows the same rule as removeHole: only desktop cushions are removed, and memory
		// changes only after a successful database delete.
		if (cushionMap != null) {
			// container of desktop 
			Map screens = (Map) cushionMap.get(-100);
			if (screens != null && screens.containsKey(screen)) {
				SceneDatabase sdb = new SceneDatabase(context);
				try {
					boolean ret = sdb.delete("scene_cushion",
							"scene_id=? and container=? and screen=?",
							new String[] { this.sceneId,
									"-100",
									screen + "" }) >= 0;
					if (ret) {
						screens.remove(screen);
					}

				} catch (Exception e) {
					Log.w(TAG, "delete cushion failed", e);
				} finally {
					sdb.close();
				}
			}
		}
	}
	
	/** save specified recommend item to SceneModel
	 * @param key pkg|className
	 * @param meta
	 */
	private Map recommendMap;
	/**
	 * The key must be "pkg|className", or an intent action for shortcuts without a component, to
	 * match the keys built in getRecommend and findViewRule.
	 */
	public final void putRecommend(String key, RecommendItem meta) {
		if (recommendMap == null) {
			recommendMap = new HashMap();
		}
		recommendMap.put(key, meta);
	}
	/**
	 * get recommend item through component name.
	 * @param cn
	 * @return
	 */
	public final RecommendItem getRecommend(ComponentName cn) {
		RecommendItem ret = null;
		// A null ComponentName raises an exception here, which is logged, and the method returns
		// null.
		try {
			String pkg = cn.getPackageName();
			String cls = cn.getClassName();
			ret = getRecommend(pkg + "|" + cls);
		} catch (Exception e) {
			Log.i(TAG, "get Recommend Meta failed!", e);
		}
		return ret;
	}
	/** get recommend item through key (pkg|className or action)
	 * @param key
	 * @return
	 */
	public final RecommendItem getRecommend(String key) {
		if (recommendMap == null) {
			return null;
		} else {
			return (RecommendItem) recommendMap.get(key);
		}
	}
	
	/** save or update scene.
	 * @return
	 */
	public final boolean save() {
		// The scene is updated when a row with this sceneId already exists, and inserted
		// otherwise.
		boolean ret = false;
		Cursor cursor = null;
		SceneDatabase sdb = new SceneDatabase(context);
		try {
			cursor = sdb.query("select * from Scene where scene_id=?", new String[] { this.sceneId });
			boolean isUpdate = false;
			if(cursor != null && cursor.getCount() > 0) {
				isUpdate = true;
			}
			ContentValues values = new ContentValues();
			values.put("scene_id", this.sceneId);
			values.put("name", this.name);
			values.put("en_name", this.enName);
			values.put("screen_count", this.screenCount);
			values.put("default_screen", this.defaultScreen);
			
			values.put("resolution_width", this.resolutionWidth);
			values.put("resolution_height", this.resolutionHeight);
			values.put("path", this.path);
			values.put("themeId", this.themeId);
			if (isUpdate) {
				// scene_id is the WHERE key of the update, so it is not rewritten.
				values.remove("scene_id");
				ret = sdb.update("Scene",
						values,
						"scene_id=?",
						new String[] { this.sceneId }) > 0;
			} else {
				ret = sdb.insert("Scene", values) != -1L;
			}
		} catch (Exception e) {
			ret = false;
			Log.w(TAG, "save scene failed!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			sdb.close();
		}
		return ret;
	}
	
	/**
	 * persist hole map, and the new hole map replaces the old one.
	 * 
	 * @return
	 */
	public final boolean saveHoles() {
		return saveHoleMap(holeMap);
	}

	/**
	 * persist cushion map, and the new cushion map replaces the old one.
	 * 
	 * @return
	 */
	public final boolean saveCushions() {
		return saveCushionMap(cushionMap);
	}
	/**
	 * All stored cushions of the scene are deleted first. If that delete fails, nothing is
	 * inserted and false is returned.
	 */
	public final boolean saveCushionMap(Map holeMap) {
		boolean ret = false;
		SceneDatabase sdb = new SceneDatabase(context);
		try {
			boolean rdel = sdb.delete("scene_cushion", "scene_id=?", new String[] { this.sceneId }) >= 0;
			if (!rdel) {
				return ret;
			}
			// An empty or null map leaves the table cleared, returns true and replaces the field.
			// A failed batch leaves the field as it was.
			List sqls = buildCushionSql(holeMap);
			if (sqls != null && sqls.size() > 0) {
				String[] sqlArray = new String[sqls.size()];
				sqls.toArray(sqlArray);
				ret = sdb.execBatch(sqlArray, true);
				if (ret) {
					this.cushionMap = holeMap;
				}
			} else if (sqls != null || holeMap == null || holeMap.size() == 0) {
				ret = true;
				this.cushionMap = holeMap;
			}
		} catch (Exception e) {
			Log.w(TAG, "save cushion map failed!", e);
			ret = false;
		} finally {
			sdb.close();
		}
		
		return ret;
	}

	/** doubles single quotes so the value stays inside its SQL string literal. */
	private static String escapeSql(String value) {
		// Values are formatted straight into SQL text, so doubling quotes keeps them inside the
		// string literal. For example, O'Brien becomes O''Brien.
		return value == null ? null : value.replace("'", "''");
	}

	private List buildCushionSql(Map cushionMap) {
		if (cushionMap == null || cushionMap.size() == 0) {
			return null;
		}
		
		List ret = null;
		try {
			ret = new ArrayList();
			
			for (Iterator itc = cushionMap.keySet().iterator(); itc.hasNext();) {
				int container = (Integer) itc.next();
				Map screenMap = (Map) cushionMap.get(container);
				for (Iterator its = screenMap.keySet().iterator(); its.hasNext();) {
					int screen = (Integer) its.next();
					List cList = (List) screenMap.get(screen);
					if (cList != null) {
						for (Iterator itl = cList.iterator(); itl.hasNext();) {
							CellInfo cellInfo = (CellInfo) itl.next();
							// The screen taken from the map key overrides the cell's own field, so
							// the stored row always matches the map level it came from.
							cellInfo.screen = screen;
							// The column order must match the scene_cushion table: scene_id,
							// container, screen, x, y, width, height, image path.
							ret.add(String.format("insert into scene_cushion values('%s',%d,%d,%d,%d,%d,%d,'%s')", 
									escapeSql(this.sceneId),
									cellInfo.container,
									cellInfo.screen,
									cellInfo.x,
									cellInfo.y,
									cellInfo.width,
									cellInfo.height,
									escapeSql(cellInfo.imageKey)));
						}
					}
				}
			}
		} catch (Exception e) {
			// Any bad entry, such as a wrong type or a null screen map, discards the whole batch
			// rather than saving part of it.
			Log.w(TAG, "generate cushion insert sqls failed!", e);
			ret = null;
		}
		
		return ret;
	}
	
	private List buildHoleSql(Map holeMap) {
		if (holeMap == null || holeMap.size() == 0) {
			return null;
		}

		List ret = null;
		try {
			ret = new ArrayList();

			for (Iterator itc = holeMap.keySet().iterator(); itc.hasNext();) {
				int container = (Integer) itc.next();
				Map screenMap = (Map) holeMap.get(container);
				for (Iterator its = screenMap.keySet().iterator(); its.hasNext();) {
					int screen = (Integer) its.next();
					List hList = (List) screenMap.get(screen);
					if (hList != null) {
						for (Iterator itl = hList.iterator(); itl.hasNext();) {
							CellHole hole = (CellHole) itl.next();
							// The map key wins over the hole's own screen field, just as for
							// cushions.
							hole.screen = screen;
							// The column order must match SceneHole: scene_id, state, container,
							// screen, x, y, start_point, is_lock (stored as 1 or 0).
							ret.add(String.format("insert into SceneHole values('%s',%d,%d,%d,%d,%d,%d,%d)",
											escapeSql(this.sceneId),
											hole.getState(),
											hole.container,
											hole.screen,
											hole.cellX,
											hole.cellY,
											hole.rotation,
											hole.locked ? 1 : 0));
						}
					}
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "generate hole insert sqls failed!", e);
			ret = null;
		}

		return ret;
	}
	
	/**
	 * The existing holes are deleted and replaced. The returned value and field updates follow the
	 * same rules as saveCushionMap, except that an empty or null map returns false and leaves the
	 * field as it was.
	 */
	private boolean saveHoleMap(Map holeMap) {
		boolean ret = false;
		SceneDatabase sdb = new SceneDatabase(context);
		try {
			boolean rdel = sdb.delete("SceneHole", "scene_id=?", new String[] { this.sceneId }) >= 0;
			if (!rdel) {
				return ret;
			}
			List sqls = buildHoleSql(holeMap);
			if (sqls != null && sqls.size() > 0) {
				String[] sqlArray = new String[sqls.size()];
				sqls.toArray(sqlArray);
				ret = sdb.execBatch(sqlArray, true);
				if (ret) {
					this.holeMap = holeMap;
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "save hole map failed!", e);
			ret = false;
		} finally {
			sdb.close();
		}

		return ret;
	}

	/**
	 * reload / unselect all holes.
	 */
	public final void unselectAllHoles() {
		if (holeMap == null) {
			return;
		}

		// Every container and screen is visited, whatever its key, such as -100.
		for (Iterator ic = holeMap.values().iterator(); ic.hasNext();) {
			Map holes = (Map) ic.next();
			if (holes == null) {
				continue;
			}
			for (Iterator ik = holes.values().iterator(); ik.hasNext();) {
				List desktopHoles = (List) ik.next();
				if (desktopHoles == null) {
					continue;
				}
				for (Iterator t = desktopHoles.iterator(); t.hasNext();) {
					CellHole hole = (CellHole) t.next();
					hole.setOccupied(false);
				}
			}
		}
	}

	/** compute hole position in specified layout/scene model.
	 * @param x
	 * @param y
	 * @param fromLayout
	 * @param scene
	 * @return int[] fixed position [x, y]
	 */
	public static int[] computeHolePosition(int x,
			int y,
			String fromLayout,
			SceneModel scene) {
		// When fromLayout is "0", the grid cell (x, y) is mapped to pixels. Any other value treats
		// x and y as coordinates in the scene's resolution.
		int[] ret = {};
		if ("0".equalsIgnoreCase(fromLayout)) {
			// i. calculate through cell layout metrics of the specified scene.
			int clx = scene.cellLayoutX;
			int cly = scene.cellLayoutY;
			int clw = scene.cellLayoutWidth;
			int clh = scene.cellLayoutHeight;
			
			// defaultX and defaultY serve here as the hole's width and height.
			int holew = scene.defaultX;
			int holeh = scene.defaultY;
			
			// 1. calculate per content item width.
			int cellWidth = clw / CellMetrics.getColumnCount();
			// 2. calculate per content item height.
			int cellHeight = clh / CellMetrics.getRowCount();

			int left = x * cellWidth + clx;
			int top = y * cellHeight + cly;
			
			int left2 = left;
			int top2 = top;
			// A hole smaller than its cell is centred in it. For example, with cellWidth 120 and
			// holew 80, left moves right by 20.
			if (holew < cellWidth) {
				left2 += (cellWidth - holew) / 2;
			}
			
			if (holeh < cellHeight) {
				top2 += (cellHeight - holeh) / 2;
			}
			
			ret = new int[] { left2, top2 };
			
		} else {
			// ii. calculate through scene scale metrics.
			ret = ScenePositions.getScaledPosition(x, y, scene.resolutionWidth, scene.resolutionHeight);
		}
		return ret;
	}

	/** compute item position in specified layout/scene model.
	 * @param x
	 * @param y
	 * @param fromLayout
	 * @param resolutionWidth
	 * @param resolutionHeight
	 * @return
	 */
	public static int[] computeCellPosition(int x, int y, String fromLayout, int resolutionWidth, int resolutionHeight) {
		int[] ret = null;
		if ("0".equalsIgnoreCase(fromLayout)) {
			ret = CellMetrics.getCellPosition(x, y, null);
		} else {
			ret = ScenePositions.getScaledPosition(x, y, resolutionWidth, resolutionHeight);
		}
		return ret;
	}

	/**
	 * get all {non-occupied} holes of specified screen.
	 * 
	 * @param screen
	 * @return {empty list} if there are none, so we can not do with NPE case.
	 */
	public final List getHolesForScreen(int screen) {
		// This returns null when no holes or no desktop container exist, and an empty list when
		// only the screen is missing.
		if (this.holeMap == null) {
			return null;
		}
		// -100 is the desktop container.
		Map desktopHoles = (Map) this.holeMap.get(-100);
		if (desktopHoles == null) {
			return null;
		}
		List l = (List) desktopHoles.get(screen);
		if (l != null) {
			// sift those holes out that already occupied.
			List l1 = new ArrayList();
			for (Iterator iterator = l.iterator(); iterator.hasNext();) {
				CellHole h = (CellHole) iterator.next();
				// Only holes that are not yet occupied and have state 0 are offered.
				if (!h.getOccupied() && h.getState() == 0) {
					l1.add(h);
				}
			}
			l = l1;
		} else {
			l = Collections.emptyList();
		}
		return l;
	}

	public final Map getHoleMap() {
		return holeMap;
	}

	public final Map getDesktopHoles() {
		return this.holeMap == null ? null : (Map) this.holeMap.get(Integer.valueOf(-100));
	}

	public final Map getOrCreateCushionMap() {
		// When cushionMap is null, it is created, so the new map is always attached and kept.
		Map ccMap = this.cushionMap == null ? null : (Map) this.cushionMap.get(-100);
		if (ccMap == null) {
			ccMap = new HashMap();
			if (this.cushionMap == null) {
				this.cushionMap = new HashMap();
			}
			this.cushionMap.put(-100, ccMap);
		}
		return ccMap;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// ----------------------------------------------------------
	// >>>>>>>>>>>use each alone with ViewRule>>>>>>>>>>>>>>>>>>>
	// ----------------------------------------------------------
	// ///////////////////////////////////////////////////////////////////////////

	// -----------------------------------------------------------
	// position and visibility
	// -----------------------------------------------------------

	/** the place where view rules store. */
	private Map viewRuleMap;

	/** hooked each <code>View</code> as tag */
	public final void putViewRule(String key, ScenePlacement placement) {
		if (viewRuleMap == null) {
			viewRuleMap = new HashMap();
		}

		viewRuleMap.put(key, placement);
	}

	private ScenePlacement findViewRule(Object tag) {
		if (viewRuleMap == null) {
			return null;
		} else {
			String key = null;
			// Shortcuts are keyed by "pkg|class", or by the intent action when there is no
			// component. Other LauncherItemInfo uses packageName|className. Other tags have no
			// rule.
			if (tag instanceof ShortcutInfo) {
				Intent intent = ((ShortcutInfo) tag).intent;
				ComponentName componentName = intent.getComponent();
				if (componentName != null) {
					key = componentName.getPackageName() + "|" + componentName.getClassName();
				} else {
					key = intent.getAction();
				}
			} else if (tag instanceof LauncherItemInfo) {
				key = ((LauncherItemInfo) tag).packageName + "|" + ((LauncherItemInfo) tag).className;
			}

			ScenePlacement placement = key == null ? null : (ScenePlacement) viewRuleMap.get(key);
			return placement;
		}
	}

	/** if item is visible when used concrete scene. */
	public final boolean isVisibleFor(View tag) {
		ScenePlacement il = findViewRule(tag.getTag());
		// Items without a rule fall back to defaultSelectable.
		return il == null ? defaultSelectable : il.visible;
	}

	/** if drop item to target given with tag. */
	public final boolean isInteractive(View tag) {
		ScenePlacement il = findViewRule(tag.getTag());
		if (il == null) {
			// Type 1 marks an item as interactive, and items without a rule use defaultType.
			return defaultType == 1;
		} else {
			return il.draggable == 1;
		}
	}

	/** obtain any item position in the concrete scene. */
	public final int[] getPositionFor(Object tag) {
		ScenePlacement il = findViewRule(tag);
		if (il == null) {
			// The array is new on each call, so callers may change it.
			return new int[] { defaultX, defaultY };
		}
		return new int[] { il.posX, il.posY };
	}

	@Override
	public boolean equals(Object obj) {
		boolean ret = false;
		if (obj instanceof SceneModel) {
			try {
				// Equality depends on sceneId alone. A null sceneId on the other model makes the
				// result false.
				ret = ((SceneModel) obj).sceneId.equals(this.sceneId);
			} catch (Exception e) {
			}
		}
		return ret;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("sceneId:").append(this.sceneId).append("\n");
		sb.append("sceneName:").append(this.name).append("\n");
		sb.append("en_SceneName:").append(this.enName).append("\n");
		sb.append("path:").append(this.path).append("\n");
		sb.append("themeId:").append(this.themeId).append("\n");
		sb.append("cellLayoutWidth:").append(this.cellLayoutWidth).append("\n");
		sb.append("cellLayoutHeight:").append(this.cellLayoutHeight).append("\n");
		sb.append("cellLayoutX:").append(this.cellLayoutX).append("\n");
		sb.append("cellLayoutY:").append(this.cellLayoutY).append("\n");
		sb.append("bottomDockBarWidth:").append(this.bottomDockBarWidth).append("\n");
		sb.append("bottomDockBarHeight:").append(this.bottomDockBarHeight).append("\n");
		sb.append("bottomDockBarX:").append(this.bottomDockBarX).append("\n");
		sb.append("bottomDockBarY:").append(this.bottomDockBarY);
		return sb.toString();
	}

}
