/*
 * Installs a package file either through the download manager's silent install or by handing the
 * file to the system's package viewer. installApk takes the silent path only when DeviceUtils
 * reports support and the stored flag is on, and fires the view intent in every other case. The
 * flag is a row with id 'settings_silent_install' in the Config table: setSilentInstallEnabled
 * writes or removes it, and isSilentInstallEnabled reads it.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.nd.hilauncherdev.datamodel.db.ConfigDatabase;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;

import java.io.File;

public final class ApkInstaller {

    private static int cachedVersion = -1;

    public static void installApk(Context context, File apkFile) {
        if(DeviceUtils.isSilentInstallSupported()) {
            if(isSilentInstallEnabled(context)) {
                DownloadManagerHelper.getInstance().install(apkFile);
            } else {
                openInstallIntent(context, apkFile);
            }
        } else {
            openInstallIntent(context, apkFile);
        }
    }
    
    public static boolean openInstallIntent(Context context, File file) {
    	boolean result = true;
    	try {
    		Uri uri = Uri.fromFile(file);
    		Intent intent = new Intent(Intent.ACTION_VIEW);
    		// NEW_TASK is needed because the context passed in may be an application or service
    		// context rather than an Activity.
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		intent.setDataAndType(uri, "application/vnd.android.package-archive");
    		context.startActivity(intent);
		} catch (Exception e) {
			// Any failure to build or start the activity is reported as false instead of being
			// thrown.
			result = false;
			e.printStackTrace();
		}
		return result;
    }
   
    public static boolean isSilentInstallEnabled(Context context) {
    	boolean result = false;
    	try {
    		ConfigDatabase configDatabase = new ConfigDatabase(context);
            Cursor cursor = configDatabase.query("select value from Config where id = 'settings_silent_install'");
            // Only the row's presence matters, and the stored value is never read, so any row with
            // this id counts as enabled.
            if(cursor.moveToNext()) {
            	result = true;
            }
            cursor.close();
            configDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
    }
    
    public static void setSilentInstallEnabled(Context context, boolean silentInstall) {
    	try{
    		ConfigDatabase configDatabase = new ConfigDatabase(context);
    		if(silentInstall) {
    			configDatabase.execSQL("insert into Config values('settings_silent_install', 'Y')");
    		} else {
    			// Disabling deletes the row rather than writing another value, which keeps the
    			// presence check above consistent.
    			configDatabase.execSQL("delete from Config where id='settings_silent_install'");
    		}
        	configDatabase.close();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
