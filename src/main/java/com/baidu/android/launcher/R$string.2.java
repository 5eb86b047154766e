package com.baidu.android.launcher;

/**
 * Holds the Android string resource IDs for this package. Each constant initialised with a literal
 * is a compile-time constant, so Java copies its value into every class that reads it. A changed
 * value only reaches callers after they are recompiled too. Every value has to match the entry in
 * the packaged resource table, or lookups return another string or fail to resolve.
 */
public final class R$string {
    
    public static final int settings_swap_wallpaper_type_default;

    public static final int settings_swap_wallpaper_type_detail;
    
    public static final int storage_sd_no_found_err;

    public static final int storage_come_sdcard;
    
    /**
     * The IDs follow the Android 0xPPTTEEEE layout: package byte, type byte, then a 16-bit entry
     * index. For example, 2131429436 = 0x7F0B083C, which is package 0x7F, type 0x0B and entry
     * 0x083C. Every value in this class therefore sits in the same type block, and only the low 16
     * bits tell the strings apart.
     */
    public static final int sys_others = 2131429436;
    public static final int sys_ring = 2131429434;
    public static final int sys_alarm = 2131429431;
    public static final int sys_app_mgr = 2131429433;
    public static final int sys_battery = 2131429430;
    public static final int sys_clock = 2131429432;

    
    /**
     * IDs in this group are not all consecutive: 2131428324 jumps to 2131428327, then 2131428329.
     * The unused numbers belong to entries not named here. New constants must not reuse them
     * unless the resource table assigns them.
     */
    public static final int settings_advanced_move_home_notify = 2131428320;
    public static final int settings_advanced_move_home_select_main_screen_title = 2131428321;
    public static final int settings_advanced_move_home_select_main_screen_tip = 2131428322;
    public static final int settings_advanced_move_home_widget_not_move = 2131428323;
    public static final int settings_advanced_move_home_src_home_preview = 2131428324;
    public static final int settings_advanced_move_home_prepare_data = 2131428327;
    public static final int settings_advanced_move_home_will_begin = 2131428329;
    public static final int settings_advanced_move_home_success = 2131428331;
    public static final int settings_advanced_move_home_success_tip = 2131428332;
    /**
     * The missing space before '=' has no effect. The value is 2131428333, one above the "success
     * tip" entry and one below "move next".
     */
    public static final int settings_advanced_move_previous= 2131428333;
    public static final int settings_advanced_move_next = 2131428334;
    public static final int settings_advanced_move_home_no_data = 2131428336;
    
    /**
     * Declaration order here does not follow numeric order: mobiledata (…470) is listed after
     * traffic_usage (…472). Code must look strings up by name and never derive one ID from another
     * by adding an offset.
     */
    public static final int sys_settings_traffic_usage = 2131429472;
    public static final int sys_settings_screen_safe = 2131429473;
    public static final int sys_settings_mobiledata = 2131429470;
    public static final int sys_settings_display = 2131429474;
    public static final int sys_settings_sound = 2131429475;
    public static final int sys_settings_input = 2131429476;
    public static final int sys_settings_apps = 2131429477;
    public static final int sys_settings_storage = 2131429478;
    public static final int sys_settings_battery = 2131429479;

    public static final int sys_settings_more_settings = 2131429481;
    public static final int sys_settings_network_title = 2131429482;
    public static final int sys_settings_personal_title = 2131429483;
    
    public static final int sys_settings_device_info_title = 2131429484;
    public static final int sys_settings_machine_name = 2131429485;
    public static final int sys_settings_firmware = 2131429486;
    public static final int sys_settings_root_option = 2131429487;
    
    public static final int sys_settings_root_fetching = 2131429488;
    public static final int sys_settings_screen_resolution = 2131429489;
    public static final int sys_settings_root_yes = 2131429490;
    public static final int sys_settings_root_no = 2131429491;
    public static final int sys_settings_error_msg = 2131429492;
     
