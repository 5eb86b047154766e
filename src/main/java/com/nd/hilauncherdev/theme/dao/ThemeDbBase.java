package com.nd.hilauncherdev.theme.dao;

public class ThemeDbBase extends com.nd.hilauncherdev.theme.model.ThemeInfo {
}
