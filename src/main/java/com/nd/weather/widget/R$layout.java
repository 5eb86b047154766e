/*
 * Holds int constants for layouts. Every value here starts with 0x7f03, while every constant in
 * R$id starts with 0x7f07, so no layout constant equals an id constant. Like R$id, these are
 * compile-time constants copied into the classes that use them.
 */
package com.nd.weather.widget;

public final class R$layout
{

    public R$layout()
    {
    }

    public static final int notification = 0x7f0300e2;
    public static final int recommend_banner_view = 0x7f030120;
    /**
     * The weather_ constants fill every value from 0x7f0301cb to 0x7f0301e2 without a gap, 24 in
     * all. Three of them are declared at the end, out of value order.
     */
    public static final int weather_add_city_view = 0x7f0301cb;
    public static final int weather_calendar_guide = 0x7f0301cc;
    public static final int weather_city_grid_item = 0x7f0301cd;
    public static final int weather_city_mgr = 0x7f0301ce;
    public static final int weather_city_weather_view = 0x7f0301cf;
    public static final int weather_common_dialog_layout = 0x7f0301d0;
    public static final int weather_day_weather_view = 0x7f0301d1;
    public static final int weather_drag_list_item = 0x7f0301d2;
    public static final int weather_main = 0x7f0301d4;
    public static final int weather_seachlist_item = 0x7f0301d5;
    public static final int weather_setting = 0x7f0301d6;
    public static final int weather_setting_about = 0x7f0301d7;
    public static final int weather_setting_pm_source = 0x7f0301d8;
    public static final int weather_setting_weather = 0x7f0301d9;
    public static final int weather_single_select_pop = 0x7f0301da;
    public static final int weather_submitopinion = 0x7f0301db;
    public static final int weather_suggest_item = 0x7f0301dc;
    public static final int weather_time_select_pop = 0x7f0301dd;
    public static final int weather_widget_city_mgr = 0x7f0301de;
    public static final int weather_widget_panda_4x1_content = 0x7f0301e0;
    public static final int weather_widget_panda_4x2_content = 0x7f0301e2;
    /**
     * Takes 0x7f0301d3, between weather_drag_list_item (0x7f0301d2) and weather_main (0x7f0301d4).
     * A value that seems missing from the sorted run above may already be in use here.
     */
    public static final int weather_foreign_country_view = 0x7f0301d3;
    public static final int weather_widget_panda_4x1 = 0x7f0301df;
    public static final int weather_widget_panda_4x2 = 0x7f0301e1;
}
