/*
 * Gives a fixed int value to each of several hundred names, as public static final fields of a
 * single final class with no methods and no other state. Fields with an initializer are constant
 * variables, so javac copies their values into any class that reads them, and such reads never
 * trigger initialization of this class. Fields declared without an initializer are blank finals,
 * which get their value once during this class's initialization and are read from it at run time.
 * Names that share a prefix often fill an unbroken run of values, even when their declarations are
 * scattered through the class.
 */
package com.baidu.android.launcher;

/**
 * Declared final with only static fields, so it has no behaviour to override and no per-instance
 * state. Any initialized value changed here reaches other classes only after they are recompiled,
 * because they hold a copied literal rather than a reference to the field.
 */
public final class R$string {

    /**
     * Belongs with the other profile_ names: this one, profile_fenlei, profile_hunda,
     * profile_paihang, profile_search, profile_zhuanji and profile_owner take every value from
     * 2131430016 to 2131430022 once, although they are declared in three separate places.
     */
    public static final int profile_bendi = 2131430020;

    /**
     * Declaration order does not follow value order: ringer is 2131429658 yet sits above
     * screen_timeout at 2131429657. To find a name's neighbours, compare the literals, not the
     * positions in the file.
     */
    public static final int ringer = 2131429658;

    public static final int screen_timeout = 2131429657;

    /**
     * One above safe_uninstall_btn_text (2131429252), which in turn follows the nine safe_danger_
     * names at 2131429243 to 2131429251. Together they form a single run from 2131429243 to
     * 2131429253.
     */
    public static final int safe_boot_app_title_desc = 2131429253;

    // scene

    public static final int scene = 2131429800;

    public static final int scene_please_select_your_scene = 2131429801;

    public static final int scene_network_not_available = 2131429816;

    public static final int scene_default_scene = 2131429820;

    public static final int scene_download_task_remain = 2131429840;

    public static final int scene_this_scene = 2131429829;

    public static final int scene_make_sure_to_apply = 2131429825;

    public static final int scene_msg_can_not_edit = 2131429861;

    public static final int scene_msg_can_not_edit_for_new_screen = 2131429862;

    public static final int scene_msg_multip_apply = 2131429863;


    /**
     * From scene_shop_top_banner to scene_shop_more, the twelve shop names are declared in value
     * order, one apart, from 2131429803 to 2131429814. The only other scene_shop_ name,
     * scene_shop_app_name, sits just below them at 2131429802.
     */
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

    /**
     * The nine scene_custom_ names from here to scene_custom_desc_text_thi cover 2131429841 to
     * 2131429849 once each. Their declaration order differs from value order: create_text is
     * 2131429843 while redraw_text, declared next, is 2131429841.
     */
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
     * This field and scene_mask_support share the scene_ prefix but hold 2131427577 and
     * 2131427578. That is 2222 below the start of the 2131429800 run, so a value range alone does
     * not pick out every scene_ name.
     */
    public static final int scene_effect_support = 2131427577;

    public static final int scene_mask_support = 2131427578;

    // end scene

    public static final int provider_process = 2131427362;
    /**
     * Counting this field, the sixteen recommend_ names of the form recommend_ plus a short tag
     * take every value from 2131428839 to 2131428854 once. The three install-failure and detail
     * names sit apart at 2131428868 to 2131428870. The three non-recommend or download fields
     * mixed into this block hold values outside both ranges.
     */
    public static final int recommend_azyhds = 2131428848;
    public static final int recommend_laun_hd = 2131428840;
    public static final int recommend_wandoujia = 2131428842;
    public static final int recommend_mp = 2131428845;
    public static final int recommend_kwyy = 2131428851;
    public static final int recommend_bdsjzs = 2131428843;
    public static final int recommend_pandaspace = 2131428839;
    public static final int recommend_gfan = 2131428841;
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

    /**
     * A lone name among the p–s fields; 2131427673 lies in none of the runs listed around it.
     */
    public static final int product_name = 2131427673;

