/*
 * Fills a MoveDeskItemInfo's ContentValues with the columns a launcher row needs for a given
 * numeric type, and for folder types also its childValues list. addItem picks a branch from the
 * type's numeric range and looks the type up in the WidgetRegistry tables. Widget rows go to
 * fillItemByType, folder rows to addPresetScreens or addThemeScreens, and app rows to
 * fillIntentFromUri or AppInfoFinder. The filling methods write into the object they are given
 * rather than build a new one. extractComponent is a separate string helper.
 */
package com.nd.hilauncherdev.settings.assit.movedesk.layout;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.AppInfoFinder;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.LauncherProviderHelper;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskItemInfo;
import com.nd.hilauncherdev.theme.parser.ComponentParser;
import com.nd.hilauncherdev.theme.dao.IconResourceConfig;

import java.net.URISyntaxException;
import java.util.ArrayList;

public final class ShortcutFactory {
	
	public static void fillItemByType(MoveDeskItemInfo cellInfo, int type) {
		
		ContentValues values = cellInfo.values;
		
		// Each widgetInfos entry holds the icon resource name at index 0 and spanX and spanY at
		// indexes 1 and 2. An unknown type leaves values untouched.
		Object[] widgetInfo = (Object[]) WidgetRegistry.widgetInfos.get(Integer.valueOf(type));
		if(widgetInfo != null) {
			values.put("itemType", Integer.valueOf(type));
			values.put("container", Integer.valueOf(-100));
			values.put("appWidgetId", Integer.valueOf(-1));
			values.put("iconPackage", AppContextHolder.getApplicationContext().getPackageName());
			
			// For 10000 the spans already in values are kept, so spanY must be present. spanY 2
			// picks the 4x2 name and any other value picks the 4x1 name.
			if(type == 10000) { //天气
				if(values.getAsInteger("spanY").intValue() == 2) {
					values.put("iconResource", "weather_widget_panda_4x2");
					
				}else {
					values.put("iconResource", "weather_widget_panda_4x1");
				}
			}else {
				values.put("spanX", (Integer) widgetInfo[1]);
				values.put("spanY", (Integer) widgetInfo[2]);
				values.put("iconResource", (String)widgetInfo[0]);
			}
		}
	}
	
