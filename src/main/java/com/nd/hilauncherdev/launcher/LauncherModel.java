package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;
import android.content.Context;

import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.ItemUris;
import com.nd.hilauncherdev.launcher.support.IconCache;

import java.util.ArrayList;

/**
 * The home screen's model: BaseLauncherModel's loading, and the writes of single items to the
 * favorites table under the names the views use.
 */
public class LauncherModel extends BaseLauncherModel {

    public LauncherModel(BaseLauncherApplication app, IconCache iconCache) {
        super(app, iconCache);
    }

    public static void addItemToDatabase(Context context, ItemInfo info) {
        insertItem(context, info);
    }

    public static void addItem(Context context, ItemInfo info) {
        insertItem(context, info);
    }

    public static void moveItemInDatabase(Context context, ItemInfo info) {
        updateItem(context, info);
    }

    public static void deleteFolderContentsFromDatabase(Context context, FolderInfo folder) {
        context.getContentResolver().delete(ItemUris.getNoNotifyUri(), "container=?",
                new String[] { String.valueOf(folder.id) });
    }

    /** Removes the items whose intent starts the given package. */
    public static void removeByPackage(Context context, String packageName) {
        context.getContentResolver().delete(ItemUris.getNotifyUri(), "intent like ? escape '\\'",
                new String[] { "%component=" + packageName.replace("\\", "\\\\").replace("%", "\\%")
                        .replace("_", "\\_") + "/%" });
    }

    /** Writes the position of each item. */
    public static void saveItems(Context context, ArrayList items) {
        for (Object item : items) {
            updateItem(context, (ItemInfo) item);
        }
    }

    /** Renames the stored recommended-apps folder (the built-in item of type TYPE_RECOMMEND). */
    public static void updateRecommendFolderName(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put("title", name);
        context.getContentResolver().update(ItemUris.getNotifyUri(), values, "itemType=?",
                new String[] { String.valueOf(LauncherItemInfo.TYPE_RECOMMEND) });
    }
}
