/*
 * Migration rule for one source launcher whose widget records carry itemType "5". A widget's
 * appWidgetId is looked up in widgetTypes to get a type code, and a shortcut is matched by its
 * intent string first and then by its title in intentTypes. The overriding hooks feed the
 * CellArranger flow. The matching methods also change the inherited defaultScreen,
 * specialScreenIds and itemTypeOrder, so each call on a matching record has side effects.
 */
package com.nd.hilauncherdev.settings.assit.movedesk.layout;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.settings.assit.movedesk.DeskItem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 小米桌面的迁移规则，小部件的itemType="5"
 * 
 */
public final class MiuiLayoutRule extends CellArranger {

	//appWidgetId与卓面小部件TYPE的对应关系
	private static final Map widgetTypes = new LinkedHashMap();
	
	//快捷方式intent或标题与卓面资源TYPE的对应关系
	private static final Map intentTypes = new LinkedHashMap();
	
	static {
		// Keys are appWidgetId values from the source records; each value is a key of
		// WidgetRegistry.widgetInfos.
		widgetTypes.put(6, 10000);
		widgetTypes.put(10, 1007);
		widgetTypes.put(3, 2020);
		widgetTypes.put(5, 1000);
		widgetTypes.put(11, 2024);
	}
	
	static {
		// Keys are matched against a record's intent or title; each value is a key of either
		// WidgetRegistry.resourceIds or activityInfos.
		intentTypes.put("#Intent;action=com.miui.mihome2_ACTION_CLICK_ONE_X_ONE_WIDGET;launchFlags=0x10200000;i.shortcutId=4;end", 1001);
		intentTypes.put("#Intent;action=com.miui.mihome2_ACTION_CLICK_ONE_X_ONE_WIDGET;launchFlags=0x10200000;i.shortcutId=5;end", 8);
		intentTypes.put("#Intent;action=com.miui.mihome2_ACTION_CLICK_ONE_X_ONE_WIDGET;launchFlags=0x10200000;i.shortcutId=8;end", 1004);
		intentTypes.put("#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.miui.mihome2/com.miui.home.main.ThemeManagerMainActivity;end", 104);		
		intentTypes.put("com.miui.mihome2:string/toolbox_title", 1002);
		intentTypes.put("com.miui.mihome2:string/recommended_apps_title_Meipai", 16);
		intentTypes.put("com.miui.mihome2:string/recommended_apps_title_MiTalk", 17);
		intentTypes.put("#Intent;action=com.miui.mihome2_ACTION_CLICK_ONE_X_ONE_WIDGET;launchFlags=0x10200000;i.shortcutId=2;end", 103);
	}

	public MiuiLayoutRule(Context ctx, DeskItem deskItem, SQLiteDatabase db) {
		super(ctx, deskItem, db);
	}

	@Override
	protected final boolean isSupported(ContentValues cv) {
		// Null, or any itemType other than the string "5", is not a widget for this rule.
		return cv != null &&
			       "5".equals(
						cv.getAsString("itemType"));
	}

	@Override
	protected final boolean isInstalledIntent(ContentValues cv) {
		boolean isInstalledIntent = false;
		// getAsInteger yields null for an absent column, and a null key is simply not found in
		// widgetTypes.
		if (isSupported(cv) && widgetTypes.containsKey(cv.getAsInteger(
						"appWidgetId"))) {
			int typeCode = (Integer) widgetTypes.get(cv.getAsInteger(
						"appWidgetId"));
			if (typeCode == 10000) {
				// The screen column must be present here, or unboxing fails; screen 0 gives
				// defaultScreen 1.
				defaultScreen = cv.getAsInteger("screen") +1;
			}
			if(specialScreenIds.containsKey(typeCode))
			{
				// Types 2019 and 2021 are treated as one pair, so matching either removes both.
				if (2019 == typeCode 
						|| 2021 == typeCode) {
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
		}

		return isInstalledIntent;
	}

	@Override
	protected final int findScreenIndex(ContentValues cv) {
		int screenIndex = -1;
		// Goes through isInstalledIntent, so each call repeats its side effects; the result is a
		// type code, or -1 when nothing matches.
		if (isInstalledIntent(cv)) {
			screenIndex = (Integer) widgetTypes.get(cv.getAsInteger(
					"appWidgetId"));
		}
		return screenIndex;
	}

	@Override
	protected final boolean isShortcutBound(ContentValues cv) {
		boolean isBound = false;
		if (cv != null) {
			// Intent is checked before title, so a record whose intent matches never has its title
			// consulted.
			if (intentTypes.containsKey(cv.getAsString("intent"))) {
				int typeCode = (Integer) intentTypes.get(cv.getAsString("intent"));
				// After removal, a later record of the same type finds nothing to remove but still
				// counts as bound.
				if(itemTypeOrder.containsKey(typeCode))
				{
					itemTypeOrder.remove(typeCode);
				}
				isBound = true;
			} else if (intentTypes.containsKey(cv.getAsString("title"))){
				int typeCode = (Integer) intentTypes.get(cv.getAsString("title"));
				if(itemTypeOrder.containsKey(typeCode))
				{
					itemTypeOrder.remove(typeCode);
				}
				isBound = true;
			}
		}
		return isBound;
	}
	
	@Override
	protected final int getTypeCode(ContentValues cv)
	{
		// Same intent-then-title lookup as isShortcutBound, but it leaves itemTypeOrder untouched
		// and returns -1 for a null or unmatched record.
		int typeCode = -1;
		if (cv != null) {
			if (intentTypes.containsKey(cv.getAsString("intent"))) {
				typeCode = (Integer) intentTypes.get(cv.getAsString("intent"));
			} else if (intentTypes.containsKey(cv.getAsString("title"))) {
				typeCode = (Integer) intentTypes.get(cv.getAsString("title"));
			}
		}
		return typeCode;
	}
}
