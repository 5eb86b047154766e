/*
 * Holds one group of search result items with its type and expanded flag, and turns the type into
 * a display title from string resources.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.model;

import android.content.Context;

import com.baidu.android.launcher.R;

import java.util.List;

public final class SearchGroup {
    
    public int type;
    public boolean expanded;
    public List items;

    private String title;

    public SearchGroup(int type, boolean expanded, List items) {
        this.type = type;
        this.expanded = expanded;
        this.items = items;
    }

    /**
     * Defaults to type 9, whose title is the download string, with expanded false.
     */
    public SearchGroup(List items) {
        this.type = 9;
        this.items = items;
    }

    // title string resource chosen by group type, cached after first lookup
    public final String resolveTitle(Context context) {
        // An empty title counts as not yet resolved, so an unknown type, which yields "", is
        // looked up again on every call. Once a real title is stored, a later change of type does
        // not change it. For example, type 3 resolves to searchbox_title_voice, and later calls
        // return that string directly.
        if (title == null || "".equals(title)) {
            switch (type) {
            case 1:
                title = context.getString(R.string.searchbox_title_appstore);
                break;
            case 2:
                title = context.getString(R.string.searchbox_title_navigation);
                break;
            case 3:
                title = context.getString(R.string.searchbox_title_voice);
                break;
            case 4:
                title = context.getString(R.string.searchbox_title_voice_result);
                break;
            case 5:
                title = context.getString(R.string.searchbox_title_detail_info);
                break;
            case 6:
                title = context.getString(R.string.searchbox_subtitle_result_stat);
                break;
            case 7:
                title = context.getString(R.string.searchbox_subtitle_result_info);
                break;
            case 8:
                title = context.getString(R.string.searchbox_subtitle_no_result);
                break;
            case 9:
                title = context.getString(R.string.searchbox_download);
                break;
            case 10:
                title = context.getString(R.string.searchbox_refresh);
                break;  
            default:
                title = "";
                break;
            }
        }

        return title;
    }
}
