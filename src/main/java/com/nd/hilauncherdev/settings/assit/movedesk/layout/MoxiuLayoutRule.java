/*
 * Migration rule for another source launcher, built like the other CellArranger rule subclass.
 * Here itemType "1004" marks widgets, and a third table, wallpaperIntents, is added. A record
 * counts as installed when it is a supported widget with a known appWidgetId, or when its intent
 * is in wallpaperIntents. findScreenIndex returns the type code from whichever table matched.
 * Shortcuts match by intent, then by iconResource. Widget matches also change the inherited
 * defaultScreen, specialScreenIds and itemTypeOrder.
 */
package com.nd.hilauncherdev.settings.assit.movedesk.layout;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.settings.assit.movedesk.DeskItem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * com.moxiu.launcher桌面的迁移规则
 * 
 */
public final class MoxiuLayoutRule extends CellArranger {

	/** appWidgetId与卓面小部件TYPE的对应关系 */
	private static final Map widgetTypes = new LinkedHashMap();
	
	/** 快捷方式intent或图标资源与卓面资源TYPE的对应关系 */
	private static final Map intentTypes = new LinkedHashMap();
	
	/** 壁纸INTENT与卓面资源TYPE的对应关系 */
	private static final Map wallpaperIntents = new LinkedHashMap();

	static {
		// Each value is a key of WidgetRegistry.widgetInfos; ids 5 and 2 both map to 1000.
		widgetTypes.put(100, 10000);
		widgetTypes.put(1, 1007);
		widgetTypes.put(9, 2020);
		widgetTypes.put(5, 1000);
		widgetTypes.put(2, 1000);
		widgetTypes.put(3, 2024);
		// 2025 is the widgetInfos key of the 1 by 1 wallpaper widget and the target of resourceIds
		// key 10002.
		wallpaperIntents.put("#Intent;action=android.intent.action.VIEW;launchFlags=0x10000000;component=com.moxiu.launcher/.one_key_change_wallpaper.ActivityMarket_One_Change_Wallpaper;end", 2025);//壁纸INTENT卓面资源TYPE的对应关系 
		
		// Values are keys of WidgetRegistry.resourceIds or activityInfos; 17 appears twice, so two
		// different records resolve to the same type.
		intentTypes.put("#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.moxiu.launcher/.plugins.RecentlyUsedActivity;end", 1004);
		intentTypes.put("#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.moxiu.launcher/com.moxiu.market.activity.ActivityMarket_main;end", 104);
		intentTypes.put("#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10000000;component=com.dragon.android.pandaspace/.main.MainActivity;end", 17);
		intentTypes.put("#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.moxiu.launcher/.main.activity.OpenFeedBackActivity;end", 103);
		intentTypes.put("#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.moxiu.launcher/.main.activity.OpenMpBoFangActivity;end", 53);
		// These short keys can match the iconResource column, which is checked after intent.
		intentTypes.put("camera", 51);
		intentTypes.put("gallery", 52);
		intentTypes.put("market", 17);
	}

	public MoxiuLayoutRule(Context ctx, DeskItem deskItem, SQLiteDatabase db) {
		super(ctx, deskItem, db);

	}

	@Override
	protected final boolean isSupported(ContentValues cv) {
		// Only the itemType string "1004" counts as a widget record here.
		return cv != null &&
				"1004"
		           .equals(cv.getAsString("itemType"));
	}

	@Override
	protected final boolean isInstalledIntent(ContentValues cv) {
		boolean isInstalledIntent = false;
		if (isSupported(cv) && widgetTypes.containsKey(cv.getAsInteger("appWidgetId"))) {
			int typeCode = (Integer) widgetTypes.get(cv.getAsInteger("appWidgetId"));
			if (typeCode == 10000) {
				// The screen column must be present, or unboxing fails; screen 0 gives
				// defaultScreen 1.
				defaultScreen = cv.getAsInteger("screen") +1;
			}
			if (specialScreenIds.containsKey(typeCode)) 
			{
				// Types 2019 and 2021 are removed together, as one pair.
				if (2019 == typeCode || 2021 == typeCode) {
					specialScreenIds.remove(2019);
					specialScreenIds.remove(2021);
				} else {
					specialScreenIds.remove(typeCode);
				}
			}
			// A 2024 widget removes 10001, which WidgetRegistry.resourceIds maps to 2024.
			if(2024 == typeCode && itemTypeOrder.containsKey(10001))
			{
				itemTypeOrder.remove(10001);
			}
			isInstalledIntent = true;
		} else if (wallpaperIntents.containsKey(cv
				.getAsString("intent"))) {
			isInstalledIntent = true;
		}

		return isInstalledIntent;
	}

	@Override
	protected final int findScreenIndex(ContentValues cv) {
		int screenIndex = -1;
		if (isInstalledIntent(cv)) {
			// The wallpaper table is checked first, so a record matching both tables yields 2025.
			if (wallpaperIntents.containsKey(cv.getAsString("intent"))) {
				screenIndex = (Integer) wallpaperIntents.get(cv.getAsString("intent"));  
			} else {
				screenIndex = (Integer) widgetTypes.get(cv.getAsInteger("appWidgetId"));
			}
		}
		return screenIndex;
	}

	@Override
	protected final boolean isShortcutBound(ContentValues cv) {
		boolean isBound = false;
		if (cv != null) {
			// Intent is checked before iconResource.
			if (intentTypes.containsKey(cv.getAsString("intent"))) {
				int typeCode = (Integer) intentTypes.get(cv.getAsString("intent"));
				if (itemTypeOrder.containsKey(typeCode)) {
					itemTypeOrder.remove(typeCode);
				}
				isBound = true;
			} else if(intentTypes.containsKey(cv.getAsString("iconResource"))){
				isBound = true;
			}
		}
		return isBound;
	}
	
	@Override
	protected final int getTypeCode(ContentValues cv)
	{
		// Same intent-then-iconResource lookup as isShortcutBound without side effects; returns -1
		// for a null or unmatched record.
		int typeCode = -1;
		if (cv != null) {
			if (intentTypes.containsKey(cv.getAsString("intent"))) {
				typeCode = (Integer) intentTypes.get(cv.getAsString("intent"));
			} else if (intentTypes.containsKey(cv.getAsString("iconResource"))) {
				typeCode = (Integer) intentTypes.get(cv.getAsString("iconResource"));
			}
		}
		return typeCode;
	}
}
