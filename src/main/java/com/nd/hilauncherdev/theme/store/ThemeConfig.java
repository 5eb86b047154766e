/*
 * Holds the static tables a theme uses to map resource and icon names onto the location type they
 * are looked up under. It also holds two default lists of system app components and the attribute
 * keys for finger-effect colors. loadDefaults fills the inherited iconTypes, resourceTypes and
 * particleTypes registries from these tables, after the base class has loaded its own defaults.
 * ThemeDbRecord reads fingerEffectColorKeys when it copies finger-effect attributes from a parsed
 * theme, so a key added there is picked up on the next parse.
 */
package com.nd.hilauncherdev.theme.store;

/**
 * Final subclass of ThemeConfigBase. The tables below are static, so every instance registers the
 * same entries when loadDefaults runs.
 */
public final class ThemeConfig extends ThemeConfigBase {

    /**
     * Each row is a pair: element 0 is the resource name and element 1 the location it belongs to,
     * such as "home", "inner_widget" or a nested "inner_widget@cleaner". When such a value is
     * passed as the type to findResourcePath, the '@' becomes '/', so "inner_widget@cleaner" is
     * searched under inner_widget/cleaner/. Every row must keep exactly two elements because
     * loadDefaults reads indexes 0 and 1 directly. A row with an empty location, like the h7n9
     * entries, is still registered, with "" as its location.
     */
    public static final String[][] resourceLocations = new String[][]{
            // 桌面
            {"pandahome_style_dock_bg", "home"},// 底部背景
            {"pandahome_style_icon_tray_expand", "home"}, // 抽屉按钮
            {"pandahome_style_icon_tray_expand_pressed", "home"}, // 抽屉按钮
            // ////////////////drawer///////////////
            {"drawer", "home"},//抽屉背景

            // 底部tabbar背景
            {"panda_box_tab_bar_background", "home"},
            // 抽屉底部切换tab背景
            {"panda_box_tools_bar_background", "home"},
            // 抽屉底部设置背景
            {"panda_box_quick_search_icon", "home"},
            // 抽屉底部设置按压背景
            {"panda_box_quick_search_pressed_icon", "home"},
            // 切换: 应用列表正常状态
            {"panda_box_tab_all_apps_icon", "home"},
            //切换: 应用列表选中状态
            {"panda_box_tab_all_apps_selected_icon", "home"},
            //切换: 更多正常状态
            {"panda_box_more_icon_normal", "home"},
            //切换: 更多按压状态
            {"panda_box_more_icon_pressed", "home"},
            //tab按压的背景对应
            {"panda_box_tab_pressed_background", "home"},

            // ////////////////////////////widget////////////////////////////
            {"clock_dial", "inner_widget@analog_clock"},//钟表
            {"clock_hour", "inner_widget@analog_clock"},//钟表
            {"clock_minute", "inner_widget@analog_clock"},//钟表
            // 清理
            {"widget_cleaner_bg", "inner_widget@cleaner"},
            {"widget_cleaner_blue_circle", "inner_widget@cleaner"},
            {"widget_cleaner_red_circle", "inner_widget@cleaner"},
            {"widget_cleaner_red_circle", "inner_widget@cleaner"},
            {"widget_cleaner_yellow_circle", "inner_widget@cleaner"},
            {"widget_cleaner_green_circle", "inner_widget@cleaner"},
            {"widget_cleaner_process_bg", "inner_widget@cleaner"},
            {"widget_cleaner_process", "inner_widget@cleaner"},
            {"widget_cleaner_more_normal", "inner_widget@cleaner"},
            {"widget_cleaner_more_pressed", "inner_widget@cleaner"},
            {"widget_cleaner1x1_board", "inner_widget@cleaner"},
            {"widget_cleaner1x1_clean_circle", "inner_widget@cleaner"},
            {"widget_cleaner1x1_sector", "inner_widget@cleaner"},
            // h7n9
            {"widget_h7n9_bottom_bg_normal", ""},//病毒
            {"widget_h7n9_btn_refresh_normal", ""},//病毒
            {"widget_h7n9_btn_refresh_pressed", ""},//病毒
            {"widget_h7n9_btn_more_normal", ""},//病毒
            {"widget_h7n9_btn_more_pressed", ""},//病毒
            // widget背景
            {"widget_background4x1", "inner_widget"},//背景
            {"widget_background4x2", "inner_widget"},//背景
            {"qrcode_scan_btn_blue", "inner_widget@search"},
            // 搜索
            {"widget_search_navigation", "inner_widget@search"},
            // 搜索
            {"widget_search_input_bg", "inner_widget@search"},
            // 淘宝
            {"widget_taobao_logo", "inner_widget@taobao"},
            {"widget_taobao_charge", "inner_widget@taobao"},
            {"widget_taobao_lott", "inner_widget@taobao"},
            // 省电-CPU模式
            {"widget_power_4x1_mode_btn_normal", "inner_widget@power"},
            {"widget_power_4x1_mode_btn_pressed", "inner_widget@power"},
            // 省电-自定义指示器
            {"widget_switch_indicator", "inner_widget"},
            // 省电-我的模式
            {"widget_power_4x1_mymode_icon", "inner_widget@power"},
            // 省电-详细2x2省电模式背景
            {"battery_widget_4x2_power_saving_btn_normal", "inner_widget@power"},
            {"battery_widget_4x2_power_saving_btn_pressed", "inner_widget@power"},
            {"battery_widget_4x2_power_saving_btn_translote_blue", "inner_widget@power"},
            {"battery_widget_power_level_low", "inner_widget@power"},
            {"battery_widget_power_level_mid", "inner_widget@power"},
            {"battery_widget_power_level_high", "inner_widget@power"},

            // 胖菜单背景
            {"launcher_menu_background", "home"},
            {"top_menu_background", "home"},
            // 指尖特效
            {"finger_effect_icon", "home"},

            {"finger_effect_particle_pic", "home"},

            // 壁纸预览图
            {"widget_wallpaper1x1_bg", "inner_widget@wallpaper"},
            {"widget_wallpaper1x1_circle", "inner_widget@wallpaper"},
            {"launcher_light_navigation", "home"}
    };

