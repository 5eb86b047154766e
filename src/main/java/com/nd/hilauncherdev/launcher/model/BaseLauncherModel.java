/*
 * Persists launcher items to a content provider through ItemUris and turns package broadcasts into
 * queued tasks. The receiver ignores broadcasts until onLoaderFinished clears the loaded flag.
 * After that, add, change and remove broadcasts query the package's launcher apps and push
 * AddAppTask, UpdateAppTask or RemoveAppTask onto the shared task queue, while external storage
 * broadcasts call launcher.refreshModel and reload items through the loader. Static helpers write
 * single items or batches, delete folders together with their direct children, and read rows back
 * into ShortcutInfo or other item objects, choosing an icon from a package resource, a stored blob
 * or a default bitmap. setLauncher and setCallbacks must run before broadcasts or binding can
 * reach the launcher.
 */
package com.nd.hilauncherdev.launcher.model;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.AppInfoFactory;
import com.nd.hilauncherdev.kitset.util.DrawableConverter;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.BaseLauncherApplication;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.config.LauncherConfig2;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.ExtendedInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.task.ModelCallbacks;
import com.nd.hilauncherdev.launcher.model.task.TaskQueue;
import com.nd.hilauncherdev.launcher.support.StaticBitmapDrawable;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the launcher's item database in sync and reacts to package broadcasts.
 */
public class BaseLauncherModel extends BroadcastReceiver {

    protected BaseLauncherApplication application;
    /**
     * Cached default activity icon, rebuilt by getDefaultIcon when null or recycled; callers get
     * the result of Bitmap.createBitmap on it, not the field itself.
     */
    private Bitmap defaultIcon;
    protected com.nd.hilauncherdev.launcher.support.IconCache iconCache;

    /**
     * Runs item loading; start, stop, reload, hasItems and logState on the model all go through
     * this one instance.
     */
    Loader loader = new Loader(this);

    /**
     * While set, package broadcasts are ignored.
     */
    protected volatile boolean loaded = true;

    /**
     * Set through setLauncher; both storage branches of onReceive call into it and
     * canBindWorkspace checks it.
     */
    protected BaseLauncher launcher;

    /**
     * Keeps the application, which stands in as the context for broadcasts and default icon
     * lookups, and the icon cache that refresh clears.
     */
    public BaseLauncherModel(BaseLauncherApplication app, com.nd.hilauncherdev.launcher.support.IconCache iconCache) {
        this.application = app;
        this.iconCache = iconCache;
    }

    public final void setLauncher(BaseLauncher launcher) {
        this.launcher = launcher;
    }

    /**
     * Asks the loader to reload the items.
     */
    public final void reloadItems(Context context, boolean isLauncherCall, boolean runOnFirst) {
        // The flags are passed through unchanged; onReceive passes false for both.
        loader.reload(context, isLauncherCall, runOnFirst);
    }

    public final void startLoader() {
        loader.start();
    }

    /** Reloads and rebinds every item, so that icons and labels show a theme just applied. */
    public final void refresh() {
        // the items' icons are taken again (a theme was applied)
        iconCache.clear();
        startLoader();
    }

    public final void setCallbacks(ModelCallbacks cb) {
        // Writes take callbacksLock, while onReceive and getCallbacks read the field without
        // taking it.
        synchronized (callbacksLock) {
            callbacks = cb;
        }
    }

    /**
     * The callbacks registered by the launcher.
     */
    protected ModelCallbacks callbacks;
    final Object callbacksLock = new Object();

    public final void stopLoader() {
        loader.stop();
    }

    /**
     * Tasks built in onReceive are added here in the order the broadcasts are handled;
     * getTaskQueue exposes the same queue.
     */
    protected TaskQueue taskQueue = new TaskQueue();

    // BroadcastReceiver

    private final Object receiverLock = new Object();

