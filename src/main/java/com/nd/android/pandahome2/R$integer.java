package com.nd.android.pandahome2;

public final class R$integer {
    public static final int dockbar_cell_counts = 2131558408;
    public static final int dockbar_default_main_screen = 2131558407;
    public static final int dockbar_max_screens = 2131558406;
    public static final int folder_icon_contain_items = 2131558410;
    public static final int has_drawer = 2131558402;
    public static final int is_91Launcher = 2131558400;
    public static final int launcher_appid = 2131558401;
    public static final int show_click_state_on_sliding_screen = 2131558409;
    /**
     * workspace_default_screen and workspace_max_screens are separate resources; nothing in this
     * class keeps the default screen within the maximum.
     */
    public static final int workspace_default_screen = 2131558405;
    public static final int workspace_default_screen_count = 2131558404;
    public static final int workspace_max_screens = 2131558403;
}
