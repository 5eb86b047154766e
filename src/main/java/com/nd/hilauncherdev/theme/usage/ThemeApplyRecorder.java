package com.nd.hilauncherdev.theme.usage;

public class ThemeApplyRecorder {
}
