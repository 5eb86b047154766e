/*
 * Builds and maintains a SQLite database of launcher scenes: their hole and cushion tables, plus a
 * scene-specific favorites table whose rows mirror the main launcher's favorites. Items reach
 * favorites_scene by two paths. loadItem reads one element of a scene XML description, converts
 * its x/y/span attributes into scene cells, and dispatches on the tag to an add* helper that fills
 * the shared ContentValues and inserts it. copyMainVersionData instead reads the container -100
 * and -101 rows of launcher.db and groups them per screen. It then renumbers screens around the
 * scene's default screen, fits items into the scene's holes (merging overflow into a folder), and
 * saves the groups through saveScreens and saveItem.
 */
package com.nd.hilauncherdev.scene.database;

import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.launcher.R;
import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.db.AbstractDatabase;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ChannelUtil;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.LauncherProviderHelper;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarCellLayoutConfig;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.scene.CellHole;
import com.nd.hilauncherdev.scene.SceneModel;
import com.nd.hilauncherdev.settings.assit.DataResetUtils;
import com.nd.hilauncherdev.shop.MyThemeCenterMain;
import com.nd.hilauncherdev.theme.parser.ComponentParser;
import com.nd.hilauncherdev.widget.variety.VarietyDao;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

/**
 * 场景数据库，包括场景、热区、坐垫的数据及其桌面上的数据
 */
public final class SceneDatabase extends AbstractDatabase {

    /**
     * Used by addAppWidget to allocate widget ids; created once per instance with the host id
     * passed in the constructor.
     */
    private AppWidgetHost appWidgetHost = null;

    /**
     * Opens "scene.db" at schema version 3, so onUpgrade handles files older than 2 and older than
     * 3. The context is kept because nearly every helper needs resources, the package manager or
     * database paths.
     */
    public SceneDatabase(Context context) {
        super(context, "scene.db", 3);
        this.context = context;
        appWidgetHost = new AppWidgetHost(context, 0x400);
    }

    private Context context;
    private final String tag = "SceneDatabase";

    /**
     * Creates every table at the current schema, so a new install never passes through onUpgrade.
     * favorites_scene already has the cellX/cellY/spanX/spanY columns here that the version-2
     * upgrade adds to older files.
     */
    @Override
    public final void onCreate(final SQLiteDatabase db) {
        db.execSQL(favoritesSceneTableSql);

        // 场景表,sceneId是场景的唯一标示
        db.execSQL("CREATE TABLE IF NOT EXISTS 'Scene'"
                + " ('scene_id' varchar(128) PRIMARY KEY, 'name' varchar(32),'en_name' varchar(32)" // name:中文名，en_name:英文名
                + ",'screen_count' INTEGER,'default_screen' INTEGER" // 屏幕数、默认屏
                + ",'resolution_width' INTEGER,'resolution_height' INTEGER" // 分辨率信息
                + ",'path' TEXT" // 场景资源路径
                + ",'themeId' varchar(32) )");
        // 热区表
        db.execSQL("CREATE TABLE IF NOT EXISTS 'SceneHole' ('scene_id' varchar(128), 'holeType' INTEGER,'container' INTEGER,'screen' INTEGER"
                + ",'x' INTEGER,'y' INTEGER" // 热区的位置
                + ",'start_point' INTEGER default 0" // 在单元格中的开始位置
                + ",'is_lock' INTEGER default 0)");

        // 坐垫表
        db.execSQL("CREATE TABLE IF NOT EXISTS 'scene_cushion' ('scene_id' varchar(128)" + // 场景名
                ", 'container' INTEGER,'screen' INTEGER," + // 坐垫的容器与屏幕
                "'x' INTEGER,'y' INTEGER" + // 坐垫的位置
                ",'spanX' INTEGER,'spanY' INTEGER" + // 坐垫占据的格子数
                ",'icon' TEXT)");

        // 多模版的表
        db.execSQL(VarietyDao.CREATE_WIDGET_TABLE);
        db.execSQL(VarietyDao.CREATE_HOLE_TABLE);
    }

