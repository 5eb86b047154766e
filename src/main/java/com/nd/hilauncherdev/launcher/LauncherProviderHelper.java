/*
 * Builds and maintains the launcher's item table in SQLite. It turns a default-workspace XML
 * resource and hard-coded layout tables into desktop rows (container -100) and dock rows
 * (container -101), and it also counts items, finds free cells, retitles folders and copies rows
 * from a backup database. loadFavoritesFromXml is the main path: it walks the XML, hands each tag
 * to an add* helper, picks a layout table by channel, build type and layout mode, expands the
 * table through applyLayout, then adds dock defaults and records the largest row id. Every insert
 * goes through the static LauncherProvider.favoritesTable, so loadDefaultFavorites can send the
 * whole pipeline to the defaultFavorites table by swapping that name for the length of the call.
 * Layout tables are rows of {kind, parameter, screen, cellX, cellY}, with cells computed from the
 * saved grid size and the main screen index.
 */
package com.nd.hilauncherdev.launcher;

import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import com.android.internal.util.XmlUtils;
import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.app.target.SecondaryTarget;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.config.PrimaryTarget;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ChannelUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.ItemUris;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.support.ScreenStateHolder;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.recommend.DesktopRecommendManager;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskDatabaseHelper;
import com.nd.hilauncherdev.settings.assit.movedesk.layout.MoveDeskFactory;
import com.nd.hilauncherdev.theme.dao.IconResourceConfig;
import com.nd.hilauncherdev.theme.parser.ComponentParser;
import com.nd.hilauncherdev.theme.target.TertiaryTarget;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static helper class with no instance state; apart from the two constant arrays, the only shared
 * state it touches is the LauncherProvider.favoritesTable name, which loadDefaultFavorites swaps
 * temporarily.
 */
public final class LauncherProviderHelper {

    public static final String[] appPackages = { "com.tencent.mobileqq", "com.tencent.mm", "com.sina.weibo", "com.qzone", "com.tencent.news", "com.ss.android.article.news",
            "com.netease.newsreader.activity", "com.sohu.newsclient", "com.youku.phone", "com.kugou.android", "com.sds.android.ttpod", "com.tencent.qqmusic", "com.mt.mtxx.mtxx",
            "vStudio.Android.Camera360", "com.meitu.meiyancamera", "cn.jingling.motu.photowonder", "com.taobao.taobao", "com.dianping.v1", "com.autonavi.minimap" };

    // 快捷方式文件夹中各快捷方式的标题资源ID
    public static final int[] shortcutNameResIds = { R.string.move_desk_widget_name_8, R.string.move_desk_widget_name_24, R.string.move_desk_widget_name_9, R.string.move_desk_widget_name_18, R.string.move_desk_widget_name_4, R.string.move_desk_widget_name_19, R.string.move_desk_widget_name_5,
            R.string.move_desk_widget_name_23, R.string.move_desk_widget_name_22 };

    /**
     * Installs new primary, secondary and tertiary target objects into the ScreenStateHolder
     * singleton; each call replaces whatever targets were set before.
     */
    public static void registerSupportHandlers() {

        ScreenStateHolder.getInstance().setPrimaryTarget(new PrimaryTarget());
        ScreenStateHolder.getInstance().setSecondaryTarget(new SecondaryTarget());
        ScreenStateHolder.getInstance().setTertiaryTarget(new TertiaryTarget());

    }

    /**
     * 解析默认布局文件,写入桌面条目,再按布局类型生成主屏默认条目和工作栏条目
     *
     * @param db
     * @param appWidgetHost
     * @param context
     */
    public static void loadFavoritesFromXml(SQLiteDatabase db, AppWidgetHost appWidgetHost, Context context) {

        // One intent object serves every favorite tag: addActivityFavorite overwrites its
        // component and flags before serialising it, so an earlier tag's values never reach a
        // later row.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // A single ContentValues is cleared and refilled for each tag, so each branch must put
        // every column it needs; container and screen are set right after the clear, and the
        // branches add the rest.
        ContentValues values = new ContentValues();

        // The package manager is fetched once and reused by the favorite and appwidget branches
        // for lookups and labels.
        PackageManager packageManager = context.getPackageManager();

        XmlResourceParser parser = null;
        try {
            // 读取布局文件
            if (!AppContextHolder.isDomesticBuild()) {
                // Non-domestic builds read the overseas workspace resource; both resources are
                // parsed by the same loop.
                parser = context.getResources().getXml(R.xml.default_workspace_overseas);
            } else {
                parser = context.getResources().getXml(R.xml.default_workspace);
            }
            // Attributes are read through this view of the parser, so each obtainStyledAttributes
            // call below sees the attributes of the start tag the parser is currently on.
            AttributeSet attrs = android.util.Xml.asAttributeSet(parser);

            // Moves to the root favorites element and takes its depth there, so the loop stops at
            // that element's own end tag and still visits children at any nesting.
            XmlUtils.beginDocument(parser, "favorites");
            final int depth = parser.getDepth();

            int type;

            // Screen class is computed once; the large-screen and tablet flags then adjust row
            // positions and widget widths for every tag.
            boolean isLargeScreen = ScreenUtil.isLargeScreen();
            boolean isTablet = ScreenUtil.isXLargeLowDensity() || ScreenUtil.isTabletLowDensity();

            LauncherSettings settings = LauncherSettings.getInstance();
            // Main screen index is the offset added to every desktop tag's screen number.
            int mainScreenIndex = settings.getMainScreenIndex();

            // The loop runs until it reaches the end tag at the root's depth or the end of the
            // document; end tags of nested elements sit deeper and do not stop it.
            while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                    && type != XmlPullParser.END_DOCUMENT) {

                if (type != XmlPullParser.START_TAG) {
                    continue;
                }

                final String name = parser.getName();

                // In this file index 2 is read as screen, 3 and 4 as x and y, 5 and 6 as spans, 7
                // and 8 as icon and title resource ids, 9 as an intent, component or keyword
                // string, and 10 and 11 as icon package and icon resource names.
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Favorite);
                int screen = a.getInt(2, 0);
                // Desktop screen numbers in the XML are relative to the main screen: with main
                // screen index 2, a tag on screen 1 is stored on screen 3. dock_shortcut rows keep
                // the raw value.
                if (!"dock_shortcut".equals(name)) {
                    screen += mainScreenIndex;
                }
                int x = a.getInt(3, 0);
                int y = a.getInt(4, 0);

                // On large screens and low-density tablets rows 2 and 3 move down one, so y=2 is
                // stored as 3 and y=3 as 4; items on rows 0, 1 and 4 or higher keep their row.
                if (isLargeScreen || isTablet) {

                    if (y == 2 || y == 3) {
                        y ++;
                    }
                }

                // Spans default to 1x1 when the tag omits them. Only pandawidgetpreview uses these
                // values; the other branches pass fixed spans or read their own.
                int spanX = a.getInt(5, 1);
                int spanY = a.getInt(6, 1);

                values.clear();
                // Every tag starts as a desktop item; the dock branch switches container to -101
                // inside addDockItemFromXml.
                values.put("container", -100);
                values.put("screen", screen);

                if ("favorite".equals(name)) {
                    putCellInfo(values, x, y, 1, 1);
                    // Stores an application row with itemType 0. If the activity is not found even
                    // under its canonical package name, the tag is skipped and only a warning is
                    // logged.
                    addActivityFavorite(db, values, a, packageManager, intent);
                } else if ("search".equals(name)) {
                    putCellInfo(values, x, y, 4, 1);
                    // The search widget is found through the global search activity's package,
                    // taking the first installed widget provider in that package. With no search
                    // activity or no provider, cn is null and addAppWidget still inserts a row
                    // with an allocated id but binds nothing.
                    final SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
                    ComponentName cn = searchManager.getGlobalSearchActivity();
                    cn = cn == null ? null : findWidgetProvider(cn.getPackageName(), context);
                    addAppWidget(db, values, cn, context, appWidgetHost);
                } else if ("clock".equals(name)) {
                    putCellInfo(values, x, y, 2, 2);
                    // A fixed clock provider component is bound; addAppWidget inserts the row
                    // before binding, so a failing bind still leaves the row in place.
                    ComponentName cn = new ComponentName("com.android.alarmclock", "com.android.alarmclock.AnalogAppWidgetProvider");

                    addAppWidget(db, values, cn, context, appWidgetHost);
                } else if ("appwidget".equals(name)) {
                    // The span for this tag comes from the tag and defaults to 0 rather than 1;
                    // the row is written only when the receiver exists.
                    addAppWidgetFromXml(db, values, a, packageManager, x, y, context, appWidgetHost);
                } else if ("shortcut".equals(name)) {
                    putCellInfo(values, x, y, 1, 1);
                    // Intent comes from a URI at index 9; a malformed URI or a missing icon or
                    // title id skips the tag.
                    addShortcutFromXml(db, values, a, context);
                } else if ("shortcut91".equals(name)) {
                    putCellInfo(values, x, y, 1, 1);
                    final Resources r = context.getResources();
                    // Unlike the shortcut tag, the string at index 9 is used as an intent action
                    // and not parsed as a URI, and the row gets itemType 2015.
                    final int iconResId = a.getResourceId(7, 0);
                    final int titleResId = a.getResourceId(8, 0);

                    Intent shortcutIntent = new Intent(a.getString(9));

                    // The icon is stored by resource name with this app's package (iconType 0), so
                    // it is looked up again from resources wherever the row is read.
                    if (iconResId != 0 && titleResId != 0) {
                        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        values.put("intent", shortcutIntent.toUri(0));
                        values.put("title", r.getString(titleResId));
                        values.put("itemType", 2015);
                        values.put("iconType", 0);
                        values.put("iconPackage", context.getPackageName());
                        values.put("iconResource", r.getResourceName(iconResId));

                        db.insert(LauncherProvider.favoritesTable, null, values);
                    } else {
                        Log.w("LauncherProviderHelper", "Shortcut is missing title or icon resource ID");
                    }
                } else if ("dock_shortcut".equals(name)) {
                    putCellInfo(values, x, y, 1, 1);
                    addDockItemFromXml(context, db, values, a);

                } else if ("pandawidgetpreview".equals(name)) {
                    // Both branches write the same row through putPandaWidgetPreview; the
                    // large-screen branch differs only in widening a 4-wide preview to 5 on
                    // tablets, so a 4x2 preview becomes 5x2.
                    if (isLargeScreen) {

                        a.getResourceId(8, 0);

                        if (isTablet && spanX == 4) {
                            spanX++;
                        }

                        putCellInfo(values, x, y, spanX, spanY);
                        LauncherViewFactory.putPandaWidgetPreview(context, db, values, a);
                    } else {

                        putCellInfo(values, x, y, spanX, spanY);
                        LauncherViewFactory.putPandaWidgetPreview(context, db, values, a);
                    }
                } else if ("app".equals(name)) {
                    // 按组件描述加载应用
                    putCellInfo(values, x, y, 1, 1);
                    // The string is a component description given to ComponentParser; only the
                    // launch intent is written here, with no title or itemType put for this row.
                    ComponentName cn = ComponentParser.getInstance().parseComponent(a.getString(9));
                    Intent launchIntent = PackageUtil.getLaunchIntent(cn);

                    Intent itemIntent = launchIntent;
                    values.put("intent", itemIntent.toUri(0));
                    db.insert(LauncherProvider.favoritesTable, null, values);
                } else if ("anything".equals(name)) {
                    putCellInfo(values, x, y, 1, 1);

                    // Each known keyword creates an itemType 5 folder with its own iconType and
                    // title; an empty value or an unknown keyword inserts nothing.
                    String value = a.getString(9);
                    if (!StringUtils.isEmpty(value)) {
                        values.put("itemType", 5);
                        if ("folder_recent_installed".equals(value)) {
                            values.put("title", context.getText(R.string.folder_title_recent_install).toString());
                            values.put("iconType", FolderIconType.RECENT_INSTALLED);
                            db.insert(LauncherProvider.favoritesTable, null, values);
                        } else if ("folder_recent_running".equals(value)) {
                            values.put("title", context.getText(R.string.folder_title_recent_open).toString());
                            values.put("iconType", FolderIconType.RECENT_RUNNING);
                            db.insert(LauncherProvider.favoritesTable, null, values);
                        } else if ("folder_recent_running".equals(value)) {
                            values.put("title", context.getText(R.string.folder_title_recent_open).toString());
                            values.put("iconType", FolderIconType.RECENT_RUNNING);
                            db.insert(LauncherProvider.favoritesTable, null, values);
                        } else if ("folder_recent".equals(value)) {
                            values.put("title", context.getText(R.string.folder_recent_title).toString());
                            values.put("iconType", FolderIconType.RECENT);
                            db.insert(LauncherProvider.favoritesTable, null, values);
                        }
                    }
                } else {

                    // Widget动态加载
                    int spans[] = LauncherWidgetHelper.putItemTypeAndSpan(values, name);
                    // Every other tag name is treated as a built-in widget: putItemTypeAndSpan
                    // puts the item type for that name and returns its span, and a 0x0 result
                    // means the name was not recognised, so the tag is skipped.
                    if (spans[0] != 0 || spans[1] != 0) {

                        // Tablets widen 4-wide widgets to 5 and move the two 1x1 widgets named
                        // here one column right, so x=2 becomes x=3.
                        if (isTablet && spans[0] == 4) {
                            spans[0]++;
                        }

                        if (isTablet && "widget_cleaner_1x1".equals(name)) {
                            x += 1;
                        } else if (isTablet && "widget_wallpaper_1x1".equals(name)) {
                            x += 1;
                        }

                        putCellInfo(values, x, y, spans[0], spans[1]);
                        LauncherWidgetHelper.insertWidgetItem(db, values);
                    }
                }

                // Each TypedArray is recycled at the end of its own iteration; no branch continues
                // or returns early, so every one reaches this line.
                a.recycle();
            }

