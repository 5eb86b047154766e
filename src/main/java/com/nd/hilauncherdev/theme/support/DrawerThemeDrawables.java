package com.nd.hilauncherdev.theme.support;

public class DrawerThemeDrawables {
}
