package com.nd.hilauncherdev.kitset;

/**
 * The view helpers under another name; they live in {@link ViewUtils}.
 */
public class ViewUtil extends ViewUtils {
}
