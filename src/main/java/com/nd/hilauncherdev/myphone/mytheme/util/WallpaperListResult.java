package com.nd.hilauncherdev.myphone.mytheme.util;

import java.util.ArrayList;
import java.util.List;

/** One page of an online wallpaper list. */
public final class WallpaperListResult {
    public List items = new ArrayList();
    /** No page follows this one. */
    public boolean lastPage;

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }
}
