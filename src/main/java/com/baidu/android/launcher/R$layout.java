/*
 * Binds each layout name to one fixed int so that Java code can name a layout instead of writing a
 * raw number. Apart from these static final fields there is no state and no method, so readers
 * need no setup and no call order. Each field is a constant variable, so javac copies its number
 * into every class that reads it rather than linking back here. Editing a value therefore changes
 * nothing in callers that are already built until they are rebuilt as well. The 522 values are all
 * distinct and fill the range 2130903040 to 2130903561 with no gap.
 */
package com.baidu.android.launcher;

/**
 * Final and made up only of static constants, so it is read and never subclassed. No constructor
 * is declared, so Java supplies an implicit public no-argument one, but an instance would carry no
 * data. Values rise by one per field in the listed order, which is ASCII order of the names,
 * except for three framework_ fields that hold the lowest three numbers.
 */
public final class R$layout {
	/**
	 * Listed first but numbered fourth. In hexadecimal, 2130903040 is 0x7F030000, and the three
	 * framework_ fields take 0x7F030000 to 0x7F030002. That leaves this field at 2130903043, or
	 * 0x7F030003. Every value in the class shares the upper 16 bits 0x7F03 and differs only in the
	 * low 16 bits.
	 */
	public static final int activity_faq = 2130903043;

	/**
	 * The name is kept as written. Its value is one above activity_faq, 2130903043 + 1 =
	 * 2130903044, as the sequence rule predicts for the second field in the list.
	 */
	public static final int activity_maozhua_pay = 2130903044;

	public static final int activity_personal_center_settings = 2130903045;

	public static final int activity_personal_info_center = 2130903046;

	public static final int activity_personal_security_center = 2130903047;

	public static final int activity_switch_detail_seekbar_layout = 2130903048;

	public static final int activity_theme_shop_v6_comment = 2130903049;

	/**
	 * The name add_ sorts after every activity_ name because 'c' (0x63) comes before 'd' (0x64) at
	 * the second character. So it takes 2130903050, right after activity_theme_shop_v6_comment at
	 * 2130903049.
	 */
	public static final int add_list_item = 2130903050;

	public static final int all_apps = 2130903051;

	public static final int all_downloadmanager_theme_tab_container = 2130903052;

	public static final int app_choose_dialog_activity = 2130903053;

	public static final int app_choose_item_boxed = 2130903054;

	public static final int app_classify_dialog = 2130903055;

	public static final int app_classify_preview_bottom = 2130903056;

	public static final int app_classify_rollback = 2130903057;

	public static final int app_hide_dialog = 2130903058;

	public static final int app_hide_encript_choose = 2130903059;

	public static final int app_hide_gesture_tip = 2130903060;

	/**
	 * This field and the next (_older) are a consecutive pair, 2130903061 and 2130903062. Both
	 * sort after app_hide_gesture_tip at 2130903060, because a name that is a prefix of another
	 * sorts first.
	 */
	public static final int app_hide_gesture_tip_content_newer = 2130903061;

	/**
	 * The sort is by character, so "newer" comes before "older" ('n' before 'o'). The numbers
	 * follow name order, not meaning or any date.
	 */
	public static final int app_hide_gesture_tip_content_older = 2130903062;

	public static final int app_hide_item = 2130903063;

	public static final int app_hide_main = 2130903064;

	public static final int app_rename_activity = 2130903065;

	public static final int app_resolver_select_activity = 2130903066;

	public static final int app_running_clean_process_dialog = 2130903067;

	public static final int application_boxed = 2130903068;

	public static final int application_list = 2130903069;

	public static final int appwidget_error = 2130903070;

	public static final int baidu_hotword_text_view = 2130903071;

	public static final int baidu_widget_scan_code_result = 2130903072;

	public static final int baidu_widget_view = 2130903073;

	public static final int battery_dialog = 2130903074;

	public static final int battery_dialog_item = 2130903075;

	public static final int battery_flow_notification = 2130903076;

	public static final int battery_pattern_detail = 2130903077;

	public static final int battery_pattern_detail_item = 2130903078;

	public static final int bottom_edit_box_layout = 2130903079;

	public static final int callhelper_floating = 2130903080;

	public static final int clean_memory_for_third_launcher = 2130903081;

	/**
	 * This field is followed by common_dialog_layout_ex at 2130903083 and
	 * common_icon_text_list_item at 2130903084. The bare name sorts first because it is a prefix.
	 * "_ex" still sorts before "_icon..." because, after the shared "common_", 'd' comes before
	 * 'i'.
	 */
	public static final int common_dialog_layout = 2130903082;

	public static final int common_dialog_layout_ex = 2130903083;

	public static final int common_icon_text_list_item = 2130903084;

	public static final int dialog_content_edit = 2130903085;

	public static final int dialog_personal_date = 2130903086;

	public static final int dialog_personal_info_head = 2130903087;

	/**
	 * The order is drawer_main at 2130903095, then drawer_main_bottom_child_view at 2130903096,
	 * then drawer_menu_popup at 2130903097. "main" comes before "menu" because 'a' is less than
	 * 'e', and a name that is a prefix of a longer one comes before it.
	 */
	public static final int dialog_personal_sex = 2130903088;

