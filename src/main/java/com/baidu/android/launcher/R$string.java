package com.baidu.android.launcher;

/**
 * Each field holds the integer id of one string resource, looked up at run time through the
 * platform's Resources API. Field names must match the resource names exactly, misspellings
 * included, because the ids are tied to those names.
 */
public final class R$string {

    /**
     * These are compile-time constants, so callers copy the value into their own code. If an id
     * here changes, every class that reads it must be recompiled, or it will keep the old number
     * and load the wrong string or fail to find one.
     */
    public static final int profile_bendi = 2131430020;

    public static final int ringer = 2131429658;

    public static final int screen_timeout = 2131429657;

    public static final int safe_boot_app_title_desc = 2131429253;

    // scene

    public static final int scene = 2131429800;

    /**
     * The ids are not in numeric order and do not follow the order of the fields. Reordering or
     * regrouping fields changes no value, but the numbers must not be renumbered by hand.
     */
    public static final int scene_please_select_your_scene = 2131429801;

    public static final int scene_network_not_available = 2131429816;

    public static final int scene_default_scene = 2131429820;

    public static final int scene_download_task_remain = 2131429840;

    public static final int scene_this_scene = 2131429829;

    public static final int scene_make_sure_to_apply = 2131429825;

    /**
     * This id and the next two are consecutive. Code that picks a message by adding an offset to
     * one id would depend on that adjacency. Nothing shown does this, so treat each id as
     * independent.
     */
    public static final int scene_msg_can_not_edit = 2131429861;

    public static final int scene_msg_can_not_edit_for_new_screen = 2131429862;

    public static final int scene_msg_multip_apply = 2131429863;


    public static final int scene_shop_top_banner = 2131429803;

    public static final int scene_shop_local_scenes = 2131429804;

    public static final int scene_shop_online_scenes = 2131429805;

    public static final int scene_shop_download_scene = 2131429806;

    public static final int scene_shop_download = 2131429807;

    public static final int scene_shop_process = 2131429808;

    public static final int scene_shop_installing = 2131429809;

    public static final int scene_shop_pause = 2131429810;

    public static final int scene_shop_setting = 2131429811;

    public static final int scene_shop_apply = 2131429812;

    public static final int scene_shop_describe = 2131429813;

    public static final int scene_shop_more = 2131429814;

    public static final int scene_default_progress = 2131429815;

    public static final int scene_shop_app_name = 2131429802;

    public static final int scene_please_wait = 2131429824;

    public static final int scene_apply_scene_now = 2131429821;

    public static final int scene_delete_scene_now = 2131429822;

    public static final int scene_import_scene_now = 2131429823;

    public static final int scene_processing = 2131429830;

    public static final int scene_apt_file_invalid = 2131429831;

    public static final int scene_download_and_install_failure = 2131429832;

    public static final int scene_external_storage_no_found_for_apply = 2131429833;

    public static final int scene_external_storage_no_found_for_download = 2131429834;

    public static final int scene_external_storage_no_found_for_delete = 2131429835;

    public static final int scene_exit_scene = 2131429836;

    public static final int scene_exit_scene_msg = 2131429838;

    public static final int scene_custom_create_text = 2131429843;

    public static final int scene_custom_redraw_text = 2131429841;

    public static final int scene_custom_next_text = 2131429842;

    public static final int scene_custom_not_draw_info = 2131429846;

    public static final int scene_custom_desc_text_fir = 2131429844;

    public static final int scene_custom_desc_text_sec = 2131429845;

    public static final int scene_custom_desc_no_icon = 2131429848;

    public static final int scene_custom_pop_info = 2131429849;

    public static final int scene_custom_desc_text_thi = 2131429847;

    public static final int scene_do_you_want_to_switch_to_default_scene = 2131429839;

    public static final int scene_cant_delete_scene_while_using = 2131429837;

    public static final int scene_waiting_for_sd_load = 2131429850;

    public static final int scene_select_layout = 2131429851;

    public static final int scene_edit_exit_tip = 2131429852;

    public static final int scene_style_choose = 2131429856;

    public static final int scene_apply_hole_style_msg = 2131429858;

    public static final int scene_no_style_choose_msg = 2131429857;

    public static final int scene_msg_scene_not_exits = 2131429859;

    public static final int scene_msg_scene_file_invalid = 2131429860;

    public static final int scene_apply_failed = 2131429854;

