package com.nd.hilauncherdev.kitset.util;

/**
 * The network helpers under another name; they live in {@link NetworkUtils}.
 */
public class NetworkUtil extends NetworkUtils {
}
