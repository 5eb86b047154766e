/*
 * Runs when an icon has loaded: it marks the held shortcut as having a custom icon, puts the
 * bitmap into both the model and the on-screen view, and writes the shortcut's row back through
 * the launcher's ContentResolver.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.model.ItemUris;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.icon.IconLoadCallback;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;

/** Callback that applies a loaded icon bitmap to a shortcut and saves it. */
final class IconBitmapCallback implements IconLoadCallback {
  private final ShortcutInfo item;

  private final IconMaskTextView iconView;

  private final Launcher launcher;

  IconBitmapCallback(ShortcutInfo item, IconMaskTextView iconView, Launcher launcher) {
    this.item = item;
    this.iconView = iconView;
    this.launcher = launcher;
  }

  @Override
  public final void onIconLoaded(Bitmap icon, String s) {
    item.customIcon = true;
    item.icon = icon;
    // Clearing iconResource leaves the bitmap as the only icon source, which matches customIcon
    // being set above.
    item.iconResource = null;
    // The view is given item.icon after it has been assigned, so the view and the model share one
    // bitmap, and invalidateIcon then redraws it.
    iconView.setIconBitmap(item.icon);
    iconView.invalidateIcon();
    ContentValues values1 = new ContentValues();
    ContentResolver mContentResolver = launcher.getContentResolver();
    // fillValues fills the values from the shortcut, and the update targets the row URI built from
    // the shortcut's id with no selection, so only that one row is written.
    item.fillValues(values1);
    mContentResolver.update(ItemUris.getContentUri(item.id), values1, null, null);
  }
}
