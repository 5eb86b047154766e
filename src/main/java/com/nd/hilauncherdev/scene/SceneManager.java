/*
 * Keeps track of the scene applied to the home screen, which is a layout of holes and cushions
 * bound to a theme. It finds scenes in theme folders, in the Scene table, in installed packages
 * and in APK files, and it switches between them. The constructor restores the scene whose id is
 * saved in the config table. changeScene checks the scene with checkSceneState; switchScene then
 * parses scene.xml and stores holes and cushions, or loads the stored ones; last, the theme is
 * applied, the id is saved and the launcher is reloaded. appliedScene and the saved "scene_id"
 * value are the shared state, and isApplying and getCurrentSceneId compare or combine them.
 */
package com.nd.hilauncherdev.scene;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.android.internal.util.XmlUtils;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.kitset.util.LiveWallpaperUtils;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.model.DatabaseHelper;
import com.nd.hilauncherdev.recommend.RecommendItem;
import com.nd.hilauncherdev.scene.database.SceneDatabase;
import com.nd.hilauncherdev.scene.shop.SceneFileType;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.parser.ComponentParser;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * getInstance creates the single instance, which keeps the Context it was first given.
 * appliedScene is null for the default scene and whenever loading or switching failed.
 */
public final class SceneManager {
	/**
	 * Set by the first getInstance call and returned to every later caller.
	 */
	private static SceneManager instance;

	/**
	 * Folder of downloaded scene APKs. deleteScene and checkSceneState look for "<package>.apk" in
	 * it.
	 */
	public static final String scenesDir = AppContextHolder.SCENE_APK_DIR;

	/**
	 * Set by the constructor and by switchScene. Cleared by restoreDefaultScene, by
	 * onMediaUnmounted and by a failed switch.
	 */
	private SceneModel appliedScene;
	private Context context;

	private SceneManager() {
	}

	/**
	 * Restores the saved scene. A model is rebuilt from its Scene row and scene.xml, and gets the
	 * stored holes and cushions, only when checkSceneState reports SUCCESS and the id is not "-1".
	 * If the model cannot be built, the loaded maps are cleared and appliedScene stays null. An
	 * exception is only logged, so getInstance still returns an instance.
	 */
	private SceneManager(Context context) {
		this.context = context;
		// parseViewRule resolves "app" uris through ComponentParser, so it is set up before any
		// scene XML is read.
		ComponentParser.getInstance().init();

		try {
			if (appliedScene == null) {
				String sceneId = getSavedSceneId();
				SceneModel model = null;
				// A missing SD card or scene folder leaves appliedScene null. isDefaultScene then
				// reports true while isLoaded reports false, because the saved id is not "-1".
				if (checkSceneState(sceneId) == SceneStatus.SUCCESS) {
					if (!"-1".equals(sceneId)) {
						model = buildSceneBaseInfoFromDB(sceneId);
						Map holes = loadHoles(sceneId);
						Map cushions = loadCushions(sceneId);
						if (model != null) {
							model.setHoleMap(holes);
							model.setCushionMap(cushions);
						} else {
							if (holes != null) {
								holes.clear();
							}

							if (cushions != null) {
								cushions.clear();
							}
						}
					}

					appliedScene = model;
					if (appliedScene != null) {
						// The event carries the restored scene's name.
						StatisticsUtil.logEvent(this.context, 14011502, appliedScene.name);
					}
				}
			}
		} catch (Exception ex) {
			Log.w("SceneManager", "load applying scene failed!", ex);
		}
	}

	/**
	 * True for the id "-1" or null, and also when no model is held. A non-default scene whose
	 * files could not be loaded therefore counts as default here, while isDefaultSceneId still
	 * reports false.
	 */
	public final boolean isDefaultScene() {
		return this.isDefaultSceneId() || getInstance(this.context).appliedScene == null;
	}

	/**
	 * The comparison ignores case. The id comes from the held model if there is one, otherwise
	 * from the config table, where a missing value reads as "-1".
	 */
	public final boolean isDefaultSceneId() {
		String sceneId = this.getCurrentSceneId();
		return sceneId == null || "-1".equalsIgnoreCase(sceneId);
	}

	/**
	 * The context is used on the first call only; later calls ignore their argument and return the
	 * existing instance.
	 */
	public static SceneManager getInstance(Context context) {
		if (instance == null) {
			instance = new SceneManager(context);
		}

		return instance;
	}

	/**
	 * Prefers the held model's id. Without a model it falls back to the saved config id, so after
	 * onMediaUnmounted it still reports the saved scene.
	 */
	public final String getCurrentSceneId() {
		return this.appliedScene != null ? this.appliedScene.sceneId : this.getSavedSceneId();
	}

	public final SceneModel getAppliedScene() {
		return this.appliedScene;
	}

	/** A scene is being applied: changeScene has built it and not yet saved its id. */
	public final boolean isApplying() {
		return appliedScene != null && !appliedScene.sceneId.equals(getSavedSceneId());
	}

	// The same under the names the launcher, the editor and the shop use.
	public final String getAppliedSceneId() {
		return getCurrentSceneId();
	}

	public final String getSceneId() {
		return getCurrentSceneId();
	}

	public final SceneModel getCurrentScene() {
		return getAppliedScene();
	}

	/** No scene is applied (the normal home screen). */
	public final boolean isNoScene() {
		return isDefaultSceneId();
	}

	/** The scene the settings name was loaded (false while its files were unreachable). */
	public final boolean isLoaded() {
		return isDefaultSceneId() || appliedScene != null;
	}

	/** The storage with the scene's files went away: the scene is loaded again when it is back. */
	public final void onMediaUnmounted() {
		// The default scene holds no model. Clearing the model makes getCurrentSceneId fall back
		// to the saved id.
		if (!isDefaultSceneId())
			appliedScene = null;
	}

	public final void onSdCardUnmounted() {
		onMediaUnmounted();
	}

	/**
	 * Needs an applied scene, because buildScreenHoles reads that scene's cell layout origin.
	 */
	public final List loadDefaultHoles(int screen) {
		return getScreenHoles(screen);
	}

	/**
	 * loadThirdPartyHoles closes the stream when a scene is applied.
	 */
	public final List parseHoles(InputStream holes) {
		return loadThirdPartyHoles(holes);
	}

	/**
	 * Finds the theme id for the file, reads that theme's folder from the Theme table and builds a
	 * scene from the folder's scene.xml. If parsing fails, the theme's Theme and KeyConfig rows
	 * are deleted and errors there are ignored. An invalid model gives null. The result is also
	 * null when the file, the id, the row or scene.xml is missing.
	 */
	public final SceneModel getSceneFromTheme(String themePath) {
		SceneModel model = null;
		if (FileUtil.isFileExists(themePath)) {
			String id = ThemeManager.getInstance().getThemeIdByPath(themePath);
			if (!TextUtils.isEmpty(id)) {
				// The stored folder of the theme is used, not the path that was passed in.
				String path = this.getThemePath(id);
				if (path != null && new File(path, "scene.xml").exists()) {
					model = buildScene(path, id);
					if (model == null) {
						ThemeDatabase database = null;

						try {
							database = new ThemeDatabase(context);
							database.delete("Theme", "ID=?", new String[]{id});
							database.delete("KeyConfig", "ThemeID=?", new String[]{id});
						} catch (Exception ex) {
						} finally {
							if (database != null) {
								database.close();
							}
						}
					} else if (!model.isValid()) {
						model = null;
					} else {
						// stored, so that the scene can be listed and applied by its id
						model.save();
					}
				}
			}
		}

		return model;
	}

	/**
	 * The stored PATH is the theme's folder. The result is null when no row exists.
	 */
	private String getThemePath(String themeId) {
		String path = null;
		ThemeDatabase database = new ThemeDatabase(this.context);

		Cursor cursor = null;
		try {
			cursor = database.query("select * from Theme where ID=?", new String[]{themeId});
			if (cursor != null && cursor.getCount() > 0) {
				int pathIndex = cursor.getColumnIndex("PATH");
				// Only the first matching row is read.
				cursor.moveToFirst();
				path = cursor.getString(pathIndex);
			}
		} catch (Exception ex) {
			Log.w("SceneManager", "get theme path failed!", ex);
		} finally {
			if (cursor != null)
				cursor.close();

			database.close();
		}

		return path;
	}

	/**
	 * Reads the first Scene row with this id and returns the path at index 0 and the theme id at
	 * index 1. The result is null when there is no row or the query failed.
	 */
	private String[] getScenePathAndThemeId(String sceneId) {
		String[] idAndPath = null;
		SceneDatabase database = new SceneDatabase(this.context);

		Cursor cursor = null;
		try {
			cursor = database.query("select * from Scene where scene_id=?", new String[]{sceneId});
			if (cursor != null && cursor.getCount() > 0) {
				int pathIndex = cursor.getColumnIndex("path");
				int themeIdIndex = cursor.getColumnIndex("themeId");
				cursor.moveToFirst();

				String path = cursor.getString(pathIndex);
				String themeId = cursor.getString(themeIdIndex);
				idAndPath = new String[]{path, themeId};
			}
		} catch (Exception ex) {
			Log.w("SceneManager", "get theme path failed!", ex);
		} finally {
			if (cursor != null)
				cursor.close();

			database.close();
		}

		return idAndPath;
	}

	/**
	 * With isReallyReset false, an id equal to the held scene's returns SUCCESS without doing any
	 * work.
	 */
	public final SceneStatus applyScene(String sceneId) {
		return changeScene(sceneId, false);
	}

