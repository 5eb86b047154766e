package com.nd.hilauncherdev.theme.bean;

public class ThemeCompat {
}