    public static final int scene_hole_apply_failed = 2131429853;

    public static final int scene_delete_hole_style_msg = 2131429855;

    public static final int scene_make_sure_to_download = 2131429827;

    public static final int scene_make_sure_to_download_this_scene = 2131429826;

    public static final int scene_make_sure_to_delete = 2131429828;

    public static final int scene_loading = 2131429819;

    public static final int scene_select_scene = 2131429818;

    public static final int scene_add_local_scene = 2131429817;

    /**
     * This id and the next sit in a much lower range than the rest of the scene group, even though
     * the names share the prefix. Do not infer a resource's group or range from its name.
     */
    public static final int scene_effect_support = 2131427577;

    public static final int scene_mask_support = 2131427578;

    // end scene

    public static final int provider_process = 2131427362;
    /**
     * Each name in this recommend block is looked up individually. Adding an entry here does
     * nothing unless the matching string resource exists under the same name.
     */
    public static final int recommend_azyhds = 2131428848;
    public static final int recommend_laun_hd = 2131428840;
    public static final int recommend_wandoujia = 2131428842;
    public static final int recommend_mp = 2131428845;
    public static final int recommend_kwyy = 2131428851;
    public static final int recommend_bdsjzs = 2131428843;
    public static final int recommend_pandaspace = 2131428839;
    public static final int recommend_gfan = 2131428841;
    /**
     * The prefix is spelled "pseronal" and is kept as it stands. Correcting it here alone would
     * break the link to the resource and to every caller.
     */
    public static final int pseronal_assist_call_many_num = 2131428911;
    public static final int recommend_today = 2131428847;
    public static final int recommend_myxj = 2131428844;
    public static final int recommend_qqllq = 2131428846;
    public static final int recommend_fail_showdetail_googleplay = 2131428868;
    public static final int recommend_install_fail = 2131428869;
    public static final int recommend_app_download_not_network = 2131428415;
    public static final int recommend_aqy = 2131428849;
    public static final int recommend_cbdh = 2131428850;
    public static final int recommend_download_91_livewallpaper = 2131429116;
    public static final int recommend_fxsp = 2131428853;
    public static final int recommend_hiapk = 2131428854;
    public static final int recommend_install_fail_googleplay = 2131428870;
    public static final int recommend_yksp = 2131428852;

    public static final int product_name = 2131427673;

    public static final int readme_page_three_forward = 2131429044;

    public static final int sd_clear_file = 2131428053;
    public static final int sd_clear_pkg = 2131428052;

    public static final int quick_search_readme = 2131428822;

    public static final int pseronal_assist_v6_permit = 2131428983;

    public static final int select_hide_app = 2131429943;

    public static final int setting_app_hide_reset_func_summary = 2131429971;

    public static final int setting_app_hide_mibao = 2131429968;

    public static final int setting_app_hide_modify_pwd = 2131429969;

    public static final int setting_app_hide_reset_func = 2131429970;

    public static final int set_mibao_questions = 2131429958;

    public static final int privatezone_pretend_title_7 = 2131427609;

    public static final int setting_app_hide_reset_success = 2131429972;



    /**
     * Ids must be unique within this class. Two fields sharing a number would make both load the
     * same text.
     */
    public static final int resolver_selectlauncher = 2131429186;


    // assigned outside this part of the class
    public static final int rom_app_chl;

    /**
     * rom_app_chl is the one blank final field in this part of the class. Without an initializer
     * it is not a constant expression, so callers read it at run time rather than copying it. It
     * must be assigned exactly once in a static initializer, or the class will not compile.
     */
    public static final int settings_about_no_market_title = 2131427443;

    public static final int save_mode_suc = 2131427617;

    public static final int safe_notify_no_info = 2131427632;

    /*
     * searchbox start
     */

    public static final int searchbox_title_hotword = 2131428114;

    public static final int searchbox_search_for = 2131428111;

    public static final int searchbox_search_in_appstore = 2131428113;

    public static final int searchbox_no_local_app = 2131428115;

    public static final int searchbox_check_network = 2131428116;

    public static final int searchbox_title_history = 2131428117;

    public static final int searchbox_title_local = 2131428118;

    public static final int searchbox_title_remote = 2131428119;

    public static final int searchbox_title_appstore = 2131428120;

    public static final int searchbox_title_navigation = 2131428121;

    public static final int searchbox_title_voice = 2131428122;

    public static final int searchbox_title_voice_result = 2131428123;

