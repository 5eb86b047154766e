/*
 * Holds integer identifiers for array resources, one public static final field per array name,
 * which Android code passes to Resources lookups such as getStringArray, getIntArray or
 * obtainTypedArray. The class has no methods and no state besides these constants. Each field is a
 * compile-time constant, so javac copies its value into every class that reads it, and a changed
 * value only reaches code compiled again afterward.
 */
package com.baidu.android.launcher;

public final class R$array {
    /**
     * Fields run in name order, not value order: the 61 values fill 2131361792 through 2131361852
     * exactly once each, with no gaps or repeats.
     */
    public static final int app_running_reflesh_entities = 2131361798;
    public static final int calendar_class_name = 2131361797;
    public static final int calendar_dynamic_icon_a_week = 2131361828;
    public static final int calendar_package_name = 2131361796;
    public static final int class_folder_id = 2131361843;
    public static final int class_folder_name = 2131361842;
    public static final int clock_class_name = 2131361795;
    public static final int clock_package_name = 2131361794;
    public static final int drawer_app_sort_rule = 2131361816;
    public static final int extra_wallpapers = 2131361851;
    public static final int hot_city_codes = 2131361793;
    public static final int hot_city_names = 2131361792;
    public static final int launcher_top_menu = 2131361803;
    public static final int mibao_questions = 2131361846;
    public static final int myphone_battery_intelligent_week = 2131361815;
    public static final int online_wallpaper_cache_count = 2131361800;
    public static final int picture_suffixs = 2131361799;
    public static final int readme_content = 2131361802;
    public static final int readme_tabs = 2131361801;
    public static final int recommend_empty_info = 2131361844;
    /**
     * The four scene_select_dialog_operate_type fields take consecutive values in suffix order, so
     * suffix n lies at 2131361829 + n; for example, _2 is 2131361829 + 2 = 2131361831. Any code
     * that steps between them by adding to the _0 value depends on that run staying unbroken.
     */
    public static final int scene_select_dialog_operate_type_0 = 2131361829;
    public static final int scene_select_dialog_operate_type_1 = 2131361830;
    public static final int scene_select_dialog_operate_type_2 = 2131361831;
    public static final int scene_select_dialog_operate_type_3 = 2131361832;
    public static final int setting_font_size_set = 2131361824;
    public static final int settings_common_effects_drawer_array = 2131361805;
    public static final int settings_common_effects_drawer_drawable = 2131361845;
    public static final int settings_common_effects_drawer_scroll_array = 2131361809;
    /**
     * This _value id (2131361806) and the matching _array id (2131361805) differ by one but name
     * two separate resources, so each must be looked up on its own.
     */
    public static final int settings_common_effects_drawer_value = 2131361806;
    public static final int settings_common_effects_screen_array = 2131361807;
    public static final int settings_common_effects_screen_drawable = 2131361808;
    /**
     * The filter effect trio takes 2131361838 for _array, 2131361839 for _value and 2131361840 for
     * _drawable, which puts the _drawable field last even though it sorts first by name.
     */
    public static final int settings_filter_effects_screen_array = 2131361838;
    public static final int settings_filter_effects_screen_drawable = 2131361840;
    public static final int settings_filter_effects_screen_value = 2131361839;
    public static final int settings_indicator_light_display_array = 2131361847;
    public static final int settings_indicator_light_display_value = 2131361848;
    public static final int settings_indicator_light_style_array = 2131361849;
    public static final int settings_indicator_light_style_value = 2131361850;
    public static final int settings_launcher_countxy_array = 2131361813;
    public static final int settings_launcher_countxy_value = 2131361814;
    public static final int settings_launcher_screen_countxy_array = 2131361811;
    public static final int settings_launcher_screen_countxy_value = 2131361812;
    public static final int settings_particle_effects_screen_array = 2131361835;
    public static final int settings_particle_effects_screen_drawable = 2131361837;
    public static final int settings_particle_effects_screen_value = 2131361836;
    public static final int settings_personal_double_gesture_menu_entities_down = 2131361822;
    public static final int settings_personal_folder_style_array = 2131361825;
    public static final int settings_personal_folder_style_value = 2131361826;
    public static final int settings_personal_gesture_menu_entities_down = 2131361821;
    public static final int settings_personal_gesture_menu_entities_up = 2131361820;
    public static final int settings_personal_gesture_menu_keys = 2131361823;
    public static final int settings_wallpaper_move_style_array = 2131361827;
    public static final int shortcut_slot_choose_dialog_operate_type = 2131361810;
    public static final int shortcut_switch = 2131361804;
    public static final int suggestion_folder_name = 2131361817;
    public static final int theme_select_dialog_operate_type = 2131361818;
    public static final int theme_select_dialog_operate_type2 = 2131361819;
    public static final int wallpapers = 2131361852;
    /**
     * The _0 and _1 values are adjacent (2131361833 and 2131361834), which keeps the same
     * suffix-to-offset pattern as the scene_select group.
     */
    public static final int widget_shop_install_0 = 2131361833;
    public static final int widget_shop_install_1 = 2131361834;
    public static final int widget_variety_operate_custom_template = 2131361841;
}
