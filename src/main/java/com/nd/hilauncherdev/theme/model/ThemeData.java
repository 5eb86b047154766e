package com.nd.hilauncherdev.theme.model;

public class ThemeData {
}
