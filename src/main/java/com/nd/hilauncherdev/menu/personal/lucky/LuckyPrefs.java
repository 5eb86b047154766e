/*
 * Wraps one private SharedPreferences file for the lucky wheel behind a lazily created singleton.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.Context;
import android.content.SharedPreferences;

public final class LuckyPrefs {
    private static LuckyPrefs prefs = null;
    /**
     * Static and assigned by the constructor, so getInstance must have run once before any static
     * getter or putter is used, or sp is null.
     */
    private static SharedPreferences sp = null;
    public static LuckyPrefs getInstance(Context context) {
        if(prefs == null){
            prefs = new LuckyPrefs(context);
        }
        return prefs;
    }
    private LuckyPrefs(Context context){
        sp = context.getSharedPreferences("lucky_circle_sp", Context.MODE_PRIVATE);
    }

    public static void putString2(String key,String value){
        // commit writes synchronously before returning, in both put methods.
        sp.edit().putString(key, value).commit();
    }
    public static String getString(String key,String value){
        return sp.getString(key,value);
    }
    public static void putInt2(String key,int value){
        sp.edit().putInt(key, value).commit();
    }
    public static int getInt(String key){
        // A missing key reads as 1, not 0.
        return sp.getInt(key,1);
    }
}
