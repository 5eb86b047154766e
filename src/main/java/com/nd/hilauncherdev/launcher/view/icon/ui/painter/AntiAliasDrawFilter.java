/*
 * Shared draw filter that clears no paint flags and turns on anti-aliasing and bitmap filtering
 * for every paint drawn through a canvas it is set on.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.painter;

import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

public final class AntiAliasDrawFilter extends PaintFlagsDrawFilter {

    private static AntiAliasDrawFilter instance;

    public static PaintFlagsDrawFilter getInstance() {
        if (instance == null) {
            instance = new AntiAliasDrawFilter();
        }
        return instance;
    }

    private AntiAliasDrawFilter() {
        super(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }
}
