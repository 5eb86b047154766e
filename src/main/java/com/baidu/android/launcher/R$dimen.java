/*
 * Holds int resource IDs for dimension entries, one public static final field per entry, and each
 * value is a lookup key rather than a measurement. Callers pass a field to Resources methods such
 * as getDimension, getDimensionPixelSize or getDimensionPixelOffset, which read the entry for the
 * current device configuration and convert its unit to pixels. The class keeps no state and has no
 * methods, so there is no call order to respect. Because every field is a compile-time constant,
 * its number is copied into each class that reads it when that class is compiled.
 */
package com.baidu.android.launcher;

/**
 * Fields are ordered by name, not by value. alldayweatherviewheight holds the smallest number
 * here, 2131296256, and theme_shop_v6_theme_detail_gallery_item_margin_right holds the largest,
 * 2131296535, so numeric order and text order are unrelated. A number only works as a key for the
 * entry it was assigned to. A value changed by hand here reads a different entry or makes
 * Resources throw Resources.NotFoundException.
 */
public final class R$dimen {
	/**
	 * 2131296450 is not a width in pixels. Passing it to Resources.getDimensionPixelSize returns
	 * the entry's value scaled to the screen: for example, an entry of 16dp on a screen of density
	 * 2.0 comes back as 32 pixels.
	 */
	public static final int activity_switch_detail_left_padding = 2131296450;
	public static final int activity_switch_detail_sliding_view_left_margin = 2131296451;
	public static final int addboot_bottom_layout_height = 2131296398;
	public static final int addboot_light_height = 2131296399;
	public static final int addboot_top_layout_height = 2131296397;
	/**
	 * Weather-related keys such as alldayweatherviewheight, toolsize, weeksize and tempinfosize
	 * are ordinary dimension IDs like the rest. Any relation between their sizes lives in the
	 * resource values, not in this class.
	 */
	public static final int alldayweatherviewheight = 2131296256;
	public static final int android_folder_icon_margin = 2131296297;
	public static final int app_background_size = 2131296289;
	/**
	 * app_icon_bigsize, app_icon_size, app_icon_outer_size and normal_app_icon_size are four
	 * separate IDs. Editing the entry behind one of them leaves the other three unchanged, because
	 * nothing here derives one size from another.
	 */
	public static final int app_icon_bigsize = 2131296288;
	public static final int app_icon_outer_size = 2131296367;
	public static final int app_icon_size = 2131296287;
	/**
	 * If an entry such as app_running_memory_text_size is declared in sp, its pixel value also
	 * follows the user's font scale. For example, 14sp at density 2.0 and font scale 1.15 gives
	 * 32.2, which getDimensionPixelSize rounds to 32.
	 */
	public static final int app_running_memory_text_size = 2131296389;
	public static final int appinfo_permission_dialog_height = 2131296386;
	public static final int battery_widget_icon_padding = 2131296485;
	public static final int battery_widget_popwindow_icon_padding = 2131296388;
	public static final int bottommenu_height = 2131296306;
	/**
	 * The reading method decides the rounding. For a value of 10.6 pixels, getDimensionPixelSize
	 * returns 11 and getDimensionPixelOffset returns 10. getDimensionPixelSize also turns a
	 * nonzero value that would round to 0 into 1, so a very small padding never disappears.
	 */
	public static final int btn_padding_left = 2131296275;
	public static final int btn_padding_right = 2131296276;
	public static final int button_bar_height = 2131296313;
	public static final int button_bar_height_portrait = 2131296363;
	public static final int celllayout_preview_margin = 2131296305;
	public static final int city_mgr_top = 2131296270;
	public static final int city_name_size = 2131296271;
	public static final int city_nav_size = 2131296268;
	public static final int citylistsize = 2131296266;
	public static final int citynowonthersize = 2131296264;
	public static final int citynowweath = 2131296263;
	public static final int cleaner_process_length = 2131296387;
	public static final int cleanerwidget1x1_percent_tv_size = 2131296486;
	public static final int comb_text_drawpadding = 2131296366;
	public static final int curve_line_width = 2131296273;
	public static final int curve_margin = 2131296283;
	public static final int curve_splite_line_width = 2131296274;
	public static final int curve_temp_size = 2131296272;
	public static final int curve_weather_height = 2131296282;
	public static final int day_weather_view_icon_width = 2131296278;
	public static final int default_launcher_icon_text_size = 2131296295;
	public static final int delete_zone_padding = 2131296298;
	public static final int delete_zone_size = 2131296402;
	/**
	 * dialog_bottom_layout_height and dialog_bottom_layout_height_40 point at different entries,
	 * as do the two top-layout heights. Swapping a field for its _40 twin changes which value the
	 * layout gets, even though the names differ only by the suffix.
	 */
	public static final int dialog_bottom_layout_height = 2131296343;
	public static final int dialog_bottom_layout_height_40 = 2131296304;
	public static final int dialog_top_layout_height = 2131296342;
	public static final int dialog_top_layout_height_40 = 2131296303;
	public static final int download_activity_nodata_btn_margin = 2131296362;
	public static final int download_activity_nodata_btn_text = 2131296361;
	public static final int download_activity_nodata_btn_width = 2131296360;
	public static final int drawer_button_bar_height = 2131296425;
	public static final int drawer_common_light_height = 2131296426;
	public static final int drawer_menu_width = 2131296443;
	public static final int drawer_top_layout_height = 2131296424;
	/**
	 * fodler_icon_size and folder_icon_margin are unrelated keys with different numbers. Code that
	 * reads one cannot reach the other's entry.
	 */
	public static final int fodler_icon_size = 2131296364;
	public static final int folder_full_title_max_width = 2131296449;
	public static final int folder_full_title_size = 2131296448;
	public static final int folder_icon_margin = 2131296296;
	public static final int four_dimens_left = 2131296421;
	public static final int four_dimens_right = 2131296422;
	public static final int frame_viewpager_tab_selected_textsize = 2131296285;
	public static final int frame_viewpager_tab_textsize = 2131296284;
	public static final int gird_view_vertical_spacing = 2131296277;
	/**
	 * half_status_bar_height is its own entry and is not computed from status_bar_height. Changing
	 * the full height's resource value does not halve into this one; the two values must be kept
	 * consistent in the resources themselves.
	 */
	public static final int half_status_bar_height = 2131296444;
	public static final int home_menu_bottom_margin = 2131296457;
	public static final int home_menu_guide_height = 2131296459;
	public static final int home_menu_switch_height = 2131296458;
	public static final int home_menu_top_margin = 2131296456;
	/**
	 * label_popup_x and label_popup_y are dimension entries like the width and heigh fields beside
	 * them. Reading them returns scaled pixels, not raw coordinates, so the same entry lands at
	 * different pixel positions on screens of different density.
	 */
	public static final int label_popup_heigh = 2131296440;
	public static final int label_popup_width = 2131296439;
	public static final int label_popup_x = 2131296441;
	public static final int label_popup_y = 2131296442;
	public static final int launcher_edit_view_height = 2131296376;
	public static final int launcher_edit_view_top_layout_height = 2131296377;
	public static final int launcher_edit_view_top_layout_text_size = 2131296427;
	public static final int launcher_linelight_and_dockbar_height = 2131296315;
	public static final int launcher_linelight_light_height = 2131296314;
	public static final int launcher_menu_sys_settings_font_size = 2131296344;
	public static final int launcher_menu_sys_settings_icon_size = 2131296345;
	public static final int launcher_navigation_search_input_height = 2131296454;
	public static final int launcher_thumb_item_height = 2131296431;
	public static final int launcher_thumb_item_width = 2131296430;
	public static final int launcher_thumb_view_height = 2131296433;
	public static final int launcher_thumb_view_width = 2131296432;
	public static final int linelight_light_height = 2131296447;
	public static final int main_tab_height = 2131296280;
	/**
	 * maindock_max_cell_size and maindock_min_cell_size are independent keys. Nothing in this
	 * class keeps the minimum at or below the maximum; that ordering depends only on the resource
	 * values.
	 */
	public static final int maindock_max_cell_size = 2131296299;
	public static final int maindock_min_cell_size = 2131296300;
	public static final int min_padding = 2131296294;
	public static final int mybattery_bottom_content = 2131296428;
	/**
	 * The mybattery_bs_optimize_ keys cover margins and font sizes under one prefix. All five are
	 * dimension IDs, so the font-size ones are read through the same Resources methods as the
	 * margins.
	 */
	public static final int mybattery_bs_optimize_circle_margin = 2131296490;
	public static final int mybattery_bs_optimize_margin = 2131296487;
	public static final int mybattery_bs_optimize_message_font_size = 2131296489;
	public static final int mybattery_bs_optimize_message_space_right = 2131296491;
	public static final int mybattery_bs_optimize_score_font_size = 2131296488;
	public static final int mybattery_cdprotected_pic_size = 2131296429;
	public static final int myfile_bottom_text_size = 2131296374;
	public static final int myfile_music_category_height = 2131296368;
	public static final int myfile_music_category_width = 2131296369;
	public static final int myfile_music_item_height = 2131296370;
	public static final int myfile_music_item_width = 2131296371;
	public static final int myfile_music_width = 2131296375;
	public static final int myfile_photo_category_height = 2131296334;
	public static final int myfile_photo_category_width = 2131296335;
	public static final int myfile_photo_height = 2131296290;
	public static final int myfile_photo_width = 2131296291;
	public static final int myfile_top_view_margin = 2131296336;
	public static final int myfile_video_height = 2131296373;
	public static final int myfile_video_width = 2131296372;
	public static final int myphone_bottom_content = 2131296326;
	public static final int myphone_checkbox_height = 2131296338;
	public static final int myphone_common_tab_height = 2131296331;
	public static final int myphone_info_view_image_size = 2131296317;
	public static final int myphone_info_view_margin_top = 2131296292;
	public static final int myphone_item_icon = 2131296327;
	public static final int myphone_item_little_text_size = 2131296329;
	public static final int myphone_item_padding = 2131296330;
	public static final int myphone_item_text_size = 2131296328;
	public static final int myphone_margin_left = 2131296322;
	public static final int myphone_margin_right = 2131296390;
	public static final int myphone_ring_setting_dialog_height = 2131296353;
	public static final int myphone_title_bottom_text_size = 2131296339;
	/**
	 * myphone_title_bottom_text_size and myphone_title_bottom_text_size1 hold different IDs, and
	 * so do myphone_top_content and myphone_top_content1. The trailing 1 selects another entry; it
	 * does not offset the number.
	 */
	public static final int myphone_title_bottom_text_size1 = 2131296340;
	public static final int myphone_title_line = 2131296323;
	public static final int myphone_title_line_margin_top = 2131296324;
	public static final int myphone_title_margin_top = 2131296321;
	public static final int myphone_title_text_size = 2131296320;
	public static final int myphone_top_content = 2131296325;
	public static final int myphone_top_content1 = 2131296337;
	public static final int myphone_tv_btn_text_size = 2131296354;
	public static final int myphone_wallpaper_crop_scroll_height = 2131296332;
	public static final int myphone_wallpaper_crop_scroll_width = 2131296333;
	public static final int myphone_wp_crop_select_text_size = 2131296341;
	public static final int navigation_favorite_grid_item_bottompadding = 2131296359;
	public static final int navigation_favorite_grid_item_height = 2131296357;
	public static final int navigation_favorite_grid_item_toppadding = 2131296358;
	public static final int navigation_search_select_menu_width = 2131296455;
	public static final int new_year_bn_margin_bottom = 2131296492;
	public static final int normal_app_icon_size = 2131296310;
	/**
	 * Each edge in the one_dimens_ group (top, bottom, left, right) is a separate key. Adjusting
	 * one side never moves the others.
	 */
	public static final int one_dimens_bottom = 2131296406;
	public static final int one_dimens_left = 2131296403;
	public static final int one_dimens_right = 2131296404;
	public static final int one_dimens_top = 2131296405;
	public static final int popshortcut_menu_height = 2131296307;
	public static final int popshortcut_menu_width = 2131296308;
	public static final int power_widget_charge_status_text_size = 2131296395;
	public static final int power_widget_level_text_size = 2131296394;
	public static final int power_widget_time_text_size = 2131296396;
	public static final int read_me_activity_bg_title_margin_top = 2131296494;
	public static final int read_me_activity_bg_title_margin_top_1 = 2131296495;
	public static final int read_me_activity_bg_welcome_title_margin_top_3 = 2131296496;
	public static final int read_me_bn_margin_bottom = 2131296493;
	public static final int readme_cat_top = 2131296463;
	public static final int readme_catbg_cloud01_top = 2131296465;
	public static final int readme_catbg_cloud02_top = 2131296466;
	public static final int readme_catbg_cloud03_top = 2131296467;
	public static final int readme_catbg_top = 2131296464;
	public static final int readme_comment = 2131296436;
	public static final int readme_content = 2131296446;
	public static final int readme_drawing_bottom = 2131296435;
	public static final int readme_drawing_padding = 2131296379;
	public static final int readme_page1_line_height = 2131296469;
	public static final int readme_page1_top = 2131296462;
	public static final int readme_page3_cat_top = 2131296472;
	public static final int readme_page3_catbg_top = 2131296471;
	public static final int readme_page5_hb1_top = 2131296474;
	public static final int readme_page5_hb2_top = 2131296475;
	public static final int readme_page5_hb3_top = 2131296476;
	public static final int readme_page5_hb4_top = 2131296477;
	public static final int readme_page5_hb5_top = 2131296478;
	public static final int readme_page5_qhb_top = 2131296473;
	public static final int readme_page_text_top = 2131296468;
	public static final int readme_page_usernum = 2131296470;
	public static final int readme_title = 2131296437;
	public static final int readme_tv_height = 2131296378;
	public static final int readme_viewpager_tab_textsize = 2131296318;
	public static final int scene_preview_item_height = 2131296349;
	public static final int scene_preview_item_width = 2131296348;
	public static final int scene_topmenu_height = 2131296346;
	public static final int scene_topmenu_item_space = 2131296347;
	public static final int searchbox_hotword_detail_name_text = 2131296391;
	public static final int searchbox_hotword_detail_text = 2131296392;
	public static final int searchbox_popup_padding = 2131296393;
	public static final int searchbox_title_text_size = 2131296438;
	public static final int set_def_launcher_buttom_height = 2131296483;
	public static final int set_def_launcher_content_cancel_hint_size = 2131296482;
	public static final int set_def_launcher_content_cancel_size = 2131296481;
	public static final int set_def_launcher_content_confirm_size = 2131296480;
	public static final int set_def_launcher_content_tx_size = 2131296479;
	public static final int set_def_launcher_padding = 2131296484;
	public static final int setting_category_title_size = 2131296350;
	public static final int setting_summary_size = 2131296352;
	public static final int setting_title_size = 2131296351;
	public static final int shortcut_slot_panel_side_height = 2131296385;
	public static final int shortcut_slot_panel_sidelength = 2131296384;
	public static final int shortcutmenu_offset_screen = 2131296309;
	public static final int show_navigation_ex = 2131296356;
	public static final int show_navigation_height = 2131296355;
	/**
	 * spb_default_stroke_separator_length and spb_default_stroke_width are dimension IDs, while
	 * spb_default_interpolator and spb_default_sections_count in the integer class are integer
	 * IDs. Passing one of these dimension IDs to Resources.getInteger, or an integer ID to
	 * getDimension, throws Resources.NotFoundException because the entry type does not match the
	 * request.
	 */
	public static final int spb_default_stroke_separator_length = 2131296400;
	public static final int spb_default_stroke_width = 2131296401;
	public static final int status_bar_height = 2131296423;
	public static final int sys_switch_all = 2131296381;
	public static final int sys_switch_cell_height = 2131296383;
	public static final int sys_switch_cell_width = 2131296382;
	public static final int sys_switch_menu = 2131296380;
	public static final int system_setting_info_text = 2131296461;
	public static final int system_switch_item_text = 2131296460;
	public static final int tempinfosize = 2131296259;
	public static final int tempsize = 2131296260;
	public static final int text_drawpadding = 2131296286;
	public static final int text_size = 2131296316;
	public static final int text_top_margin = 2131296365;
	public static final int theme_detail_text_size = 2131296502;
	public static final int theme_shop_ranking_img_height = 2131296507;
	/**
	 * The theme_shop_v6_ group holds the largest numbers in this class. Its margin fields ending
	 * in _4, _6, _7, _8, _14 or _18 are still keys, and their pixel values come only from the
	 * entries they name.
	 */
	public static final int theme_shop_v6_detail_pay_height = 2131296528;
	public static final int theme_shop_v6_list_item_price = 2131296501;
	public static final int theme_shop_v6_list_item_title = 2131296500;
	public static final int theme_shop_v6_personal_center_citylist_height = 2131296523;
	public static final int theme_shop_v6_personal_center_citylist_padding_bottom = 2131296527;
	public static final int theme_shop_v6_personal_center_citylist_padding_left = 2131296525;
	public static final int theme_shop_v6_personal_center_citylist_padding_right = 2131296524;
	public static final int theme_shop_v6_personal_center_citylist_padding_top = 2131296526;
	public static final int theme_shop_v6_personal_center_common_item_padding_vertical = 2131296520;
	public static final int theme_shop_v6_personal_center_common_padding_h = 2131296519;
	public static final int theme_shop_v6_personal_center_hint_size = 2131296522;
	public static final int theme_shop_v6_personal_center_text_size = 2131296521;
	public static final int theme_shop_v6_ranking_img_margin_14 = 2131296516;
	public static final int theme_shop_v6_ranking_img_margin_horizontalSpacing = 2131296518;
	public static final int theme_shop_v6_ranking_img_margin_verticalSpacing = 2131296517;
	public static final int theme_shop_v6_recomment_new_img_height = 2131296499;
	public static final int theme_shop_v6_recomment_new_img_width = 2131296498;
	public static final int theme_shop_v6_recomment_new_topbar_height = 2131296515;
	public static final int theme_shop_v6_recomment_taghot_img_height = 2131296506;
	public static final int theme_shop_v6_recomment_taghot_img_margin_18 = 2131296513;
	public static final int theme_shop_v6_recomment_taghot_img_margin_4 = 2131296509;
	public static final int theme_shop_v6_recomment_taghot_img_margin_6 = 2131296510;
	public static final int theme_shop_v6_recomment_taghot_img_margin_7 = 2131296511;
	public static final int theme_shop_v6_recomment_taghot_img_margin_8 = 2131296512;
	public static final int theme_shop_v6_recomment_taghot_img_title_text_height = 2131296514;
	public static final int theme_shop_v6_recomment_taghot_img_width = 2131296505;
	public static final int theme_shop_v6_recomment_taghot_text_size = 2131296508;
	public static final int theme_shop_v6_recomment_text_size = 2131296504;
	public static final int theme_shop_v6_recomment_text_size_12 = 2131296503;
	public static final int theme_shop_v6_theme_detail_gallery_item_height = 2131296532;
	public static final int theme_shop_v6_theme_detail_gallery_item_margin_left = 2131296534;
	public static final int theme_shop_v6_theme_detail_gallery_item_margin_right = 2131296535;
	public static final int theme_shop_v6_theme_detail_gallery_item_width = 2131296533;
	public static final int theme_shop_v6_theme_detail_go_height = 2131296531;
	public static final int theme_shop_v6_theme_detail_go_width = 2131296530;
	public static final int theme_shop_v6_theme_list_padding_bottom = 2131296529;
	/**
	 * three_dimens_ defines first, second and third left and right insets plus a shared top and
	 * bottom. two_dimens_ and four_dimens_ follow the same one-key-per-edge pattern, so each inset
	 * is read and tuned on its own.
	 */
	public static final int three_dimens_bottom = 2131296420;
	public static final int three_dimens_first_left = 2131296413;
	public static final int three_dimens_first_right = 2131296414;
	public static final int three_dimens_second_left = 2131296415;
	public static final int three_dimens_second_right = 2131296416;
	public static final int three_dimens_third_left = 2131296417;
	public static final int three_dimens_third_right = 2131296418;
	public static final int three_dimens_top = 2131296419;
	public static final int title_texture_width = 2131296293;
	public static final int toolbarsize = 2131296267;
	public static final int toolsize = 2131296257;
	public static final int topmenu_height = 2131296434;
	public static final int topmenu_padding = 2131296445;
	public static final int two_dimens_bottom = 2131296412;
	public static final int two_dimens_first_left = 2131296407;
	public static final int two_dimens_first_right = 2131296408;
	public static final int two_dimens_second_left = 2131296409;
	public static final int two_dimens_second_right = 2131296410;
	public static final int two_dimens_top = 2131296411;
	public static final int viewpager_tab_more_item = 2131296319;
	public static final int weather_icon_width = 2131296279;
	public static final int weathertempsize = 2131296262;
	public static final int weathertextsize = 2131296261;
	public static final int weeksize = 2131296258;
	/**
	 * widget_4x1_height and widget_4x2_height are separate entries, so the taller widget's height
	 * is not twice the shorter one unless the resource values make it so.
	 */
	public static final int widget_4x1_height = 2131296452;
	public static final int widget_4x2_height = 2131296453;
	public static final int widget_city_list_size = 2131296281;
	public static final int widget_variety_template_grid_item_height = 2131296497;
	/**
	 * workspaceEndPadding and workspaceStartPadding use a different naming style from their
	 * neighbours but behave the same: each is a dimension key read through Resources.
	 */
	public static final int workspaceEndPadding = 2131296311;
	public static final int workspaceStartPadding = 2131296312;
	public static final int workspace_spring_lightbar_height = 2131296302;
	public static final int workspace_spring_lightbar_toppadding = 2131296301;
	/**
	 * yujibtnsize and yujichongsize, like every field here, are final. Assigning to them is a
	 * compile error, so pointing code at a different size means switching to a different field.
	 */
	public static final int yujibtnsize = 2131296269;
	public static final int yujichongsize = 2131296265;
}
