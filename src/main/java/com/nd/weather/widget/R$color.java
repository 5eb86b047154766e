/*
 * Maps color resource names to int ids. Each is a public static final compile-time constant, so
 * referencing classes copy the value when compiled, and a changed id reaches them only after they
 * are recompiled. The class is final and holds no state or methods.
 */
package com.nd.weather.widget;

/**
 * Final, so no subclass can add to or shadow these ids, and since every member is static no
 * instance is needed to read any of them.
 */
public final class R$color
{

    /**
     * Field order is not value order: this id is 2131230757 while the next is lower, at
     * 2131230747, so nothing may rely on a field's position in the list.
     */
    public static final int blue_text = 2131230757;
    public static final int bright_yellow = 2131230747;
    public static final int button_text = 2131230726;
    public static final int button_text_b = 2131230727;
    public static final int button_text_w = 2131230728;
    public static final int dark_gray = 2131230758;
    public static final int date_info_old = 2131230752;
    public static final int default_note_explain_detail = 2131230735;
    public static final int default_note_text = 2131230731;
    public static final int default_note_text_old = 2131230732;
    public static final int default_text = 2131230730;
    public static final int default_text_main = 2131230738;
    public static final int gray = 2131230754;
    public static final int index_ext_text = 2131230749;
    public static final int index_ext_title = 2131230750;
    public static final int listItemColor = 2131230746;
    public static final int navy = 2131230748;
    public static final int new_style_bk_color = 2131230736;
    public static final int old_style_bk_color = 2131230737;
    public static final int setbackColor = 2131230776;
    public static final int setting_sync_text_color = 2131230775;
    /**
     * Like tab_text_color_selector, task_filter_color_list and the two weather_* entries further
     * down, this id lies at 2131230921 or above. That keeps these five apart from the run
     * 2131230720 to 2131230778 that holds every other id here.
     */
    public static final int soft_tab_text_color_selector = 2131230921;
    /**
     * solid_red, solid_blue, solid_green and solid_yellow hold the lowest ids in the class,
     * 2131230720 through 2131230723, in that value order rather than the listed one.
     */
    public static final int solid_blue = 2131230721;
    public static final int solid_green = 2131230722;
    public static final int solid_red = 2131230720;
    public static final int solid_yellow = 2131230723;
    public static final int split_color = 2131230767;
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
    public static final int tab_text_color_selector = 2131230922;
    public static final int task_filter_color_list = 2131230923;
    public static final int temp_timeout_color = 2131230774;
    public static final int tempinfosize = 2131230741;
    public static final int tempsize = 2131230742;
    public static final int timeresh = 2131230745;
    public static final int tool_text = 2131230724;
    public static final int tool_text_r = 2131230729;
    public static final int tool_text_w = 2131230725;
    public static final int wearef_name = 2131230751;
    public static final int weather_choose_btn_color = 2131230926;
    public static final int weather_city_indct_color = 2131230927;
    public static final int weekcolor = 2131230740;
    /**
     * No two ids in this class share a value, so a lookup by value is never ambiguous. A new entry
     * must keep that true.
     */
    public static final int citytmpe = 2131230743;
    public static final int citytmpe1 = 2131230744;
    public static final int city_mgr_color = 2131230759;
    public static final int city_hot_color = 2131230760;
    public static final int city_list_city = 2131230755;
    public static final int city_list_note = 2131230756;
    /**
     * day_temp_color, night_temp_color, temp_color and temp_line_color are consecutive, from
     * 2131230770 to 2131230773.
     */
    public static final int day_temp_color = 2131230770;
    public static final int night_temp_color = 2131230771;
    public static final int temp_color = 2131230772;
    public static final int temp_line_color = 2131230773;
    public static final int week_name = 2131230739;

}
