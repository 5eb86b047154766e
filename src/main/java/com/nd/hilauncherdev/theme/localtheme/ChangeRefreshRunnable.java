package com.nd.hilauncherdev.theme.localtheme;

public class ChangeRefreshRunnable {
}
