/*
 * Process-wide cache that keeps one campaign theme lookup per item id and decides what the user
 * sees on each request. Keys are the builder's itemId as a string. An absent key starts a
 * CompaignInfoTask, a null value shows a waiting message, and a stored ThemeDetail is started
 * again at once. CompaignInfoTask later replaces the null or removes the key.
 */
package com.nd.hilauncherdev.menu.personal.icompaign;

import android.content.Context;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.shop.model.ThemeDetail;

import java.util.HashMap;

public final class CompaignCache {

    // null value: request still running
    public static HashMap cache = new HashMap();

    public static void loadAndShow(Context context, DownloadUrlBuilder downloadurlbuilder) {
        ThemeDetail themedetail;
        String s = new StringBuilder(String.valueOf(downloadurlbuilder.itemId)).toString();
        if (cache.containsKey(s)) {
            themedetail = (ThemeDetail) cache.get(s);
            if (themedetail == null) {
                showMessage(context, context.getString(R.string.compaign_theme_waiting));
            } else {
                showTheme(context, themedetail);
            }
        } else {
            // Marking the key before the task starts makes a second call for the same id show the
            // waiting message instead of starting a second lookup.
            cache.put(s, null);
            showMessage(context, context.getString(R.string.compaign_theme_loading));
            ExecutorPools.executeCached(new CompaignInfoTask(downloadurlbuilder, context, s));
        }
    }

    static void showTheme(Context context, ThemeDetail themedetail) {
        ExecutorPools.executeCached(new ThemeOpenTask(context, themedetail));
    }

    static void showMessage(Context context, String s) {
        ExecutorPools.executeCached(new MessageTask(context, s));
    }
}
