package com.nd.hilauncherdev.theme.apply;

public class ThemeApplyHelper {
}
