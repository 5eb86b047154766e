package com.nd.hilauncherdev.launcher;

import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.File;

/**
 * Keeps a copy of the launcher's database file in the reset backup folder before a reset wipes
 * the program's data.
 */
public final class LauncherDatabaseUtils {

    private LauncherDatabaseUtils() {
    }

    public static boolean backup(SQLiteDatabase db) {
        File source = new File(db.getPath());
        new File(AppContextHolder.RESET_BACKUP_PATH).mkdirs();
        return FileUtil.copyFile(source.getPath(), AppContextHolder.RESET_BACKUP_PATH + source.getName());
    }
}
