package com.nd.hilauncherdev.theme.parse;

public class EncodeTools {
}
