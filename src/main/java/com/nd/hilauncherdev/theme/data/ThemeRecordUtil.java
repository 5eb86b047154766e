package com.nd.hilauncherdev.theme.data;

public class ThemeRecordUtil {
}
