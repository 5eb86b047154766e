/*
 * Supplies fixed tables of image names and the theme folders they belong to, and loads them into
 * mapping tables inherited from ResourceMappingConfig when initMappings runs. Folder values use
 * '@' to mark a subfolder, as in inner_widget@analog_clock, which is the same form
 * findDrawablePath turns into a nested path. Every name in liveFolderIconNames goes to the icons
 * folder, each row of iconFolderMap goes into folderMappings, and one name is also added to
 * extraFolderMappings. These entries appear in the inherited tables only after initMappings has
 * run.
 */
package com.nd.hilauncherdev.theme.dao;

/**
 * 桌面图片映射表
 */
public final class IconResourceConfig extends ResourceMappingConfig {

    /**
     * Holds six names, numbered 1 to 6; initMappings puts none of them into a mapping.
     */
    public static String[] fingerEffectColors = { "finger_effect_color_1", "finger_effect_color_2",
            "finger_effect_color_3", "finger_effect_color_4", "finger_effect_color_5",
            "finger_effect_color_6" };

    /**
     * Each row is {image name, folder}, and initMappings copies every row into folderMappings in
     * order. An empty folder, as in the widget_h7n9 rows, maps the name to the empty string.
     * widget_cleaner_red_circle appears twice with the same folder, so the second put stores the
     * same pair again. widget_switch_indicator sits among the power rows but maps to inner_widget,
     * not inner_widget@power.
     */
    public final static String[][] iconFolderMap = {
            { "pandahome_style_dock_bg", "home" },
            { "pandahome_style_icon_tray_expand", "home" },
            { "pandahome_style_icon_tray_expand_pressed", "home" },
            { "drawer", "home" }, //应用列表背景

            { "panda_box_tab_bar_background", "home" },
            { "panda_box_tools_bar_background", "home" }, //导航背景
            { "panda_box_quick_search_icon", "home" },
            { "panda_box_quick_search_pressed_icon", "home" }, //搜索
            { "panda_box_tab_all_apps_icon", "home" },
            { "panda_box_tab_all_apps_selected_icon", "home" }, //应用列表
            { "panda_box_more_icon_normal", "home" },
            { "panda_box_more_icon_pressed", "home" }, //更多
            { "panda_box_tab_pressed_background", "home" }, // 导航按下状态背景

            //时钟插件
            { "clock_dial", "inner_widget@analog_clock" },
            { "clock_hour", "inner_widget@analog_clock" },
            { "clock_minute", "inner_widget@analog_clock" },
            //手机清理插件
            { "widget_cleaner_bg", "inner_widget@cleaner" },
            { "widget_cleaner_blue_circle", "inner_widget@cleaner" },
            { "widget_cleaner_red_circle", "inner_widget@cleaner" },
            { "widget_cleaner_red_circle", "inner_widget@cleaner" },
            { "widget_cleaner_yellow_circle", "inner_widget@cleaner" },
            { "widget_cleaner_green_circle", "inner_widget@cleaner" },
            { "widget_cleaner_process_bg", "inner_widget@cleaner" },
            { "widget_cleaner_process", "inner_widget@cleaner" },
            { "widget_cleaner_more_normal", "inner_widget@cleaner" },
            { "widget_cleaner_more_pressed", "inner_widget@cleaner" },
            { "widget_cleaner1x1_board", "inner_widget@cleaner" },
            { "widget_cleaner1x1_clean_circle", "inner_widget@cleaner" },
            { "widget_cleaner1x1_sector", "inner_widget@cleaner" },
            //h7n9插件
            { "widget_h7n9_bottom_bg_normal", "" },
            { "widget_h7n9_btn_refresh_normal", "" },
            { "widget_h7n9_btn_refresh_pressed", "" },
            { "widget_h7n9_btn_more_normal", "" },
            { "widget_h7n9_btn_more_pressed", "" },
            //插件背景4x1
            { "widget_background4x1", "inner_widget" },
            //插件背景4x2
            { "widget_background4x2", "inner_widget" },
            { "qrcode_scan_btn_blue", "inner_widget@search" },// 二维码
            { "widget_search_navigation", "inner_widget@search" },
            { "widget_search_input_bg", "inner_widget@search" },
            //淘宝插件
            { "widget_taobao_logo", "inner_widget@taobao" },
            { "widget_taobao_charge", "inner_widget@taobao" },
            { "widget_taobao_lott", "inner_widget@taobao" },
            //省电魔方插件4*1
            { "widget_power_4x1_mode_btn_normal", "inner_widget@power" },
            { "widget_power_4x1_mode_btn_pressed", "inner_widget@power" },
            { "widget_switch_indicator", "inner_widget" },
            { "widget_power_4x1_mymode_icon", "inner_widget@power" },
            // 省电魔方插件4*2
            { "battery_widget_4x2_power_saving_btn_normal", "inner_widget@power" },
            { "battery_widget_4x2_power_saving_btn_pressed", "inner_widget@power" },
            { "battery_widget_4x2_power_saving_btn_translote_blue", "inner_widget@power" },
            { "battery_widget_power_level_low", "inner_widget@power" },
            { "battery_widget_power_level_mid", "inner_widget@power" },
            { "battery_widget_power_level_high", "inner_widget@power" },

            { "launcher_menu_background", "home" },
            { "top_menu_background", "home" },
            { "finger_effect_icon", "home" },
            { "finger_effect_particle_pic", "home" },

            { "widget_wallpaper1x1_bg", "inner_widget@wallpaper" }, //墙纸插件美化
            { "widget_wallpaper1x1_circle", "inner_widget@wallpaper" }, //墙纸插件美化

            { "launcher_light_navigation", "home" },
    };

