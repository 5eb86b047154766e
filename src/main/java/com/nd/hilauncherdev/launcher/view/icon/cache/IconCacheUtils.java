/*
 * Static helpers for the icon disk cache. They provide a per-theme folder under the launcher base
 * directory, a package's last-update time, and a key built from a component name.
 */
package com.nd.hilauncherdev.launcher.view.icon.cache;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.nd.hilauncherdev.kitset.util.ReflectUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;

import java.io.File;

public final class IconCacheUtils {
	
	/**
	 * Computed once, when the class loads, from LauncherConfig's base directory.
	 */
	private static String cacheDir = LauncherConfig.getBaseDir() + "/.cache/icons/";

	/** The folder of the icons cached on storage for a theme. */
	public static String getThemeCacheDir(String themeId) {
		// For example, themeId "t1" gives the base directory + "/.cache/icons/t1/".
		return cacheDir + themeId + "/";
	}
	
	public static long getLastUpdateTime(ResolveInfo info, PackageManager pm){
		// -1 means unknown: null info, a failed lookup, or a missing APK file.
		if(info == null)
			return -1;
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
		    try{
		    	PackageInfo pkgInfo = pm.getPackageInfo(info.activityInfo.packageName, 0);
			    // PackageInfo.lastUpdateTime exists from API 9 and is read by reflection. Any
			    // failure here, including unboxing a null value, is logged and falls through to
			    // -1.
			    return (Long)ReflectUtil.getFieldValue(pkgInfo, "lastUpdateTime");
		    }
		    catch(Exception e){
		    	e.printStackTrace();
		    }
		}
		else{
			// Older releases use the APK file's modification time. An exception on this path
			// returns 0 rather than -1.
			String sourceDir = info.activityInfo.applicationInfo.sourceDir;
			try{
				File f = new File(sourceDir);
				if(f.exists())
					return f.lastModified();				
			}
			catch(Exception e){
				e.printStackTrace();
				return 0;
			}
		}
		
		return -1;
	}
	
	public static String getCacheKey(ComponentName cmp){
		if(cmp == null)
			return null;
		// The short class name drops the package prefix, so "com.a" with "com.a.Main" gives
		// "com.a_.Main".
		String pkg = cmp.getPackageName(), cls = cmp.getShortClassName(); 
		return pkg + "_" + cls;
	}
}