    /**
     * Each block runs when the stored version is older than its target, so a version-1 file gets
     * both blocks in order. A failure in either block wipes the app's data and quits the launcher
     * quietly rather than continuing with a partly migrated database.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Declared outside the loop so the finally block can close a cursor left open by an
        // exception in the version-3 block.
        Cursor cursor = null;
        if (oldVersion < 2) {
            try {
                // 给场景的favorites表添加cellX、cellY、spanX、spanY字段
                db.execSQL("alter table favorites_scene add column cellX INTEGER");
                db.execSQL("alter table favorites_scene add column cellY INTEGER");
                db.execSQL("alter table favorites_scene add column spanX INTEGER");
                db.execSQL("alter table favorites_scene add column spanY INTEGER");
                // The pixel height of 40dp is subtracted from y for container -100 rows, holes and
                // cushions, while container -101 rows get cellY 0. For example, if 40dp converts
                // to 80 px, a -100 row stored at y=200 gets cellY 120.
                final int defaultHotseatHeight = ScreenUtil.dip2px(context, 40.0F);
                db.execSQL("update favorites_scene set cellX = x, cellY = y - " + defaultHotseatHeight
                        + ", spanX = width, spanY = height where container = -100");
                db.execSQL("update favorites_scene set cellX = x, cellY = 0, spanX = width"
                        + ", spanY = height where container = -101");
                // Rebuilding through favorites_Tmp leaves favorites_scene with exactly the columns
                // of favoritesTableFormat, in that order. The insert's column list must match that
                // order; the old x, y, width and height columns are not carried over.
                db.execSQL(String.format(favoritesTableFormat, "favorites_Tmp"));
                db.execSQL("insert into favorites_Tmp select _id, scene_id, title, intent, container"
                        + ", screen, cellX, cellY, spanX, spanY, itemType, appWidgetId, isShortcut, iconType"
                        + ", iconPackage, iconResource, icon, uri, displayMode, defaultIcon from favorites_scene");
                db.execSQL("drop table favorites_scene");
                db.execSQL("alter table favorites_Tmp rename to favorites_scene");
                // Holes and cushions are shifted by the same offset so they stay aligned with the
                // rows moved above.
                db.execSQL("update SceneHole set y = y - " + defaultHotseatHeight);
                db.execSQL("update scene_cushion set y = y - " + defaultHotseatHeight);
            } catch (Exception e) {
                DataResetUtils.clearAppData(context);
                LauncherHelper.exitLauncherQuietly(context);
            }
        }
        if (oldVersion < 3) {
            try {
                // 收纳盒中的图标按顺序重新计算cellX
                int maxLine = 2;
                // Screens 0 through 2 (maxLine is inclusive) of container -101 in scene
                // 'dishes_1000' are renumbered. Rows are read in cellX order and the k-th row gets
                // cellX = getCellWidth() * k, closing gaps: with a cell width of 100, stored
                // values 0, 200, 500 become 0, 100, 200. Only rows whose value changes are
                // updated.
                for (int i = 0; i <= maxLine; i++) {
                    cursor = db.rawQuery("select _id,cellX from favorites_scene where container = -101"
                            + " and screen =" + i + " and scene_id = 'dishes_1000' order by cellX", null);
                    if (cursor != null) {
                        int count = cursor.getCount();
                        int counter = 0;
                        while (count > 0 && cursor.moveToNext()) {
                            int cx = cursor.getInt(1);
                            if (DockbarCellLayoutConfig.getCellWidth() * counter != cx) {
                                int _id = cursor.getInt(0);
                                db.execSQL("update favorites_scene set cellX = " + DockbarCellLayoutConfig.getCellWidth() * counter
                                        + " where _id = " + _id);
                            }
                            counter++;
                        }
                        // Each screen's cursor is closed before the next query reuses the
                        // variable; the finally block only covers one left open by an exception.
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                DataResetUtils.clearAppData(context);
                LauncherHelper.exitLauncherQuietly(context);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    // favorites表的建表语句格式
    public static String favoritesTableFormat = "CREATE TABLE IF NOT EXISTS %1$s (_id INTEGER PRIMARY KEY,"
            + "scene_id TEXT," // 场景名
            + "title TEXT," // 桌面图标文字显示
            + "intent TEXT," // 点击图标执行的intent
            + "container INTEGER," // 执行容器
            + "screen INTEGER," // 应用放在哪一屏
            + "cellX INTEGER," // 占据x坐标
            + "cellY INTEGER," // 占据y坐标
            + "spanX INTEGER," // 占据x坐标所跨的格子数
            + "spanY INTEGER," // 占据y坐标所跨格子数
            + "itemType INTEGER," // 属于哪种类型
            + "appWidgetId INTEGER NOT NULL DEFAULT -1," // 小插件的id
            + "isShortcut INTEGER," // 是否是shortcut
            + "iconType INTEGER," // 图标类型
            + "iconPackage TEXT," // 图标的包名
            + "iconResource TEXT," // 图标路径
            + "icon BLOB," // 图标二进制
            + "uri TEXT," // 图标执行的uri
            + "displayMode INTEGER,"
            + "defaultIcon BLOB" + ");";

    // favorites的建表语句--场景专用
    public static final String favoritesSceneTableSql = String.format(favoritesTableFormat, "favorites_scene");

    /**
     * Parses the parser's current element and inserts at most one favorites_scene row for it. The
     * type string is passed through to SceneModel's position helpers and, when "0", enables the
     * high-resolution row shift. Attributes x, y and screen are required: a missing one makes
     * parseInt throw, which is logged and rethrown to the caller.
     */
    public final void loadItem(SceneModel sceneModel, final XmlPullParser parser, final String type) {
        try {
            String name;
            ContentValues values = new ContentValues();
            PackageManager packageManager = context.getPackageManager();
            name = parser.getName();
            // 判断当前手机是否为高清版
            boolean isHighRes = ScreenUtil.isHighResolution();
            // 屏幕
            String screenStr = parser.getAttributeValue(null, "screen");
            // x轴
            String xStr = parser.getAttributeValue(null, "x");
            // y轴
            String yStr = parser.getAttributeValue(null, "y");

            // spanX
            String spanXStr = parser.getAttributeValue(null, "spanX");
            // spanY
            String spanYStr = parser.getAttributeValue(null, "spanY");
            String startPointStr = parser.getAttributeValue(null, "start_point");
            // start_point defaults to 0 when absent; it is handed to CellHole.rotatePosition below
            // to re-anchor the coordinates.
            int startPoint = startPointStr == null ? 0 : Integer.parseInt(startPointStr);
            // Spans stay 0 unless both spanX and spanY are present; one without the other is
            // ignored.
            int spanX = 0;
            int spanY = 0;
            if (!TextUtils.isEmpty(spanXStr) && !TextUtils.isEmpty(spanYStr)) {
                spanX = Integer.parseInt(spanXStr);
                spanY = Integer.parseInt(spanYStr);
            }
            // The coordinates pass through three steps: the hole position for this scene, the span
            // for the scene's resolution, then rotation by start_point. The result is stored
            // relative to the scene's cell layout origin (cellLayoutX/cellLayoutY).
            int cellX = Integer.parseInt(xStr);
            int cellY = Integer.parseInt(yStr);

            // 高清版的默认场景，第4行(y为3)的数据下移一行
            if (isHighRes && "0".equalsIgnoreCase(type) && cellY == 3) {
                // Example: on a high-resolution screen, an element with y="3" in a type "0" scene
                // is placed at y 4; other rows and other scene types are unchanged.
                cellY++;
            }
            // 处理格子
            int[] screenCellXY = SceneModel.computeHolePosition(cellX, cellY, type, sceneModel);
            int[] screenSpanXY = SceneModel.computeCellPosition(spanX, spanY, type, sceneModel.resolutionWidth, sceneModel.resolutionHeight);

            // 按热区的开始位置重新算好坐标
            int[] holeCellXY = CellHole.rotatePosition(screenCellXY[0], screenCellXY[1], screenSpanXY[0], screenSpanXY[1], startPoint);
            // 调整后的新坐标
            cellX = holeCellXY[0];
            cellY = holeCellXY[1];

            // values is new, so clear() starts from empty. The container -100 and scene_id set
            // here are shared by every branch, though some helpers put container again.
            values.clear();
            values.put("container", -100);
            values.put("screen", Integer.parseInt(screenStr));
            values.put("cellX", cellX - sceneModel.cellLayoutX);
            values.put("cellY", cellY - sceneModel.cellLayoutY);
            values.put("scene_id", sceneModel.sceneId);

            // The tag selects the helper, and each helper adds its own intent, title, itemType and
            // spans to values and performs the insert. Their boolean results are not used here.
            // Unknown tags fall through to addWidgetFavorite, which saves nothing for tags it does
            // not map.
            if ("favorite".equals(name)) {
                addActivityItem(values, parser, packageManager, type, sceneModel);
            } else if ("search".equals(name)) {
                // 搜索栏
                final SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
                // The search widget comes from the package of the global search activity. When
                // there is no such activity, or its package publishes no widget provider,
                // searchComponent is null and addAppWidget saves the row without binding it.
                ComponentName widgetName = searchManager.getGlobalSearchActivity();
                ComponentName searchComponent = widgetName == null ? null : findWidgetProvider(widgetName.getPackageName());

                String spanBarXStr = parser.getAttributeValue(null, "spanX");
                String spanBarYStr = parser.getAttributeValue(null, "spanY");
                // A 4x1 default applies unless both span attributes are given.
                int spanBarX = 4;
                int spanBarY = 1;
                if (!TextUtils.isEmpty(spanBarXStr) && !TextUtils.isEmpty(spanBarYStr)) {
                    spanBarX = Integer.parseInt(spanBarXStr);
                    spanBarY = Integer.parseInt(spanBarYStr);
                }
                // 默认是4*1的。
                addAppWidget(values, searchComponent, spanBarX, spanBarY, type, sceneModel);
            } else if ("clock".equals(name)) {
                // 时钟小部件
                final ComponentName clockComponent = new ComponentName("com.android.alarmclock", "com.android.alarmclock.AnalogAppWidgetProvider");
                // The clock uses the fixed stock provider component above, with a 2x2 default
                // unless both spans are given.
                String clockXStr = parser.getAttributeValue(null, "spanX");
                String clockYStr = parser.getAttributeValue(null, "spanY");
                int clockX = 2;
                int clockY = 2;
                if (!TextUtils.isEmpty(clockXStr) && !TextUtils.isEmpty(clockYStr)) {
                    clockX = Integer.parseInt(clockXStr);
                    clockY = Integer.parseInt(clockYStr);
                }
                // 默认是2*2的
                addAppWidget(values, clockComponent, clockX, clockY, type, sceneModel);
            } else if ("appwidget".equals(name)) {
                // 其他小部件
                addWidgetItem(values, packageManager, parser, type, sceneModel);
            } else if ("shortcut".equals(name)) {
                // uri快捷方式
                addUriShortcut(values, parser, type, sceneModel);
            } else if ("dock_shortcut".equals(name)) {
                // 不处理
            } else if ("pandawidgetpreview".equals(name)) {
                addPandaWidgetPreview(values, parser, type, sceneModel);
            } else if ("app".equals(name)) {
                addAppItem(values, parser, type, sceneModel);
            } else if ("anything".equals(name)) {
                addAnythingItem(values, parser, type, sceneModel);
            } else if ("download_app".equals(name)) {
                // 添加下载app
                addDownloadApp(values, parser, type, sceneModel);
            } else if ("download_widget".equals(name)) {
                // Outside channel 5 every download_widget is added; on channel 5 the one package
                // named here is skipped, and the packageName attribute must be present.
                if (!ChannelUtil.isChannel(5)
                        || !parser.getAttributeValue(null, "packageName").equals("com.douguo.recipewidget")) {
                    addDownloadWidget(values, parser, type, sceneModel);
                }
            } else if ("drawer_icon".equals(name)) {
                addDrawerIcon(values, parser, type, sceneModel);
            } else if ("shortcut91".equals(name)) {
                addShortcut91(values, parser, type, sceneModel);
            } else {
                // 特殊的插件
                addWidgetFavorite(values, parser, type, sceneModel);
            }

        } catch (Exception e) {
            // Logged and then rethrown, so a malformed element stops the caller's loading instead
            // of being skipped silently.
            Log.w(tag, "scene load favorites failed!", e);
            throw e;
        }
    }

