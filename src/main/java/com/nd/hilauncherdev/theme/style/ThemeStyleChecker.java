package com.nd.hilauncherdev.theme.style;

public class ThemeStyleChecker {
}