    /**
     * Completes the readme_page_ run. With the fourteen readme_page_ names declared much further
     * down, it gives every value from 2131429042 to 2131429056 once. This one supplies 2131429044.
     */
    public static final int readme_page_three_forward = 2131429044;

    /**
     * This field, sd_clear_pkg, sd_clear_finish2, sd_clear_continue, sd_clear_continue2 and
     * sd_sdisfull2 cover 2131428051 to 2131428056. The similar names sd_sdisfull and
     * sd_clear_finish form a separate pair at 2131427987 and 2131427988.
     */
    public static final int sd_clear_file = 2131428053;
    public static final int sd_clear_pkg = 2131428052;

    public static final int quick_search_readme = 2131428822;

    /**
     * Fills the middle of the pseronal_assist_v6_ run. With the six names declared later, it gives
     * every value from 2131428980 to 2131428986 once.
     */
    public static final int pseronal_assist_v6_permit = 2131428983;

    public static final int select_hide_app = 2131429943;

    /**
     * The five setting_app_hide_ names, declared together here, cover 2131429968 to 2131429972
     * once each. The related reset_pwd at 2131429966 and set_mibao_questions at 2131429958 lie
     * just below that run.
     */
    public static final int setting_app_hide_reset_func_summary = 2131429971;

    public static final int setting_app_hide_mibao = 2131429968;

    public static final int setting_app_hide_modify_pwd = 2131429969;

    public static final int setting_app_hide_reset_func = 2131429970;

    public static final int set_mibao_questions = 2131429958;

    public static final int privatezone_pretend_title_7 = 2131427609;

    public static final int setting_app_hide_reset_success = 2131429972;



    /**
     * Follows directly after the six resolver_ names declared later (2131429180 to 2131429185).
     * With 2131429186 it closes a seven-value run split between two places in the file.
     */
    public static final int resolver_selectlauncher = 2131429186;


    // assigned outside this part of the class
    public static final int rom_app_chl;

    /**
     * Shares the settings_about_ prefix but lies far from that group. The other settings_about_
     * names fill 2131428365 to 2131428375, plus 2131428421 and 2131428530.
     */
    public static final int settings_about_no_market_title = 2131427443;

    public static final int save_mode_suc = 2131427617;

    public static final int safe_notify_no_info = 2131427632;

    /*
     * searchbox start
     */

    public static final int searchbox_title_hotword = 2131428114;

    /**
     * Counting searchbox_title_hotword above, the 44 fields from there down to
     * searchbox_searchwebtab_input_hint take every value from 2131428108 to 2131428151 once. The
     * input-hint names at the end of the block hold the lowest values, 2131428108 to 2131428110,
     * even though they are declared last.
     */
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
     * This hint and the next two sit in their own run, 2131429386 to 2131429388. They are not
     * declared in value order: the middle declaration holds 2131429388 and the last holds
     * 2131429387.
     */
    public static final int searchbox_google_input_hint = 2131429386;

    public static final int searchbox_easou_input_hint = 2131429388;

    public static final int searchbox_taobao_input_hint = 2131429387;

    /**
     * The fourteen searchbox_hotword_detail_ names from here to the app_version entry cover
     * 2131429187 to 2131429200 once each. The two switch_flymode_ toast names, declared much
     * later, continue this run at 2131429201 and 2131429202.
     */
    public static final int searchbox_hotword_detail_info_network_tips = 2131429187;

    public static final int searchbox_hotword_detail_info_network_tips_btn = 2131429188;

    public static final int searchbox_hotword_detail_info_warn_qq = 2131429192;

    public static final int searchbox_hotword_detail_info_warn_kingsoft = 2131429193;

    public static final int searchbox_hotword_detail_info_warn_lbe = 2131429194;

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
     * Although named after reset_pwd, it is 63 above it: 2131430029 against 2131429966. The two
     * values sit in different runs, so no value can be inferred from a shared prefix.
     */
    public static final int reset_pwd_success = 2131430029;

    public static final int register = 2131430000;

    /**
     * The top of the profile_ run that starts at 2131430016. It is declared apart from the five
     * profile_ names further down.
     */
    public static final int profile_owner = 2131430022;

