package com.nd.hilauncherdev.launcher.navigation;

/**
 * 上网导航详细视图
 */
public class NavigationSiteView {

}