	// Returns -1 for an unsupported type, 2 when the intent has no component, otherwise 1
	public static int addItem(Context context, MoveDeskItemInfo cellInfo, int type) {
		
		int addResult = -1;
		ContentValues values = cellInfo.values;
		
		// Branches are chosen by integer division in this order: 100 to 199, then 1000 to 1999,
		// then 10000 to 19999, then everything else, split at 50. Example: 1002 / 100 is 10, not
		// 1, so it skips this branch, and 1002 / 1000 is 1.
		if(type / 100 == 1) { //activity
			
			if(!WidgetRegistry.activityInfos.containsKey(type)) {
				return -1;
			}else {
				// These entries hold a string resource id for the title at index 0 and, at index
				// 1, a class name resolved in the package of the given Context.
				Object[] activityInfos = (Object[]) WidgetRegistry.activityInfos.get(Integer.valueOf(type));
                final ShortcutInfo info = new ShortcutInfo();
                
        		info.icon = IconLoader.loadIcon(info, "com_nd_hilauncherdev_safecenter_safecenteractivity");
        		info.title = context.getText(
                (Integer)activityInfos[0]);
                info.intent = new Intent();
                info.intent.setClassName(context, (String)activityInfos[1]);
                info.componentName = info.intent.getComponent();
                
                info.itemType = 2012;
                
                // The stored intent is this hand-built string, not info.intent.toUri(0), so it
                // carries only the launch flag and the component.
                String component = String.format("#Intent;launchFlags=0x10000000;component=%s/%s;end", 
                		info.componentName.getPackageName(), 
                		info.componentName.getClassName());
                
            	values.put("title", (String)info.title);
        		values.put("intent", component);
        		values.put("itemType", Integer.valueOf(info.itemType));
        		
        		addResult = 1;
			}
			
		}else if(type /1000 == 1) {
			
			if(!WidgetRegistry.resourceIds.containsKey(type)) {
				return -1;
			}else {
				int resourceId = ((Integer) WidgetRegistry.resourceIds.get(Integer.valueOf(type))).intValue();
				
				ContentValues cellInfo_ = cellInfo.values;
				// A resource id that matches none of these cases still returns 1, with only
				// appWidgetId written.
				if(resourceId == LauncherItemInfo.firstWidgetIconType) {
					cellInfo_.put("iconType", Integer.valueOf(LauncherItemInfo.firstWidgetIconType));
	    			cellInfo_.put("itemType", Integer.valueOf(5));
				}else if(resourceId == LauncherItemInfo.secondWidgetIconType) {
					cellInfo_.put("iconType", Integer.valueOf(LauncherItemInfo.secondWidgetIconType));
	    			cellInfo_.put("itemType", Integer.valueOf(5));
				}else if(resourceId == LauncherItemInfo.thirdWidgetIconType) {
					cellInfo_.put("iconType", Integer.valueOf(LauncherItemInfo.thirdWidgetIconType));
	    			cellInfo_.put("itemType", Integer.valueOf(5));
				}else if(resourceId == 1002) {
					addPresetScreens(context, cellInfo); 
				}else if(resourceId == 1005) {
					addThemeScreens(context, cellInfo);
				}
				// appWidgetId is written in every case of this branch, including after the folder
				// builders have run.
				cellInfo_.put("appWidgetId", Integer.valueOf(-1));
				addResult = 1;
			}
			
		}else if(type / 10000 == 1) {	//widget
			
			if(!WidgetRegistry.resourceIds.containsKey(type)) {
				return -1;
			}else {
				// The registry value is itself a type that is passed on to fillItemByType. If
				// widgetInfos lacks that type, nothing is filled, but 1 is still returned.
				fillItemByType(cellInfo, ((Integer) WidgetRegistry.resourceIds.get(Integer.valueOf(type))).intValue());
				addResult = 1;
			}
			
		}else {
			
			if(type > 50) {
				
				if(!WidgetRegistry.activityInfos.containsKey(Integer.valueOf(type))) {
					return -1;
				}else {
					// Index 0 of these entries holds a component string, which is handed to
					// fillIntentFromUri.
					String uri = (String) ((Object[]) WidgetRegistry.activityInfos.get(Integer.valueOf(type)))[0];
					addResult = (fillIntentFromUri(cellInfo, uri)) ? 1 : 2;
				}
				
			}else {
				
				if(!WidgetRegistry.resourceIds.containsKey(type)) {
					return -1; 
				}else {
					// The registry value is a string resource id whose text is a flattened
					// component. The row copies its title, intent, itemType and icon fields from
					// the ShortcutInfo built from it.
					String componentFlatString = context.getString(((Integer) WidgetRegistry.resourceIds.get(Integer.valueOf(type))).intValue());
					ShortcutInfo info = AppInfoFinder.createShortcutInfo(context, componentFlatString);
					
					values.put("title", info.title.toString());
	        		values.put("intent", (info.intent != null) ? info.intent.toUri(0) : null);
	        		values.put("itemType", Integer.valueOf(info.itemType));
	        		
	    			values.put("iconType", Integer.valueOf(0));
	        		if (info.iconResource != null) {
	        			values.put("iconPackage", info.iconResource.packageName);
	        			values.put("iconResource", info.iconResource.resourceName);
	        		}
	        		addResult = 1;
				}
			}
		}
		
		return addResult;
	}
	
