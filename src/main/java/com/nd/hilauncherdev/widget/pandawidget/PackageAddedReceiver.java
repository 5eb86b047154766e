/*
 * Broadcast receiver for package-added events that refreshes its preview view when the added
 * package matches the view's widget package, so installing the app replaces the preview with the
 * real widget.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

final class PackageAddedReceiver extends HiBroadcastReceiver {

    final PandaWidgetPreviewImageView view;

    PackageAddedReceiver(PandaWidgetPreviewImageView view) {
        this.view = view;
    }


    /*
     * (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The view's filter uses the package scheme, so the data URI has the form package:<name>
        // and its scheme-specific part is the bare package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        Log.e("PandaWidgetPreviewImage", "packageName=" + packageName
                + ", info.pandaWidgetPackage=" + view.info.iconPackage);

        // The match ignores case. An empty name never matches, and broadcasts for other packages
        // are ignored.
        if (!StringUtils.isEmpty(packageName)
                && packageName.equalsIgnoreCase(this.view.info.iconPackage)) {
            view.refreshWidget();
        }

    }
}
