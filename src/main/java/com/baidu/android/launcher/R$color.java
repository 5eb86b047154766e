package com.baidu.android.launcher;

/**
 * The fields are sorted by name, but the values jump around, so a field's neighbor in this list
 * tells nothing about its ID; look entries up by name only.
 */
public final class R$color
{
  /**
   * Part of the highest run of values, 2131230911 to 2131230927, whose 17 members do follow name
   * order among themselves, from app_choose_btn_color at 2131230911 to weather_city_indct_color at
   * 2131230927.
   */
  public static final int app_choose_btn_color = 2131230911;
  /**
   * Several names in that upper run end in selector or list; if such an entry is a color state
   * list, getColorStateList returns all its states, while getColor yields only the default one.
   */
  public static final int app_market_tab_text_color_selector = 2131230912;
  public static final int appwidget_error_color = 2131230785;
  /**
   * The beautify_phone entries come in pairs where each shallow variant is one above its base,
   * e.g. theme 2131230837 and shallow_theme 2131230838, ring 2131230839 and shallow_ring
   * 2131230840, up to typeface 2131230845 and shallow_typeface 2131230846.
   */
  public static final int beautify_phone_freshnews = 2131230843;
  public static final int beautify_phone_ring = 2131230839;
  public static final int beautify_phone_shallow_freshnews = 2131230844;
  public static final int beautify_phone_shallow_ring = 2131230840;
  public static final int beautify_phone_shallow_theme = 2131230838;
  public static final int beautify_phone_shallow_typeface = 2131230846;
  public static final int beautify_phone_shallow_wallpaper = 2131230842;
  public static final int beautify_phone_theme = 2131230837;
  public static final int beautify_phone_typeface = 2131230845;
  public static final int beautify_phone_wallpaper = 2131230841;
  /**
   * black is 2131230783, one below white at 2131230784; the order of IDs has no relation to
   * brightness or hue.
   */
  public static final int black = 2131230783;
  public static final int blue_text = 2131230757;
  public static final int bright_text_dark_focused = 2131230913;
  public static final int bright_yellow = 2131230747;
  public static final int bubble_dark_background = 2131230790;
  public static final int button_text = 2131230726;
  public static final int button_text_b = 2131230727;
  public static final int button_text_w = 2131230728;
  public static final int cblackTransparent = 2131230804;
  public static final int city_hot_color = 2131230760;
  public static final int city_list_city = 2131230755;
  public static final int city_list_note = 2131230756;
  public static final int city_mgr_color = 2131230759;
  public static final int citytmpe = 2131230743;
  public static final int citytmpe1 = 2131230744;
  public static final int clean_widget_num = 2131230871;
  public static final int clean_widget_text = 2131230870;
  public static final int clean_widget_third_text_main = 2131230874;
  public static final int clean_widget_third_text_sub = 2131230875;
  public static final int common_btn_cancel_text_color = 2131230822;
  public static final int common_btn_confirm_text_color = 2131230821;
  public static final int common_btn_text_color = 2131230816;
  public static final int common_dialog_r_btn_text_color_selector = 2131230914;
  public static final int common_dialog_text_color_selector = 2131230915;
  public static final int common_dialog_text_color_selector_ex = 2131230916;
  public static final int common_header_title_color = 2131230820;
  public static final int common_little_text_color = 2131230814;
  public static final int common_remind_gray = 2131230817;
  public static final int common_remind_gray_bg = 2131230818;
  public static final int common_remind_orange = 2131230819;
  public static final int common_text_color = 2131230813;
  public static final int common_title_little_text_color = 2131230815;
  public static final int croci_color = 2131230810;
  public static final int dark_gray = 2131230758;
  public static final int date_info_old = 2131230752;
  public static final int day_temp_color = 2131230770;
  public static final int default_launcher_icon_text_color = 2131230786;
  public static final int default_note_explain_detail = 2131230735;
  public static final int default_note_text = 2131230731;
  public static final int default_note_text_old = 2131230732;
  public static final int default_progress_bar_color = 2131230876;
  public static final int default_text = 2131230730;
  public static final int default_text_main = 2131230738;
  public static final int delete_color_filter = 2131230780;
  public static final int dialog_content_color = 2131230782;
  public static final int dialog_title_color = 2131230781;
  public static final int disable_color = 2131230882;
  public static final int download_color = 2131230883;
  public static final int drawer_item_background_press = 2131230873;
  public static final int drawer_item_background_twinkle = 2131230872;
  public static final int drawer_widget_proccess_color = 2131230849;
  public static final int edit_mode_tab_checked_color = 2131230830;
  public static final int edit_mode_tab_color = 2131230917;
  public static final int edit_view_item_text_color = 2131230918;
  public static final int edit_view_item_text_normal = 2131230862;
  public static final int edit_view_item_text_selected = 2131230863;
  public static final int folder_full_purple = 2131230858;
  public static final int folder_rename_seggestion_text_color = 2131230833;
  public static final int folder_rename_suggestion_color_selector = 2131230919;
  public static final int gesture_color = 2131230792;
  public static final int gray = 2131230754;
  public static final int grid_dark_background = 2131230789;
  public static final int guide_view_text_color = 2131230857;
  /**
   * hongbao_bg and hongbao_h1 through hongbao_h4 take five consecutive IDs, 2131230877 to
   * 2131230881, in the order listed.
   */
  public static final int hongbao_bg = 2131230877;
  public static final int hongbao_h1 = 2131230878;
  public static final int hongbao_h2 = 2131230879;
  public static final int hongbao_h3 = 2131230880;
  public static final int hongbao_h4 = 2131230881;
  public static final int icon_color_filter_for_drawer_folder = 2131230787;
  public static final int icon_color_filter_in_move_bar = 2131230788;
  public static final int index_ext_text = 2131230749;
  public static final int index_ext_title = 2131230750;
  public static final int input_red = 2131230795;
  public static final int item_background = 2131230826;
  public static final int item_background_select = 2131230825;
  public static final int listItemColor = 2131230746;
  /**
   * The three mybattert_bs_optimize entries (2131230853 to 2131230855) and the three
   * mybattery_bs_optimize_circle entries (2131230850 to 2131230852) sort apart here because the
   * prefixes differ by one letter, so a lookup must use the exact spelling.
   */
  public static final int mybattert_bs_optimize_bottom_bg = 2131230853;
  public static final int mybattert_bs_optimize_top_circle_bg = 2131230854;
  public static final int mybattert_bs_optimize_typeface = 2131230855;
  public static final int mybattery_bs_optimize_circle_green = 2131230850;
  public static final int mybattery_bs_optimize_circle_orange = 2131230851;
  public static final int mybattery_bs_optimize_circle_red = 2131230852;
  public static final int myphone_bottom_black_bg_text_color = 2131230806;
  public static final int myphone_bottom_blue_bg_text_color = 2131230807;
  public static final int myphone_common_bg_color = 2131230800;
  public static final int myphone_common_dialog_text_color = 2131230803;
  public static final int myphone_common_little_text_color = 2131230802;
  public static final int myphone_common_text_color = 2131230801;
  public static final int myphone_common_title_color = 2131230798;
  public static final int myphone_common_title_color1 = 2131230799;
  public static final int myphone_item_little_text_color = 2131230797;
  public static final int myphone_item_text_color = 2131230796;
  public static final int navigation_search_bg = 2131230865;
  public static final int navigation_search_group_text_color = 2131230867;
  public static final int navigation_search_refresh_btn_bg_color_normal = 2131230834;
  public static final int navigation_search_refresh_btn_bg_color_pressed = 2131230835;
  public static final int navigation_search_text_color = 2131230866;
  public static final int navigation_title = 2131230864;
  public static final int navy = 2131230748;
  public static final int new_style_bk_color = 2131230736;
  public static final int night_temp_color = 2131230771;
  public static final int notification_background_color = 2131230808;
  public static final int notification_text_color = 2131230809;
  public static final int old_style_bk_color = 2131230737;
  public static final int plugin_loader_btn_color_selector = 2131230920;
  public static final int popwindow_bg = 2131230827;
  public static final int pz_guide_text_color = 2131230811;
  public static final int searchbox_title_text_color = 2131230805;
  public static final int setbackColor = 2131230776;
  public static final int setting_sync_text_color = 2131230775;
  public static final int shortcut_color_pressed = 2131230836;
  public static final int shortcut_slot_bg = 2131230828;
  public static final int shortcut_slot_list_divider = 2131230829;
  public static final int snag_callout_color = 2131230791;
  public static final int soft_tab_text_color_selector = 2131230921;
  /**
   * solid_red, at 2131230720, holds the lowest value in the class, and solid_blue, solid_green and
   * solid_yellow follow at 2131230721 to 2131230723, an order different from the alphabetical
   * field order.
   */
  public static final int solid_blue = 2131230721;
  public static final int solid_green = 2131230722;
  public static final int solid_red = 2131230720;
  public static final int solid_yellow = 2131230723;
  public static final int spb_default_color = 2131230885;
  public static final int split_color = 2131230767;
  public static final int standard_dialog_btn_cancel_text = 2131230861;
  public static final int standard_dialog_btn_confirm_text = 2131230860;
  public static final int standard_dialog_title = 2131230859;
  public static final int system_switch_tab_normal = 2131230823;
  public static final int system_switch_tab_selected = 2131230824;
  public static final int t_alert_info = 2131230777;
  public static final int t_alert_title = 2131230778;
  public static final int t_btn_bottom = 2131230766;
  public static final int t_btn_bottom_2 = 2131230769;
  public static final int t_edit_main = 2131230765;
  public static final int t_listmsg_highlight = 2131230763;
  public static final int t_listmsg_main = 2131230761;
  public static final int t_subpage_title = 2131230762;
  public static final int t_switch = 2131230764;
  public static final int t_v2_almanac_remark = 2131230768;
  public static final int t_wea_upd_time = 2131230753;
  public static final int t_wearef_ref_bad = 2131230734;
  public static final int t_wearef_ref_good = 2131230733;
  /**
   * tab_button_selected is 2131230890, one below tab_button_normal at 2131230891, so name order
   * and numeric order run opposite for this pair.
   */
  public static final int tab_button_normal = 2131230891;
  public static final int tab_button_selected = 2131230890;
  public static final int tab_text_color_selector = 2131230922;
  public static final int task_filter_color_list = 2131230923;
  public static final int temp_color = 2131230772;
  public static final int temp_line_color = 2131230773;
  public static final int temp_timeout_color = 2131230774;
  /**
   * Although their names mention size, tempinfosize and tempsize are declared here as color IDs,
   * 2131230741 and 2131230742, so they resolve through the color calls, not through dimension
   * lookups.
   */
  public static final int tempinfosize = 2131230741;
  public static final int tempsize = 2131230742;
  public static final int text_color_black = 2131230831;
  public static final int text_color_gray = 2131230832;
  public static final int theme_btn_title = 2131230888;
  public static final int theme_detail_item_bg_color = 2131230910;
  public static final int theme_head_title = 2131230889;
  public static final int theme_relative = 2131230812;
  public static final int theme_shop_comment_txt_color1 = 2131230908;
  public static final int theme_shop_comment_txt_color2 = 2131230909;
  public static final int theme_shop_jump_btn = 2131230884;
  public static final int theme_shop_personal_content_color = 2131230906;
  public static final int theme_shop_personal_content_count_color = 2131230907;
  public static final int theme_shop_personal_title_color = 2131230905;
  /**
   * The theme_shop_v6_price entries occupy 2131230896 to 2131230901 in the order common, free,
   * charge, old, new, free_new, which is not their alphabetical order.
   */
  public static final int theme_shop_v6_blue = 2131230886;
  public static final int theme_shop_v6_detail_bg = 2131230892;
  public static final int theme_shop_v6_gray = 2131230887;
  public static final int theme_shop_v6_headview_title = 2131230904;
  public static final int theme_shop_v6_list_item_gb = 2131230893;
  public static final int theme_shop_v6_list_item_title = 2131230895;
  public static final int theme_shop_v6_module_nums = 2131230902;
  public static final int theme_shop_v6_price_charge = 2131230898;
  public static final int theme_shop_v6_price_common = 2131230896;
  public static final int theme_shop_v6_price_free = 2131230897;
  public static final int theme_shop_v6_price_free_new = 2131230901;
  public static final int theme_shop_v6_price_new = 2131230900;
  public static final int theme_shop_v6_price_old = 2131230899;
  public static final int theme_shop_v6_rank_title_color = 2131230924;
  public static final int theme_shop_v6_tab_bg = 2131230894;
  public static final int theme_shop_v6_theme_title_text = 2131230903;
  public static final int ticket_text_color = 2131230856;
  public static final int timeresh = 2131230745;
  public static final int tool_text = 2131230724;
  public static final int tool_text_r = 2131230729;
  public static final int tool_text_w = 2131230725;
  /**
   * Like every field here, transparent holds a resource ID, 2131230794, not a color value; passing
   * it where an ARGB int is expected would not give a see-through color.
   */
  public static final int transparent = 2131230794;
  public static final int uncertain_gesture_color = 2131230793;
  public static final int wallpaper_widget_btn_text_color = 2131230925;
  public static final int wearef_name = 2131230751;
  public static final int weather_choose_btn_color = 2131230926;
  public static final int weather_city_indct_color = 2131230927;
  public static final int week_name = 2131230739;
  public static final int weekcolor = 2131230740;
  public static final int white = 2131230784;
  public static final int widget_battery_time_str = 2131230848;
  public static final int widget_battery_time_text = 2131230847;
  public static final int widget_text_color = 2131230868;
  public static final int widget_text_shadow_color = 2131230869;
  /**
   * window_background sits last only by name; its ID, 2131230779, falls right after t_alert_info
   * at 2131230777 and t_alert_title at 2131230778.
   */
  public static final int window_background = 2131230779;
}
