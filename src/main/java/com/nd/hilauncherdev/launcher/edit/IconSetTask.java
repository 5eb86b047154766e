/*
 * Runnable built for one picker item that, when run, puts the item's icon drawable on the given
 * view; it also keeps the IconLoadTask it was made for in a package-visible field.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.widget.ImageView;

import com.nd.hilauncherdev.launcher.edit.picker.model.ExtendedPickerItem;

/**
 * Shows a theme's loaded icon, on the UI thread.
 */
final class IconSetTask implements Runnable {
    final IconLoadTask task;
    private final ImageView iconView;
    private final ExtendedPickerItem item;

    IconSetTask(IconLoadTask task, ImageView iconView, ExtendedPickerItem item) {
        this.task = task;
        this.iconView = iconView;
        this.item = item;
    }

    public void run() {
        // item.icon is read when this runs, not when the task is built.
        iconView.setImageDrawable(item.icon);
    }
}