	public final SceneStatus applyDefaultScene() {
		// "-1" passes checkSceneState without checks. If the current id is already "-1", the call
		// just reports success.
		return changeScene("-1", false);
	}

	/**
	 * Scans the theme folder for subfolders that contain scene.xml. Each one is built with its
	 * folder name, underscores turned into spaces, as the theme id. A scene is kept when it is
	 * valid and its id is not yet in the Scene table or earlier in this scan. Every kept folder is
	 * also loaded as a theme. The models are not saved to the Scene table here. The result is null
	 * when the folder is missing or cannot be listed.
	 */
	public final List loadScenesFromThemeDir() {
		File scenesDir = new File(AppContextHolder.THEMES_DIR);
		if (scenesDir.isDirectory()) {
			File[] files = scenesDir.listFiles();
			if (files != null) {
				SceneDatabase database = new SceneDatabase(this.context);
				StringBuffer builder = new StringBuffer();
				Cursor cursor = null;
				try {
					// If the query fails, the list stays empty and every valid folder counts as
					// new.
					cursor = database.queryTable("Scene",
							new String[]{"scene_id"}, null);
					if (cursor != null && cursor.getCount() > 0) {
						int idIndex = cursor.getColumnIndex("scene_id");
						while (cursor.moveToNext()) {
							String id = cursor.getString(idIndex);
							builder.append(id).append(",");
						}
					}
				} catch (Exception ex) {

				} finally {
					if (cursor != null)
						cursor.close();

					database.close();
				}

				List scenes = new ArrayList();

				File[] sceneFiles = files;
				int length = files.length;
				for (int index = 0; index < length; ++index) {
					File sceneFile = sceneFiles[index];
					if ((new File(sceneFile.getAbsolutePath(), "scene.xml"))
							.exists()) {
						String name = sceneFile.getName().replaceAll("_", " ");
						SceneModel model = buildScene(sceneFile.getAbsolutePath(), name);
						// The id is matched together with its surrounding commas, so only a whole
						// known id is skipped.
						if (model != null && ("," + builder).indexOf("," + model.sceneId + ",") == -1
								&& model.isValid()) {
							// Added so that a later folder declaring the same sceneId in this scan
							// is skipped.
							builder.append(model.sceneId).append(",");
							scenes.add(model);

							ThemeManager.getInstance();
							ThemeManager.loadThemeFromDir(this.context, sceneFile);
						}
					}
				}

				return scenes;
			}
		}

		return null;
	}

	/**
	 * Makes one unlocked hole of state 0 per grid cell, row by row, for example 16 holes for a 4x4
	 * grid. Each position comes from computeHolePosition with dimension mode "0". The cell layout
	 * origin is subtracted, so coordinates are relative to the cell layout.
	 */
	private static List buildScreenHoles(int screen, SceneModel model) {
		int rows = CellMetrics.getRowCount();
		int columns = CellMetrics.getColumnCount();
		List cellHoles = new ArrayList();

		for (int row = 0; row < rows; ++row) {
			for (int column = 0; column < columns; ++column) {
				int[] pos = SceneModel.computeHolePosition(column, row, "0", model);
				CellHole hole = new CellHole();
				hole.container = -100;
				hole.screen = screen;
				hole.cellX = pos[0] - model.cellLayoutX;
				hole.cellY = pos[1] - model.cellLayoutY;
				hole.setState(0);
				hole.locked = false;
				cellHoles.add(hole);
			}
		}

		return cellHoles;
	}

	public final List getScreenHoles(int screen) {
		return buildScreenHoles(screen, appliedScene);
	}

	/**
	 * A failed query reports false, so switchScene then parses scene.xml again and writes the
	 * holes anew.
	 */
	private boolean hasSavedHoles(String sceneId) {
		SceneDatabase database = null;
		Cursor cursor = null;
		try {
			database = new SceneDatabase(this.context);
			cursor = database.query(
					"select * from SceneHole where scene_id=?",
					new String[]{sceneId});
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}
		} catch (Exception ex) {
		} finally {
			if (cursor != null)
				cursor.close();

			if (database != null)
				database.close();
		}

