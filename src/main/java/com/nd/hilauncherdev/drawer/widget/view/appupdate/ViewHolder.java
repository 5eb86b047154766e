/*
 * Holds one row's icon, name and status views, stored as the row view's tag; the byte argument of
 * the package constructor is ignored.
 */
package com.nd.hilauncherdev.drawer.widget.view.appupdate;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    ImageView icon;
    TextView nameView;
    TextView statusView;

	final AppUpdateAdapter adapter;

    private ViewHolder(AppUpdateAdapter adapter) {
		this.adapter = adapter;
	}

    ViewHolder(AppUpdateAdapter adapter, byte unused) {
        this(adapter);
    }

}