	public static final int dialog_view_checkbox_alert = 2130903089;

	public static final int downloadmanager_common_view = 2130903090;

	public static final int downloadmanager_container = 2130903091;

	public static final int downloadmanager_list_item = 2130903092;

	public static final int drawer_application_boxed = 2130903093;

	public static final int drawer_folder_boxed = 2130903094;

	public static final int drawer_main = 2130903095;

	public static final int drawer_main_bottom_child_view = 2130903096;

	public static final int drawer_menu_popup = 2130903097;

	public static final int drawer_my_phone_boxed = 2130903098;

	public static final int drawer_preview_cell = 2130903099;

	/**
	 * This field starts the framework_ block in name order. framework_activity_listview_pinyin is
	 * 2130903119, framework_listview_item is 2130903120 and framework_listview_pinyin_item is
	 * 2130903121. Three more framework_ names that would fall in this run hold numbers far below
	 * it instead.
	 */
	public static final int drawer_preview_workspace = 2130903100;

	public static final int drawer_sort_list_item = 2130903101;

	public static final int drawer_widget_boxed = 2130903102;

	public static final int drawer_widget_download_more = 2130903103;

	public static final int drawer_widget_download_more_item = 2130903104;

	public static final int drawer_widget_tab_loading = 2130903105;

	public static final int file_browser_icon = 2130903106;

	public static final int file_browser_list = 2130903107;

	public static final int file_browser_list_item_icon_text = 2130903108;

	public static final int filter_gallery_item = 2130903109;

	public static final int filter_list_item = 2130903110;

	public static final int filter_view = 2130903111;

	public static final int flow_widget_view = 2130903112;

	public static final int folder_application_boxed = 2130903113;

	public static final int folder_encript_entrance_activity = 2130903114;

	public static final int folder_encript_setting_activity = 2130903115;

	public static final int folder_encript_type_choose_activity = 2130903116;

	public static final int folder_icon = 2130903117;

	public static final int folder_rename_activity = 2130903118;

	public static final int framework_activity_listview_pinyin = 2130903119;

	public static final int framework_listview_item = 2130903120;

	public static final int framework_listview_pinyin_item = 2130903121;

	/**
	 * This is one of the three out-of-order fields. By name it would sit at 2130903122, but it
	 * holds 2130903041, the second-lowest value in the class. Any reader that assumes value order
	 * equals field order must allow for this field and the two below.
	 */
	public static final int framework_viewfactory_data_error = 2130903041;

	/**
	 * This field takes 2130903122, directly after framework_listview_pinyin_item at 2130903121,
	 * because the value that data_error would have had in name order went to the low range
	 * instead.
	 */
	public static final int framework_viewfactory_err_info_view = 2130903122;

	/**
	 * This field holds 2130903040, the smallest number here. Cast to short, it keeps only its low
	 * 16 bits and gives 0, so these values must be stored as int to stay distinct.
	 */
	public static final int framework_viewfactory_info_view = 2130903040;

	/**
	 * This field holds 2130903042, the third and last of the low block. Its neighbour in name
	 * order, get_coin_free, continues the main sequence at 2130903123.
	 */
	public static final int framework_viewpager_tab_title_item = 2130903042;

	/**
	 * From this field onward, each value is three less than its list position would give: this is
	 * the field at index 83 (counting from 0), and 2130903043 + 83 − 3 = 2130903123. The shift
	 * comes from the three framework_ values moved to 2130903040 to 2130903042.
	 */
	public static final int get_coin_free = 2130903123;

	public static final int hotword_box_content_layout = 2130903124;

	public static final int hotword_info_item_layout = 2130903125;

	public static final int icon_choose_gridview_item = 2130903126;

	public static final int icon_replace_activity = 2130903127;

	public static final int icon_replace_local_module_view = 2130903128;

	public static final int icon_replace_local_theme_view = 2130903129;

	public static final int inapp_activity_layout = 2130903130;

	public static final int inapp_app_item = 2130903131;

	public static final int inapp_view_layout = 2130903132;

	public static final int installed_widget_activity = 2130903133;

	public static final int installed_widget_gridview_item = 2130903134;

	public static final int installed_widget_no_installed_data = 2130903135;

	public static final int intercept_install_shortcut_activity = 2130903136;

	public static final int intercept_install_shortcut_item = 2130903137;

	public static final int intercept_shortcut_install = 2130903138;

	/**
	 * The name is kept as written. It sorts before launcher because, at the fifth character, '_'
	 * (0x5F) comes before 'c' (0x63). It therefore takes 2130903139, one below launcher.
	 */
	public static final int laun_hd_online_recommend_custom_dialog = 2130903139;

	/**
	 * Value 2130903140 is exactly 100 above the lowest value, 2130903040. In hexadecimal that is
	 * 0x7F030064, since 100 is 0x64.
	 */
	public static final int launcher = 2130903140;

	public static final int launcher_addboot_view = 2130903141;

	public static final int launcher_addboot_ws_cell = 2130903142;

	public static final int launcher_delete_zone = 2130903143;

	public static final int launcher_edit_item_boxed = 2130903144;