    /**
     * The summary ID (…310) is lower than the move-home entries above it (…320 and up). Grouping
     * in this file is by topic only and implies nothing about ID ranges.
     */
    public static final int settings_advanced_move_home_summary = 2131428310;

    public static final int settings_advanced_no_default = 2131428302;



    public static final int switcher_volume_set_failed = 2131429440;
    public static final int switcher_setting_hint = 2131429441;


    public static final int switcher_pet_float = 2131429596;
    public static final int settings_one_click_wallpaper = 2131429645;
    public static final int swap_wallpaper_current_wpaper_not_exit = 2131427957;
    public static final int swap_wallpaper_msg5 = 2131427950;
    public static final int swap_wallpaper_fail_no_sdcard = 2131429792;
    public static final int swap_wallpaper_dialog_positive = 2131429648;
    
    public static final int swap_wallpaper_type_title = 2131427955;
    public static final int swap_wallpaper_type_random = 2131427956;
    /**
     * These values are far below most others in the class. For example, 2131427345 = 0x7F0B0011,
     * entry 17. They still share type 0x0B, so they are strings in the same table, just earlier
     * entries.
     */
    public static final int sp_widget_recommend_app = 2131427371;
    public static final int sort_city_hint = 2131427345;
    public static final int skin_path = 2131427360;
    
    public static final int state_no_space_error = 2131430273;
    
    public static final int shortcut_toolong = 2131427438;
    /**
     * shortcut_duplicate (…437) and shortcut_toolong (…438) sit next to shortcut_installed (…435)
     * and shortcut_uninstalled (…436) further down. The four form one run of consecutive entries
     * even though they are split across the file.
     */
    public static final int shortcut_duplicate = 2131427437;

    
    public static final int settings_notification_bar_transparent = 2131428554;

    public static final int switcher_volume_ring = 2131429437;

    public static final int switcher_volume_media = 2131429438;

    public static final int switch_flymode_to_setting_toast_close = 2131429202;
    public static final int switch_flymode_to_setting_toast = 2131429201;

    public static final int settings_advanced_shortcutlog = 2131428306;

    public static final int settings_backup = 2131428340;

    public static final int settings_icon_and_folder = 2131428516;

