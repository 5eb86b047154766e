/*
 * Reads cleaner settings from the private shared-preferences file "mycleaner_sp", here only
 * whether the Baidu guard cleaning strategy is on.
 */
package com.nd.hilauncherdev.myphone.mycleaner.process;

import android.content.Context;
import android.content.SharedPreferences;

public final class CleanerPreferences {

    private SharedPreferences prefs;

    public CleanerPreferences(Context context) {
        this.prefs = context.getSharedPreferences("mycleaner_sp",
                Context.MODE_PRIVATE);
    }

    // 百度手机卫士的清理策略
    public final boolean isBaiduGuardEnabled() {
        // Defaults to false when the key was never written.
        return prefs.getBoolean("use_baidushoujiweishi", false);
    }
}