	public static final int launcher_edit_menu = 2130903145;

	public static final int launcher_edit_menu_item = 2130903146;

	public static final int launcher_edit_panda_shortcut_choose_activity = 2130903147;

	public static final int launcher_edit_panda_shortcut_choose_item_boxed = 2130903148;

	public static final int launcher_edit_scene_hole_item = 2130903149;

	public static final int launcher_edit_system_shortcut_choose_activity = 2130903150;

	public static final int launcher_edit_system_shortcut_choose_item = 2130903151;

	public static final int launcher_edit_theme_item_boxed = 2130903152;

	public static final int launcher_edit_view = 2130903153;

	public static final int launcher_edit_widget_item = 2130903154;

	public static final int launcher_folder_open_android_style_layout = 2130903155;

	public static final int launcher_folder_open_fullscreen_style = 2130903156;

	public static final int launcher_folder_open_layout = 2130903157;

	public static final int launcher_home_menu = 2130903158;

	/**
	 * This field and launcher_home_menu_push_item2 are consecutive, 2130903159 and 2130903160. The
	 * suffix-free name comes first because it is a prefix of the other.
	 */
	public static final int launcher_home_menu_push_item = 2130903159;

	public static final int launcher_home_menu_push_item2 = 2130903160;

	public static final int launcher_menu_item = 2130903161;

	public static final int launcher_menu_new_personal_center = 2130903162;

	public static final int launcher_menu_personal_assist_activity = 2130903163;

	public static final int launcher_menu_personal_center = 2130903164;

	public static final int launcher_menu_personal_message_center = 2130903165;

	public static final int launcher_menu_personal_message_center_item = 2130903166;

	public static final int launcher_menu_personal_order_item = 2130903167;

	public static final int launcher_menu_personal_order_list_activity = 2130903168;

	public static final int launcher_menu_personal_recharge_record_activity = 2130903169;

	public static final int launcher_menu_personal_setting_item = 2130903170;

	public static final int launcher_menu_phone_call_view = 2130903171;

	/**
	 * The name is kept exactly as spelled. Any Java reference must match that spelling, since the
	 * compiler resolves the field by exact identifier.
	 */
	public static final int launcher_menu_presonal_compaign_listview = 2130903172;

	public static final int launcher_menu_presonal_compaign_webview = 2130903173;

	public static final int launcher_menu_system_settings_activity = 2130903174;

	public static final int launcher_menu_top = 2130903175;

	public static final int launcher_menu_top_page = 2130903176;

	public static final int launcher_menu_view = 2130903177;

	public static final int launcher_menu_viewpager = 2130903178;

	public static final int launcher_navigation = 2130903179;

	public static final int launcher_navigation_favorite_grid_item = 2130903180;

	public static final int launcher_navigation_favorite_site = 2130903181;

	public static final int launcher_navigation_pandahome_browser_activity = 2130903182;

	public static final int launcher_navigation_pandahome_browser_inappcard = 2130903183;

	public static final int launcher_navigation_search_view = 2130903184;

	public static final int launcher_navigation_searchwebtab_inapp = 2130903185;

	public static final int launcher_navigation_searchwebtab_layout = 2130903186;

	public static final int launcher_navigation_site = 2130903187;

	public static final int launcher_popup_content = 2130903188;

	public static final int launcher_popup_content_checkbox = 2130903189;

	public static final int launcher_popup_theme_series_apply_hint = 2130903190;

	public static final int launcher_popup_theme_series_end_hint = 2130903191;

	public static final int launcher_recommend_app_folder_theme = 2130903192;

	public static final int launcher_scene_top_menu = 2130903193;

	public static final int launcher_shortcut_menu = 2130903194;

	public static final int launcher_spring_lightbar = 2130903195;

	public static final int list_item_view = 2130903196;

	public static final int local_module_detail_activity = 2130903197;

	public static final int local_theme_detail_activity = 2130903198;

	public static final int local_theme_series_detail_activity = 2130903199;

	public static final int lottery_main = 2130903200;

	/**
	 * Value 2130903201 is 161 above the base of 2130903040, or 0x7F0300A1. The constants for
	 * nearby names in the listing are spaced one apart.
	 */
	public static final int maindock_celllayout = 2130903201;

	public static final int maindock_resolve_list_item = 2130903202;

	public static final int mibao_encript_setting_activity = 2130903203;

	public static final int mibao_spinner_drop_item = 2130903204;

	public static final int mibao_spinner_item = 2130903205;

	public static final int move_desk_item_pre_activity = 2130903206;

	/**
	 * This field opens a run of 25 mybattery_ constants, 2130903207 to 2130903231. Inserting a
	 * name into the middle of such a run would move the number of every later field by one, which
	 * is why callers must use the names rather than copied numbers.
	 */
	public static final int mybattery_bs_available_time_item = 2130903207;

	public static final int mybattery_bs_available_time_list = 2130903208;

	public static final int mybattery_bs_cdprotect_view = 2130903209;

	public static final int mybattery_bs_mode_data_view = 2130903210;

	/**
	 * The name is kept as written. Its value, 2130903211, is the fifth in the mybattery_ run
	 * (2130903207 + 4).
	 */
	public static final int mybattery_bs_mode_sdproctect_item = 2130903211;

