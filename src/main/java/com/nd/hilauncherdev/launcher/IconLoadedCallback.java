/*
 * On a successful bitmap load, makes the bitmap the shortcut's custom icon, shows it in the icon
 * view and writes the updated shortcut back to its row through the content resolver.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.model.ItemUris;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.hotwords.BitmapCallback;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;

final class IconLoadedCallback
  implements BitmapCallback
{
  private final ShortcutInfo shortcutInfo;
  private final IconMaskTextView iconView;
  private final Launcher launcher;

  IconLoadedCallback(ShortcutInfo paramShortcutInfo, IconMaskTextView paramIconMaskTextView, Launcher paramLauncher)
  {
    this.shortcutInfo = paramShortcutInfo;
    this.iconView = paramIconMaskTextView;
    this.launcher = paramLauncher;
  }

  @Override
  public final void onBitmapLoaded(Bitmap paramBitmap, String paramString)
  {
    // Marking the icon custom and clearing iconResource leaves the bitmap as the only icon source
    // recorded on the shortcut.
    this.shortcutInfo.customIcon = true;
    this.shortcutInfo.icon = paramBitmap;
    this.shortcutInfo.iconResource = null;
    // The shortcut fields are set before the view is updated, so setIcon and updateIcon work from
    // the new bitmap.
    this.iconView.setIcon(this.shortcutInfo.icon);
    this.iconView.updateIcon();
    // persist the new icon of the item
    ContentValues localContentValues = new ContentValues();
    ContentResolver localContentResolver = this.launcher.getContentResolver();
    // fillValues has to run after the fields above change, so the values it copies reflect the new
    // icon state.
    this.shortcutInfo.fillValues(localContentValues);
    // The item's own content URI with a null selection aims the update at that item's row by its
    // id.
    localContentResolver.update(ItemUris.getContentUri(this.shortcutInfo.id), localContentValues, null, null);
  }
}