            // 按布局类型生成主屏默认条目，每行为 {类型, 参数, 屏幕, cellX, cellY}
            try {
                int[][] layout;
                // A custom layout string, a customized build or a device with its own layout uses
                // a short table: the inline one when a layout mode is set and the build is not
                // customized, otherwise the compact table.
                if (!StringUtils.isEmpty(DeviceUtils.getCustomLayout()) || AppContextHolder.isCustomizedBuild()
                        || DeviceUtils.hasCustomLayout()) {
                    if (ChannelUtil.getLayoutMode(context) != 0 && !AppContextHolder.isCustomizedBuild()) {
                        int[] gridSize = SettingsStore.getInstance().getSavedGridSize();
                        int columns = gridSize[0];
                        int rows = gridSize[1];
                        int mainScreen = LauncherSettings.getInstance().getMainScreenIndex();
                        if (columns == 5) {
                            // With a 5x5 grid and main screen 2, the first two rows go to screen 1
                            // at (4,4) and (3,4), and the main screen's bottom row gets three
                            // candidate apps at x 0-2, the theme-shop shortcut at x 3 and the
                            // basic-components folder at x 4. A main screen index of 0 puts the
                            // first two rows on screen -1.
                            layout = new int[][] {
                                    { 5, 0, mainScreen - 1, columns - 1, rows - 1 },
                                    { 6, 0, mainScreen - 1, columns - 2, rows - 1 },
                                    { 11, 0, mainScreen, 0, rows - 1 },
                                    { 11, 0, mainScreen, 1, rows - 1 },
                                    { 11, 0, mainScreen, 2, rows - 1 },
                                    { 2, R.string.theme_shop_shortcut_title, mainScreen, 3, rows - 1 },
                                    { 4, 0, mainScreen, 4, rows - 1 } };
                        } else {
                            layout = new int[][] {
                                    { 5, 0, mainScreen - 1, columns - 1, rows - 1 },
                                    { 6, 0, mainScreen - 1, columns - 2, rows - 1 },
                                    { 11, 0, mainScreen, 0, rows - 1 },
                                    { 11, 0, mainScreen, 1, rows - 1 },
                                    { 2, R.string.theme_shop_shortcut_title, mainScreen, 2, rows - 1 },
                                    { 12, 0, mainScreen, 3, rows - 1 } };
                        }
                    } else {
                        layout = buildCompactLayout();
                    }
                } else {
                    // Mode 0 gives the compact table and mode 3 or any unrecognised value the
                    // standard table. Modes 1 and 2 match the standard table except at the start
                    // of the bottom row, where the app-store and game-store shortcuts are replaced
                    // by kind 7 or kind 8 and one more app slot.
                    switch (ChannelUtil.getLayoutMode(context)) {
                        case 0:
                            layout = buildCompactLayout();
                            break;
                        case 1: {
                            int[] gridSize = SettingsStore.getInstance().getSavedGridSize();
                            int columns = gridSize[0];
                            int rows = gridSize[1];
                            int mainScreen = LauncherSettings.getInstance().getMainScreenIndex();
                            if (columns == 5) {
                                // Rows use the second-to-last and last grid rows: with 5 columns
                                // and 5 rows, the recent folder sits at (0,3) and the kind-7 entry
                                // at (0,4). showExtraShortcut chooses between a named shortcut and
                                // a further app slot at column 3.
                                layout = new int[][] {
                                        { 5, 0, mainScreen - 1, columns - 1, rows - 1 },
                                        { 6, 0, mainScreen - 1, columns - 2, rows - 1 },
                                        { 0, FolderIconType.RECENT, mainScreen, 0, rows - 2 },
                                        { 1, 0, mainScreen, 1, rows - 2 },
                                        { 1, 0, mainScreen, 2, rows - 2 },
                                        { 1, 0, mainScreen, 3, rows - 2 },
                                        { 2, R.string.theme_shop_shortcut_title, mainScreen, 4, rows - 2 },
                                        { 7, 0, mainScreen, 0, rows - 1 },
                                        { 1, 0, mainScreen, 1, rows - 1 },
                                        { 1, 0, mainScreen, 2, rows - 1 },
                                        DeviceUtils.showExtraShortcut() ? new int[] { 3, R.string.move_desk_widget_name_18, mainScreen, 3, rows - 1 }
                                                : new int[] { 1, 0, mainScreen, 3, rows - 1 },
                                        { 4, 0, mainScreen, 4, rows - 1 } };
                            } else {
                                layout = new int[][] {
                                        { 5, 0, mainScreen - 1, columns - 1, rows - 1 },
                                        { 6, 0, mainScreen - 1, columns - 2, rows - 1 },
                                        { 0, FolderIconType.RECENT, mainScreen, 0, rows - 2 },
                                        { 1, 0, mainScreen, 1, rows - 2 },
                                        { 1, 0, mainScreen, 2, rows - 2 },
                                        { 2, R.string.theme_shop_shortcut_title, mainScreen, 3, rows - 2 },
                                        { 7, 0, mainScreen, 0, rows - 1 },
                                        { 1, 0, mainScreen, 1, rows - 1 },
                                        DeviceUtils.showExtraShortcut() ? new int[] { 3, R.string.move_desk_widget_name_18, mainScreen, 2, rows - 1 }
                                                : new int[] { 1, 0, mainScreen, 2, rows - 1 },
                                        { 4, 0, mainScreen, 3, rows - 1 } };
                            }
                            break;
                        }
                        case 2: {
                            int[] gridSize = SettingsStore.getInstance().getSavedGridSize();
                            int columns = gridSize[0];
                            int rows = gridSize[1];
                            int mainScreen = LauncherSettings.getInstance().getMainScreenIndex();
                            if (columns == 5) {
                                layout = new int[][] {
                                        { 5, 0, mainScreen - 1, columns - 1, rows - 1 },
                                        { 6, 0, mainScreen - 1, columns - 2, rows - 1 },
                                        { 0, FolderIconType.RECENT, mainScreen, 0, rows - 2 },
                                        { 1, 0, mainScreen, 1, rows - 2 },
                                        { 1, 0, mainScreen, 2, rows - 2 },
                                        { 1, 0, mainScreen, 3, rows - 2 },
                                        { 2, R.string.theme_shop_shortcut_title, mainScreen, 4, rows - 2 },
                                        { 8, 0, mainScreen, 0, rows - 1 },
                                        { 1, 0, mainScreen, 1, rows - 1 },
                                        { 1, 0, mainScreen, 2, rows - 1 },
                                        DeviceUtils.showExtraShortcut() ? new int[] { 3, R.string.move_desk_widget_name_18, mainScreen, 3, rows - 1 }
                                                : new int[] { 1, 0, mainScreen, 3, rows - 1 },
                                        { 4, 0, mainScreen, 4, rows - 1 } };
                            } else {
                                layout = new int[][] {
                                        { 5, 0, mainScreen - 1, columns - 1, rows - 1 },
                                        { 6, 0, mainScreen - 1, columns - 2, rows - 1 },
                                        { 0, FolderIconType.RECENT, mainScreen, 0, rows - 2 },
                                        { 1, 0, mainScreen, 1, rows - 2 },
                                        { 1, 0, mainScreen, 2, rows - 2 },
                                        { 2, R.string.theme_shop_shortcut_title, mainScreen, 3, rows - 2 },
                                        { 8, 0, mainScreen, 0, rows - 1 },
                                        { 1, 0, mainScreen, 1, rows - 1 },
                                        DeviceUtils.showExtraShortcut() ? new int[] { 3, R.string.move_desk_widget_name_18, mainScreen, 2, rows - 1 }
                                                : new int[] { 1, 0, mainScreen, 2, rows - 1 },
                                        { 4, 0, mainScreen, 3, rows - 1 } };
                            }
                            break;
                        }
                        case 3:
                        default:
                            layout = buildStandardLayout();
                            break;
                    }
                }
                // Expands the chosen table into rows; afterwards the recommendation manager adds
                // its own items to the same database. An exception from either is printed and
                // swallowed, so the dock defaults and id bookkeeping below still run.
                applyLayout(context, db, context.getPackageManager(), layout);
                DesktopRecommendManager.getInstance().installRecommends(context, db);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Dock defaults come after the desktop items, so when they are added their ids are
            // covered by the maximum recorded next.
            addHotseatDefaults(context, db);

            // 取得当前ID最大的条目，记录为上次更新DefaultIcon的基准点
            Cursor cursor = null;
            try {
                // Takes the largest _id by sorting descending with a limit of one and saves it as
                // the reference point for later default-icon updates; on an empty table moveToNext
                // fails and nothing is saved.
                cursor = db.query(LauncherProvider.favoritesTable, new String[] { "_id" }, null, null, null, null, "_id DESC", "1");
                if (cursor.moveToNext()) {
                    long lastDefaultIconId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    LauncherSettings.getInstance().setKeyIdOfLastDefaultIcon(lastDefaultIconId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (XmlPullParserException e) {
            // A parse or read error ends the whole load after logging: rows already inserted for
            // earlier tags stay, while the layout table, dock defaults and id bookkeeping are
            // skipped.
            Log.w("LauncherProviderHelper", "Got exception parsing favorites.", e);
        } catch (IOException e) {
            Log.w("LauncherProviderHelper", "Got exception parsing favorites.", e);
        } finally {
            if (parser != null) {
                // The parser is closed on every path, including after an exception.
                parser.close();
            }
        }
    }


    /**
     * 把favorites表拷贝到defaultFavorites表并重新生成布局，失败时还原布局参数并重新加载默认布局
     *
     * @param db
     * @param appWidgetHost
     * @param context
     */
    public static void copyFavoritesToDefault(SQLiteDatabase db, AppWidgetHost appWidgetHost, Context context) {
        // 存储当前的布局参数
        int savedCellCountY = CellMetrics.getCellCountY();
        // Grid size, screen count, layout key and main screen index are captured before any
        // change, so the failure path can write back exactly these values.
        int savedCellCountX = CellMetrics.getCellCountX();
        int savedScreenCount = SettingsStore.getInstance().getSavedScreenCount();
        int savedLayoutKey = DeviceUtil.getLayoutKey(context);
        int savedMainScreenIndex = LauncherSettings.getInstance().getMainScreenIndex();

        try {
            // 创建表并拷贝Favorites表数据
            db.execSQL(MoveDeskDatabaseHelper.defaultFavoritesSql);
            // select * inserts by position, so defaultFavorites must have the same columns in the
            // same order as favorites for the copy to succeed.
            String copyStr = "insert into defaultFavorites select * from favorites";
            db.execSQL(copyStr);

            MoveDeskFactory.setupLayout(context, db);
        } catch (Exception e) {
            // Any exception while creating, copying or setting up restores the captured
            // parameters, empties favorites and rebuilds it from the XML defaults; the
            // defaultFavorites table and any rows already copied into it are left unchanged.
            LauncherSettings.getInstance().setMainScreenIndex(savedMainScreenIndex);
            SettingsStore.getInstance().setSavedScreenCount(savedScreenCount);
            SettingsStore.getInstance().setSavedGridSize(new int[]{savedCellCountX, savedCellCountY});

            DeviceUtil.restoreLayoutKey(context, savedLayoutKey);

            // 删除表数据
            String deleteStr = "delete from favorites";
            db.execSQL(deleteStr);
            // The reload goes through the same pipeline as first-time setup, including layout
            // tables, recommendations and dock defaults.
            LauncherProviderHelper.loadFavoritesFromXml(db, appWidgetHost, context);
        }
    }

    /**
     * 把默认的布局信息加载到defaultFavorites表
     *
     * @param db
     * @param appWidgetHost
     * @param context
     */
    public static void loadDefaultFavorites(SQLiteDatabase db, AppWidgetHost appWidgetHost, Context context) {
        // The current table name is saved so the finally block can restore it; while the static
        // field names defaultFavorites, every insert made by loadFavoritesFromXml and its helpers
        // lands there, and any other code reading the field during the call sees the swapped name
        // too.
        String tableName = LauncherProvider.favoritesTable;
        try {
            LauncherProvider.favoritesTable = "defaultFavorites";
            // The table is created inside the try, so a failure here skips the load but still
            // restores the name.
            db.execSQL(MoveDeskDatabaseHelper.defaultFavoritesSql);

            LauncherProviderHelper.loadFavoritesFromXml(db, appWidgetHost, context);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LauncherProvider.favoritesTable = tableName;
        }
    }

    /**
     * Looks up the activity from the tag's package (index 1) and class (index 0), retries once
     * with the canonical form of the package name when the first lookup fails, and then inserts an
     * app row titled with the activity's label. Returns false after logging when both lookups
     * fail.
     */
    private static boolean addActivityFavorite(SQLiteDatabase db, ContentValues values, TypedArray a, PackageManager packageManager, Intent intent) {
        boolean added = false;
        String packageName = a.getString(1);
        String className = a.getString(0);
        try {
            ComponentName cn;
            ActivityInfo info;
            try {
                cn = new ComponentName(packageName, className);
                info = packageManager.getActivityInfo(cn, 0);
            } catch (PackageManager.NameNotFoundException nnfe) {
                // currentToCanonicalPackageNames maps the name in the XML to the package's
                // canonical name, so an entry still resolves when the package is installed under
                // that canonical name.
                String[] packages = packageManager.currentToCanonicalPackageNames(new String[] { packageName });
                cn = new ComponentName(packages[0], className);
                info = packageManager.getActivityInfo(cn, 0);
            }

            intent.setComponent(cn);
            // setFlags replaces all flags, so nothing set by an earlier tag on the shared intent
            // is carried over.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            values.put("intent", intent.toUri(0));
            // The stored title is the activity's current label from the package manager, not text
            // from the XML.
            values.put("title", info.loadLabel(packageManager).toString());
            values.put("itemType", 0);
            db.insert(LauncherProvider.favoritesTable, null, values);

            added = true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("LauncherProviderHelper", "Unable to add favorite: " + packageName + "/" + className, e);
        }
        return added;
    }


    /**
     * 通过包名搜索widget组建信息
     *
     * @param packageName
     * @param context
     * @return
     */
    private static ComponentName findWidgetProvider(String packageName, Context context) {
        // Scans every installed provider in order and returns the first whose package matches, so
        // a package with several providers yields whichever the manager lists first; returns null
        // when nothing matches or the list is null.
        List<AppWidgetProviderInfo> widgets = AppWidgetManager.getInstance(context).getInstalledProviders();
        if (widgets != null) {
            for (int i = 0, N = widgets.size(); i < N; i++) {
                ComponentName cn = widgets.get(i).provider;
                if (cn != null && cn.getPackageName().equals(packageName)) {
                    return cn;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns false without inserting when the package or class attribute is missing, or when
     * neither the given package nor its canonical name has such a receiver.
     */
    private static boolean addAppWidgetFromXml(SQLiteDatabase db, ContentValues values, TypedArray a, PackageManager packageManager, int x, int y, Context context, AppWidgetHost appWidgetHost) {
        ComponentName cn = null;
        boolean success = false;
        String packageName = a.getString(1);
        String className = a.getString(0);
        if (packageName == null || className == null) {
            return false;
        }

        boolean hasPackage = true;
        cn = new ComponentName(packageName, className);
        try {
            // getReceiverInfo is used only as an existence check; widget providers are broadcast
            // receivers, and the returned info is discarded.
            packageManager.getReceiverInfo(cn, 0);
        } catch (Exception e) {
            String[] packages = packageManager.currentToCanonicalPackageNames(new String[] { packageName });
            cn = new ComponentName(packages[0], className);
            try {
                packageManager.getReceiverInfo(cn, 0);
            } catch (Exception e1) {
                hasPackage = false;
            }
        }

        if (hasPackage) {
            // The span comes straight from the tag, defaulting to 0x0, and is written only after
            // the receiver is known to exist.
            putCellInfo(values, x, y, a.getInt(5, 0), a.getInt(6, 0));
            success = addAppWidget(db, values, cn, context, appWidgetHost);
        }

        return success;
    }

    /**
     * Allocates a host id, inserts the row with that id and itemType 4, then binds the id to the
     * component when one is given. Because the insert happens before the bind, a RuntimeException
     * from binding still leaves the row and returns true; false comes only from a failing
     * allocation.
     */
    private static boolean addAppWidget(SQLiteDatabase db, ContentValues values, ComponentName component, Context context, AppWidgetHost appWidgetHost) {
        boolean success = false;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        try {
            int appWidgetId = appWidgetHost.allocateAppWidgetId();
            values.put("itemType", 4);
            values.put("appWidgetId", appWidgetId);
            db.insert(LauncherProvider.favoritesTable, null, values);
            success = true;

            if (component != null) {
                // A null component leaves the allocated id unbound while its row still exists.
                appWidgetManager.bindAppWidgetId(appWidgetId, component);
            }
        } catch (RuntimeException e) {
            Log.e("LauncherProviderHelper", "Problem allocating appWidgetId", e);
        }

        return success;
    }

    /**
     * Parses index 9 as an intent URI before checking the icon and title ids, so a malformed URI
     * and a missing resource both return false with nothing inserted; otherwise it stores a
     * shortcut row with itemType 1 and returns true.
     */
    private static boolean addShortcutFromXml(SQLiteDatabase db, ContentValues values, TypedArray a, Context context) {
        final Resources r = context.getResources();
        final int iconResId = a.getResourceId(7, 0);
        final int titleResId = a.getResourceId(8, 0);

        String uri = null;
        Intent intent;
        try {
            uri = a.getString(9);
            intent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            Log.w("LauncherProviderHelper", "Shortcut has malformed uri: " + uri);
            return false;
        }

        if (iconResId == 0 || titleResId == 0) {
            Log.w("LauncherProviderHelper", "Shortcut is missing title or icon resource ID");
            return false;
        }

        // setFlags replaces any flags carried in the parsed URI with NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        values.put("intent", intent.toUri(0));
        values.put("title", r.getString(titleResId));
        values.put("itemType", 1);
        values.put("iconType", 0);
        values.put("iconPackage", context.getPackageName());
        // The icon is kept as a full resource name and package, not as a bitmap.
        values.put("iconResource", r.getResourceName(iconResId));

        db.insert(LauncherProvider.favoritesTable, null, values);

        return true;
    }

    /**
     * Adds the package's launch activity only when a launch intent exists and the package manager
     * resolves it, and reports whether a row was written. addIntentItem takes y before x, hence
     * the swapped argument order.
     */
    private static boolean addPackageShortcut(Context context, String pkgName, SQLiteDatabase db, int screen, int cellX, int cellY) {

        boolean result = false;
        Intent intent = PackageUtil.getLaunchIntentForPackage(context, pkgName);
        if (intent != null) {
            // 只添加能解析到启动界面的应用
            PackageManager packageManager = context.getPackageManager();
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
            if (resolveInfo != null) {
                addIntentItem(db, cellY, cellX, intent, resolveInfo.loadLabel(packageManager).toString(), screen);
                result = true;
            }
        }

        return result;
    }

    /**
     * Writes position and span; the arguments run x, y, width, height, unlike addIntentItem's
     * y-first order.
     */
    public static void putCellInfo(ContentValues values, int cellX, int cellY, int spanX, int spanY) {
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }


    /**
     * Inserts a desktop folder row with itemType 2, then one app row for each entry of
     * basicAppComponents, with container set to the new folder's row id. Any exception stops the
     * loop and is only printed, so a folder may keep just the children added before the failure.
     */
    private static void addFirstThemeFolder(Context context, SQLiteDatabase db, int screen, int cellX, int cellY) {

        try {
            ContentValues values = new ContentValues();

            values.put("container", -100);
            values.put("screen", screen);
            putCellInfo(values, cellX, cellY, 1, 1);
            values.put("title", context.getText(R.string.move_desk_folder_default_title).toString());
            values.put("itemType", 2);

            long folderId = db.insert(LauncherProvider.favoritesTable, null, values);

            for (int i = 0; i < IconResourceConfig.basicAppComponents.length; i++) {
                values = new ContentValues();

                // Child rows store the parent's row id as container and their index in the
                // component list as screen; every child uses cell (1,1).
                values.put("container", folderId);
                values.put("screen", i);
                putCellInfo(values, 1, 1, 1, 1);
                values.put("title", "");
                values.put("itemType", 0);

                // Each component description is turned into a launch intent through
                // ComponentParser and PackageUtil, and the child gets an empty title.
                Intent launchIntent = PackageUtil.getLaunchIntent(ComponentParser.getInstance().parseComponent(IconResourceConfig.basicAppComponents[i]));
                Intent itemIntent = launchIntent;
                values.put("intent", itemIntent.toUri(0));
                db.insert(LauncherProvider.favoritesTable, null, values);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like addFirstThemeFolder but fills the folder from extendedAppComponents.
     */
    private static void addSecondThemeFolder(Context context, SQLiteDatabase db, int screen, int cellX, int cellY) {

        try {
            ContentValues values = new ContentValues();

            values.put("container", -100);
            values.put("screen", screen);
            putCellInfo(values, cellX, cellY, 1, 1);
            values.put("title", context.getText(R.string.move_desk_folder_default_title).toString());
            values.put("itemType", 2);

            long folderId = db.insert(LauncherProvider.favoritesTable, null, values);

            for (int i = 0; i < IconResourceConfig.extendedAppComponents.length; i++) {
                values = new ContentValues();

                values.put("container", folderId);
                values.put("screen", i);
                putCellInfo(values, 1, 1, 1, 1);
                values.put("title", "");
                values.put("itemType", 0);

                Intent launchIntent = PackageUtil.getLaunchIntent(ComponentParser.getInstance().parseComponent(IconResourceConfig.extendedAppComponents[i]));
                Intent itemIntent = launchIntent;
                values.put("intent", itemIntent.toUri(0));
                db.insert(LauncherProvider.favoritesTable, null, values);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a folder of shortcuts found by title: each string from shortcutNameResIds goes to
     * AppInfoFinder.findShortcutInfo, and the child's title, intent, type and icon come from the
     * result. An exception from a lookup or insert ends the loop, keeping the children already
     * added.
     */
    private static void addShortcutFolder(Context context, SQLiteDatabase db, int screen, int cellX, int cellY) {

        try {
            ContentValues values = new ContentValues();

            values.put("container", -100);
            values.put("screen", screen);
            putCellInfo(values, cellX, cellY, 1, 1);
            values.put("title", context.getText(R.string.folder_title_recent_apps).toString());
            values.put("itemType", 2);

            long folderId = db.insert(LauncherProvider.favoritesTable, null, values);

            for (int i = 0; i < shortcutNameResIds.length; i++) {
                String name = context.getString(shortcutNameResIds[i]);
                final ShortcutInfo info = AppInfoFinder.findShortcutInfo(context, name);

                values = new ContentValues();

                values.put("container", folderId);
                // Child screen values start at the array length, so with the nine titles here the
                // children get 9 to 17 in array order.
                values.put("screen", shortcutNameResIds.length + i);
                putCellInfo(values, 1, 1, 1, 1);
                values.put("title", info.title.toString());
                values.put("intent", (info.intent != null) ? info.intent.toUri(0) : null);
                values.put("itemType", info.itemType);
                values.put("iconType", 0);

                // Icon columns are written only when the lookup supplies a resource; otherwise the
                // child keeps iconType 0 with no icon reference.
                if (info.iconResource != null) {
                    values.put("iconPackage", info.iconResource.packageName);
                    values.put("iconResource", info.iconResource.resourceName);
                }

                db.insert(LauncherProvider.favoritesTable, null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加特色文件夹，渠道标记7或5存在时不添加
     *
     * @param context
     * @param db
     */
    private static boolean addFeatureFolder(Context context, SQLiteDatabase db, int screen, int cellX, int cellY) {
        // Returns true when the feature folder insert ran without an exception. With channel flag
        // 7 or 5 set nothing is inserted and it returns false; applyLayout does not use the
        // result.
        boolean result = true;

        if (!ChannelUtil.hasChannelFlag(7) && !ChannelUtil.hasChannelFlag(5)) {

            try {

                ContentValues values = new ContentValues();

                values.put("container", -100);
                values.put("screen", screen);
                putCellInfo(values, cellX, cellY, 1, 1);
                values.put("title", context.getText(R.string.folder_featured_title).toString());
                values.put("itemType", 5);
                // The folder's iconType marks it as the feature folder; there are no child rows,
                // since this branch inserts none.
                values.put("iconType", FolderIconType.FEATURE);

                db.insert(LauncherProvider.favoritesTable, null, values);

            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Looks up a shortcut by the string of titleResId and stores it as a 1x1 desktop item. The
     * parameters run cellX, cellY, screen, an order different from the other add* helpers; any
     * exception, including a failed lookup, is printed and nothing is inserted.
     */
    private static void addShortcutByResId(Context context, SQLiteDatabase db, int cellX, int cellY, int screen, int titleResId) {
        try {
            String title = context.getString(titleResId);
            final ShortcutInfo info = AppInfoFinder.findShortcutInfo(context, title);

            ContentValues values = new ContentValues();
            values.put("container", -100);
            values.put("screen", screen);
            putCellInfo(values, cellX, cellY, 1, 1);
            values.put("title", info.title.toString());
            values.put("itemType", info.itemType);

            values.put("title", info.title.toString());
            // A lookup without an intent stores a null intent column and keeps the row.
            values.put("intent", (info.intent != null) ? info.intent.toUri(0) : null);
            values.put("iconType", 0);

            if (info.iconResource != null) {
                values.put("iconPackage", info.iconResource.packageName);
                values.put("iconResource", info.iconResource.resourceName);
            }

            db.insert(LauncherProvider.favoritesTable, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 在工作栏第2屏添加特殊的快捷方式
     *
     * @param db
     * @param cellX
     * @param strTitle
     * @param intentUri
     */
    private static void addSpecialShortcut(SQLiteDatabase db, int cellX, String strTitle, String intentUri) {

        // Every row goes to dock container -101, page 2, row 0, with the column taken from cellX;
        // itemType 2012 is the value applyLayout also uses for kind-2 shortcuts and that
        // updateRenamedFolders matches on.
        try {
            ContentValues v = new ContentValues();
            v.put("container", -101);
            v.put("screen", 2);
            putCellInfo(v, cellX, 0,
                    1, 1);

            v.put("title", strTitle);
            v.put("intent", intentUri);
            v.put("itemType", 2012);

            db.insert(LauncherProvider.favoritesTable, null, v);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private static Intent buildIntentForName(String componentName) {

        // Returns null when the description cannot be parsed, so callers can skip a component
        // without a launch intent.
        ComponentName cn = ComponentParser.getInstance().parseComponent(componentName);
        return cn == null ? null : PackageUtil.getLaunchIntent(cn);
    }

    /**
     * The parameter order is y before x; every caller in this class passes cellY then cellX.
     * Stores a 1x1 desktop app row (itemType 0) with the given title.
     */
    private static void addIntentItem(SQLiteDatabase db, int y, int x, Intent itemIntent, String title, int screen) {

        ContentValues values = new ContentValues();
        values.put("container", -100);
        values.put("screen", screen);
        values.put("title", title);
        putCellInfo(values, x, y, 1, 1);
        values.put("itemType", 0);
        values.put("intent", itemIntent.toUri(0));
        db.insert(LauncherProvider.favoritesTable, null, values);
    }

    /**
     * 添加hotseat项目
     *
     * @param context
     * @param db
     * @param values
     * @param a
     * @return
     */
    public static boolean addDockItemFromXml(Context context, SQLiteDatabase db, ContentValues values, TypedArray a) {

        // Index 9 holds either a component description or an intent URI. When both icon package
        // and icon resource strings are present, the item goes to addDockItemWithIcon; otherwise
        // the value is turned into an intent here and stored as a dock shortcut with itemType 1.
        // Returns false only for an empty value or a failed icon-path insert.
        boolean result = false;

        String value = a.getString(9);
        if (!StringUtils.isEmpty(value)) {
            String iconPackage = a.getString(10);
            String iconResource = a.getString(11);
            if (!StringUtils.isEmpty(iconPackage) && !StringUtils.isEmpty(iconResource)) {
                result = addDockItemWithIcon(context, db, values, a);
            } else {

                ComponentName cn = ComponentParser.getInstance().parseComponent(value);
                Intent intent = null;
                // The URI path runs only when the value is not a component; its title comes from
                // the title resource at index 8, while component values store no title here. A
                // malformed URI leaves intent null and the row is still inserted.
                if (cn == null && ComponentParser.isUriString(value)) {
                    try {
                        intent = Intent.parseUri(value, 0);
                        values.put("title", context.getResources().getString(a.getResourceId(8, 0)));
                    } catch (URISyntaxException e) {

                        e.printStackTrace();
                    }
                } else {

                    intent = PackageUtil.getLaunchIntent(cn);
                }

                // When ComponentParser maps the value to the one replacement component checked
                // here, the action and data come from which of the three stock strings the XML
                // named: the first gets ACTION_DIAL, the second ACTION_MAIN on the mms-sms content
                // URI, the third ACTION_VIEW on the contacts content URI.
                if (cn != null && cn.getPackageName().equals("com.qihoo360.contacts")
                        && cn.getClassName().equals("com.qihoo360.contacts.ui.mainscreen.MainTabBase")) {

                    if (value.equals("com.android.contacts|com.android.contacts.dialtactsactivity")) {
                        intent.setAction(Intent.ACTION_DIAL);
                    } else if (value.equals("com.android.mms|com.android.mms.ui.conversationlist")) {
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.setData(Uri.parse("content://mms-sms/"));
                    } else if (value.equals("com.android.contacts|com.android.contacts.dialtactscontactsentryactivity")) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("content://com.android.contacts/contacts"));
                    }
                }

                // With no intent, no intent column is written, yet the row is still inserted and
                // the method still returns true.
                if (intent != null) {

                    values.put("intent", intent.toUri(0));
                }
                // Container and type are set last, after every intent branch, so they apply to
                // each path of this method.
                values.put("container", -101);
                values.put("itemType", 1);
                db.insert(LauncherProvider.favoritesTable, null, values);
                result = true;
            }
        }

        return result;
    }

    /**
     * Builds a dock row from an intent URI at index 9 and a title resource at index 8; a malformed
     * URI returns false before anything is written to values.
     */
    private static boolean addDockItemWithIcon(Context context, SQLiteDatabase db, ContentValues values, TypedArray a) {
        boolean result = true;
        final Resources r = context.getResources();
        final int iconResId = a.getResourceId(7, 0);
        String iconPackage = a.getString(10);
        String iconResource = a.getString(11);
        final int titleResId = a.getResourceId(8, 0);
        String uri = null;
        Intent shortcutIntent;
        try {
            uri = a.getString(9);
            shortcutIntent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            Log.w("LauncherProviderHelper", "Shortcut has malformed uri: " + uri);
            return false;
        }

        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        values.put("intent", shortcutIntent.toUri(0));
        values.put("title", r.getString(titleResId));

        values.put("container", -101);
        // The item type depends on the intent: the drawer-opening action gives 2026, an intent
        // without a component 2015, and any other 1.
        if (LauncherActions.openDrawer.equals(shortcutIntent.getAction())) {
            values.put("itemType", 2026);
        } else if (shortcutIntent.getComponent() == null) {
            values.put("itemType", 2015);
        } else {
            values.put("itemType", 1);
        }
        // The named icon package and resource are always stored; when an icon drawable id is also
        // given, iconType changes to 1 and the drawable is rendered into bytes in the icon column,
        // so the row then carries both kinds of reference.
        values.put("iconType", 0);
        values.put("iconPackage", iconPackage);
        values.put("iconResource", iconResource);

        if (iconResId != 0) {
            values.put("iconType", 1);
            Drawable temDrawable = r.getDrawable(iconResId);
            Bitmap temBitmap = BitmapUtils.drawableToBitmap(temDrawable, context);
            // If the drawable cannot be turned into a bitmap, iconType stays 1 and no icon bytes
            // are written.
            if (temBitmap != null) {
                byte[] data = BitmapUtils.bitmapToBytes(temBitmap);
                values.put("icon", data);
            }
        }
        db.insert(LauncherProvider.favoritesTable, null, values);

        return result;
    }

    /**
     * 更新系统快捷图标
     *
     * @param context
     * @param db
     */
    public static void updateSystemShortcuts(Context context, SQLiteDatabase db) {
        // Each stock component string is turned into the launch intent URI form that dock rows
        // were written with, so matching rows can be found by exact intent text.
        ComponentName cnDialer = ComponentParser.getInstance().parseComponent("com.android.contacts|com.android.contacts.dialtactsactivity");

        ComponentName cnMms = ComponentParser.getInstance().parseComponent("com.android.mms|com.android.mms.ui.conversationlist");

        ComponentName cnContactsEntry = ComponentParser.getInstance().parseComponent("com.android.contacts|com.android.contacts.dialtactscontactsentryactivity");

        ComponentName cnBrowser = ComponentParser.getInstance().parseComponent("com.android.browser|com.android.browser.browseractivity");

        Intent intentDialer = PackageUtil.getLaunchIntent(cnDialer);
        Intent intentMms = PackageUtil.getLaunchIntent(cnMms);
        Intent intentContactsEntry = PackageUtil.getLaunchIntent(cnContactsEntry);
        Intent intentBrowser = PackageUtil.getLaunchIntent(cnBrowser);

        String strDialer = intentDialer.toUri(0);
        String strMms = intentMms.toUri(0);
        String strContactsEntry = intentContactsEntry.toUri(0);
        String strBrowser = intentBrowser.toUri(0);

        String messageDialer = context.getResources().getString(R.string.dock_dialer_title);

        String messageMms = context.getResources().getString(R.string.dock_mms_title);

        String messageContactsEntry = context.getResources().getString(R.string.dock_contacts_title);

        String messageBrowser = context.getResources().getString(R.string.dock_browser_title);

        // Values are bound as arguments, so intent strings need no quoting; each statement only
        // touches dock rows (container -101) whose intent exactly equals a stock launch URI,
        // replacing it with the preset URI, a localized title and itemType 1.
        String sql = "UPDATE FAVORITES SET intent=?, title=? , itemType=? WHERE intent=? AND container=?";

        try {
            // The four statements run in order without a transaction; an exception stops the rest,
            // and updates already made stay.
            db.execSQL(sql, new Object[] { IconResourceConfig.dialerIntentUri, messageDialer, "1", strDialer, "-101" });
            db.execSQL(sql, new Object[] { IconResourceConfig.mmsIntentUri, messageMms, "1", strMms, "-101" });
            db.execSQL(sql, new Object[] { IconResourceConfig.contactsEntryIntentUri, messageContactsEntry, "1", strContactsEntry, "-101" });
            db.execSQL(sql, new Object[] { IconResourceConfig.browserIntentUri, messageBrowser, "1", strBrowser, "-101" });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills dock page 0 with shortcuts found by title, then dock page 2 through
     * addMyPhoneShortcuts; when the dockbar has a single page, neither is added.
     */
    public static void addHotseatDefaults(Context context, SQLiteDatabase db) {

        // 如果是单槽位 不加hotseats项
        if (BaseMagicDockbar.pageCount == 1) {
            return;
        }

        final Resources resources = context.getResources();
        final int[] nameResIds = { R.string.move_desk_widget_name_8, R.string.move_desk_widget_name_9, R.string.move_desk_widget_name_6, R.string.move_desk_widget_name_12, R.string.move_desk_widget_name_5 };
        int index = 0;
        // Tablets skip the first title and shift the rest left so cells stay contiguous from 0:
        // titles 1 to 4 land at x 0 to 3 instead of 1 to 4.
        if (DeviceUtils.isTabletDevice()) {
            index = 1;
        }
        for (int i = index; i < nameResIds.length; i++) {
            final ShortcutInfo info = AppInfoFinder.findShortcutInfo(context, context.getString(nameResIds[i]));
            ContentValues v = new ContentValues();
            putCellInfo(v, i - index, 0,
                    1, 1);

            v.put("screen", 0);
            v.put("container", -101);
            // The title column uses the resource string, not the title from the lookup result,
            // while the intent, type and icon come from the lookup.
            v.put("title", resources.getString(nameResIds[i]));
            v.put("intent", (info.intent != null) ? info.intent.toUri(0) : null);
            v.put("itemType", info.itemType);
            v.put("iconType", 0);

            if (info.iconResource != null) {
                v.put("iconPackage", info.iconResource.packageName);
                v.put("iconResource", info.iconResource.resourceName);
            }

            db.insert(LauncherProvider.favoritesTable, null, v);
        }

        // Called only when the dock has more than one page, since the early return above skips it
        // as well.
        addMyPhoneShortcuts(context, db);
    }

    /**
     * 在工作栏第2屏添加我的手机相关快捷方式.
     *
     * @param context
     * @param db
     */
    public static void addMyPhoneShortcuts(Context context, SQLiteDatabase db) {
        // Dock page 2, cell 0 gets the shortcut found under this title; cells 1 to 3 get the
        // cleaner, app manager and help entries through addSpecialShortcut.
        final String mph = context.getString(R.string.move_desk_widget_name_7);
        final ShortcutInfo info = AppInfoFinder.findShortcutInfo(context, mph);

        ContentValues v = new ContentValues();
        putCellInfo(v, 0, 0,
                1, 1);

        v.put("screen", 2);
        v.put("container", -101);
        v.put("title", mph);
        v.put("intent", (info.intent != null) ? info.intent.toUri(0) : null);
        v.put("itemType", info.itemType);
        v.put("iconType", 0);

        if (info.iconResource != null) {
            v.put("iconPackage", info.iconResource.packageName);
            v.put("iconResource", info.iconResource.resourceName);
        }

        db.insert(LauncherProvider.favoritesTable, null, v);

        addSpecialShortcut(db, 1, context.getText(R.string.shortcut_cleaner_title).toString(), MyPhoneShortcuts.myCleanerIntent);

        addSpecialShortcut(db, 2, context.getText(R.string.move_desk_widget_app_7).toString(), MyPhoneShortcuts.appManagerIntent);

        addSpecialShortcut(db, 3, context.getText(R.string.shortcut_help_title).toString(), MyPhoneShortcuts.faqIntent);
    }

    /**
     * 删除iconPackage不是本应用的10000类型条目
     *
     * @param db
     */
    public static void removeStaleItems(SQLiteDatabase db) {

        try {
            // Deletes rows of itemType 10000 whose iconPackage differs from this app's package
            // name, which is spliced into the SQL text. Rows with a null iconPackage are kept,
            // because <> against NULL is not true in SQL.
            String whereClauses = "itemType='10000' AND iconPackage<>'"
                    + AppContextHolder.getContext().getPackageName() + "'";

            db.delete(LauncherProvider.favoritesTable, whereClauses, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取桌面上指定类型条目的数目 类型0为1x1的条目 类型1为widget 类型2为其他非1x1的条目
     */
    public static int countFavoritesByType(SQLiteDatabase db, int type) {
        int count = 0;
        Cursor cursor = null;
        try {
            {
                // Only desktop rows (container -100) are counted. Type 0 counts 1x1 items of any
                // kind, type 1 widgets (itemType 4) of any size, type 2 items that are neither 1x1
                // nor widgets, and any other type every desktop row; a 1x1 widget therefore counts
                // for both 0 and 1.
                String sql = "select count(*) from " + LauncherProvider.favoritesTable + " where container ='-100'";

                int spans[] = { 1, 1 };

                switch (type) {
                    case 0:
                        sql += " and spanX=" + spans[0] + " and spanY =" + spans[1];
                        break;
                    case 1:
                        sql += " and itemType = '4'";
                        break;
                    case 2:
                        sql += " and (spanX !=" + spans[0] + " or spanY !=" + spans[1] + ")" + " and itemType != '4'";
                        break;
                }

                cursor = db.rawQuery(sql, null);
                // count(*) always returns one row; a query error is printed and the method returns
                // 0.
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 找出空闲区域
     *
     * @param db
     * @param isEven 为true时先尝试主屏
     * @return {屏幕, x, y}，找不到时为null
     */
    public static int[] findVacantCell(SQLiteDatabase db, boolean isEven) {
        // Passes straight through to the nearest-screen search with the same flag.
        return findVacantCellNear(db, isEven);
    }

    // 搜索空闲区域时，从主屏向两侧就近搜索
    public static int[] findVacantCellNear(SQLiteDatabase db, boolean isEven) {
        int[] locs = new int[3];

        LauncherSettings settings = LauncherSettings.getInstance();
        // The main screen is searched first only when isEven is true, then the search alternates
        // outward, main-1 then main+1, up to 8 steps, skipping screens below 0 or above 8. With
        // main screen 2 and isEven true the order is 2, 1, 3, 0, 4, 5, 6, 7, 8.
        int lastDesktopIndex = settings.getMainScreenIndex();
        int[] tempLocs = null;

        // 首先尝试主屏
        int index = lastDesktopIndex;
        if (isEven) {
            tempLocs = findVacantCellForVersion(db, lastDesktopIndex);
        }

        // 进行扩展搜索
        if (tempLocs == null) {
            for (int i = 1; i <= 8; i++) {
                index = lastDesktopIndex - i;
                if (index >= 0) {
                    tempLocs = findVacantCellForVersion(db, index);
                    if (tempLocs != null) {
                        break;
                    }
                }

                index = lastDesktopIndex + i;
                if (index <= 8) {
                    tempLocs = findVacantCellForVersion(db, index);
                    if (tempLocs != null) {
                        break;
                    }
                }
            }
        }
        // Returns {screen, x, y}, or null when none of the searched screens has a free 1x1 cell.
        if (tempLocs == null) {
            return null;
        } else {
            // index still holds the screen that matched, because each branch breaks right after
            // its own search succeeds.
            locs[0] = index;
            locs[1] = tempLocs[0]; // x
            locs[2] = tempLocs[1]; // y
        }
        return locs;
    }

    private static int[] findVacantCellForVersion(SQLiteDatabase db, int index) {
        // Database versions 18 and 19 are read through the x, y, width and height columns; any
        // other version uses cellX, cellY, spanX and spanY.
        boolean isOs20Version = db.getVersion() >= 18 && db.getVersion() < 20;
        return isOs20Version ?
                findVacantCellGrid(db, index)
                : findVacantCellLegacy(db, index);
    }

    public static int[] findVacantCellAnyScreen(SQLiteDatabase db) {
        // Uses the same alternating order as findVacantCellNear but never searches the main
        // screen, and it always uses the width/height search whatever the database version.
        int[] locs = new int[3];

        LauncherSettings settings = LauncherSettings.getInstance();
        int lastDesktopIndex = settings.getMainScreenIndex();
        int[] tempLocs = null;

        // 进行扩展搜索，不搜索主屏
        int index = 0;
        // screenIndex records each screen actually searched, so after a break it names the screen
        // that matched rather than a skipped negative or out-of-range index.
        int screenIndex = 0;
        for (int i = 1; i <= 8; i++) {
            index = lastDesktopIndex - i;
            if (index >= 0) {
                screenIndex = index;
                tempLocs = findVacantCellGrid(db, index);
                if (tempLocs != null) {
                    break;
                }
            }

            index = lastDesktopIndex + i;
            if (index <= 8) {
                screenIndex = index;
                tempLocs = findVacantCellGrid(db, index);
                if (tempLocs != null) {
                    break;
                }
            }
        }
        if (tempLocs == null) {
            return null;
        } else {
            locs[0] = screenIndex;
            locs[1] = tempLocs[0]; // x
            locs[2] = tempLocs[1]; // y
        }
        return locs;
    }

    private static int[] findVacantCellLegacy(SQLiteDatabase db, int screen) {
        // Marks every cell covered by a desktop item on this screen in an occupancy grid sized
        // from the saved grid, then asks CellPlacementHelper for the first free 1x1 span. A query
        // error is logged and yields null.
        int[] gridSize = SettingsStore.getInstance().getSavedGridSize();
        int cellCountX = gridSize[0];
        int cellCountY = gridSize[1];
        boolean[][] currentState = new boolean[cellCountX][cellCountY];
        Cursor c = null;

        try {
            // The screen number is spliced into the SQL, and the table name here is always
            // favorites regardless of LauncherProvider.favoritesTable.
            c = db.rawQuery("select cellX,cellY,spanX,spanY from favorites where container = -100 and screen=" + screen, null);

            if (c != null && c.getCount() > 0) {
                for (boolean mTemIsMove = c.moveToFirst(); mTemIsMove; mTemIsMove = c.moveToNext()) {
                    int cellX = c.getInt(c.getColumnIndex("cellX"));
                    int cellY = c.getInt(c.getColumnIndex("cellY"));
                    int spanX = c.getInt(c.getColumnIndex("spanX"));
                    int spanY = c.getInt(c.getColumnIndex("spanY"));
                    for (int x = cellX; x < cellX + spanX; x++) {
                        for (int y = cellY; y < cellY + spanY; y++) {
                            // Parts of an item beyond the current grid are clipped: a 2x2 item at
                            // (3,3) in a 4x4 grid marks only (3,3).
                            if (x < cellCountX && y < cellCountY) { // 忽略超出当前网格的部分
                                currentState[x][y] = true;
                            }
                        }
                    }
                }
            }
            return CellPlacementHelper.findFirstVacantSpan(currentState, 1, 1);
        } catch (Exception ex) {
            Log.e("getVacantCellOnScreen30", ex.toString());
        } finally {
            if (c != null)
                c.close();
            c = null;
        }
        return null;
    }

    private static int[] findVacantCellGrid(SQLiteDatabase db, int screen) {
        // Converts each item's x, y, width and height with CellMetrics.pixelToCell and
        // pixelSizeToSpan before marking the grid, then searches for a 1x1 span as the legacy
        // version does.
        int[] gridSize = SettingsStore.getInstance().getSavedGridSize();
        int cellCountX = gridSize[0];
        int cellCountY = gridSize[1];
        boolean[][] currentState = new boolean[cellCountX][cellCountY];
        Cursor c = null;

        try {
            c = db.rawQuery("select x,y,width,height from favorites where container = -100 and screen=" + screen, null);

            if (c != null && c.getCount() > 0) {
                for (boolean mTemIsMove = c.moveToFirst(); mTemIsMove; mTemIsMove = c.moveToNext()) {
                    int x = c.getInt(c.getColumnIndex("x"));
                    int y = c.getInt(c.getColumnIndex("y"));
                    int width = c.getInt(c.getColumnIndex("width"));
                    int height = c.getInt(c.getColumnIndex("height"));
                    int[] cellXY = CellMetrics.pixelToCell(x, y);
                    int cellX = cellXY[0];
                    int cellY = cellXY[1];
                    int[] spanXY = CellMetrics.pixelSizeToSpan(width, height);
                    int spanX = spanXY[0];
                    int spanY = spanXY[1];
                    // x and y are reused as cell counters here; their original column values are
                    // no longer needed once converted.
                    for (x = cellX; x < cellX + spanX; x++) {
                        for (y = cellY; y < cellY + spanY; y++) {
                            if (x < cellCountX && y < cellCountY) {
                                currentState[x][y] = true;
                            }
                        }
                    }
                }
            }
            return CellPlacementHelper.findFirstVacantSpan(currentState, 1, 1);
        } catch (Exception ex) {
            Log.e("getVacantCellOnScreen50", ex.toString());
        } finally {
            if (c != null)
                c.close();
            c = null;
        }
        return null;
    }

    /**
     * 重置标记存在时，把数据目录下launcher.db中的favorites数据转移到新的数据库中。
     *
     * @param db
     * @return
     */
    public static int migrateFromBackup(SQLiteDatabase db) {

        // Runs only when the flag in the resetflag preferences is set; then, if launcher.db exists
        // in the data folder, its favorites rows are copied into db and the number copied is
        // returned, otherwise 0.
        SharedPreferences sp = AppContextHolder.getContext().getSharedPreferences("resetflag", Context.MODE_PRIVATE);

        int updated = 0;
        if (sp.getBoolean("exception_prepare_reset_database_launcher", false)) {

            try {

                String exceptionDatabasePath = AppContextHolder.dataFolder + "launcher.db";
                if (new File(exceptionDatabasePath).exists()) {
                    SQLiteDatabase exceptionDatabase = SQLiteDatabase.openOrCreateDatabase(
                            exceptionDatabasePath,
                            null);

                    updated = copyFavoritesTable(db, exceptionDatabase);

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The flag is cleared in finally whether the file exists and whether the copy
                // succeeded, so one set flag triggers at most one attempt.
                final SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("exception_prepare_reset_database_launcher", false);
                editor.commit();
            }
        }

        return updated;
    }

    private static int copyFavoritesTable(SQLiteDatabase db, SQLiteDatabase exceptionDatabase) {

        int mTotal = 0;
        Cursor mTemCursor = null;

        try {
            // Reads every backup row into memory first, then inserts them all in one transaction;
            // the backup database and cursor are closed in finally on every path.
            mTemCursor = exceptionDatabase.rawQuery("select * from favorites;", null);
            if (mTemCursor != null && mTemCursor.getCount() > 0) {

                if (db != null) {

                    // getColumnIndexOrThrow makes a backup that lacks any listed column throw; the
                    // outer catch then returns 0 with nothing inserted.
                    int rowIndex = mTemCursor.getColumnIndexOrThrow("_id");
                    int intentIndex = mTemCursor.getColumnIndexOrThrow("intent");
                    int titleIndex = mTemCursor.getColumnIndexOrThrow("title");
                    int containerIndex = mTemCursor.getColumnIndexOrThrow("container");
                    int screenIndex = mTemCursor.getColumnIndexOrThrow("screen");
                    int cellXIndex = mTemCursor.getColumnIndexOrThrow("cellX");
                    int cellYIndex = mTemCursor.getColumnIndexOrThrow("cellY");
                    int iconTypeIndex = mTemCursor.getColumnIndexOrThrow("iconType");
                    int iconIndex = mTemCursor.getColumnIndexOrThrow("icon");
                    int packageIndex = mTemCursor.getColumnIndexOrThrow("iconPackage");
                    int resourceIndex = mTemCursor.getColumnIndexOrThrow("iconResource");
                    int itemTypeIndex = mTemCursor.getColumnIndexOrThrow("itemType");
                    int uriIndex = mTemCursor.getColumnIndexOrThrow("uri");
                    int displayModeIndex = mTemCursor.getColumnIndexOrThrow("displayMode");
                    int spanXIndex = mTemCursor.getColumnIndexOrThrow("spanX");
                    int spanYIndex = mTemCursor.getColumnIndexOrThrow("spanY");
                    int appWidgetIdIndex = mTemCursor.getColumnIndexOrThrow("appWidgetId");
                    int defaultIconIndex = mTemCursor.getColumnIndexOrThrow("defaultIcon");

                    int columns = mTemCursor.getColumnCount();
                    ContentValues[] rows = new ContentValues[mTemCursor.getCount()];
                    int idx = 0;
                    for (boolean mTemIsMove = mTemCursor.moveToFirst(); mTemIsMove; mTemIsMove = mTemCursor.moveToNext(), idx++) {
                        ContentValues rowItem = new ContentValues(columns);
                        // _id is copied as well, so a backup row whose id already exists in db
                        // fails to insert.
                        rowItem.put("_id", mTemCursor.getInt(rowIndex));
                        rowItem.put("intent", mTemCursor.getString(intentIndex));
                        rowItem.put("title", mTemCursor.getString(titleIndex));
                        rowItem.put("iconType", mTemCursor.getInt(iconTypeIndex));
                        rowItem.put("icon", mTemCursor.getBlob(iconIndex));
                        rowItem.put("iconPackage", mTemCursor.getString(packageIndex));
                        rowItem.put("iconResource", mTemCursor.getString(resourceIndex));
                        rowItem.put("container", mTemCursor.getInt(containerIndex));
                        rowItem.put("itemType", mTemCursor.getInt(itemTypeIndex));
                        rowItem.put("appWidgetId", -1);
                        rowItem.put("screen", mTemCursor.getInt(screenIndex));
                        rowItem.put("cellX", mTemCursor.getInt(cellXIndex));
                        rowItem.put("cellY", mTemCursor.getInt(cellYIndex));
                        rowItem.put("uri", mTemCursor.getString(uriIndex));
                        rowItem.put("displayMode", mTemCursor.getInt(displayModeIndex));
                        rowItem.put("spanX", mTemCursor.getInt(spanXIndex));
                        rowItem.put("spanY", mTemCursor.getInt(spanYIndex));
                        rowItem.put("appWidgetId", mTemCursor.getInt(appWidgetIdIndex));
                        rowItem.put("defaultIcon", mTemCursor.getBlob(defaultIconIndex));
                        rows[idx] = rowItem;
                    }
                    db.beginTransaction();
                    try {
                        for (ContentValues row : rows) {
                            // The first failed insert returns 0 at once; finally still ends the
                            // transaction, and since it was never marked successful every row
                            // inserted so far is rolled back.
                            if (db.insert(LauncherProvider.favoritesTable, null, row) < 0) {
                                return 0;
                            } else {
                                mTotal++;
                            }
                        }
                        // Reached only after every row was inserted, so a successful copy commits
                        // all rows together and mTotal equals the backup's row count.
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }

                    Log.e("LauncherProviderHelper", "converting database total:" + mTotal);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (mTemCursor != null)
                mTemCursor.close();
            if (exceptionDatabase != null)
                exceptionDatabase.close();
        }

        return mTotal;
    }

    /** The number of home-screen items of an item type (0 app, 1 shortcut, 2 folder), for the diagnostics report. */
    public static int queryValue(SQLiteDatabase db, int itemType) {
        // Counts rows of the given itemType in every container, not only the desktop, in the table
        // named by BaseLauncherProvider.favoritesTable; the type is passed as a bound argument.
        Cursor c = db.rawQuery("select count(*) from " + com.nd.hilauncherdev.launcher.model.BaseLauncherProvider.favoritesTable
                + " where itemType=?", new String[] { String.valueOf(itemType) });
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            // The cursor is closed in finally even when reading the count throws.
            c.close();
        }
    }

    /**
     * 更新旧的最近安装/最近运行文件夹及主题商店快捷方式的标题
     *
     * @param context
     */
    public static void updateRenamedFolders(Context context) {

        // Every itemType 5 folder whose iconType is the recent-installed or recent-running type is
        // retitled and given the single recent folder iconType, so both older kinds become one.
        try {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("title", context.getResources().getString(R.string.folder_recent_title));
            values.put("iconType", FolderIconType.RECENT);
            String where = "itemType=?" + " and " + "(" + "iconType=?" + " or " + "iconType=?" + ")";
            String[] selectionArgs = { "5", String.valueOf(FolderIconType.RECENT_INSTALLED),
                    String.valueOf(FolderIconType.RECENT_RUNNING) };
            contentResolver.update(ItemUris.getItemsUri(), values, where, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A second update with its own try, so a failure in the first does not prevent it:
        // itemType 2012 shortcuts whose intent exactly equals this app's theme-shop activity URI
        // get the current theme-shop title.
        try {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("title", context.getResources().getString(R.string.theme_shop_shortcut_title));
            String where = "itemType=?" + " and " + "intent=?";
            String intent = "#Intent;component=" + AppContextHolder.packageName + "/com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;end";
            String[] selectionArgs = { "2012", intent };
            contentResolver.update(ItemUris.getItemsUri(), values, where, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 标准布局，每行为 {类型, 参数, 屏幕, cellX, cellY}
    private static int[][] buildStandardLayout() {
        // Each row is {kind, parameter, screen, cellX, cellY} and is expanded by applyLayout. With
        // a 4x4 grid and main screen 1, screen 0 gets the shortcut folder at (3,3) and the feature
        // folder at (2,3); on screen 1 the recent folder is at (0,2), the camera and gallery slots
        // at (1,2) and (2,2), the theme-shop shortcut at (3,2), and the bottom row holds
        // app-store, game-store, the extra shortcut or a third app, and the basic-components
        // folder.
        int[] gridSize = SettingsStore.getInstance().getSavedGridSize();
        int columns = gridSize[0];
        int rows = gridSize[1];
        int mainScreen = LauncherSettings.getInstance().getMainScreenIndex();
        int[][] layout;
        if (columns == 5) {
            layout = new int[][] {
                    { 5, 0, mainScreen - 1, columns - 1, rows - 1 },
                    { 6, 0, mainScreen - 1, columns - 2, rows - 1 },
                    { 0, FolderIconType.RECENT, mainScreen, 0, rows - 2 },
                    { 1, 0, mainScreen, 1, rows - 2 },
                    { 1, 0, mainScreen, 2, rows - 2 },
                    { 1, 0, mainScreen, 3, rows - 2 },
                    { 2, R.string.theme_shop_shortcut_title, mainScreen, 4, rows - 2 },
                    { 3, R.string.app_store_title, mainScreen, 0, rows - 1 },
                    { 3, R.string.game_store_title, mainScreen, 1, rows - 1 },
                    { 1, 0, mainScreen, 2, rows - 1 },
                    DeviceUtils.showExtraShortcut() ? new int[] { 3, R.string.move_desk_widget_name_18, mainScreen, 3, rows - 1 }
                            : new int[] { 1, 0, mainScreen, 3, rows - 1 },
                    { 4, 0, mainScreen, 4, rows - 1 } };
        } else {
            layout = new int[][] {
                    { 5, 0, mainScreen - 1, columns - 1, rows - 1 },
                    { 6, 0, mainScreen - 1, columns - 2, rows - 1 },
                    { 0, FolderIconType.RECENT, mainScreen, 0, rows - 2 },
                    { 1, 0, mainScreen, 1, rows - 2 },
                    { 1, 0, mainScreen, 2, rows - 2 },
                    { 2, R.string.theme_shop_shortcut_title, mainScreen, 3, rows - 2 },
                    { 3, R.string.app_store_title, mainScreen, 0, rows - 1 },
                    { 3, R.string.game_store_title, mainScreen, 1, rows - 1 },
                    DeviceUtils.showExtraShortcut() ? new int[] { 3, R.string.move_desk_widget_name_18, mainScreen, 2, rows - 1 }
                            : new int[] { 1, 0, mainScreen, 2, rows - 1 },
                    { 4, 0, mainScreen, 3, rows - 1 } };
        }
        return layout;
    }

    // 精简布局，每行为 {类型, 参数, 屏幕, cellX, cellY}
    private static int[][] buildCompactLayout() {
        // Only the last grid row is used: the shortcut folder and the game-center shortcut go to
        // the screen left of the main one, and the main screen gets kind-11 candidate apps, the
        // app-store shortcut, the theme-shop shortcut and the extended-components folder. In the
        // 4-column table, columns 0 to 3 of the main screen are each used once.
        int[] gridSize = SettingsStore.getInstance().getSavedGridSize();
        int columns = gridSize[0];
        int rows = gridSize[1];
        int mainScreen = LauncherSettings.getInstance().getMainScreenIndex();
        int[][] layout;
        if (columns == 5) {
            layout = new int[][] {
                    { 5, 0, mainScreen - 1, columns - 1, rows - 1 },
                    { 3, R.string.default_layout_game_center_title, mainScreen - 1, columns - 2, rows - 1 },
                    { 11, 0, mainScreen, 0, rows - 1 },
                    { 3, R.string.default_layout_app_store_title, mainScreen, 1, rows - 1 },
                    { 11, 0, mainScreen, 2, rows - 1 },
                    { 2, R.string.theme_shop_shortcut_title, mainScreen, 3, rows - 1 },
                    { 12, 0, mainScreen, 4, rows - 1 } };
        } else {
            layout = new int[][] {
                    { 5, 0, mainScreen - 1, columns - 1, rows - 1 },
                    { 3, R.string.default_layout_app_store_title, mainScreen, 1, rows - 1 },
                    { 3, R.string.default_layout_game_center_title, mainScreen - 1, columns - 2, rows - 1 },
                    { 11, 0, mainScreen, 0, rows - 1 },
                    { 2, R.string.theme_shop_shortcut_title, mainScreen, 2, rows - 1 },
                    { 12, 0, mainScreen, 3, rows - 1 } };
        }
        return layout;
    }

    private static void applyLayout(Context context, SQLiteDatabase db, PackageManager packageManager, int[][] layout) {
        // list is a mutable copy of the fallback component names and set holds the installed
        // candidates; both shrink as slots are filled, so within one layout no entry is offered
        // twice.
        ArrayList list = new ArrayList<>(Arrays.asList(DefaultAppCandidates.componentNames));
        TreeSet set = DefaultAppCandidates.loadInstalledCandidates(context);
        // appSlot counts kind-1 rows in table order: the first tries the camera and the second the
        // gallery, and later ones go straight to candidate apps; kind-11 rows do not advance it.
        int appSlot = 0;
        for (int[] item : layout) {
            int type = item[0];
            int param = item[1];
            int screen = item[2];
            int cellX = item[3];
            int cellY = item[4];
            switch (type) {
                case 0: {
                    ContentValues values = new ContentValues();
                    values.put("container", -100);
                    values.put("screen", screen);
                    putCellInfo(values, cellX, cellY, 1, 1);
                    values.put("itemType", 5);
                    // Only the three recent-folder parameters produce a row; any other parameter
                    // inserts nothing for that cell.
                    if (param == FolderIconType.RECENT_INSTALLED) {
                        values.put("title", context.getText(R.string.folder_title_recent_install).toString());
                        values.put("iconType", FolderIconType.RECENT_INSTALLED);
                        db.insert(LauncherProvider.favoritesTable, null, values);
                    } else if (param == FolderIconType.RECENT_RUNNING) {
                        values.put("title", context.getText(R.string.folder_title_recent_open).toString());
                        values.put("iconType", FolderIconType.RECENT_RUNNING);
                        db.insert(LauncherProvider.favoritesTable, null, values);
                    } else if (param == FolderIconType.RECENT) {
                        values.put("title", context.getText(R.string.folder_recent_title).toString());
                        values.put("iconType", FolderIconType.RECENT);
                        db.insert(LauncherProvider.favoritesTable, null, values);
                    }
                    break;
                }
                case 1: {
                    // 第一个位置放相机，第二个位置放图库，其余放候选应用
                    boolean added;
                    if (appSlot == 0) {
                        added = addCameraShortcut(screen, cellX, cellY, db, packageManager);
                    } else if (appSlot == 1) {
                        added = addGalleryShortcut(screen, cellX, cellY, db, packageManager);
                    } else {
                        added = false;
                    }
                    // A camera or gallery that does not resolve falls back to the next candidate
                    // app, so the slot is still filled when any candidate resolves.
                    if (!added) {
                        addNextAvailableApp(context, screen, cellX, cellY, db, list, set, packageManager);
                    }
                    appSlot++;
                    break;
                }
                case 2: {
                    String intentUri;
                    // Maps a title resource to a preset intent URI; a title not listed leaves the
                    // cell empty. The row stores that title's string with itemType 2012.
                    switch (param) {
                        case R.string.move_desk_widget_app_1:
                            intentUri = MyPhoneShortcuts.myBatteryIntent;
                            break;
                        case R.string.move_desk_widget_app_2:
                            intentUri = MyPhoneShortcuts.myFileIntent;
                            break;
                        case R.string.move_desk_widget_app_3:
                            intentUri = MyPhoneShortcuts.myBackupIntent;
                            break;
                        case R.string.shortcut_help_title:
                            intentUri = MyPhoneShortcuts.faqIntent;
                            break;
                        case R.string.safe_center_title:
                            intentUri = MyPhoneShortcuts.safeCenterIntent;
                            break;
                        case R.string.shortcut_cleaner_title:
                            intentUri = MyPhoneShortcuts.myCleanerIntent;
                            break;
                        case R.string.move_desk_widget_app_5:
                            intentUri = MyPhoneShortcuts.flowMonitoringIntent;
                            break;
                        case R.string.move_desk_widget_app_6:
                            intentUri = MyPhoneShortcuts.anyshareGuideIntent;
                            break;
                        case R.string.move_desk_widget_app_7:
                            intentUri = MyPhoneShortcuts.appManagerIntent;
                            break;
                        case R.string.theme_shop_shortcut_title:
                            intentUri = MyPhoneShortcuts.themeShopIntent;
                            break;
                        default:
                            intentUri = null;
                            break;
                    }
                    if (!StringUtils.isEmpty(intentUri)) {
                        String title = context.getResources().getString(param);
                        try {
                            ContentValues values = new ContentValues();
                            values.put("container", -100);
                            values.put("screen", screen);
                            putCellInfo(values, cellX, cellY, 1, 1);
                            values.put("title", title);
                            values.put("intent", intentUri);
                            values.put("itemType", 2012);
                            db.insert(LauncherProvider.favoritesTable, null, values);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 3:
                    addShortcutByResId(context, db, cellX, cellY, screen, param);
                    break;
                case 4:
                    addFirstThemeFolder(context, db, screen, cellX, cellY);
                    break;
                case 5:
                    addShortcutFolder(context, db, screen, cellX, cellY);
                    break;
                case 6:
                    addFeatureFolder(context, db, screen, cellX, cellY);
                    break;
                case 7: {
                    // Only the package part before '|' is used: if that package is installed its
                    // launch activity is added, otherwise a generic app-store shortcut by title.
                    // addPackageShortcut may still add nothing when the installed package has no
                    // resolvable launcher activity.
                    String pkgName = "com.dragon.android.pandaspace|com.dragon.android.pandaspace.main.LoadingActivity"
                            .split("\\|")[0];
                    if (PackageUtil.isInstalled(context, pkgName)) {
                        addPackageShortcut(context, pkgName, db, screen, cellX, cellY);
                        break;
                    }
                    addShortcutByResId(context, db, cellX, cellY, screen, R.string.app_store_title);
                    break;
                }
                case 8: {
                    // Works like kind 7 with a different package and the same app-store fallback.
                    String pkgName = "com.hiapk.marketpho|com.hiapk.marketpho.marketmainframe".split("\\|")[0];
                    if (PackageUtil.isInstalled(context, pkgName)) {
                        addPackageShortcut(context, pkgName, db, screen, cellX, cellY);
                        break;
                    }
                    addShortcutByResId(context, db, cellX, cellY, screen, R.string.app_store_title);
                    break;
                }
                case 9:
                    // param indexes PresetApps.components; an index out of range, an unparsable
                    // component or an unresolved activity leaves the cell empty.
                    if (PresetApps.components.length > param) {
                        Intent intent = buildIntentForName(PresetApps.components[param]);
                        if (intent != null) {
                            ResolveInfo info = packageManager.resolveActivity(intent, 0);
                            if (info != null) {
                                addIntentItem(db, cellY, cellX, intent, info.loadLabel(packageManager).toString(), screen);
                            }
                        }
                    }
                    break;
                case 10:
                    // Uses the same index, but only the package part, adding its launch activity
                    // when the package is installed.
                    if (PresetApps.components.length > param) {
                        String component = PresetApps.components[param];
                        if (!StringUtils.isEmpty(component)) {
                            String pkgName = component.split("\\|")[0];
                            if (PackageUtil.isInstalled(context, pkgName)) {
                                addPackageShortcut(context, pkgName, db, screen, cellX, cellY);
                            }
                        }
                    }
                    break;
                case 11:
                    // Kind 11 always takes the next candidate app and never tries the camera or
                    // gallery.
                    addNextAvailableApp(context, screen, cellX, cellY, db, list, set, packageManager);
                    break;
                case 12:
                    addSecondThemeFolder(context, db, screen, cellX, cellY);
                    break;
                default:
                    break;
            }
        }
    }

    // 先从已安装候选应用中取，取不到再按候选组件列表依次尝试
    private static void addNextAvailableApp(Context context, int screen, int cellX, int cellY, SQLiteDatabase db, List list, Set set,
            PackageManager packageManager) {
        // Tries installed candidates first. If none works, it walks the fallback component list,
        // removing each entry as it is tried, so an entry that failed is not retried for later
        // slots; when both run out the cell stays empty.
        if (!addFromInstalledSet(context, screen, cellX, cellY, db, set, packageManager)) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                String component = (String) iterator.next();
                iterator.remove();
                try {
                    Intent intent = buildIntentForName(component);
                    if (intent != null) {
                        ResolveInfo info = packageManager.resolveActivity(intent, 0);
                        if (info != null) {
                            addIntentItem(db, cellY, cellX, intent, info.loadLabel(packageManager).toString(), screen);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean addFromInstalledSet(Context context, int screen, int cellX, int cellY, SQLiteDatabase db, Set set,
            PackageManager packageManager) {
        // Candidates come out in the TreeSet's sort order and each is removed before it is tried,
        // whether or not it resolves; returns true on the first successful insert and false once
        // the set is empty.
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            AppCandidate candidate = (AppCandidate) iterator.next();
            iterator.remove();
            try {
                Intent intent = PackageUtil.getLaunchIntentForPackage(context, candidate.getPackageName());
                if (intent == null) {
                    continue;
                }
                ResolveInfo info = packageManager.resolveActivity(intent, 0);
                if (info == null) {
                    continue;
                }
                addIntentItem(db, cellY, cellX, intent, info.loadLabel(packageManager).toString(), screen);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static boolean addGalleryShortcut(int screen, int cellX, int cellY, SQLiteDatabase db, PackageManager packageManager) {
        // Adds the stock gallery component only when the package manager resolves its launch
        // intent; exceptions are printed and reported as false so the caller falls back to a
        // candidate app.
        try {
            Intent intent = buildIntentForName("com.android.camera|com.android.camera.gallerypicker");
            if (intent != null) {
                ResolveInfo info = packageManager.resolveActivity(intent, 0);
                if (info != null) {
                    addIntentItem(db, cellY, cellX, intent, info.loadLabel(packageManager).toString(), screen);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean addCameraShortcut(int screen, int cellX, int cellY, SQLiteDatabase db, PackageManager packageManager) {
        try {
            // Adds the stock camera component only when its launch intent resolves; a false result
            // makes applyLayout fill the slot with a candidate app instead.
            Intent intent = buildIntentForName("com.android.camera|com.android.camera.camera");
            if (intent != null) {
                ResolveInfo info = packageManager.resolveActivity(intent, 0);
                if (info != null) {
                    addIntentItem(db, cellY, cellX, intent, info.loadLabel(packageManager).toString(), screen);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
