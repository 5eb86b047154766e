/*
 * Reads resources by name out of another installed package. The constructor builds a Context for
 * that package, and every lookup goes through its Resources with getIdentifier, where 0 means the
 * name was not found. The constructor also records whether the package defines a string named
 * pandahome, and hasPandaHomeString reports that.
 */
package com.nd.hilauncherdev.theme.parse.resources;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import java.util.Locale;

/**
 * 第三方主题包的资源读取类
 */
public final class ThemeResources {
    
	private String packageName;
	private Context context;
	private String pandaHomeName = null;

	/**
	 * 初始化ThemeResource
	 * @throws PackageManager.NameNotFoundException 有任意异常发生，都是表示得不到第三方资源,
	 * 故要使用try catch处理
	 */
	public ThemeResources(String packageName) throws PackageManager.NameNotFoundException {

		// createPackageContext throws NameNotFoundException when the package is not installed, so
		// construction fails before any field is used.
		context = LauncherConfig.getContext()
					.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		// packageName must be set before the lookup below, because getResourceId passes it to
		// getIdentifier.
		this.packageName = packageName;
		
		int stringId = getResourceId("pandahome", "string");
		if(stringId != 0) {
			pandaHomeName = context.getString(stringId);
		}
		else {
			pandaHomeName = null;
		}
	}
	
	/**
	 * 获取drawable的id
	 */
	public final int getDrawableId(String drawableName) {
		
		//避免有无法被读取的
		drawableName = drawableName.replace('.', '_').replace('|', '_').toLowerCase(Locale.ENGLISH);
		
		// The name is already normalised at this point, so "Icon.Dock|Bg" is looked up as
		// "icon_dock_bg"; a null name throws NullPointerException in replace.
		return getResourceId(drawableName, "drawable");
	}
    
    private int getResourceId(String name, String defType) {

        return context.getResources().getIdentifier(name, defType, packageName);
    }
    
    /**
     * Returns null instead of throwing when the package has no string resource with this name.
     */
    public final String getStringByName(String string) {
    	
    	int stringId = getStringId(string);
    	if(stringId != 0) {
    		return context.getString(stringId);
    	}
    	else {
    		return null;
    	}
    }
    
    public final int getStringId(String string) {
    	
    	int stringId = getResourceId(string, "string");
    	if(stringId == 0) {
    		return 0;
    	}
    	else {
    		return stringId;
    	}
    }
    
    public final int getWallpaperId() {
    	
    	return getResourceId("wallpaper", "drawable");
    }

	public final boolean hasPandaHomeString() {
		
		return pandaHomeName != null;
	}

	public final Context getContext() {
		
		return context;
	}

	public final String getPackageName() {
	    
	    return packageName;
	}
    
}
