/*
 * Copies the desktop layout of another installed launcher by reading its favorites content
 * provider, filtering out unusable rows and grouping the rest by screen. initLayout must run
 * first, after launcherInfo is set: it sizes the grids from CellMetrics, opens the local move-desk
 * database, calls backupFavorites and allocates one layoutGrids grid per current screen.
 * loadWorkspace then scans the source's desktop rows twice. The first pass widens the row and
 * column counts and counts screens; the second turns each row, through readItemValues, into
 * MoveDeskItemInfo entries kept in screenItems and screenItemValues. Finally restoreDeletedItems
 * fills layoutGrids from the CopyOfFavorites table and deletes the desktop rows of each current
 * screen from that table.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses must set launcherInfo before calling initLayout, because initLayout, loadWorkspace
 * and readItemValues all read its packageName, and loadWorkspace also uses its authority and
 * contentUri.
 */
public class MoveDeskBase {

    private final String logTag = "MoveDeskItemSupperClass";

    private final String oppoLauncherPackage = "com.oppo.launcher";

    private final String huaweiLauncherPackage = "com.huawei.android.launcher";

    private final String huaweiMeWidget = "com.huawei.android.mewidget/.MeWidgetProviderBig";
    /**
     * 转移桌面数据的Context
     */
    protected Context context;
    /**
     * 原移动主题Launcher的关联数据
     */
    protected DeskItem launcherInfo;

    /**
     * 原移动主题Launcher的Resources
     */
    protected Resources remoteResources;
    /**
     * 数据库工具
     */
    protected MoveDeskDatabaseHelper dbHelper;
    /**
     * 数据库操作对象
     */
    protected SQLiteDatabase database;
    /**
     * 原移动主题Launcher的桌面数量
     */
    protected int screenCount = 0;

    /**
     * 原移动主题Launcher的桌面数量副本
     */
    protected int screenCountCopy = 0;
    /**
     * 当前桌面的屏幕数量
     */
    protected int screenTotal = 0;

    /**
     * minScreenId, maxScreenId and lastScreenId start at -1; initLayout sets all three to the
     * default screen from LauncherSettings, and the shown code changes them nowhere else.
     */
    protected int minScreenId = -1;

    protected int maxScreenId = -1;

    protected int lastScreenId = -1;

    /**
     * Maps a source screenId to its screen number. It is filled only for the package in
     * oppoLauncherPackage, from that launcher's workspacescreens table. A key missing here unboxes
     * null during conversion and makes that row throw, so the row is skipped.
     */
    private HashMap screenIdMap = new HashMap();
    /**
     * 存放所有的有效的图标，文件夹，插件桌面的数据
     */
    protected Map screenItemValues;
    /**
     * 存放所有的有效的图标，文件夹，插件桌面的对象
     */
    protected Map screenItems;
    /**
     * 存放所有的有效的图标的桌面占位图
     */
    protected Map screenGrids;
    /**
     * 存放所有的实际的图标的桌面占位图
     */
    protected Map layoutGrids;

    /**
     * 原移动主题Launcher的系统最大桌面数
     */
    protected int maxScreenIndex = 0;
    /**
     * 原移动主题Launcher的行数
     */
    protected int rowCount = 4;
    /**
     * 原移动主题Launcher的列数
     */
    protected int columnCount = 4;
    /**
     * 实际使用的行数
     */
    protected int usedRowSpan = 4;

    /**
     * 实际使用的列数
     */
    protected int usedColumnSpan = 4;
    /**
     * 原移动主题Launcher的布局格式
     */
    protected int layoutType = 0;
    /**
     * 实际占位图的第二维大小
     */
    protected int defaultRowCount = 4;
    /**
     * 实际占位图的第一维大小
     */
    protected int defaultColumnCount = 4;

    /**
     * 是否允许自动扩容行列数，true：允许，false：不允许
     */
    protected boolean autoExpandEnabled = true;

    /**
     * 机型，针对部分机型是否需要过滤
     */
    private String deviceModel;

    /**
     * Only stores the context; the instance is not usable until launcherInfo is set and initLayout
     * has run.
     */
    public MoveDeskBase(Context context) {
        this.context = context;
    }

