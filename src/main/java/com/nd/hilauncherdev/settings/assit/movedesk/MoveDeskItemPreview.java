/*
 * Plain holder of display data for one item, passed to MoveDeskListener.onItemMoved.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class MoveDeskItemPreview {
    public Drawable icon;
    public Uri uri;
    public String title;
    public String summary;
    public String subtitle;
}
