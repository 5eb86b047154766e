/*
 * Counts calls per key in one static map shared across the whole process.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import java.util.concurrent.ConcurrentHashMap;

public final class CallCounter {

    private static ConcurrentHashMap cache = new ConcurrentHashMap();

    /**
     * The first call for a key stores and returns 0, and later calls return 1, 2 and so on.
     * Synchronizing makes the read and put one step. As a result, getCount returns 0 both for an
     * unseen key and after a single increment.
     */
    public static synchronized long increment(Object key) {
        Long count = (Long) cache.get(key);
        if (count == null) {
            cache.put(key, 0L);
            return 0L;
        } else {
            long next = count + 1;
            cache.put(key, next);
            return next;
        }

    }

    public static long getCount(Object key){
        Long count = (Long) cache.get(key);
        if (count == null) {
            return 0L;
        } else {
            return count;
        }
    }
}
