/*
 * One row of the resolver list. It holds either a resolved activity with its ResolveInfo, or a
 * recommended, uninstalled app with icon and download URLs, whose state and progress the adapter
 * updates during its download.
 */
package com.nd.hilauncherdev.app;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public final class ResolveItem {
    final ResolveListAdapter adapter;
    public CharSequence downloadUrl;
    Drawable icon;
    public CharSequence iconUrl;
    Intent intent;
    public CharSequence label;
    CharSequence packageName;
    public int progress;
    public boolean recommended;
    ResolveInfo resolveInfo;
    public int state;

    ResolveItem(ResolveListAdapter adapter, ResolveInfo resolveInfo, CharSequence label, CharSequence packageName, boolean recommended, CharSequence iconUrl, CharSequence downloadUrl) {
        this.adapter = adapter;
        // Starts at 6, which getView treats like any unlisted state, showing the plain download
        // label.
        this.state = 6;
        this.resolveInfo = resolveInfo;
        this.label = label;
        this.packageName = packageName;
        this.intent = null;
        this.recommended = recommended;
        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
    }
}
