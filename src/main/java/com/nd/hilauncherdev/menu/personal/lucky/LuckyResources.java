/*
 * Loads lucky wheel images from the downloaded lucky_source set and URL-encodes text for query
 * strings.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.NetSourceManager;

import java.net.URLEncoder;

public final class LuckyResources {
    public static Drawable loadDrawable(Context context, String name) {
        return NetSourceManager.getInstance(context).getCachedDrawable("lucky_source", name);
    }

    /**
     * normal and focused name two images that are combined into one state drawable.
     */
    public static Drawable loadDrawablePair(Context context, String normal, String focused) {
        return NetSourceManager.getInstance(context).getStateDrawable("lucky_source", normal, focused);
    }

    /**
     * Encodes as UTF-8 form data, then turns each + (an encoded space) into %20. For example "a
     * b+c" becomes "a%20b%2Bc", because a literal plus is already %2B before the replace. Any
     * exception yields an empty string.
     */
    public static String urlEncode(final String url) {
        String result = "";
        String target = url;
        try {
            target = new StringBuilder().append(target).toString();
            result = URLEncoder.encode(target, "UTF-8").replaceAll("\\+",
                    "%20");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