	/**
	 * Turns the row into an itemType 2 folder on container -100, with one child for each entry of
	 * LauncherProviderHelper.shortcutNameResIds. Any exception is printed and ends the loop, and
	 * the children added so far are kept.
	 */
	private static void addPresetScreens(Context context, MoveDeskItemInfo cellInfo) {
		
		try {
			ContentValues values = cellInfo.values;
			
			values.put("container", Integer.valueOf(-100));
			values.put("title", context.getText(R.string.folder_title_recent_apps).toString());
			values.put("itemType", Integer.valueOf(2));
			
			// An existing childValues list is appended to, not replaced.
			if(cellInfo.childValues == null) {
				cellInfo.childValues = new ArrayList();
			}
			
			int count = LauncherProviderHelper.shortcutNameResIds.length;
			ShortcutInfo info = null;
			ContentValues childValue = null;
			
			for(int i=0; i< count; i++) {
				childValue = new ContentValues();

				info = AppInfoFinder.createShortcutInfo(context, context.getString(LauncherProviderHelper.shortcutNameResIds[i]));
				// Child screen values start at count: with 4 names they are 4, 5, 6 and 7, while
				// addThemeScreens starts at 0.
				childValue.put("screen", Integer.valueOf(count + i));
				LauncherProviderHelper.putCellInfo(childValue, 1, 1, 1, 1);
				childValue.put("title", info.title.toString());
				childValue.put("intent", (info.intent != null) ? info.intent.toUri(0) : null);
				childValue.put("itemType", Integer.valueOf(info.itemType));
				childValue.put("iconType", Integer.valueOf(0));
        		if (info.iconResource != null) {
        			childValue.put("iconPackage", info.iconResource.packageName);
        			childValue.put("iconResource", info.iconResource.resourceName);
        		}
        		cellInfo.childValues.add(childValue);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same folder setup as addPresetScreens, but with one untitled itemType 0 child for each
	 * IconResourceConfig.basicAppComponents entry. Each child gets screen values from 0 upward and
	 * the launch intent of that component.
	 */
	private static void addThemeScreens(Context context, MoveDeskItemInfo cellInfo) {
		
		try {
			ContentValues values = cellInfo.values;
			
			values.put("container", Integer.valueOf(-100));
			values.put("title", context.getText(R.string.move_desk_folder_default_title).toString());
			values.put("itemType", Integer.valueOf(2));
			
			if(cellInfo.childValues == null) {
				cellInfo.childValues = new ArrayList();
			}
			
			int count = IconResourceConfig.basicAppComponents.length;
			ContentValues childValue = null;
			
			for(int i=0; i< count; i++) {
				childValue = new ContentValues();
				
				childValue.put("screen", Integer.valueOf(i));
				LauncherProviderHelper.putCellInfo(childValue, 1, 1, 1, 1);

        		childValue.put("title", "");
        		childValue.put("itemType", Integer.valueOf(0));
        		
	    		// A null intent makes toUri throw; the exception is caught below and ends the loop
	    		// early.
	    		Intent intent = PackageUtil.getLaunchIntent(ComponentParser.getInstance().parseComponent(IconResourceConfig.basicAppComponents[i]));	
	    		childValue.put("intent", intent.toUri(0));
        		cellInfo.childValues.add(childValue);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    private static boolean fillIntentFromUri(MoveDeskItemInfo cellInfo, String uri) {
    	
    	ContentValues values = cellInfo.values;

		// Title and itemType are written even when the check below fails and no intent is stored.
		values.put("title", "");
		values.put("itemType", Integer.valueOf(0));
		
		Intent intent = PackageUtil.getLaunchIntent(ComponentParser.getInstance().parseComponent(uri));
		String intentString = intent.toUri(0);
		
    	boolean result = false;
		try {
			// The serialized intent is parsed back, and it is accepted only if a component
			// survives the round trip.
			intent = Intent.parseUri(intentString, 0);
			if (intent.getComponent() != null) {
				result = true;
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		
		if (result) {
			values.put("intent", intentString);
		}
		
		return result;
    }
    
    /**
     * Returns the text from the first "component=" up to, but not including, the first ";end",
     * with the prefix kept. Example: "#Intent;component=a/.B;i.X=3;end" gives
     * "component=a/.B;i.X=3". Returns null when either marker is missing, and substring throws
     * when ";end" comes first.
     */
    public static String extractComponent(String uri) {
    	
    	String result = null;
		int componentIndex = uri.indexOf("component=");
		int endIndex = uri.indexOf(";end");
		if (componentIndex != -1 && endIndex != -1) {
			result = uri.substring(componentIndex, endIndex);
		}
		return result;
	}
}
