package com.nd.hilauncherdev.theme.uri;

public class ThemeUriUtil {
}