	public static final int mybattery_bs_optimize_item = 2130903212;

	public static final int mybattery_bs_optimize_view = 2130903213;

	public static final int mybattery_bs_sdmanage_view = 2130903214;

	public static final int mybattery_clean_lock_data_view = 2130903215;

	public static final int mybattery_clean_lock_item_view = 2130903216;

	public static final int mybattery_detail = 2130903217;

	public static final int mybattery_frame_layout = 2130903218;

	public static final int mybattery_power_app_detail = 2130903219;

	public static final int mybattery_power_app_detail_head = 2130903220;

	public static final int mybattery_power_app_detail_item = 2130903221;

	public static final int mybattery_powerapp_item = 2130903222;

	public static final int mybattery_powerapp_main = 2130903223;

	public static final int mybattery_powerusage_hardware_item = 2130903224;

	public static final int mybattery_powerusage_hardware_main = 2130903225;

	public static final int mybattery_powerusage_item = 2130903226;

	public static final int mybattery_powerusage_main = 2130903227;

	public static final int mybattery_setting_lowhit_notify = 2130903228;

	public static final int mybattery_setting_lowhit_select = 2130903229;

	public static final int mybattery_time_switch_detail_view = 2130903230;

	public static final int mybattery_time_switch_item = 2130903231;

	public static final int mycleaner_memory_clean_finish_view = 2130903232;

	public static final int mycleaner_memory_data_view = 2130903233;

	public static final int mycleaner_memory_depth_item = 2130903234;

	public static final int mycleaner_memory_item = 2130903235;

	public static final int myfile_photo_catgory_item = 2130903236;

	/**
	 * The _old suffix is only part of the name. Here it sorts between myfile_photo_catgory_item at
	 * 2130903236 and myfile_photo_item at 2130903238, because "data" comes before "item".
	 */
	public static final int myfile_photo_data_view_old = 2130903237;

	public static final int myfile_photo_item = 2130903238;

	public static final int myphone_common_progress_dialog = 2130903239;

	public static final int myphone_common_time_picker = 2130903240;

	public static final int myphone_download_main = 2130903241;

	public static final int myphone_iknow_dialog_view = 2130903242;

	public static final int myphone_wp_cropimage_new = 2130903243;

	public static final int mywallpaper_neterror_setting = 2130903244;

	public static final int nav_add_navweb_historylist_lastview = 2130903245;

	public static final int navigation_add_favorite_history_list_item = 2130903246;

	public static final int navigation_add_navfavorite_history_view = 2130903247;

	public static final int navigation_add_navfavorite_sites_view = 2130903248;

	public static final int navigation_add_web_activity = 2130903249;

	public static final int navigation_app_search_result_row = 2130903250;

	public static final int navigation_local_search_guessing_word_result_row = 2130903251;

	public static final int navigation_local_search_result_row = 2130903252;

	public static final int navigation_search_engine_select = 2130903253;

	public static final int navigation_search_list_lastview = 2130903254;

	public static final int navigation_search_local_group_view = 2130903255;

	public static final int navigation_search_local_history_view = 2130903256;

	public static final int navigation_search_local_list = 2130903257;

	public static final int navigation_search_local_list_ex = 2130903258;

	public static final int navigation_search_relation_list_headview = 2130903259;

	public static final int navigation_search_web_view = 2130903260;

	public static final int navigation_website_setting_view = 2130903261;

	public static final int net_traffic_simple_dialog = 2130903262;

	public static final int net_traffic_simple_dialog_item = 2130903263;

	public static final int no_present = 2130903264;

	public static final int no_root_recommend_software_activity = 2130903265;

	public static final int notification = 2130903266;

	public static final int notification_tools = 2130903267;

	public static final int online_filter_preview = 2130903268;

	public static final int pandahome_check_activity = 2130903269;

	public static final int pandahome_check_activity_list_item = 2130903270;

	public static final int pandahome_check_main_activity = 2130903271;

	public static final int personal_lucky_dialog = 2130903272;

	public static final int personal_lucky_main = 2130903273;

	public static final int phone_call_layout_for_ticket = 2130903274;

	public static final int plugin_loader_guide_activity = 2130903275;

	public static final int plugin_widget_wrapper_update = 2130903276;

	public static final int point = 2130903277;

	public static final int popup_seekbar = 2130903278;

	public static final int popup_shortcutmenu = 2130903279;

	/**
	 * This field starts the preference_ block, 2130903280 to 2130903298. All of it sorts before
	 * the preferences_ block that starts at 2130903299, because after the shared "preference", '_'
	 * (0x5F) is less than 's' (0x73).
	 */
	public static final int preference_about_feedback_layout = 2130903280;

	public static final int preference_aboutme_layout = 2130903281;

	public static final int preference_activity_home_title = 2130903282;

	public static final int preference_activity_title = 2130903283;

	public static final int preference_advance_settings_layout = 2130903284;

	public static final int preference_backup_layout = 2130903285;

	public static final int preference_font_list_item = 2130903286;

	public static final int preference_font_list_view = 2130903287;

