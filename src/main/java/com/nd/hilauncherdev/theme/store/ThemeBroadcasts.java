package com.nd.hilauncherdev.theme.store;

public class ThemeBroadcasts {
}
