package com.nd.android.pandahome2;

public final class R$color {
    public static final int appwidget_error_color = 2131230785;
    public static final int black = 2131230783;
    /**
     * An entry defined as a color state list must be read with getColorStateList, because getColor
     * yields only one color for it.
     */
    public static final int common_dialog_r_btn_text_color_selector = 2131230913;
    public static final int common_dialog_text_color_selector = 2131230914;
    public static final int common_dialog_text_color_selector_ex = 2131230915;
    public static final int default_launcher_icon_text_color = 2131230786;
    public static final int delete_color_filter = 2131230780;
    public static final int dialog_content_color = 2131230782;
    public static final int dialog_title_color = 2131230781;
    public static final int icon_color_filter_for_drawer_folder = 2131230787;
    public static final int icon_color_filter_in_move_bar = 2131230788;
    public static final int white = 2131230784;
    public static final int window_background = 2131230779;
}