    /**
     * Everything after the loaded check runs under receiverLock, so two broadcasts handled by this
     * method never interleave their task queuing or reloads.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Use the app as the context.
        context = application;
        // loaded stays true until onLoaderFinished sets it false, so broadcasts that arrive during
        // the first load are dropped instead of racing the loader.
        if (loaded) {
            return;
        }

        synchronized (receiverLock) {
            final String action = intent.getAction();

            if (Intent.ACTION_PACKAGE_CHANGED.equals(action)
                    || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                    || Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                // The package name is the data URI's scheme-specific part, so
                // package:com.example.app gives com.example.app.
                final String packageName = intent.getData().getSchemeSpecificPart();
                // EXTRA_REPLACING is set on the remove and add broadcasts sent while an installed
                // app is updated.
                final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

                if (packageName == null || packageName.length() == 0) {
                    // they sent us a bad intent
                    return;
                }

                boolean added = false;
                boolean changed = false;
                boolean removed = false;

                // Maps the action to one outcome. CHANGED counts only when shouldReloadPackage
                // agrees, and REMOVED and ADDED count only outside a replace. ADDED with replacing
                // becomes a change, so an update produces one UpdateAppTask from its ADDED
                // broadcast, while its REMOVED broadcast sets no flag.
                if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                    if (shouldReloadPackage(packageName)) {
                        changed = true;
                    }
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    if (!replacing) {
                        removed = true;
                    }
                } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    if (!replacing) {
                        added = true;
                    } else {
                        // A replaced package is handled as a change
                        changed = true;
                    }
                }

                // Read once into a local, so the null check and the task constructors below see
                // the same callbacks even if setCallbacks runs meanwhile.
                final ModelCallbacks cb = callbacks;
                if (cb == null) {
                    Log.w("BaseLauncherModel", "Nobody to tell about the new app.  Launcher is probably loading.");
                    return;
                }

                // The branches above set at most one of the three flags, so each broadcast queues
                // at most one task.
                if (added || removed || changed) {
                    if (added && !removed) {
                        // The app list is queried here on the receiving thread before queuing, so
                        // the task receives the package's launcher apps as they were at this
                        // moment.
                        final List shortcutsToAdd = AppInfoFactory.queryLauncherAppsByPackage(context, packageName);
                        taskQueue.add(new AddAppTask(this, cb, shortcutsToAdd, packageName));
                    }
                    if (changed) {
                        final List shortcutsToUpdate = AppInfoFactory.queryLauncherAppsByPackage(context, packageName);
                        taskQueue.add(new UpdateAppTask(this, cb, shortcutsToUpdate, packageName));
                    }
                    if (removed) {
                        // Removal queues a task without querying apps for the package.
                        taskQueue.add(new RemoveAppTask(this, cb, packageName));
                    }
                }
            } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
                final String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
                if (packages == null || packages.length == 0) {
                    return;
                }

                // Subclass hook, run before the theme package is read again.
                onAppsAvailable(application);

                // The theme package is read from config both before and after the reload. When a
                // theme is active, the launcher model is refreshed first. When none is active,
                // onAppsRefreshed runs after the reload, provided LauncherConfig still holds a
                // launcher.
                ThemeManager2.setThemePackage(LauncherConfig.getThemePackage());
                if (ThemeManager2.isThemeActive()) {
                    launcher.refreshModel();
                }
                reloadItems(application, false, false);
                ThemeManager2.setThemePackage(LauncherConfig.getThemePackage());
                if (!ThemeManager2.isThemeActive() && LauncherConfig.getLauncher() != null) {
                    onAppsRefreshed();
                }

                MessageHelper.showShortToastById(application, R.string.hint_sdcard_available);

            } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
                final String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
                if (packages == null || packages.length == 0) {
                    return;
                }

                // On unavailable storage the launcher model is refreshed unconditionally and items
                // are reloaded; unlike the available branch, no hook, theme check or toast runs.
                launcher.refreshModel();
                reloadItems(application, false, false);
            }
        }
    }

    /**
     * Container -1 marks an item without a row yet, so it is inserted with the new container and
     * receives its id. Otherwise only the placement columns are rewritten in place; for example,
     * an item at container -100 moved into folder 42 ends as container 42.
     */
    public static void updateItem(Context context, ItemInfo item, long container) {
        if (item.container == -1L) {
            item.container = container;
            insertItem(context, item);
        } else {
            item.container = container;
            updateItem(context, item);
        }
    }

