package com.nd.hilauncherdev.theme.receiver;

public class ThemeInstallMessageHandler {
}