    /**
     * Each entry joins a package name and an activity name with a single '|', and both are written
     * in lower case.
     */
    public static final String[] defaultAppComponents = new String[]{
            "com.android.alarmclock|com.android.alarmclock.alarmclock",
            "com.android.calculator2|com.android.calculator2.calculator",
            "com.android.music|com.android.music.musicbrowseractivity",
            "com.android.calendar|com.android.calendar.calendaractivity",
            "com.android.email|com.android.email.activity.welcome",
            "com.android.settings|com.android.settings.settings"
    };

    /**
     * Same "package|activity" form as defaultAppComponents: two camera entries come first,
     * followed by the same six default entries in the same order.
     */
    public static final String[] extendedAppComponents = new String[]{
            "com.android.camera|com.android.camera.camera",
            "com.android.camera|com.android.camera.gallerypicker",
            "com.android.alarmclock|com.android.alarmclock.alarmclock",
            "com.android.calculator2|com.android.calculator2.calculator",
            "com.android.music|com.android.music.musicbrowseractivity",
            "com.android.calendar|com.android.calendar.calendaractivity",
            "com.android.email|com.android.email.activity.welcome",
            "com.android.settings|com.android.settings.settings"
    };

    /**
     * Private list of built-in drawer, dock, menu and shortcut icon names that only loadDefaults
     * reads. Each one is registered with the type "icons", the value that selects the icon branch
     * of findResourcePath when used as its type.
     */
    private static final String[] liveFolderIconNames = new String[]{
            // drawer
            "latest_install_app_live_folder",
            "often_used_live_folder",
            "app_market_app_icon",
            "app_market_app_icon_play",
            "personal_compaign",
            "myphone_app_store",
            // desktop
            // 移动图标
            "move_desk_item_icon",
            // Dock栏图标
            "main_dock_allapps",
            "main_dock_notification",
            "main_dock_transition_effect",
            "main_dock_icon_mask",
            "main_dock_home_settings",
            "main_dock_screen_preview",
            "main_dock_notification_bar",
            "main_dock_drawer_myphone",
            "main_dock_offscreen",
            "main_dock_flashlight",
            // 菜单条目特殊图标
            "dockbar_wifi_choose",
            "dockbar_onekey_clean",
            "dockbar_gprs_off",
            "dockbar_gprs_on",
            "dockbar_ring_mode",
            "dockbar_silent_mode",
            "dockbar_virbrate_mode",
            "main_dock_desktop_menu",
            "main_dock_twodimensioncode_scan",
            //默认我的商店
            "com_nd_android_pandahome2_manage_shop_themeshopmainactivity",
            //默认应用管理
            "com_nd_hilauncherdev_myphone_appmanager_appmanagermainactivity",
            //默认安全防护
            "com_nd_hilauncherdev_safecenter_safecenteractivity",
            //默认灵屏
            "com_nd_hilauncherdev_privatezone_entranceactivity",
            // 系统设置
            "one_key_shutdown_icon",
            "one_key_reboot_icon",
            "one_key_screencapture_icon",
            // 智能推荐
            "launcher_recommend_folder",

            "com_nd_quick_activity_anyshareguideactivity",
            "com_nd_hilauncherdev_myphone_faq_faqactivity",
            "com_nd_hilauncherdev_myphone_nettraffic_flowmonitoringactivity",
            "com_nd_hilauncherdev_shop_mythemecentermain",
            "com_nd_hilauncherdev_myphone_mycleaner_mycleaneractivity",
            "com_nd_hilauncherdev_myphone_backup_mybackupactivity",
            "com_nd_hilauncherdev_myphone_battery_mybattery_mybatteryactivity",
            "com_nd_hilauncherdev_myphone_myfile_myfileactivity"
    };

    /**
     * Attribute names for six finger-effect colors. ThemeDbRecord.loadFromParser copies each one
     * present on a parsed theme into the key configs under the same name. The array is public and
     * not final, so replacing it changes which keys later parses copy.
     */
    public static String[] fingerEffectColorKeys = new String[]{
            "finger_effect_color_1",
            "finger_effect_color_2",
            "finger_effect_color_3",
            "finger_effect_color_4",
            "finger_effect_color_5",
            "finger_effect_color_6",
    };

    @Override
    public final void loadDefaults() {
        // The base defaults are loaded first, so the entries from this class's tables are added
        // after them.
        super.loadDefaults();

        // Dock图标
        for (int i = 0; i < ThemeConfig.liveFolderIconNames.length; i++) {
            // Every live-folder and dock icon name gets the same type, "icons".
            iconTypes.put(ThemeConfig.liveFolderIconNames[i], "icons");
        }

        // 资源
        for (int i = 0; i < resourceLocations.length; i++) {
            // Registers resource name to location, e.g. "widget_cleaner_bg" to
            // "inner_widget@cleaner".
            resourceTypes.put(resourceLocations[i][0], resourceLocations[i][1]);
        }
        // finger_effect_particle_pic is also in resourceLocations with "home". This line registers
        // it separately as a particle resource with the same location.
        particleTypes.put("finger_effect_particle_pic", "home");
    }

}