    public static final int searchbox_title_detail_info = 2131428124;

    public static final int searchbox_subtitle_result_stat = 2131428125;

    public static final int searchbox_subtitle_no_result = 2131428126;

    public static final int searchbox_subtitle_result_info = 2131428127;

    public static final int searchbox_refresh = 2131428128;

    public static final int searchbox_retry = 2131428129;

    public static final int searchbox_download = 2131428130;

    public static final int searchbox_downloading = 2131428131;

    public static final int searchbox_waiting = 2131428132;

    public static final int searchbox_version = 2131428133;

    public static final int searchbox_size = 2131428134;

    public static final int searchbox_pause = 2131428135;

    public static final int searchbox_pause_with_progress = 2131428136;

    public static final int searchbox_continue_with_progress = 2131428137;

    public static final int searchbox_cancel = 2131428138;

    public static final int searchbox_canceled = 2131428139;

    public static final int searchbox_install = 2131428140;

    public static final int searchbox_clear_history = 2131428141;

    public static final int searchbox_history_type_all = 2131428142;

    public static final int searchbox_history_type_internet = 2131428143;

    public static final int searchbox_history_type_app = 2131428144;

    public static final int searchbox_history_type_contact = 2131428145;

    public static final int searchbox_loading = 2131428146;

    public static final int searchbox_download_fail = 2131428147;

    public static final int searchbox_download_completed = 2131428148;

    public static final int searchbox_network_not_available = 2131428149;

    public static final int searchbox_speech_reco_not_available = 2131428150;

    public static final int searchbox_positioning_faild = 2131428151;

    public static final int searchbox_search_for_recommend_bdsjzs = 2131428112;

    public static final int searchbox_input_hint = 2131428110;

    public static final int searchbox_baidu_input_hint = 2131428108;

    public static final int searchbox_searchwebtab_input_hint = 2131428109;

    /**
     * The google, easou and taobao hints sit in a separate range from the other searchbox ids.
     * Their names still follow the same input_hint suffix, so code choosing a hint by name will
     * find them.
     */
    public static final int searchbox_google_input_hint = 2131429386;

    public static final int searchbox_easou_input_hint = 2131429388;

    public static final int searchbox_taobao_input_hint = 2131429387;

    public static final int searchbox_hotword_detail_info_network_tips = 2131429187;

    public static final int searchbox_hotword_detail_info_network_tips_btn = 2131429188;

    public static final int searchbox_hotword_detail_info_warn_qq = 2131429192;

    public static final int searchbox_hotword_detail_info_warn_kingsoft = 2131429193;

    public static final int searchbox_hotword_detail_info_warn_lbe = 2131429194;

    /**
     * The "warn" ids are not consecutive in name order: pass comes after fruit numerically. Any
     * table that maps warning kinds to ids must list each one by name, not by arithmetic.
     */
    public static final int searchbox_hotword_detail_info_warn_pass = 2131429196;

    public static final int searchbox_hotword_detail_info_warn_fruit = 2131429195;

    public static final int searchbox_hotword_detail_info_warn_never_tested = 2131429197;

    public static final int searchbox_hotword_detail_info_products = 2131429199;

    public static final int searchbox_hotword_detail_downnumber = 2131429200;

    public static final int searchbox_hotword_detail_info = 2131429198;

    public static final int searchbox_hotword_detail_info_loading_title = 2131429190;

    public static final int searchbox_hotword_detail_info_loading_content = 2131429191;

    public static final int searchbox_hotword_detail_info_app_version = 2131429189;
    
    /*
     * searchbox end
     */

    // start quick clean
    public static final int quick_clean_released = 2131429496;
    // end quick clean

    public static final int reset_pwd = 2131429966;

    /**
     * reset_pwd and reset_pwd_success are far apart in value. They are paired only by name.
     */
    public static final int reset_pwd_success = 2131430029;

    public static final int register = 2131430000;

    public static final int profile_owner = 2131430022;

    // start recommend_app_install_tip
    public static final int recommend_install_tip_summary = 2131428880;

    public static final int recommend_install_tip_title = 2131428879;

    // end recommend_app_install_tip

    public static final int quick_search_input_hint = 2131428821;

    public static final int select_third_icons = 2131428706;

