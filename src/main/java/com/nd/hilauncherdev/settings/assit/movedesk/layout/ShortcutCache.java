/*
 * Classifies saved launcher rows, given as ContentValues, into numeric codes through two fixed
 * tables: widgetCodes, keyed by integer appWidgetId, and intentCodes, keyed by an exact intent
 * string or by appWidgetId read as a string. These lookups fill CellArranger's hooks.
 * isInstalledIntent, findScreenIndex (which calls it) and isShortcutBound also remove the matched
 * code from the inherited specialScreenIds and itemTypeOrder maps, so the order in which rows are
 * checked changes what those maps hold. getTypeCode only reads.
 */
package com.nd.hilauncherdev.settings.assit.movedesk.layout;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.settings.assit.movedesk.DeskItem;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ShortcutCache extends CellArranger {

	/**
	 * Maps an integer appWidgetId to a widget code; ids 23 and 32 both give 2020.
	 */
	private static final Map widgetCodes;
	/**
	 * A lookup succeeds only when the stored string matches a key character for character. Several
	 * keys share one code, such as the two entries that give 104.
	 */
	private static final Map intentCodes;
	
	static {
		widgetCodes = new LinkedHashMap();
		intentCodes = new LinkedHashMap();
		
		widgetCodes.put(1, Integer.valueOf(10000)); //天气
		widgetCodes.put(2, Integer.valueOf(2024));
		widgetCodes.put(3, Integer.valueOf(1007));
		widgetCodes.put(23, Integer.valueOf(2020));
		widgetCodes.put(32, Integer.valueOf(2020));
		widgetCodes.put(18, Integer.valueOf(2032));
		
		//通知栏
		intentCodes.put("#Intent;action=net.qihoo.launcher.custom_shortcut_action;type=custom_shortcut_action_type_notification_bar_state;end", 
				Integer.valueOf(1));	
		intentCodes.put("#Intent;action=net.qihoo.launcher.custom_shortcut_action;type=custom_shortcut_action_type_open_notification_bar;end",
				Integer.valueOf(6));	
		//Home菜单
		intentCodes.put("#Intent;action=net.qihoo.launcher.custom_shortcut_action;type=custom_shortcut_action_type_workspace_menu;end", 
				Integer.valueOf(18));	
		//Home管理
		intentCodes.put("#Intent;action=net.qihoo.launcher.custom_shortcut_action;type=custom_shortcut_action_type_workspace_settings;end", 
				Integer.valueOf(4));	
		//Home效果
		intentCodes.put("#Intent;action=net.qihoo.launcher.custom_shortcut_action;type=custom_shortcut_action_type_workspace_screen_effect;end", 
				Integer.valueOf(2));	
		//手电筒
		intentCodes.put("#Intent;action=net.qihoo.launcher.custom_shortcut_action;type=custom_shortcut_action_type_flashlight;end", 
				Integer.valueOf(9));	
		//锁屏
		intentCodes.put("#Intent;action=net.qihoo.launcher.custom_shortcut_action;type=custom_shortcut_action_type_screen_lock;end", 
				Integer.valueOf(8));	
		//二维码
		intentCodes.put("#Intent;action=net.qihoo.launcher.custom_shortcut_action;type=custom_shortcut_action_type_qr;end", 
				Integer.valueOf(19));	
		//重启
		intentCodes.put("#Intent;action=net.qihoo.launcher.custom_shortcut_action;type=custom_shortcut_action_type_reboot;end", 
				Integer.valueOf(23));	
		//关机
		intentCodes.put("#Intent;action=net.qihoo.launcher.custom_shortcut_action;type=custom_shortcut_action_type_shutdown;end", 
				Integer.valueOf(22));	
		
		//主题商店
		intentCodes.put("#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.qihoo360.launcher/.theme.store.ThemesStore;end", 
				Integer.valueOf(104));
		intentCodes.put("#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;type=theme;launchFlags=0x10200000;component=com.qihoo360.launcher/.theme.store.ThemesStore;end", 
				Integer.valueOf(104));	
		
		//快速接口
		intentCodes.put("#Intent;component=com.qihoo360.launcher/.features.quickaccess.MobileSafeDispatchActivity;i.EXTRA_SAFE_ACTION=3;end",
				Integer.valueOf(103));
		intentCodes.put("#Intent;component=com.qihoo360.launcher/.features.quickaccess.MobileSafeDispatchActivity;i.EXTRA_SAFE_ACTION=1;end",
				Integer.valueOf(105));
		intentCodes.put("#Intent;component=com.qihoo360.launcher/.features.quickaccess.MobileSafeDispatchActivity;i.EXTRA_SAFE_ACTION=0;end",
				Integer.valueOf(105));
		intentCodes.put("#Intent;component=com.qihoo360.launcher/.features.quickaccess.MobileSafeDispatchActivity;i.EXTRA_SAFE_ACTION=4;end",
				Integer.valueOf(101));
		intentCodes.put("#Intent;component=com.qihoo360.launcher/.features.quickaccess.MobileSafeDispatchActivity;i.EXTRA_SAFE_ACTION=2;end",
				Integer.valueOf(103));
		intentCodes.put("#Intent;component=com.qihoo360.launcher/.features.quickaccess.MobileSafeDispatchActivity;i.EXTRA_SAFE_ACTION=5;end",
				Integer.valueOf(105));
		intentCodes.put("#Intent;component=com.qihoo360.launcher/.features.quickaccess.MobileSafeDispatchActivity;i.EXTRA_SAFE_ACTION=6;end",
				Integer.valueOf(105));
		intentCodes.put("#Intent;component=com.qihoo360.launcher/.features.quickaccess.MobileSafeDispatchActivity;i.EXTRA_SAFE_ACTION=7;end",
				Integer.valueOf(101));
		intentCodes.put("#Intent;component=com.qihoo360.launcher/.features.quickaccess.MobileSafeDispatchActivity;i.EXTRA_SAFE_ACTION=8;end",
				Integer.valueOf(101));
		
		//数据迁移
		intentCodes.put("#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.qihoo360.launcher/.features.migration.HomeMigrateActivity;end", 
				Integer.valueOf(21));
		
		// These short keys are matched against appWidgetId read as a string, not against an
		// intent.
		intentCodes.put("31", Integer.valueOf(101));
		intentCodes.put("30", Integer.valueOf(1002));
		intentCodes.put("27", Integer.valueOf(11));
		intentCodes.put("13", Integer.valueOf(1004));
	}
	
	public ShortcutCache(Context context, DeskItem cache, SQLiteDatabase db) {
		super(context, cache, db);
	}

	@Override
	protected final boolean isSupported(ContentValues values) {
		// getAsString turns a stored Integer 5 into "5" as well, so both storage forms pass. A
		// null row or a missing itemType fails.
		return values != null && "5".equals(values.getAsString("itemType"));
	}

	@Override
	protected final boolean isInstalledIntent(ContentValues values) {
		// getAsInteger gives null for a missing or unparsable appWidgetId. No key in this table is
		// null, so such rows are rejected.
		if (isSupported(values) && widgetCodes.containsKey(values.getAsInteger("appWidgetId"))) {
			int code = ((Integer) widgetCodes.get(values.getAsInteger("appWidgetId"))).intValue();
			if (specialScreenIds.containsKey(code)) {

				if (code == 10000) {
					// Reached only while specialScreenIds still holds 10000; a row on screen 2
					// sets defaultScreen to 3.
					defaultScreen = values.getAsInteger("screen").intValue() + 1;
				}
				
				if(2019 == code || 2021 == code) {
					specialScreenIds.remove(2019);
					specialScreenIds.remove(2021);
				}else {
					specialScreenIds.remove(code);
				}
				
			}
			
			// 10001 is removed from itemTypeOrder whether or not 2024 was still in
			// specialScreenIds.
			if(2024 == code) {
				if(itemTypeOrder.containsKey(10001)) {
					itemTypeOrder.remove(10001);
				}
			}


			// Any widget row whose id is in the table counts, even when an earlier row already
			// removed its code from the maps.
			return true;
		}
		return false;
	}

	@Override
	protected final int findScreenIndex(ContentValues values) {
		// Returns the widget code itself, for example 2024 for appWidgetId 2, and makes
		// isInstalledIntent's map removals as a side effect.
		return isInstalledIntent(values) ? ((Integer) widgetCodes.get(values.getAsInteger("appWidgetId"))).intValue() : -1;
	}

	@Override
	protected final boolean isShortcutBound(ContentValues values) {
		if (values == null) {
			return false;
		}
		// The intent is tried before appWidgetId, so a row that matches both uses the intent's
		// code.
		if (intentCodes.containsKey(values.getAsString("intent"))) {
			int code = ((Integer) intentCodes.get(values.getAsString("intent"))).intValue();
			// The code leaves itemTypeOrder only once. A second row with the same code finds it
			// gone but still returns true.
			if(itemTypeOrder.containsKey(code)) {
				itemTypeOrder.remove(code);
			}
			return true;
		} else if (intentCodes.containsKey(values.getAsString("appWidgetId"))) {
			int code = ((Integer) intentCodes.get(values.getAsString("appWidgetId"))).intValue();
			if(itemTypeOrder.containsKey(code)) {
				itemTypeOrder.remove(code);
			}
			return true;
		}
		return false;
	}

	@Override
	protected final int getTypeCode(ContentValues values) {
		// Uses the same lookup order as isShortcutBound but changes no map. Example: a row with no
		// intent and appWidgetId "30" gives 1002; a row matching neither key gives -1.
		int code = -1;
		if (values != null) {
			if (intentCodes.containsKey(values.getAsString("intent"))) {
				return ((Integer) intentCodes.get(values.getAsString("intent"))).intValue();
			} else if (intentCodes.containsKey(values.getAsString("appWidgetId"))) {
				return ((Integer) intentCodes.get(values.getAsString("appWidgetId"))).intValue();
			}
		}
		return code;
	}

}