    public static final int settings_advanced_notification_bar_control = 2131428541;
    public static final int settings_advanced_notification_bar_control_summary = 2131428542;
    public static final int settings_advanced_phone_category = 2131428298;
    public static final int settings_advanced_shortcut_icon_intercept = 2131428553;
    public static final int settings_advanced_shortcut_icon_intercept_detail = 2131428552;
    public static final int settings_advanced_shortcutlog_summary = 2131428307;
    /**
     * The silent-install keys mix two ranges: …572 to …575 and …338 to …339. Members of one
     * feature are not guaranteed to sit in one numeric block.
     */
    public static final int settings_advanced_silent_install = 2131427572;
    public static final int settings_advanced_silent_install_hint = 2131428338;
    public static final int settings_advanced_silent_install_no_root = 2131428339;
    public static final int settings_advanced_silent_install_open_failed = 2131427575;
    public static final int settings_advanced_silent_install_open_now = 2131427574;
    public static final int settings_advanced_silent_install_request = 2131427573;
    public static final int settings_advanced_uninstalled_after_hint = 2131428364;
    public static final int settings_app_icon_size = 2131428241;
    public static final int settings_auxiliary_function_and_warning_switch = 2131428517;
    public static final int settings_back_to_default_scene = 2131428453;
    public static final int settings_backup_before_uninstall_title = 2131428363;
    public static final int settings_backup_failed = 2131428346;
    public static final int settings_backup_ing = 2131428356;
    public static final int settings_backup_lastest_time = 2131428351;
    public static final int settings_backup_not_found = 2131428347;
    public static final int settings_backup_readonly = 2131428348;
    public static final int settings_backup_reset = 2131428343;
    public static final int settings_backup_reset_dialog_setting = 2131428360;
    public static final int settings_backup_reset_dialog_title = 2131428359;
    public static final int settings_backup_reset_hint = 2131428358;
    public static final int settings_backup_reset_message = 2131428361;
    public static final int settings_backup_reset_title = 2131428362;
    public static final int settings_backup_restore_dialog_title = 2131428467;
    public static final int settings_backup_restore_failed = 2131428350;
    public static final int settings_backup_restore_ing = 2131428357;
    public static final int settings_backup_restore_success = 2131428349;
    public static final int settings_backup_sdcard_unavailable = 2131428344;
    public static final int settings_backup_success = 2131428345;
    public static final int settings_backup_tobackup = 2131428341;
    public static final int settings_backup_tobackup_dialog_title = 2131428465;
    public static final int settings_backup_tobackup_hint = 2131428353;
    public static final int settings_backup_tobackup_message = 2131428352;
    public static final int settings_backup_torestore = 2131428342;
    public static final int settings_backup_torestore_hint = 2131428355;
    public static final int settings_backup_torestore_message = 2131428354;
    public static final int settings_cancel = 2131428207;
    public static final int settings_choose_browser_default_home = 2131428533;
    public static final int settings_common = 2131428205;
    public static final int settings_communicate = 2131428285;
    public static final int settings_communicate_app_move = 2131428295;
    public static final int settings_communicate_app_move_summary = 2131428296;
    public static final int settings_communicate_boot_time = 2131428293;
    public static final int settings_communicate_boot_time_summary = 2131428294;
    public static final int settings_communicate_category_battery = 2131428287;
    public static final int settings_communicate_category_comm = 2131428286;
    public static final int settings_communicate_category_hint = 2131428288;
    public static final int settings_communicate_category_other = 2131428289;
    public static final int settings_communicate_location = 2131428292;
    public static final int settings_communicate_mms = 2131428291;
    public static final int settings_communicate_phone = 2131428290;
    public static final int settings_dockbar_text = 2131428271;
    public static final int settings_dockbar_text_show = 2131428267;
    public static final int settings_dockbar_text_show_follow_theme = 2131428269;
    public static final int settings_dockbar_text_show_follow_theme_summary = 2131428270;
    public static final int settings_dockbar_text_show_summary = 2131428268;
    public static final int settings_drawer = 2131428272;
    public static final int settings_drawer_bg_transparent = 2131428281;
    public static final int settings_drawer_bg_transparent_summary = 2131428282;
    public static final int settings_drawer_countxy = 2131428273;
    public static final int settings_drawer_rolling_cycle = 2131428275;
    public static final int settings_drawer_rolling_cycle_summary = 2131428276;
    public static final int settings_drawer_showhide = 2131428279;
    public static final int settings_drawer_slide_effect = 2131428280;
    public static final int settings_drawer_tab = 2131428274;
    public static final int settings_drawer_tabs_lock = 2131428277;
    public static final int settings_drawer_tabs_lock_summary = 2131428278;
    public static final int settings_drawer_upgrade_folder = 2131428283;
    public static final int settings_drawer_upgrade_folder_summary = 2131428284;
    public static final int settings_exit = 2131428414;
    public static final int settings_faq_preferencecategory_title = 2131428545;
    public static final int settings_faq_question1 = 2131428546;
    public static final int settings_faq_question2 = 2131428547;
    public static final int settings_faq_question3 = 2131428548;
    public static final int settings_font = 2131428236;
    public static final int settings_font_app_color = 2131428238;
    public static final int settings_font_app_color_summary = 2131428239;
    public static final int settings_font_app_name = 2131428237;
    public static final int settings_font_app_name_size = 2131428240;
    public static final int settings_font_style = 2131428244;
    public static final int settings_font_style_default = 2131428247;
    public static final int settings_font_style_name = 2131428245;
    public static final int settings_font_style_reset = 2131428248;
    public static final int settings_font_style_summary = 2131428246;
    public static final int settings_help_handbook = 2131428531;
    public static final int settings_home = 2131428204;
    public static final int settings_home_advanced = 2131428447;
    public static final int settings_home_apps_feedback_subject = 2131428381;
    public static final int settings_home_apps_share_subject = 2131428380;
    public static final int settings_home_apps_share_title = 2131428376;
    public static final int settings_home_apps_shared_copy = 2131428389;
    public static final int settings_home_apps_shared_copy_tip = 2131428392;
    public static final int settings_home_apps_shared_email = 2131428391;
    public static final int settings_home_apps_shared_mobile_qq = 2131428383;
    public static final int settings_home_apps_shared_mobile_qq_name = 2131428384;
    public static final int settings_home_apps_shared_not_install = 2131428393;
    public static final int settings_home_apps_shared_qzone = 2131428385;
    public static final int settings_home_apps_shared_sina_weibo = 2131428382;
    public static final int settings_home_apps_shared_sms = 2131428390;
    public static final int settings_home_apps_shared_wx_friend = 2131428387;
    public static final int settings_home_apps_shared_wx_friends = 2131428388;
    public static final int settings_home_apps_shared_wx_name = 2131428386;
    public static final int settings_home_assistance_share_text = 2131428379;
    public static final int settings_home_common = 2131428446;
    public static final int settings_home_common_screen = 2131428466;
    public static final int settings_home_other = 2131428448;
    public static final int settings_home_scene_desktop = 2131428449;
    public static final int settings_icon = 2131428454;
    public static final int settings_icon_and_folder_folder = 2131428524;
    public static final int settings_icon_and_folder_icon = 2131428523;
    /**
     * The misspellings "fonlder" and "notfication" are part of the identifier. Renaming the
     * constant breaks every caller that uses this name, whatever the resource is called.
     */
    public static final int settings_icon_and_fonlder_notfication_message_count = 2131428242;
    public static final int settings_icon_and_fonlder_notfication_message_count_summary = 2131428243;
    public static final int settings_icon_font = 2131428455;
    public static final int settings_icon_name_display = 2131428525;
    public static final int settings_icon_name_display_summary = 2131428526;
    public static final int settings_indicator_light = 2131428549;
    public static final int settings_indicator_light_display = 2131428551;
    public static final int settings_indicator_light_style = 2131428550;
    public static final int settings_item_search = 2131428461;
    public static final int settings_launcher_drawer = 2131428522;
    public static final int settings_launcher_layout = 2131428515;
    public static final int settings_launcher_layout_settings_applist = 2131428521;
    public static final int settings_launcher_layout_settings_screen_setting = 2131428518;
    public static final int settings_lock_launcher_layout = 2131428519;
    public static final int settings_lock_launcher_layout_summary = 2131428520;
    public static final int settings_lock_style_none = 2131428423;
    public static final int settings_lock_style_title = 2131428422;
    public static final int settings_message_tips = 2131428528;
    public static final int settings_message_tips_summary = 2131428529;
    public static final int settings_more = 2131428206;
    public static final int settings_mybattery_statebar_icon = 2131428544;
    public static final int settings_navigation_back_press = 2131428426;
    public static final int settings_navigation_back_press_summary = 2131428427;
    public static final int settings_navigation_browse_history_clean = 2131428434;
    public static final int settings_navigation_browse_history_clean_hint = 2131428435;
    public static final int settings_navigation_browse_history_clean_success = 2131428436;
    public static final int settings_navigation_hide_note = 2131428429;
    public static final int settings_navigation_layout = 2131428425;
    public static final int settings_navigation_layout_hotword_show = 2131428437;
    public static final int settings_navigation_layout_sites_del_hint = 2131428445;
    public static final int settings_navigation_layout_sites_show = 2131428431;
    public static final int settings_navigation_layout_tools = 2131428430;
    public static final int settings_navigation_layout_tools_clean = 2131428441;
    public static final int settings_navigation_layout_tools_contacts = 2131428440;
    public static final int settings_navigation_layout_tools_list = 2131428439;
    public static final int settings_navigation_layout_tools_netmonitor = 2131428442;
    public static final int settings_navigation_layout_tools_power = 2131428443;
    public static final int settings_navigation_layout_tools_show = 2131428438;
    public static final int settings_navigation_layout_tools_themes = 2131428444;
    public static final int settings_navigation_layout_websites = 2131428432;
    public static final int settings_navigation_layout_websites_add = 2131428433;
    public static final int settings_navigation_lebal = 2131428424;
    public static final int settings_navigation_show = 2131428428;
    public static final int settings_no_search_result = 2131428463;
    public static final int settings_personal = 2131428221;
    /**
     * A name that starts with a digit after the underscore is still a valid Java identifier,
     * because only the first character of the whole name may not be a digit.
     */
    public static final int settings_personal_91lock = 2131428223;
    public static final int settings_personal_91lock_category = 2131428226;
    public static final int settings_personal_dock_switch = 2131428228;
    public static final int settings_personal_folder_style = 2131428232;
    public static final int settings_personal_gesture_doublefingers_down = 2131428456;
    public static final int settings_personal_gesture_down = 2131428234;
    public static final int settings_personal_gesture_up = 2131428233;
    public static final int settings_personal_icon_mask_switch = 2131428230;
    public static final int settings_personal_large_icon_switch = 2131428231;
    public static final int settings_personal_pandalock = 2131428227;
    public static final int settings_personal_screen_lock = 2131428222;
    public static final int settings_personal_screen_lock_category = 2131428224;
    public static final int settings_personal_screen_lock_style = 2131428225;
    public static final int settings_personal_status_bar = 2131428543;
    public static final int settings_personal_status_bar_switch = 2131428229;
    public static final int settings_personal_top_menu = 2131428249;
    public static final int settings_personal_top_menu_summary = 2131428250;
    public static final int settings_reset_current_scene = 2131428459;
    public static final int settings_reset_current_scene_msg = 2131428460;
    public static final int settings_screen = 2131428251;
    public static final int settings_screen_countxy = 2131428254;
    public static final int settings_screen_effects = 2131428257;
    public static final int settings_screen_gesture_title = 2131428253;
    public static final int settings_screen_icon_title_background = 2131428262;
    public static final int settings_screen_icon_title_background_summary = 2131428263;
    public static final int settings_screen_lock = 2131428264;
    public static final int settings_screen_navigation_view = 2131428265;
    public static final int settings_screen_navigation_view_summary = 2131428266;
    public static final int settings_screen_rolling_cycle = 2131428255;
    public static final int settings_screen_rolling_cycle_summary = 2131428256;
    public static final int settings_screen_title = 2131428252;
    public static final int settings_screen_wallpaper = 2131428452;
    public static final int settings_screen_wallpaper_by_theme = 2131428260;
    public static final int settings_screen_wallpaper_by_theme_summary = 2131428261;
    public static final int settings_screen_wallpaper_rolling = 2131428258;
    public static final int settings_screen_wallpaper_rolling_summary = 2131428259;
    public static final int settings_search_item = 2131428462;
    public static final int settings_set_default_cancel_default = 2131428220;
    public static final int settings_set_default_launcher = 2131428208;
    public static final int settings_set_default_launcher_dialog_content = 2131428217;
    public static final int settings_set_default_launcher_dialog_content2 = 2131428218;
    public static final int settings_set_default_launcher_dialog_right_btn = 2131428219;
    public static final int settings_set_default_launcher_dialog_title = 2131428216;
    public static final int settings_set_default_launcher_hint = 2131428209;
    public static final int settings_set_default_launcher_hint2 = 2131428210;
    public static final int settings_set_default_launcher_hint_mi = 2131428211;
    public static final int settings_set_default_launcher_hint_mx4 = 2131428213;
    public static final int settings_set_default_launcher_hint_oppo_coloros200 = 2131428212;
    public static final int settings_set_default_launcher_success = 2131428215;
    public static final int settings_set_default_pandahome_success = 2131428214;
    public static final int settings_theme_shake = 2131428457;
    public static final int settings_theme_shake_summary = 2131428458;
    public static final int settings_txt_share_subject = 2131428378;
    public static final int settings_txt_share_theme_content = 2131428377;
    /**
     * This is a string resource ID like the others. It is an int, not the text of any shared user
     * ID, so reading the text needs a resource lookup.
     */
    public static final int sharedUserId = 2131429864;
    public static final int shortcut_installed = 2131427435;
    public static final int shortcut_scene_mode = 2131428687;
    public static final int shortcut_slot_appselect_activity_label = 2131428684;
    public static final int shortcut_slot_choose_title = 2131428682;
    public static final int shortcut_slot_loading = 2131428680;
    public static final int shortcut_slot_nophone = 2131428686;
    public static final int shortcut_slot_panelmain_activity_label = 2131428683;
    public static final int shortcut_slot_phoneselect_activity_label = 2131428685;
    public static final int shortcut_slot_reading_apps = 2131428681;
    public static final int shortcut_uninstalled = 2131427436;
    public static final int small_icon_size = 2131429126;
    public static final int smart_update_click_cancel = 2131429136;
    public static final int smart_update_download_91_assitant = 2131429133;
    public static final int smart_update_download_91_launcher = 2131429135;
    public static final int smart_update_download_hiapk = 2131429134;
    public static final int smart_update_tip_hiapk = 2131429137;
    public static final int smart_update_tip_sj91 = 2131429138;
    public static final int soft_update_auto_check_version = 2131428402;
    public static final int soft_update_auto_check_version_summary = 2131428403;
    public static final int soft_update_btn_normal_upgrade = 2131428411;
    public static final int soft_update_btn_smart_tip = 2131428413;
    public static final int soft_update_btn_smart_upgrade = 2131428412;
    public static final int soft_update_cant_connect = 2131428408;
    public static final int soft_update_check_version = 2131428401;
    public static final int soft_update_checking = 2131428404;
    public static final int soft_update_descriptions = 2131428400;
    public static final int soft_update_dialog_title = 2131428398;
    public static final int soft_update_http_busy = 2131428406;
    public static final int soft_update_http_exception = 2131428405;
    public static final int soft_update_login_waiting_message = 2131428410;
    public static final int soft_update_login_waiting_title = 2131428409;
    public static final int soft_update_not_found_new_version = 2131428407;
    public static final int soft_update_notify = 2131428396;
    public static final int soft_update_notify_content = 2131428397;
    public static final int soft_update_official_website = 2131428394;
    public static final int soft_update_setting_title = 2131428399;
    public static final int soft_update_smart = 2131428395;
    /**
     * The entry index here is 0x7F0B02FB - 0x7F0B0000 = 763 (2131427995 - 2131427232). This shows
     * how the low half orders the entries.
     */
    public static final int spb_default_speed = 2131427995;
    public static final int spring_add_app_from_drawer_fail = 2131428742;
    public static final int spring_add_app_from_drawer_move_to_edge = 2131428744;
    public static final int spring_add_app_from_drawer_reset = 2131427440;
    public static final int spring_add_app_from_drawer_success = 2131428743;
    public static final int super_pattern = 2131427816;
    public static final int super_pattern_desc = 2131427817;
    public static final int sure = 2131427823;
    public static final int swap_wallpaper_cache_message;
    public static final int swap_wallpaper_cache_message_size;
    public static final int swap_wallpaper_msg3;
    /**
     * msg6 and msg7 are consecutive entries (…951 and …952). msg5 above is …950, so the three
     * messages are adjacent in the table.
     */
    public static final int swap_wallpaper_msg6 = 2131427951;
    public static final int swap_wallpaper_msg7 = 2131427952;
    public static final int swap_wallpaper_open_gprs_swap_wallpaper;
    public static final int swap_wallpaper_request_wallpaper_type_fail;
    public static final int swap_wallpaper_style;
    /**
     * The traffic announcement strings run title (…793), content (…794), download button (…795),
     * local button (…796). Their numeric order differs from the order they are declared in.
     */
    public static final int swap_wallpaper_traffic_anounce_content = 2131429794;
    public static final int swap_wallpaper_traffic_anounce_title = 2131429793;
    public static final int swap_wallpaper_traffic_download_btn = 2131429795;
    public static final int swap_wallpaper_traffic_use_local_btn = 2131429796;
    public static final int swap_wallpaper_unlimited;
    public static final int swap_wallpaper_wallpaper_setting;
    public static final int switch_tab_battery = 2131428565;
    public static final int switch_tab_network = 2131428564;
    public static final int switch_tab_screen = 2131428566;
    public static final int switcher_full_hint = 2131429443;
    public static final int switcher_pet_float_opened = 2131429597;
    public static final int switcher_setting_edit_hint = 2131429442;
    public static final int switcher_volume_alarm = 2131429439;
    public static final int sync = 2131429651;
    /**
     * Most sys_ toggles come in threes: a label, an "enabled" string and a "disabled" string.
     * Enabled always has the lower ID of the two. For airplane mode that is …420 against …421.
     * Code that picks a message by state must use the named constant, not an offset from the
     * label.
     */
    public static final int sys_airplane_mode = 2131429399;
    public static final int sys_airplane_mode_disabled = 2131429421;
    public static final int sys_airplane_mode_enabled = 2131429420;
    public static final int sys_auto_sync = 2131429398;
    public static final int sys_auto_sync_disabled = 2131429419;
    public static final int sys_auto_sync_enabled = 2131429418;
    public static final int sys_autolockscreen = 2131429402;
    public static final int sys_autolockscreen_disabled = 2131429427;
    public static final int sys_autolockscreen_enabled = 2131429426;
    public static final int sys_automatic_brightness = 2131429417;
    public static final int sys_autorotate = 2131429403;
    public static final int sys_autorotate_disabled = 2131429429;
    public static final int sys_autorotate_enabled = 2131429428;
    public static final int sys_bluetooth = 2131429393;
    public static final int sys_bluetooth_disabled = 2131429411;
    public static final int sys_bluetooth_enabled = 2131429410;
    public static final int sys_bluetooth_not_available = 2131429409;
    public static final int sys_brightness = 2131429416;
    public static final int sys_brightness_dock = 2131429396;
    public static final int sys_data_connection = 2131429395;
    public static final int sys_data_connection_disabled = 2131429415;
    public static final int sys_data_connection_enabled = 2131429414;
    /**
     * Flashlight has enabled and disabled strings (…457, …458) but no label constant in this
     * class.
     */
    public static final int sys_flashlight_disabled = 2131429458;
    public static final int sys_flashlight_enabled = 2131429457;
    public static final int sys_gps = 2131429394;
    public static final int sys_gps_disabled = 2131429413;
    public static final int sys_gps_enabled = 2131429412;
    public static final int sys_large_capacity = 2131429453;
    public static final int sys_largecapacity_disabled = 2131429460;
    public static final int sys_largecapacity_enabled = 2131429459;
    public static final int sys_mount_sdcard = 2131429455;
    public static final int sys_mybattery_brightness = 2131429397;
    public static final int sys_notification_bar = 2131429389;
    public static final int sys_ring_mode = 2131429400;
    public static final int sys_ring_mode_disabled = 2131429425;
    /**
     * The "tri" variant (…401) is one above the ring mode label (…400) and is separate from its
     * enabled/disabled pair (…424, …425).
     */
    public static final int sys_ring_mode_tri = 2131429401;
    public static final int sys_screen_overtime = 2131429456;
}
