/*
 * Loads the top menu's theme images and posts them to the menu's handler inside a
 * TopMenuThemeApplier. The board comes from the theme's resource loader; when that returns no
 * drawable, it is decoded from the raw stream and processed instead. bitmapDrawn records which
 * path was taken. The circle and sector come straight from ThemeManager.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.theme.ThemeManager;

final class TopMenuThemeLoader
  implements Runnable
{
  final CleanerForTopMenu menu;

  TopMenuThemeLoader(CleanerForTopMenu menu)
  {
    this.menu = menu;
  }

  public final void run()
  {
    Drawable board = ThemeManager.getInstance().getThemeInfo().getResourceLoader().getDrawable("widget_cleaner1x1_board", false);
    if (board == null)
    {
      // Fallback path: the same resource name is opened as a stream, decoded, run through
      // processBitmap and wrapped with the launcher context's resources.
      Bitmap bitmap = BitmapUtils.decodeStream(ThemeManager.getInstance().getThemeInfo().getResourceLoader().openStream("widget_cleaner1x1_board"));
      board = new BitmapDrawable(LauncherContextHolder.getContext().getResources(), BitmapUtils.processBitmap(bitmap, LauncherContextHolder.getContext()));
      // false marks a board built here from a decoded bitmap; true marks one returned ready-made
      // by the resource loader.
      this.menu.bitmapDrawn = false;
    }
    else
    {
      this.menu.bitmapDrawn = true;
    }
    Drawable circle = ThemeManager.getInstance().getDrawable("widget_cleaner1x1_clean_circle");
    Drawable sector = ThemeManager.getInstance().getDrawable("widget_cleaner1x1_sector");
    this.menu.handler.post(new TopMenuThemeApplier(this, board, circle, sector));
  }
}
