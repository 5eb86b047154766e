package com.nd.android.pandahome2;

/**
 * Drawables loaded from the same ID share their constant state. A change such as setAlpha or
 * setColorFilter on one can show up on the others unless mutate() is called on that drawable
 * first.
 */
public final class R$drawable {
    /**
     * Every field is a static final compile-time constant, so callers compiled against it keep the
     * old value until they are rebuilt. The value must match the compiled resource table, or
     * getDrawable throws Resources.NotFoundException or returns a different image.
     */
    public static final int app_choose_l_btn = 2130837530;
    public static final int app_choose_l_btn_ex = 2130837532;
    public static final int app_choose_l_btn_normal = 2130837533;
    public static final int app_choose_l_btn_pressed = 2130837534;
    public static final int app_choose_r_btn = 2130837535;
    public static final int app_choose_r_btn_ex = 2130837536;
    public static final int app_choose_r_btn_normal = 2130837537;
    public static final int app_choose_r_btn_pressed = 2130837538;
    public static final int app_choose_top_background_new = 2130837540;
    public static final int app_notice_bg = 2130837558;
    public static final int app_running_close_btn_bg = 2130837562;
    public static final int bg_appwidget_error = 2130837629;
    /**
     * camera_crop_height and camera_crop_width are drawable IDs, not dimensions. Read them with
     * getDrawable, because getDimension on a drawable ID throws Resources.NotFoundException.
     */
    public static final int camera_crop_height = 2130837656;
    public static final int camera_crop_width = 2130837657;
    public static final int common_dialog_background_ex = 2130837738;
    public static final int common_dialog_btn_left_normal = 2130837739;
    public static final int common_dialog_btn_left_pressed = 2130837740;
    public static final int common_dialog_btn_right_normal = 2130837741;
    public static final int common_dialog_btn_right_pressed = 2130837742;
    public static final int daily_hot_news = 2130837774;
    public static final int delete_handle = 2130837775;
    public static final int delete_zone_bg = 2130837776;
    public static final int delete_zone_selector = 2130837777;
    public static final int dockbar_replace_background = 2130837785;
    public static final int drawer_item_background_focused = 2130837846;
    public static final int drawer_new_installed_flag = 2130837854;
    public static final int drawer_remove_folder_normal_btn = 2130837859;
    public static final int drawer_remove_folder_pressed_btn = 2130837860;
    public static final int drawer_selector = 2130837862;
    public static final int edit_screen_add_btn = 2130837950;
    public static final int edit_screen_bg = 2130837951;
    public static final int edit_screen_del_btn = 2130837952;
    public static final int edit_screen_full_bg = 2130837953;
    /**
     * The frame_viewfacotry and framwork_viewfactory spellings are the field names themselves, and
     * references must use them exactly as written.
     */
    public static final int frame_viewfacotry_net_break_img = 2130837505;
    public static final int frame_viewfacotry_net_slowly_img = 2130837508;
    public static final int frame_viewfacotry_neterror_img = 2130838054;
    public static final int frame_viewfacotry_search_null_img = 2130837506;
    public static final int frame_viewpager_tab_popup_bg = 2130838056;
    public static final int framwork_viewfactory_err_info_img = 2130837507;
    public static final int framwork_viewfactory_load_data_img = 2130838057;
    public static final int ic_launcher_application = 2130838102;
    public static final int icon_background_focused = 2130838147;
    public static final int icon_bg_selector = 2130838153;
    public static final int indicator_autocrop = 2130838160;
    public static final int logo_mini = 2130838266;
    public static final int move_to_left_screen_bar_bg = 2130838321;
    public static final int move_to_right_screen_bar_bg = 2130838322;
    public static final int myphone_common_no_data_bg = 2130837504;
    /**
     * No constant here is 0. setImageResource(0) and setBackgroundResource(0) clear the image, so
     * 0 cannot stand for any of these drawables.
     */
    public static final int new_installed_flag = 2130838464;
    public static final int new_label_red = 2130838465;
    public static final int panda_folder_foreground_closed = 2130838500;
    public static final int panda_folder_foreground_open = 2130838501;
    public static final int preview_add_btn = 2130838640;
    public static final int preview_border = 2130838641;
    public static final int preview_border_drag = 2130838642;
    public static final int preview_border_light = 2130838643;
    public static final int preview_border_selector = 2130838644;
    public static final int preview_del_btn = 2130838645;
    public static final int preview_del_btn_light = 2130838646;
    public static final int preview_del_btn_selector = 2130838647;
    public static final int preview_home_btn = 2130838648;
    public static final int preview_home_btn_light = 2130838649;
    public static final int preview_home_btn_selector = 2130838650;
    public static final int remove_folder_normal_btn = 2130838745;
    public static final int remove_folder_pressed_btn = 2130838746;
    /**
     * The six shortcut_menu entries are independent drawables; this class gives them no order or
     * grouping beyond their names.
     */
    public static final int shortcut_menu_center = 2130838825;
    public static final int shortcut_menu_left = 2130838826;
    public static final int shortcut_menu_right = 2130838827;
    public static final int shortcut_menu_top_center = 2130838829;
    public static final int shortcut_menu_top_left = 2130838830;
    public static final int shortcut_menu_top_right = 2130838831;
    /**
     * trashcan and trashcan_hover, like uninstall_zone and uninstall_zone_hover, are separate IDs.
     * A view that switches between them must call setImageResource or setBackgroundResource
     * itself, since nothing here links the pairs.
     */
    public static final int trashcan = 2130839127;
    public static final int trashcan_hover = 2130839128;
    public static final int uninstall_zone = 2130839130;
    public static final int uninstall_zone_hover = 2130839131;
    public static final int uninstall_zone_selector = 2130839132;
    public static final int update_red_dot = 2130839134;
}