    /**
     * The plugin, popup, readme and settings blocks below have no blank lines between fields. The
     * spacing is only layout and has no effect on the values.
     */
    public static final int plugin_desc_safecenter = 2131429076;
    public static final int plugin_desc_wallpaper = 2131429075;
    public static final int plugin_down_font = 2131429082;
    public static final int plugin_down_ring = 2131429083;
    public static final int plugin_down_start = 2131429097;
    public static final int plugin_down_stop = 2131429098;
    public static final int plugin_down_wallpaper = 2131429084;
    public static final int plugin_downloading = 2131429065;
    public static final int plugin_fixing = 2131429063;
    public static final int plugin_start_download = 2131429064;
    public static final int plugin_title_privatezone = 2131429069;
    public static final int plugin_transfer_desc1 = 2131429085;
    public static final int plugin_transfer_desc2 = 2131429086;
    public static final int plugin_transfer_desc3 = 2131429087;
    public static final int plugin_transfer_desc4 = 2131429088;
    public static final int plugin_transfer_error = 2131429066;
    public static final int plugin_update_desc = 2131429089;
    public static final int plugin_update_launcher = 2131429060;
    public static final int plugin_update_restart = 2131429091;
    public static final int plugin_update_restart2 = 2131429095;
    public static final int plugin_update_restart_tip = 2131429090;
    public static final int plugin_update_restart_tip2 = 2131429094;
    public static final int plugin_update_right_now = 2131429092;
    public static final int plugin_update_skip = 2131429093;
    public static final int plugin_update_skip2 = 2131429096;
    public static final int plugin_update_tip = 2131429929;
    public static final int plugin_updating = 2131429062;
    public static final int plugin_validate_failed = 2131429058;
    public static final int popup_backup = 2131428578;
    public static final int popup_change_gallery = 2131428587;
    public static final int popup_change_style = 2131428583;
    public static final int popup_change_style2 = 2131428585;
    public static final int popup_change_wallpaper_style = 2131428588;
    public static final int popup_deep_clean = 2131428584;
    public static final int popup_delete = 2131428581;
    public static final int popup_detail = 2131428577;
    public static final int popup_edit = 2131428579;
    public static final int popup_rename = 2131428576;
    public static final int popup_rename_dialog_title = 2131428582;
    public static final int popup_replace = 2131428575;
    public static final int popup_resize = 2131428580;
    public static final int popup_setting = 2131428586;
    public static final int present_91 = 2131429990;
    public static final int present_query = 2131429999;
    public static final int privatezone = 2131427627;
    public static final int profile_fenlei = 2131430017;
    public static final int profile_hunda = 2131430019;
    public static final int profile_paihang = 2131430016;
    public static final int profile_search = 2131430021;
    public static final int profile_zhuanji = 2131430018;
    public static final int pseronal_assist_v6_consumption_record = 2131428981;
    public static final int pseronal_assist_v6_integrated_shopping_mall = 2131428982;
    public static final int pseronal_assist_v6_my_collect = 2131428980;
    public static final int pseronal_assist_v6_permissions_setting = 2131428985;
    public static final int pseronal_assist_v6_personal_information_management = 2131428984;
    public static final int pseronal_assist_v6_recharge = 2131428986;
    public static final int re_participate_present_tip = 2131429995;
    public static final int read_me_new_year_apply = 2131429113;
    public static final int read_me_new_year_enter_launcher = 2131429115;
    public static final int read_me_new_year_immediately = 2131429106;
    public static final int read_me_new_year_immediately_wonderful = 2131429114;
    public static final int read_me_new_year_world_cup = 2131429107;
    public static final int read_me_new_year_world_cup_had_install_succ = 2131429109;
    public static final int read_me_new_year_world_cup_install = 2131429108;
    public static final int read_me_new_year_world_cup_install_fail = 2131429112;
    public static final int read_me_new_year_world_cup_install_succ = 2131429111;
    public static final int read_me_new_year_world_cup_reset_install = 2131429110;
    public static final int readme_apply_theme = 2131429011;
    public static final int readme_default_theme_subtitle = 2131429009;
    public static final int readme_drawer_down = 2131428572;
    public static final int readme_drawer_up = 2131428571;
    public static final int readme_hello = 2131428567;
    public static final int readme_launcher_update_tag = 2131429014;
    public static final int readme_menu_bottom = 2131428570;
    public static final int readme_menu_top = 2131428569;
    public static final int readme_multimove_tip1 = 2131428573;
    public static final int readme_multimove_tip2 = 2131428574;
    public static final int readme_new_theme_subtitle = 2131429010;
    public static final int readme_ok = 2131428568;
    public static final int readme_page_apply_theme = 2131429053;
    /**
     * The spellings "cancle" and "erroe" are resource names and must stay exactly as written for
     * lookups to resolve.
     */
    public static final int readme_page_cancle = 2131429055;
    public static final int readme_page_change_theme = 2131429043;
    public static final int readme_page_continue_down = 2131429042;
    public static final int readme_page_down_tip1 = 2131429046;
    public static final int readme_page_down_tip2 = 2131429047;
    public static final int readme_page_forward_tip = 2131429054;
    public static final int readme_page_net_error_btn1 = 2131429050;
    public static final int readme_page_net_error_btn2 = 2131429051;
    public static final int readme_page_net_error_content = 2131429049;
    public static final int readme_page_net_error_tip = 2131429048;
    public static final int readme_page_start = 2131429045;
    public static final int readme_page_start_down_theme = 2131429052;
    public static final int readme_page_title_change_log = 2131429056;
    public static final int readme_static_bmmenu_summary = 2131429030;
    public static final int readme_static_bmmenu_title = 2131429029;
    public static final int readme_static_drawer_multi_choose_summary = 2131429038;
    public static final int readme_static_drawer_multi_choose_title = 2131429037;
    public static final int readme_static_drawer_summary = 2131429034;
    public static final int readme_static_drawer_title = 2131429033;
    public static final int readme_static_folder_summary = 2131429036;
    public static final int readme_static_folder_title = 2131429035;
    public static final int readme_static_nextstep = 2131429041;
    public static final int readme_static_one_key_wallpaper_summary = 2131429040;
    public static final int readme_static_one_key_wallpaper_title = 2131429039;
    public static final int readme_static_quickmenu_summary = 2131429028;
    public static final int readme_static_quickmenu_title = 2131429027;
    public static final int readme_static_scene_summary = 2131429032;
    public static final int readme_static_scene_title = 2131429031;
    public static final int readme_switch_next = 2131429013;
    public static final int readme_switch_previous = 2131429012;
    public static final int readme_theme_title = 2131429008;
    public static final int recent_use = 2131429932;
    public static final int rename_action = 2131429873;
    public static final int rename_folder_label = 2131429871;
    public static final int rename_folder_title = 2131429872;
    public static final int resolver_click91launcher1 = 2131429180;
    public static final int resolver_click91launcher2 = 2131429181;
    public static final int resolver_clickAlawayButton = 2131429183;
    public static final int resolver_clickCheck = 2131429182;
    public static final int resolver_howtoSetLauncher = 2131429184;
    public static final int resolver_iknow = 2131429185;
    public static final int restore_now = 2131429918;
    public static final int restore_original = 2131429925;
    public static final int restore_original_tip = 2131429926;
    public static final int restore_result_now = 2131429921;
    public static final int restore_tip = 2131429924;
    public static final int safe_danger_actioning = 2131429250;
    public static final int safe_danger_allow = 2131429245;
    public static final int safe_danger_change_fail = 2131429249;
    public static final int safe_danger_change_suc = 2131429248;
    public static final int safe_danger_doing = 2131429247;
    public static final int safe_danger_forbid = 2131429246;
    public static final int safe_danger_noroot_action = 2131429244;
    public static final int safe_danger_noroot_action_title = 2131429251;
    public static final int safe_danger_noroot_tip = 2131429243;
    public static final int safe_notify_boot_time_tip = 2131429646;
    public static final int safe_notify_firewall_forbid_nodata = 2131427990;
    public static final int safe_notify_firewall_item_nettraffic_desc = 2131427989;
    public static final int safe_uninstall_btn_text = 2131429252;
    public static final int sd_card_error = 2131429982;
    public static final int sd_clean_complete_text = 2131429899;
    public static final int sd_clean_info_text = 2131429897;
    public static final int sd_clean_ok_btn_text = 2131429898;
    public static final int sd_clear_continue = 2131428055;
    public static final int sd_clear_continue2 = 2131428056;
    public static final int sd_clear_finish = 2131427988;
    public static final int sd_clear_finish2 = 2131428054;
    public static final int sd_clear_now = 2131429798;
    public static final int sd_dialog_title = 2131429799;
    public static final int sd_download_BDWS = 2131427996;
    public static final int sd_download_TXSJGJ = 2131427997;
    public static final int sd_sdisfull = 2131427987;
    public static final int sd_sdisfull2 = 2131428051;
    public static final int sdcard_unfound_msg = 2131430109;
    public static final int sdk_app_name = 2131427328;
    public static final int sem_channel_lock_bubble_tip = 2131429232;
    public static final int sem_channel_lock_popup_btn_text = 2131429228;
    public static final int sem_channel_lock_themeshop_tip = 2131429235;
    public static final int sem_channel_ring_bubble_tip = 2131429231;
    public static final int sem_channel_ring_popup_btn_text = 2131429227;
    public static final int sem_channel_ring_themeshop_tip = 2131429234;
    public static final int sem_channel_theme_bubble_tip = 2131429229;
    public static final int sem_channel_theme_popup_btn_text = 2131429225;
    public static final int sem_channel_wallpaper_bubble_tip = 2131429230;
    public static final int sem_channel_wallpaper_popup_btn_text = 2131429226;
    public static final int sem_channel_wallpaper_themeshop_tip = 2131429233;
    public static final int setting_cols = 2131428418;
    public static final int setting_rows = 2131428417;
    public static final int settings_about = 2131428365;
    public static final int settings_about_app_share = 2131428367;
    public static final int settings_about_app_share_summary = 2131428368;
    public static final int settings_about_bug_feedback_title = 2131428421;
    public static final int settings_about_copyright = 2131428374;
    public static final int settings_about_copyright_summary = 2131428375;
    public static final int settings_about_feedback = 2131428371;
    public static final int settings_about_feedback_summary = 2131428372;
    public static final int settings_about_feedback_title = 2131428373;
    public static final int settings_about_restart_launcher = 2131428530;
    public static final int settings_about_support = 2131428369;
    public static final int settings_about_support_summary = 2131428370;
    public static final int settings_about_version_upgrade = 2131428366;
    public static final int settings_advanced_assist = 2131428450;
    public static final int settings_advanced_browser_category = 2131428301;
    public static final int settings_advanced_browser_default_home = 2131428532;
    public static final int settings_advanced_browser_default_home_baidu = 2131428535;
    public static final int settings_advanced_browser_default_home_custom = 2131428537;
    public static final int settings_advanced_browser_default_home_custom_empty = 2131428539;
    public static final int settings_advanced_browser_default_home_custom_erroe = 2131428540;
    public static final int settings_advanced_browser_default_home_custom_hit = 2131428538;
    public static final int settings_advanced_browser_default_home_initial_value = 2131428536;
    public static final int settings_advanced_browser_default_home_navigation = 2131428534;
    public static final int settings_advanced_contacts_category = 2131428300;
    public static final int settings_advanced_default_app = 2131428297;
    public static final int settings_advanced_default_app_dialog_title = 2131428305;
    public static final int settings_advanced_default_clear_message = 2131428303;
    public static final int settings_advanced_default_clear_successfully = 2131428304;
    public static final int settings_advanced_enhance_tool = 2131428527;
    public static final int settings_advanced_gesture_control = 2131428451;
    public static final int settings_advanced_mms_category = 2131428299;
    public static final int settings_advanced_move_begin_move = 2131428335;
    public static final int settings_advanced_move_home = 2131428308;
    public static final int settings_advanced_move_home_available = 2131428312;
    public static final int settings_advanced_move_home_backup_tip = 2131428330;
    public static final int settings_advanced_move_home_del = 2131428337;
    public static final int settings_advanced_move_home_dialog_title = 2131428311;
    public static final int settings_advanced_move_home_dialog_toast = 2131428464;
    public static final int settings_advanced_move_home_gen_preview = 2131428328;
    public static final int settings_advanced_move_home_icon_title = 2131428309;
    public static final int settings_advanced_move_home_importing = 2131428314;
    public static final int settings_advanced_move_home_importing_ask = 2131428318;
    public static final int settings_advanced_move_home_importing_ask_backup = 2131428319;
    public static final int settings_advanced_move_home_importing_end = 2131428315;
    public static final int settings_advanced_move_home_importing_failed = 2131428316;
    public static final int settings_advanced_move_home_importing_tip = 2131428317;
    public static final int settings_advanced_move_home_move_end_preview = 2131428325;
    public static final int settings_advanced_move_home_move_end_preview_tip = 2131428326;
    public static final int settings_advanced_move_home_no_available = 2131428313;
}