    protected final void initLayout() {

        // The grid arrays are indexed [row][column]: defaultColumnCount receives the row count and
        // defaultRowCount the column count. So 4 rows and 5 columns give layoutGrids entries of
        // size [4][5], which matches placeItem's grid[y][x].
        this.rowCount = this.defaultColumnCount = this.usedRowSpan = CellMetrics.getRowCount();
        this.columnCount = this.defaultRowCount = this.usedColumnSpan = CellMetrics.getColumnCount();
        this.screenItemValues = new HashMap();
        this.screenItems = new HashMap();
        this.screenGrids = new HashMap();
        this.layoutGrids = new HashMap();
        // maxScreenIndex starts at the device screen count and loadWorkspace can only raise it.
        // screenTotal stays the count of current screens and bounds which layoutGrids entries
        // exist.
        this.maxScreenIndex = this.screenTotal = DeviceUtil.getScreenCount(this.context);
        this.lastScreenId = this.maxScreenId
                = this.minScreenId = LauncherSettings.getInstance().getDefaultScreen();

        this.dbHelper = new MoveDeskDatabaseHelper(this.context);
        // restoreDeletedItems, queryContainerItems and deleteScreenItems all work through this
        // writable database, so it must be opened before loadWorkspace.
        this.database = this.dbHelper.getWritableDatabase();

        PackageManager pm = this.context.getPackageManager();
        // If the source package cannot be resolved, the exception is only printed and
        // remoteResources stays null. readItemValues then keeps resource-style titles as raw
        // strings instead of resolving them.
        try {
            this.remoteResources = pm.getResourcesForApplication(this.launcherInfo.packageName);
        } catch (Exception cnne) {
            cnne.printStackTrace();
        }
        //预设使用行数格子数量和列数格子数量
        for (int i = 0; i < this.screenTotal; i++) {
            MoveDeskItemInfo[][] grid = new MoveDeskItemInfo[this.defaultColumnCount][this.defaultRowCount];
            this.layoutGrids.put(i, grid);
        }
        // restoreDeletedItems later reads the CopyOfFavorites table through this same helper's
        // database.
        this.dbHelper.backupFavorites();
        // readItemValues uses deviceModel in its model-specific workspace check, so it must be set
        // before loadWorkspace runs.
        this.deviceModel = DeviceUtils.getDeviceModel();
    }

