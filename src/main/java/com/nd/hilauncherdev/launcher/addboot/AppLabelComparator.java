/*
 * Orders ResolveInfo entries by their activity labels, loaded through the given PackageManager and
 * compared as plain strings, so the order is case-sensitive.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

final class AppLabelComparator implements Comparator {
    private final PackageManager packageManager;

    AppLabelComparator(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public final int compare(Object app1, Object app2) {
        ResolveInfo info = (ResolveInfo) app1;
        // Both labels are loaded again on every comparison, and an argument that is not a
        // ResolveInfo throws ClassCastException.
        return info.activityInfo.loadLabel(this.packageManager).toString().compareTo(((ResolveInfo) app2).activityInfo.loadLabel(this.packageManager).toString());
    }
}
