package com.nd.hilauncherdev.kitset.util;

/**
 * The bitmap helpers under another name; they live in {@link DrawableUtils}.
 */
public class DrawUtil extends DrawableUtils {
}
