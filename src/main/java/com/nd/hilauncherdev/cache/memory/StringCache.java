/*
 * Holds a single static string that starts as null; clear sets it back to null and getValue
 * returns it.
 */
package com.nd.hilauncherdev.cache.memory;

/**
 * 数据缓存
 */
public final class StringCache {
    private static String cachedValue;

    public static void clear() {
        cachedValue = null;
    }

    public static String getValue() {
        return cachedValue;
    }
}
