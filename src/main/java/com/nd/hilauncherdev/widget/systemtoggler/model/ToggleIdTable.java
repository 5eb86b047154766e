/*
 * Holds the fixed data for system toggles: a private table of toggle id, label string resource and
 * enabled flag, a public array of per-toggle display rows, and a list of default ids. Each
 * instance copies the private table into two maps keyed by toggle id. One map gives the label
 * resource and the other the enabled flag, and ToggleViewFactory reads the label map to find the
 * text and tile state for a ToggleItem. The public row array resolves its labels through
 * AppContextHolder while the class initializes, so the application context must already be
 * available the first time the class is used.
 */
package com.nd.hilauncherdev.widget.systemtoggler.model;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.datamodel.AppContextHolder;

import java.util.HashMap;

public final class ToggleIdTable {

	/**
	 * Rows are {toggleId, label string resource, enabled flag}. Ids 0x01 to 0x12 are flagged 1,
	 * and the ids from 0x3DF upward are flagged -1. Ids must stay unique, because a repeated id
	 * would overwrite the earlier row's entries when initMaps fills the maps.
	 */
	private static int[][] itemTable = {
		// Definitions here of useD toggles.
		// toggleId, item_res, enabled
		{ 0x01, R.string.sys_airplane_mode, 1 },
		{ 0x02, R.string.sys_wifi, 1 },
		{ 0x03, R.string.sys_autorotate, 1 },
		{ 0x04, R.string.sys_ring_mode, 1 },
		{ 0x05, R.string.sys_bluetooth, 1 },
		{ 0x06, R.string.sys_gps, 1 },
		{ 0x07, R.string.sys_brightness, 1 },
		{ 0x08, R.string.sys_data_connection, 1 },
		{ 0x09, R.string.sys_autolockscreen, 1 },
		{ 0x0a, R.string.sys_auto_sync, 1 },
		{ 0x0b, R.string.sys_large_capacity, 1 },
		{ 0x0c, R.string.ns_widget_feedback, 1 },
		{ 0x0d, R.string.sys_screen_overtime, 1 },
		{ 0x0e, R.string.move_desk_widget_name_8, 1 },
		{ 0x0f, R.string.move_desk_widget_name_9, 1 },
		{ 0x10, R.string.ns_only_vibration, 1 },
		{ 0x11, R.string.move_desk_widget_name_19, 1 },
		{ 0x12, R.string.switcher_pet_float, 1 },
		{ 0x3DF, R.string.sys_mybattery_brightness, -1 }, // HotspotToggle
		{ 0x3E7, R.string.sys_others, -1 }, // BrightnessToggle
		{ 0x3E6, R.string.sys_battery, -1 }, // WirelessAction
		{ 0x3E5, R.string.sys_alarm, -1 }, // AlarmClockAction
		{ 0x3E4, R.string.sys_clock, -1 }, // GpsToggle
		{ 0x3E3, R.string.sys_app_mgr, -1 }, // SoundModeToggle
		{ 0x3E2, R.string.sys_ring, -1 }, // RotationToggle
		{ 0x3E1, R.string.ns_petswitch, -1 }, // PetSwitchAction
		{ 0x3E0, R.string.switcher_volume_ring, -1 }, // PowerSaveAction
	};


