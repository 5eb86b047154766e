package com.nd.hilauncherdev.theme.autoswitch;

public class SeriesSwitchPrefs {
}
