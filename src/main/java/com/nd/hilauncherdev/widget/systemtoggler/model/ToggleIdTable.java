package com.nd.hilauncherdev.widget.systemtoggler.model;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.datamodel.AppContextHolder;

import java.util.HashMap;

/**
 * Static lookup tables for the system toggles, keyed by toggle id. A ToggleIdTable instance turns
 * itemTable into two maps for lookup by id.
 */
public final class ToggleIdTable {

	/**
	 * Each row is {toggleId, string resource id, enabled flag}. Rows with -1 use ids from 0x3DF
	 * upward, apart from the 1..0x12 range. A repeated toggleId would leave only its last row in
	 * the maps.
	 */
	private static int[][] itemTable = {
		// Definitions here of useD toggles.
		// toggleId, item_res, enabled
		{ 0x01, 2131429399, 1 },
		{ 0x02, 2131429392, 1 },
		{ 0x03, 2131429403, 1 },
		{ 0x04, 2131429400, 1 },
		{ 0x05, 2131429393, 1 },
		{ 0x06, 2131429394, 1 },
		{ 0x07, 2131429416, 1 },
		{ 0x08, 2131429395, 1 },
		{ 0x09, 2131429402, 1 },
		{ 0x0a, 2131429398, 1 },
		{ 0x0b, 2131429453, 1 },
		{ 0x0c, 2131429454, 1 },
		{ 0x0d, 2131429456, 1 },
		{ 0x0e, 2131427646, 1 },
		{ 0x0f, 2131427647, 1 },
		{ 0x10, 2131429654, 1 },
		{ 0x11, 2131429595, 1 },
		{ 0x12, 2131429596, 1 },
		{ 0x3DF, 2131429397, -1 }, // HotspotToggle
		{ 0x3E7, 2131429436, -1 }, // BrightnessToggle
		{ 0x3E6, 2131429430, -1 }, // WirelessAction
		{ 0x3E5, 2131429431, -1 }, // AlarmClockAction
		{ 0x3E4, 2131429432, -1 }, // GpsToggle
		{ 0x3E3, 2131429433, -1 }, // SoundModeToggle
		{ 0x3E2, 2131429434, -1 }, // RotationToggle
		{ 0x3E1, 2131429435, -1 }, // PetSwitchAction
		{ 0x3E0, 2131429437, -1 }, // PowerSaveAction
	};


	/**
	 * Each row is {toggleId, string resource id, label, flag, empty string, action, index}. Every
	 * label is read through AppContextHolder when the class initialises, so the context must be
	 * set before the class is first used.
	 */
	public static final Object[][] itemInfo = { { 0x01, 2131429399, AppContextHolder.getContext().getString(2131429399), 1, "", LauncherActions.settingFlyMode, 11 },
												{ 0x02, 2131429392, AppContextHolder.getContext().getString(2131429392), 0, "", LauncherActions.settingWifi, 0 },
												{ 0x03, 2131429403, AppContextHolder.getContext().getString(2131429403), 1, "", LauncherActions.settingAutorotate, 0 },
												{ 0x04, 2131429400, AppContextHolder.getContext().getString(2131429400), 0, "", LauncherActions.settingRing, 3 },
												{ 0x05, 2131429393, AppContextHolder.getContext().getString(2131429393), 1, "", LauncherActions.settingBluetooth, 1 },
												{ 0x06, 2131429394, AppContextHolder.getContext().getString(2131429394), 1, "", LauncherActions.settingGps, 2 },
												{ 0x07, 2131429416, AppContextHolder.getContext().getString(2131429416), 0, "", LauncherActions.settingBrightness, 2 },
												{ 0x08, 2131429395, AppContextHolder.getContext().getString(2131429395), 0, "", LauncherActions.settingConnData, 1 },
												{ 0x09, 2131429402, AppContextHolder.getContext().getString(2131429402), 1, "", LauncherActions.settingAutolockscreen, 3 },
												{ 0x0a, 2131429398, AppContextHolder.getContext().getString(2131429398), 1, "", LauncherActions.settingAutoSync, 4 },
												{ 0x0b, 2131429453, AppContextHolder.getContext().getString(2131429453), 1, "", LauncherActions.settingLargeCapacity, 5 },
												{ 0x0c, 2131429454, AppContextHolder.getContext().getString(2131429454), 1, "", LauncherActions.settingTactilityReaction, 6 },
												{ 0x0d, 2131429456, AppContextHolder.getContext().getString(2131429456), 1, "", LauncherActions.settingScreenOvertime, 8 },
												{ 0x0e, 2131427646, AppContextHolder.getContext().getString(2131427646), 1, "", LauncherActions.settingWidgetOffscreen, 9 },
												{ 0x0f, 2131427647, AppContextHolder.getContext().getString(2131427647), 1, "", LauncherActions.settingWidgetFlashlight, 10 },
												{ 0x10, 2131429654, AppContextHolder.getContext().getString(2131429654), 0, "", LauncherActions.settingOnlyVibration, 4 },
												{ 0x11, 2131429595, AppContextHolder.getContext().getString(2131429595), 1, "", LauncherActions.twoDimensionCodeScanSwitch, 12 },
												{ 0x12, 2131429596, AppContextHolder.getContext().getString(2131429596), 1, "", LauncherActions.settingWidgetPetFloat, 13 },
	};

	/**
	 * These are the decimal values of 0x3E6 down to 0x3E1 in itemTable. For example, 998 = 0x3E6
	 * and 993 = 0x3E1.
	 */
	public static int[] defaultIds = {998, 997, 996, 995, 994, 993};

	/**
	 * Field initialisers run before the constructor body, so resIds and enabledStates exist when
	 * initMaps fills them.
	 */
	public ToggleIdTable(){
		initMaps();
	}

	/**
	 * Raw map from boxed toggle id to string resource id. A lookup with an id not in itemTable
	 * returns null.
	 */
	public HashMap resIds = new HashMap();

	/**
	 * enabled flag (1 or -1) of each toggle id.
	 */
	public HashMap enabledStates = new HashMap();

	/**
	 * The ids are autoboxed to Integer keys, so callers must look up with an int or Integer, not a
	 * long or byte.
	 */
	private void initMaps() {
		for (int[] item : itemTable) {
			enabledStates.put(item[0], item[2]);
			resIds.put(item[0], item[1]);
		}
	}
}
