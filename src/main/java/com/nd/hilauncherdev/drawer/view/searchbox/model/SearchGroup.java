package com.nd.hilauncherdev.drawer.view.searchbox.model;

import android.content.Context;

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

    public SearchGroup(List items) {
        this.type = 9;
        this.items = items;
    }

    // title string resource chosen by group type, cached after first lookup
    public final String resolveTitle(Context context) {
        if (title == null || "".equals(title)) {
            switch (type) {
            case 1:
                title = context.getString(2131428120);
                break;
            case 2:
                title = context.getString(2131428121);
                break;
            case 3:
                title = context.getString(2131428122);
                break;
            case 4:
                title = context.getString(2131428123);
                break;
            case 5:
                title = context.getString(2131428124);
                break;
            case 6:
                title = context.getString(2131428125);
                break;
            case 7:
                title = context.getString(2131428127);
                break;
            case 8:
                title = context.getString(2131428126);
                break;
            case 9:
                title = context.getString(2131428130);
                break;
            case 10:
                title = context.getString(2131428128);
                break;  
            default:
                title = "";
                break;
            }
        }

        return title;
    }
}