    public static void updateItem(Context context, ItemInfo item) {
        // Writes only container, cell, span and screen; title, intent and icon stay as stored.
        // updateItemValues writes every column that fillValues supplies.
        final ContentValues values = new ContentValues();
        final ContentResolver resolver = context.getContentResolver();

        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        values.put("screen", item.screen);

        resolver.update(ItemUris.uriForId(item.id), values, null, null);
    }

    public static void insertItem(Context context, ItemInfo info) {
        final ContentValues values = new ContentValues();
        final ContentResolver resolver = context.getContentResolver();

        // fillValues writes the item's own columns; when extensions are enabled, the extension
        // launcher may then add or change values before the insert.
        info.fillValues(values);

        if (LauncherConfig.isExtensionEnabled()) {
            LauncherConfig2.getLauncher().decorateValues(context, values);
        }

        Uri result = resolver.insert(ItemUris.insertUri(), values);
        if (result != null) {
            // The new id is the third path segment of the returned URI, so a path a/b/17 gives id
            // 17. If the provider returns null, info keeps the id it had.
            info.id = Integer.parseInt(result.getPathSegments().get(2));
        }
    }

    /**
     * Rewrites every column fillValues supplies for the row with info.id; unlike insertItem, it
     * does not run the extension decorator.
     */
    public static void updateItemValues(Context context, ItemInfo info) {
        final ContentValues values = new ContentValues();
        final ContentResolver resolver = context.getContentResolver();

        info.fillValues(values);

        resolver.update(ItemUris.uriForId(info.id), values, null, null);
    }

    public static void updateItemInDatabase(Context context, ItemInfo info) {
        updateItemValues(context, info);
    }

    /** Deletes the item's row; a folder's rows of its items too. */
    public static void deleteItemFromDatabase(Context context, ItemInfo info) {
        if (info instanceof FolderInfo) {
            deleteFolder(context, (FolderInfo) info);
        } else {
            deleteItem(context, info);
        }
    }

    /**
     * Deletes only the row with this id and leaves any rows that name it as their container, so
     * deleteItemFromDatabase is the entry point for an item that may be a folder.
     */
    public static void deleteItem(Context context, ItemInfo info) {
        final ContentResolver resolver = context.getContentResolver();

        resolver.delete(ItemUris.uriForId(info.id), null, null);
    }

    /**
     * The intent column holds a string, and loadShortcutsInContainer reads it back with
     * Intent.parseUri, so the value must be in that URI form to load again.
     */
    public static void updateItemIntent(Context context, long id, String intent) {
        final ContentValues values = new ContentValues();
        final ContentResolver resolver = context.getContentResolver();

        values.put("intent", intent);

        resolver.update(ItemUris.uriForId(id), values, null, null);
    }