	public static final int preference_icon_and_folder_layout = 2130903288;

	public static final int preference_launcher_layout_layout = 2130903289;

	public static final int preference_normal_layout = 2130903290;

	public static final int preference_screen_lock_layout = 2130903291;

	public static final int preference_screen_wallpaper_rolling_layout = 2130903292;

	public static final int preference_set_additional_function_layout = 2130903293;

	public static final int preference_set_default_launcher_layout = 2130903294;

	public static final int preference_set_gesture_layout = 2130903295;

	public static final int preference_set_scene_launcher_layout = 2130903296;

	public static final int preference_set_scene_reset_layout = 2130903297;

	public static final int preference_status_bar_switch_layout = 2130903298;

	/**
	 * This is the first value after the preference_ block. Here, 2130903298 + 1 = 2130903299, so
	 * the two spellings form two adjacent runs rather than interleaving.
	 */
	public static final int preferences_checkbox = 2130903299;

	public static final int preferences_checkbox_ex = 2130903300;

	public static final int preferences_listpreferences_more_btn = 2130903301;

	public static final int preferences_radio_checkbox = 2130903302;

	/**
	 * Value 2130903303 is 263 above the base (0x7F030107). It is also the first of the three
	 * present names: present, present_header_view and present_main hold 2130903303 to 2130903305.
	 */
	public static final int present = 2130903303;

	public static final int present_header_view = 2130903304;

	public static final int present_main = 2130903305;

	public static final int preview_cell_item = 2130903306;

	public static final int preview_workspace = 2130903307;

	/**
	 * This field starts five consecutive values, 2130903308 to 2130903312, for the suffixes _1 to
	 * _5. Single-digit suffixes sort in numeric order here only because each is one character; a
	 * _10 would sort between _1 and _2.
	 */
	public static final int push_big_notification_view_1 = 2130903308;

	public static final int push_big_notification_view_2 = 2130903309;

	public static final int push_big_notification_view_3 = 2130903310;

	public static final int push_big_notification_view_4 = 2130903311;

	public static final int push_big_notification_view_5 = 2130903312;

	public static final int push_notification_view_1 = 2130903313;

	public static final int push_notification_view_2 = 2130903314;

	public static final int push_notification_view_under_statusbar_1 = 2130903315;

	public static final int push_notification_view_under_statusbar_2 = 2130903316;

	public static final int read_me_item = 2130903317;

	public static final int readme_activity_content = 2130903318;

	public static final int readme_readme_activity = 2130903319;

	/**
	 * The names readme_readme_page_single and its _1, _2 and _3 forms hold 2130903321 to
	 * 2130903324. The bare name is lowest because it is a prefix of the others.
	 */
	public static final int readme_readme_new_activity = 2130903320;

	public static final int readme_readme_page_single = 2130903321;

	public static final int readme_readme_page_single_1 = 2130903322;

	public static final int readme_readme_page_single_2 = 2130903323;

	public static final int readme_readme_page_single_3 = 2130903324;

	public static final int readme_v6_page1 = 2130903325;

	public static final int readme_v6_page2 = 2130903326;

	public static final int readme_v6_readme_page = 2130903327;

	public static final int recommend_banner_view = 2130903328;

	public static final int resolve_list_item = 2130903329;

	public static final int resolver_grid = 2130903330;

	public static final int resolver_grid_mi_notification_message = 2130903331;

	public static final int resolver_tip = 2130903332;

	public static final int ring_classify_item = 2130903333;

	public static final int scene_common_grid = 2130903334;

	public static final int scene_common_loading = 2130903335;

	public static final int scene_custom_main = 2130903336;

	public static final int scene_preview_item = 2130903337;

	public static final int scene_shop_local_detail = 2130903338;

	public static final int scene_shop_main_activity = 2130903339;

	public static final int scene_shop_network_failure_item = 2130903340;

	public static final int scene_shop_online_detail = 2130903341;

	public static final int scene_shop_online_scene_detail = 2130903342;

	public static final int scene_shop_preview_activity = 2130903343;

	public static final int scene_shop_result_empty = 2130903344;

	public static final int screencapture_animation_activity = 2130903345;

	public static final int screencapture_float_layout = 2130903346;

	public static final int sd_cache_clean_activity = 2130903347;

	public static final int search_result_video_details_episode_layout = 2130903348;

	public static final int search_result_video_details_item = 2130903349;

	public static final int searchbox_history_view = 2130903350;

	public static final int searchbox_hotword_cloud_box = 2130903351;

	public static final int searchbox_hotword_detail_info_view = 2130903352;

	public static final int searchbox_hotword_detail_info_view_v6 = 2130903353;

	public static final int searchbox_hotword_detail_info_view_v6_item = 2130903354;

	public static final int searchbox_loading_mask = 2130903355;

	public static final int searchbox_main = 2130903356;

	public static final int searchbox_navi = 2130903357;

	public static final int searchbox_navigation_hotword_cloud_box = 2130903358;

	public static final int searchbox_result_list = 2130903359;

	public static final int searchbox_result_row = 2130903360;

	public static final int searchbox_voice_recognition_result_item = 2130903361;

	public static final int searchbox_voice_recognition_view = 2130903362;

