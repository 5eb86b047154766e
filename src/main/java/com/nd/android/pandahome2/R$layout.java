package com.nd.android.pandahome2;

/**
 * inflate(id, root, false) uses root only to produce layout parameters, while passing true also
 * adds the new views to root.
 */
public final class R$layout {
    public static final int appwidget_error = 2130903069;
    public static final int common_dialog_layout = 2130903081;
    public static final int common_dialog_layout_ex = 2130903082;
    public static final int folder_icon = 2130903116;
    public static final int framework_viewfactory_data_error = 2130903041;
    public static final int framework_viewfactory_err_info_view = 2130903121;
    public static final int framework_viewfactory_info_view = 2130903040;
    public static final int launcher = 2130903139;
    public static final int maindock_celllayout = 2130903197;
    public static final int preview_cell_item = 2130903299;
    public static final int preview_workspace = 2130903300;
}
