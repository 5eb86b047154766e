package com.nd.hilauncherdev.theme.dao;

public class ThemeFileUtils {
}
