package com.nd.hilauncherdev.kitset.util;

/**
 * The string helpers under their other name; they live in {@link StringUtils}.
 */
public class StringUtil extends StringUtils {
}
