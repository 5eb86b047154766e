package com.nd.hilauncherdev.theme.parse.core;

public class ThemeParseManager {
}
