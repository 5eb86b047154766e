package com.nd.hilauncherdev.distribute;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * distribute.db: the pool of apps offered for install, by id (the package name), with their sp,
 * state (1 offered, 2 installed) and time of the last change.
 */
public final class DistributeDbHelper extends SQLiteOpenHelper {

    public DistributeDbHelper(Context context) {
        super(context, "distribute.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS distribute_pool (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "distribute_id TEXT, distribute_sp INTEGER, distribute_state INTEGER, update_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