    // start recommend_app_install_tip
    public static final int recommend_install_tip_summary = 2131428880;

    /**
     * The title is one below its summary (2131428879 against 2131428880) but is declared after it.
     */
    public static final int recommend_install_tip_title = 2131428879;

    // end recommend_app_install_tip

    public static final int quick_search_input_hint = 2131428821;

    public static final int select_third_icons = 2131428706;

    /**
     * The plugin_ names mostly fall between 2131429058 and 2131429098 but do not fill that span
     * without gaps. plugin_update_tip, further down, sits far outside at 2131429929, so being next
     * in name order does not mean being next in value.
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
    /**
     * The four transfer_desc names are one apart, in declaration order, from 2131429085 to
     * 2131429088. The update_desc that follows continues at 2131429089.
     */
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
    /**
     * The fourteen popup_ names from here to popup_setting take every value from 2131428575 to
     * 2131428588 once. Their run begins just after the readme_ tip names, which end at 2131428574.
     */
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
    /**
     * The three present-related names are not adjacent. present_91 is 2131429990,
     * re_participate_present_tip is 2131429995 and present_query is 2131429999.
     */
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
    /**
     * The ten read_me_new_year_ names declared together here cover 2131429106 to 2131429115 once
     * each. The declaration order is shuffled: the first is 2131429113 and the third is
     * 2131429106.
     */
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
    /**
     * This field and six other readme_ names (the two theme subtitles, the update tag, the two
     * switch names and readme_theme_title) fill 2131429008 to 2131429014. readme_theme_title holds
     * the lowest value, although it is declared last.
     */
    public static final int readme_apply_theme = 2131429011;
    public static final int readme_default_theme_subtitle = 2131429009;
    /**
     * readme_hello, readme_ok, the two menu names, the two drawer names and the two multimove tips
     * cover 2131428567 to 2131428574 once. That run ends one below popup_replace at 2131428575.
     */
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
    /**
     * The fifteen readme_static_ names from here to readme_static_scene_title take every value
     * from 2131429027 to 2131429041 once. Summary and title names are interleaved: in each pair
     * shown, the summary is one above its title.
     */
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
    /**
     * The three rename names run from 2131429871 to 2131429873. The label is lowest and the action
     * is highest, yet the action is declared first.
     */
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
    /**
     * Counting this field, the nine safe_danger_ names take 2131429243 to 2131429251 once each.
     * safe_danger_noroot_tip holds the lowest of them, even though it is declared last.
     */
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
    /**
     * At 2131427328, the lowest value among the initialized fields shown. Every initialized value
     * here is positive and fits in an int.
     */
    public static final int sdk_app_name = 2131427328;
    /**
     * The eleven sem_channel_ names from here to the wallpaper themeshop tip take every value from
     * 2131429225 to 2131429235 once. By value, the popup_btn_text entries come first, then the
     * bubble_tip entries, then the themeshop_tip entries.
     */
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
    /**
     * Declared cols before rows, but rows holds the lower value: 2131428417 against 2131428418.
     */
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
    /**
     * With settings_choose_browser_default_home (2131428533) declared much later, the
     * browser_default_home names here fill 2131428532 to 2131428540. The browser_category name is
     * the exception, at 2131428301.
     */
    public static final int settings_advanced_browser_category = 2131428301;
    public static final int settings_advanced_browser_default_home = 2131428532;
    public static final int settings_advanced_browser_default_home_baidu = 2131428535;
    public static final int settings_advanced_browser_default_home_custom = 2131428537;
    public static final int settings_advanced_browser_default_home_custom_empty = 2131428539;
    public static final int settings_advanced_browser_default_home_custom_erroe = 2131428540;
    public static final int settings_advanced_browser_default_home_custom_hit = 2131428538;
    public static final int settings_advanced_browser_default_home_initial_value = 2131428536;
    public static final int settings_advanced_browser_default_home_navigation = 2131428534;
    /**
     * The advanced category and default-app names, together with settings_advanced_phone_category
     * and settings_advanced_no_default declared later, fill 2131428297 to 2131428307. The
     * shortcutlog pair takes 2131428306 and 2131428307.
     */
    public static final int settings_advanced_contacts_category = 2131428300;
    public static final int settings_advanced_default_app = 2131428297;
    public static final int settings_advanced_default_app_dialog_title = 2131428305;
    public static final int settings_advanced_default_clear_message = 2131428303;
    public static final int settings_advanced_default_clear_successfully = 2131428304;
    public static final int settings_advanced_enhance_tool = 2131428527;
    public static final int settings_advanced_gesture_control = 2131428451;
    public static final int settings_advanced_mms_category = 2131428299;
    /**
     * The move_home and move names take every value from 2131428308 to 2131428337 once. They are
     * spread over this block, a second block after the sys_ names and
     * settings_advanced_move_home_summary, so a search for free values must cover all three
     * places. The dialog_toast name stands apart at 2131428464.
     */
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

    
    /**
     * A blank final: having no initializer, it is not a constant variable. Readers in other
     * classes fetch it from this class at run time, and the first such read triggers this class's
     * initialization. The same holds for the three fields that follow.
     */
    public static final int settings_swap_wallpaper_type_default;

