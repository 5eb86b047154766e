/*
 * Lazily created singleton over one shared-preferences file that records whether the hint popup,
 * bubble hint and float guide have been shown; each flag reads false when absent.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.ContextHolder;

public final class HintPreferences {

    private static HintPreferences instance;

    private SharedPreferences preferences;

    private HintPreferences(Context context) {
        // Multi-process mode reloads values that another process has written to the same file.
        preferences = context.getSharedPreferences("SemChannelPreferences",
                Context.MODE_MULTI_PROCESS);
    }

    public static synchronized HintPreferences getInstance() {
        if (instance == null) {
            instance = new HintPreferences(ContextHolder.getApplicationContext());
        }
        return instance;
    }

    public final void setPopupHintShown() {
        // commit writes synchronously, so the flag is on disk before the call returns.
        preferences.edit().putBoolean("show_popup_hints", true).commit();
    }

    public final boolean isPopupHintShown() {
        return preferences.getBoolean("show_popup_hints", false);
    }

    /**
     * Only read in this class; no method here sets it.
     */
    public final boolean isBubbleHintShown() {
        return preferences.getBoolean("show_bubble_hints", false);
    }

    public final void resetPopupHint() {
        preferences.edit().putBoolean("show_popup_hints", false).commit();
    }

    public final boolean isFloatGuideShown() {
        return preferences.getBoolean("show_float_guide", false);
    }
}