    /**
     * 复制主版本的数据到当前场景下
     */
    public final void copyMainVersionData(SceneModel sceneModel) {
        // Opens launcher.db read-only, so the main desktop is never changed; the cursor and the
        // database are both closed in finally whatever happens.
        SQLiteDatabase mainDb = null;
        Cursor cursor = null;
        try {
            mainDb = SQLiteDatabase.openDatabase(context.getDatabasePath("launcher.db").getAbsolutePath(), null,
                    SQLiteDatabase.OPEN_READONLY);
            // Only container -100 and -101 rows are read here. Folder contents, whose container is
            // the folder's _id, are fetched per folder by queryLauncherItems.
            String whereTemplate = "container=-100 or container=-101";
            cursor = mainDb.query("favorites", null, whereTemplate, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                Map<Integer, List<ItemInfo>> itemsScreens = new HashMap<Integer, List<ItemInfo>>();
                Map<Integer, List<ItemInfo>> dockscreens = new HashMap<Integer, List<ItemInfo>>();
                // 先按屏收集主版本的数据，之后再按场景的热区重新计算位置
                int columnIndexId = cursor.getColumnIndexOrThrow("itemType");
                while (cursor.moveToNext()) {
                    try {
                        int itemType = cursor.getInt(columnIndexId);
                        // Only the listed item types are copied; other types, such as the type 4
                        // app widgets, are skipped. copyCursorToValues throws for filtered rows,
                        // and the empty catch below skips those rows one at a time.
                        switch (itemType) {
                            case 0:
                            case 1:
                            case 2:
                            case 5:
                            case 2012:
                            case 2015:
                            case 2026:
                                ContentValues values = new ContentValues();
                                // 赋值
                                copyCursorToValues(cursor, values);
                                //只有这一个字段和默认版本的表结构不一样
                                values.put("scene_id", sceneModel.sceneId);
                                ItemInfo itemInfo = new ItemInfo();
                                itemInfo.values = values;
                                // Every copied item takes the scene's default span, which the
                                // later placement into holes relies on.
                                itemInfo.setSpanX(sceneModel.defaultX);
                                itemInfo.setSpanY(sceneModel.defaultY);
                                // A folder (type 2) is kept only if launcher.db holds at least one
                                // readable child for it; otherwise break drops it. Its children,
                                // re-scoped to this scene, are kept on itemInfo.items.
                                if (itemType == 2) {
                                    List<ContentValues> folderItems = queryLauncherItems(values.getAsInteger("_id").intValue(), sceneModel);
                                    if (folderItems != null && folderItems.size() != 0) {
                                        itemInfo.items = folderItems;
                                    } else {
                                        break;
                                    }
                                }
                                List<ItemInfo> items;
                                // Container -101 rows go to dockscreens and all others to
                                // itemsScreens, each keyed by screen number, with lists created on
                                // first use.
                                if (itemInfo.getContainer() == -101) {
                                    items = dockscreens.get(itemInfo.getScreen());
                                    if (items == null) {
                                        items = new ArrayList<ItemInfo>();
                                        dockscreens.put(itemInfo.getScreen(), items);
                                    }
                                } else {
                                    items = itemsScreens.get(itemInfo.getScreen());
                                    if (items == null) {
                                        items = new ArrayList<ItemInfo>();
                                        itemsScreens.put(itemInfo.getScreen(), items);
                                    }
                                }
                                items.add(itemInfo);
                                break;
                        }
                    } catch (Exception e) {
                    }
                }

                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                // 补齐没有数据的屏
                int screenCount = DeviceUtil.getScreenCount(context);
                // Every screen index below the device's screen count gets an entry, even if empty.
                // This lets applyDefaultScreen and placeItemsOnScreens see every screen, so an
                // empty default screen can still be filled with apps.
                for (int i = 0; i < screenCount; i++) {
                    if (!itemsScreens.containsKey(i)) {
                        itemsScreens.put(i, new ArrayList<ItemInfo>());
                    }
                }

                //修改默认屏
                applyDefaultScreen(itemsScreens, sceneModel);
                // 排列
                placeItemsOnScreens(itemsScreens, sceneModel);
                // Runs after screens are renumbered and fitted into holes, so the saved rows carry
                // the scene's positions.
                saveScreens(itemsScreens);
                // Dock items are repositioned and saved only when the scene shows its dock bar;
                // otherwise they are not written.
                if (!sceneModel.extras.isDockbarHidden()) {
                    //适配dock显示
                    applyLayoutPositions(dockscreens, sceneModel);
                    //生成收纳盒数据
                    saveScreens(dockscreens);
                }

            }
        } catch (Exception e) {
            // A failure anywhere is only logged, so the scene keeps whatever rows were saved
            // before it.
            Log.w(tag, "copy main version data failed!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            if (mainDb != null) {
                mainDb.close();
                mainDb = null;
            }
        }
    }

    /**
     * 添加桌面的软件（Activity）
     */
    private boolean addActivityItem(ContentValues values, final XmlPullParser parser, final PackageManager manager, String type,
                                    SceneModel sceneModel) {
        // Inserts a launcher activity row (itemType 0) for packageName/className. If the activity
        // is not found under the given package, the package's canonical name is tried once; if
        // that also fails, nothing is saved and false is returned. spanX and spanY are required
        // and parsed outside the try, so a missing one throws up to loadItem.
        boolean result = false;
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // 包名
        String packageName = parser.getAttributeValue(null, "packageName");
        // app的类名
        String className = parser.getAttributeValue(null, "className");

        String spanXStr = parser.getAttributeValue(null, "spanX");
        String spanYStr = parser.getAttributeValue(null, "spanY");
        int spanX = Integer.parseInt(spanXStr);
        int spanY = Integer.parseInt(spanYStr);
        try {
            ComponentName componentName;
            ActivityInfo info;
            try {
                componentName = new ComponentName(packageName, className);
                info = manager.getActivityInfo(componentName, 0);
            } catch (PackageManager.NameNotFoundException nnfe) {
                // 尝试使用规范包名
                String[] packages = manager.currentToCanonicalPackageNames(new String[] {
                    packageName
                });
                componentName = new ComponentName(packages[0], className);
                info = manager.getActivityInfo(componentName, 0);
            }

            intent.setComponent(componentName);
            // Same action, category and flags as createLaunchIntent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            int[] spanXY = SceneModel.computeCellPosition(spanX, spanY, type, sceneModel.resolutionWidth, sceneModel.resolutionHeight);

            // The title is the activity's installed label, not a string from the XML.
            values.put("intent", intent.toUri(0));
            values.put("title", info.loadLabel(manager).toString());
            values.put("itemType", 0);
            values.put("spanX", spanXY[0]);
            values.put("spanY", spanXY[1]);
            saveItemToTable("favorites_scene", values);

            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(tag, "Unable to add scene_favorite: " + packageName + "/" + className, e);
        }

        return result;
    }

    /**
     * 添加系统插件
     */
    private boolean addAppWidget(final ContentValues values, final ComponentName componentName, int spanX, int spanY, String type,
                                 SceneModel sceneModel) {
        // Saves a system widget row (itemType 4) with a freshly allocated id, then binds that id
        // to componentName. The row is written before binding, so a binding failure is only logged
        // and true is still returned. A null component returns right after saving, leaving the id
        // unbound. Only a runtime error during allocation or saving returns false.
        final AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        int appWidgetId;

        try {
            appWidgetId = appWidgetHost.allocateAppWidgetId();
            int[] spanXY = SceneModel.computeCellPosition(spanX, spanY, type, sceneModel.resolutionWidth, sceneModel.resolutionHeight);
            values.put("itemType", 4);
            values.put("spanX", spanXY[0]);
            values.put("spanY", spanXY[1]);
            values.put("appWidgetId", appWidgetId);
            saveItemToTable("favorites_scene", values);
            if (componentName == null)
                return true;
        } catch (RuntimeException ex) {
            Log.e(tag, "Problem allocating appWidgetId", ex);
            return false;
        }
        try {
            widgets.bindAppWidgetId(appWidgetId, componentName);
        } catch (RuntimeException ex) {
            Log.e(tag, "Problem allocating appWidgetId", ex);
        }
        return true;
    }

    private boolean addWidgetItem(final ContentValues values, final PackageManager manager, final XmlPullParser parser, String type,
                                  SceneModel sceneModel) {
        // Accepts the widget only if a receiver exists for packageName/className, first as given,
        // then under the canonical package name. spanX and spanY are then required. A missing
        // packageName or className returns false without saving.
        boolean result = false;
        final String packageName = parser.getAttributeValue(null, "packageName");
        final String className = parser.getAttributeValue(null, "className");
        final String spanXStr = parser.getAttributeValue(null, "spanX");
        final String spanYStr = parser.getAttributeValue(null, "spanY");

        boolean allowedPut = false;
        if (packageName != null && className != null) {
            ComponentName cn = new ComponentName(packageName, className);
            try {
                manager.getReceiverInfo(cn, 0);
                allowedPut = true;
            } catch (Exception e) {
                String[] packages = manager.currentToCanonicalPackageNames(new String[] {
                    packageName
                });
                cn = new ComponentName(packages[0], className);

                try {
                    manager.getReceiverInfo(cn, 0);
                    allowedPut = true;
                } catch (Exception e2) {
                    allowedPut = false;
                }
            }
            if (allowedPut) {
                result = addAppWidget(values, cn, Integer.parseInt(spanXStr), Integer.parseInt(spanYStr), type, sceneModel);
            }
        }
        return result;
    }