    public static final int settings_swap_wallpaper_type_detail;
    
    public static final int storage_sd_no_found_err;

    public static final int storage_come_sdcard;
    
    /**
     * Six sys_ names cover 2131429430 to 2131429434, plus 2131429436 for sys_others. sys_battery
     * is the lowest and sys_ring the highest of the first five.
     */
    public static final int sys_others = 2131429436;
    public static final int sys_ring = 2131429434;
    public static final int sys_alarm = 2131429431;
    public static final int sys_app_mgr = 2131429433;
    public static final int sys_battery = 2131429430;
    public static final int sys_clock = 2131429432;

    
    /**
     * Continues the move_home run begun in the earlier settings_advanced_move block. These twelve
     * fields supply 2131428320 to 2131428324, 2131428327, 2131428329 and 2131428331 to 2131428336.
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
    public static final int settings_advanced_move_previous= 2131428333;
    public static final int settings_advanced_move_next = 2131428334;
    public static final int settings_advanced_move_home_no_data = 2131428336;
    
    /**
     * The sys_settings_ names lie between 2131429470 and 2131429492 but do not fill every value in
     * that span. sys_settings_mobiledata, declared third, holds the lowest value.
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
     * Supplies 2131428310 to the move_home run, between the icon_title (2131428309) and
     * dialog_title (2131428311) names declared above.
     */
    public static final int settings_advanced_move_home_summary = 2131428310;

    public static final int settings_advanced_no_default = 2131428302;



    /**
     * The switcher_ names declared here and later (volume ring, media and alarm, plus the hints)
     * take every value from 2131429437 to 2131429443 once. The pet_float pair sits apart at
     * 2131429596 and 2131429597.
     */
    public static final int switcher_volume_set_failed = 2131429440;
    public static final int switcher_setting_hint = 2131429441;


    public static final int switcher_pet_float = 2131429596;
    public static final int settings_one_click_wallpaper = 2131429645;
    /**
     * Initialized swap_wallpaper_ names are spread over several runs. msg5 to msg7 are 2131427950
     * to 2131427952, and type_title, type_random and current_wpaper_not_exit are 2131427955 to
     * 2131427957. The dialog, no-sdcard and traffic names are far higher.
     */
    public static final int swap_wallpaper_current_wpaper_not_exit = 2131427957;
    public static final int swap_wallpaper_msg5 = 2131427950;
    public static final int swap_wallpaper_fail_no_sdcard = 2131429792;
    public static final int swap_wallpaper_dialog_positive = 2131429648;
    
    public static final int swap_wallpaper_type_title = 2131427955;
    public static final int swap_wallpaper_type_random = 2131427956;
    public static final int sp_widget_recommend_app = 2131427371;
    public static final int sort_city_hint = 2131427345;
    public static final int skin_path = 2131427360;
    
