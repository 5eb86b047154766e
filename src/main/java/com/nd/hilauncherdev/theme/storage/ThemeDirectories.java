package com.nd.hilauncherdev.theme.storage;

public class ThemeDirectories {
}
