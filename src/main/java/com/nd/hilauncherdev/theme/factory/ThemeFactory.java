package com.nd.hilauncherdev.theme.factory;

public class ThemeFactory {
}
