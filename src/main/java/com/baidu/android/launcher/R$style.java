/*
 * Holds int resource IDs for style and theme entries, one constant per entry, with no state or
 * methods. A field is passed where the platform expects a style ID, for example Activity.setTheme,
 * a Dialog constructor's theme argument or PopupWindow.setAnimationStyle, and the platform then
 * applies that style's attributes. Each value is a compile-time constant, so its number is copied
 * into each class that reads it.
 */
package com.baidu.android.launcher;

public final class R$style {
	/**
	 * Names containing Animation, such as AnimationPreview and PopupAnimation, are still plain
	 * style IDs. Whatever animations they carry come from the style's attributes when the ID is
	 * handed to something like PopupWindow.setAnimationStyle.
	 */
	public static final int AnimationPreview = 2131492920;
	public static final int AppClassifyDialogLeftButtonStyle = 2131492940;
	public static final int AppClassifyDialogRightButtonStyle = 2131492941;
	public static final int ButtonStyle = 2131492942;
	public static final int CustomDialog = 2131492914;
	public static final int CustomListSeparator = 2131492909;
	public static final int CustomWindowTitleText = 2131492905;
	/**
	 * Dialog and dialog differ only in case but are separate fields with different IDs, because
	 * Java names are case-sensitive. Picking the wrong one silently applies the other style.
	 */
	public static final int Dialog = 2131492866;
	public static final int DialogButtonStyle = 2131492939;
	public static final int DockbarIconMaskTextView = 2131492923;
	public static final int DrawerMenuPopupAnimation = 2131492903;
	public static final int DrawerSearchBoxPopupAnimation = 2131492927;
	public static final int EditViewTab = 2131492943;
	public static final int EmptyActivity = 2131492929;
	public static final int FullScreen_Dialog = 2131492954;
	public static final int Fullscreen = 2131492901;
	public static final int FullscreenTranslucent = 2131492917;
	public static final int HomeMenuItem = 2131492936;
	public static final int MenuDialog = 2131492931;
	public static final int ModalDialog = 2131492912;
	public static final int PerferencesCustomWindowTitleBackground = 2131492906;
	public static final int PersonalCenterIconLayout = 2131492946;
	public static final int PopupAnimation = 2131492868;
	public static final int PopupDropdownAnimation = 2131492928;
	public static final int SearchButton = 2131492925;
	public static final int SettingCustomStyle = 2131492904;
	public static final int SharedAnimation = 2131492915;
	/**
	 * The six ShortCutMenuGrowFrom fields cover top, bottom and the four diagonals as separate
	 * styles. Choosing a direction therefore means choosing a field, since no number here is
	 * computed from another.
	 */
	public static final int ShortCutMenuGrowFromBottom = 2131492895;
	public static final int ShortCutMenuGrowFromBottomLeftToTopRight = 2131492896;
	public static final int ShortCutMenuGrowFromBottomRightToTopLeft = 2131492897;
	public static final int ShortCutMenuGrowFromTop = 2131492898;
	public static final int ShortCutMenuGrowFromTopLeftToBottomRight = 2131492899;
	public static final int ShortCutMenuGrowFromTopRightToBottomLeft = 2131492900;
	public static final int ShortcutMenuItem = 2131492937;
	public static final int SimpleNoTitleBar = 2131492913;
	public static final int SmoothProgressBar = 2131492948;
	public static final int SwitchSeekBar = 2131492938;
	public static final int SystemSettingVSep = 2131492944;
	public static final int Theme = 2131492916;
	/**
	 * An underscore in names such as Theme_CustomDialog stands for a dot in the style's resource
	 * name, so this field is the ID of the style named Theme.CustomDialog, which inherits from
	 * Theme unless its definition names another parent.
	 */
	public static final int Theme_CustomDialog = 2131492902;
	public static final int Theme_NoBackground = 2131492891;
	public static final int Theme_SimpleNoTitleDialog = 2131492918;
	public static final int Theme_SmoothProgressBarDefaults = 2131492947;
	public static final int Theme_Transparent = 2131492910;
	public static final int Theme_Wallpaper = 2131492919;
	public static final int TipDialog = 2131492911;
	public static final int TitleStyle = 2131492865;
	public static final int TitleText = 2131492867;
	public static final int TopMenuAnimation = 2131492869;
	public static final int TopMenuPopupAnimation = 2131492926;
	public static final int Transparent = 2131492932;
	public static final int WidgetText = 2131492945;
	public static final int Widget_ProgressBar_PullToRefresh = 2131492949;
	/**
	 * WorkspaceIcon, WorkspaceIcon_Landscape and WorkspaceIcon_Portrait are three IDs. Following
	 * the dot rule, the latter two are styles named under WorkspaceIcon, yet each is still applied
	 * by its own ID.
	 */
	public static final int WorkspaceIcon = 2131492921;
	public static final int WorkspaceIconMaskTextView = 2131492894;
	public static final int WorkspaceIcon_Landscape = 2131492924;
	public static final int WorkspaceIcon_Portrait = 2131492922;
	public static final int backButton = 2131492886;
	public static final int city_radio_group_style = 2131492892;
	public static final int cleanerDeepDialogWindowAnim = 2131492935;
	public static final int commentRatingBar = 2131492950;
	public static final int commentRatingBarLittle = 2131492951;
	public static final int commentRatingBarSmaller = 2131492952;
	public static final int customListHeader = 2131492908;
	public static final int customListView = 2131492907;
	public static final int dateButton = 2131492885;
	public static final int day_weather_image_style = 2131492889;
	public static final int day_weather_info_style = 2131492890;
	public static final int dialog = 2131492864;
	public static final int menuAnimation = 2131492893;
	public static final int new_year_theme_progressBarHorizontal = 2131492953;
	public static final int rightButton = 2131492887;
	public static final int setting_catalog_title = 2131492880;
	public static final int setting_item_divider = 2131492875;
	public static final int setting_item_multiple_ll = 2131492873;
	public static final int setting_item_open_image = 2131492876;
	public static final int setting_item_single_ll = 2131492874;
	public static final int setting_item_state_textview = 2131492879;
	public static final int setting_item_sub_ll = 2131492872;
	public static final int setting_item_title = 2131492877;
	public static final int setting_item_title_textview = 2131492878;
	/**
	 * shadow_black and shadow_gray are style IDs, not colors, so they are passed where a style is
	 * expected, not to color lookups such as Resources.getColor.
	 */
	public static final int shadow_black = 2131492870;
	public static final int shadow_gray = 2131492871;
	public static final int shortcut_slot_listview = 2131492930;
	public static final int titleButton = 2131492884;
	public static final int titleDivider = 2131492881;
	public static final int titleText_w = 2131492882;
	public static final int weather_change_view_type = 2131492888;
	public static final int widget_info_progressbar = 2131492934;
	public static final int widgetshop_progressbar = 2131492933;
	public static final int yujichong_txt_style_new = 2131492883;
}