    /**
     * Add items to favorites database in batch.
     *
     * @param context
     * @param infoList
     */
    public static void addItemsInBatch(Context context, ArrayList infoList) {
        // One insert per entry, in list order, so results[i] belongs to infoList.get(i) when the
        // ids are written back below.
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        Uri uri = ItemUris.insertUri();
        ShortcutInfo info;
        ContentProviderOperation.Builder b;
        int[] span;
        for (Iterator iter = infoList.iterator(); iter.hasNext();) {
            // Each entry must be a ShortcutInfo; any other type fails this cast.
            info = (ShortcutInfo) iter.next();
            b = ContentProviderOperation.newInsert(uri);
            info.fillBuilder(b);
            b.withValue("cellX", info.cellX);
            b.withValue("cellY", info.cellY);
            // The span is resolved through CellMetrics.resolveSpan rather than copied, so the
            // stored span can differ from info.spanX and info.spanY, which this method does not
            // change.
            span = CellMetrics.resolveSpan(info.spanX, info.spanY, info);
            b.withValue("spanX", span[0]);
            b.withValue("spanY", span[1]);

            if (LauncherConfig.isExtensionEnabled()) {
                LauncherConfig2.getLauncher().decorateBuilder(context, b);
            }

            ops.add(b.build());
        }

        if (infoList != null && infoList.size() > 0) {
            try {
                // Ids come from the third path segment of each result URI, as in insertItem. On
                // RemoteException or OperationApplicationException the failure is only logged and
                // no ids are written back.
                ContentProviderResult[] results = context.getContentResolver().applyBatch(ItemUris.authority, ops);
                for (int i = 0; i < results.length; i++) {
                    ItemInfo item = (ItemInfo) infoList.get(i);
                    Uri newUri = results[i].uri;
                    if (newUri != null) {
                        item.id = Integer.parseInt(newUri.getPathSegments().get(2));
                    }
                }
            } catch (RemoteException e) {
                Log.e("BaseLauncherModel", "add to database failed");
            } catch (OperationApplicationException e) {
                Log.e("BaseLauncherModel", "add to database failed");
            }
        }
    }

    /**
     * Children are matched by container equal to the folder's id, so only direct members of the
     * folder are removed.
     */
    public static void deleteFolder(Context context, FolderInfo folderInfo) {
        final ContentResolver resolver = context.getContentResolver();

        // First delete the folder itself
        resolver.delete(ItemUris.uriForId(folderInfo.id), null, null);

        // Then delete all items it contains
        resolver.delete(ItemUris.contentUri(), "container=" + folderInfo.id, null);
    }

    /**
     * Container -100 is the value getItemsByScreen filters on for items placed directly on a
     * screen. The span is resolved from a 1x1 request and the row is inserted at once, so the
     * returned info already carries its new id.
     */
    public final ShortcutInfo addShortcutAtCell(Context context, Intent data, int screen, final int[] cell) {
        ShortcutInfo info = createItemFromShortcutIntent(context, data);
        info.container = -100L;

        info.screen = screen;
        info.cellX = cell[0];
        info.cellY = cell[1];
        final int[] span = CellMetrics.resolveSpan(1, 1, info);
        info.spanX = span[0];
        info.spanY = span[1];

        insertItem(context, info);
        return info;
    }

    private ShortcutInfo createItemFromShortcutIntent(Context context, Intent data) {
        // Reads the standard shortcut extras. A Bitmap icon wins; otherwise a ShortcutIconResource
        // is resolved through the owning package's resources.
        Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Bitmap bitmap = null;
        boolean customIcon = false;
        Intent.ShortcutIconResource iconResource = null;

        Parcelable bitmapObj = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (bitmapObj != null && bitmapObj instanceof Bitmap) {
            bitmap = (Bitmap) bitmapObj;
            // The passed bitmap is redrawn through DrawableUtils.toBitmap and marked customIcon,
            // since the icon arrived as pixels rather than as a resource.
            bitmap = DrawableUtils.toBitmap(new StaticBitmapDrawable(bitmap), context);
            customIcon = true;
        } else {
            Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (extra != null && extra instanceof Intent.ShortcutIconResource) {
                try {
                    // iconResource is assigned before the lookup, so it is kept on the item even
                    // when loading fails. Any failure, such as a missing package or resource name,
                    // is logged and leaves bitmap null, which falls through to the default icon
                    // below.
                    iconResource = (Intent.ShortcutIconResource) extra;
                    final PackageManager packageManager = context.getPackageManager();
                    Resources resources = packageManager.getResourcesForApplication(iconResource.packageName);
                    final int id = resources.getIdentifier(iconResource.resourceName, null, null);
                    Drawable icon = resources.getDrawable(id);
                    bitmap = DrawableUtils.toBitmap(icon, context);
                } catch (Exception e) {
                    Log.w("BaseLauncherModel", "Could not load shortcut icon: " + extra);
                }
            }
        }

        final ShortcutInfo info = new ShortcutInfo(1);

        if (bitmap == null) {
            bitmap = getDefaultIcon();
            info.usingFallbackIcon = true;
        }

        info.icon = bitmap;
        info.title = name;
        info.intent = intent;
        info.customIcon = customIcon;
        info.iconResource = iconResource;

        return info;
    }

