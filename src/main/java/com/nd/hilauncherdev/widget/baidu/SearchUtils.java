/*
 * Builds search URLs for a chosen engine and launches activities named by a "class:tab" string.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.BaiduChannelConfig;
import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.url.SearchUrl;

import java.net.URLEncoder;

public final class SearchUtils {

    public static String buildSearchUrl(String s, int i,
	    boolean isForWidget) {
	String s1 = null;
	s = URLEncoder.encode(s);
	if (isForWidget) {
	    s1 = String.format(
		    "http://m.baidu.com/s?from=%s&word=%s",
		    new Object[] { BaiduChannelConfig.getInstance().getChannelId(), s });
	} else {
	    s1 = SearchUrl.buildSearchUrl(s);
	}
	// A value of -1 reads the engine from LauncherPrefs. Engine 2 gives a Google URL, 1 and 3 use
	// their own formats, and any other value keeps the URL built above.
	if (-1 == i) {
	    LauncherPrefs.getInstance();
	    i = LauncherPrefs.getSearchEngine();
	}
	switch (i) {
	case 1:
	    s1 = String.format("", s);
	    break;
	case 2:
	    if (LauncherHelper.isChineseLocale()) {
		s1 = String.format(
			"http://www.google.com.hk/search?q=%s", new Object[] { s });
	    } else {
		s1 = String.format("http://www.google.com/search?q=%s",
			new Object[] { s });
	    }
	    break;
	case 3:
	    s1 = String.format("", s);
	    break;
	default:
	    break;
	}
	return s1;
    }

    public static void launchTarget(Context context, String s) {
	if (s != null) {
	    String as[] = s.split(":");
	    if (as.length > 0) {
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), as[0]);
		if (as.length > 1) {
		    try {
			// Example: "com.x.Foo:2" starts com.x.Foo with tab 2; a non-numeric tab is printed and
			// the activity still starts without it.
			intent.putExtra("tab", Integer.valueOf(as[1]));
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
		ActivityLauncher.startActivitySafely(context, intent);
	    }
	}
    }
}
