package com.nd.android.pandahome2;

/**
 * Each field must equal the ID in the app's compiled resource table. A value edited by hand points
 * getDimension at another entry or makes it throw Resources.NotFoundException.
 */
public final class R$dimen {
    public static final int android_folder_icon_margin = 2131296297;
    public static final int app_background_size = 2131296289;
    public static final int app_icon_bigsize = 2131296288;
    public static final int app_icon_size = 2131296287;
    public static final int bottommenu_height = 2131296306;
    public static final int button_bar_height = 2131296313;
    public static final int celllayout_preview_margin = 2131296305;
    public static final int default_launcher_icon_text_size = 2131296295;
    public static final int delete_zone_padding = 2131296298;
    public static final int dialog_bottom_layout_height_40 = 2131296304;
    public static final int dialog_top_layout_height_40 = 2131296303;
    public static final int folder_icon_margin = 2131296296;
    public static final int frame_viewpager_tab_selected_textsize = 2131296285;
    public static final int frame_viewpager_tab_textsize = 2131296284;
    public static final int launcher_linelight_and_dockbar_height = 2131296315;
    public static final int launcher_linelight_light_height = 2131296314;
    /**
     * maindock_max_cell_size and maindock_min_cell_size are separate entries, so code reading them
     * gets two independent values; nothing here keeps the maximum above the minimum.
     */
    public static final int maindock_max_cell_size = 2131296299;
    public static final int maindock_min_cell_size = 2131296300;
    public static final int min_padding = 2131296294;
    public static final int myfile_photo_height = 2131296290;
    public static final int myfile_photo_width = 2131296291;
    public static final int myphone_info_view_image_size = 2131296317;
    public static final int myphone_info_view_margin_top = 2131296292;
    public static final int normal_app_icon_size = 2131296310;
    public static final int popshortcut_menu_height = 2131296307;
    public static final int popshortcut_menu_width = 2131296308;
    public static final int shortcutmenu_offset_screen = 2131296309;
    public static final int text_drawpadding = 2131296286;
    public static final int text_size = 2131296316;
    public static final int title_texture_width = 2131296293;
    /**
     * workspaceEndPadding and workspaceStartPadding use camel case, unlike the rest, and must be
     * referred to by these exact names.
     */
    public static final int workspaceEndPadding = 2131296311;
    public static final int workspaceStartPadding = 2131296312;
    public static final int workspace_spring_lightbar_height = 2131296302;
    public static final int workspace_spring_lightbar_toppadding = 2131296301;
}