	public static final int sem_channel_under_statusbar_tip = 2130903363;

	public static final int set_mibao_questions = 2130903364;

	public static final int set_rows_cols = 2130903365;

	public static final int setting_screen_effects_item = 2130903366;

	public static final int setting_screen_effects_layout = 2130903367;

	public static final int setting_search_item = 2130903368;

	public static final int setting_search_layout = 2130903369;

	public static final int settings_advanced_move_desk_list_item = 2130903370;

	public static final int settings_icon_mask = 2130903371;

	public static final int shared_pop_item = 2130903372;

	public static final int shared_pop_main = 2130903373;

	public static final int show_pwd = 2130903374;

	public static final int simple_selected_dialog = 2130903375;

	public static final int swapwallpaper_setting_view = 2130903376;

	public static final int system_hardware_test_activity = 2130903377;

	public static final int system_switch_all = 2130903378;

	public static final int system_switch_detail_activity = 2130903379;

	public static final int system_switch_detail_gridview_item = 2130903380;

	public static final int test_root_function_activity = 2130903381;

	public static final int text_size_set_dialog_seekbar = 2130903382;

	public static final int theme_feed_back = 2130903383;

	public static final int theme_icons_activity = 2130903384;

	public static final int theme_local_grid_item = 2130903385;

	public static final int theme_local_main_container = 2130903386;

	public static final int theme_local_manager_activity = 2130903387;

	public static final int theme_local_manager_view = 2130903388;

	public static final int theme_local_module_select_item = 2130903389;

	public static final int theme_local_preview = 2130903390;

	/**
	 * The sort is by characters, so _three at 2130903391 comes before _two at 2130903392 ('h'
	 * before 'w'). The suffix says nothing about value order.
	 */
	public static final int theme_module_local_grid_item_three = 2130903391;

	public static final int theme_module_local_grid_item_two = 2130903392;

	public static final int theme_module_local_manager_view = 2130903393;

	public static final int theme_series_tips = 2130903394;

	public static final int theme_shop_comment = 2130903395;

	/**
	 * This field begins the theme_shop_v2_ run, 2130903396 to 2130903403. It comes entirely before
	 * every theme_shop_v6 name because '2' (0x32) is less than '6' (0x36).
	 */
	public static final int theme_shop_v2_share_wx_dialog = 2130903396;

	public static final int theme_shop_v2_share_wx_dialog_item = 2130903397;

	public static final int theme_shop_v2_theme_daily_recommended = 2130903398;

	public static final int theme_shop_v2_theme_daily_recommended_item = 2130903399;

	public static final int theme_shop_v2_theme_search = 2130903400;

	public static final int theme_shop_v2_theme_search_custom_editview = 2130903401;

	public static final int theme_shop_v2_theme_widget_download_notify = 2130903402;

	public static final int theme_shop_v2_v1_download_complete_notify = 2130903403;

	/**
	 * Value 2130903404 is 364 above the base (0x7F03016C). It opens the theme_shop_v6 run of 78
	 * values, ending at 2130903481 with theme_shop_v6_theme_themerecapp_view_item.
	 */
	public static final int theme_shop_v6 = 2130903404;

	public static final int theme_shop_v6_appitem = 2130903405;

	public static final int theme_shop_v6_classify_searche_view = 2130903406;

	public static final int theme_shop_v6_classify_viewpaper = 2130903407;

	public static final int theme_shop_v6_common_header_view = 2130903408;

	public static final int theme_shop_v6_detail_activity_bottom = 2130903409;

	public static final int theme_shop_v6_detail_activity_preview = 2130903410;

	public static final int theme_shop_v6_detail_comment_list = 2130903411;

	public static final int theme_shop_v6_loading_style_bottom = 2130903412;

	public static final int theme_shop_v6_loading_style_mid = 2130903413;

	public static final int theme_shop_v6_loadingview = 2130903414;

	public static final int theme_shop_v6_modual_detail_activity = 2130903415;

	public static final int theme_shop_v6_module_category_list = 2130903416;

	public static final int theme_shop_v6_module_detail_view = 2130903417;

	public static final int theme_shop_v6_module_detail_viewpager = 2130903418;

	public static final int theme_shop_v6_my_collect_item = 2130903419;

	public static final int theme_shop_v6_my_collect_view = 2130903420;

	public static final int theme_shop_v6_netplan_web_activity = 2130903421;

	/**
	 * The suffix-free form holds 2130903422, then _one holds 2130903423 and _three holds
	 * 2130903424. Again, order comes from letters and not from the numbers the words name.
	 */
	public static final int theme_shop_v6_ranking_grid_items = 2130903422;

	public static final int theme_shop_v6_ranking_grid_items_one = 2130903423;

	public static final int theme_shop_v6_ranking_grid_items_three = 2130903424;

	public static final int theme_shop_v6_ranking_list = 2130903425;

	public static final int theme_shop_v6_ranking_module_items = 2130903426;

	public static final int theme_shop_v6_ranking_module_items_one = 2130903427;

	public static final int theme_shop_v6_ranking_module_items_two = 2130903428;

	public static final int theme_shop_v6_ranking_view = 2130903429;

