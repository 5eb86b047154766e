/*
 * Lists the icon layers; DrawerRegistry keys its cached drawers by each constant's ordinal.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.drawer;

public enum LayerType {
	
	Prepare,

	LargeIconBackgroud,

	Icon,

	IconMask,

	IconFrontground,

	IconBackGround,
	
	TextBackground,

	Text,

	Hint,

	NewMask,

	NewInstall,

	NewFunction
	
}
