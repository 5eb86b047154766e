package com.nd.hilauncherdev.theme.state;

public class ThemeApplyRecord {
}