    /**
     * Each entry is a package and an activity joined by '|', written in lower case.
     */
    public static final String[] basicAppComponents = new String[] {
            "com.android.alarmclock|com.android.alarmclock.alarmclock",
            "com.android.calculator2|com.android.calculator2.calculator",
            "com.android.music|com.android.music.musicbrowseractivity",
            "com.android.calendar|com.android.calendar.calendaractivity",
            "com.android.email|com.android.email.activity.welcome",
            "com.android.settings|com.android.settings.settings" };

    /**
     * Repeats all six basic entries in the same order and puts two camera entries in front of
     * them.
     */
    public static final String[] extendedAppComponents = new String[] {
            "com.android.camera|com.android.camera.camera",
            "com.android.camera|com.android.camera.gallerypicker",
            "com.android.alarmclock|com.android.alarmclock.alarmclock",
            "com.android.calculator2|com.android.calculator2.calculator",
            "com.android.music|com.android.music.musicbrowseractivity",
            "com.android.calendar|com.android.calendar.calendaractivity",
            "com.android.email|com.android.email.activity.welcome",
            "com.android.settings|com.android.settings.settings" };

    /**
     * Every name here is mapped to the icons folder, which findDrawablePath searches by screen
     * resolution and density. The trailing comma after the last name adds no empty entry.
     */
    private static final String[] liveFolderIconNames = {
            "latest_install_app_live_folder",
            "often_used_live_folder",
            "app_market_app_icon",
            "app_market_app_icon_play",
            "personal_compaign",
            "myphone_app_store",
            "move_desk_item_icon",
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
            "dockbar_wifi_choose",
            "dockbar_onekey_clean",
            "dockbar_gprs_off",
            "dockbar_gprs_on",
            "dockbar_ring_mode",
            "dockbar_silent_mode",
            "dockbar_virbrate_mode",
            "main_dock_desktop_menu",
            "main_dock_twodimensioncode_scan",
            "com_nd_hilauncherdev_safecenter_safecenteractivity",
            "com_nd_quick_activity_anyshareguideactivity",
            "com_nd_hilauncherdev_myphone_nettraffic_flowmonitoringactivity",
            "com_nd_hilauncherdev_shop_mythemecentermain",
            "com_nd_hilauncherdev_myphone_mycleaner_mycleaneractivity",
            "com_nd_hilauncherdev_myphone_backup_mybackupactivity",
            "com_nd_hilauncherdev_myphone_battery_mybattery_mybatteryactivity",
            "com_nd_hilauncherdev_myphone_myfile_myfileactivity",
            "com_nd_android_pandahome2_manage_shop_themeshopmainactivity",
            "com_nd_hilauncherdev_myphone_appmanager_appmanagermainactivity",
            "com_nd_hilauncherdev_privatezone_entranceactivity", "one_key_shutdown_icon",
            "one_key_reboot_icon", "one_key_screencapture_icon", "launcher_recommend_folder",
            "com_nd_hilauncherdev_myphone_faq_faqactivity", };

    @Override
    public final void initMappings() {
        // The parent's mappings are set up first, and the entries below are then added to them.
        super.initMappings();
        for (int i = 0; i < liveFolderIconNames.length; i++) {
            // Every live-folder name goes to the icons folder.
            iconMappings.put(liveFolderIconNames[i], "icons");
        }
        // 图片所属文件夹映射表初始化
        for (int i = 0; i < iconFolderMap.length; i++) {
            // Column 0 is the key and column 1 the folder.
            folderMappings.put(iconFolderMap[i][0], iconFolderMap[i][1]);
        }
        // finger_effect_particle_pic also appears in iconFolderMap under home, so it maps to home
        // in both folderMappings and extraFolderMappings.
        extraFolderMappings.put("finger_effect_particle_pic", "home");
    }
}
