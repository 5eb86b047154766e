/*
 * Lazily creates one holder for the UsingIntervalPreferences file, opened from the application
 * context on the first getInstance call. Every later call returns that same holder and its
 * preferences object.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

public final class UsingIntervalPrefsHolder {
    private static UsingIntervalPrefsHolder instance;
    private SharedPreferences prefs;

    private UsingIntervalPrefsHolder(Context context) {
        // MODE_MULTI_PROCESS makes reads pick up changes written by other processes.
        this.prefs = context.getSharedPreferences("UsingIntervalPreferences", Context.MODE_MULTI_PROCESS);
    }

    public static UsingIntervalPrefsHolder getInstance() {
        if (instance == null) {
            instance = new UsingIntervalPrefsHolder(AppContextHolder.getApplicationContext());
        }
        return instance;
    }

    /**
     * Callers read and edit through the returned object directly, and the holder adds no keys or
     * defaults of its own.
     */
    public final SharedPreferences getPreferences() {
        return this.prefs;
    }
}
