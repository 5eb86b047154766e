package com.nd.hilauncherdev.theme.module;

public class ThemeCategories {
}
