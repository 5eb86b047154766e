/*
 * Builds a search URL for a query, and launches activities of this package from a short command
 * string. The URL starts as a mobile search URL tagged with the build's channel, or as one from
 * SearchUrl. The chosen engine may then override it.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.LauncherConfig;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.url.SearchUrl;

import java.net.URLEncoder;

public final class SearchUtil
{
    public static String buildSearchUrl(String query, int engine,
                                        boolean baiduMobile)
    {
        Object result = null;
        // The one-argument encode uses the platform's default charset.
        String queryEncode = URLEncoder.encode(query);

        if (baiduMobile) {
            result = String.format("http://m.baidu.com/s?from=%s&word=%s",
                    new Object[]{LauncherConfig.getInstance().getChannel(), queryEncode});
        } else {
            result = SearchUrl.buildSearchUrl(queryEncode);
        }
        
        // Engine -1 means the saved engine. Engines 1 to 3 override the URL chosen above, and any
        // other value keeps it. For example, -1 with saved engine 2 on a non-Chinese build gives
        // engine 2's non-regional host.
        if (-1 == engine) {
            LauncherSettings.getInstance();
            engine = LauncherSettings.getSearchEngine();
        }

        switch (engine) {
            default:
                break;
            case 1:
                result = String.format(
                        "",
                        new Object[]{queryEncode});
                break;
            case 2:
                if (AppContextHolder.isChineseVersion()) {
                    result = String.format("http://www.google.com.hk/search?q=%s",
                            new Object[]{queryEncode});
                } else {
                    result = String.format("http://www.google.com/search?q=%s",
                            new Object[]{queryEncode});
                }
                break;
            case 3:
                result = String.format(
                        "",
                        new Object[]{queryEncode});
                break;
        }

        return (String) result;
    }

    /**
     * The command is a class name, optionally followed by a colon and a tab number. "Cls:3" starts
     * Cls in the context's package with int extra tab 3. A non-numeric tab is logged and the
     * activity starts without it. A string made only of colons splits into nothing and launches
     * nothing.
     */
    public static void launchComponent(Context context, String cmd) {
        if (cmd != null) {
            String cmds[] = cmd.split(":");
            if (cmds.length > 0) {
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), cmds[0]);
                if (cmds.length > 1) {
                    try {
                        intent.putExtra("tab", Integer.valueOf(cmds[1]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ActivityLauncher.startActivitySafely(context, intent);
            }
        }
    }

}
