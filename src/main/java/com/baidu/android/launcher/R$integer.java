/*
 * Holds int resource IDs for integer entries. Callers pass one to Resources.getInteger to read the
 * configured value. Like any static final int, each number is copied into calling classes at
 * compile time.
 */
package com.baidu.android.launcher;

public final class R$integer {
	/**
	 * animation_500 is only a lookup key; the duration comes from Resources.getInteger, so editing
	 * the entry changes the timing without touching this constant.
	 */
	public static final int animation_500 = 2131558423;
	public static final int animation_duration_folder = 2131558424;
	public static final int app_choose_cell_col = 2131558422;
	public static final int app_choose_cell_row = 2131558421;
	public static final int config_allAppsBatchSize = 2131558414;
	public static final int config_allAppsFadeInTime = 2131558412;
	public static final int config_allAppsFadeOutTime = 2131558413;
	public static final int dockbar_cell_counts = 2131558409;
	public static final int dockbar_default_main_screen = 2131558408;
	public static final int dockbar_max_screens = 2131558407;
	public static final int folder_icon_contain_items = 2131558411;
	/**
	 * has_drawer, has_zero_view and is_91Launcher name integer entries, not booleans. getInteger
	 * returns an int, and the reading code decides which values count as on.
	 */
	public static final int has_drawer = 2131558402;
	public static final int has_zero_view = 2131558403;
	public static final int is_91Launcher = 2131558400;
	public static final int launcher_appid = 2131558401;
	public static final int launcher_edit_cell_col = 2131558418;
	public static final int launcher_edit_cell_row = 2131558417;
	public static final int launcher_edit_widget_cell_col = 2131558420;
	public static final int launcher_edit_widget_cell_row = 2131558419;
	public static final int show_click_state_on_sliding_screen = 2131558410;
	public static final int spb_default_interpolator = 2131558426;
	public static final int spb_default_sections_count = 2131558425;
	public static final int workspace_cell_col = 2131558416;
	public static final int workspace_cell_row = 2131558415;
	public static final int workspace_default_screen = 2131558406;
	public static final int workspace_default_screen_count = 2131558405;
	public static final int workspace_max_screens = 2131558404;
}