    /**
     * 加载Workspace中所有的图标组件等对象，用来定位出实际使用的行数与列数以便计算布局格式
     */
    protected final void loadWorkspace() {
        // Must run after initLayout, which creates the maps and the database used here. It ends by
        // calling restoreDeletedItems whether or not the source query succeeded.
        ContentResolver contentResolver = this.context.getContentResolver();

        Cursor cursor = null;
        try {
            //适配OPPO：读取screenId到屏幕序号的映射
            if (this.launcherInfo.packageName.equals("com.oppo.launcher")) {
                String authority = this.launcherInfo.authority.trim();
                Uri contentUri = Uri.parse("content://" + authority + "/workspacescreens");
                // A null cursor leaves screenIdMap empty, so every row from that source later
                // fails screen conversion and is skipped.
                Cursor screenCursor = contentResolver.query(contentUri, null, null, null, null);
                if (screenCursor != null) {
                    while (screenCursor.moveToNext()) {
                        int idIndex = screenCursor.getColumnIndex("screenId");
                        int indexOfScreens = screenCursor.getColumnIndex("screenNum");
                        int id = screenCursor.getInt(idIndex);
                        int index = screenCursor.getInt(indexOfScreens);
                        this.screenIdMap.put(id, index);
                    }
                    screenCursor.close();
                }
            }
            // Only desktop rows (container -100) are read here; folder contents are fetched
            // separately for each folder by queryChildItems.
            cursor = contentResolver.query(this.launcherInfo.contentUri, null,
                    "container=-100", null, "screen ASC");
            // For a null or empty cursor both item maps stay empty, no screenGrids are allocated
            // and layoutType keeps its previous value.
            if (cursor != null && cursor.getCount() > 0) {
                int cellXIndex = cursor.getColumnIndexOrThrow("cellX");
                int cellYIndex = cursor.getColumnIndexOrThrow("cellY");
                int spanXIndex = cursor.getColumnIndexOrThrow("spanX");
                int spanYIndex = cursor.getColumnIndexOrThrow("spanY");
                int screenIndex = cursor.getColumnIndexOrThrow("screen");
                // This first pass only measures the layout. Example: with columnCount 4, an item
                // at cellX 3 with spanX 2 ends at 5, so usedColumnSpan becomes 5; while
                // auto-expansion is on, columnCount also becomes 5. Rows are handled the same way
                // with cellY and spanY.
                while (cursor.moveToNext()) {
                    try {
                        int cellX = cursor.getInt(cellXIndex);
                        int cellY = cursor.getInt(cellYIndex);
                        int spanX = cursor.getInt(spanXIndex);
                        int spanY = cursor.getInt(spanYIndex);
                        int screen = cursor.getInt(screenIndex);
                        if ((cellX + spanX) > this.columnCount) {
                            this.usedColumnSpan = Math.max(this.usedColumnSpan, cellX + spanX);
                            if (this.autoExpandEnabled) {
                                this.columnCount = cellX + spanX;
                            }
                        }
                        if ((cellY + spanY) > this.rowCount) {
                            this.usedRowSpan = Math.max(this.usedRowSpan, cellY + spanY);
                            if (this.autoExpandEnabled) {
                                this.rowCount = cellY + spanY;
                            }
                        }
                        //OPPO的screen值为screenId，需转换为屏幕序号
                        if (this.launcherInfo.packageName.equals("com.oppo.launcher")) {
                            screen = (Integer) this.screenIdMap.get(screen);
                        }
                        // screenCount becomes the highest screen number seen plus one. For
                        // example, items on screens 0, 2 and 6 give 7. screenCountCopy mirrors it
                        // and sets how many item lists are created.
                        if (screen > this.screenCount - 1) {
                            this.screenCount = screen + 1;
                            this.screenCountCopy = this.screenCount;
                        }
                        // Only screens below 9 can raise maxScreenIndex. With 5 device screens, an
                        // item on screen 7 raises it to 8, while one on screen 12 leaves it
                        // unchanged. The second pass drops screens 9 and up as well.
                        if (screen > (this.maxScreenIndex - 1) && screen < 9) {
                            this.maxScreenIndex = screen + 1;
                        }
                    } catch (Exception e) {
                        // A failing row, such as one whose screenId is missing from screenIdMap,
                        // is skipped without stopping the scan.
                        e.printStackTrace();
                    }

                }
                //0代表4*4，1代表5行4列，2代表5*5，3代表其他
                if (this.rowCount == 4 && this.columnCount == 4) {
                    this.layoutType = 0;
                } else if (this.rowCount == 5 && this.columnCount == 4) {
                    this.layoutType = 1;
                } else if (this.rowCount == 5 && this.columnCount == 5) {
                    this.layoutType = 2;
                } else {
                    this.layoutType = 3;
                }
                //初始化
                for (int j = 0; j < this.screenCountCopy; ++j) {
                    // A list is created for every screen number up to the highest seen, including
                    // empty screens, so lookups by screen in the second pass find one.
                    List saveItemValues = new ArrayList();
                    List saveItems = new ArrayList();
                    this.screenItemValues.put(j, saveItemValues);
                    this.screenItems.put(j, saveItems);
                }

                // screenGrids uses the possibly expanded rowCount and columnCount, so it can only
                // be allocated after the first pass.
                for (int j = 0; j < this.maxScreenIndex; ++j) {
                    MoveDeskItemInfo[][] grid = new MoveDeskItemInfo[this.rowCount][this.columnCount];
                    this.screenGrids.put(j, grid);
                }

                // Rewinding with moveToFirst and using do-while reprocesses the first row, which
                // the earlier while loop had already moved past. A continue inside this loop still
                // reaches the moveToNext condition, so skipped rows do not stall the cursor.
                cursor.moveToFirst();
                do {
                    try {
                        ContentValues values = new ContentValues();
                        // readItemValues throws for rows it rejects; the catch below then drops
                        // the row from both screenItems and screenItemValues.
                        readItemValues(cursor, values);
                        int screenIndex2 = values.getAsInteger("screen").intValue();
                        //同样进行screen的转换
                        if (this.launcherInfo.packageName.equals("com.oppo.launcher")) {
                            screenIndex2 = (Integer) this.screenIdMap.get(screenIndex2);
                        }
                        // The converted value is written back so that later readers of these
                        // values see a screen position, not a source screen id.
                        values.put("screen", Integer.valueOf(screenIndex2));
                        if (screenIndex2 < 9) {
                            MoveDeskItemInfo item = new MoveDeskItemInfo();
                            item.values = values;
                            int itemType = values.getAsInteger("itemType").intValue();
                            // A folder whose child query yields nothing is dropped entirely,
                            // before it can be added to screenItems.
                            if (itemType == 2) {
                                int folderId = values.getAsInteger("_id").intValue();
                                List childs = queryChildItems(this.launcherInfo.contentUri, folderId);
                                if (childs.size() == 0) continue;
                                item.childValues = childs;
                            }
                            ((List) this.screenItems.get(screenIndex2)).add(item);
                            // screenItems has already received every accepted row regardless of
                            // type, while screenItemValues gets only what passes here, so the two
                            // maps can differ. Types 0, 1, 2 and 4 pass directly; type 3 passes
                            // only if the authority of its uri resolves to an installed content
                            // provider. Any other type is left out.
                            switch (itemType) {
                                case 0:
                                case 1:
                                case 2:
                                case 4:
                                    break;
                                case 3:
                                    final String uri = item.values != null ? item.values.getAsString("uri") : null;
                                    final Uri liveFolderUri = Uri.parse(uri != null ? uri : "");
                                    final ProviderInfo pi = this.context.getPackageManager().resolveContentProvider(liveFolderUri.getAuthority(), 0);
                                    if (pi == null)
                                        continue;
                                    break;
                                default:
                                    continue;
                            }
                            // Type 4 entries reach screenItemValues only on API level 16 or
                            // higher; the other accepted types always do.
                            if (itemType != 4 || Build.VERSION.SDK_INT >= 16) {
                                if (itemType == 2 && this.launcherInfo.packageName.equals("com.huawei.android.launcher")) {
                                    String itemTitle = item.getTitle();
                                    // For the package in huaweiLauncherPackage, a folder titled
                                    // "folder_title=2" becomes the localized default folder title
                                    // followed by " 2". The edit is made on item.values before the
                                    // copy is taken.
                                    if (itemTitle.contains("folder_title=")) {
                                        String realTitle = itemTitle.replace("folder_title=", this.context.getString(R.string.drawer_new_folder_title) + " ");
                                        if (item.values != null) {
                                            item.values.put("title", realTitle);
                                        }
                                    }
                                }
                                ((List) this.screenItemValues.get(screenIndex2)).add(item.copy());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
                //排序
                CellPositionComparator comparator = new CellPositionComparator(this);
                for (List list : (Collection<List>) this.screenItemValues.values()) {
                    Collections.sort(list, comparator);
                }
                for (List items : (Collection<List>) this.screenItems.values()) {
                    Collections.sort(items, comparator);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs even when the source query failed or returned no rows.
        restoreDeletedItems();
    }

    /**
     * Reads desktop rows from the local CopyOfFavorites table and places each one into layoutGrids
     * by its screen. It then deletes the desktop rows of every current screen from that table, but
     * only if the initial query found at least one row.
     */
    private void restoreDeletedItems() {
        Cursor cursor = null;
        try {
            cursor = this.database.query("CopyOfFavorites", null, "container=-100", null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    try {
                        ContentValues values = new ContentValues();
                        readItemRow(cursor, values);
                        boolean isMoveDeskItem = false;
                        try {
                            // An intent that fails to parse counts as not being a move-desk item,
                            // so the row is still placed.
                            Intent intent = Intent.parseUri(values.getAsString("intent"), 0);
                            String action = intent.getAction();
                            if (LauncherActions.moveDeskItem.equals(action))
                                isMoveDeskItem = true;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Rows whose intent action equals LauncherActions.moveDeskItem are never
                        // placed into layoutGrids.
                        if (isMoveDeskItem) continue;
                        MoveDeskItemInfo item = new MoveDeskItemInfo();
                        item.values = values;

                        int itemType = values.getAsInteger("itemType").intValue();
                        // Types 2, 2029 and 2030 take their children from the same table;
                        // childValues is null when queryContainerItems finds none.
                        if (itemType == 2 || itemType == 2029 || itemType == 2030) {
                            int id = values.getAsInteger("_id").intValue();
                            item.childValues = queryContainerItems(id);
                        }

                        int screen = values.getAsInteger("screen").intValue();
                        // A screen at or beyond screenTotal has no layoutGrids entry, so the null
                        // grid leaves the item unplaced. A span reaching past the grid throws and
                        // is caught below, for that row only.
                        placeItem((MoveDeskItemInfo[][]) this.layoutGrids.get(Integer.valueOf(screen)), item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Deletion covers screens 0 to screenTotal-1 only, so rows on higher screen
                // numbers remain in CopyOfFavorites.
                for (int i = 0; i < this.screenTotal; ++i) {
                    deleteScreenItems(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns the rows whose container equals the folder id, read through readItemValues so they
     * are filtered like desktop rows, with rejected rows left out. The result is never null: an
     * empty immutable list is returned when nothing matches or the query fails, and loadWorkspace
     * treats that as an empty folder.
     */
    private List queryChildItems(Uri uri, long id) {
        Cursor cursor = null;
        List saveValues;
        try {
            cursor = this.context.getContentResolver().query(uri, null, "container=" + id, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                saveValues = new ArrayList();
                while (cursor.moveToNext()) {
                    try {
                        ContentValues values = new ContentValues();
                        readItemValues(cursor, values);
                        saveValues.add(values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }  else{
                saveValues = Collections.emptyList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            saveValues = Collections.emptyList();
            return saveValues;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return saveValues;
    }

    /**
     * Unlike queryChildItems, this returns null rather than an empty list when nothing matches or
     * the query fails. Because readItemRow is not guarded per row, one unreadable row makes the
     * whole call return null.
     */
    private List queryContainerItems(long id) {
        Cursor cursor = null;
        try {
            cursor = this.database.query("CopyOfFavorites", null, "container=" + id, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                List saveValues = new ArrayList();
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    readItemRow(cursor, values);
                    saveValues.add(values);
                }
                return saveValues;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copies one provider row into values and rejects it by throwing, which every caller treats as
     * "skip this row". Each column is copied only when present (index not -1), so a missing column
     * just leaves its key out. The exceptions are itemType, spanX and spanY: if any of them is
     * absent, the unboxing at the end throws and the row is rejected.
     */
    private void readItemValues(Cursor cursor, ContentValues values) throws Exception {
        int idIndex = cursor.getColumnIndex("_id");
        int intentIndex = cursor.getColumnIndex("intent");
        int titleIndex = cursor.getColumnIndex("title");
        int iconTypeIndex = cursor.getColumnIndex("iconType");
        int iconIndex = cursor.getColumnIndex("icon");
        int iconPackageIndex = cursor.getColumnIndex("iconPackage");
        int iconResourceIndex = cursor.getColumnIndex("iconResource");
        int containerIndex = cursor.getColumnIndex("container");
        int screenIndexs = cursor.getColumnIndex("itemType");
        // screenIndexs holds the itemType column index. For the package in oppoLauncherPackage,
        // screenIndex points at the screenId column, whose value loadWorkspace converts
        // afterwards.
        int screenIndex;
        //适配OPPO，screen列为screenId
        if (this.launcherInfo.packageName.equals("com.oppo.launcher")) {
            screenIndex = cursor.getColumnIndex("screenId");
        } else {
            screenIndex = cursor.getColumnIndex("screen");
        }
        int cellXIndex = cursor.getColumnIndex("cellX");
        int cellYIndex = cursor.getColumnIndex("cellY");
        int spanXIndex = cursor.getColumnIndex("spanX");
        int spanYIndex = cursor.getColumnIndex("spanY");
        int displayModeIndex = cursor.getColumnIndex("displayMode");
        int uriIndex = cursor.getColumnIndex("uri");
        int workspaceIdIndex = cursor.getColumnIndex("workspace_id");
        // When usesWorkspaceIdColumn is true, the workspaceId column replaces workspace_id. The
        // rejection checks below then also apply to that column.
        if (DeviceUtils.usesWorkspaceIdColumn()) {
            workspaceIdIndex = cursor.getColumnIndex("workspaceId");
        }
        int workspacePropsIndex = cursor.getColumnIndex("props");
        int workspaceOrigIndex = cursor.getColumnIndex("orig_id");
        // For an empty cursor nothing is written, and values is returned to the caller unchanged.
        if (cursor != null && cursor.getCount() > 0) {
            if (-1 != idIndex) {
                long id = cursor.getLong(idIndex);
                values.put("_id", Long.valueOf(id));
            }
            if (-1 != workspaceIdIndex) {
                int workspaceId = cursor.getInt(workspaceIdIndex);
                // A row is rejected when it belongs to a workspace other than the one being moved;
                // which id counts as the main one depends on the device's DeviceUtils flags and
                // model.
                boolean currentWorkspace = (DeviceUtils.filtersOtherWorkspaces() && workspaceId != 0);
                boolean mostWorkspace = (workspacePropsIndex != -1 && workspaceOrigIndex != -1 && workspaceId != 0 && (deviceModel.equals("HTC Sensation XE with Beats Audio Z715e") || deviceModel.equals("HTC Sensation Z710e")));
                // Under usesWorkspaceIdColumn only rows with workspaceId 1 survive, while
                // filtersOtherWorkspaces keeps only rows with workspaceId 0.
                boolean otherWorkspace = DeviceUtils.usesWorkspaceIdColumn() && workspaceId != 1;
                if (currentWorkspace || mostWorkspace || otherWorkspace) {
                    throw new Exception();
                }
            }
            if (-1 != intentIndex) {
                String intent = cursor.getString(intentIndex);
                //intent无效时，按组件名重新组装为启动intent
                if (intent != null && DeviceUtils.usesComponentIntents() && !IntentValidator.isAvailable(this.context, Intent.parseUri(intent, 0))) {
                    // Example: with usesComponentIntents, a stored value "com.example/.Main" that
                    // does not resolve becomes a MAIN/LAUNCHER intent URI ending in
                    // "component=com.example/.Main;end". App and shortcut rows are validated again
                    // below. A malformed intent string makes parseUri throw, which rejects the
                    // row.
                    intent = "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component="
                            + intent + ";end";
                }
                values.put("intent", intent);
            }

            if (-1 != titleIndex) {
                String title = cursor.getString(titleIndex);
                Matcher m = null;
                try {
                    // A title shaped like package:type/name, such as
                    // "com.example:string/app_name", is looked up as a resource of the source
                    // package. If the lookup fails, the exception is printed and the raw title is
                    // kept. A null title also lands in that catch and is stored as null.
                    m = Pattern.compile("(.+):(\\w+\\/.+)").matcher(title);
                    if (m.matches() && this.remoteResources != null) {
                        int id = this.remoteResources.getIdentifier(title,
                                null, null);
                        String t = this.remoteResources.getString(id);
                        if (!TextUtils.isEmpty(t))
                            title = t;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (m != null) {
                        m.reset();
                    }
                }
                values.put("title", title);
            }

            // container is read before screen so that the negative-screen check can tell desktop
            // rows (-100) from folder children. A missing container column leaves it at -1, so
            // negative screens are then allowed.
            int container = -1;
            if (-1 != containerIndex) {
                container = cursor.getInt(containerIndex);
                values.put("container", Integer.valueOf(container));
            }

            if (-1 != screenIndex) {
                int screen = cursor.getInt(screenIndex);
                //当screen为负值，并且container是桌面的过滤掉
                if ((screen < 0) && (container == -100))
                    throw new Exception();
                values.put("screen", Integer.valueOf(screen));
            }

            if (-1 != cellXIndex) {
                int cellX = cursor.getInt(cellXIndex);
                values.put("cellX", Integer.valueOf(cellX));
            }
            if (-1 != cellYIndex) {
                int cellY = cursor.getInt(cellYIndex);
                values.put("cellY", Integer.valueOf(cellY));
            }
            if (-1 != spanXIndex) {
                int spanX = cursor.getInt(spanXIndex);
                values.put("spanX", Integer.valueOf(spanX));
            }
            if (-1 != spanYIndex) {
                int spanY = cursor.getInt(spanYIndex);
                values.put("spanY", Integer.valueOf(spanY));
            }
            if (-1 != screenIndexs) {
                int itemType = cursor.getInt(screenIndexs);
                //itemType为3时按文件夹处理，无标题时使用默认文件夹标题
                if (DeviceUtils.usesWorkspaceIdColumn() && itemType == 3) {
                    itemType = 2;
                    // The default title can only be applied here because title was stored earlier
                    // in this method.
                    if (TextUtils.isEmpty(values.getAsString("title"))) {
                        values.put("title", this.context.getString(R.string.drawer_new_folder_title));
                    }
                }
                values.put("itemType", Integer.valueOf(itemType));
            }
            if (-1 != iconTypeIndex) {
                int iconType = cursor.getInt(iconTypeIndex);
                values.put("iconType", Integer.valueOf(iconType));
            }
            if (-1 != iconPackageIndex) {
                String iconPackage = cursor.getString(iconPackageIndex);
                values.put("iconPackage", iconPackage);
            }

            if (-1 != iconResourceIndex) {
                String iconResource = cursor.getString(iconResourceIndex);
                values.put("iconResource", iconResource);
            }

            if (-1 != iconIndex) {
                byte[] iconBlob = cursor.getBlob(iconIndex);
                values.put("icon", iconBlob);
            }

            if (-1 != uriIndex) {
                String uri = cursor.getString(uriIndex);
                values.put("uri", uri);
            }
            if (-1 != displayModeIndex) {
                int displayMode = cursor.getInt(displayModeIndex);
                values.put("displayMode", Integer.valueOf(displayMode));
            }
            //转移桌面元素时重置小部件ID
            values.put("appWidgetId", Integer.valueOf(-1));

            //应用与快捷方式的intent无效时过滤掉
            String newIconIntent = values.getAsString("intent");
            // Only types 0 and 1 with a non-empty intent are validated. A folder or widget row
            // with an unresolvable intent is kept.
            int iconItemType = values.getAsInteger("itemType").intValue();
            if (!TextUtils.isEmpty(newIconIntent) && (iconItemType == 0 || iconItemType == 1)) {
                Intent tempModel = Intent.parseUri(newIconIntent, 0);
                if (!IntentValidator.isAvailable(this.context, tempModel))
                    throw new Exception();
            }
            //过滤华为MeWidget插件
            if (newIconIntent != null && newIconIntent.contains("com.huawei.android.mewidget/.MeWidgetProviderBig"))
                throw new Exception();

            int spanXNew = values.getAsInteger("spanX").intValue();
            int spanYNew = values.getAsInteger("spanY").intValue();
            // Example: an itemType 5 row spanning 2x2 is kept, but the same type at 1x1 is
            // rejected; types 0 to 4 pass at any size.
            if (iconItemType != 3 &&
                    iconItemType != 0 &&
                    iconItemType != 1 &&
                    iconItemType != 2 &&
                    iconItemType != 4 &&
                    spanXNew == 1 && spanYNew == 1)
                throw new Exception();
        }
    }

    /**
     * Copies a CopyOfFavorites row field by field without presence checks, so every listed column
     * must exist in that table. Unlike readItemValues, it keeps appWidgetId and defaultIcon and
     * filters nothing.
     */
    private static void readItemRow(Cursor cursor, ContentValues values) {
        int idIndex = cursor.getColumnIndex("_id");
        int titleIndex = cursor.getColumnIndex("title");
        int intentIndex = cursor.getColumnIndex("intent");
        int containerIndex = cursor.getColumnIndex("container");
        int screenIndex = cursor.getColumnIndex("screen");
        int cellXIndex = cursor.getColumnIndex("cellX");
        int cellYIndex = cursor.getColumnIndex("cellY");
        int spanXIndex = cursor.getColumnIndex("spanX");
        int spanYIndex = cursor.getColumnIndex("spanY");
        int screenIndexs = cursor.getColumnIndex("itemType");
        int widget = cursor.getColumnIndex("appWidgetId");
        int iconTypeIndex = cursor.getColumnIndex("iconType");
        int iconPackageIndex = cursor.getColumnIndex("iconPackage");
        int iconResourceIndex = cursor.getColumnIndex("iconResource");
        int iconIndex = cursor.getColumnIndex("icon");
        int uriIndex = cursor.getColumnIndex("uri");
        int displayModeIndex = cursor.getColumnIndex("displayMode");
        int iconDefaultIndex = cursor.getColumnIndex("defaultIcon");

        long id = cursor.getLong(idIndex);
        String title = cursor.getString(titleIndex);
        String intent = cursor.getString(intentIndex);
        int container = cursor.getInt(containerIndex);
        int screen = cursor.getInt(screenIndex);
        int cellX = cursor.getInt(cellXIndex);
        int cellY = cursor.getInt(cellYIndex);
        int spanX = cursor.getInt(spanXIndex);
        int spanY = cursor.getInt(spanYIndex);
        int itemType = cursor.getInt(screenIndexs);
        int appWidgetId = cursor.getInt(widget);
        int iconType = cursor.getInt(iconTypeIndex);
        String iconPackage = cursor.getString(iconPackageIndex);
        String iconResource = cursor.getString(iconResourceIndex);
        byte[] icon = cursor.getBlob(iconIndex);
        String uri = cursor.getString(uriIndex);
        int displayMode = cursor.getInt(displayModeIndex);
        byte[] defaultIcon = cursor.getBlob(iconDefaultIndex);
        values.put("_id", Long.valueOf(id));
        values.put("title", title);
        values.put("intent", intent);
        values.put("container", Integer.valueOf(container));
        values.put("screen", Integer.valueOf(screen));
        values.put("cellX", Integer.valueOf(cellX));
        values.put("cellY", Integer.valueOf(cellY));
        values.put("spanX", Integer.valueOf(spanX));
        values.put("spanY", Integer.valueOf(spanY));
        values.put("itemType", Integer.valueOf(itemType));
        values.put("appWidgetId", Integer.valueOf(appWidgetId));
        values.put("iconType", Integer.valueOf(iconType));
        values.put("iconPackage", iconPackage);
        values.put("iconResource", iconResource);
        values.put("icon", icon);
        values.put("uri", uri);
        values.put("displayMode", Integer.valueOf(displayMode));
        values.put("defaultIcon", defaultIcon);
    }

    /**
     * Stores the same item in every cell its span covers, indexing grid[row][column]. Example:
     * cellX 1, cellY 2, spanX 2, spanY 1 fill grid[2][1] and grid[2][2]. A null grid is ignored,
     * while cells beyond the array throw ArrayIndexOutOfBoundsException to the caller.
     */
    protected static void placeItem(MoveDeskItemInfo[][] grid, MoveDeskItemInfo item) {
        if (grid != null) {
            int cellX = item.getCellX();
            int cellY = item.getCellY();
            int spanX = item.getSpanX();
            int spanY = item.getSpanY();
            for (int y = cellY; y < (cellY + spanY); ++y) {
                for (int x = cellX; x < (cellX + spanX); ++x) {
                    grid[y][x] = item;
                }
            }
        }
    }

    /**
     * Deletes each desktop row of the given screen from CopyOfFavorites. Returns false only when
     * an exception occurs, after logging it, and true otherwise, including when no rows matched.
     */
    private boolean deleteScreenItems(int screenIndex) {
        Cursor cursor = null;
        try {
            cursor = this.database.query("CopyOfFavorites", null, "screen=" + screenIndex + " and container=-100", null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int idIndex = cursor.getColumnIndex("_id");
                    int iosTypeIndex = cursor.getColumnIndex("itemType");

                    long id = cursor.getLong(idIndex);
                    int iconType = cursor.getInt(iosTypeIndex);
                    int count = this.database.delete("CopyOfFavorites", "_id=" + id, null);
                    // Child rows are removed only when the row itself was deleted and its type is
                    // 2.
                    if (count > 0 && iconType == 2) {
                        this.database.delete("CopyOfFavorites", "container=" + id, null);
                    }
                }

                // screenGrids is reset only when the screen had rows. The new empty grid uses the
                // current rowCount and columnCount, which may have been expanded by loadWorkspace.
                this.screenGrids.remove(screenIndex);
                this.screenGrids.put(screenIndex, new MoveDeskItemInfo[this.rowCount][this.columnCount]);
            }
        } catch (Exception e) {
            Log.w("MoveDeskItemSupperClass", "delete screen data failed! " + e.getMessage());

            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return true;
    }

    /**
     * 关闭自动扩容
     */
    protected final void disableAutoExpand() {
        // Takes effect only if called before loadWorkspace's first pass. After that, rowCount and
        // columnCount keep their CellMetrics values, while usedRowSpan and usedColumnSpan still
        // record any overflow.
        this.autoExpandEnabled = false;
    }
}