	public static final int theme_shop_v6_series_detail_activity_bottom = 2130903430;

	public static final int theme_shop_v6_splash = 2130903431;

	public static final int theme_shop_v6_tag_list = 2130903432;

	public static final int theme_shop_v6_tag_list_item = 2130903433;

	public static final int theme_shop_v6_theme_baidu_common_header = 2130903434;

	public static final int theme_shop_v6_theme_baidu_main_header = 2130903435;

	public static final int theme_shop_v6_theme_banner_view = 2130903436;

	public static final int theme_shop_v6_theme_catagory = 2130903437;

	public static final int theme_shop_v6_theme_detail_activity = 2130903438;

	public static final int theme_shop_v6_theme_detail_banner = 2130903439;

	public static final int theme_shop_v6_theme_detail_comment_list_item = 2130903440;

	public static final int theme_shop_v6_theme_detail_comment_view = 2130903441;

	public static final int theme_shop_v6_theme_detail_gallery_image_item = 2130903442;

	public static final int theme_shop_v6_theme_detail_gallerypreview = 2130903443;

	public static final int theme_shop_v6_theme_detail_inapp_activity = 2130903444;

	public static final int theme_shop_v6_theme_detail_info = 2130903445;

	public static final int theme_shop_v6_theme_detail_large_image_item = 2130903446;

	public static final int theme_shop_v6_theme_detail_related_view = 2130903447;

	public static final int theme_shop_v6_theme_detail_sametheme_gallery_item = 2130903448;

	public static final int theme_shop_v6_theme_detail_view = 2130903449;

	public static final int theme_shop_v6_theme_detail_viewpager = 2130903450;

	public static final int theme_shop_v6_theme_func_module_viewpager = 2130903451;

	public static final int theme_shop_v6_theme_func_order_viewpager = 2130903452;

	public static final int theme_shop_v6_theme_func_theme_viewpager = 2130903453;

	public static final int theme_shop_v6_theme_items_three = 2130903454;

	public static final int theme_shop_v6_theme_list = 2130903455;

	public static final int theme_shop_v6_theme_list_activity = 2130903456;

	public static final int theme_shop_v6_theme_maozhua_pay = 2130903457;

	public static final int theme_shop_v6_theme_module_cata_list_item = 2130903458;

	public static final int theme_shop_v6_theme_module_list_grid_item_three = 2130903459;

	public static final int theme_shop_v6_theme_module_list_grid_item_two = 2130903460;

	public static final int theme_shop_v6_theme_module_list_grid_item_two_base = 2130903461;

	public static final int theme_shop_v6_theme_neterror_setting = 2130903462;

	public static final int theme_shop_v6_theme_nodata_setting = 2130903463;

	public static final int theme_shop_v6_theme_order_list = 2130903464;

	public static final int theme_shop_v6_theme_order_list_pay_grid_item = 2130903465;

	public static final int theme_shop_v6_theme_order_list_recharge_grid_item = 2130903466;

	public static final int theme_shop_v6_theme_ranking_list = 2130903467;

	public static final int theme_shop_v6_theme_ranking_list_grid_head_band = 2130903468;

	public static final int theme_shop_v6_theme_ranking_list_grid_item = 2130903469;

	public static final int theme_shop_v6_theme_ranking_list_grid_item_two = 2130903470;

	public static final int theme_shop_v6_theme_recomment_new_theme_view = 2130903471;

	/**
	 * This field sits in the middle of the v6 run at 2130903472. It is 68 places after
	 * theme_shop_v6 at 2130903404, counting one per field between them.
	 */
	public static final int theme_shop_v6_theme_series_detail_activity = 2130903472;

	public static final int theme_shop_v6_theme_series_detail_image_item = 2130903473;

	public static final int theme_shop_v6_theme_store_nologin_bg = 2130903474;

	public static final int theme_shop_v6_theme_storelist_grid_item = 2130903475;

	public static final int theme_shop_v6_theme_taghot_view = 2130903476;

	public static final int theme_shop_v6_theme_themeapp_apply_down_view = 2130903477;

	public static final int theme_shop_v6_theme_themeapp_view = 2130903478;

	public static final int theme_shop_v6_theme_themeapp_view_item = 2130903479;

	public static final int theme_shop_v6_theme_themerecapp_view = 2130903480;

	public static final int theme_shop_v6_theme_themerecapp_view_item = 2130903481;

	public static final int ticket_widget_1x1 = 2130903482;

	public static final int turnplate_style_action_bar_item = 2130903483;

	public static final int upgrade_dialog_update_soft = 2130903484;

	public static final int upgrade_dialog_waitfor_download = 2130903485;

	public static final int upgrade_tips_activity = 2130903486;

	/**
	 * The v6 in the name does not move this field into the theme_shop_v6 run. Values follow the
	 * whole name, so upgrade_tips_activity takes 2130903486 and this one takes 2130903487, because
	 * 'a' comes before 'v'.
	 */
	public static final int upgrade_tips_v6activity = 2130903487;

	public static final int validate_fail_activity = 2130903488;

	public static final int variety_templates_activity = 2130903489;

	public static final int variety_templates_custom_layout = 2130903490;

