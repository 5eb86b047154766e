package com.nd.hilauncherdev.kitset.util;

/**
 * The colour helpers under another name; they live in {@link ColorUtils}.
 */
public class ColorUtil extends ColorUtils {
}
