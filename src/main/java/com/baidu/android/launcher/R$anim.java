/*
 * Holds the Android resource IDs of the animation resources as int constants, one per animation
 * name. Nothing here runs: callers hand a value to a platform loader such as
 * AnimationUtils.loadAnimation or Activity.overridePendingTransition, which looks it up in the
 * app's packaged resource table. Java inlines each static final int literal into the code that
 * reads it, so a changed value takes effect only after the callers are rebuilt.
 */
package com.baidu.android.launcher;

/**
 * The numbers are keys into the resource table, not animation data, so a value that doesn't match
 * the packaged resources makes a lookup load a different entry or fail with
 * Resources.NotFoundException.
 */
public final class R$anim
{
  /**
   * IDs run consecutively in name order: activity_in_from_right is 2130968576, each following
   * field is one higher, and zoom_exit ends the run at 2130968636, giving 61 entries.
   */
  public static final int activity_in_from_right = 2130968576;
  public static final int activity_stay_in = 2130968577;
  public static final int all_apps_2d_fade_in = 2130968578;
  public static final int all_apps_2d_fade_out = 2130968579;
  public static final int battery_cleaner_rotate = 2130968580;
  public static final int cleaner_deep_dialog_in_alpha = 2130968581;
  public static final int cleaner_deep_dialog_out_alpha = 2130968582;
  public static final int cleaner_rotate = 2130968583;
  public static final int cycle_7 = 2130968584;
  public static final int fade_in_fast = 2130968585;
  public static final int fade_in_slow = 2130968586;
  public static final int fade_out_fast = 2130968587;
  public static final int left_in = 2130968588;
  public static final int left_out = 2130968589;
  public static final int pop_win_in_up = 2130968590;
  public static final int pop_win_out_down = 2130968591;
  public static final int pop_win_top_in = 2130968592;
  public static final int pop_win_top_out = 2130968593;
  public static final int popshortcutmenu_grow_from_bottom = 2130968594;
  public static final int popshortcutmenu_grow_from_bottomleft_to_topright = 2130968595;
  public static final int popshortcutmenu_grow_from_bottomright_to_topleft = 2130968596;
  public static final int popshortcutmenu_grow_from_top = 2130968597;
  public static final int popshortcutmenu_grow_from_topleft_to_bottomright = 2130968598;
  public static final int popshortcutmenu_grow_from_topright_to_bottomleft = 2130968599;
  /**
   * Each shrink entry is six above the grow entry for the same direction, e.g. grow_from_bottom is
   * 2130968594 and shrink_from_bottom is 2130968600.
   */
  public static final int popshortcutmenu_shrink_from_bottom = 2130968600;
  public static final int popshortcutmenu_shrink_from_bottomleft_to_topright = 2130968601;
  public static final int popshortcutmenu_shrink_from_bottomright_to_topleft = 2130968602;
  public static final int popshortcutmenu_shrink_from_top = 2130968603;
  public static final int popshortcutmenu_shrink_from_topleft_to_bottomright = 2130968604;
  public static final int popshortcutmenu_shrink_from_topright_to_bottomleft = 2130968605;
  public static final int popup_drawer_menu_enter = 2130968606;
  public static final int popup_drawer_menu_exit = 2130968607;
  public static final int popup_drawer_search_box_enter = 2130968608;
  public static final int popup_drawer_search_box_exit = 2130968609;
  public static final int popup_enter = 2130968610;
  public static final int popup_enter_dropdown = 2130968611;
  public static final int popup_exit = 2130968612;
  public static final int popup_exit_dropdown = 2130968613;
  public static final int popup_top_menu_enter = 2130968614;
  public static final int popup_top_menu_exit = 2130968615;
  public static final int popupmenu_in = 2130968616;
  public static final int popupmenu_out = 2130968617;
  public static final int push_bottom_in = 2130968618;
  public static final int push_bottom_out = 2130968619;
  public static final int push_top_in = 2130968620;
  public static final int push_top_out = 2130968621;
  public static final int readme_handler_anim = 2130968622;
  public static final int right_in = 2130968623;
  public static final int right_out = 2130968624;
  public static final int shake = 2130968625;
  public static final int shake_center_point = 2130968626;
  public static final int shake_left_bottom_corner = 2130968627;
  public static final int shake_left_top_corner = 2130968628;
  public static final int shake_right_bottom_corner = 2130968629;
  public static final int shake_right_top_corner = 2130968630;
  public static final int shared_fade_in = 2130968631;
  public static final int shared_fade_out = 2130968632;
  public static final int workspace_app_enter = 2130968633;
  public static final int zoom_enter = 2130968634;
  public static final int zoom_enter_activity = 2130968635;
  public static final int zoom_exit = 2130968636;
}
