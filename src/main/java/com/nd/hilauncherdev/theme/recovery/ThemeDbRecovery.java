package com.nd.hilauncherdev.theme.recovery;

public class ThemeDbRecovery {
}
