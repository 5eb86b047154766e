package com.nd.hilauncherdev.theme.store;

public class ThemeAppConfig {
}