		return false;
	}

	/**
	 * Lists the Scene rows whose path still exists. Rows whose path is gone are passed to
	 * deleteScene, which removes their database rows only when its folder deletion reports
	 * success. Installed APK scenes and APK files in the scene folder are added after them. An
	 * exception is logged and the scenes collected so far are returned.
	 */
	public final List getLocalScenes() {
		List scenes = new ArrayList();

		SceneDatabase database = null;
		Cursor cursor = null;
		try {
			database = new SceneDatabase(this.context);
			cursor = database.query("select * from Scene");
			if (cursor != null && cursor.getCount() > 0) {
				List invalidSceneIds = new ArrayList();

				while (cursor.moveToNext()) {
					SceneModel model = buildSceneFromCursor(cursor);
					if (FileUtil.isFileExists(model.path)) {
						scenes.add(model);
					} else {
						invalidSceneIds.add(model.sceneId);
					}
				}

				if (invalidSceneIds.size() > 0) {
					Iterator iterator = invalidSceneIds.iterator();

					while (iterator.hasNext()) {
						String sceneId = (String) iterator.next();
						this.deleteScene(sceneId);
					}
				}
			}

			List apkScenes = loadInstalledApkScenes();
			if (apkScenes != null) {
				scenes.addAll(apkScenes);
			}

			// The list so far is passed in, and contains() relies on SceneModel equality. An APK
			// file whose model equals one already listed is not added again.
			List localApkScenes = loadApkScenesFromDir(scenes);
			if (localApkScenes != null) {
				scenes.addAll(localApkScenes);
			}
		} catch (Exception e) {
			Log.w("SceneManager", "load local scene list failed!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (database != null) {
				database.close();
			}
		}

		return scenes;
	}

	/**
	 * An APK counts only when it contains the description entry and the package manager can read
	 * it. Any error skips that file silently. The ZipFile is closed after each file.
	 */
	private List loadApkScenesFromDir(List currentList) {
		File file = new File(AppContextHolder.SCENE_APK_DIR);
		if (file.exists()) {
			String[] apks = file.list();
			if (apks != null && apks.length > 0) {
				List list = new ArrayList();

				PackageManager packageManager = this.context.getPackageManager();
				for (String apkName : apks) {
					if (apkName.endsWith(".apk")) {
						String apkPath = AppContextHolder.SCENE_APK_DIR + apkName;
						ZipFile zipFile = null;
						try {
							zipFile = new ZipFile(apkPath);
							ZipEntry entry = zipFile
									.getEntry("assets/91scene/description.json");
							if (entry == null) {
								continue;
							}

							PackageInfo packageInfo = packageManager
									.getPackageArchiveInfo(apkPath,
											PackageManager.GET_ACTIVITIES);
							if (packageInfo == null) {
								continue;
							}

							String desJson = null;
							InputStream is = zipFile.getInputStream(entry);
							BufferedReader br = new BufferedReader(
									new InputStreamReader(is));
							StringBuffer stringbuffer = new StringBuffer();
							String s;
							while ((s = br.readLine()) != null) {
								stringbuffer.append(s);
							}

							desJson = stringbuffer.toString();
							is.close();
							JSONObject jsonObject = new JSONObject(desJson);
							String packageName = packageInfo.packageName;
							// The same "apk_" prefix is stripped again by deleteScene,
							// checkSceneState and changeScene. For example, the package
							// com.example.scene gives "apk_com.example.scene".
							String sceneId = "apk_" + packageName;
							// getString throws if a key is missing; the catch below then skips
							// this file.
							String sceneName = jsonObject
									.getString("sceneName");
							String sceneName_en = jsonObject
									.getString("sceneName_en");

							SceneModel model = new SceneModel(this.context);
							model.sceneId = sceneId;
							model.name = sceneName;
							model.enName = sceneName_en;
							model.identification = packageName;
							// loaded is left unset here, while loadInstalledApkScenes marks its
							// models loaded.
							model.type = SceneFileType.APK;

							if ((currentList == null)
									|| (!currentList.contains(model))) {
								list.add(model);
							}
						} catch (Exception e) {
						} finally {
							FileUtil.close(zipFile);
						}
					}
				}
				return list;
			}
		}

		return null;
	}

	/**
	 * The query flag is MATCH_DEFAULT_ONLY. Every resolved activity becomes a scene, so a package
	 * exposing two such activities appears twice.
	 */
	private List loadInstalledApkScenes() {
		// changeScene starts the same action, restricted to the package, to apply an installed APK
		// scene.
		Intent sceneIntent = new Intent(
				"com.nd.android.pandahome.scene.action");
		PackageManager packageManager = this.context.getPackageManager();
		List resolves = packageManager.queryIntentActivities(sceneIntent,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (resolves != null) {
			List list = new ArrayList();

			for (ResolveInfo resolveInfo : (List < ResolveInfo >) resolves) {
				String packageName = resolveInfo.activityInfo.packageName;
				String sceneId = "apk_" + packageName;
				String sceneName = resolveInfo.loadLabel(packageManager)
						.toString();

				SceneModel model = new SceneModel(this.context);
				model.sceneId = sceneId;
				model.name = sceneName;
				model.identification = packageName;
				model.type = SceneFileType.APK;
				model.loaded = true;

				list.add(model);
			}

			return list;
		}

		return null;
	}

	/**
	 * For "apk_" ids, it removes the install task, deletes the downloaded APK, tells the
	 * application and starts an uninstall if the package is installed. It returns false when it
	 * started an uninstall and true otherwise. For other ids, it deletes the scene folder and, on
	 * success, the scene's rows and theme rows. An exception returns false.
	 */
	public final boolean deleteScene(String sceneId) {
		if (sceneId != null && sceneId.startsWith("apk_")) {
			String pkgName = sceneId.substring("apk_".length());
			AppInstallUtil.removeInstallTask(this.context, pkgName);
			File file = new File(scenesDir, pkgName + ".apk");
			// The result is ignored, so a missing APK file does not stop the rest.
			file.delete();

			try {
				((LauncherApplication) this.context.getApplicationContext()).onFileDeleted(file.getAbsolutePath(), null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			boolean hasSuccess = true;

			if (PackageUtil.isInstalled(this.context, pkgName)) {
				PackageUtil.uninstall(this.context, pkgName);
				hasSuccess = false;
			}

			return hasSuccess;
		} else {
			try {
				String[] ipAndPath = getScenePathAndThemeId(sceneId);
				String themePath = ipAndPath[0];
				// If the folder still exists after deleteDirectory reports success, it is deleted
				// itself, and that result decides the outcome.
				boolean result = FileUtil.deleteDirectory(themePath);
				if (result) {
					File file = new File(themePath);
					if (!file.exists()) {
						result = true;
					} else {
						result = file.delete();
					}
				}

				if (result) {
					deleteSceneData(sceneId, true);
				}

				return result;
			} catch (Exception ex) {
				Log.w("SceneManager", "delete scene failed!", ex);
				return false;
			}
		}
	}

	/**
	 * Rebuilds the model from the scene folder's files and drops the stored rows, keeping the
	 * theme rows. It then saves the fresh model and applies it with isReallyReset true, so
	 * changeScene switches even though the id is current. With no holes stored any more,
	 * switchScene parses scene.xml again. A status other than SUCCESS from checkSceneState is
	 * returned as it is. A null or invalid rebuilt model gives FAILED, and with an invalid model
	 * the stored rows are already gone.
	 */
	public final SceneStatus resetScene(SceneModel model) {
		SceneStatus state = SceneStatus.FAILED;

		try {
			state = checkSceneState(model.sceneId);
			if (state != SceneStatus.SUCCESS) {
				return state;
			}

			if (model != null) {
				// The second argument of buildScene is the theme id.
				SceneModel modelNew = buildScene(model.path, model.themeId);
				if (modelNew != null) {
					deleteSceneData(model.sceneId, false);
					if (modelNew.isValid()) {
						modelNew.save();
						state = changeScene(modelNew.sceneId, true);
						return state;
					}
				}
			}
		} catch (Exception ex) {
			Log.w("SceneManager", "reset scene failed!", ex);
		}

		return SceneStatus.FAILED;
	}

	/**
	 * The title follows the language setting. The uriType "http" gets a download listener and
	 * "forward_http" gets an open listener; any other type shows no dialog.
	 */
	public static void showDownloadDialog(final Context context, RecommendItem recommend) {
		String title = recommend.title;
		if (!AppContextHolder.isZh()) {
			title = recommend.titleEn;
		}

		if (recommend.uriType.equals("http")) {
			ViewFactory.createDialog(context, context.getString(R.string.scene_recommend_dialog_title), context.getString(R.string.scene_recommend_dialog_msg, title), new RecommendDownloadListener(context, title, recommend)).show();
		}

		if (recommend.uriType.equals("forward_http")) {
			ViewFactory.createDialog(context, context.getString(R.string.scene_recommend_dialog_title), context.getString(R.string.scene_recommend_dialog_msg, title), new RecommendOpenListener(context, recommend)).show();
		}

	}

	/**
	 * Asks whether to switch back to the default scene; confirming applies it (from the scene
	 * settings and the home screen's scene switch).
	 */
	public static void showConfirmDialog(final Context context) {
		ViewFactory.createDialog(context, context.getString(R.string.settings_back_to_default_scene), context.getString(R.string.scene_do_you_want_to_switch_to_default_scene),
				new DefaultSceneConfirmListener(context)).show();
	}

	/**
	 * Uses the same confirm listener as showConfirmDialog, with exit texts, so confirming applies
	 * the default scene.
	 */
	public static void showThirdSceneDialog(final Context context) {
		ViewFactory.createDialog(context, context.getString(R.string.scene_exit_scene), context.getString(R.string.scene_exit_scene_msg), new DefaultSceneConfirmListener(context)).show();
	}

	/**
	 * Parses a holes file like the one saveThirdPartyHoles writes. The result is an empty list
	 * when the stream or the applied scene is null, or when nothing was parsed. A parse error
	 * keeps the holes read so far. The empty list cannot be changed, so callers must not add to
	 * it.
	 */
	public final List loadThirdPartyHoles(InputStream targetHole) {
		List cellHoles = null;
		if (targetHole != null && appliedScene != null) {
			InputStream is = targetHole;

			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser parser = factory.newPullParser();

				parser.setInput(targetHole, "utf-8");
				XmlUtils.beginDocument(parser, "scene");

				int type = parser.getEventType();
				String dimensionMode = "1";
				// The temporary model copies the applied scene's cell layout and default icon
				// size, so parseHole places holes in that layout. Only the resolution is taken
				// from the file, with 480 by 800 when it is missing.
				SceneModel model = new SceneModel(context);
				model.resolutionWidth = appliedScene.resolutionWidth;
				model.resolutionHeight = appliedScene.resolutionHeight;
				model.cellLayoutWidth = appliedScene.cellLayoutWidth;
				model.cellLayoutHeight = appliedScene.cellLayoutHeight;
				model.cellLayoutX = appliedScene.cellLayoutX;
				model.cellLayoutY = appliedScene.cellLayoutY;
				model.defaultX = appliedScene.defaultX;
				model.defaultY = appliedScene.defaultY;

				while (type != XmlPullParser.END_DOCUMENT) {
					if (type == XmlPullParser.START_TAG) {
						String name = parser.getName();
						if ("scene".equals(name)) {
							dimensionMode = TextUtils.isEmpty(parser.getAttributeValue(null, "dimensionMode")) ? dimensionMode : parser.getAttributeValue(null, "dimensionMode");
							String resolution_width = parser.getAttributeValue(null, "resolution_width");
							String resolution_height = parser.getAttributeValue(null, "resolution_height");
							if (resolution_width == null) {
								resolution_width = "480";
							}

							if (resolution_height == null) {
								resolution_height = "800";
							}

							model.resolutionWidth = Integer.parseInt(resolution_width);
							model.resolutionHeight = Integer.parseInt(resolution_height);
						} else {
							CellHole cellHole = parseHole(parser, dimensionMode, model);
							if (cellHole != null) {
								if (cellHoles == null) {
									cellHoles = new ArrayList();
								}

								// shift down by half of the dimension when the applied scene asks for it
								if (appliedScene.extras.isBottomText()) {
									int offsetY = (int) context.getResources().getDimension(R.dimen.launcher_linelight_and_dockbar_height);
									offsetY = offsetY / 2;
									cellHole.cellY += offsetY;
								}

								// For example, a defaultX of 80 moves each hole 40 to the left.
								cellHole.cellX -= (appliedScene.defaultX / 2);
								cellHoles.add(cellHole);
							}
						}
					}

					type = parser.next();
				}
			} catch (Exception e) {
				Log.w("SceneManager", "load holes failed!", e);
			} finally {
				if (is != null)
					try {
						is.close();
					} catch (Exception ignored) {
					}
			}

			if (cellHoles == null) {
				cellHoles = Collections.emptyList();
			}
		} else {
			cellHoles = Collections.emptyList();
		}

		return cellHoles;
	}

	/**
	 * Saves the bitmap as a PNG named "<name>.a" in the holes folder. It then writes "<name>.xml"
	 * with the current screen size and one hole per CellHole, all with the same fixed type, lock,
	 * start point and screen values. The result holds the image path and then the XML path. It is
	 * null when the inputs are empty, the image cannot be saved or writing fails.
	 */
	public static String[] saveThirdPartyHoles(Bitmap wallpaperBitmap, List cellHoles) {
		String[] aUri = null;
		if (wallpaperBitmap != null && cellHoles != null && cellHoles.size() != 0) {
			String name = "hole_" + System.currentTimeMillis();
			String aFileName = name + ".a";
			if (FileUtil.saveBitmap(CellHole.getHolesDir(), aFileName, wallpaperBitmap, Bitmap.CompressFormat.PNG)) {
				String xmlFileName = name + ".xml";
				OutputStream fos = null;

				try {
					File targetFile = new File(CellHole.getHolesDir(), xmlFileName);
					fos = new FileOutputStream(targetFile);
					XmlSerializer serializer = Xml.newSerializer();
					serializer.setOutput(fos, "UTF-8");
					serializer.startDocument("UTF-8", true);
					// Binds the "launcher" prefix to the namespace that every attribute below is
					// written in.
					serializer.setPrefix("launcher", "http://schemas.android.com/apk/res/com.nd.android.pandahome2");
					serializer.startTag(null, "scene");
					int[] screenDimension = ScreenUtil.getScreenSize();
					serializer.attribute("http://schemas.android.com/apk/res/com.nd.android.pandahome2", "resolution_width", screenDimension[0] + "");
					serializer.attribute("http://schemas.android.com/apk/res/com.nd.android.pandahome2", "resolution_height", screenDimension[1] + "");
					Iterator iterator = cellHoles.iterator();

					while (iterator.hasNext()) {
						CellHole cellHole = (CellHole) iterator.next();
						serializer.startTag(null, "hole");
						serializer.attribute("http://schemas.android.com/apk/res/com.nd.android.pandahome2", "holeType", "0");
						serializer.attribute("http://schemas.android.com/apk/res/com.nd.android.pandahome2", "is_hole_locked", "0");
						serializer.attribute("http://schemas.android.com/apk/res/com.nd.android.pandahome2", "start_point", "0");
						serializer.attribute("http://schemas.android.com/apk/res/com.nd.android.pandahome2", "screen", "-1");
						// Coordinates are written as stored; loadThirdPartyHoles reads them back
						// through parseHole.
						serializer.attribute("http://schemas.android.com/apk/res/com.nd.android.pandahome2", "x", cellHole.cellX + "");
						serializer.attribute("http://schemas.android.com/apk/res/com.nd.android.pandahome2", "y", cellHole.cellY + "");
						serializer.endTag(null, "hole");
					}

					serializer.endTag(null, "scene");
					serializer.endDocument();
					fos.flush();
					aUri = new String[2];
					aUri[0] = (new File(CellHole.getHolesDir(), aFileName)).getAbsolutePath();
					aUri[1] = targetFile.getAbsolutePath();
				} catch (Exception ex) {
					Log.w("SceneManager", "save third party hole failed!", ex);
				} finally {
					if (fos != null)
						try {
							fos.close();
						} catch (Exception ignored) {
						}

				}
			}
		}

		return aUri;
	}

	/**
	 * Statuses not listed, FAILED among them, show the general apply-failed message.
	 */
	public static void showErrorToast(Context context, SceneStatus errorCode) {
		String errorMsg = context.getString(R.string.scene_apply_failed);
		switch (errorCode) {
			case ERROR_NO_SDCARD:
				errorMsg = context.getString(R.string.edit_network_unavailable);
				break;
			case ERROR_SCENE_NOT_EXITS:
				errorMsg = context.getString(R.string.scene_msg_scene_not_exits);
				break;
			case ERROR_SCENE_INVALID:
				errorMsg = context.getString(R.string.scene_msg_scene_file_invalid);
				break;
		}

		MessageHelper.showShortToast(context, errorMsg);
	}

	/**
	 * Groups the favorites_scene rows of this scene in container -100 into rectangles per screen
	 * number. Right and bottom are exclusive: cellX 1 with spanX 2 gives left 1 and right 3. On an
	 * error, the areas collected so far are returned.
	 */
	private Map loadFavoriteAreas(String sceneId) {
		SceneDatabase database = new SceneDatabase(context);
		Map areas = new HashMap();
		Cursor cursor = null;
		try {
			cursor = database.query(
					"select * from favorites_scene where scene_id=? and container=?",
					new String[]{sceneId, "-100"});
			if (cursor != null && cursor.getCount() > 0) {
				int cellXIndex = cursor.getColumnIndex("cellX");
				int cellYIndex = cursor.getColumnIndex("cellY");
				int spanXIndex = cursor.getColumnIndex("spanX");
				int spanYIndex = cursor.getColumnIndex("spanY");
				int screenIndex = cursor.getColumnIndex("screen");

				while (cursor.moveToNext()) {
					int cellX = cursor.getInt(cellXIndex);
					int cellY = cursor.getInt(cellYIndex);
					int spanX = cursor.getInt(spanXIndex);
					int spanY = cursor.getInt(spanYIndex);
					int screen = cursor.getInt(screenIndex);
					Rect area = new Rect(cellX, cellY, cellX + spanX, cellY + spanY);
					List screenAreas = (List) areas.get(screen);
					if (screenAreas == null) {
						screenAreas = new ArrayList();
						areas.put(screen, screenAreas);
					}

					screenAreas.add(area);
				}
			}
		} catch (Exception ignored) {
		} finally {
			if (cursor != null)
				cursor.close();

			database.close();
		}

		return areas;
	}

	/**
	 * A file that cannot be opened as a zip counts as no scene APK.
	 */
	public static boolean isSceneApk(File targetFile) {
		String desPath = "assets/91scene/description.json";

		try {
			ZipFile zipFile = new ZipFile(targetFile);
			ZipEntry entry = zipFile.getEntry(desPath);
			zipFile.close();
			if (entry != null) {
				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * "-1" succeeds without checks. An "apk_" id succeeds when its package is installed or its APK
	 * is in the scene folder, and no SD card check is made for it. Other ids need the SD card and
	 * a Scene row whose path exists. That path must hold both scene.xml and scene_cushion.xml,
	 * otherwise the result is ERROR_SCENE_INVALID; a missing row or path gives
	 * ERROR_SCENE_NOT_EXITS.
	 */
	private SceneStatus checkSceneState(String sceneId) {
		SceneStatus error;
		if ("-1".equals(sceneId)) {
			error = SceneStatus.SUCCESS;
		} else if (sceneId.startsWith("apk_")) {
			String pkgName = sceneId.substring("apk_".length());
			String sdcardApkPath = scenesDir + "/" + pkgName + ".apk";

			boolean isApkExists = PackageUtil.isInstalled(this.context, pkgName);
			if (isApkExists) {
				error = SceneStatus.SUCCESS;
			} else if (FileUtil.isFileExists(sdcardApkPath)) {
				error = SceneStatus.SUCCESS;
			} else {
				error = SceneStatus.ERROR_SCENE_NOT_EXITS;
			}
		} else if (!DeviceUtils.isSdCardAvailable()) {
			error = SceneStatus.ERROR_NO_SDCARD;
		} else {
			String[] ipAndPath = getScenePathAndThemeId(sceneId);
			if (ipAndPath != null && FileUtil.isFileExists(ipAndPath[0])) {
				String path = ipAndPath[0];

				File sceneXmlFile = new File(path, "scene.xml");
				File cushionFile = new File(path, "scene_cushion.xml");
				if (sceneXmlFile.exists() && cushionFile.exists()) {
					error = SceneStatus.SUCCESS;
				} else {
					error = SceneStatus.ERROR_SCENE_INVALID;
				}
			} else {
				error = SceneStatus.ERROR_SCENE_NOT_EXITS;
			}
		}

		return error;
	}

	/**
	 * Takes one of three branches: "-1" restores the default scene, an "apk_" id starts that
	 * scene's activity, and any other id goes through switchScene and applies its theme. The
	 * status from checkSceneState is returned unchanged when it is not SUCCESS.
	 */
	private SceneStatus changeScene(String sceneId, boolean isReallyReset) {
		SceneStatus error = checkSceneState(sceneId);
		if (error == SceneStatus.SUCCESS) {
			boolean success;
			if ("-1".equals(sceneId)) {
				// Already on the default scene, so the theme is not applied again.
				if (getCurrentSceneId().equals("-1")) {
					success = true;
				} else {
					success = restoreDefaultScene();
				}
			} else if (!sceneId.startsWith("apk_")) {
				SceneModel applyingScene;
				// The id comparison ignores case. A reset skips this shortcut so that the scene is
				// parsed again.
				if (appliedScene != null && appliedScene.sceneId.equalsIgnoreCase(sceneId) && !isReallyReset) {
					success = true;
				} else {
					// Read before switchScene and saveSceneId. "-1" means the launcher is leaving
					// the default scene, and only then are the current theme and wallpaper backed
					// up for restoreDefaultScene.
					String oldSceneId = getSavedSceneId();
					ThemeManager2.init(this.context);
					String defaultThemeId = ThemeManager2.getCurrentThemeId();
					boolean succeed = switchScene(sceneId);
					if (succeed) {
						if ("-1".equals(oldSceneId)) {
							// remember the theme and wallpaper in use before the first scene is applied
							LauncherSettings.getInstance().setThemeIdBeforeScene(defaultThemeId);
							Drawable wallpaper = WallpaperManager.getInstance(this.context).peekDrawable();
							if (wallpaper != null) {
								// This cast assumes the current wallpaper is a BitmapDrawable; any
								// other drawable throws here and is not caught in this method. A
								// copy is saved and recycled, because the drawable shares the
								// wallpaper manager's cached bitmap.
								Bitmap bitmap = ((BitmapDrawable) wallpaper).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
								FileUtil.saveBitmap(AppContextHolder.getBaseDir(), "wallpaper_scene_backup", bitmap, Bitmap.CompressFormat.PNG);
								if (bitmap != null) {
									bitmap.recycle();
								}
							}
						}

						// switchScene has just set appliedScene.
						applyingScene = appliedScene;
						// Without a theme, the switch counts as failed and clearDirtyData removes
						// the rows switchScene wrote.
						if (applyingScene.themeId != null) {
							Launcher home_Interface = AppContextHolder.getLauncher();
							if (home_Interface != null && home_Interface instanceof Launcher) {
								Launcher launch = home_Interface;
								Workspace workspace = (Workspace) launch.getWorkspace();
								if (workspace != null) {
									// Posted to the launcher's UI thread before the theme is
									// applied.
									launch.runOnUiThread(new RemoveViewsRunnable(this, workspace));
								}
							}

							ThemeManager.getInstance().applyTheme(this.context, applyingScene.themeId, true, false);
							// A wallpaper failure is logged and the apply goes on.
							try {
								String downloadLivePath = ThemeManager.getInstance().getCurrentTheme().getWallpaper().getPath();
								DownloadUtil.downloadLiveWallpaper(this.context, downloadLivePath);
							} catch (Exception e) {
								Log.w("SceneManager", "scene apply wallpaper failed!", e);
							}

							// The id is saved only after the theme is applied; until then
							// isApplying reports true.
							saveSceneId(sceneId);
							LauncherHelper.reloadLauncher(this.context, false);
						} else {
							succeed = false;
							clearDirtyData(applyingScene.sceneId);
						}
					} else {
						// A failed switch leaves no model held.
						appliedScene = null;
					}

					success = succeed;
				}
			} else {
				// The saved id and appliedScene stay as they were. An installed package is started
				// through the scene action; otherwise SceneApkEntraActivity gets the package name.
				// SUCCESS means only that an activity was started.
				try {
					String pkgName = sceneId.substring("apk_".length());
					if (PackageUtil.isInstalled(this.context, pkgName)) {
						Intent scneceIntent = new Intent("com.nd.android.pandahome.scene.action");
						scneceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						scneceIntent.setPackage(pkgName);
						this.context.startActivity(scneceIntent);
					} else {
						Intent intent = new Intent(this.context, SceneApkEntraActivity.class);
						intent.putExtra("packageName", pkgName);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						this.context.startActivity(intent);
					}

					return SceneStatus.SUCCESS;
				} catch (Exception ex) {
					Log.w("SceneManager", "apply apk-scene failed!", ex);
					return SceneStatus.FAILED;
				}
			}

			if (success) {
				error = SceneStatus.SUCCESS;
			} else {
				error = SceneStatus.FAILED;
			}
		}
		return error;
	}

	/**
	 * Saves "-1" first and applies the theme that was stored before the first scene. If
	 * changeScene left a backup wallpaper, it is restored and then deleted. The model is dropped
	 * and the launcher reloaded. Wallpaper errors are ignored, so the result is true.
	 */
	private boolean restoreDefaultScene() {
		saveSceneId("-1");
		String defaultThemeId = LauncherSettings.getInstance().getThemeIdBeforeScene();
		ThemeManager.getInstance().applyTheme(this.context, defaultThemeId, true, true);

		InputStream is = null;
		try {
			File firstScreenFile = new File(AppContextHolder.getBaseDir(), "wallpaper_scene_backup");
			if (firstScreenFile.exists()) {
				is = new FileInputStream(firstScreenFile);
				LiveWallpaperUtils.setWallpaper(this.context, null, is, WallpaperManager.FLAG_SYSTEM);
				firstScreenFile.delete();
			}
		} catch (Exception ex) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignored) {
				}
			}
		}

		appliedScene = null;
		LauncherHelper.reloadLauncher(this.context, false);
		return true;
	}

	/**
	 * Builds the base model from the Scene row and scene.xml. With no holes stored, it parses
	 * scene.xml again for holes and items, fills the empty screens, then stores the model, holes
	 * and cushions. With holes stored, it loads holes and cushions from the database. On success
	 * the model becomes appliedScene.
	 */
	private boolean switchScene(String sceneId) {
		SceneDatabase database = new SceneDatabase(this.context);
		// Decides whether scene.xml is parsed and stored, or the saved layout is reused.
		boolean hasHoles = this.hasSavedHoles(sceneId);

		boolean result = false;
		SceneModel scene;
		InputStream xmlIs = null;
		try {
			String[] pathAndThemeId = getScenePathAndThemeId(sceneId);
			String path = pathAndThemeId[0];

			File sceneXmlFile = new File(path, "scene.xml");
			if (!sceneXmlFile.exists()) {
				return false;
			}

			scene = buildSceneBaseInfoFromDB(sceneId);
			xmlIs = new FileInputStream(sceneXmlFile);

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(xmlIs, "utf-8");
			XmlUtils.beginDocument(parser, "scene");

			int type = parser.getEventType();
			String dimensionMode = "1";

			while (type != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("scene".equalsIgnoreCase(name)) {
						String dm = parser.getAttributeValue(null,
								"dimensionMode");
						dimensionMode = !TextUtils.isEmpty(dm) ? dm
								: dimensionMode;
					} else if (!"sceneId".equalsIgnoreCase(name)
							&& !"sceneName".equalsIgnoreCase(name)
							&& !"sceneName_en".equalsIgnoreCase(name)
							&& !"permissions".equalsIgnoreCase(name)
							&& !"permission".equalsIgnoreCase(name)
							&& !"screen_count".equalsIgnoreCase(name)
							&& !"defaut_screen".equalsIgnoreCase(name)
							&& !"celllayout_config".equalsIgnoreCase(name)
							&& !"bottom_dockbar_config".equalsIgnoreCase(name)
							&& !"default_app_dimension".equalsIgnoreCase(name)
							&& !"is_icon_filled".equalsIgnoreCase(name)
							&& !"scale_type".equalsIgnoreCase(name)) {
						if ("hole".equalsIgnoreCase(name)) {
							if (!hasHoles) {
								CellHole hole = parseHole(parser, dimensionMode,
										scene);
								scene.addHole(hole);
							}
						} else if (!hasHoles) {
							// Each item tag is stored as an item and also gives a hole. parseHole
							// marks holes from item tags as occupied.
							database.loadItem(scene, parser, dimensionMode);
							CellHole hole = parseHole(parser, dimensionMode, scene);
							scene.addHole(hole);
						}
					}
				}

				type = parser.next();
			}

			// fillEmptyScreens needs the parsed hole map and reads this scene's favorites_scene
			// rows to mark occupied cells. After that the main data is copied and the model, holes
			// and cushions are saved.
			if (!hasHoles) {
				Map holes = scene.getHoleMap();
				this.fillEmptyScreens(holes, scene);
				database.copyMainVersionData(scene);
				scene.save();

				scene.saveHoles();
				File sceneCushionFile = new File(scene.path, "scene_cushion.xml");
				if (sceneCushionFile.exists()) {
					// parseCushions closes this stream.
					InputStream cushionIs = new FileInputStream(sceneCushionFile);
					Map cushions = parseCushions(cushionIs, scene);
					scene.saveCushionMap(cushions);
				}
			} else {
				Map holes = this.loadHoles(sceneId);
				Map cushions = this.loadCushions(sceneId);
				scene.setHoleMap(holes);
				scene.setCushionMap(cushions);
			}

			// Holes are unselected before the model is published as appliedScene.
			scene.unselectAllHoles();
			appliedScene = scene;
			result = true;
		} catch (Exception ex) {
			Log.w("SceneManager", "change scene failed!", ex);
			// Rows are cleared only when this call would have written them, so a layout saved
			// earlier is kept.
			if (!hasHoles) {
				clearDirtyData(sceneId);
			}
		} finally {
			database.close();
			if (xmlIs != null)
				try {
					xmlIs.close();
				} catch (Exception ignored) {
				}
		}

		return result;
	}

	/**
	 * Parses scene.xml into a new model that carries the given path and theme id. The model is
	 * created at the first start tag, which beginDocument makes the scene tag. Its resolution, 480
	 * by 800 when missing, is therefore set before any size is scaled. Any parse error, for
	 * example a non-numeric screen_count, returns null. A missing file also returns null.
	 */
	private SceneModel buildScene(String scenePath, String themeId) {
		SceneModel sceneModel = null;
		InputStream xmlInputStream = null;
		try {
			File sceneXmlFile = new File(scenePath, "scene.xml");
			if (!sceneXmlFile.exists()) {
				return sceneModel;
			}

			xmlInputStream = new FileInputStream(sceneXmlFile);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(xmlInputStream, "utf-8");
			XmlUtils.beginDocument(parser, "scene");

			int type = parser.getEventType();
			String sceneId = null;
			String sceneName = null;
			String sceneName_en = null;
			String dimensionMode = "1";

			while (type != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG) {
					if (sceneModel == null) {
						sceneModel = new SceneModel(context);
						sceneModel.path = scenePath;
						sceneModel.themeId = themeId;
					}

					String name = parser.getName();
					if ("scene".equals(name)) {
						String dm = parser.getAttributeValue(null,
								"dimensionMode");
						if (!TextUtils.isEmpty(dm)) {
							dimensionMode = dm;
						}

						String resolutionWidth = parser.getAttributeValue(null,
								"resolution_width");
						String resolutionHeight = parser.getAttributeValue(null,
								"resolution_height");
						if (resolutionWidth == null) {
							resolutionWidth = "480";
						}

						if (resolutionHeight == null) {
							resolutionHeight = "800";
						}

						sceneModel.resolutionWidth = Integer.parseInt(resolutionWidth);
						sceneModel.resolutionHeight = Integer.parseInt(resolutionHeight);
					} else if ("sceneId".equalsIgnoreCase(name)) {
						// nextText reads up to the end tag, so the parser is already past this
						// element's text.
						sceneId = parser.nextText().trim();
						sceneModel.sceneId = sceneId;
					} else if ("sceneName".equalsIgnoreCase(name)) {
						sceneName = parser.nextText().trim();
						sceneModel.name = sceneName;
					} else if ("sceneName_en".equalsIgnoreCase(name)) {
						sceneName_en = parser.nextText().trim();
						sceneModel.enName = sceneName_en;
					} else if ("screen_count".equalsIgnoreCase(name)) {
						sceneModel.screenCount = Integer.parseInt(parser
								.nextText().trim());
					} else if ("defaut_screen".equalsIgnoreCase(name)) {
						sceneModel.defaultScreen = Integer.parseInt(parser
								.nextText().trim());
					} else if ("permission".equalsIgnoreCase(name)) {
						String key = parser.getAttributeValue(null, "key");
						String value = parser.getAttributeValue(null, "value");
						sceneModel.putExtra(key, value.trim());
					} else if ("celllayout_config".equalsIgnoreCase(name)) {
						parseCellLayoutConfig(sceneModel, parser);
					} else if ("bottom_dockbar_config".equalsIgnoreCase(name)) {
						parseDockbarConfig(sceneModel, parser);
					} else if ("default_app_dimension".equals(name)) {
						int defaultAppWidth = Integer.parseInt(parser
								.getAttributeValue(null, "width"));
						int defaultAppHeight = Integer.parseInt(parser
								.getAttributeValue(null, "height"));
						// Scaled from the resolution the file states.
						int[] dxs = ScenePositions.getScaledPosition(defaultAppWidth,
								defaultAppHeight, sceneModel.resolutionWidth, sceneModel.resolutionHeight);
						sceneModel.defaultX = dxs[0];
						sceneModel.defaultY = dxs[1];
					} else if ("is_icon_filled".equals(name)) {
						sceneModel.iconFilled = "1".equals(parser.nextText());
					} else if ("scale_type".equals(name)) {
						String scaleType = parser.nextText();
						if (scaleType != null) {
							sceneModel.scaleType = Integer.parseInt(scaleType.trim());
						}
					} else {
						// Download tags are kept as recommendations and also get a view rule.
						if ("download_app".equals(name) || "download_widget".equals(name)) {
							parseRecommend(sceneModel, parser);
						}

						parseViewRule(sceneModel, parser, dimensionMode);
					}
				}

				type = parser.next();
			}
		} catch (Exception e) {
			sceneModel = null;
			Log.w("SceneManager", "build scene failed!", e);
		} finally {
			if (xmlInputStream != null)
				try {
					xmlInputStream.close();
				} catch (Exception ignored) {
				}
		}

		return sceneModel;
	}

	/**
	 * Takes id, names, counts, resolution, path and theme from the first Scene row. It then reads
	 * layout, permissions, defaults and view rules from scene.xml. A missing file or any error
	 * logs, shows a toast asking to wait for the SD card, and returns null.
	 */
	private SceneModel buildSceneBaseInfoFromDB(String sceneId) {
		SceneDatabase database = new SceneDatabase(this.context);
		Cursor cursor = null;
		FileInputStream xmlIs = null;
		try {
			cursor = database.query("select * from Scene where scene_id=?", new String[]{sceneId});
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					SceneModel scene = this.buildSceneFromCursor(cursor);
					File sceneXmlFile = new File(scene.path, "scene.xml");
					if (!sceneXmlFile.exists()) {
						throw new FileNotFoundException();
					}

					// The stream is closed in the finally block.
					xmlIs = new FileInputStream(sceneXmlFile);
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					factory.setNamespaceAware(true);
					XmlPullParser parser = factory.newPullParser();
					parser.setInput(xmlIs, "utf-8");
					XmlUtils.beginDocument(parser, "scene");

					int type = parser.getEventType();
					String dimensionMode = "1";

					while (type != XmlPullParser.END_DOCUMENT) {
						if (type == XmlPullParser.START_TAG) {
							String name = parser.getName();
							// Here the scene tag sets only the dimension mode; the resolution
							// comes from the row.
							if ("scene".equals(name)) {
								String dm = parser.getAttributeValue(null, "dimensionMode");
								if (!TextUtils.isEmpty(dm)) {
									dimensionMode = dm;
								}
							} else if ("permission".equalsIgnoreCase(name)) {
								String key = parser.getAttributeValue(null, "key");
								String value = parser.getAttributeValue(null, "value");
								scene.putExtra(key, value.trim());
							} else if ("celllayout_config".equalsIgnoreCase(name)) {
								parseCellLayoutConfig(scene, parser);
							} else if ("bottom_dockbar_config".equalsIgnoreCase(name)) {
								parseDockbarConfig(scene, parser);
							} else if ("default_app_dimension".equals(name)) {
								int width = Integer.parseInt(parser.getAttributeValue(null, "width"));
								int height = Integer.parseInt(parser.getAttributeValue(null, "height"));
								int[] wh = ScenePositions.getScaledPosition(width, height, scene.resolutionWidth, scene.resolutionHeight);
								scene.defaultX = wh[0];
								scene.defaultY = wh[1];
							} else if ("is_icon_filled".equals(name)) {
								scene.iconFilled = "1".equals(parser.nextText());
							} else if ("scale_type".equals(name)) {
								String scaleType = parser.nextText();
								if (scaleType != null) {
									scene.scaleType = Integer.parseInt(scaleType.trim());
								}
							} else {
								if ("download_app".equals(name) || "download_widget".equals(name)) {
									parseRecommend(scene, parser);
								}

								parseViewRule(scene, parser, dimensionMode);
							}
						}

						type = parser.next();
					}

					return scene;
				}
			}
		} catch (Exception e) {
			Log.w("SceneManager", "buildSceneBaseInfoFromDB failed!", e);
			Toast.makeText(this.context, R.string.scene_waiting_for_sd_load, Toast.LENGTH_LONG).show();
		} finally {
			if (cursor != null)
				cursor.close();

			database.close();
			FileUtil.close(xmlIs);
		}

		return null;
	}

	/**
	 * Nests holes by container, then by screen. For example, rows (container -100, screen 0) and
	 * (-100, 1) give one outer key with two lists. start_point is stored as rotation. The result
	 * is null when there are no rows or the query fails.
	 */
	private Map loadHoles(String sceneId) {
		SceneDatabase database = new SceneDatabase(this.context);
		Cursor cursor = null;

		try {
			cursor = database.query(
				"select * from SceneHole where scene_id=?",
				new String[]{sceneId});

			if (cursor != null && cursor.getCount() > 0) {
				Map allHoles = null;
				int holeTypeIndex = cursor.getColumnIndex("holeType");
				int containerIndex = cursor.getColumnIndex("container");
				int screenIndex = cursor.getColumnIndex("screen");
				int xIndex = cursor.getColumnIndex("x");
				int yIndex = cursor.getColumnIndex("y");
				int isLockIndex = cursor.getColumnIndex("is_lock");
				int startPointIndex = cursor.getColumnIndex("start_point");

				while (cursor.moveToNext()) {
					int holeTypeValue = cursor.getInt(holeTypeIndex);
					int containerValue = cursor.getInt(containerIndex);
					int screenValue = cursor.getInt(screenIndex);
					int xValue = cursor.getInt(xIndex);
					int yValue = cursor.getInt(yIndex);
					int isLockValue = cursor.getInt(isLockIndex);
					int startPointValue = cursor.getInt(startPointIndex);
					CellHole hole = new CellHole();
					hole.setState(holeTypeValue);
					hole.container = containerValue;
					hole.screen = screenValue;
					hole.cellX = xValue;
					hole.cellY = yValue;
					hole.locked = isLockValue != 0;
					hole.rotation = startPointValue;
					if (allHoles == null) {
						allHoles = new HashMap();
					}

					Map screenHoles = (Map) allHoles.get(hole.container);
					if (screenHoles == null) {
						screenHoles = new HashMap();
						allHoles.put(hole.container, screenHoles);
					}

					List holes = (List) screenHoles.get(hole.screen);
					if (holes == null) {
						holes = new ArrayList();
						screenHoles.put(hole.screen, holes);
					}

					holes.add(hole);
				}

				return allHoles;
			}
		} catch (Exception ex) {
			Log.w("SceneManager", "load holes failed!", ex);
		} finally {
			database.close();

			if (cursor != null)
				cursor.close();
		}

		return null;
	}

	/**
	 * Builds the same container-then-screen nesting as loadHoles. Spans become width and height,
	 * and the icon column becomes imageKey. The result is null when there are no rows or the query
	 * fails.
	 */
	private Map loadCushions(String sceneId) {
		SceneDatabase database = new SceneDatabase(this.context);
		Cursor cursor = null;
		try {
			cursor = database.query("select * from scene_cushion where scene_id=?", new String[]{sceneId});
			if (cursor != null && cursor.getCount() > 0) {
				Map allCushions = null;
				int containerIndex = cursor.getColumnIndex("container");
				int screenIndex = cursor.getColumnIndex("screen");
				int xIndex = cursor.getColumnIndex("x");
				int yIndex = cursor.getColumnIndex("y");
				int spanXIndex = cursor.getColumnIndex("spanX");
				int spanYIndex = cursor.getColumnIndex("spanY");
				int iconIndex = cursor.getColumnIndex("icon");

				while (cursor.moveToNext()) {
					int containerValue = cursor.getInt(containerIndex);
					int screenValue = cursor.getInt(screenIndex);
					int xValue = cursor.getInt(xIndex);
					int yValue = cursor.getInt(yIndex);
					int spanX = cursor.getInt(spanXIndex);
					int spanY = cursor.getInt(spanYIndex);
					String icon = cursor.getString(iconIndex);

					CellInfo cell = new CellInfo();
					cell.container = containerValue;
					cell.screen = screenValue;
					cell.width = spanX;
					cell.height = spanY;
					cell.x = xValue;
					cell.y = yValue;
					cell.imageKey = icon;
					if (allCushions == null) {
						allCushions = new HashMap();
					}

					Map screenCushions = (Map) allCushions.get(cell.container);
					if (screenCushions == null) {
						screenCushions = new HashMap();
						allCushions.put(cell.container, screenCushions);
					}

					List cells = (List) screenCushions.get(cell.screen);
					if (cells == null) {
						cells = new ArrayList();
						screenCushions.put(cell.screen, cells);
					}

					cells.add(cell);
				}

				return allCushions;
			}
		} catch (Exception ex) {
			Log.w("SceneManager", "load cushions failed!", ex);
		} finally {
			database.close();

			if (cursor != null)
				cursor.close();
		}

		return null;
	}

	/**
	 * Reads the "cushions" root and its dimension mode. A cushion's position comes from
	 * computeHolePosition, minus the cell layout origin; its size comes from computeCellPosition
	 * of its spans. Other tags are ignored, and no cushion tags gives null. Errors are rethrown
	 * after logging, so switchScene's catch clears the rows. The stream is closed in every case.
	 */
	private static Map parseCushions(InputStream cushionIs, SceneModel scene) throws Exception {
		Map allCushion = null;
		String dimensionMode = "1";
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(cushionIs, "utf-8");
			XmlUtils.beginDocument(parser, "cushions");

			int type = parser.getEventType();

			while (type != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("cushions".equals(name)) {
						dimensionMode = TextUtils.isEmpty(parser.getAttributeValue(null, "dimensionMode")) ? dimensionMode : parser.getAttributeValue(null, "dimensionMode");
					} else {
						CellInfo cellInfo = null;
						if ("cushion".equalsIgnoreCase(parser.getName())) {
							String screen = parser.getAttributeValue(null, "screen");
							String x = parser.getAttributeValue(null, "x");
							String y = parser.getAttributeValue(null, "y");
							String spanX = parser.getAttributeValue(null, "spanX");
							String spanY = parser.getAttributeValue(null, "spanY");
							String icon = parser.getAttributeValue(null, "icon");

							int nx = Integer.parseInt(x);
							int ny = Integer.parseInt(y);

							int[] pos = SceneModel.computeHolePosition(nx, ny, dimensionMode, scene);
							int[] dxs = SceneModel.computeCellPosition(Integer.parseInt(spanX),
								Integer.parseInt(spanY), dimensionMode, scene.resolutionWidth, scene.resolutionHeight);
							cellInfo = new CellInfo();
							cellInfo.container = -100;
							cellInfo.screen = Integer.parseInt(screen);
							cellInfo.width = dxs[0];
							cellInfo.height = dxs[1];
							cellInfo.x = pos[0] - scene.cellLayoutX;
							cellInfo.y = pos[1] - scene.cellLayoutY;
							cellInfo.imageKey = icon;
						}

						if (cellInfo != null) {
							if (allCushion == null) {
								allCushion = new HashMap();
							}

							Map screenCushion = (Map) allCushion.get(cellInfo.container);
							if (screenCushion == null) {
								screenCushion = new HashMap();
								allCushion.put(cellInfo.container, screenCushion);
							}

							List cushionPositions = (List) screenCushion.get(cellInfo.screen);
							if (cushionPositions == null) {
								cushionPositions = new ArrayList();
								screenCushion.put(cellInfo.screen, cushionPositions);
							}

							cushionPositions.add(cellInfo);
						}
					}
				}

				type = parser.next();
			}
		} catch (Exception ex) {
			Log.w("SceneManager", "load cushion map failed!", ex);
			throw ex;
		} finally {
			if (cushionIs != null) {
				try {
					cushionIs.close();
				} catch (Exception ignored) {
				}
			}
		}

		return allCushion;
	}

	/**
	 * Fills every workspace screen without holes with a full grid of holes,
	 * marking the cells that overlap the scene's favorites.
	 */
	private void fillEmptyScreens(Map holeMap, SceneModel scene) {
		// Only the -100 container is filled. A screen that already has an entry, even an empty
		// list, is kept as it is.
		Map holes = (Map) holeMap.get(-100);
		if (holes != null) {
			Map themeCushionAreas = loadFavoriteAreas(scene.sceneId);

			for (int screen = 0; screen < scene.screenCount; ++screen) {
				List cellHoles = (List) holes.get(screen);
				if (cellHoles != null) {
					continue;
				}

				cellHoles = buildScreenHoles(screen, scene);
				List cushionAreas = (List) themeCushionAreas.get(screen);
				Iterator iterator = cellHoles.iterator();
				int index = 0;

				while (iterator.hasNext()) {
					CellHole hole = (CellHole) iterator.next();
					// buildScreenHoles yields holes in row-major order, so the index gives the cell.
					int column = index % CellMetrics.getColumnCount();
					int row = index / CellMetrics.getColumnCount();
					++index;
					// For example, with 4 columns, index 6 is column 2, row 1, giving
					// Rect(2,1,3,2).
					Rect holeRect = new Rect(column, row, column + 1, row + 1);
					hole.setOccupied(intersectsAny(cushionAreas, holeRect));
				}

				holes.put(screen, cellHoles);
			}
		}
	}

	/**
	 * Rect.intersects needs a real overlap, so touching edges do not count: area (1,0,3,1) does
	 * not meet cell (3,0,4,1). A null list gives false.
	 */
	private static boolean intersectsAny(List rects, Rect targetRect) {
		if (targetRect == null || rects == null) {
			return false;
		}


		int left = targetRect.left;
		int top = targetRect.top;
		int right = targetRect.right;
		int bottom = targetRect.bottom;

		for (Object rect : rects) {
			Rect rect1 = (Rect) rect;
			if (rect1.intersects(left, top, right, bottom)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * All four attributes are required. A missing one or a non-number throws to the caller, and
	 * buildScene then returns null. Size and origin are both scaled from the scene's resolution.
	 */
	private static void parseCellLayoutConfig(SceneModel scene, XmlPullParser parser) {
		String widthStr = parser.getAttributeValue(null, "width");
		String heightStr = parser.getAttributeValue(null, "height");
		String xStr = parser.getAttributeValue(null, "x");
		String yStr = parser.getAttributeValue(null, "y");
		int width = Integer.parseInt(widthStr.trim());
		int height = Integer.parseInt(heightStr.trim());
		int x = Integer.parseInt(xStr.trim());
		int y = Integer.parseInt(yStr.trim());

		int[] dxs = ScenePositions.getScaledPosition(width, height, scene.resolutionWidth, scene.resolutionHeight);
		int[] pos = ScenePositions.getScaledPosition(x, y, scene.resolutionWidth, scene.resolutionHeight);

		scene.cellLayoutWidth = dxs[0];
		scene.cellLayoutHeight = dxs[1];
		scene.cellLayoutX = pos[0];
		scene.cellLayoutY = pos[1];
	}

	/**
	 * Has the same rules as parseCellLayoutConfig and fills the dock bar fields.
	 */
	private static void parseDockbarConfig(SceneModel scene, XmlPullParser parser) {
		String widthStr = parser.getAttributeValue(null, "width");
		String heightStr = parser.getAttributeValue(null, "height");
		String xStr = parser.getAttributeValue(null, "x");
		String yStr = parser.getAttributeValue(null, "y");
		int width = Integer.parseInt(widthStr.trim());
		int height = Integer.parseInt(heightStr.trim());
		int x = Integer.parseInt(xStr.trim());
		int y = Integer.parseInt(yStr.trim());

		int[] dxs = ScenePositions.getScaledPosition(width, height, scene.resolutionWidth, scene.resolutionHeight);
		int[] pos = ScenePositions.getScaledPosition(x, y, scene.resolutionWidth, scene.resolutionHeight);
		scene.bottomDockBarWidth = dxs[0];
		scene.bottomDockBarHeight = dxs[1];
		scene.bottomDockBarX = pos[0];
		scene.bottomDockBarY = pos[1];
	}

	/**
	 * Only the listed tags give a hole. "hole" tags read holeType and stay unoccupied. Item tags
	 * get state 0 and are occupied. A hole is locked only for "1", start_point defaults to 0 and
	 * screen to -1, and x and y are required. For example, <hole holeType="2"> gives state 2,
	 * unoccupied.
	 */
	private static CellHole parseHole(XmlPullParser parser, String dimensionMode, SceneModel scene) {
		CellHole cellHole = null;
		String nodeName = parser.getName();
		if (!"favorite".equalsIgnoreCase(nodeName) && !"shortcut".equalsIgnoreCase(nodeName) && !"app".equalsIgnoreCase(nodeName) && !"anything".equalsIgnoreCase(nodeName) && !"download_app".equalsIgnoreCase(nodeName) && !"hole".equalsIgnoreCase(nodeName) && !"drawer_icon".equalsIgnoreCase(nodeName) && !"shortcut91".equalsIgnoreCase(nodeName)) {
			cellHole = null;
		} else {
			String isLockedStr = parser.getAttributeValue(null, "is_hole_locked");
			int startPoint = 0;
			String startPointStr = parser.getAttributeValue(null, "start_point");
			int holeType = 0;
			boolean isItemNode = true;
			if ("hole".equalsIgnoreCase(nodeName)) {
				String holeTypeStr = parser.getAttributeValue(null, "holeType");
				if (!TextUtils.isEmpty(holeTypeStr)) {
					holeType = Integer.parseInt(holeTypeStr);
				}

				isItemNode = false;
			}

			boolean isLocked = (isLockedStr == null ? "0" : isLockedStr).equals("1");
			if (startPointStr != null) {
				startPoint = Integer.parseInt(startPointStr);
			}

			String screenStr = parser.getAttributeValue(null, "screen");
			String xStr = parser.getAttributeValue(null, "x");
			String yStr = parser.getAttributeValue(null, "y");
			int x2 = Integer.parseInt(xStr);
			int y2 = Integer.parseInt(yStr);
			int screen = -1;
			if (!TextUtils.isEmpty(screenStr)) {
				screen = Integer.parseInt(screenStr);
			}

			int[] pos = SceneModel.computeHolePosition(x2, y2, dimensionMode, scene);

			cellHole = new CellHole();
			cellHole.setState(holeType);
			cellHole.container = -100;
			cellHole.screen = screen;
			cellHole.cellX = pos[0] - scene.cellLayoutX;
			cellHole.cellY = pos[1] - scene.cellLayoutY;
			cellHole.locked = isLocked;
			cellHole.rotation = startPoint;
			cellHole.setOccupied(isItemNode);
		}

		return cellHole;
	}

	/**
	 * Maps the cursor's current row; no XML is read.
	 */
	private SceneModel buildSceneFromCursor(Cursor cursor) {
		int sceneIdIndex = cursor.getColumnIndex("scene_id");
		int nameIndex = cursor.getColumnIndex("name");
		int enNameIndex = cursor.getColumnIndex("en_name");
		int screenCountIndex = cursor.getColumnIndex("screen_count");
		int defaultScreenIndex = cursor.getColumnIndex("default_screen");
		int resolutionWidthIndex = cursor.getColumnIndex("resolution_width");
		int resolutionHeightIndex = cursor.getColumnIndex("resolution_height");
		int pathIndex = cursor.getColumnIndex("path");
		int themeIdIndex = cursor.getColumnIndex("themeId");
		String sceneId = cursor.getString(sceneIdIndex);
		String name = cursor.getString(nameIndex);
		String en_name = cursor.getString(enNameIndex);
		int screenCount = cursor.getInt(screenCountIndex);
		int defaultScreen = cursor.getInt(defaultScreenIndex);
		int resolutionWidth = cursor.getInt(resolutionWidthIndex);
		int resolutionHeight = cursor.getInt(resolutionHeightIndex);
		String path = cursor.getString(pathIndex);
		String themeId = cursor.getString(themeIdIndex);
		SceneModel scene = new SceneModel(this.context);
		scene.sceneId = sceneId;
		scene.name = name;
		scene.enName = en_name;
		scene.screenCount = screenCount;
		scene.defaultScreen = defaultScreen;
		scene.resolutionWidth = resolutionWidth;
		scene.resolutionHeight = resolutionHeight;
		scene.path = path;
		scene.themeId = themeId;
		return scene;
	}

	/**
	 * The key is "package|class", or just the package when there is no className. For example,
	 * "com.example.app|com.example.app.Main".
	 */
	private static void parseRecommend(SceneModel sceneModel, XmlPullParser parser) {
		String nodeName = parser.getName();
		if ("download_app".equals(nodeName) || "download_widget".equals(nodeName)) {
			RecommendItem item = new RecommendItem();
			item.packageName = parser.getAttributeValue(null, "packageName");
			item.className = parser.getAttributeValue(null, "className");
			item.title = parser.getAttributeValue(null, "title");
			item.titleEn = parser.getAttributeValue(null, "title_en");
			item.uri = parser.getAttributeValue(null, "uri");
			item.uriType = parser.getAttributeValue(null, "uri_type");
			item.icon = parser.getAttributeValue(null, "icon");
			sceneModel.putRecommend(item.packageName + (item.className == null ? "" : "|" + item.className), item);
		}
	}

	/**
	 * Works out a key for each item tag and stores a placement. Its size comes from the spans, and
	 * is 0 when they are missing. Fill and scale fall back to the scene's defaults. Other tags, or
	 * any exception, store no rule.
	 */
	private void parseViewRule(SceneModel scene, XmlPullParser parser, String dimensionMode) {
		try {
			String ltag = null;
			int width = 0;
			int height = 0;
			String spanX = parser.getAttributeValue(null, "spanX");
			String spanY = parser.getAttributeValue(null, "spanY");

			if (spanX != null && spanY != null) {
				int sx = Integer.parseInt(spanX);
				int sy = Integer.parseInt(spanY);
				int[] dxs = SceneModel.computeCellPosition(sx, sy, dimensionMode, scene.resolutionWidth,
						scene.resolutionHeight);
				width = dxs[0];
				height = dxs[1];
			}

			String isIconFilledStr = parser.getAttributeValue(null, "is_icon_filled");
			boolean isIconFilled = isIconFilledStr == null ? scene.iconFilled : "1".equals(isIconFilledStr);
			String scaleTypeStr = parser.getAttributeValue(null, "scale_type");
			int scaleType = scaleTypeStr == null ? scene.scaleType : Integer.parseInt(scaleTypeStr.trim());
			PackageManager pm = this.context.getPackageManager();
			Intent intent = new Intent("android.intent.action.MAIN", null);
			intent.addCategory("android.intent.category.LAUNCHER");
			String name = parser.getName();
			if ("favorite".equals(name)) {
				String packageName = parser.getAttributeValue(null, "packageName");
				String className = parser.getAttributeValue(null, "className");
				ComponentName resolve = new ComponentName(packageName, className);
				try {
					pm.getActivityInfo(resolve, 0);
				} catch (PackageManager.NameNotFoundException ex) {
					// the package may have been renamed; try its canonical name
					String[] canonical = pm.currentToCanonicalPackageNames(new String[]{packageName});
					resolve = new ComponentName(canonical[0], className);
					try {
						pm.getActivityInfo(resolve, 0);
						packageName = canonical[0];
					} catch (PackageManager.NameNotFoundException ignored) {
					}
				}

				ltag = packageName + "|" + className;
			} else if ("shortcut".equals(name)) {
				String e = parser.getAttributeValue(null, "uri");
				Intent in = Intent.parseUri(e, 0);
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ComponentName componentName = in.getComponent();
				if (componentName != null) {
					String packageName = componentName.getPackageName();
					String className = componentName.getClassName();
					ltag = packageName + "|" + className;
				} else if (in.getAction() != null) {
					ltag = in.getAction();
				}
			} else if ("app".equals(name)) {
				String uri = parser.getAttributeValue(null, "uri");
				uri = ComponentParser.getInstance().resolve(uri);
				Intent in = Intent.parseUri(uri, 0);
				ltag = in.getComponent().getPackageName() + "|"
						+ in.getComponent().getClassName();
			} else if ("anything".equals(name)) {
				// Only the two folder uris give a key; any other uri stores nothing.
				String uri = parser.getAttributeValue(null, "uri");
				if ("folder_recent_installed".equals(uri)) {
					ltag = "5|" + LauncherItemInfo.RECENT_INSTALLED;
				} else if ("folder_recent_running".equals(uri)) {
					ltag = "5|" + LauncherItemInfo.RECENT_RUNNING;
				}
			} else if ("download_app".equals(name)) {
				String packageName = parser.getAttributeValue(null,
						"packageName");
				String className = parser.getAttributeValue(null, "className");
				ltag = packageName + "|" + className;
			} else if ("drawer_icon".equals(name)) {
				String ltagUri = parser.getAttributeValue(null, "uri");
				ltag = Intent.parseUri(ltagUri, 0).getAction();
			} else if ("shortcut91".equals(name)) {
				ltag = parser.getAttributeValue(null, "uri");
			}

			if (ltag != null) {
				ScenePlacement rule = new ScenePlacement();
				rule.iconFilled = isIconFilled;
				rule.width = width;
				rule.height = height;
				rule.scaleType = scaleType;
				scene.putViewRule(ltag, rule);
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * A missing "scene_id" value reads as "-1", the default scene.
	 */
	private String getSavedSceneId() {
		DatabaseHelper databaseHelper = new DatabaseHelper(this.context);
		String sceneId = databaseHelper.getConfigData("scene_id");
		if (sceneId == null) {
			sceneId = "-1";
		}

		return sceneId;
	}

	/**
	 * Updates the value if it exists, otherwise adds it.
	 */
	private void saveSceneId(String sceneId) {
		DatabaseHelper helper = new DatabaseHelper(this.context);
		if (helper.containsConfig("scene_id")) {
			helper.updateConfigData("scene_id", sceneId);
		} else {
			helper.addConfigData("scene_id", sceneId);
		}
	}

	/**
	 * Deletes the Scene row, then the favorites, hole and cushion rows. Any count of 0 or more
	 * passes the check, so the other rows are removed even when there was no Scene row. The flag
	 * controls only the Theme and KeyConfig rows; no files are removed here. Exceptions are
	 * rethrown after both databases are closed.
	 */
	private void deleteSceneData(String sceneId, boolean deleteThemeFiles) {
		SceneDatabase sceneDatabase = new SceneDatabase(this.context);
		ThemeDatabase themeDatabase = new ThemeDatabase(this.context);

		try {
			String[] ipAndPath = getScenePathAndThemeId(sceneId);
			String themePath = ipAndPath[0];
			if (sceneDatabase.delete("Scene", "scene_id=?",
					new String[]{sceneId}) >= 0) {
				sceneDatabase.delete("favorites_scene",
						"scene_id=?", new String[]{sceneId});
				sceneDatabase.delete("SceneHole", "scene_id=?",
						new String[]{sceneId});
				sceneDatabase
						.delete("scene_cushion", "scene_id=?",
								new String[]{sceneId});
				if (!TextUtils.isEmpty(themePath) && deleteThemeFiles) {
					File themePathFile = new File(themePath);
					String id = themePathFile.getName();
					// Derives the theme id the way loadScenesFromThemeDir does, for example the
					// folder "Sea_Side" gives "Sea Side".
					id = id.replaceAll("_", " ");
					themeDatabase.delete("Theme", "ID=?", new String[]{id});
					themeDatabase.delete("KeyConfig", "ThemeID=?", new String[]{id});
				}
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			sceneDatabase.close();
			themeDatabase.close();
		}
	}

	/**
	 * Removes the rows a failed switch may have written but keeps the Scene row, so the scene
	 * stays listed. Errors are logged.
	 */
	private void clearDirtyData(String sceneId) {
		Log.d("SceneManager", "changeSceneFailed....");
		SceneDatabase database = new SceneDatabase(this.context);

		try {
			database.delete("favorites_scene",
					"scene_id=?", new String[]{sceneId});
			database.delete("SceneHole", "scene_id=?",
					new String[]{sceneId});
			database.delete("scene_cushion", "scene_id=?",
					new String[]{sceneId});
		} catch (Exception ex) {
			Log.w("SceneManager", "clear dirty data failed!", ex);
		} finally {
			database.close();
		}
	}
}