    /**
     * At 2131430273, the highest value among the initialized fields shown. That is 16,053,374
     * below Integer.MAX_VALUE (2147483647), so the literal fits in an int.
     */
    public static final int state_no_space_error = 2131430273;
    
    /**
     * With shortcut_installed and shortcut_uninstalled declared later, the four shortcut_ names
     * here fill 2131427435 to 2131427438. In that run, toolong is the highest value but is
     * declared first.
     */
    public static final int shortcut_toolong = 2131427438;
    public static final int shortcut_duplicate = 2131427437;

    
    /**
     * Ends a forty-value run from 2131428515 to 2131428554. The run is made of the layout,
     * icon-and-folder, message-tips, browser-home, notification-bar, status-bar, faq,
     * indicator-light and shortcut-intercept names, scattered over this class.
     */
    public static final int settings_notification_bar_transparent = 2131428554;

    public static final int switcher_volume_ring = 2131429437;

    public static final int switcher_volume_media = 2131429438;

    /**
     * These two toasts continue the searchbox_hotword_detail_ run, so 2131429187 to 2131429202 is
     * one unbroken stretch. The plain toast is one below the _close variant, though declared after
     * it.
     */
    public static final int switch_flymode_to_setting_toast_close = 2131429202;
    public static final int switch_flymode_to_setting_toast = 2131429201;

    public static final int settings_advanced_shortcutlog = 2131428306;

    /**
     * The settings_backup_ names fill 2131428340 to 2131428363, ending with the before_uninstall
     * title. The tobackup and restore dialog titles stand apart at 2131428465 and 2131428467.
     */
    public static final int settings_backup = 2131428340;

    public static final int settings_icon_and_folder = 2131428516;

