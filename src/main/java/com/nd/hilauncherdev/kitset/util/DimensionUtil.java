package com.nd.hilauncherdev.kitset.util;

/**
 * The screen's sizes under another name; they live in {@link ScreenUtil}.
 */
public class DimensionUtil extends ScreenUtil {
}
