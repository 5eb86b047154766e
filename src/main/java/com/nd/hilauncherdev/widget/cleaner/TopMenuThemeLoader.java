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

  TopMenuThemeLoader(CleanerForTopMenu paramCleanerForTopMenu)
  {
    this.menu = paramCleanerForTopMenu;
  }

  /**
   * Uses the theme's own board if it has one; otherwise it decodes and processes the stream.
   * customBoard records which case applied.
   */
  public final void run()
  {
    Drawable localDrawable1 = ThemeManager.getInstance().getThemeInfo().getResourceLoader().getDrawable("widget_cleaner1x1_board", false);
    if (localDrawable1 == null)
    {
      Bitmap localBitmap = BitmapUtils.decodeStream(ThemeManager.getInstance().getThemeInfo().getResourceLoader().openStream("widget_cleaner1x1_board"));
      localDrawable1 = new BitmapDrawable(LauncherContextHolder.getContext().getResources(), BitmapUtils.processBitmap(localBitmap, LauncherContextHolder.getContext()));
      this.menu.bitmapDrawn = false;
    }
    else
    {
      this.menu.bitmapDrawn = true;
    }
    Drawable localDrawable2 = ThemeManager.getInstance().getDrawable("widget_cleaner1x1_clean_circle");
    Drawable localDrawable3 = ThemeManager.getInstance().getDrawable("widget_cleaner1x1_sector");
    // Loading runs here, but views change only in TopMenuThemeApplier on refreshHandler's thread.
    this.menu.handler.post(new TopMenuThemeApplier(this, localDrawable1, localDrawable2, localDrawable3));
  }
}
