package com.nd.hilauncherdev.theme.config;

public class ThemeTypeConfig {
}