    public final Bitmap getDefaultIcon() {
        // Rebuilt from the package manager's default activity icon on first use and whenever the
        // cached bitmap has been recycled.
        if (defaultIcon == null || defaultIcon.isRecycled()) {
            defaultIcon = DrawableUtils.toBitmap(application.getPackageManager().getDefaultActivityIcon(), application);
        }
        return Bitmap.createBitmap(defaultIcon);
    }

    /**
     * Keyed by item id; a missing entry gets a fresh FolderInfo stored under that key, so repeated
     * calls for one id return the same folder.
     */
    public static FolderInfo getOrCreateFolder(HashMap folderMap, long itemId) {
        FolderInfo folderInfo = (FolderInfo) folderMap.get(itemId);

        if (folderInfo == null
                || !(folderInfo instanceof FolderInfo)) {
            folderInfo = new FolderInfo();
            folderMap.put(itemId, folderInfo);
        }

        return folderInfo;
    }

    /**
     * Reads only rows on the given screen whose container is -100, filling id, container and
     * placement into plain ItemInfo objects. An exception while reading is logged and null is
     * returned instead of a list; the cursor is closed either way.
     */
    public static ArrayList getItemsByScreen(Context context, int screen) {
        Cursor c = context.getContentResolver().query(
                ItemUris.contentUri(),
                null,
                "screen=? and container='-100'",
                new String[]{String.valueOf(screen)},
                null
        );

        ArrayList result = new ArrayList(20);
        try {
            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs and an empty list is returned.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                ItemInfo item = new ItemInfo();

                item.id = c.getInt(c.getColumnIndexOrThrow("_id"));
                item.container = c.getInt(c.getColumnIndexOrThrow("container"));
                item.screen = c.getInt(c.getColumnIndexOrThrow("screen"));
                item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));

                result.add(item);

