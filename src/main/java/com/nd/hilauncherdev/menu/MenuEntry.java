/*
 * Plain holder for one menu row: icon, title text and a view tag.
 */
package com.nd.hilauncherdev.menu;

import android.graphics.Bitmap;

public final class MenuEntry {
    public Bitmap icon;
    public String title;

    public String tag;
}
