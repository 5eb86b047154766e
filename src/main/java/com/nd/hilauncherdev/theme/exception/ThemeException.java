package com.nd.hilauncherdev.theme.exception;

public class ThemeException {
}