    public static final int settings_advanced_notification_bar_control = 2131428541;
    public static final int settings_advanced_notification_bar_control_summary = 2131428542;
    public static final int settings_advanced_phone_category = 2131428298;
    public static final int settings_advanced_shortcut_icon_intercept = 2131428553;
    public static final int settings_advanced_shortcut_icon_intercept_detail = 2131428552;
    public static final int settings_advanced_shortcutlog_summary = 2131428307;
    /**
     * The silent_install names are split: hint and no_root fill 2131428338 and 2131428339, between
     * the move run and the backup run. The other four take 2131427572 to 2131427575. Through these
     * two, every value from 2131428297 to 2131428363 is held by a settings_advanced_ or
     * settings_backup name.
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
    /**
     * The twelve settings_communicate_ names from here to settings_communicate_phone take every
     * value from 2131428285 to 2131428296 once. The run ends one below
     * settings_advanced_default_app at 2131428297.
     */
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
    /**
     * The dockbar names fill 2131428267 to 2131428271, and the drawer names from settings_drawer
     * to the upgrade_folder summary fill 2131428272 to 2131428284. Together they continue straight
     * into the communicate run.
     */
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
    /**
     * The font names fill 2131428236 to 2131428248, with settings_app_icon_size at 2131428241 and
     * the two message_count names at 2131428242 and 2131428243 declared elsewhere.
     */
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
    /**
     * These share names, with settings_home_apps_share_title, the assistance text and the two
     * settings_txt_ names declared apart, take every value from 2131428376 to 2131428393 once. The
     * soft_update_ run then starts at 2131428394.
     */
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
    /**
     * The 22 navigation names from here to settings_navigation_show take every value from
     * 2131428424 to 2131428445 once. The label entry, declared last but one, is the lowest.
     */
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
    /**
     * The sixteen settings_screen_ names from here to the wallpaper_rolling summary fill
     * 2131428251 to 2131428266. settings_screen_wallpaper is the exception, at 2131428452.
     */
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
    /**
     * The thirteen set_default names from here to the pandahome success name take every value from
     * 2131428208 to 2131428220 once. settings_set_default_launcher holds the lowest value and
     * cancel_default the highest.
     */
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
    public static final int sharedUserId = 2131429864;
    public static final int shortcut_installed = 2131427435;
    /**
     * The eight shortcut_slot_ and scene_mode names cover 2131428680 to 2131428687 once each.
     * shortcut_slot_loading is the lowest and shortcut_scene_mode the highest.
     */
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
    /**
     * The twenty soft_update_ names from here to soft_update_smart take every value from
     * 2131428394 to 2131428413 once, declared in alphabetical rather than value order.
     */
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
    public static final int spb_default_speed = 2131427995;
    /**
     * Three spring_ names run from 2131428742 to 2131428744. The reset entry stands apart at
     * 2131427440.
     */
    public static final int spring_add_app_from_drawer_fail = 2131428742;
    public static final int spring_add_app_from_drawer_move_to_edge = 2131428744;
    public static final int spring_add_app_from_drawer_reset = 2131427440;
    public static final int spring_add_app_from_drawer_success = 2131428743;
    public static final int super_pattern = 2131427816;
    public static final int super_pattern_desc = 2131427817;
    public static final int sure = 2131427823;
    /**
     * Another blank final, as are the next two fields and the other swap_wallpaper_ names without
     * an initializer below. The initialized swap_wallpaper_ names mixed among them are constants
     * copied into their readers at compile time.
     */
    public static final int swap_wallpaper_cache_message;
    public static final int swap_wallpaper_cache_message_size;
    public static final int swap_wallpaper_msg3;
    public static final int swap_wallpaper_msg6 = 2131427951;
    public static final int swap_wallpaper_msg7 = 2131427952;
    public static final int swap_wallpaper_open_gprs_swap_wallpaper;
    public static final int swap_wallpaper_request_wallpaper_type_fail;
    public static final int swap_wallpaper_style;
    /**
     * The four traffic names take 2131429793 to 2131429796. With swap_wallpaper_fail_no_sdcard at
     * 2131429792 and the two sd_ dialog names at 2131429798 and 2131429799, they sit just below
     * the scene_ run.
     */
    public static final int swap_wallpaper_traffic_anounce_content = 2131429794;
    public static final int swap_wallpaper_traffic_anounce_title = 2131429793;
    public static final int swap_wallpaper_traffic_download_btn = 2131429795;
    public static final int swap_wallpaper_traffic_use_local_btn = 2131429796;
    public static final int swap_wallpaper_unlimited;
    public static final int swap_wallpaper_wallpaper_setting;
    /**
     * The three switch_tab_ names run from 2131428564 to 2131428566. Network is the lowest and
     * screen the highest, declared in neither order.
     */
    public static final int switch_tab_battery = 2131428565;
    public static final int switch_tab_network = 2131428564;
    public static final int switch_tab_screen = 2131428566;
    public static final int switcher_full_hint = 2131429443;
    public static final int switcher_pet_float_opened = 2131429597;
    public static final int switcher_setting_edit_hint = 2131429442;
    public static final int switcher_volume_alarm = 2131429439;
    public static final int sync = 2131429651;
    /**
     * In every enabled and disabled pair among the sys_ toggles here (airplane mode, auto sync,
     * autolockscreen, autorotate, bluetooth, data connection, flashlight, gps, largecapacity), the
     * _enabled name is exactly one below its _disabled name. For example, 2131429420 is below
     * 2131429421. sys_ring_mode has only a _disabled entry.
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
    /**
     * Holds 2131429409, one below sys_bluetooth_enabled, so the three bluetooth state names form
     * the run 2131429409 to 2131429411.
     */
    public static final int sys_bluetooth_not_available = 2131429409;
    public static final int sys_brightness = 2131429416;
    public static final int sys_brightness_dock = 2131429396;
    public static final int sys_data_connection = 2131429395;
    public static final int sys_data_connection_disabled = 2131429415;
    public static final int sys_data_connection_enabled = 2131429414;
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
     * One above sys_ring_mode at 2131429400. The autolockscreen and autorotate names continue the
     * run at 2131429402 and 2131429403.
     */
    public static final int sys_ring_mode_tri = 2131429401;
    /**
     * Stands apart from the other toggle names at 2131429456, between sys_mount_sdcard
     * (2131429455) and the flashlight pair (2131429457 and 2131429458).
     */
    public static final int sys_screen_overtime = 2131429456;
}
