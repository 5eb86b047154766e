package com.nd.hilauncherdev.theme.parse.helper;

public class ThemeParseHelper {
}
