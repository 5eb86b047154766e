package com.nd.hilauncherdev.theme.pref;

public class ThemePreferences {
}
