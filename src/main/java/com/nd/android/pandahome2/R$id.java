package com.nd.android.pandahome2;

/**
 * An ID is unique only among these constants. Views in different layouts may share one, so
 * findViewById returns the first match inside whichever subtree it is called on.
 */
public final class R$id {
    public static final int common_dialog_bottom_layout = 2131165271;
    public static final int common_dialog_content = 2131165395;
    public static final int common_dialog_content_layout = 2131165269;
    public static final int common_dialog_custom_view_layout = 2131165396;
    public static final int common_dialog_layout = 2131165265;
    public static final int common_dialog_left_button = 2131165272;
    public static final int common_dialog_right_button = 2131165273;
    public static final int common_dialog_top_icon = 2131165267;
    public static final int common_dialog_top_layout = 2131165266;
    public static final int common_dialog_top_title = 2131165268;
    /**
     * Besides finding views, an ID from this class can serve as the key in View.setTag(int,
     * Object), which throws IllegalArgumentException for keys that are not application resource
     * IDs.
     */
    public static final int common_view_holder = 2131165192;
    public static final int del_btn = 2131166326;
    public static final int drag_layer = 2131165596;
    public static final int drager_controller_on_drag_exit_in_action_move = 2131165193;
    public static final int framework_viewfactory_err_btn = 2131165545;
    public static final int framework_viewfactory_err_img = 2131165543;
    public static final int framework_viewfactory_err_textview = 2131165544;
    public static final int framework_viewfactory_no_data_img = 2131165184;
    public static final int framework_viewfactory_no_data_textview = 2131165186;
    public static final int framework_viewfactory_no_data_title = 2131165185;
    public static final int hint_error = 2131165187;
    public static final int home_btn = 2131166325;
    /**
     * horizontal and vertical are plain resource IDs with values near their neighbours. They are
     * not orientation constants such as LinearLayout.HORIZONTAL and cannot stand in for them.
     */
    public static final int horizontal = 2131165191;
    public static final int lightbar = 2131165260;
    public static final int lightbar_container = 2131165599;
    public static final int notify_full_zone = 2131166327;
    public static final int preview_cell = 2131165477;
    public static final int quick_start_bar = 2131165600;
    public static final int screen_add = 2131165617;
    public static final int screen_bg = 2131165616;
    public static final int screen_preview = 2131165478;
    public static final int sliding_view = 2131165480;
    public static final int vertical = 2131165190;
    public static final int workspace = 2131165598;
    public static final int workspace_layer = 2131165597;
}
