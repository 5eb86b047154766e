/*
 * Maps the stored icon size setting to a pixel size and stores a new setting. Types 0 to 2 read a
 * dimension resource. setIconSizeLevel saves the level as the type and, for levels 0 to 2, also
 * saves the matching dimension as the stored key that types 3 and above read back.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

/**
 * 图标大小调整辅助类
 */
public final class IconSizeHelper {

    /**获取图标大小
     * @param context
     */
    public static int getIconSize(final Context context) {
        int size;
        SettingsPreference.getInstance();
        switch (SettingsPreference.getAppIconSizeType()) {
        case 0:
        	size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            break;

        case 1:
        	size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_bigsize);
            break;
            
        // Type 2 uses the background size in landscape and the normal icon size in portrait; it
        // ignores the stored key.
        case 2:
			if(LauncherContextHolder.isLandscape()){
				size = context.getResources().getDimensionPixelSize(R.dimen.app_background_size);
			}else{
				size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
			}
		break;
		
        case 3:
        	SettingsPreference.getInstance();
			size = SettingsPreference.getAppIconSizeKey();
		break;

        // Type 3 and any unknown type return the stored key unchanged.
        default:
        	SettingsPreference.getInstance();
			size = SettingsPreference.getAppIconSizeKey();
			break;
		}
        
        return size;
    }
    
	/**设置图标大小(level:0、1、2)*/
	public static void setIconSizeLevel(Context context, int level) {
		int iconSizeKey;
		switch (level) {
		case 0:
			SettingsPreference.getInstance();
			iconSizeKey = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
			SettingsPreference.setAppIconSizeKey(iconSizeKey);
			break;

		case 1:
			SettingsPreference.getInstance();
			iconSizeKey = context.getResources().getDimensionPixelSize(R.dimen.app_icon_bigsize);
			SettingsPreference.setAppIconSizeKey(iconSizeKey);
			break;
		case 2:
			SettingsPreference.getInstance();
			iconSizeKey = context.getResources().getDimensionPixelSize(R.dimen.app_background_size);
			SettingsPreference.setAppIconSizeKey(iconSizeKey);
			break;
		// Other levels leave the stored key as it was but are still saved as the type, so
		// getIconSize then returns the old key.
		default:
			break;
		}
		SettingsPreference.getInstance();
		SettingsPreference.setAppIconSizeType(level);
	}
}
