package com.nd.hilauncherdev.theme.parse.resources;

public class ThemeParseThread {
}
