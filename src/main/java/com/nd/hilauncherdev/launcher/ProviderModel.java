package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.launcher.model.DatabaseHelper;

/**
 * The favorites database of LauncherProvider: made with the provider's table, and filled with
 * the default home screen (the default workspace XML) when it is first created, which is also
 * kept as defaultFavorites for moving another home screen in.
 */
public final class ProviderModel extends DatabaseHelper {

    private final Context context;

    public ProviderModel(Context context) {
        super(context, LauncherProvider.databaseName, LauncherProvider.dbVersion);
        this.context = context;
        setCreateSql(LauncherProvider.favoritesQuery);
    }

    @Override
    public void onPostCreate(SQLiteDatabase db) {
        LauncherProviderHelper.loadFavoritesFromXml(db, getAppWidgetHost(), context);
        LauncherProviderHelper.copyFavoritesToDefault(db, getAppWidgetHost(), context);
    }
}
