/*
 * Chooses which favorites database backs the launcher's content provider, then builds the database
 * helper for it. If the scene manager reports no scene, the defaults stay in force and scene
 * support is switched off. Otherwise the database name, version, table name, create statement and
 * item URI path are all switched to the scene variants before the helper is created. The helper is
 * built last because it reads those static values.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.model.ItemUris;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig2;
import com.nd.hilauncherdev.launcher.model.BaseLauncherProvider;
import com.nd.hilauncherdev.launcher.model.DatabaseHelper;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.database.SceneDatabase;

public class LauncherProvider extends BaseLauncherProvider {
    /**
     * The default create statement, built by filling the base class's createTableSql template with
     * the table name "favorites" and an empty second argument; onCreate replaces it when a scene
     * is active.
     */
    public static String favoritesQuery = String.format(createTableSql, new Object[]{"favorites", ""});

    /**
     * The default schema version, used when no scene is active; onCreate lowers it to 3 for the
     * scene database.
     */
    public static int dbVersion = 21;

    @Override
    public boolean onCreate() {
        Log.e("LauncherProvider", "onCreate");
        LauncherConfig2.loadResources(getContext());
        final Context context = getContext();
        if (AppContextHolder.getAppContext() == null) {
            AppContextHolder.setAppContext(context.getApplicationContext());
            StatisticsUtil.init(context);
        }
        LauncherProviderHelper.registerSupportHandlers();
        SceneManager instance = SceneManager.getInstance(context);
        // The branch rewrites static fields shared with BaseLauncherProvider and ItemUris, so
        // every later query and URI in the process targets whichever table is chosen here.
        if (instance.isNoScene()) {
            AppContextHolder.setSceneEnabled(false);
        } else {
            databaseName = "scene.db";
            dbVersion = 3;
            BaseLauncherProvider.favoritesTable = "favorites_scene";
            favoritesQuery = SceneDatabase.favoritesSceneTableSql;
            ItemUris.favoritesPath = BaseLauncherProvider.favoritesTable;
            AppContextHolder.setSceneEnabled(true);
        }
        // Must run after the branch above so that ProviderModel sees the chosen database name,
        // version and table.
        dbHelper = createDbHelper();
        return true;
    }

    @Override
    public final DatabaseHelper createDbHelper() {
        return new ProviderModel(getContext());
    }

    /** The favorites table's URI. */
    public static Uri getContentUri() {
        return ItemUris.getContentUri();
    }
}
