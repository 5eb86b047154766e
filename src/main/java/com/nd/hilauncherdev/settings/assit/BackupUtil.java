/*
 * Copies the launcher's private data to and from a backup folder on external storage. A backup
 * copies the shared preference files and database files, and optionally the wallpaper as
 * wallpaper.jpg. A restore copies them back by file type. Before copying, launcher.db and
 * themes.db are renamed to .bak files, and they are put back if any copy fails. Reset flags are
 * kept out of both a restore and a data wipe by the filter that skips names containing
 * "resetflag". resetDatabases chains a backup, two reset flags and a wipe.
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
import android.os.Environment;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherChecks;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

public final class BackupUtil {

	/**
	 * Shared by restore and clearAppData, so the resetflag preference file is never restored over
	 * and never deleted.
	 */
	private static FilenameFilter resetFilter = new ResetFlagFilter();
	
	// launcher.db时间
	public static long getLauncherDbTime(){
		// -1 means either no mounted storage or no launcher.db in the backup folder.
		long time = -1;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File launcherDbFile = new File(LauncherHelper.BACKUP_DIR + "launcher.db");
			if (launcherDbFile.exists()) {
				time =  launcherDbFile.lastModified();
			}
		}
		return time;
	}
	
	public static String restoreFromDirectory(Context context, String restoreDir) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return context.getResources().getString(R.string.theme_copy_nosdcard);
		}

		String packageName = context.getPackageName();
		
		// 检查备份文件是否存在
		File restoreFile = new File(restoreDir);
		String[] backfilelist = restoreFile.list(resetFilter);
		// Fewer than two matching files counts as no backup at all. restoreDir is joined to names
		// with no separator, so it must end with one.
		if (backfilelist == null || backfilelist.length < 2)
			return context.getResources().getString(R.string.restore_nofile);

		// 获取文件路径
		String dataEnv = Environment.getDataDirectory() + "/data/" + packageName;
		String databasesDir = Environment.getDataDirectory() + "/data/" + packageName + "/databases/";
		String prefsDir = Environment.getDataDirectory() + "/data/" + packageName + "/shared_prefs/";
		if(!new File(prefsDir).exists()){
			// Uses the /dbdata location when the usual shared_prefs folder is missing, the same
			// fallback that backupToDirectory uses.
			prefsDir = "/dbdata/databases/" + packageName + "/shared_prefs/";
		}
		
		// 保持SharedPreference文件，删除数据库文件
		File launcherdb = new File(dataEnv + "/databases/launcher.db");
		File themesdb = new File(dataEnv + "/databases/themes.db");
		// Moved aside rather than deleted, and put back if the restore fails.
		File launcherBak = new File(launcherdb.getPath() + ".bak");
		File themesBak = new File(themesdb.getPath() + ".bak");
		if(launcherdb.exists())
			launcherdb.renameTo(launcherBak);
		if(themesdb.exists())
			themesdb.renameTo(themesBak);

		// 自己数据文件复制
		try {
			for (String filenamestr : backfilelist) {
				// 获得备份的文件
				String sourcepath = restoreDir + filenamestr;
				// 判断备份的文件格式，安照恢复到不同位置
				String savepath = null;
				// .xml files go to the preferences folder and .db files to the databases folder. A
				// .jpg is set as the wallpaper at once and not copied. Files of any other type are
				// skipped.
				if (filenamestr.contains(".xml")) {
					// 名称含application.xml的备份统一恢复为application.xml
					if(filenamestr.contains("application.xml")){
						savepath = prefsDir +  "application.xml";
					} else{
						savepath = prefsDir +  filenamestr;
					}
				} else if (filenamestr.contains(".db")) {
					savepath = databasesDir + filenamestr;
				} else if (filenamestr.contains(".jpg")) {
					Bitmap bitmap = BitmapFactory.decodeFile(sourcepath);
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
					wallpaperManager.setBitmap(bitmap);
				}
				// A failed copy throws, which sends control to the rollback below.
				if (savepath != null && !FileUtil.copyFile(sourcepath, savepath))
					throw new Exception(sourcepath);
			}
			// Once every copy has succeeded, the moved-aside databases are no longer needed.
			launcherBak.delete();
			themesBak.delete();
			// If a data reset is needed, the flag is set and app.db is refreshed with the current
			// package list. A failure here is only printed, and the restore still reports success.
			if (LauncherChecks.shouldResetData(context)) {
				context.getSharedPreferences("resetflag", Context.MODE_PRIVATE).edit()
						.putBoolean("settings_prepare_reset_data", true).commit();
				SQLiteDatabase app_db = null;
				try {
					List<String> newPkgNames = AppCacheManager.getPackageNames(context);
					String packageName1 = context.getPackageName();
					app_db = SQLiteDatabase.openDatabase(Environment.getDataDirectory() + "/data/"
							+ packageName1 + "/databases/app.db", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
					AppCacheManager.refreshAppDb(context, app_db, newPkgNames);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (app_db != null)
						app_db.close();
				}
			}
			return context.getResources().getString(R.string.restore_ok);
		} catch (Exception e) {
			// The partly copied database is deleted before its saved copy is renamed back.
			// Preference files already copied and a wallpaper already set are not undone.
			if (launcherBak.exists()) {
				launcherdb.delete();
				launcherBak.renameTo(launcherdb);
			}
			if (themesBak.exists()) {
				themesdb.delete();
				themesBak.renameTo(themesdb);
			}
			return context.getResources().getString(R.string.restore_error);
		}
	}
	
	/**
	 * filepath is joined to names with no separator, so it must end with one. An empty filepath is
	 * reported with the same no-card message as missing storage.
	 */
	public static String backupToDirectory(Context context, String filepath, boolean backWallpaper) {
		// 判断ＳＤ卡是否存在
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| StringUtils.isAnyEmpty(new String[] {filepath})) {
			return context.getResources().getString(R.string.theme_copy_nosdcard);
		}

		// 删除原有文件，空出空间
		FileUtil.deletePath(filepath);

		// 获取文件路径
		String packageName = context.getPackageName();
		String timeStr = NetworkUtils.getSuffix(context);
		
		// 目录准备
		String projectpath = Environment.getDataDirectory() + "/data/" + packageName;
		
		try {
			// 保存壁纸
			if (backWallpaper) {
				WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
				Drawable wallpaperDrawable = wallpaperManager.peekDrawable();
				if (wallpaperDrawable != null) {
					FileUtil.saveBitmap(filepath, "wallpaper.jpg", ((BitmapDrawable) wallpaperDrawable).getBitmap(), Bitmap.CompressFormat.JPEG);
				}
			}
			// 保存SharedPreference文件
			if(!new File(projectpath + "/shared_prefs/").exists()){
				FileUtil.copyDir("/dbdata/databases/" + packageName + "/shared_prefs/", filepath);
			} else {
				FileUtil.copyDir(projectpath + "/shared_prefs/", filepath);
			}

			// 保存数据库文件
			FileUtil.copyDir(projectpath + "/databases/", filepath);
			
			// 另存一份带后缀的application.xml备份
			FileUtil.saveFileCopy(filepath + "application.xml", filepath + "application.xml" + "-" + timeStr);
			
			return context.getResources().getString(R.string.backup_ok);
		} catch (Exception e) {
			e.printStackTrace();
			return context.getResources().getString(R.string.backup_error);
		}
	}
	
	/**
	 * filename is appended straight after the package name, so it must start with "/". For
	 * example, "/databases/launcher.db" also removes "/databases/launcher.db-journal".
	 */
	public static void deleteDbFiles(String packageName, String filename) {
		String dataEnv = Environment.getDataDirectory() + "/data/" + packageName + filename;
		String dataEnvJournal = Environment.getDataDirectory() + "/data/" + packageName + filename + "-journal";

		File launcherdb = new File(dataEnv);
		File launcherJournaldb = new File(dataEnvJournal);
		if(launcherdb.exists())
			launcherdb.delete();
		if(launcherJournaldb.exists())
			launcherJournaldb.delete();
	}
	
	/**
	 * Empties the databases folder, deletes every preference file except the reset flags in both
	 * possible locations, and clears the crop cache. It always returns true.
	 */
	public static boolean clearAppData(Context context) {
		String packageName = context.getPackageName();
		FileUtil.cleanDirectory(Environment.getDataDirectory() + "/data/" + packageName + "/databases/");
		File preferDir = new File(Environment.getDataDirectory() + "/data/" + packageName + "/shared_prefs/");
		File dbPreferDir = new File("/dbdata/databases/" + packageName  + "/shared_prefs/");
		if(preferDir.exists()){
			FileUtil.deleteFiles(Environment.getDataDirectory() + "/data/" + packageName + "/shared_prefs/", resetFilter);
		}
		if(dbPreferDir.exists()){
			FileUtil.deleteFiles("/dbdata/databases/" + packageName  + "/shared_prefs/", resetFilter);
		}
		CropImageActivity.clearCache(context);
		return true;
	}
	
	public static String restoreFromDefaultDir(Context context){
		return BackupUtil.restoreFromDirectory(context, LauncherHelper.BACKUP_DIR);
	}
	
	public static String backupToDefaultDir(Context context){
		return BackupUtil.backupToDirectory(context, LauncherHelper.BACKUP_DIR, true);
	}
	
	/**
	 * The order matters: the data is first backed up to the reset folder (without the wallpaper),
	 * then both flags are set, then the data is wiped. The flags survive the wipe because
	 * clearAppData skips resetflag files.
	 */
	public static void resetDatabases(Context context) {
		BackupUtil.backupToDirectory(context, LauncherHelper.RESET_BACKUP_DIR, false);
		SharedPreferences reset = LauncherHelper.getContext().getSharedPreferences("resetflag", Context.MODE_PRIVATE);
		reset.edit().putBoolean("exception_prepare_reset_database_launcher", true).commit();
		reset.edit().putBoolean("exception_prepare_reset_database_app", true).commit();
		BackupUtil.clearAppData(context);
    }
	
}
