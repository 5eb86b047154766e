/*
 * Backs up, restores and wipes the launcher's private data: the databases folder, the shared_prefs
 * files and the wallpaper, copied to and from a folder on external storage. backupToDirectory
 * copies shared_prefs and databases into the target folder and renames application.xml with a date
 * suffix. restoreFromDirectory copies those files back, choosing the newest application.xml copy,
 * and puts launcher.db and themes.db back if any step fails. resetAllData makes a backup, sets two
 * reset flags and then calls clearAppData. When the data-dir shared_prefs folder is missing, the
 * methods use the /dbdata location instead, and the backup and restore entry points return a
 * localized message string rather than throwing.
 */
package com.nd.hilauncherdev.settings.assit;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

public final class DataResetUtils {

    /**
     * One filter decides both which shared_prefs files clearAppData deletes and which backup files
     * restoreFromDirectory counts and copies.
     */
    private static FilenameFilter backupFilter = new ResetFlagFilter();

    /**
     * 删除数据库目录、shared_prefs目录下匹配的文件以及裁剪图片缓存
     */
    public static boolean clearAppData(Context context) {
        String packageName = context.getPackageName();
        String dataFileSourceDir = context.getApplicationInfo().dataDir;

        // 删除数据库
        FileUtil.deleteDir(dataFileSourceDir + "/databases/");

        // 删除shared_prefs目录下匹配的文件
        File so1SharedPrefDir = new File(dataFileSourceDir + "/shared_prefs/");
        // Second candidate location for shared_prefs; each of the two folders is cleared only when
        // it exists, so either, both or neither may be touched.
        File so2SharedPrefDir = new File("/dbdata/databases/" + packageName + "/shared_prefs/");

        if (so1SharedPrefDir.exists()) {
            FileUtil.deleteFiles(dataFileSourceDir + "/shared_prefs/",
                    backupFilter);
        }
        if (so2SharedPrefDir.exists()) {
            FileUtil.deleteFiles("/dbdata/databases/" + packageName + "/shared_prefs/",
                    backupFilter);
        }

        // The result is fixed at true whatever the delete calls did.
        CropImageActivity.clearCache(context);
        return true;
    }

    /**
     * 删除数据库文件
     */
    public static void deleteDatabaseFiles(Context context, String databaseName) {
        // databaseName is joined directly after the data folder, so it must start with a
        // separator, for example "/databases/launcher.db".
        final String databaseFilePath = context.getApplicationInfo().dataDir + databaseName; // 数据库文件
        // SQLite keeps a rollback journal beside the database under the same name plus -journal,
        // so it is removed together with the database file.
        final String journalFilePath = context.getApplicationInfo().dataDir
                + databaseName + "-journal"; // 数据库日志文件
        final File f1 = new File(databaseFilePath);
        final File f2 = new File(journalFilePath);
        // A file that is not present is skipped, so calling this for a database that was never
        // created has no effect.
        if (f1.exists()) {
            f1.delete();
        }
        if (f2.exists()) {
            f2.delete();
        }
    }

