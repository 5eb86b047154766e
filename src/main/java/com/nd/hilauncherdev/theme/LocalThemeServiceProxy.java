package com.nd.hilauncherdev.theme;

public class LocalThemeServiceProxy {
}
