/*
 * Maps drawable resource names to int ids as public static final compile-time constants, which
 * referencing classes copy in when compiled. The entries fall into loose groups, such as the
 * weather_* buttons and icons, the wip_* images and the n0 to n9 run. Within several groups the
 * ids ascend in name order rather than in the order the fields are listed. The class is final,
 * holds no state and defines no methods.
 */
package com.nd.weather.widget;

/**
 * Every member is static, so no instance is needed to read any of them.
 */
public final class R$drawable
{

    /**
     * black through transparent_background hold 2130839368 to 2130839375, the highest ids in this
     * class: red 2130839368, blue 369, green 370, yellow 371, black 372, then the three
     * backgrounds. Their value order therefore differs from the listed order.
     */
    public static final int black = 2130839372;
    public static final int blue = 2130839369;
    public static final int btn_press = 2130837647;
    public static final int btnbg_1 = 2130837649;
    public static final int btnbg_2 = 2130837650;
    public static final int button_icontext_selector = 2130837654;
    public static final int button_icontext_selector_ex = 2130837655;
    public static final int checkbox_selector = 2130837662;
    public static final int city_list_normal = 2130837668;
    public static final int custom_press = 2130837761;
    public static final int green = 2130839370;
    public static final int icon_close_help = 2130838152;
    public static final int icon_new_flag = 2130838154;
    public static final int icon_search_02 = 2130838155;
    public static final int icon_sys_bar_download = 2130838156;
    public static final int ji = 2130838162;
    public static final int launcher_menu_presonal_compaign_rightbar_bg = 2130838188;
    public static final int line_for_mask_topbar = 2130838253;
    public static final int movelist = 2130838318;
    public static final int open_1 = 2130838486;
    public static final int pop_back = 2130838576;
    public static final int position = 2130838607;
    public static final int red = 2130839368;
    public static final int screen_background_black = 2130839373;
    public static final int seledatebg = 2130838807;
    public static final int seleitemdatebg = 2130838808;
    /**
     * templine_high and templine_low are adjacent ids, 2130838967 and 2130838968, with high first.
     */
    public static final int templine_high = 2130838967;
    public static final int templine_low = 2130838968;
    public static final int translucent_background = 2130839374;
    public static final int transparent_background = 2130839375;
    public static final int vericon = 2130839151;
    public static final int weather_add_city_bk = 2130839167;
    public static final int weather_btn_back_selector = 2130839168;
    public static final int weather_btn_blue_selector = 2130839169;
    public static final int weather_btn_more_selector = 2130839170;
    public static final int weather_btn_red_selector = 2130839171;
    public static final int weather_btn_refresh_selector = 2130839172;
    public static final int weather_btn_setting_selector = 2130839173;
    public static final int weather_btn_stand_selector = 2130839174;
    public static final int weather_btn_while_selector = 2130839175;
    public static final int weather_change_view_type_selector = 2130839176;
    public static final int weather_check_days = 2130839177;
    public static final int weather_check_trend = 2130839178;
    public static final int weather_checkbox_selector = 2130839179;
    public static final int weather_choose_bottom_background = 2130839180;
    public static final int weather_choose_btn = 2130839181;
    public static final int weather_choose_btn_normal = 2130839182;
    public static final int weather_choose_btn_pressed = 2130839183;
    public static final int weather_choose_selector = 2130839184;
    public static final int weather_choose_top_background = 2130839185;
    public static final int weather_choose_vertical_line = 2130839186;
    /**
     * Eight weather_ico_* names come in _1/_2 pairs on adjacent ids, for example
     * weather_ico_btn_back_1 at 2130839187 and weather_ico_btn_back_2 at 2130839188. The weather_*
     * block as a whole ascends from 2130839167 in the listed order.
     */
    public static final int weather_ico_btn_back_1 = 2130839187;
    public static final int weather_ico_btn_back_2 = 2130839188;
    public static final int weather_ico_check_1 = 2130839189;
    public static final int weather_ico_check_2 = 2130839190;
    public static final int weather_ico_check_off = 2130839191;
    public static final int weather_ico_check_on = 2130839192;
    public static final int weather_ico_chose_1 = 2130839193;
    public static final int weather_ico_chose_2 = 2130839194;
    public static final int weather_ico_days_1 = 2130839195;
    public static final int weather_ico_days_2 = 2130839196;
    public static final int weather_ico_delete = 2130839197;
    public static final int weather_ico_downtrian = 2130839198;
    public static final int weather_ico_indct_btm = 2130839199;
    public static final int weather_ico_indct_btm_2 = 2130839200;
    public static final int weather_ico_more_1 = 2130839201;
    public static final int weather_ico_more_2 = 2130839202;
    public static final int weather_ico_move = 2130839203;
    public static final int weather_ico_ok = 2130839204;
    public static final int weather_ico_refresh_1 = 2130839205;
    public static final int weather_ico_refresh_2 = 2130839206;
    public static final int weather_ico_setting_1 = 2130839207;
    public static final int weather_ico_setting_2 = 2130839208;
    public static final int weather_ico_trend_1 = 2130839209;
    public static final int weather_ico_trend_2 = 2130839210;
    public static final int weather_indicator_bottom = 2130839211;
    public static final int weather_logo = 2130839212;
    public static final int weather_shape_btn_blue_2 = 2130839213;
    public static final int weather_shape_btn_blue_3 = 2130839214;
    public static final int weather_shape_btn_gray_2 = 2130839215;
    public static final int weather_shape_btn_red_2 = 2130839216;
    public static final int weather_shape_list_bk = 2130839217;
    public static final int weather_shape_list_line = 2130839218;
    public static final int weather_shape_titlebk = 2130839219;
    public static final int weather_widget_citymgr_bk = 2130839220;
    public static final int weather_widget_edit_bk = 2130839221;
    public static final int yellow = 2130839371;
    public static final int yu = 2130839366;
    /**
     * banner_loading and the entries after it are listed apart from the alphabetical block above,
     * though their ids fall among it. banner_loading, at 2130837583, is the lowest id in the
     * class.
     */
    public static final int banner_loading = 2130837583;
    /**
     * The two preview ids are adjacent, 2130839327 and 2130839328, as are loading_bg4x1 and
     * loading_bg4x2 below, 2130838254 and 2130838255.
     */
    public static final int widget_weather_preview_4x1 = 2130839327;
    public static final int widget_weather_preview_4x2 = 2130839328;
    public static final int city_position = 2130837669;