	public static final int variety_templates_grid_item = 2130903491;

	public static final int view_personalcente_settings_item = 2130903492;

	public static final int view_personalcenter = 2130903493;

	public static final int wallpaper_chooser = 2130903494;

	public static final int wallpaper_float = 2130903495;

	public static final int wallpaper_item = 2130903496;

	public static final int wallpaper_style = 2130903497;

	public static final int wallpaper_style_item = 2130903498;

	public static final int weather_add_city_view = 2130903499;

	public static final int weather_calendar_guide = 2130903500;

	public static final int weather_city_grid_item = 2130903501;

	public static final int weather_city_mgr = 2130903502;

	public static final int weather_city_weather_view = 2130903503;

	public static final int weather_common_dialog_layout = 2130903504;

	public static final int weather_day_weather_view = 2130903505;

	public static final int weather_drag_list_item = 2130903506;

	public static final int weather_foreign_country_view = 2130903507;

	/**
	 * Value 2130903508 is 468 above the base (0x7F0301D4). The weather_ run around it spans
	 * 2130903499 to 2130903522.
	 */
	public static final int weather_main = 2130903508;

	public static final int weather_seachlist_item = 2130903509;

	public static final int weather_setting = 2130903510;

	public static final int weather_setting_about = 2130903511;

	public static final int weather_setting_pm_source = 2130903512;

	public static final int weather_setting_weather = 2130903513;

	public static final int weather_single_select_pop = 2130903514;

	public static final int weather_submitopinion = 2130903515;

	public static final int weather_suggest_item = 2130903516;

	public static final int weather_time_select_pop = 2130903517;

	public static final int weather_widget_city_mgr = 2130903518;

	/**
	 * The names weather_widget_panda_4x1, 4x1_content, 4x2 and 4x2_content hold 2130903519 to
	 * 2130903522. Each size comes before its _content variant because the shorter name is a
	 * prefix.
	 */
	public static final int weather_widget_panda_4x1 = 2130903519;

	public static final int weather_widget_panda_4x1_content = 2130903520;

	public static final int weather_widget_panda_4x2 = 2130903521;

	public static final int weather_widget_panda_4x2_content = 2130903522;

	public static final int web_history_list_item = 2130903523;

	public static final int widget_analogclock = 2130903524;

	public static final int widget_download_complete_notify = 2130903525;

	public static final int widget_download_notify = 2130903526;

	public static final int widget_download_progress_notify = 2130903527;

	public static final int widget_h7n9 = 2130903528;

	public static final int widget_h7n9_list_item = 2130903529;

	public static final int widget_info_activity = 2130903530;

	/**
	 * The 1x1 and 2x1 variants are adjacent, 2130903531 and 2130903532, and sort by their first
	 * digit ('1' before '2').
	 */
	public static final int widget_memory_clean_1x1 = 2130903531;

	public static final int widget_memory_clean_2x1 = 2130903532;

	public static final int widget_panda_feedback = 2130903533;

	public static final int widget_panda_feedback_reply = 2130903534;

	public static final int widget_powerwidget_4x1 = 2130903535;

	public static final int widget_powerwidget_4x2 = 2130903536;

	public static final int widget_preview = 2130903537;

	public static final int widget_search_engine_select = 2130903538;

	public static final int widget_shop_container = 2130903539;

	public static final int widget_shop_container_install = 2130903540;

	public static final int widget_shop_container_online = 2130903541;

	public static final int widget_shop_gridview_item = 2130903542;

	public static final int widget_shop_install_pop = 2130903543;

	public static final int widget_shop_main = 2130903544;

	public static final int widget_shop_viewpager_page = 2130903545;

	public static final int widget_store_installed_all = 2130903546;

	/**
	 * The name is kept exactly as spelled. A Java reference must use this same identifier, or it
	 * will not compile.
	 */
	public static final int widget_store_networdk_unavilable = 2130903547;

	public static final int widget_switch_view = 2130903548;

	public static final int widget_system_switch_detail_item = 2130903549;

	public static final int widget_taobao = 2130903550;

	public static final int widget_taobao_activity = 2130903551;

	public static final int widget_taobao_meetingplace_item = 2130903552;

	public static final int widget_taobao_products_item = 2130903553;

	public static final int widget_title_icon_list_item = 2130903554;

	public static final int widget_topmenu_memory_clean_1x1 = 2130903555;

	public static final int widget_variety = 2130903556;

	public static final int widget_wallpaper_1x1 = 2130903557;

	/**
	 * This field takes 2130903558 and wifi_info_input takes 2130903559, because after "wifi_", 'h'
	 * comes before 'i'.
	 */
	public static final int wifi_high_info_input = 2130903558;

	public static final int wifi_info_input = 2130903559;

	public static final int wifi_list_item = 2130903560;

	/**
	 * This is the last field and the highest value, 2130903561, which is 0x7F030209. It is 521
	 * above 2130903040, so the 522 fields fill the whole range once each. Any new constant that
	 * reused one of these numbers would, among other things, break an int switch over these
	 * fields, since Java rejects duplicate case labels.
	 */
	public static final int wifi_list_main = 2130903561;
}
