package com.nd.hilauncherdev.stat;

import com.nd.hilauncherdev.net.ThemeNetConfig;

/**
 * Where the user came to a theme from, under another name; it lives in {@link ThemeNetConfig}.
 */
public class SourceStat extends ThemeNetConfig {
}
