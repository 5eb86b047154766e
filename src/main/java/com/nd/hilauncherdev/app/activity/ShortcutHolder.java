/*
 * Caches the views of one shortcut row for ShortcutAdapter. Only adapter is set in the
 * constructor; the view fields stay null until they are assigned.
 */
package com.nd.hilauncherdev.app.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one intercepted shortcut's row.
 */
final class ShortcutHolder {
    final ShortcutAdapter adapter;
    TextView title;
    TextView subtitle;
    ImageView icon;
    CheckBox checkBox;

    ShortcutHolder(ShortcutAdapter adapter) {
        this.adapter = adapter;
    }
}
