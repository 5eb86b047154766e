/*
 * Loads the font file named by the font-style setting in SettingsPreference and caches the
 * resulting Typeface together with the path it came from. The font is rebuilt only when the
 * setting changes or nothing is cached. Both methods share this cache, and applyTypeface also
 * clears it when the setting is empty.
 */
package com.nd.hilauncherdev.kitset.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

import java.io.File;

/**
 * @description 设置字体相关
 */
public final class TypefaceUtil
{
    private static String currentFontPath;
    private static Typeface typeface;

    /**
     * Returns null when no font is set, the file is missing or not a plain file, or loading
     * throws; in each of these cases the cached typeface is left unchanged.
     */
    public static Typeface getTypeface()
    {
        Typeface t = null;
        String fontPath = SettingsPreference.getInstance().getFontStyle();

        if (TextUtils.isEmpty(fontPath)){
            return t;
        }

        try
        {
            if (!fontPath.equals(currentFontPath)
                    || typeface == null)
            {
                File fontFile = new File(fontPath);
                if (!fontFile.exists() || !fontFile.isFile())
                {
                    return null;
                }
                typeface = Typeface.createFromFile(fontFile);
                // The path is recorded only after the file has loaded, so a failed load is tried
                // again on the next call.
                currentFontPath = fontPath;
                Log.d("FONTTEXT", "重建typeface对象!");
            }
            t = typeface;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * An empty setting clears the cache and the paint's typeface, while a missing file returns
     * without touching the paint, which then keeps whatever typeface it had.
     */
    public static final void applyTypeface(Paint paint) {
        String fontPath = SettingsPreference.getInstance().getFontStyle();

        if (TextUtils.isEmpty(fontPath)) {
            typeface = null;
            currentFontPath = "";
            paint.setTypeface(null);
            return;
        }

        try {
            if (!fontPath.equals(currentFontPath) || typeface == null) {
                File fontFile = new File(fontPath);
                if (!fontFile.exists() || !fontFile.isFile()) {
                    return;
                }
                typeface = Typeface.createFromFile(fontFile);
                currentFontPath = fontPath;
                Log.d("FONTTEXT", "重建typeface对象!");
            }
            paint.setTypeface(typeface);
        } catch (Exception e) {
            // On a load failure the paint falls back to the default typeface, but the cache keeps
            // its previous value.
            e.printStackTrace();
            paint.setTypeface(null);
        }
    }
}