    /**
     * uri快捷方式（直达链接）
     */
    private boolean addUriShortcut(final ContentValues values, final XmlPullParser parser, String type, SceneModel sceneModel) {
        // The icon and title are resource references. "@drawable/ic" loses its "@", splits on "/"
        // into type "drawable" and name "ic", and is resolved in this app's package. The default
        // span is 1x1. Both ids must resolve and the uri must parse, otherwise a warning is logged
        // and false returned. The icon is stored by resource name with iconType 0, not as a
        // bitmap.
        boolean result = false;
        final Resources r = context.getResources();
        try {
            String spanXStr = parser.getAttributeValue(null, "spanX");
            String spanYStr = parser.getAttributeValue(null, "spanY");
            int spanX = 1;
            int spanY = 1;
            if (!TextUtils.isEmpty(spanXStr) && !TextUtils.isEmpty(spanYStr)) {
                spanX = Integer.parseInt(spanXStr);
                spanY = Integer.parseInt(spanYStr);
            }

            final String iconResourceStr = parser.getAttributeValue(null, "icon");
            final String titleStr = parser.getAttributeValue(null, "title");
            String iconTemp = iconResourceStr.replace("@", "");
            String titleTemp = titleStr.replace("@", "");
            final int iconResourceId = r
                    .getIdentifier(iconTemp.split("/")[1], iconTemp.split("/")[0], context.getPackageName());
            final int titleResourceId = r.getIdentifier(titleTemp.split("/")[1], titleTemp.split("/")[0],
                    context.getPackageName());

            String uri = null;
            Intent intent;
            try {
                uri = parser.getAttributeValue(null, "uri");
                intent = Intent.parseUri(uri, 0);
            } catch (URISyntaxException e) {
                Log.w(tag, "Shortcut has malformed uri: " + uri);
                return result;
            }

            if (iconResourceId != 0 && titleResourceId != 0) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                int[] spanXY = SceneModel.computeCellPosition(spanX, spanY, type, sceneModel.resolutionWidth, sceneModel.resolutionHeight);

                // Store values to the db
                values.put("intent", intent.toUri(0));
                values.put("title", r.getString(titleResourceId));
                values.put("itemType", 1);
                values.put("spanX", spanXY[0]);
                values.put("spanY", spanXY[1]);
                values.put("iconType", 0);
                values.put("iconPackage", context.getPackageName());
                values.put("iconResource", r.getResourceName(iconResourceId));

                saveItemToTable("favorites_scene", values);

                result = true;
            } else {
                Log.w(tag, "Shortcut is missing title or icon resource ID");
            }
        } catch (Exception e) {
            Log.w(tag, "add Uri Shortcut failed!", e);
            result = false;
        }
        return result;
    }

    /**
     * 查询widget提供者
     */
    private ComponentName findWidgetProvider(final String pkgName) {
        // Linear scan over the installed providers that returns the first one whose package
        // matches, or null if none does. A package with several widgets yields whichever comes
        // first in the list.
        final AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        final List<AppWidgetProviderInfo> providers = widgets.getInstalledProviders();
        if (providers == null) {
            return null;
        }

        final int providerCount = providers.size();
        for (int i = 0; i < providerCount; i++) {
            final ComponentName provider = providers.get(i).provider;
            if (provider != null && provider.getPackageName().equals(pkgName)) {
                return provider;
            }
        }

        return null;
    }

    /**
     * 应用收纳盒的快捷图标
     */
    private boolean addDrawerIcon(final ContentValues values, XmlPullParser parser, String type, SceneModel sceneModel) {
        // An empty uri saves nothing. With both iconPackage and iconResource set, the element
        // becomes a custom-icon shortcut via addIconShortcut. Otherwise the uri is parsed as a
        // component. If that fails and it is an intent uri, the intent is used directly with a
        // title from the title resource; else a launch intent for the component is built.
        boolean result = false;
        final String uri = parser.getAttributeValue(null, "uri");
        if (StringUtils.isEmpty((CharSequence) uri)) {
            return result;
        }
        // 自定义图片
        String iconPackage = parser.getAttributeValue(null, "iconPackage");
        String iconResource = parser.getAttributeValue(null, "iconResource");
        if (!StringUtils.isEmpty((CharSequence) iconPackage) && !StringUtils.isEmpty((CharSequence) iconResource)) {
            // 按照快捷图标放置
            result = addIconShortcut(values, parser, type, sceneModel);
        } else {
            // 默认图标来源
            ComponentName componentName = ComponentParser.getInstance().parseComponent(uri);
            Intent intent;
            if (componentName == null && ComponentParser.isIntentUri(uri)) {
                // 直达
                intent = null;
                try {
                    intent = Intent.parseUri(uri, 0);
                    String titleStr = parser.getAttributeValue(null, "title");
                    titleStr = titleStr.replace("@", "");
                    final int titleResourceId = context.getResources().getIdentifier(titleStr.split("/")[1],
                            titleStr.split("/")[0], context.getPackageName());
                    String title = context.getResources().getString(titleResourceId);
                    values.put("title", title);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else {
                intent = createLaunchIntent(componentName);
            }
            // 针对奇虎360的联系人所做的适配，修改action和data
            if (componentName != null
                    && componentName.getPackageName().equals("com.qihoo360.contacts")
                    && componentName.getClassName().equals("com.qihoo360.contacts.ui.mainscreen.MainTabBase")) {
                if (uri.equals("com.android.contacts|com.android.contacts.dialtactsactivity")) {
                    intent.setAction("android.intent.action.DIAL");
                } else if (uri.equals("com.android.mms|com.android.mms.ui.conversationlist")) {
                    intent.setAction("android.intent.action.MAIN");
                    intent.setData(Uri.parse("content://mms-sms/"));
                } else if (uri.equals("com.android.contacts|com.android.contacts.dialtactscontactsentryactivity")) {
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse("content://com.android.contacts/contacts"));
                }
            }

            String spanXStr = parser.getAttributeValue(null, "spanX");
            String spanYStr = parser.getAttributeValue(null, "spanY");
            int spanX = 1;
            int spanY = 1;
            if (!TextUtils.isEmpty(spanXStr) && !TextUtils.isEmpty(spanYStr)) {
                spanX = Integer.parseInt(spanXStr);
                spanY = Integer.parseInt(spanYStr);
            }
            int[] spanXY = SceneModel.computeCellPosition(spanX, spanY, type, sceneModel.resolutionWidth, sceneModel.resolutionHeight);
            // container is put again as -100 and the row is typed as a shortcut (1), with a
            // default 1x1 span.
            values.put("intent", intent.toUri(0));
            values.put("container", -100);
            values.put("itemType", 1);
            values.put("spanX", spanXY[0]);
            values.put("spanY", spanXY[1]);

            saveItemToTable("favorites_scene", values);
            result = true;
        }
        return result;
    }

    /**
     * 功能添加的快捷图标
     */
    private boolean addIconShortcut(final ContentValues values, XmlPullParser parser, String type, SceneModel sceneModel) {
        // The icon and title lookups are each guarded, so a missing or malformed reference leaves
        // that id at 0. The title must still resolve, because getString is called on titleResource
        // without a guard. The uri must parse, or false is returned with a warning.
        boolean result = false;
        final Resources r = context.getResources();
        String spanXStr = parser.getAttributeValue(null, "spanX");
        String spanYStr = parser.getAttributeValue(null, "spanY");
        int spanX = 1;
        int spanY = 1;
        if (!TextUtils.isEmpty(spanXStr) && !TextUtils.isEmpty(spanYStr)) {
            spanX = Integer.parseInt(spanXStr);
            spanY = Integer.parseInt(spanYStr);
        }

        String icon = parser.getAttributeValue(null, "icon");
        String title = parser.getAttributeValue(null, "title");
        int iconResource = 0;
        int titleResource = 0;
        try {
            String iconTemp = icon.replace("@", "");
            iconResource = r.getIdentifier(iconTemp.split("/")[1], iconTemp.split("/")[0], context.getPackageName());
        } catch (Exception e) {
        }
        try {
            String titleTemp = title.replace("@", "");
            titleResource = r.getIdentifier(titleTemp.split("/")[1], titleTemp.split("/")[0], context.getPackageName());
        } catch (Exception e) {
        }

        String iconPackage = parser.getAttributeValue(null, "iconPackage");
        String iconResourceStr = parser.getAttributeValue(null, "iconResource");

        String uri = null;
        Intent intent;
        try {
            uri = parser.getAttributeValue(null, "uri");
            intent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            Log.w(tag, "Shortcut has malformed uri: " + uri);
            return result;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Insert into the database
        values.put("intent", intent.toUri(0));
        values.put("title", r.getString(titleResource));
        values.put("container", -100);
        // The itemType comes from the parsed intent: the custom-shortcut action gives 2026, an
        // intent without a component gives 2015, and anything else gives 1.
        if (LauncherActions.ACTION_CUSTOM_SHORTCUT.equals(intent.getAction())) {
            values.put("itemType", 2026);
        } else if (intent.getComponent() == null) {
            values.put("itemType", 2015);
        } else {
            values.put("itemType", 1);
        }
        int[] spanXY = SceneModel.computeCellPosition(spanX, spanY, type, sceneModel.resolutionWidth, sceneModel.resolutionHeight);
        values.put("spanX", spanXY[0]);
        values.put("spanY", spanXY[1]);
        values.put("iconType", 0);
        values.put("iconPackage", iconPackage);
        values.put("iconResource", iconResourceStr);
        // iconPackage and iconResource from the XML are always stored. If the icon attribute
        // resolves in this app, iconType becomes 1 and the rendered bitmap bytes are stored too;
        // iconType stays 1 even when the bitmap is null.
        if (iconResource != 0) {
            // 图标来自本应用的资源
            values.put("iconType", 1);
            final Drawable icondrawable = r.getDrawable(iconResource);
            Bitmap icondrawableBmp = BitmapUtils.createIconBitmap(icondrawable, context);
            if (icondrawableBmp != null) {
                values.put("icon", BitmapUtils.bitmapToBytes(icondrawableBmp));
            }
        }
        saveItemToTable("favorites_scene", values);
        result = true;
        return result;
    }

    /**
     * Builds a MAIN/LAUNCHER intent for the component with new-task and reset-if-needed flags; a
     * null component yields an intent without a component.
     */
    public static Intent createLaunchIntent(ComponentName componentName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        return intent;
    }

    /**
     * 小部件预览
     */
    private boolean addPandaWidgetPreview(final ContentValues contentvalues, XmlPullParser parser, String type, SceneModel sceneModel) {
        // Stores a preview row of itemType 1012. Here iconType holds the resolved icon resource
        // id, iconPackage the packageName attribute and iconResource the uri attribute. Spans are
        // required, and any parse or lookup error is logged and returns false. Success means the
        // insert returned a row id other than -1.
        final Resources resources = context.getResources();
        boolean flag = false;
        try {
            String spanXStr = parser.getAttributeValue(null, "spanX");
            String spanYStr = parser.getAttributeValue(null, "spanY");
            int spanX = Integer.parseInt(spanXStr);
            int spanY = Integer.parseInt(spanYStr);

            final String strIconRes = parser.getAttributeValue(null, "icon");
            final String strTitleRes = parser.getAttributeValue(null, "title");
            String strTmpRes = strIconRes.replace("@", "");
            String strTmpRes1 = strTitleRes.replace("@", "");
            final int iResId = resources.getIdentifier(strTmpRes.split("/")[1], strTmpRes.split("/")[0], context.getPackageName());
            final int iResId1 = resources.getIdentifier(strTmpRes1.split("/")[1], strTmpRes1.split("/")[0], context.getPackageName());
            int[] spanXY = SceneModel.computeCellPosition(spanX, spanY, type, sceneModel.resolutionWidth, sceneModel.resolutionHeight);
            contentvalues.put("iconType", iResId);
            contentvalues.put("title", context.getString(iResId1));
            contentvalues.put("iconPackage", parser.getAttributeValue(null, "packageName"));
            contentvalues.put("iconResource", parser.getAttributeValue(null, "uri"));

            contentvalues.put("spanX", spanXY[0]);
            contentvalues.put("spanY", spanXY[1]);
            contentvalues.put("itemType", 1012);

            long lRowId = saveItemToTable("favorites_scene", contentvalues);
            if (lRowId != -1) {
                flag = true;
            }
        } catch (Exception e) {
            Log.w(tag, "add PandaWidget Preview failed!", e);
        }
        return flag;
    }

    /**
     * 按uri解析出的组件添加应用
     */
    private boolean addAppItem(final ContentValues values, XmlPullParser xmlPullParser, String type, SceneModel sceneModel) {
        // Builds a launch intent from the component that ComponentParser extracts from the uri,
        // with a 1x1 default span. No itemType or title is put here, so the row holds what
        // loadItem set plus the spans and the intent.
        try {
            String uri = xmlPullParser.getAttributeValue(null, "uri");
            String spanXStr = xmlPullParser.getAttributeValue(null, "spanX");
            String spanYStr = xmlPullParser.getAttributeValue(null, "spanY");
            int spanX = 1;
            int spanY = 1;
            if (!TextUtils.isEmpty(spanXStr) && !TextUtils.isEmpty(spanYStr)) {
                spanX = Integer.parseInt(spanXStr);
                spanY = Integer.parseInt(spanYStr);
            }
            Intent intent = createLaunchIntent(ComponentParser.getInstance().parseComponent(uri));
            int[] spanXY = SceneModel.computeCellPosition(spanX, spanY, type, sceneModel.resolutionWidth, sceneModel.resolutionHeight);
            values.put("spanX", spanXY[0]);
            values.put("spanY", spanXY[1]);
            values.put("intent", intent.toUri(0));
            saveItemToTable("favorites_scene", values);
            return true;
        } catch (Exception e) {
            Log.w(tag, "add App failed!", e);
            return false;
        }
    }

    /**
     * 添加最近安装、最近运行的文件夹
     */
    private boolean addAnythingItem(final ContentValues values, XmlPullParser xmlPullParser, String type, SceneModel sceneModel) {
        // Only the uris "folder_recent_installed" and "folder_recent_running" are saved, as
        // itemType 5 with their own title and icon type. The return value is true whenever the uri
        // is non-empty.
        boolean flag = false;
        try {
            String uri = xmlPullParser.getAttributeValue(null, "uri");
            String spanXStr = xmlPullParser.getAttributeValue(null, "spanX");
            String spanYStr = xmlPullParser.getAttributeValue(null, "spanY");
            int spanX = 1;
            int spanY = 1;
            if (!TextUtils.isEmpty(spanXStr) && !TextUtils.isEmpty(spanYStr)) {
                spanX = Integer.parseInt(spanXStr);
                spanY = Integer.parseInt(spanYStr);
            }
            if (!StringUtils.isEmpty((CharSequence) uri)) {

                int[] spanXY = SceneModel.computeCellPosition(spanX, spanY, type, sceneModel.resolutionWidth, sceneModel.resolutionHeight);
                values.put("spanX", spanXY[0]);
                values.put("spanY", spanXY[1]);
                values.put("itemType", 5);
                if ("folder_recent_installed".equals(uri)) {
                    values.put("title", context.getText(R.string.folder_title_recent_install).toString());
                    values.put("iconType", LauncherItemInfo.ICON_TYPE_RECENT_INSTALLED);
                    saveItemToTable("favorites_scene", values);
                } else if ("folder_recent_running".equals(uri)) {
                    values.put("title", context.getText(R.string.folder_title_recent_open).toString());
                    values.put("iconType", LauncherItemInfo.ICON_TYPE_RECENT_RUNNING);
                    saveItemToTable("favorites_scene", values);
                }
                flag = true;
            }

        } catch (Exception e) {
            Log.w(tag, "add AnythingInfo failed!", e);
        }
        return flag;
    }

    /**
     * 特殊添加(含用户反馈、一键清理、电池、快速开关等插件)
     */
    private boolean addWidgetFavorite(final ContentValues values, XmlPullParser parser, String type, SceneModel sceneModel) {
        // Maps the tag to an itemType. Unmapped tags, and the 2020 tag when
        // ChannelUtil.isChannel(7) holds, return false without saving.
        boolean flag = false;
        try {
            String xmlTag = parser.getName();
            int itemType = -1;
            if ("widget_feedback".equals(xmlTag))
                itemType = 1011;
            else if ("widget_iconapp".equals(xmlTag))
                itemType = 2014;
            else if ("widget_cleaner".equals(xmlTag))
                itemType = 2018;
            else if ("widget_cleaner_1x1".equals(xmlTag))
                itemType = 2024;
            else if ("widget_power".equals(xmlTag))
                itemType = 2019;
            else if ("widget_power_4x2".equals(xmlTag))
                itemType = 2021;
            else if ("widget_baidu".equals(xmlTag) && !ChannelUtil.isChannel(7))
                itemType = 2020;
            else if ("widget_toggler".equals(xmlTag))
                itemType = 1007;
            else if ("widget_taobao".equals(xmlTag))
                itemType = 2022;
            else if ("widget_wallpaper_1x1".equals(xmlTag))
                itemType = 2025;
            if (itemType == -1) {
                return flag;
            }
            // 重新计算占据的格子数
            int[] spanXY = null;
            // dose and hang hold the span columns and rows, and -1 marks a value that is not
            // configured, so each case substitutes its own default. Example: widget_cleaner
            // without spans becomes 2x1, widget_power becomes 4x1 and widget_cleaner_1x1 becomes
            // 1x1.
            int dose = 2;
            int hang = 2;

            int resolHeight = sceneModel.resolutionHeight;
            int resolWidth = sceneModel.resolutionWidth;

            String spanXStr = parser.getAttributeValue(null, "spanX");
            String spanYStr = parser.getAttributeValue(null, "spanY");
            if (!TextUtils.isEmpty(spanXStr) && !TextUtils.isEmpty(spanYStr)) {
                dose = Integer.parseInt(spanXStr);
                hang = Integer.parseInt(spanYStr);
            } else {
                dose = -1; // -1表示没有配置，使用默认值
                hang = -1;
            }

            // Types mapped above that have no case here (2014, 2022, 2025) are inserted without
            // spanX/spanY.
            switch (itemType) {
                case 1000:
                    dose = dose == -1 ? 2 : dose;
                    hang = hang == -1 ? 2 : hang;
                    spanXY = SceneModel.computeCellPosition(dose, hang, type, resolWidth, resolHeight);
                    values.put("spanX", spanXY[0]);
                    values.put("spanY", spanXY[1]);
                    break;
                case 1007:
                case 1011:
                case 2019:
                case 2020:
                case 2028:
                    dose = dose == -1 ? 4 : dose;
                    hang = hang == -1 ? 1 : hang;
                    spanXY = SceneModel.computeCellPosition(dose, hang, type, resolWidth, resolHeight);
                    values.put("spanX", spanXY[0]);
                    values.put("spanY", spanXY[1]);
                    break;
                case 2018:
                    dose = dose == -1 ? 2 : dose;
                    hang = hang == -1 ? 1 : hang;
                    spanXY = SceneModel.computeCellPosition(dose, hang, type, resolWidth, resolHeight);
                    values.put("spanX", spanXY[0]);
                    values.put("spanY", spanXY[1]);
                    break;
                case 2021:
                case 2027:
                    dose = dose == -1 ? 4 : dose;
                    hang = hang == -1 ? 2 : hang;
                    spanXY = SceneModel.computeCellPosition(dose, hang, type, resolWidth, resolHeight);
                    values.put("spanX", spanXY[0]);
                    values.put("spanY", spanXY[1]);
                    break;
                case 2024:
                    dose = dose == -1 ? 1 : dose;
                    hang = hang == -1 ? 1 : hang;
                    spanXY = SceneModel.computeCellPosition(dose, hang, type, resolWidth, resolHeight);
                    values.put("spanX", spanXY[0]);
                    values.put("spanY", spanXY[1]);
                    break;
            }
            values.put("itemType", itemType);
            long rowId = saveItemToTable("favorites_scene", values);
            if (rowId != -1) {
                flag = true;
            }
        } catch (Exception e) {
            Log.w(tag, "add favorites failed!", e);
        }
        return flag;
    }

    /**
     * 添加下载app
     */
    private boolean addDownloadApp(final ContentValues values, final XmlPullParser parser, String type, SceneModel sceneModel) {
        // Saves a launcher-activity row (itemType 0) for the given package/class without checking
        // that it is installed. The title attribute is used when AppContextHolder.isChinese()
        // holds, and title_en otherwise. Spans are required through parseSpan.
        boolean result = false;

        try {
            String title = parser.getAttributeValue(null, "title");
            String title_en = parser.getAttributeValue(null, "title_en");
            String packageName = parser.getAttributeValue(null, "packageName");
            String className = parser.getAttributeValue(null, "className");
            ComponentName componentName = new ComponentName(packageName, className);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(componentName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            String uri = intent.toUri(0);
            int[] spanXY = parseSpan(parser, type, sceneModel);
            if (AppContextHolder.isChinese()) {
                values.put("title", title);
            } else {
                values.put("title", title_en);
            }
            values.put("container", -100);
            values.put("itemType", 0);
            values.put("intent", uri);
            values.put("spanX", spanXY[0]);
            values.put("spanY", spanXY[1]);
            saveItemToTable("favorites_scene", values);

            result = true;
        } catch (Exception e) {
            Log.w(tag, "add Download App failed!", e);
        }

        return result;
    }

    /**
     * 添加下载插件
     */
    private boolean addDownloadWidget(ContentValues contentvalues, XmlPullParser parser, String type, SceneModel sceneModel) {
        // Saves a 1012 row with iconType -1, with iconPackage taken from packageName and
        // iconResource from layout_name. The title is chosen by locale as in addDownloadApp, and
        // spans are required.
        boolean flag = false;
        try {
            String spanXStr = parser.getAttributeValue(null, "spanX");
            String spanYStr = parser.getAttributeValue(null, "spanY");
            int spanX = Integer.parseInt(spanXStr);
            int spanY = Integer.parseInt(spanYStr);

            String title = parser.getAttributeValue(null, "title");
            String title_en = parser.getAttributeValue(null, "title_en");
            int[] spanXY = SceneModel.computeCellPosition(spanX, spanY, type, sceneModel.resolutionWidth, sceneModel.resolutionHeight);
            if (AppContextHolder.isChinese()) {
                contentvalues.put("title", title);
            } else {
                contentvalues.put("title", title_en);
            }
            contentvalues.put("container", -100);
            contentvalues.put("itemType", 1012);
            contentvalues.put("iconType", -1);
            contentvalues.put("spanX", spanXY[0]);
            contentvalues.put("spanY", spanXY[1]);
            contentvalues.put("iconPackage", parser.getAttributeValue(null, "packageName"));
            contentvalues.put("iconResource", parser.getAttributeValue(null, "layout_name"));

            long rowId = saveItemToTable("favorites_scene", contentvalues);
            if (rowId != -1) {
                flag = true;
            }
        } catch (Exception e) {
            Log.w(tag, "add Download widget failed!", e);
        }
        return flag;
    }

    /**
     * 添加91快捷方式
     */
    private boolean addShortcut91(final ContentValues values, XmlPullParser parser, String type, SceneModel sceneModel) {
        // icon and title may be plain values or "@drawable/" / "@string/" references. Only
        // references are resolved, to the full resource name and the string text respectively;
        // plain values are stored as given.
        boolean result = false;
        try {
            final Resources r = context.getResources();
            String iconResourceStr = parser.getAttributeValue(null, "icon");
            String titleStr = parser.getAttributeValue(null, "title");
            if (iconResourceStr.indexOf("@drawable/") != -1) {
                String iconTemp = iconResourceStr.replace("@", "");
                final int iconResourceId = r.getIdentifier(iconTemp.split("/")[1], iconTemp.split("/")[0],
                        context.getPackageName());
                iconResourceStr = r.getResourceName(iconResourceId);
            }
            if (titleStr.indexOf("@string/") != -1) {
                String titleTemp = titleStr.replace("@", "");
                final int titleResourceId = r.getIdentifier(titleTemp.split("/")[1], titleTemp.split("/")[0],
                        context.getPackageName());
                titleStr = r.getString(titleResourceId);
            }

            String uri = parser.getAttributeValue(null, "uri");
            // The uri attribute becomes the intent's action string rather than being parsed as a
            // uri, and the row is typed 2015.
            Intent intent = new Intent(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            int[] cellXY = parseSpan(parser, type, sceneModel);
            values.put("intent", intent.toUri(0));
            values.put("title", titleStr);
            values.put("spanX", cellXY[0]);
            values.put("spanY", cellXY[1]);
            values.put("itemType", 2015);
            values.put("iconType", 0);
            values.put("iconPackage", context.getPackageName());
            values.put("iconResource", iconResourceStr);

            saveItemToTable("favorites_scene", values);
            result = true;
        } catch (Exception e) {
            Log.w(tag, "91Shortcut add failed!", e);
        }
        return result;
    }

    /**
     * Replace the current default screen to the new default screen.
     */
    private static void applyDefaultScreen(Map<Integer, List<ItemInfo>> screens, SceneModel sceneModel) {
        // Shifts every screen key by newDefault - currentDefault and wraps keys outside [0,
        // screenCount-1] by one screenCount. Example with current 1, new 3 and 5 screens: 0→2,
        // 3→0, 4→1. If two keys land on the same number, the first one iterated keeps it and the
        // later list is dropped, and HashMap iteration order decides which. Failures are only
        // logged.
        try {
            final int currentDefaultScreen = ConfigPreferences.getInstance().getDefaultScreen();
            final int newDefaultScreen = sceneModel.defaultScreen;

            int offset = newDefaultScreen - currentDefaultScreen;
            if (offset != 0) {
                Map<Integer, List<ItemInfo>> newScreens = new HashMap<Integer, List<ItemInfo>>();
                Set<Integer> screenNums = screens.keySet();
                // screenCount is the larger of the scene's screen count and the number of
                // collected screens.
                int screenCount = sceneModel.screenCount > screenNums.size() ? sceneModel.screenCount : screenNums.size();
                List<ItemInfo> tempItems = null;
                for (int num : screenNums) {
                    tempItems = screens.get(num);
                    // The last screen should move forward.
                    int direction = offset > 0 ? -1 : 1;
                    num = num + offset;
                    if (num > screenCount - 1 || num < 0) {
                        num = num + direction * screenCount;
                    }
                    if (!newScreens.containsKey(num)) {
                        newScreens.put(num, tempItems);
                    }
                }
                // replace the old screens with new screen map with newest screen number
                screens.clear();
                // The caller's map is refilled in place, so copyMainVersionData keeps working with
                // the same reference.
                screenNums = newScreens.keySet();
                for (int num : screenNums) {
                    tempItems = newScreens.get(num);
                    screens.put(num, tempItems);
                }
                newScreens.clear();
            }
        } catch (Exception e) {
            Log.i("SceneDatabase", "apply New Default Screen failed!", e);
        }
    }

    /**
     * 按场景的热区对现有的数据进行排列
     */
    private void placeItemsOnScreens(Map<Integer, List<ItemInfo>> screens, SceneModel sceneModel) {
        // Each screen's items are sorted by ItemTypeComparator and assigned to that screen's holes
        // in order. Each item is rotated by its hole's rotation and moved to the hole's screen,
        // and the hole is marked occupied. A screen with no holes loses all its items.
        if (screens == null || screens.size() <= 0) {
            return;
        }
        final int defaultScreen = sceneModel.defaultScreen;
        List<ItemInfo> items = null;
        Set<Integer> screenNums = screens.keySet();
        ItemTypeComparator itemTypeComparator = new ItemTypeComparator();
        for (int num : screenNums) {
            items = screens.get(num);
            List<CellHole> holes = sceneModel.getHolesForScreen(num);
            if (holes == null || holes.size() == 0) {
                items.clear();
                continue;
            }
            // order by type
            Collections.sort(items, itemTypeComparator);
            // With more items than holes, only holes.size()-1 items are placed directly and the
            // last hole is kept for a folder of the rest. Example: 5 holes and 7 items place 4 and
            // merge 3, while 5 holes and 5 items place all 5.
            int size = holes.size() >= items.size() ? items.size() : holes.size() - 1;
            CellHole chole = null;
            ItemInfo itemInfo = null;
            for (int i = 0; i < size; i++) {
                chole = holes.get(i);
                itemInfo = items.get(i);
                // The spans come from values and are the scene's default span set in
                // copyMainVersionData.
                int spanX = itemInfo.values == null ? -1 : itemInfo.values.getAsInteger("spanX").intValue();
                int spanY = itemInfo.values == null ? -1 : itemInfo.values.getAsInteger("spanY").intValue();
                int[] spanXY = CellHole.rotatePosition(chole.cellX, chole.cellY, spanX, spanY, chole.rotation);
                itemInfo.setCellX(spanXY[0]);
                itemInfo.setCellY(spanXY[1]);
                itemInfo.setScreen(chole.screen);
                chole.setOccupied(true);
            }
            // The overflow is copied before removeAll so the folder keeps its own list. The folder
            // goes in the last hole with the default span.
            if (size < items.size()) {
                // 放不下的合并为文件夹放在最后一个热区
                List<ItemInfo> subItems = new ArrayList<ItemInfo>(items.subList(size, items.size()));
                ItemInfo folderInfo = createMergedFolder(subItems, sceneModel);
                items.removeAll(subItems);
                chole = holes.get(holes.size() - 1);
                int[] defaultCell = new int[]{sceneModel.defaultX, sceneModel.defaultY};
                int[] spanXY = CellHole.rotatePosition(chole.cellX, chole.cellY, defaultCell[0], defaultCell[1], chole.rotation);
                folderInfo.setCellX(spanXY[0]);
                folderInfo.setCellY(spanXY[1]);
                folderInfo.setSpanX(defaultCell[0]);
                folderInfo.setSpanY(defaultCell[1]);
                folderInfo.setScreen(chole.screen);
                folderInfo.initFolder();
                items.add(folderInfo);
            } else {
                // 补充当前默认屏内的图标
                // check空余数量
                int extraCount = holes.size() - size;
                // Only the scene's default screen is topped up. Candidates come first from
                // LauncherProviderHelper.appPackages and then from every launcher activity the
                // system reports, until the free holes are filled or the candidates run out.
                // Packages without a resolvable launch activity do not use a hole.
                if (extraCount > 0 && num == defaultScreen) {
                    int counter = 0;
                    PackageManager packageManager = context.getPackageManager();
                    for (int i = 0; i < LauncherProviderHelper.appPackages.length && counter < extraCount; i++) {
                        chole = holes.get(size + counter);
                        itemInfo = createAppItem(LauncherProviderHelper.appPackages[i], chole, sceneModel);
                        if (itemInfo == null) {
                            continue;
                        }
                        // A candidate whose intent is already on any screen is discarded and its
                        // hole stays free for the next candidate.
                        if (hasDuplicateItem(screens, itemInfo, sceneModel)) {
                            itemInfo.values.clear();
                        } else {
                            chole.setOccupied(true);
                            items.add(itemInfo);
                            counter++;
                        }
                    }

                    if (counter < extraCount) {
                        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // MATCH_DEFAULT_ONLY limits the result to
                        // activities that accept the default category.
                        final List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (int i = 0; i < apps.size() && counter < extraCount; i++) {
                            chole = holes.get(size + counter);
                            itemInfo = createAppItem(apps.get(i).activityInfo.packageName, chole, sceneModel);
                            if (itemInfo == null) {
                                continue;
                            }
                            if (hasDuplicateItem(screens, itemInfo, sceneModel)) {
                                itemInfo.values.clear();
                            } else {
                                chole.setOccupied(true);
                                items.add(itemInfo);
                                counter++;
                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * 根据收纳盒的格子改变图标位置
     */
    private void applyLayoutPositions(Map<Integer, List<ItemInfo>> screens, SceneModel sceneModel) {
        // 更新收纳盒坐标
        if (screens == null) {
            return;
        }
        // 按cellX排序
        CellXComparator cellXCompare = new CellXComparator();
        List<ItemInfo> dockItems;
        Set<Integer> screenNums = screens.keySet();
        // Dock items keep their relative order. Each screen's list is sorted by its original
        // cellX, and the i-th item takes slot i from DockbarCellLayoutConfig for the scene's dock
        // bar size, which returns cellX, cellY, spanX and spanY in that order.
        for (int screen : screenNums) {
            dockItems = screens.get(screen);
            if (dockItems == null || dockItems.size() == 0) {
                continue;
            }
            Collections.sort(dockItems, cellXCompare);
            for (int i = 0; i < dockItems.size(); i++) {
                int[] cellXY = DockbarCellLayoutConfig.computeCellPosition(sceneModel.bottomDockBarWidth, sceneModel.bottomDockBarHeight, i);
                ItemInfo itemInfo = dockItems.get(i);
                itemInfo.setCellX(cellXY[0]);
                itemInfo.setCellY(cellXY[1]);
                itemInfo.setSpanX(cellXY[2]);
                itemInfo.setSpanY(cellXY[3]);
            }
        }
    }


    /**
     * 判断已有的数据中是否存在相同的项
     */
    private static boolean hasDuplicateItem(Map<Integer, List<ItemInfo>> screens, ItemInfo itemInfo, SceneModel sceneModel) {
        // An empty map means no duplicate, and a null item counts as a duplicate so it is never
        // added. Only screens below the scene's screen count and items in the same container are
        // compared, and a folder is checked through its children's intents.
        if (screens == null || screens.size() == 0) {
            return false;
        }
        if (itemInfo == null) {
            return true;
        }
        Set<Integer> screenNums = screens.keySet();
        for (int screen : screenNums) {
            if (screen <= sceneModel.screenCount - 1) {
                List<ItemInfo> items = screens.get(screen);
                if (items == null) {
                    continue;
                }
                for (ItemInfo item : items) {
                    if (itemInfo.getContainer() != item.getContainer()) {
                        continue;
                    }
                    if (item.getItemType() == 2) {
                        if (item.items != null) {
                            for (ContentValues values : (List<ContentValues>) item.items) {
                                if (isSameIntent(itemInfo.getIntent(), values.getAsString("intent"))) {
                                    return true;
                                }
                            }
                        }
                    } else if (isSameIntent(itemInfo.getIntent(), item.getIntent())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断两个intent是否相同
     */
    private static boolean isSameIntent(String intent1, String intent2) {
        // Strings that are equal ignoring case match. Otherwise both strings are parsed. If either
        // side lacks a component, the actions must be equal. If both have components, they count
        // as different only when the class names and the package names both differ. Any exception
        // during parsing or comparison counts as different.
        boolean flag = true;
        if (intent1 == null || intent2 == null || !intent1.equalsIgnoreCase(intent2)) {
            try {
                Intent oneintent = Intent.parseUri(intent1, 0);
                Intent twointent = Intent.parseUri(intent2, 0);
                ComponentName component = oneintent.getComponent();
                ComponentName component2 = twointent.getComponent();
                if (component == null || component2 == null) {
                    if (!oneintent.getAction().equals(twointent.getAction())) {
                        flag = false;
                    }
                } else if (!component.getClassName().equalsIgnoreCase(component2.getClassName())
                        && !component.getPackageName().equalsIgnoreCase(component2.getPackageName())) {
                    flag = false;
                }
            } catch (Exception e) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 合并为文件夹
     */
    private ItemInfo createMergedFolder(List<ItemInfo> items, SceneModel sceneModel) {
        // Builds a folder (itemType 2) for this scene from the overflow items. An existing folder
        // contributes its children and its title, recent folders (type 5) are dropped, and any
        // other item becomes a child and sets the new-folder title. Titles overwrite in order, so
        // the last contributor's title wins. Example: a folder of 3 plus 2 apps gives one folder
        // of 5.
        if (items == null || items.size() == 0) {
            return null;
        }
        ItemInfo result = new ItemInfo();
        ContentValues tempValues = new ContentValues();
        tempValues.put("scene_id", sceneModel.sceneId);
        result.values = tempValues;
        result.initFolder();
        if (result.values != null) {
            result.values.put("itemType", 2);
        }
        result.items = new ArrayList<ContentValues>();
        for (ItemInfo item : items) {
            if (item.getItemType() == 2) {
                result.items.addAll(item.items);
                if (!TextUtils.isEmpty(item.getTitle())) {
                    result.setTitle(item.getTitle());
                }
                continue;
            }
            if (item.getItemType() == 5) {
                continue;
            }

            result.items.add(item.values);
            result.setTitle(context.getString(R.string.drawer_new_folder_title));
        }
        // If nothing was collected, the first input item is returned unchanged; with exactly one
        // child, that child is returned alone instead of a folder.
        if (result.items.size() == 0) {
            return items.get(0);
        } else if (result.items.size() == 1) {
            final ItemInfo info = new ItemInfo();
            info.values = (ContentValues) result.items.get(0);
            return info;
        }
        return result;
    }

    /**
     * 保存item
     */
    private boolean saveItem(final ItemInfo itemInfo) {
        // Inserts the item, then, for a folder, inserts each child under the folder's new row id.
        // The children's ContentValues are changed in place. Errors are logged and return false.
        boolean ret = false;
        try {
            if (itemInfo == null || itemInfo.values == null) {
                return ret;
            }
            final long rowId = saveItemToTable("favorites_scene", itemInfo.values);
            if (itemInfo.getItemType() == 2 && itemInfo.items != null) {
                // 保存文件夹内的项
                ContentValues tempValues = null;
                for (final ContentValues values : (List<ContentValues>) itemInfo.items) {
                    tempValues = values;
                    // remove id for new insert
                    tempValues.remove("_id");
                    // Example: if the folder is inserted as row 42, every child is inserted with
                    // container 42 and a new _id of its own.
                    tempValues.put("container", rowId);
                    saveItemToTable("favorites_scene", tempValues);
                }
            }
            ret = true;
        } catch (Exception e) {
            Log.w(tag, "save item failed!", e);
        }
        return ret;
    }

    /**
     * 保存桌面
     */
    private void saveScreens(final Map<Integer, List<ItemInfo>> screens) {
        // _id is removed from every item before saving, so each row gets a fresh id in
        // favorites_scene instead of reusing its launcher.db id.
        if (screens == null) {
            return;
        }
        final Set<Integer> keys = screens.keySet();
        List<ItemInfo> items = null;
        for (final int key : keys) {
            items = screens.get(key);
            if (items == null || items == null) {
                continue;
            }
            for (ItemInfo itemInfo : items) {
                // remove id for new insert
                itemInfo.values.remove("_id");
                saveItem(itemInfo);
            }
        }
    }

    /**
     * 把游标的当前行拷贝到values中，不需要的项抛出异常
     */
    private static void copyCursorToValues(Cursor c, ContentValues values) throws Exception {
        // Copies every favorites column of the cursor's current row, and scene_id only when the
        // source has it. Rows that open the theme shop are rejected by throwing, which callers
        // treat as "skip this row". Such rows are recognised by the exact shortcut intent string,
        // by a theme shop activity class, or by the theme shop action.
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
        final int sceneIdIndex = c.getColumnIndex("scene_id");

        final long id = c.getLong(idIndex);
        final String title = c.getString(titleIndex);
        final String intentStr = c.getString(intentIndex);
        final int container = c.getInt(containerIndex);
        final int screen = c.getInt(screenIndex);
        final int cellX = c.getInt(cellXIndex);
        final int cellY = c.getInt(cellYIndex);
        final int spanX = c.getInt(spanXIndex);
        final int spanY = c.getInt(spanYIndex);
        final int itemType = c.getInt(itemTypeIndex);
        final int appWidgetId = c.getInt(appWidgetIdIndex);
        final int iconType = c.getInt(iconTypeIndex);
        final String iconPackage = c.getString(iconPackageIndex);
        final String iconResource = c.getString(iconResourceIndex);
        final byte[] iconBlob = c.getBlob(iconIndex);
        final String uri = c.getString(uriIndex);
        final int displayMode = c.getInt(displayModeIndex);
        final byte[] defaultIconBlob = c.getBlob(defaultIconIndex);

        values.put("_id", id);
        values.put("title", title);
        values.put("intent", intentStr);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("itemType", itemType);
        values.put("appWidgetId", appWidgetId);
        values.put("iconType", iconType);
        values.put("iconPackage", iconPackage);
        values.put("iconResource", iconResource);
        values.put("icon", iconBlob);
        values.put("uri", uri);
        values.put("displayMode", displayMode);
        values.put("defaultIcon", defaultIconBlob);
        if (sceneIdIndex != -1) {
            // 只有这一个字段和默认版本的表结构不同
            values.put("scene_id", c.getString(sceneIdIndex));
        }

        // An intent string that fails to parse is not filtered by the class or action checks.
        boolean isFilter = false;
        if (intentStr != null) {
            // 过滤场景中不需要的功能
            if (MyPhoneShortcuts.themeShopIntent.equalsIgnoreCase(intentStr)) {
                throw new Exception();
            }

            try {
                final Intent intent = Intent.parseUri(intentStr, 0);
                final ComponentName cp = intent.getComponent();
                if (null != cp) {
                    final String className = cp.getClassName();
                    if (ThemeShopMainActivity.class.getName().equals(className) || MyThemeCenterMain.class.getName().equals(className)) {
                        isFilter = true;
                    }
                }
                if (!isFilter) {
                    final String action = intent.getAction();
                    if (LauncherActions.ACTION_THEME_SHOP.equals(action)) {
                        isFilter = true;
                    }
                }
            } catch (Exception e) {
            }
            if (isFilter) {
                throw new Exception();
            }
        }
    }

    /**
     * 查询桌面上某个容器内的item
     */
    private List<ContentValues> queryLauncherItems(long container, SceneModel sceneModel) {
        // Returns the launcher.db rows whose container equals the given folder _id, each re-scoped
        // to the scene with the default span, and skips filtered rows. Returns null when there are
        // no rows or on error, which copyMainVersionData treats like an empty folder.
        SQLiteDatabase mainDb = null;
        Cursor cursor = null;
        try {
            mainDb = SQLiteDatabase.openDatabase(context.getDatabasePath("launcher.db").getAbsolutePath(), null,
                    SQLiteDatabase.OPEN_READONLY);
            cursor = mainDb.query("favorites", null, "container=" + container, null, null, null,
                    null);
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            List<ContentValues> result = new ArrayList<ContentValues>();
            while (cursor.moveToNext()) {
                try {
                    ContentValues values = new ContentValues();
                    copyCursorToValues(cursor, values);
                    if (sceneModel != null) {
                        values.put("scene_id", sceneModel.sceneId);
                        values.put("spanX", sceneModel.defaultX);
                        values.put("spanY", sceneModel.defaultY);
                    }
                    result.add(values);
                } catch (Exception e) {
                    continue;
                }
            }
            return result;
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            if (mainDb != null) {
                mainDb.close();
                mainDb = null;
            }
        }
        return null;
    }

    /**
     * Both spanX and spanY must be present; otherwise parseInt throws, and the calling helpers
     * catch that and return false.
     */
    private static int[] parseSpan(final XmlPullParser parser, String type, SceneModel sceneModel) {
        String spanXStr = parser.getAttributeValue(null, "spanX");
        String spanYStr = parser.getAttributeValue(null, "spanY");
        final int spanX = Integer.parseInt(spanXStr);
        final int spanY = Integer.parseInt(spanYStr);

        return SceneModel.computeCellPosition(spanX, spanY, type, sceneModel.resolutionWidth, sceneModel.resolutionHeight);
    }


    /**
     * Builds an unsaved launcher item for pkg in container -100, placed at the rotated hole
     * position with the default span. Returns null when the package has no launch intent or the
     * intent does not resolve. The hole is not marked occupied here.
     */
    private ItemInfo createAppItem(String pkg, CellHole hole, SceneModel sceneModel) {
        ItemInfo result = null;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = PackageUtil.getLaunchIntentForPackage(context, pkg);
        if (intent != null) {
            ResolveInfo info = packageManager.resolveActivity(intent, 0);
            if (info != null) {
                String title = info.loadLabel(packageManager).toString();
                result = new ItemInfo();
                int[] defaultCell = new int[]{sceneModel.defaultX, sceneModel.defaultY};
                int[] spanXY = CellHole.rotatePosition(hole.cellX, hole.cellY, defaultCell[0], defaultCell[1], hole.rotation);
                ContentValues tempValues = new ContentValues();
                tempValues.put("scene_id", sceneModel.sceneId);
                tempValues.put("container", -100);
                tempValues.put("screen", hole.screen);
                tempValues.put("title", title);
                tempValues.put("cellX", spanXY[0]);
                tempValues.put("cellY", spanXY[1]);
                tempValues.put("spanX", defaultCell[0]);
                tempValues.put("spanY", defaultCell[1]);
                tempValues.put("itemType", 0);
                tempValues.put("intent", intent.toUri(0));
                result.values = tempValues;
            }
        }
        return result;
    }

    /**
     * 排序,以cell x排序
     */
    private class CellXComparator implements Comparator<ItemInfo> {

        /**
         * Sorts ascending by stored cellX, so both items must have a cellX value.
         */
        public int compare(ItemInfo item0, ItemInfo item1) {
            int cellX0 = item0.values.getAsInteger("cellX").intValue();
            int cellX1 = item1.values.getAsInteger("cellX").intValue();
            return cellX0 - cellX1;
        }
    }

    /**
     * 按类型排序
     */
    private class ItemTypeComparator implements Comparator<ItemInfo> {

        /**
         * Checks run in this fixed order, and at each level item0's rule is tested before item1's.
         * The result is roughly: folders in container -100 first, then activities in container
         * -100, then other types, then type 4 widgets, with 1012 previews pushed toward the end.
         */
        public int compare(ItemInfo item0, ItemInfo item1) {
            // 文件夹、应用靠前，插件靠后
            if (item0.getItemType() == 2 && item0.getContainer() == -100) {
                return -1;
            } else if (item1.getItemType() == 2 && item1.getContainer() == -100) {
                return 1;
            } else if (item0.getItemType() == 1012) {
                return 1;
            } else if (item1.getItemType() == 1012) {
                return -1;
            } else if (item0.getItemType() == 0 && item0.getContainer() == -100) {
                return -1;
            } else if (item1.getItemType() == 0 && item1.getContainer() == -100) {
                return 1;
            } else if (item0.getItemType() == 4) {
                return 1;
            } else if (item1.getItemType() == 4) {
                return -1;
            }
            return 0;
        }
    }
}
