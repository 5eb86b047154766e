package com.nd.hilauncherdev.launcher.model.callbacks;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.util.Log;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.ItemUris;
import com.nd.hilauncherdev.launcher.model.Loader;
import com.nd.hilauncherdev.launcher.model.host.LauncherHost;
import com.nd.hilauncherdev.launcher.model.task.ModelCallbacks;
import com.nd.hilauncherdev.launcher.model.task.TaskQueue;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One load of the home screen: reads the favorites table into items (desktop and dock items,
 * folders with their contents) and binds them to the model's callbacks on the UI thread.
 */
public final class LoaderTask {

    private final Loader loader;
    private final BaseLauncher launcher;
    private final LauncherHost host;
    private final Context context;

    private boolean stopped;
    /** Set by proceed() once the UI thread has run the last bind step. */
    private boolean bound;

    public LoaderTask(Loader loader, BaseLauncher launcher, LauncherHost host, Context context) {
        this.loader = loader;
        this.launcher = launcher;
        this.host = host;
        this.context = context;
    }

    /** Reads every row of the favorites table and keeps the items in the loader. */
    public void loadWorkspace(BaseLauncherModel model) {
        final ArrayList items = new ArrayList();
        final HashMap folders = new HashMap();
        final ContentResolver resolver = context.getContentResolver();
        final PackageManager packageManager = context.getPackageManager();
        final Cursor c = resolver.query(ItemUris.getContentUri(), null, null, null, "container, screen, cellX, cellY");
        if (c == null) {
            return;
        }
        try {
            final int idIndex = c.getColumnIndexOrThrow("_id");
            final int intentIndex = c.getColumnIndexOrThrow("intent");
            final int titleIndex = c.getColumnIndexOrThrow("title");
            final int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
            final int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
            final int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
            final int iconIndex = c.getColumnIndexOrThrow("icon");
            final int containerIndex = c.getColumnIndexOrThrow("container");
            final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
            final int screenIndex = c.getColumnIndexOrThrow("screen");
            final int cellXIndex = c.getColumnIndexOrThrow("cellX");
            final int cellYIndex = c.getColumnIndexOrThrow("cellY");
            final int spanXIndex = c.getColumnIndexOrThrow("spanX");
            final int spanYIndex = c.getColumnIndexOrThrow("spanY");
            final int appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");

            while (!stopped && c.moveToNext()) {
                final int itemType = c.getInt(itemTypeIndex);
                ItemInfo item;
                if (itemType == 2) {
                    FolderInfo folder = BaseLauncherModel.getOrCreateFolder(folders, c.getLong(idIndex));
                    folder.title = c.getString(titleIndex);
                    item = folder;
                } else if (itemType == 10000 || LauncherWidgetHelper.isBuiltInWidgetType(itemType)) {
                    // A widget container, or a built-in widget stored under its own type (2032 ...):
                    // its view name is kept in the title, its package in iconPackage.
                    item = BaseLauncherModel.loadItemByType(10000, c, idIndex, titleIndex, titleIndex,
                            appWidgetIdIndex, iconPackageIndex);
                } else if (itemType == 4) {
                    BaseItemInfo info = new BaseItemInfo(c.getInt(idIndex));
                    info.title = c.getString(titleIndex);
                    info.appWidgetId = c.getInt(appWidgetIdIndex);
                    item = info;
                } else {
                    Intent intent = parseIntent(c.getString(intentIndex));
                    // an app row whose intent names no app (a default-layout app not on the phone) is no item,
                    // as BaseLauncherModel.createAppInfoFromIntent makes none of it
                    if (intent == null || itemType == 0 && intent.getComponent() == null) {
                        continue;
                    }
                    ShortcutInfo shortcut;
                    if (itemType == 0) {
                        shortcut = new ShortcutInfo();
                        shortcut.intent = intent;
                        shortcut.componentName = intent.getComponent();
                        shortcut.title = c.getString(titleIndex);
                        shortcut.icon = BaseLauncherModel.getBitmapFromCursor(c, iconIndex);
                        shortcut.customIcon = shortcut.icon != null;
                        if (shortcut.icon == null && shortcut.componentName != null) {
                            shortcut.icon = LauncherConfig.getIconCache().getIcon(shortcut.componentName);
                        }
                    } else {
                        shortcut = model.loadAppItemFromCursor(c, context, iconTypeIndex, iconPackageIndex,
                                iconResourceIndex, iconIndex, titleIndex, itemType);
                        shortcut.intent = intent;
                        shortcut.componentName = intent.getComponent();
                    }
                    // an app stored without a title (the dock's apps of the default layout) shows its name
                    if (shortcut.componentName != null && (shortcut.title == null || shortcut.title.length() == 0)) {
                        shortcut.title = labelOf(packageManager, intent);
                    }
                    item = shortcut;
                }
                item.id = c.getLong(idIndex);
                item.itemType = itemType;
                item.container = c.getLong(containerIndex);
                item.screen = c.getInt(screenIndex);
                item.cellX = c.getInt(cellXIndex);
                item.cellY = c.getInt(cellYIndex);
                item.spanX = c.getInt(spanXIndex);
                item.spanY = c.getInt(spanYIndex);

                if (item.container >= 0 && item instanceof ShortcutInfo) {
                    // An item inside a folder: the folder row may come later, so it is made here.
                    BaseLauncherModel.getOrCreateFolder(folders, item.container).addShortcut((ShortcutInfo) item);
                } else if (item instanceof FolderInfo) {
                    if (!items.contains(item)) {
                        items.add(item);
                    }
                } else {
                    items.add(item);
                }
            }
        } catch (RuntimeException e) {
            Log.e("LoaderTask", "error loading the favorites", e);
        } finally {
            c.close();
        }
        if (!stopped) {
            loader.setItems(items);
        }
    }

    private static Intent parseIntent(String uri) {
        if (uri == null) {
            return null;
        }
        try {
            return Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    private static CharSequence labelOf(PackageManager packageManager, Intent intent) {
        ResolveInfo info = packageManager.resolveActivity(intent, 0);
        return info == null ? "" : info.loadLabel(packageManager);
    }

    /**
     * Binds the loaded items to the callbacks on the UI thread, and returns once the UI thread
     * has bound them (or the task was stopped).
     */
    public void bindWorkspace() {
        final ModelCallbacks callbacks = resolveCallbacks(null);
        if (callbacks == null || stopped) {
            return;
        }
        final List items = new ArrayList(loader.getItems());
        final TaskQueue queue = launcher.getLauncherModel().getTaskQueue();
        synchronized (this) {
            bound = false;
        }
        queue.post(new Runnable() {
            public void run() {
                if (!stopped) {
                    callbacks.startBinding();
                    callbacks.bindItems(items);
                    callbacks.finishBindingItems();
                }
                proceed();
            }
        });
        synchronized (this) {
            while (!bound && !stopped) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Lets a waiting bindWorkspace go on. */
    public synchronized void proceed() {
        bound = true;
        notifyAll();
    }

    public synchronized void stop() {
        stopped = true;
        notifyAll();
    }

    public boolean isStopped() {
        return stopped;
    }

    /** The callbacks to bind to: the given ones, else the model's. */
    public ModelCallbacks resolveCallbacks(ModelCallbacks callbacks) {
        if (callbacks != null) {
            return callbacks;
        }
        return launcher == null ? null : launcher.getLauncherModel().getCallbacks();
    }
}