                c.moveToNext();
            }
            return result;
        } catch (Exception e) {
            Log.e("BaseLauncherModel", "err in getItemsByScreen():" + e.toString());
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * Same write as updateItemValues: every column from fillValues, for the row with info.id.
     */
    public static void updateItemRecord(Context context, ItemInfo info) {
        final ContentValues values = new ContentValues();
        final ContentResolver resolver = context.getContentResolver();

        info.fillValues(values);

        resolver.update(ItemUris.uriForId(info.id), values, null, null);
    }

    /**
     * Returns true if an item with the given title or intent already exists.
     *
     * @param title
     * @param intent
     * @return
     */
    public static boolean containsShortcut(Context context, final String title, final Intent intent) {
        // Either match is enough, so a shortcut whose title equals an existing one but whose
        // target differs still counts as present. An empty serialized intent skips the query and
        // returns false.
        final ContentResolver cr = context.getContentResolver();

        boolean result = false;
        String intentUri = intent.toUri(0);
        if (!StringUtils.isEmpty(intentUri)) {
            final Cursor c = cr.query(
                    ItemUris.contentUri(),
                    new String[]{
                            "title",
                            "intent"
                    },
                    "title=? or intent=?",
                    new String[]{
                            title,
                            intent.toUri(0)
                    }, null
            );
            try {
                result = c.moveToFirst();
            } finally {
                c.close();
            }
        }
        return result;
    }

    /**
     * A null blob or a decode that throws both give null, and decodeByteArray also returns null
     * for bytes it cannot decode, so callers read null as no stored icon.
     */
    public static Bitmap getBitmapFromCursor(Cursor cursor, int iconIndex) {
        byte[] data = cursor.getBlob(iconIndex);
        Bitmap icon = null;
        try {
            if (data != null) {
                icon = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (Exception e) {
        }

        return icon;
    }

    /**
     * Saves the item again when the icon stored in the database differs from its current icon.
     */
    public final void updateSavedIcon(Context context, ShortcutInfo info, Cursor c, int iconIndex) {
        // needSave starts true, so a row with no stored blob, or one whose decode or comparison
        // throws, is rewritten. Only items flagged needsIconCheck that use neither a custom nor a
        // fallback icon are checked, and a missing icon is taken from the icon cache before
        // comparing with sameAs.
        boolean needSave = true;
        if (info.needsIconCheck && !info.customIcon && !info.usingFallbackIcon) {
            byte[] data = c.getBlob(iconIndex);
            if (data != null) {
                try {
                    Bitmap saved = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (info.icon == null) {
                        info.icon = iconCache.getIcon(info);
                    }
                    needSave = !saved.sameAs(info.icon);
                } catch (Exception e) {
                }
            }
            if (needSave) {
                Log.d("BaseLauncherModel", "going to save icon bitmap for info=" + info);
                updateItemValues(context, info);
            }
        }
    }

    /**
     * Make an ShortcutInfo object for shortcut that is an application.
     * <p/>
     * If c is not null, then it will be used to fill in missing data like the
     * title and icon.
     *
     * @param intent
     * @param context
     * @param c
     * @param iconIndex
     * @param titleIndex
     * @return
     */
    public static ShortcutInfo createAppInfoFromIntent(Intent intent,
                                                       Context context, Cursor c, int iconIndex, int titleIndex) {
        // Returns null when the intent names no component. A stored icon blob marks the item
        // customIcon; without one, the shared default bitmap is used and usingFallbackIcon is set.
        ShortcutInfo info = null;
        Bitmap icon = null;
        Resources resources = context.getResources();

        info = new ShortcutInfo();
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            return null;
        }

        info.componentName = componentName;

        if (c != null) {
            icon = getBitmapFromCursor(c, iconIndex);
        }
        if (icon == null) {
            icon = com.nd.hilauncherdev.launcher.support.DefaultIconProvider.getInstance().getDefaultBitmap();
            info.usingFallbackIcon = true;
        } else {
            info.customIcon = true;
        }
        info.icon = icon;

        // The title is taken from the cursor only while the item's title is empty.
        if (StringUtils.isEmpty(info.title) && c != null) {
            info.title = c.getString(titleIndex);
        }
        info.itemType = 0;

        return info;
    }

    /**
     * Same icon and title steps as createAppInfoFromIntent, without an intent or component; the
     * package name is read from packageNameIndex.
     */
    public static ShortcutInfo createAppInfoFromCursor(Context context, Cursor c,
                                                       int iconIndex, int titleIndex, int packageNameIndex) {
        ShortcutInfo info = null;
        Bitmap icon = null;
        Resources resources = context.getResources();

        info = new ShortcutInfo();

        if (c != null) {
            icon = getBitmapFromCursor(c, iconIndex);
        }
        if (icon == null) {
            icon = com.nd.hilauncherdev.launcher.support.DefaultIconProvider.getInstance().getDefaultBitmap();
            info.usingFallbackIcon = true;
        } else {
            info.customIcon = true;
        }
        info.icon = icon;

        if (StringUtils.isEmpty(info.title) && c != null) {
            info.title = c.getString(titleIndex);
        }
        info.itemType = 0;
        info.packageName = c.getString(packageNameIndex);

        return info;
    }

    /**
     * Copies info through the ShortcutInfo copy constructor, so the argument is not modified here.
     * The copy's icon and title are replaced only by a stored blob and a non-empty cursor title; a
     * null cursor yields a plain copy.
     */
    public static ShortcutInfo cloneAppInfoWithCursor(
            ShortcutInfo info, Cursor c, int iconIndex, int titleIndex) {
        if (info == null) {
            return null;
        }

        info = new ShortcutInfo(info);
        Bitmap icon = null;
        if (c != null) {
            icon = getBitmapFromCursor(c, iconIndex);
        }
        if (icon != null) {
            info.customIcon = true;
            info.icon = icon;
        }

        if (c != null) {
            String title = c.getString(titleIndex);
            if (!StringUtils.isEmpty(title)) {
                info.title = title;
            }
        }

        return info;
    }

    /**
     * Makes the item object that matches the given item type from the cursor's current row.
     *
     * @param itemType
     * @param c
     * @return
     */
    public static BaseItemInfo loadItemByType(int itemType, final Cursor c, final int idIndex, final int titleIndex,
                                              final int labelIndex, final int valueIndex, final int packageIndex) {
        // Type 10000 builds an ItemContainerInfo and type 1012 an ExtendedInfo, each filled from
        // the given column indexes. Any other type yields a bare BaseItemInfo holding only the id,
        // and only idIndex is read for it.
        final int id = c.getInt(idIndex);
        BaseItemInfo item;

        switch (itemType) {
            case 10000:
                item = new ItemContainerInfo();
                item.id = id;
                ((ItemContainerInfo) item).label = c.getString(labelIndex);
                ((ItemContainerInfo) item).iconPackage = c.getString(packageIndex);
                ((ItemContainerInfo) item).title = c.getString(titleIndex);
                break;

            case 1012:
                item = new ExtendedInfo();
                item.id = id;
                ((ExtendedInfo) item).value = c.getInt(valueIndex);
                ((ExtendedInfo) item).iconPackage = c.getString(packageIndex);
                ((ExtendedInfo) item).label = c.getString(labelIndex);
                ((ExtendedInfo) item).title = c.getString(titleIndex);
                break;

            default:
                item = new BaseItemInfo(id);
                break;
        }

        return item;
    }

    /**
     * Make an ShortcutInfo object for an application item, taking its icon from the
     * icon resource, the stored bitmap or the default icon.
     *
     * @param c
     * @param iconIndex
     * @param shortcutTitleIndex
     * @return
     */
    public ShortcutInfo loadAppItemFromCursor(Cursor c, Context context, int iconTypeIndex, int iconPackageIndex,
                                              int iconResourceIndex, int iconIndex, int shortcutTitleIndex, int itemType) {

        // Icon type 0 tries a package resource first, then the stored blob, then the default icon.
        // Type 1 uses only the stored blob and falls back to the default. Any other value goes
        // straight to the default. usingFallbackIcon is set whenever the default icon is the one
        // used.
        final PackageManager packageManager = context.getPackageManager();
        Bitmap icon = null;
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = itemType;

        info.title = c.getString(shortcutTitleIndex);

        final int iconType = c.getInt(iconTypeIndex);
        switch (iconType) {
            case 0:
                String packageName = c.getString(iconPackageIndex);
                String resourceName = c.getString(iconResourceIndex);
                info.customIcon = false;
                try {
                    // Exceptions from a missing package or resource are swallowed so the stored
                    // blob and the default icon are still tried.
                    Resources resources = packageManager.getResourcesForApplication(packageName);
                    if (resources != null) {
                        final int id = resources.getIdentifier(resourceName, null, null);
                        icon = DrawableConverter.drawableToBitmap(resources.getDrawable(id), context);
                    }
                } catch (Exception e) {
                    // drop this. we have other places to look for icons
                }
                // the db
                if (icon == null) {
                    icon = getBitmapFromCursor(c, iconIndex);
                }
                // the fallback icon
                if (icon == null) {
                    icon = getDefaultIcon();
                    info.usingFallbackIcon = true;
                }
                break;
            case 1:
                info.customIcon = true;
                icon = getBitmapFromCursor(c, iconIndex);
                if (icon == null) {
                    info.customIcon = false;
                    info.usingFallbackIcon = true;
                    icon = getDefaultIcon();
                }
                break;
            default:
                icon = getDefaultIcon();
                info.customIcon = false;
                info.usingFallbackIcon = true;
                break;
        }
        info.icon = icon;

        return info;
    }

    /**
     * Returns the shortcuts stored in the given container.
     *
     * @param context
     * @param container
     * @return
     */
    public static List loadShortcutsInContainer(Context context,
                                                long container) {
        // Rows whose intent names a component become plain ShortcutInfo entries. Rows without a
        // component are kept only when itemType is 2015, and they are loaded through the running
        // launcher's model to get a title and icon. Rows with a null or unparseable intent are
        // skipped, and any other exception ends the scan, returning what was gathered up to that
        // point.
        List shortcuts = new ArrayList<ShortcutInfo>();
        Cursor c = null;
        try {
            c = context.getContentResolver().query(
                    ItemUris.contentUri(),
                    null,
                    "container=?",
                    new String[]{
                            String.valueOf(container),
                    },
                    null
            );
            final int intentIndex = c.getColumnIndexOrThrow("intent");
            final int titleIndex = c.getColumnIndexOrThrow("title");
            final int idIndex = c.getColumnIndexOrThrow("_id");

            Intent intent;
            while (c.moveToNext()) {
                String intentUri = c.getString(intentIndex);
                if (intentUri != null) {
                    try {
                        intent = Intent.parseUri(intentUri, 0);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        continue;
                    }

                    ComponentName cn = intent.getComponent();
                    if (cn != null && cn.getPackageName() != null) {
                        final ShortcutInfo shortcutInfo = new ShortcutInfo();
                        shortcutInfo.intent = intent;
                        shortcutInfo.componentName = intent.getComponent();
                        shortcutInfo.title = c.getString(titleIndex);
                        shortcutInfo.id = c.getInt(idIndex);
                        shortcutInfo.container = container;
                        shortcuts.add(shortcutInfo);
                    } else {
                        // The itemType column is looked up only for rows without a component.
                        int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
                        if (itemType == 2015) {
                            final BaseLauncher launcher = LauncherConfig.getLauncher();
                            if (launcher != null) {
                                BaseLauncherModel launcherModel = launcher.getLauncherModel();
                                if (launcherModel != null) {
                                    ShortcutInfo info = launcherModel.loadAppItemFromCursor(
                                            c,
                                            context,
                                            c.getColumnIndexOrThrow("iconType"),
                                            c.getColumnIndexOrThrow("iconPackage"),
                                            c.getColumnIndexOrThrow("iconResource"),
                                            c.getColumnIndexOrThrow("icon"),
                                            titleIndex, itemType
                                    );
                                    if (info != null) {
                                        info.intent = intent;
                                        info.id = c.getInt(idIndex);
                                        info.container = container;
                                        shortcuts.add(info);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return shortcuts;
    }

    /** The launcher the loader binds into. */
    public final BaseLauncher getLoaderConfig() {
        return launcher;
    }

    /** Whether a loaded set of items and a launcher ready to show them are there. */
    public final boolean canBindWorkspace() {
        // True only when a launcher has been set, it reports isReady, and the loader holds items.
        return launcher != null && launcher.isReady() && loader.hasItems();
    }

    /** Called on the loader thread when it is done; the model takes package broadcasts now. */
    public void onLoaderFinished() {
        loaded = false;
    }

    public final TaskQueue getTaskQueue() {
        return taskQueue;
    }

    public final ModelCallbacks getCallbacks() {
        return callbacks;
    }

    /** Logs the model's state (the launcher's debug dump). */
    public final void dumpState() {
        Log.d("BaseLauncherModel", "callbacks=" + callbacks + " loaded=" + loaded);
        loader.logState();
    }

    public final Loader getLoader() {
        return loader;
    }

    /**
     * Subclass hook for PACKAGE_CHANGED; returning false drops the broadcast without queuing a
     * task.
     */
    public boolean shouldReloadPackage(String packageName) {
        return true;
    }

    /**
     * Hook run when external storage becomes available, before the theme check and the reload;
     * empty here.
     */
    public void onAppsAvailable(Context context) {
    }

    /**
     * Hook run after the storage-available reload when no theme is active and a launcher is set;
     * empty here.
     */
    public void onAppsRefreshed() {
    }

}