	/**
	 * Each row is {toggleId, label resource, resolved label text, an int flag, empty string,
	 * action string, an int}. The text is fetched once during class initialization, so a later
	 * locale change is not reflected in this array.
	 */
	public static final Object[][] itemInfo = { { 0x01, R.string.sys_airplane_mode, AppContextHolder.getContext().getString(R.string.sys_airplane_mode), 1, "", LauncherActions.settingFlyMode, 11 },
												{ 0x02, R.string.sys_wifi, AppContextHolder.getContext().getString(R.string.sys_wifi), 0, "", LauncherActions.settingWifi, 0 },
												{ 0x03, R.string.sys_autorotate, AppContextHolder.getContext().getString(R.string.sys_autorotate), 1, "", LauncherActions.settingAutorotate, 0 },
												{ 0x04, R.string.sys_ring_mode, AppContextHolder.getContext().getString(R.string.sys_ring_mode), 0, "", LauncherActions.settingRing, 3 },
												{ 0x05, R.string.sys_bluetooth, AppContextHolder.getContext().getString(R.string.sys_bluetooth), 1, "", LauncherActions.settingBluetooth, 1 },
												{ 0x06, R.string.sys_gps, AppContextHolder.getContext().getString(R.string.sys_gps), 1, "", LauncherActions.settingGps, 2 },
												{ 0x07, R.string.sys_brightness, AppContextHolder.getContext().getString(R.string.sys_brightness), 0, "", LauncherActions.settingBrightness, 2 },
												{ 0x08, R.string.sys_data_connection, AppContextHolder.getContext().getString(R.string.sys_data_connection), 0, "", LauncherActions.settingConnData, 1 },
												{ 0x09, R.string.sys_autolockscreen, AppContextHolder.getContext().getString(R.string.sys_autolockscreen), 1, "", LauncherActions.settingAutolockscreen, 3 },
												{ 0x0a, R.string.sys_auto_sync, AppContextHolder.getContext().getString(R.string.sys_auto_sync), 1, "", LauncherActions.settingAutoSync, 4 },
												{ 0x0b, R.string.sys_large_capacity, AppContextHolder.getContext().getString(R.string.sys_large_capacity), 1, "", LauncherActions.settingLargeCapacity, 5 },
												{ 0x0c, R.string.ns_widget_feedback, AppContextHolder.getContext().getString(R.string.ns_widget_feedback), 1, "", LauncherActions.settingTactilityReaction, 6 },
												{ 0x0d, R.string.sys_screen_overtime, AppContextHolder.getContext().getString(R.string.sys_screen_overtime), 1, "", LauncherActions.settingScreenOvertime, 8 },
												{ 0x0e, R.string.move_desk_widget_name_8, AppContextHolder.getContext().getString(R.string.move_desk_widget_name_8), 1, "", LauncherActions.settingWidgetOffscreen, 9 },
												{ 0x0f, R.string.move_desk_widget_name_9, AppContextHolder.getContext().getString(R.string.move_desk_widget_name_9), 1, "", LauncherActions.settingWidgetFlashlight, 10 },
												{ 0x10, R.string.ns_only_vibration, AppContextHolder.getContext().getString(R.string.ns_only_vibration), 0, "", LauncherActions.settingOnlyVibration, 4 },
												{ 0x11, R.string.move_desk_widget_name_19, AppContextHolder.getContext().getString(R.string.move_desk_widget_name_19), 1, "", LauncherActions.twoDimensionCodeScanSwitch, 12 },
												{ 0x12, R.string.switcher_pet_float, AppContextHolder.getContext().getString(R.string.switcher_pet_float), 1, "", LauncherActions.settingWidgetPetFloat, 13 },
	};

	/**
	 * These are 0x3E6 down to 0x3E1 in decimal, the ids of six of the rows flagged -1 in
	 * itemTable.
	 */
	public static int[] defaultIds = {998, 997, 996, 995, 994, 993};

	/**
	 * Field initializers run before this body, so resIds and enabledStates already exist when
	 * initMaps fills them, even though they are declared further down.
	 */
	public ToggleIdTable(){
		initMaps();
	}

	/**
	 * Maps a boxed toggle id to its label string resource. ToggleViewFactory unboxes the value, so
	 * looking up an id that is missing from itemTable fails at that point.
	 */
	public HashMap resIds = new HashMap();

	/**
	 * enabled flag (1 or -1) of each toggle id.
	 */
	public HashMap enabledStates = new HashMap();

	/**
	 * Both maps are keyed by the autoboxed toggle id, so an int passed to get is boxed to an equal
	 * Integer and finds the entry. For example, the row {0x02, sys_wifi, 1} gives resIds 2 →
	 * sys_wifi and enabledStates 2 → 1.
	 */
	private void initMaps() {
		for (int[] item : itemTable) {
			enabledStates.put(item[0], item[2]);
			resIds.put(item[0], item[1]);
		}
	}
}