    public static final int loading_bg4x1 = 2130838254;
    public static final int loading_bg4x2 = 2130838255;

    /**
     * The three launcher_menu_presonal_compaign_rightbar_* ids are adjacent: _bg 2130838188,
     * _check 2130838189 and _default 2130838190. So _default is listed here before _check although
     * its id is higher.
     */
    public static final int launcher_menu_presonal_compaign_rightbar_default = 2130838190;
    public static final int launcher_menu_presonal_compaign_rightbar_check = 2130838189;

    /**
     * wip_na, at 2130839352, sits next to wip_na_64 (2130839353) and wip_na_update (2130839354) in
     * value, though they are declared far apart.
     */
    public static final int wip_na = 2130839352;
    public static final int warn_any = 2130839166;

    /**
     * n0 to n9 are consecutive, from 2130838406 to 2130838415, so n0 + d equals the field named
     * with digit d for d from 0 to 9; for example, n0 + 7 = 2130838413 = n7. Any arithmetic of
     * that kind breaks if one of these values is changed alone.
     */
    public static final int n0 = 2130838406;
    public static final int n1 = 2130838407;
    public static final int n2 = 2130838408;
    public static final int n3 = 2130838409;
    public static final int n4 = 2130838410;
    public static final int n5 = 2130838411;
    public static final int n6 = 2130838412;
    public static final int n7 = 2130838413;
    public static final int n8 = 2130838414;
    public static final int n9 = 2130838415;

    /**
     * The wip_* ids ascend in alphabetical order of name, not in the listed order.
     * wip_chance_of_snow_64 is lowest at 2130839343 and wip_thunderstorm_64 highest at 2130839363,
     * while wip_snow_rain_64, listed fourth, is 2130839360.
     */
    public static final int wip_cloudy_64 = 2130839344;
    public static final int wip_dust_64 = 2130839346;
    public static final int wip_fog_64 = 2130839347;
    public static final int wip_snow_rain_64 = 2130839360;
    public static final int wip_heavy_rain_64 = 2130839348;
    public static final int wip_icy_64 = 2130839350;
    public static final int wip_lightrain_64 = 2130839351;
    public static final int wip_chance_of_snow_64 = 2130839343;
    public static final int wip_heavy_snow_64 = 2130839349;
    public static final int wip_na_64 = 2130839353;
    public static final int wip_showers_64 = 2130839357;
    public static final int wip_rain_64 = 2130839356;
    public static final int wip_sunny_64 = 2130839362;
    public static final int wip_sleet_64 = 2130839358;
    public static final int wip_snow_64 = 2130839359;
    public static final int wip_storm_64 = 2130839361;
    public static final int wip_thunderstorm_64 = 2130839363;
    /**
     * wip_downing and wip_na_update lack the _64 suffix, yet their ids, 2130839345 and 2130839354,
     * fall inside the same alphabetical run as the _64 entries.
     */
    public static final int wip_downing = 2130839345;
    public static final int wip_overcast_64 = 2130839355;
    public static final int wip_na_update = 2130839354;

}