    /**
     * Gives File.lastModified (epoch milliseconds) of launcher.db in the default backup folder, or
     * -1 when external storage is not mounted or that file does not exist.
     */
    public static long getLauncherDbModified() {
        long backupLauncherDbModifiedTime = -1;
        String state = android.os.Environment.getExternalStorageState();
        if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
            File input = new File(AppContextHolder.BACKUP_PATH + "launcher.db");
            if (input.exists()) {
                backupLauncherDbModifiedTime = input.lastModified();
            }
        }
        return backupLauncherDbModifiedTime;
    }

    /**
     * Reads from the same folder that backupToDefault writes to.
     */
    public static String restoreDefaultBackup(Context context) {
        return restoreFromDirectory(context, AppContextHolder.BACKUP_PATH);
    }

    /**
     * Returns a result message for the user. The files are listed and read under path.
     */
    public static String restoreFromDirectory(Context context, String path) {
        String resultStr = null;
        // SD卡不可用
        if (!android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            resultStr = context.getResources().getString(R.string.reset_no_sdcard);
        } else {
            String packageName = context.getPackageName();
            File backupDir = new File(path);

            //根据filter 筛选备份文件, 至少2个才认为是有数据备份的
            String[] filterFiles = backupDir.list(backupFilter);
            // A null listing (folder missing or unreadable) or fewer than two matching names
            // counts as no backup; for example, a folder with a single matching file gets the
            // no-backup message.
            if (null == filterFiles || filterFiles.length < 2) {
                resultStr = context.getResources().getString(R.string.restore_no_backup_files);
            } else {
                // 数据文件目录
                String dataFileSourceDir = context.getApplicationInfo().dataDir;
                // 数据库文件目录
                String dbFileSourceDir = dataFileSourceDir + "/databases/";
                // shared prefs文件目录
                String sharedPrefFileDir = dataFileSourceDir + "/shared_prefs/";

                File sharedPrefParentDir = new File(sharedPrefFileDir);
                // Restored prefs then go to the /dbdata location, the same fallback that
                // backupToDirectory reads from.
                if (!sharedPrefParentDir.exists()) {
                    sharedPrefFileDir = "/dbdata/databases/" + packageName + "/shared_prefs/";
                }

                // delete db file
                File launcherDB = new File(dataFileSourceDir
                        + "/databases/launcher.db");
                File minisysDB = new File(dataFileSourceDir
                        + "/databases/themes.db");
                // The current launcher.db and themes.db are moved aside before copying and are
                // put back if the restore fails.
                File launcherBak = new File(launcherDB.getPath() + ".bak");
                File minisysBak = new File(minisysDB.getPath() + ".bak");
                // Only files that exist are moved, so the rollback below only acts on a database
                // that was actually moved aside.
                if (launcherDB.exists()) {
                    launcherDB.renameTo(launcherBak);
                }
                if (minisysDB.exists()) {
                    minisysDB.renameTo(minisysBak);
                }

                try {
                    // First pass: among names containing application.xml, keep the one with the
                    // newest lastModified; the comparison is strict, so on a tie the earlier
                    // listed name wins. For example, copies modified at t=100 and t=200 resolve to
                    // the t=200 one.
                    String latestConfig = null;
                    for (String filename : filterFiles) {
                        if (filename.contains("application.xml") && (latestConfig == null
                                || new File(backupDir, filename).lastModified()
                                > new File(backupDir, latestConfig).lastModified())) {
                            latestConfig = filename;
                        }
                    }
                    // 按文件类型还原到对应目录
                    for (String filename : filterFiles) {
                        // Holds the full destination file path, not a folder; it stays null for
                        // .jpg files, older application.xml copies and names matching none of the
                        // types, so those are not copied.
                        String targetDir = null;
                        String backupFileName = new File(backupDir, filename).getPath();

                        // The .xml test comes before .db, so a name containing both goes to
                        // shared_prefs.
                        if (filename.contains(".xml")) { // 处理配置xml
                            // The newest name containing application.xml, such as the timestamped
                            // "application.xml-<date>", is restored under the plain name
                            // application.xml.
                            if (filename.contains("application.xml")) {
                                // application.xml为主配置，需还原到shared_pref中
                                if (filename.equals(latestConfig)) {
                                    targetDir = sharedPrefFileDir + "application.xml";
                                }
                            } else {
                                targetDir = sharedPrefFileDir + filename;
                            }
                        } else if (filename.contains(".db")) {
                            // Databases keep their backed-up names, so launcher.db and themes.db
                            // land at the paths emptied above.
                            targetDir = dbFileSourceDir + filename;
                        } else if (filename.contains(".jpg")) {
                            // 还原到系统壁纸
                            Bitmap map = BitmapFactory.decodeFile(backupFileName);
                            WallpaperManager.getInstance(context).setBitmap(map);
                        }
                        // A failed copy is turned into an exception carrying the backup path so
                        // control reaches the rollback; files already copied before it stay in
                        // place.
                        if (targetDir != null && !FileUtil.copyFile(backupFileName, targetDir)) {
                            throw new Exception(backupFileName);
                        }
                    }
                    // Reached only when every copy succeeded, so the moved-aside originals are
                    // discarded.
                    launcherBak.delete();
                    minisysBak.delete();

                    resultStr = context.getResources().getString(R.string.restore_true);
                    // 标记需重置数据，并将应用列表写回app.db
                    if (DeviceUtil.isSpecialDevice(context)) {
                        SharedPreferences resetPrefs = context.getSharedPreferences("resetflag",
                                Context.MODE_PRIVATE);
                        // commit writes synchronously, so the flag is stored before the app table
                        // migration starts.
                        resetPrefs.edit().putBoolean("settings_prepare_reset_data", true).commit();
                        try {
                            List appDbList = AppDataFactory.loadInstalledApps(context);
                            SQLiteDatabase appSqlDatabase = SQLiteDatabase.openDatabase(dataFileSourceDir
                                    + "/databases/app.db", null,
                                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                            AppDataFactory.migrateAppTable(context, appSqlDatabase, appDbList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Rollback for each database on its own: the partly restored file is deleted
                    // and the moved-aside copy renamed back.
                    if (launcherBak.exists()) {
                        launcherDB.delete();
                        launcherBak.renameTo(launcherDB);
                    }
                    if (minisysBak.exists()) {
                        minisysDB.delete();
                        minisysBak.renameTo(minisysDB);
                    }
                    resultStr = context.getResources().getString(R.string.restore_false);
                }
            }
        }
        return resultStr;
    }

    /**
     * path is joined directly with application.xml below, so it needs a trailing separator for the
     * rename to find the copied file; the wallpaper is saved as wallpaper.jpg only when
     * backupCurrentWallpaper is true.
     */
    public static String backupToDirectory(Context context, String path, boolean backupCurrentWallpaper) {
        String resultStr;
        String state = android.os.Environment.getExternalStorageState();
        // SD卡不可用
        if (!android.os.Environment.MEDIA_MOUNTED.equals(state)
                || StringUtils.isAnyEmpty(new String[]{
                path})) {
            // An empty path gets the same no-SD-card message as unmounted storage.
            resultStr = context.getResources().getString(R.string.reset_no_sdcard);
        } else {
            FileUtil.createDir(path);
            String packageName = context.getPackageName();
            // The date is used only as the suffix of the renamed application.xml.
            String currentDate = DeviceUtils.getCurrentDate(context);
            // 数据文件目录
            String dataFileSourceDir = context.getApplicationInfo().dataDir;

            try {
                if (backupCurrentWallpaper) {
                    // 调用系统方法获取壁纸进行备份
                    Drawable wallpaperdrawable = WallpaperManager.getInstance(context).peekDrawable();
                    // peekDrawable can return null when no wallpaper is set, and then no image is
                    // written; a drawable that is not a BitmapDrawable throws ClassCastException,
                    // which the catch below turns into the failure message.
                    if (wallpaperdrawable != null) {
                        BitmapDrawable bd = (BitmapDrawable) wallpaperdrawable;
                        Bitmap backupBitmap = bd.getBitmap();
                        FileUtil.saveBitmap(path, "wallpaper.jpg", backupBitmap, Bitmap.CompressFormat.JPEG);
                    }
                }

                // shared_prefs目录备份
                File so1SharedPrefDir = new File(dataFileSourceDir + "/shared_prefs/");

                // Prefs are copied from whichever shared_prefs folder exists, the data-dir one
                // taking priority.
                if (!so1SharedPrefDir.exists()) {
                    FileUtil.copyDir("/dbdata/databases/" + packageName + "/shared_prefs/",
                            path);
                } else {
                    FileUtil.copyDir(dataFileSourceDir + "/shared_prefs/",
                            path);
                }

                // 数据库备份
                FileUtil.copyDir(dataFileSourceDir + "/databases/", path);

                // 添加时戳文件
                FileUtil.renameFile(path + "application.xml", path
                        + "application.xml-" + currentDate);

                // Success means prefs and databases were copied and application.xml became
                // application.xml-<date>, the timestamped form that restoreFromDirectory picks by
                // lastModified.
                resultStr = context.getResources().getString(R.string.reset_backup_true);
            } catch (Exception e) {
                e.printStackTrace();
                resultStr = context.getResources().getString(R.string.reset_backup_false);
            }
        }
        return resultStr;
    }

    /**
     * Writes to BACKUP_PATH with the wallpaper included, the folder that restoreDefaultBackup and
     * getLauncherDbModified read.
     */
    public static String backupToDefault(Context context) {
        return backupToDirectory(context, AppContextHolder.BACKUP_PATH, true);
    }

    /**
     * The backup has to run before clearAppData deletes the databases and matching prefs,
     * otherwise there would be nothing left to copy; this backup leaves out the wallpaper.
     */
    public static void resetAllData(Context context) {
        // 备份所有配置
        backupToDirectory(context, AppContextHolder.RESET_BACKUP_PATH, false);

        // 标记两个数据库都需要重新初始化
        Context launcherContext = AppContextHolder.getContext();
        // The flags are written to the resetflag prefs of the context held by AppContextHolder,
        // not of the context argument, each in its own commit.
        final SharedPreferences prefs = launcherContext.getSharedPreferences("resetflag",
                Context.MODE_PRIVATE);
        prefs.edit().putBoolean("exception_prepare_reset_database_launcher", true)
                .commit();
        prefs.edit().putBoolean("exception_prepare_reset_database_app", true).commit();

        // 清除本地数据
        clearAppData(context);
    }

}
